/*
 * Turns a JumpParam into navigation: it opens a link, starts the customer chat, launches a mini
 * program, or starts one of the app's activities. jump checks the parameter and the network first.
 * A non-empty link always wins over the page id, and the page switch runs only when the link is
 * empty and the page id is not "-1". Most page cases only fill an Intent, which the end of jump
 * starts in a new task; a few cases act directly and leave the intent null. openLink and
 * startUdeskChat are public, so callers can reach those paths without a JumpParam.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.activity.UdeskWebViewUrlAcivity;
import cn.udesk.config.UdeskConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.activities.AdvertisementActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.FreeCollarActivity;
import com.prisavan.activities.HomeLiveModuleActivity;
import com.prisavan.activities.HomeVideoModuleActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.NoticeDetailActivity;
import com.prisavan.activities.PlayChaptersAndLessonsActivityNew;
import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;
import com.prisavan.activities.QuestionBankCourseActivity;
import com.prisavan.activities.TimeLimitActivity;
import com.prisavan.activities.VIPCoursesActivity;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.bean.JumpParam;
import com.prisavan.view.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;
import java.util.Map;

import manager.UserManager;

/**
 * 通知消息跳转工具类
 */
public class JumpHelper {
    /**
     * Shared instance created lazily by getInstance; the helper keeps no other state, so one
     * instance serves every caller.
     */
    private static JumpHelper instance;

    /**
     * Returns the same instance on every call once the first call has created it.
     */
    public static JumpHelper getInstance(){
        if (instance == null) {
            instance = new JumpHelper();
        }
        return instance;
    }

    /**
     * Overload with no push intent, so page id "100" can take extras only from the param's own
     * transmission content.
     */
    public void jump(Context context, JumpParam jumpParam) {
        jump(context, jumpParam, null);
    }

