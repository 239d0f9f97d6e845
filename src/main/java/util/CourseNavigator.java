/*
 * Turns an integer type code, plus an optional link type and URL, into navigation from a
 * BaseActivity: it usually starts an Activity with extras, but in some cases it starts an
 * ExamLauncher, opens a WeChat mini program, or calls SelectSubjectActivity.start instead. The
 * constructors store the code and title and fill a default title when the title is exactly "". The
 * setters store course list, category id, course id and source marker, and startTargetActivity
 * reads them, so they must be called before it. getCourseId supplies the course id to every
 * branch, falling back to the id of App's firstCourse.
 */
package util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ClosedPassVolumeActivity;
import com.prisavan.activities.DailyPracticeActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;
import com.prisavan.activities.FindDetailActivity;
import com.prisavan.activities.FreeCollarActivity;
import com.prisavan.activities.HighFrequencyQuestionBankActivity;
import com.prisavan.activities.HomeLiveModuleActivity;
import com.prisavan.activities.HomeVideoModuleActivity;
import com.prisavan.activities.HotPaperActivity;
import com.prisavan.activities.MyNotesActivity;
import com.prisavan.activities.PreexamQuestionsActivity;
import com.prisavan.activities.QuestionBankCourseActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.activities.TimeLimitActivity;
import com.prisavan.activities.TopicOfThePastYearsActivity;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.activities.module2.IntelligencecombinationTestAct;
import com.prisavan.bean.HeadNews;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.List;

public class CourseNavigator {
    /**
     * The screen code switched on in startTargetActivity; in the "zixun" link branch it is reused
     * as the news item id.
     */
    private int type;
    /**
     * linkType and linkUrl are read only when type matches no case in startTargetActivity; the
     * three-argument constructor leaves them null.
     */
    private String typeTitle,linkType,linkUrl;
    private String categoryId = "";
    private String courseId = "";
    /**
     * This must not be set to null, because several branches call isEmpty on it without a null
     * check.
     */
    private String fromClass = "";//区分来源
    private BaseActivity activity;
    /**
     * Set only through setCourseData; when it is still null, the default branch has nothing to
     * open without a linkType.
     */
    private List<HomeSelectCourse.CourseListBean> courseList;
    private int position;

    public CourseNavigator(int type, String typeTitle,BaseActivity activity) {
        this.type = type;
        this.typeTitle = typeTitle;
        this.activity = activity;
        // Only an exact empty string triggers the default; a null title stays null.
        if("".equals(typeTitle)){
            initTypeTitle();
        }
    }

    public CourseNavigator(int type, String typeTitle, String linkType, String linkUrl, BaseActivity activity) {
        this.type = type;
        this.typeTitle = typeTitle;
        this.linkType = linkType;
        this.linkUrl = linkUrl;
        this.activity = activity;
        if("".equals(typeTitle)){
            initTypeTitle();
        }
    }

    /**
     * Together these feed the SelectSubjectActivity fallback in the default branch; categoryId is
     * also sent as an extra by the 0x11xx cases.
     */
    public void setCourseData(List<HomeSelectCourse.CourseListBean> courseList, String categoryId, int position){
        this.courseList = courseList;
        this.categoryId = categoryId;
        this.position = position;
    }

    //修改分类id
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    //修改课程id
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    //设置返回标识
    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    //标题为空时按类型设置默认标题
    private void initTypeTitle(){
        // Codes not listed here, such as 0x14 or 0x126, leave typeTitle as "". The decimal 30 and
        // 31 are the same codes written as 0x1E and 0x1F in startTargetActivity.
        switch (type){
            case 0x05://模拟测试
                typeTitle = "模拟测试";
                break;
            case 0x07://错题回顾
                typeTitle = "错题回顾";
                break;
            case 0x0B://历年真题
                typeTitle = "历年真题";
                break;
            case 0x0C://我的收藏
                typeTitle = "收藏练习";
                break;
            case 0x0D://笔记试题
                typeTitle = "笔记试题";
                break;
            case 0x11://考点练习
                typeTitle = "考点练习";
                break;
            case 0x85://每日一练
                typeTitle = "每日一练";
                break;
            case 0x14D://智能组卷
                typeTitle = "智能组卷";
                break;
            case 30://针对性练习
                typeTitle = "针对性练习";
                break;
            case 31://智能刷题
                typeTitle = "智能刷题";
                break;
            case 0x1101://视频课程
                typeTitle = "视频课程";
                break;
            case 0x1102://直播课程
                typeTitle = "直播课程";
                break;

            case 0x1103://题库课程
                typeTitle = "题库课程";
                break;
            case 0x1104://限时秒杀
                typeTitle = "限时秒杀";
                break;
            case 0x1105://限时拼团
                typeTitle = "限时拼团";
                break;
            case 0x1106://每日打卡
                typeTitle = "每日打卡";
                break;
            case 0x1107://免费领
                typeTitle = "免费领";
                break;
            case 0x1108://报考指南
                typeTitle = "报考指南";
                break;
            case 0x1109://会员中心
                typeTitle = "会员中心";
                break;
        }
    }

