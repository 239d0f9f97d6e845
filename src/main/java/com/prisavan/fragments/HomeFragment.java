/*
 * Builds the home screen for one subject of the current exam: a title that opens the subject
 * picker, an ad carousel, pages of module icons, an optional follow entry and the first page of
 * course products. onCreateView wires the views and, when a subject is known, fires the module, ad
 * and course requests. Each response handler returns early if the fragment is no longer added,
 * then fills the view it owns. The models and courses lists filled by those responses are what the
 * click handlers later index into. The static helpers build the follow dialogs and open WeChat,
 * and listener classes such as HomeDialogOpenClickListener route their clicks back to the static
 * handlers here.
 */
package com.prisavan.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ChooseStudySubjectActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.AppGZHInfo;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.Model;
import com.prisavan.bean.SelectCourseData;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyListView;
import com.prisavan.view.ViewPagerIndicatorADM;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.CourseListAdapter;
import adapter.HomeFragmentPagerAdapter;
import app.dialog.AttentionDialog;
import util.CourseNavigator;
import util.HttpRequestHelper;
import util.JumpHelper;

/**
 * 首页：当前科目、广告轮播、模块图标、关注公众号入口、本科目的课程商品
 */
public class HomeFragment extends BaseFragmentNew {
    /**
     * Request code for the subject picker started from the title; onActivityResult reacts only to
     * results carrying this code.
     */
    private static final int REQUEST_SUBJECT = 546;