    /**
     * pushIntent is read only by the "100" case, where it supplies extras for the custom target
     * page; every other branch ignores it.
     */
    public void jump(Context context, JumpParam jumpParam,Intent pushIntent) {
        // A null parameter is logged and reported with the generic error toast, and nothing is
        // opened.
        if(jumpParam == null){
            String message = "-----JumpParam is null------跳转参数为空";
            FileLogger.info("VolleyHttpUtil", message);
            showToastRes(context, R.string.unknown_error);
            return;
        }
        // Without a network no branch runs, not even the link or chat branch, and only the network
        // error toast is shown.
        if (!LoginChecker.checkNetwork(context)) {
            showToastRes(context, R.string.network_error);
            return;
        }

        // Stays null for branches that navigate on their own or do nothing; the final block starts
        // an activity only when a case has assigned it.
        Intent intent = null;
        // The literal link "1" means the customer chat; any other link goes through openLink with
        // the param's title and browser flag.
        if (!jumpParam.isEmptyLink()) {         // 跳转到链接
            if (TextUtils.equals(jumpParam.getLink(), "1")) {
                startUdeskChat(context);
            } else {
                openLink(context,jumpParam.getLink(), jumpParam.getTitle(), jumpParam.isUserBrowSer());
            }


        } else if (!"-1".equals(jumpParam.getPageId())) {       // 跳转到页面
            // Page ids are matched as exact strings, so a value such as "01" falls to default.
            switch (jumpParam.getPageId()) {
                case "1":
                    // An empty module id does nothing. A non-numeric module id, or a context that
                    // is not a BaseActivity, throws inside this try, which only prints the stack
                    // trace, so nothing visible happens.
                    try {
                        if (!jumpParam.isEmptyModuleId()) {
                            int moduleId = Integer.parseInt(jumpParam.getModuleId());
                            CourseNavigator courseNavigator = new CourseNavigator(moduleId, "", (BaseActivity) context);
                            courseNavigator.startTargetActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Cases "2" to "9" all open MainActivity and differ only in the showtag extra; for
                // example page "4" sends showtag 7.
                case "2":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 5);
                    break;
                case "3":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 6);
                    break;
                case "4":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 7);
                    break;
                case "5":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 8);
                    break;
                case "6":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 19);
                    break;
                case "7":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 15);
                    break;
                case "8":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 2);
                    break;
                case "9":
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 4);
                    break;
                case "10":      // 跳转到商品详情
                    // The commodity id is sent under the key "id"; case "17" reuses the same three
                    // extras and adds a flag.
                    intent = new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("id", jumpParam.getCommodityId());
                    intent.putExtra("courseId", jumpParam.getCourseId());
                    intent.putExtra("categoryId", jumpParam.getCategoryId());
                    break;
                case "11":      // 跳转到消息详情
                    intent = new Intent(context, NoticeDetailActivity.class);
                    intent.putExtra("noticeId", jumpParam.getNoticeId());
                    break;
                case "12":      // 跳转到视频播放界面
                    intent = new Intent(context, PlayIntensiveLectureVideoActivityNew.class);
                    // The commodity id travels as videoProductID and the module id as module, so
                    // these keys differ from those used in case "10".
                    intent.putExtra("videoProductID", jumpParam.getCommodityId());
                    intent.putExtra("courseId", jumpParam.getCourseId());
                    intent.putExtra("module", jumpParam.getModuleId());
                    intent.putExtra("grade", jumpParam.getGrade());
                    break;
                case "13":
                    // Unlike cases "2" to "9", this case also passes the course and category ids
                    // along with showtag 9.
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 9);
                    intent.putExtra("courseId", jumpParam.getCourseId());
                    intent.putExtra("categoryId", jumpParam.getCategoryId());
                    break;
                case "14":      //直播：重新加载直播流
                    // Acts in place: LivePlayHelper reloads the stream for the param's channel
                    // number and course. The context must be a BaseActivity, and no intent is
                    // started.
                    LivePlayHelper liveHelper = new LivePlayHelper((BaseActivity) context, jumpParam.getChannelNumber(), null, jumpParam.getCourseId());
                    liveHelper.reloadLiveUrl();
                    break;
                case "15":      //跳转至免费领取课程
                    intent = new Intent(context, FreeCollarActivity.class);
                    intent.putExtra("showtag", 3);
                    break;
                case "16":      //跳转至小程序
                    // The mini program opens only when MainActivity.isBkClassroom() is true or
                    // ConfigChecker.isHidden(0) is false; otherwise UserManager opens the login
                    // page.
                    if (MainActivity.isBkClassroom() || !ConfigChecker.isHidden(0)) {
                        // wxApi is a static field on BaseActivity; while it is unset, the generic
                        // error toast is shown instead.
                        if (BaseActivity.wxApi != null) {
                            if (!BaseActivity.wxApi.isWXAppInstalled()) {
                                showToast(context, "您的设备未安装微信，\n建议安装微信后操作");
                                // Returning here also skips the final block, which would have
                                // nothing to start anyway.
                                return;
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // A param-supplied id is trimmed before use; a null or empty one falls
                            // back to WechatConfig.miniProgramUserName.
                            if (jumpParam.getSmallProgramAppId() != null && !TextUtils.isEmpty(jumpParam.getSmallProgramAppId()) && !"".equals(jumpParam.getSmallProgramAppId())) {
                                req.userName = jumpParam.getSmallProgramAppId().trim(); // 小程序原始id
                            } else {
                                req.userName = WechatConfig.miniProgramUserName; // 小程序原始id
                            }
                            req.path = jumpParam.getMinProgramPath(); //拉起小程序页面的可带参路径
                            req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
                            BaseActivity.wxApi.sendReq(req);
                        } else {
                            showToastRes(context, R.string.unknown_error);
                        }
                    } else {
                        UserManager.getInstance().openLoginPage(context);
                    }
                    break;
                case "17":      //跳转至免费领取课程详情
                    intent = new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("id", jumpParam.getCommodityId());
                    intent.putExtra("courseId", jumpParam.getCourseId());
                    intent.putExtra("categoryId", jumpParam.getCategoryId());
                    // Same extras as case "10" plus IsFreeCollarPage=true, so one detail screen
                    // serves both flows.
                    intent.putExtra("IsFreeCollarPage",true);
                    break;
                case "18":      //跳转至分类课程
                    intent = new Intent(context, VIPCoursesActivity.class);
                    intent.putExtra("CateID", jumpParam.getCategoryId());
                    break;
                case "19":      //跳转至课程目录页面
                    intent = new Intent(context, CourseCatalogueActivity.class);
                    intent.putExtra("commodityId", jumpParam.getCommodityId());
                    break;
                case "20":      //跳转至章节课程播放页面
                    intent = new Intent(context, PlayChaptersAndLessonsActivityNew.class);
                    // The video id goes out as kpid and the course id as courseid, and isPushPage
                    // is always true on this path.
                    intent.putExtra("kpid", jumpParam.getVideoId());
                    intent.putExtra("model", jumpParam.getModuleId());
                    intent.putExtra("courseid", jumpParam.getCourseId());
                    intent.putExtra("isPushPage", true);
                    break;
                case "21":      //跳转至视频模块页面
                    intent = new Intent(context, HomeVideoModuleActivity.class);
                    intent.putExtra("categoryId", jumpParam.getCategoryId());
                    intent.putExtra("courseId", jumpParam.getCourseId());
                    break;
                case "22":      //跳转至直播模块页面
                    intent = new Intent(context, HomeLiveModuleActivity.class);
                    intent.putExtra("categoryId", jumpParam.getCategoryId());
                    intent.putExtra("courseId", jumpParam.getCourseId());
                    break;
                case "23":      //跳转至题库模块页面
                    intent = new Intent(context, QuestionBankCourseActivity.class);
                    intent.putExtra("categoryId", jumpParam.getCategoryId());
                    intent.putExtra("courseId", jumpParam.getCourseId());
                    break;
                case "24":      //跳转至限时活动页
                    intent = new Intent(context, TimeLimitActivity.class);
                    intent.putExtra("categoryId", jumpParam.getCategoryId());
                    break;
                case "30":      //跳转至"我的VIP"页
                    intent = new Intent(context, VipCentreActivity.class);
                    break;
                case "100":      //跳转至自定义目标页面
                    // setClassName resolves the name inside the package of the given context, so
                    // anyPage must be a fully qualified class name from this app.
                    intent = new Intent();
                    if (!TextUtils.isEmpty(jumpParam.getAnyPage())) {
                        intent.setClassName(context, jumpParam.getAnyPage());
                        // With a push intent, its transmissionContent string extra is parsed as a
                        // flat string map and each pair becomes an extra; for example {"a":"b"}
                        // adds extra a = "b". When that extra is missing or empty, all of the push
                        // intent's extras are copied instead.
                        if (pushIntent != null) {
                            String transmissionContent = pushIntent.getStringExtra("transmissionContent");    // 获取通知附带的属性
                            if (!TextUtils.isEmpty(transmissionContent)) {
                                if (!TextUtils.isEmpty(transmissionContent)) {
                                    Map<String, String> infoMap = JSON.parseObject(transmissionContent, new TypeReference<Map<String, String>>() {});
                                    for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                                        intent.putExtra(entry.getKey(), entry.getValue());
                                    }
                                }
                            } else {
                                intent.putExtras(pushIntent);
                            }
                        }else{
                            // Without a push intent, the param's own transmission content is
                            // parsed the same way, here with Gson; null or empty content adds no
                            // extras.
                            if (jumpParam.getTransmissionContent() != null && !TextUtils.isEmpty(jumpParam.getTransmissionContent())) {
                                Map<String, String> map = new HashMap<>();
                                map = new Gson().fromJson(jumpParam.getTransmissionContent(), new TypeToken<Map<String, String>>() {}.getType());
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    intent.putExtra(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                    } else {
                        // An empty target name falls back to SplashActivity, which is addressed by
                        // name rather than by class reference.
                        intent.setClassName(context, "com.prisavan.loginandregister.SplashActivity");
                    }
                    break;
                default:        // 跳转到首页
                    // Any page id not listed above opens MainActivity with showtag 1.
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("showtag", 1);
                    break;
            }
        }

        if (intent != null) {
            // setFlags replaces any flags set before. FLAG_ACTIVITY_NEW_TASK is required when
            // context is not an Activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Sends a link to one of three screens; a null or empty link is ignored.
     */
    public void openLink(Context context,String link, String title, boolean useBrowser) {
        if (TextUtils.isEmpty(link)) {
            return;
        }

        // A link that contains "http" anywhere is kept as it is; any other link gets an https
        // scheme in front.
        if (!link.contains("http")) {
            link = "https://" + link;
        }

        Intent intent = null;
        // The "udesk" test comes first, so such a link always opens the chat web view, even when
        // useBrowser is true.
        if (link.contains("udesk")) {        // 聊天链接
            intent = new Intent(context, UdeskWebViewUrlAcivity.class);
            intent.putExtra("welcome_url", link);
        } else if(useBrowser){         // 使用外部浏览器打开
            // Implicit ACTION_VIEW intent, so the system picks the browser; the title is not used
            // on this path.
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(link);
            intent.setData(contentUrl);
        }else{
            // Default in-app web screen, which receives both the link and the title.
            intent = new Intent(context, AdvertisementActivity.class);
            intent.putExtra("link", link);
            intent.putExtra("title", title);
        }
        // Unlike jump, this start adds no FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent);
    }

    /**
     * Opens the customer chat for the account from App.getAccount: uid serves both as the
     * sdk_token and as the id passed to entryChat, the nickname and username fill the profile, and
     * the description is a fixed label.
     */
    public void startUdeskChat(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        final String uid = App.getAccount(context).getUid();
        info.put("sdk_token", uid);
        info.put("nick_name", App.getAccount(context).getNickname());
        info.put("cellphone", App.getAccount(context).getUsername());
        info.put("description", "用户");
        UdeskConfig.Builder mBuilder = new UdeskConfig.Builder();
        mBuilder.setdefaultUserInfo(info);
        UdeskSDKManager.getInstance().entryChat(context, mBuilder.build(), uid);
    }

    /**
     * Resolves the string resource with the given context, then shows it as a short toast.
     */
    private void showToastRes(Context context, int contentRes) {
        String content = context.getString(contentRes);
        showToast(context, content);
    }

    /**
     * Shows a short CustomToast, then passes the same toast object to VdsAgent.showToast.
     */
    private void showToast(Context context,String content) {
        Toast toast = CustomToast.create(context, content, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }
}
