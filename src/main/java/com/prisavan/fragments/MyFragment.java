/*
 * Builds the "My" tab of the home screen: it shows the profile header, the menu entries and the
 * unread-notice and unpaid-order badges. onCreateView runs initData first, because initViews ends
 * in loadUserInfo, which reads the account field set there; initViews then fills the header from
 * the App account and starts the membership and profile requests. onActivityCreated requests the
 * order and notice counts, and onRequestSuccess stores them in fields and posts handler messages,
 * so handleMessage sets the badges. onResume calls initViews again, so the header refreshes and
 * both requests run on every resume. Clicks mostly check the visitor and offline flags before
 * opening an activity.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.LearningReportActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.ModifyMyDataActivity;
import com.prisavan.activities.MyCourseActivityNew;
import com.prisavan.activities.MyOrderActivity;
import com.prisavan.activities.MyVIPCourseActivity;
import com.prisavan.activities.MyWalletActivity;
import com.prisavan.activities.NetworkErrorHandler;
import com.prisavan.activities.NoticeActivity;
import com.prisavan.activities.PromotionCenterActivity;
import com.prisavan.activities.SetUpActivity;
import com.prisavan.activities.VIPCoursesActivity;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.bean.Account;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.prisavan.offline.activity.MyCacheActivity;
import com.prisavan.view.CircleNetworkImage;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;
import util.FeatureCheck;
import util.FileLogger;
import util.HttpRequestHelper;
import util.TryLoginDialog;

/**
 * 首页->我的
 */
public class MyFragment extends BaseFragmentNew implements View.OnClickListener {
    /**
     * Reused by each onClick branch that opens an activity; it holds the last intent started.
     */
    private Intent intent;
    private TextView unreadMsgText;//消息未读数
    private TextView orderNumberText;
    private TextView noticeNumberText;
    private ImageView setUpIcon;
    private RelativeLayout myNoticesRl;
    private CircleNetworkImage headPortrait;//头像
    private TextView loginOrRegisterText;//登录/注册
    private ImageView sexIcon;//性别图片
    private TextView membershipLevelText;//会员等级
    private TextView nicknameText;//昵称
    private ImageView vipIcon;//VIPicon昵称后面
    private RelativeLayout joinMembershipRl;
    private TextView joinMembershipBtn;//vip有&加入会员
    private TextView curSubjectVipName;

    private TextView myCourseText;
    private TextView myVipText;
    private TextView myCacheText;
    private TextView learningReportText;
    private TextView mistitledCollectionText;
    private RelativeLayout chosenVipCourseRl;
    private RelativeLayout noticesRl;
    private RelativeLayout myOrderRl;
    private RelativeLayout myPurseRl;
    private RelativeLayout promotionCenterRl;