    public void startTargetActivity(){
        // Branches that find no target leave targetClass null, so the Intent is built but never
        // started.
        Intent intent = new Intent();
        Class<?> targetClass = null;
        switch (type){
            case 0x05:
            case 0x0B:
                // The null check only fails when courseId is empty and App's firstCourse returns a
                // null id, or when courseId is null and there is no firstCourse; an empty courseId
                // with no firstCourse passes as "".
                if(getCourseId() != null){
                    targetClass = TopicOfThePastYearsActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    // 0x05 and 0x0B open the same screen, and only this type extra tells them
                    // apart.
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                    if (!fromClass.isEmpty())
                        intent.putExtra("fromClass", fromClass);
                }
                break;
            case 0x0C:
                // There is no break here, so 0x0C runs on into 0x07 after adding isWrong=false;
                // 0x07 opens the same screen without an isWrong extra.
                intent.putExtra("isWrong", false);
            case 0x07:
                targetClass = WrongTopicsAndCollectionActivity.class;
                break;
            case 0x0D:
                if(getCourseId() != null){
                    targetClass = MyNotesActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x11:
            case 0x1F:
                if(getCourseId() != null){
                    targetClass = ExaminationPointExercisesActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                    if (!fromClass.isEmpty())
                        intent.putExtra("fromClass", fromClass);
                }
                break;
            case 0x14:
            case 0x15:
                if(getCourseId() != null){
                    targetClass = HighFrequencyQuestionBankActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x1E:
                if(getCourseId() != null){
                    // ExamLauncher does the navigation itself and targetClass stays null, so the
                    // shared startActivity at the end is skipped for this code.
                    new ExamLauncher(activity, type, typeTitle, getCourseId())
                            .launch("-5");
                }
                break;
            // Code 154 matches a case on purpose but does nothing.
            case 154:
                break;
            case 156:
                if(getCourseId() != null){
                    targetClass = ClosedPassVolumeActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x06:
            case 0x125:
                if(getCourseId() != null){
                    targetClass = PreexamQuestionsActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x14D:
                // Unlike most cases, this one and 0x126 open their screen even when getCourseId
                // returns null.
                targetClass = IntelligencecombinationTestAct.class;
                intent.putExtra("courseId", getCourseId());
                intent.putExtra("type", type);
                intent.putExtra("typeTitle", typeTitle);
                if (!fromClass.isEmpty())
                    intent.putExtra("fromClass", fromClass);
                break;
            case 0x85:
                if(getCourseId() != null){
                    targetClass = DailyPracticeActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x126: {//热门套卷
                targetClass = HotPaperActivity.class;
                intent.putExtra("courseId", getCourseId());
                intent.putExtra("typeTitle", typeTitle);
                break;
            }
            case 0x1101://类型为：视频课程
                // Each 0x11xx case overwrites typeTitle with a fixed name, so a title given to the
                // constructor is replaced, and the change remains for later calls.
                typeTitle = "视频课程";
                if(getCourseId() != null){
                    targetClass = HomeVideoModuleActivity.class;
                    // The video screen receives only categoryId, even though entry is gated on
                    // getCourseId.
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x1102://类型为：直播课程
                typeTitle = "直播课程";
                if(getCourseId() != null){
                    targetClass = HomeLiveModuleActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x1103://类型为：题库课程
                typeTitle = "题库课程";
                if(getCourseId() != null){
                    targetClass = QuestionBankCourseActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x1104://类型为：限时秒杀
                typeTitle = "限时秒杀";
                if(getCourseId() != null){
                    targetClass = TimeLimitActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 0x1105://类型为：限时拼团
                typeTitle = "限时拼团";
                // Both mini-program cases do nothing when ConfigChecker.isHidden(0) is true. When
                // wxApi is missing they show the unknown_error toast, and when WeChat is not
                // installed they show an install prompt.
                if(!ConfigChecker.isHidden(0)){
                    if (BaseActivity.wxApi != null) {
                        if (BaseActivity.wxApi.isWXAppInstalled()) {
                            WXLaunchMiniProgram.Req miniProgram = new WXLaunchMiniProgram.Req();
                            miniProgram.userName = WechatConfig.miniProgramUserName;
                            // The path is the configured page path with the literal "categoryId ="
                            // and the id appended; for example, categoryId "12" adds "categoryId
                            // =12".
                            miniProgram.path = WechatConfig.freeLessonPagePath + "categoryId =" + categoryId;
                            miniProgram.miniprogramType = 0;
                            BaseActivity.wxApi.sendReq(miniProgram);
                        } else {
                            CustomToast toast = CustomToast.create(this.activity,"您的设备未安装微信，\n建议安装微信后操作",1);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } else {
                        Toast toast = CustomToast.makeText(this.activity,R.string.unknown_error, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
                break;
            case 0x1106://类型为：每日打卡
                typeTitle = "每日打卡";
                if(!ConfigChecker.isHidden(0)){
                    if (BaseActivity.wxApi != null){
                        if (BaseActivity.wxApi.isWXAppInstalled()) {
                            WXLaunchMiniProgram.Req miniProgram = new WXLaunchMiniProgram.Req();
                            miniProgram.userName = WechatConfig.miniProgramUserName;
                            miniProgram.path = WechatConfig.signPagePath + "categoryId =" + categoryId;
                            miniProgram.miniprogramType = 0;
                            BaseActivity.wxApi.sendReq(miniProgram);
                        } else {
                            CustomToast toast = CustomToast.create(this.activity,"您的设备未安装微信，\n建议安装微信后操作",1);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } else {
                        Toast toast = CustomToast.makeText(this.activity,R.string.unknown_error, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
                break;
            case 0x1107://类型为：免费领
                typeTitle = "免费领";
                targetClass = FreeCollarActivity.class;
                // This screen gets only the showtag value 3; no course or category id is passed.
                intent.putExtra("showtag", 3);
                break;
            case 0x1108://报考指南
                // The guide code only sets the title and opens nothing.
                typeTitle = "报考指南";
                break;
            case 0x1109://类型为：会员中心
                typeTitle = "会员中心";
                if(getCourseId() != null){
                    targetClass = VipCentreActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            default:
                // Any non-empty linkType selects FindDetailActivity, so an unrecognised value
                // opens it with no toType or title extras.
                if (!TextUtils.isEmpty(linkType)) {
                    targetClass = FindDetailActivity.class;
                    switch (linkType) {
                        case "ziliao":
                            intent.putExtra("toType", FindDetailActivity.ToType.MODULE2_DATA).putExtra("title", typeTitle);
                            break;
                        case "zixun":
                            Bundle newsData = new Bundle();
                            HeadNews headNews = new HeadNews();
                            headNews.setType("3");
                            // The numeric type becomes the news id here; for example, type 1234
                            // yields a HeadNews with id "1234" and type "3".
                            headNews.setId(String.valueOf(type));
                            newsData.putSerializable("news", headNews);
                            intent.putExtra("toType", FindDetailActivity.ToType.MODULE2_LINK).putExtra("title", typeTitle)
                                    .putExtra("otherData", newsData);
                            break;
                        case "link":
                            Bundle bundle = new Bundle();
                            // linkUrl is passed as given, and may be null if the three-argument
                            // constructor was used.
                            bundle.putString("link", linkUrl);
                            intent.putExtra("toType", FindDetailActivity.ToType.MODULE2_LINK).putExtra("title", typeTitle)
                                    .putExtra("otherData", bundle);
                            break;
                    }
                } else if (courseList != null) {
                    // This is reached only after setCourseData has supplied a list; the constant 4
                    // and the stored position are passed through unchanged.
                    SelectSubjectActivity.start(activity, courseList, categoryId, 4, position);
                }
                break;
        }
        if(targetClass != null){
            // The component is set explicitly, and only now, so the extras gathered in the chosen
            // branch go to that screen.
            intent.setClass(activity,targetClass);
            activity.startActivity(intent);
        }
    }

    //courseId为空时，取App中保存的课程id
    public String getCourseId() {
        // An empty or null courseId falls back to App's firstCourse; if there is none, the stored
        // value ("" or null) is returned, which the null checks in startTargetActivity let through
        // when it is "".
        if(TextUtils.isEmpty(courseId) && App.getInstance().firstCourse != null){
            return App.getInstance().firstCourse.getId();
        }else{
            return courseId;
        }
    }
}