    /**
     * Subject shown on this page, taken from the courseListBean argument or else App's
     * firstCourse; null means no subject is chosen, which skips all three loads and shows the
     * prompt title.
     */
    protected HomeSelectCourse.CourseListBean course;
    private View adLayout;
    protected ViewPagerIndicatorADM adIndicator;
    private ViewPager iconPager;
    private View followLayout;
    private CourseListAdapter courseAdapter;
    /**
     * Module list from the latest module response, replaced wholesale; onAdapterItemClick indexes
     * it by position.
     */
    private List<Model> models = new ArrayList<>();
    /**
     * The list last handed to the course adapter; onListItemClick maps a row position into it to
     * find the commodity id.
     */
    private List<SelectCourseData.ListBean> courses = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument takes priority over the app-wide first course, and the fallback below also
        // covers a fragment created without arguments.
        if (getArguments() != null) {
            course = (HomeSelectCourse.CourseListBean) getArguments().getSerializable("courseListBean");
        }
        if (course == null) {
            course = App.getInstance().firstCourse;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        TextView titleText = (TextView) rootView.findViewById(R.id.home_title_tv);
        // Uses the short title, falls back to the full title when the short one is empty, and
        // prompts for a subject when none is set.
        titleText.setText(course == null ? "请选择科目" : TextUtils.isEmpty(course.getShortTitle()) ? course.getTitle() : course.getShortTitle());
        //切换科目
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker gets the current exam id and subject, and its result comes back to
                // onActivityResult under REQUEST_SUBJECT.
                startActivityForResult(new Intent(context, ChooseStudySubjectActivity.class)
                        .putExtra("examId", getExamId()).putExtra("courseListBean", course), REQUEST_SUBJECT);
            }
        });
        adLayout = rootView.findViewById(R.id.home_ad_rl);
        adIndicator = (ViewPagerIndicatorADM) rootView.findViewById(R.id.home_ad_indicator);
        // The indicator is bound to the ad ViewPager through the child fragment manager, so the ad
        // pages live inside this fragment.
        adIndicator.attach(getChildFragmentManager(), (ViewPager) rootView.findViewById(R.id.home_ad_vp));
        iconPager = (ViewPager) rootView.findViewById(R.id.home_icon_vp);
        followLayout = rootView.findViewById(R.id.home_follow_ll);
        // The follow entry is shown and made clickable only when WechatConfig enables it;
        // otherwise it keeps its layout visibility and gets no listener.
        if (WechatConfig.isFollowEnabled) {
            followLayout.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.home_follow_title_tv)).setText(WechatConfig.followTitle);
            ((TextView) rootView.findViewById(R.id.home_follow_tip_tv)).setText(WechatConfig.followTip);
            followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each tap fetches the follow info again and opens the dialog from that
                    // response.
                    loadGzhInfo();
                }
            });
        }
        MyListView courseListView = (MyListView) rootView.findViewById(R.id.home_course_lv);
        courseAdapter = new CourseListAdapter(context);
        courseListView.setAdapter(courseAdapter);
        courseListView.setOnItemClickListener(new HomeItemClickListener(this));

        // The notification permission state is stored only when nothing is stored yet, so this
        // seeds the value once; later changes go through updateNoticeSetting.
        String notice = PreferenceManager.getDefaultSharedPreferences(context).getString("isOpenNoticeAuthority", "");
        if (TextUtils.isEmpty(notice)) {
            updateNoticeSetting(NotificationManagerCompat.from(context).areNotificationsEnabled() ? "1" : "0");
        }
        // Every request below needs the subject id, so with no subject the page keeps only its
        // title and follow entry.
        if (course != null) {
            loadModules();
            loadAds();
            loadCourses();
            //加载弹窗广告
            if (App.isPopupAdEnabled) {
                // The popup ad is requested through MainActivity with the modalBanner type for
                // this exam and subject, and only when App enables popup ads.
                MainActivity.loadAdList("modalBanner", getExamId(), course.getId(), "1", "1", context, "首页");
            }
        }
        return rootView;
    }

    /**
     * 当前选中的考试（含科目列表），未选时为null
     */
    public static HomeSelectCourse currentExam() {
        // App's homeCourses takes priority, MainActivity.homeSelectCourse is the fallback, and
        // null is returned when both are null.
        return App.getInstance().homeCourses != null ? App.getInstance().homeCourses : MainActivity.homeSelectCourse;
    }

    /**
     * 当前考试的id，未选时为""
     */
    public static String getExamId() {
        // For example, a categoryId of 7 gives "7".
        return currentExam() != null ? String.valueOf(currentExam().getCategoryId()) : "";
    }

    /**
     * Base parameters shared by the module and follow-info requests: user id and session id from
     * the account, plus App's market channel.
     */
    private HashMap<String, String> commonParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("market", App.channelName);
        return map;
    }

    /**
     * 模块图标，每页8个（模板1为10个）
     */
    private void loadModules() {
        HashMap<String, String> map = commonParams();
        map.put("courseId", course.getId());
        map.put("categoryId", getExamId());
        map.put("type", "1");
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/index/getModuleList", "【首页】获取模块", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray moduleList = object.optJSONArray("moduleList");
                    // A non-zero errcode, a missing moduleList or a detached fragment leaves the
                    // previous icons untouched; the isAdded check also protects the
                    // getChildFragmentManager call below.
                    if (object.optInt("errcode") != 0 || moduleList == null || !isAdded()) {
                        return;
                    }
                    models = new Gson().fromJson(moduleList.toString(), new TypeToken<List<Model>>() {
                    }.getType());
                    // Page size comes from MainActivity.homeSelectCourse, not currentExam:
                    // template 1 gives 10 icons per page, and any other template or a null exam
                    // gives 8.
                    int pageSize = MainActivity.homeSelectCourse != null && MainActivity.homeSelectCourse.getTemplateId() == 1 ? 10 : 8;
                    List<Fragment> pages = new ArrayList<>();
                    // Slices models into pages; for example, 19 modules at size 8 give pages 0-7,
                    // 8-15 and 16-18, with the last one short. Each slice is copied into a new
                    // list.
                    for (int i = 0; i < models.size(); i += pageSize) {
                        pages.add(new IconPageFragment(new ArrayList<>(models.subList(i, Math.min(i + pageSize, models.size()))), context));
                    }
                    iconPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), pages));
                    // An empty module list hides the pager instead of leaving a blank strip.
                    iconPager.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; the icon pager keeps what it already
                // showed.
                showToast(R.string.network_error);
            }
        });
    }

    /**
     * 首页轮播广告
     */
    private void loadAds() {
        // The ad request builds its own map with lower-case categoryid and courseid keys and no
        // session id, unlike the module request.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "homeBanner");
        map.put("market", App.channelName);
        map.put("categoryid", getExamId());
        map.put("courseid", course.getId());
        map.put("uid", App.getAccount(context).getUid());
        map.put("version", "1");
        map.put("pageType", "1");
        map.put("isChange", "0");
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/userInfo/getAdList", "【首页】获取广告列表", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("errcode") != 0 || !isAdded()) {
                        return;
                    }
                    ADMData admData = new Gson().fromJson(response, ADMData.class);
                    // The parsed ads are stored on App whenever errcode is 0, even when the list
                    // is empty.
                    App.getInstance().admData = admData;
                    // The ad area is made visible only when there is at least one ad; an empty
                    // list leaves it as laid out.
                    if (admData != null && admData.getList() != null && admData.getList().size() > 0) {
                        adLayout.setVisibility(View.VISIBLE);
                        showAds(new ArrayList<>(admData.getList()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the whole ad area.
                adLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 各模板的首页用各自的方法把广告交给轮播
     */
    protected void showAds(ArrayList<ADMData.ListBean> items) {
        // Subclasses override this to hand ads to their own carousel; the base version uses the
        // item_home_ad layout and then shows the indicator.
        adIndicator.setDataForHome(items, R.layout.item_home_ad, this);
        adIndicator.setVisible(true);
    }

    /**
     * 广告被关闭后的列表，全部关闭时隐藏轮播
     */
    public void updateAdList(ArrayList<ADMData.ListBean> items) {
        // Only a null or empty list changes anything, hiding both the carousel and its area; a
        // shorter non-empty list leaves the carousel as it is.
        if (items == null || items.isEmpty()) {
            adIndicator.setVisible(false);
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 本科目的课程商品（第一页）
     */
    private void loadCourses() {
        HashMap<String, String> map = new HashMap<>();
        // Here bigclass carries the exam id and categoryid carries the subject id; only the first
        // ten products are requested.
        map.put("bigclass", getExamId());
        map.put("categoryid", course.getId());
        map.put("pagesize", "10");
        map.put("pageindex", "1");
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/commodity/commoditylist", "【首页】获取课程商品列表", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("errcode") == 0 && isAdded()) {
                        SelectCourseData data = new Gson().fromJson(response, SelectCourseData.class);
                        // A null list keeps the previous courses, so the adapter and
                        // onListItemClick stay in step.
                        if (data != null && data.getList() != null) {
                            courses = data.getList();
                            courseAdapter.setData(courses);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(R.string.network_error);
            }
        });
    }

    private void loadGzhInfo() {
        HashMap<String, String> map = commonParams();
        map.put("categoryId", getExamId());
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/userInfo/getAppGZHInfo", "【首页】获取公众号信息", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // isAdded is checked before errcode, so a detached fragment shows neither the
                    // dialog nor the error toast.
                    if (!isAdded()) {
                        return;
                    }
                    if (object.optInt("errcode") == 0) {
                        showFollowDialog(new Gson().fromJson(response, AppGZHInfo.class));
                    } else {
                        // The server's errmsg is shown as it is.
                        showToast(object.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(R.string.network_error);
            }
        });
    }

    /**
     * 关注公众号弹窗（二维码）
     */
    private void showFollowDialog(AppGZHInfo info) {
        AttentionDialog dialog = new AttentionDialog(context, 0, 0, View.inflate(context, R.layout.dialog_wx_attention_new, null), R.style.MyDialogStyle);
        dialog.show();
        VdsAgent.showDialog(dialog);
        // With a null info the dialog still opens and shows the layout's default QR code and
        // title.
        if (info != null) {
            ((NetworkImageView) dialog.findViewById(R.id.qr_code_niv)).setImageUrl(info.getQrCode(), App.imageLoader);
            ((TextView) dialog.findViewById(R.id.id_title)).setText(info.getGzhName());
        }
        // The no-display row gets a listener that holds its image; onDialogClick later reads that
        // image's selected state.
        dialog.findViewById(R.id.no_display).setOnClickListener(new HomeImageClickListener((ImageView) dialog.findViewById(R.id.no_display_img)));
        dialog.findViewById(R.id.btn_go).setOnClickListener(new HomeDialogClickListener(this, dialog));
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new HomeDialogDismissClickListener(dialog));
    }

    /**
     * 关注弹窗“去关注”：勾选了不再显示时隐藏入口，然后打开微信
     */
    final void onDialogClick(AttentionDialog dialog, View view) {
        // The checked state only hides the entry on this view; nothing is saved here, so a rebuilt
        // home page shows the entry again while WechatConfig enables it.
        if (dialog.findViewById(R.id.no_display_img).isSelected()) {
            followLayout.setVisibility(View.GONE);
        }
        dialog.dismiss();
        openWechat(context);
    }

    final void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the current course list are ignored.
        if (position < courses.size()) {
            startActivity(new Intent(context, CourseCatalogueActivity.class).putExtra("commodityId", courses.get(position).getId()));
        }
    }

    /**
     * 打开第position个模块：有推送跳转的按推送跳转，否则按模块类型
     */
    final void onAdapterItemClick(View view, int position) {
        // Positions beyond the loaded modules are ignored.
        if (position >= models.size()) {
            return;
        }
        Model model = models.get(position);
        // A push whose isUrl is anything other than "-1" goes to JumpHelper as its string form; a
        // missing push or an isUrl of "-1" falls back to CourseNavigator by module type.
        if (model.getPush() != null && !"-1".equals(model.getPush().getIsUrl())) {
            JumpHelper.getInstance().jump(context, new JumpParam().setGtPush(model.getPush().toString()));
        } else {
            // The cast is unconditional, so the host activity has to be a BaseActivity.
            new CourseNavigator(model.getModule(), model.getTitle(), (BaseActivity) getActivity()).startTargetActivity();
        }
    }

    /**
     * 记录通知权限的开启状态（"1"开启，"0"关闭）
     */
    public void updateNoticeSetting(String state) {
        // Writes through the application context, so it does not depend on this fragment being
        // attached; apply saves asynchronously.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString("isOpenNoticeAuthority", state).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold (the request code, an OK result, returned data and a
        // MainActivity host); otherwise the result is ignored.
        if (requestCode == REQUEST_SUBJECT && resultCode == Activity.RESULT_OK && data != null && getActivity() instanceof MainActivity) {
            //换了科目，重建首页
            MainActivity.defaultCourse = (HomeSelectCourse.CourseListBean) data.getSerializableExtra("courseListBean");
            ((MainActivity) getActivity()).switchFragment(1);
        }
    }

    /**
     * 打开微信：有活动id时进入领取赠送课程的小程序页面，否则打开微信关注公众号
     */
    public static void openWechatActivity(Context context, String zfActivityId) {
        // With no WeChat API object, or when WeChat is not installed, only a long toast is shown.
        if (BaseActivity.wxApi == null || !BaseActivity.wxApi.isWXAppInstalled()) {
            CustomToast toast = CustomToast.create(context, "您的设备未安装微信，\n建议安装微信后操作", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // An empty id opens the WeChat app itself; any other id launches the mini program.
        if (TextUtils.isEmpty(zfActivityId)) {
            BaseActivity.wxApi.openWXApp();
        } else {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = WechatConfig.miniProgramUserName;
            // The id is appended directly, so an id of 42 gives servicePagePath followed by
            // zfActivityId=42; any separator has to be part of servicePagePath.
            req.path = WechatConfig.servicePagePath + "zfActivityId=" + zfActivityId;
            req.miniprogramType = 0;
            BaseActivity.wxApi.sendReq(req);
        }
    }

    public static void openWechat(Context context) {
        // Passes an empty id, so this always takes the open-app branch.
        openWechatActivity(context, "");
    }

    /**
     * 从微信返回后显示关注结果
     *
     * @param followed 是否已关注
     */
    public static void showFollowResult(Context context, String gzhName, boolean followed) {
        // Reuses the follow dialog layout; only the title text and the button handlers depend on
        // followed.
        AttentionDialog dialog = new AttentionDialog(context, 0, 0, View.inflate(context, R.layout.dialog_wx_attention_new, null), R.style.MyDialogStyle);
        dialog.show();
        VdsAgent.showDialog(dialog);
        TextView title = (TextView) dialog.findViewById(R.id.id_title);
        dialog.findViewById(R.id.no_display).setOnClickListener(new HomeImageClickListener((ImageView) dialog.findViewById(R.id.no_display_img)));
        // If followed, the go button only dismisses because the confirm listener gets true.
        // Otherwise it dismisses the dialog and opens WeChat.
        if (followed) {
            title.setText("已关注" + gzhName);
            dialog.findViewById(R.id.btn_go).setOnClickListener(new HomeDialogConfirmClickListener(dialog, true, context));
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new HomeDialogCloseClickListener(dialog));
        } else {
            title.setText("还未关注" + gzhName + "，关注后即可领取");
            dialog.findViewById(R.id.btn_go).setOnClickListener(new HomeDialogOpenClickListener(dialog, context));
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new HomeDialogCancelClickListener(dialog));
        }
    }

    /**
     * The cancel and close handlers delegate here, so all three only dismiss the dialog.
     */
    static void onDialogDismissClick(AttentionDialog dialog, View view) {
        dialog.dismiss();
    }

    static void onDialogCancelClick(AttentionDialog dialog, View view) {
        onDialogDismissClick(dialog, view);
    }

    static void onDialogCloseClick(AttentionDialog dialog, View view) {
        onDialogDismissClick(dialog, view);
    }

    /**
     * With followed true this only dismisses; with false it also opens WeChat through openWechat.
     */
    static void onDialogConfirmClick(AttentionDialog dialog, boolean followed, Context context, View view) {
        dialog.dismiss();
        if (!followed) {
            openWechat(context);
        }
    }

    static void onDialogOpenClick(AttentionDialog dialog, Context context, View view) {
        dialog.dismiss();
        openWechat(context);
    }

    /**
     * “不再显示”勾选切换
     */
    static void onImageClick(ImageView imageView, View view) {
        // Flips the selected state on each tap, so the first tap on an unselected image selects
        // it.
        imageView.setSelected(!imageView.isSelected());
    }
}