    private MainActivity mainActivity;
    private View rootView;
    private Account account;
    /**
     * Not read anywhere in this class.
     */
    private String typeId = "2";
    private String examId = "";
    // 做题模式开关
    private boolean ytkMode = false;
    /**
     * Copied from the findUserInfo response; the value 1 makes vipIcon visible and any other value
     * hides it.
     */
    private int isBuy;
    private SharedPreferences sharedPreferences;
    /**
     * Summed in updateMainBadge; unreadCount is filled by action 1537 and orderCount by action 1.
     */
    private int unreadCount, baseCount, orderCount;//未读通知消息数,基础消息数,未支付订单数

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must exist before initViews, because initViews and the interest-course callback
        // look up children such as ytk_vip_entrance_ll through it.
        rootView = inflater.inflate(R.layout.my_fragment_layout, null, false);
        initData();
        initViews(rootView);
        //加载弹窗广告
        if (App.isPopupAdEnabled){
            // Runs after initData, so examId already holds the category it resolved, or "" if it
            // found none; the first course id comes from App.
            MainActivity.loadAdList("modalBanner", examId, App.getInstance().firstCourse.getId(),  "1", "10", context,"我的");
        }
        return rootView;
    }

    //加载未支付的订单数
    private void loadOrderCount() {
        // Sends action id 1 through the base class; onRequestSuccess reads "total" from the reply
        // into orderCount. The "state" value "0" is the filter this request sends for the order
        // list.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("market", App.channelName);
        map.put("state", "0");
        sendRequest(App.serverBaseUrl + "/order/myOrderList", "【我的订单】我的订单列表", map, 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs once after onCreateView, so sharedPreferences and examId from initData are ready
        // for loadUnreadNotice's fallback.
        super.onActivityCreated(savedInstanceState);
        //加载用户的订单数量
        loadOrderCount();
        //加载用户未读通知的数量
        loadUnreadNotice();
    }

    private void initData() {
        // initViews and the click handlers use mainActivity, and loadUserInfo uses the account
        // fields.
        mainActivity = (MainActivity) getActivity();
        account = App.getAccount(mainActivity);
        //①获取默认选中的考试
        if (App.getInstance().homeCourses != null) {
            // Exam category priority: App.homeCourses first, then MainActivity.homeSelectCourse;
            // if both are null, examId stays "". For example, with homeCourses null and a selected
            // course whose category id is 15, examId becomes "15".
            examId = String.valueOf(App.getInstance().homeCourses.getCategoryId());
        } else if (mainActivity != null && MainActivity.homeSelectCourse != null) {
            examId = String.valueOf(MainActivity.homeSelectCourse.getCategoryId());
        }
        //②保存选中的考试分类
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty examId is not written, so a category saved earlier stays in preferences for
        // loadUnreadNotice to fall back on.
        if (!TextUtils.isEmpty(examId)) {
            sharedPreferences.edit().putString("categoryId", examId).apply();
        }
        // The open event is sent only when FeatureCheck reports the feature enabled.
        if (FeatureCheck.isEnabled()) {
            GrowingIO.getInstance().track("MyCenter_Open");
        }
    }

    private void initViews(View v) {
        // Called from both onCreateView and onResume, so every lookup and listener here runs again
        // on each resume. Setting a listener again replaces the old one.
        vipIcon = v.findViewById(R.id.myfragment_user_vip_icon);
        //设置
        setUpIcon = v.findViewById(R.id.myfragment_set_up_iv);
        setUpIcon.setOnClickListener(this);
        //我的通知
        noticeNumberText = v.findViewById(R.id.myfragment_not_notice_number);

        unreadMsgText = v.findViewById(R.id.myfragment_not_readmsg_number);
        // 未支付的订单条数
        orderNumberText = v.findViewById(R.id.myfragment_not_signe_number_order);
        myNoticesRl = v.findViewById(R.id.myfragment_my_notices_rl);
        myNoticesRl.setOnClickListener(this);
        //头像
        headPortrait = v.findViewById(R.id.myfragment_head_portrait_cnwi);
        headPortrait.setOnClickListener(this);
        // 登录注册
        loginOrRegisterText = v.findViewById(R.id.myfragment_login_or_regist_tv);
        loginOrRegisterText.setOnClickListener(this);

        //性别
        sexIcon = v.findViewById(R.id.myfragment_sex_iv);
        //会员等级
        membershipLevelText = v.findViewById(R.id.myfragment_membership_level);
        //昵称
        nicknameText = v.findViewById(R.id.myfragment_nickname_tv);
        nicknameText.setOnClickListener(this);
        curSubjectVipName = v.findViewById(R.id.cur_subject_vip_name);

        // 加入会员
        joinMembershipBtn = v.findViewById(R.id.myfragment_join_membership_btn);
        joinMembershipRl = v.findViewById(R.id.myfragment_join_membership_rl);
        joinMembershipBtn.setOnClickListener(this);
        joinMembershipRl.setOnClickListener(this);
        //我的课程
        myCourseText = v.findViewById(R.id.myfragment_my_course_tv);
        myCourseText.setOnClickListener(this);
        //我的vip课程
        myVipText = v.findViewById(R.id.myfragment_my_vip);
        myVipText.setOnClickListener(this);
        //我的缓存
        myCacheText = v.findViewById(R.id.myfragment_my_cache_tv);
        myCacheText.setOnClickListener(this);
        //学习报告
        learningReportText = v.findViewById(R.id.myfragment_learing_report_tv);
        learningReportText.setOnClickListener(this);
        //错题与收藏
        mistitledCollectionText = v.findViewById(R.id.myfragment_mistitled_collection_tv);
        mistitledCollectionText.setOnClickListener(this);
        //选择VIP精品课程
        chosenVipCourseRl = v.findViewById(R.id.myfragment_chosen_vipcourse_rl);
        chosenVipCourseRl.setOnClickListener(this);
        //我的通知
        noticesRl = v.findViewById(R.id.myfragment_mynotices_rl);
        noticesRl.setOnClickListener(this);
        //我的订单
        myOrderRl = v.findViewById(R.id.myfragment_my_order_rl);
        myOrderRl.setOnClickListener(this);
        //我的钱包
        myPurseRl = v.findViewById(R.id.myfragment_my_purse_rl);
        myPurseRl.setOnClickListener(this);
        //推广中心
        promotionCenterRl = v.findViewById(R.id.myfragment_promotion_center_rl);
        promotionCenterRl.setOnClickListener(this);

        // There are three header states. A visitor gets "游客" and the default icon. An account with
        // a session id gets sex, nickname, level and avatar. An account without a session gets the
        // login/register link.
        if (!App.isVisitor) {
            if (!(App.getAccount(context).getSessionid() == null)) {
                // Only a sex value of "1" picks the man icon; any other value, including empty,
                // picks the woman icon.
                if ("1".equals(App.getAccount(context).getSex())) {
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.man));
                } else {
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.woman));
                }

                //昵称需要时隐藏几位
                nicknameText.setText(App.getAccount(context).getUsername());
                if (TextUtils.isEmpty(App.getAccount(context).getNickname())) {
                    App.getAccount(context).setNickname(App.getAccount(context).getUsername());
                    String nickName = App.getAccount(context).getNickname();
                    nicknameText.setText(DateUtils.mask(nickName, 4));
                } else {
                    if (App.getAccount(context).getUsername().equals(App.getAccount(context).getNickname())) {
                        if (DateUtils.shouldMask(App.getAccount(context).getNickname())) {
                            String nickName = App.getAccount(context).getNickname();
                            nicknameText.setText(DateUtils.mask(nickName, 4));
                        } else {
                            nicknameText.setText(App.getAccount(context).getNickname());
                        }
                    } else {
                        nicknameText.setText(App.getAccount(context).getNickname());
                    }
                }

                if (App.getAccount(context)==null || App.getAccount(context).getLevel() == null || App.getAccount(context).getLevel().isEmpty()) {
                    membershipLevelText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(membershipLevelText, View.GONE);
                } else {
                    membershipLevelText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(membershipLevelText, View.GONE);
                    // Level codes "1", "2" and "3" map to their member titles; any other non-empty
                    // code gets "普通会员".
                    if ("1".equals(App.getAccount(context).getLevel())) {
                        membershipLevelText.setText("白金会员");
                    } else if ("2".equals(App.getAccount(context).getLevel())) {
                        membershipLevelText.setText("高级会员");
                    } else if ("3".equals(App.getAccount(context).getLevel())) {
                        membershipLevelText.setText("黑卡会员");
                    } else {
                        membershipLevelText.setText("普通会员");
                    }
                }
                loginOrRegisterText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(loginOrRegisterText, View.GONE);
                // The avatar loads through App.imageLoader from the icon URL that loadUserInfo
                // last saved.
                headPortrait.setImageUrl(App.getAccount(context).getIcon(), App.imageLoader);
            } else {
                loginOrRegisterText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(loginOrRegisterText, View.VISIBLE);
            }
        } else {
            nicknameText.setText("游客");
            headPortrait.setDefaultImageResId(R.mipmap.default_icon);
            membershipLevelText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(membershipLevelText, View.GONE);
        }

        if ("1414".equals("") ) {
            myVipText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myVipText, View.GONE);
        }

        switch ("") {
            case "1218":
            case "1230":
                myCourseText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myCourseText, View.GONE);
                break;
        }

        // Classroom mode hides the VIP entrance, the notice row with its badge and the VIP course
        // entry, and relabels three entries. It also skips loadInterestCourse, so nothing here
        // shows the VIP entrance again.
        if (MainActivity.isBkClassroom()) {
            ytkMode = true;
            View vipEntrance = rootView.findViewById(R.id.ytk_vip_entrance_ll);
            vipEntrance.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vipEntrance, View.GONE);
            noticeNumberText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(noticeNumberText, View.GONE);
            noticesRl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(noticesRl, View.GONE);
            myVipText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myVipText, View.GONE);
            myCourseText.setText("开始学习");
            myCacheText.setText("缓存视频");
            learningReportText.setText("刷题报告");
        } else {
            loadInterestCourse();
        }
        // This runs on every initViews call. The profile it saves appears in the header only on
        // the next initViews, for example at the next onResume.
        loadUserInfo();
    }

    private void loadInterestCourse() {
        // The tag for this request is the host activity's simple class name, while loadUserInfo
        // uses the fragment's tag field.
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("market", App.channelName);
        HttpRequestHelper.request(context, context.getClass().getSimpleName(), App.serverBaseUrl + "/exam/findUserInterestCourse",
                "【首页】第四步_获取首页顶部选择的考试及科目", params, s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only errcode 0 is handled; other codes and JSON errors leave the VIP
                        // entrance and App.isPaused/App.courseId unchanged.
                        if (jsonObject.optInt("errcode") == 0) {
                            JSONArray interestCourseList = jsonObject.optJSONArray("courseList");
                            if (interestCourseList.length() > 0) {
                                // Only entries whose id equals App's first course id and that
                                // carry "isMember" are acted on. If none match, the entrance keeps
                                // whatever visibility it had.
                                for (int i = 0; i < interestCourseList.length(); i++) {
                                    JSONObject interestCourse = interestCourseList.getJSONObject(i);
                                    String interIdStr = interestCourse.optString("id");
                                    if (interIdStr.equals(App.getInstance().firstCourse.getId()) && interestCourse.has("isMember")) {
                                        // Membership "1" records the course in App.courseId, sets
                                        // App.isPaused true and shows the entrance. Any other
                                        // value clears courseId, sets isPaused false and hides it.
                                        if (interestCourse.optString("isMember").equals("1")) {
                                            // 是会员
                                            App.isPaused = true;
                                            App.courseId = interIdStr;
                                            View vipEntrance = rootView.findViewById(R.id.ytk_vip_entrance_ll);
                                            vipEntrance.setVisibility(View.VISIBLE);
                                            VdsAgent.onSetViewVisibility(vipEntrance, View.VISIBLE);
                                        } else {
                                            App.isPaused = false;
                                            App.courseId = "";
                                            View vipEntrance = rootView.findViewById(R.id.ytk_vip_entrance_ll);
                                            vipEntrance.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(vipEntrance, View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> NetworkErrorHandler.handle(context));
    }

    /**
     * 获取个人资料
     */
    public void loadUserInfo() {
        // Uses the account field cached by initData, not a fresh App.getAccount, and the same
        // object is updated and saved below.
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionid", account.getSessionid());
        map.put("uid", account.getUid());
        map.put("market", App.channelName);
        // Needs App's firstCourse to be set; its id tells the server which course isBuy refers to.
        map.put("courseId", App.getInstance().firstCourse.getId());
        HttpRequestHelper.request(context,
                tag, App.serverBaseUrl + "/userInfo/findUserInfo", "【个人资料】获取个人资料",
                map, response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("errcode") == 0) {
                            isBuy = jsonObject.optInt("isBuy");
                            JSONObject userInfo = jsonObject.optJSONObject("userInfo");
                            // optString without a default returns "" for a missing key, like the
                            // keys given "" explicitly, so absent profile fields overwrite the
                            // saved ones with empty strings.
                            String nickName = userInfo.optString("nickName");
                            String sex = userInfo.optString("sex");
                            String icon = userInfo.optString("icon");
                            String level = userInfo.optString("level", "");
                            String validay = userInfo.optString("validay", "");
                            String address = userInfo.optString("address", "");
                            String newAddress = userInfo.optString("newAddress", "");

                            account.setNickname(nickName);
                            account.setSex(sex);
                            account.setIcon(icon);
                            account.setLevel(level);
                            account.setValiday(validay);
                            account.setAddress(address);
                            account.setNewAddress(newAddress);
                            // The account is saved before vipIcon changes, so later App.getAccount
                            // calls see the new nickname, level and icon.
                            App.saveAccount(context, account);//保存用户信息

                            if (isBuy == 1) {
                                vipIcon.setVisibility(View.VISIBLE);
                            } else {
                                vipIcon.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // On a network error, only the loading view is hidden and a toast is shown;
                    // the account is left as it was.
                    hideLoading();
                    showToast(R.string.network_error);
                });
    }

    /**
     * 获取未读消息数量
     */

    public void loadUnreadNotice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        // Fallback order is the examId from initData, then the saved "categoryId", then "10". For
        // example, with no course selected and nothing saved, masterId is "10". The fallback is
        // written back into examId, so the course intent in onClick sends it too.
        if (TextUtils.isEmpty(examId)) {
            examId = sharedPreferences.getString("categoryId", "10");
        }
        map.put("masterId", examId);
        // Action id 1537 routes the reply to onRequestSuccess, where "unRead" becomes unreadCount,
        // and state 40002 to onRequestError.
        sendRequest(App.serverBaseUrl + "/notice/getUnreadNum", "【通知】通知获取未读数量", map, 1537);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds views and reruns the profile and membership requests, so edits made in
        // ModifyMyDataActivity show when the user returns.
        initViews(rootView);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is dispatched, so it is reported for every
        // id, handled or not.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 头像
            case R.id.myfragment_head_portrait_cnwi:
                // 昵称
            case R.id.myfragment_nickname_tv:
                // The pattern for most entries: visitors get TryLoginDialog, offline users get a
                // toast and an early return, and everyone else gets the activity.
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), ModifyMyDataActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 设置
            case R.id.myfragment_set_up_iv:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), SetUpActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 我的通知
            case R.id.myfragment_my_notices_rl:
            // Both notice rows open the same screen with request code 1281, so returning from it
            // reloads the unread count in onActivityResult.
            case R.id.myfragment_mynotices_rl:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivityForResult(intent, 1281);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 加入会员(membership)
            case R.id.myfragment_join_membership_btn:
            case R.id.myfragment_join_membership_rl:
                // Membership and login entries skip the visitor and offline checks and always open
                // their activity.
                intent = new Intent(mainActivity, VipCentreActivity.class);
                startActivity(intent);
                break;
            // 登录注册
            case R.id.myfragment_login_or_regist_tv:
                intent = new Intent(mainActivity, ChooseLoginModeActivity.class);
                startActivity(intent);
                break;
            // 选择VIP精品课程
            case R.id.myfragment_chosen_vipcourse_rl:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), VIPCoursesActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 我的课程
            case R.id.myfragment_my_course_tv:
                // In classroom mode this entry switches MainActivity to fragment index 5;
                // otherwise it opens the course list for examId.
                if (ytkMode) {
                    mainActivity.switchFragment(5);
                } else {
                    if (!App.isVisitor) {
                        if (App.isOffline){
                            showToast("离线模式暂不支持");
                            return;
                        }
                        intent = new Intent(getActivity(), MyCourseActivityNew.class);
                        intent.putExtra("examId", examId);
                        startActivity(intent);
                    } else {
                        TryLoginDialog.showTryLoginDialog(context);
                    }
                }
                break;
            // 我的VIP课程
            case R.id.myfragment_my_vip:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(),MyVIPCourseActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 我的缓存
            case R.id.myfragment_my_cache_tv:
                // The cache entry has no offline check, so it still opens in offline mode.
                if (!App.isVisitor) {
                    intent = new Intent(getActivity(), MyCacheActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 学习报告
            case R.id.myfragment_learing_report_tv:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), LearningReportActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 错题与收藏
            case R.id.myfragment_mistitled_collection_tv:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), WrongTopicsAndCollectionActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 我的订单
            case R.id.myfragment_my_order_rl:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    // Request code 3 makes onActivityResult reload the unpaid order count after
                    // the order screen closes.
                    startActivityForResult(intent, 3);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 我的钱包
            case R.id.myfragment_my_purse_rl:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            // 推广中心
            case R.id.myfragment_promotion_center_rl:
                if (!App.isVisitor) {
                    if (App.isOffline){
                        showToast("离线模式暂不支持");
                        return;
                    }
                    intent = new Intent(getActivity(), PromotionCenterActivity.class);
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so the count reloads whenever those screens return, even on
        // cancel.
        switch (requestCode) {
            case 3:
                loadOrderCount();
                break;
            case 1281:
                //我的通知
                loadUnreadNotice();
                break;
        }
    }

    @Override
    protected void onRequestError(int actionId, int state, String msg) {
        switch (actionId) {
            // Action 65539 is only logged; this class does not send it.
            case 65539:
                FileLogger.error(tag, "----ACTIONID_MYSIGNE ----errcode: " + state + " errmsg:" + msg);
                break;
            case 1537:
                // For the notice count, only state 40002 gives a toast and a log; other states are
                // silently ignored. Action 1 and any other id fall to the base class.
                if (state == 40002) {
                    showToast(R.string.unknown_error);
                    FileLogger.error(tag, "----ACTIONID_NOTREDNOTICESNUM ----errcode: " + state + " errmsg:" + msg);
                }
                break;
            default:
                super.onRequestError(actionId, state, msg);
        }
    }

    @Override
    protected void onRequestSuccess(JSONObject jsonObject, int actionId) throws Exception {
        // The base class handles the reply first; getInt throws if the key is missing, and the
        // exception passes up to the caller.
        super.onRequestSuccess(jsonObject, actionId);
        switch (actionId) {
            case 1:
                //我的订单
                orderCount = jsonObject.getInt("total");
                // The count is stored before the message is sent, so handleMessage reads the new
                // value. Message 769 updates the order badge and 1281 the notice badges.
                handler.sendEmptyMessage(769);
                break;
            case 1537:
                //我的通知
                unreadCount = jsonObject.getInt("unRead");
                handler.sendEmptyMessage(1281);
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // The bottom-bar badge is recomputed on every message, before either view badge changes.
        updateMainBadge();
        switch (msg.what) {
            case 1281:
                //通知未读数量
                setBadge(noticeNumberText, unreadCount);
                setBadge(unreadMsgText, unreadCount);//消息未读数
                break;
            case 769://我的订单

                setBadge(orderNumberText, orderCount);
                break;
        }
    }

    /**
     * 设置相应徽章上的角标
     */
    public void setBadge(TextView textView, int count) {
        // Counts of zero or below, or a fragment that is not added, hide the badge. Counts above
        // 99 use the other background and show "99+": 150 shows "99+", while 7 shows "7" on
        // notice_red_background_main.
        if (count > 0 && isAdded()) {
            textView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
            if (count > 99) {
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.notice_red_background, null));
                textView.setText("99+");
            } else {
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.notice_red_background_main, null));
                textView.setText(String.valueOf(count));
            }
        } else {
            textView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView, View.GONE);
        }
    }

    /**
     * 更新首页底部导航的角标
     **/
    public void updateMainBadge() {
        if (mainActivity != null && MainActivity.mainBarAdapter != null) {
            // The dot shows when any of the three counts is positive. For example, orderCount 2
            // with unreadCount 0 gives 2, so it shows; all zero hides it.
            MainActivity.mainBarAdapter.showBadge((baseCount + unreadCount + orderCount) > 0);
        }
    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL dials at once instead of opening the dialer, and needs the CALL_PHONE
        // permission; startActivity throws a SecurityException without it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 10111 is handled. A denied first result opens the settings prompt; a
        // granted result places the call. Empty result arrays, as from a cancelled request, do
        // nothing.
        if (requestCode == 10111) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showCallPermissionDialog();
            } else if (grantResults.length != 0) {
                callPhone("4000000000");
            }
        }
    }

    //获取电话权限弹框
    private void showCallPermissionDialog() {
        mainActivity.showTipDialog("温馨提示", "获取通话权限失败,\n请前往设置！", "去设置", (dialogInterface, i) -> {
            // The positive button opens this app's system details page, where the call permission
            // can be granted; cancel only hides the loading view.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
            startActivity(intent);
        }, "取 消", (i, view) -> hideLoading());
    }
}
