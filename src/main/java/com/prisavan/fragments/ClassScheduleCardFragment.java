/*
 * Shows one commodity's modules as an expandable list and loads a module's contents from the
 * server when it is tapped. onCreateView reads the commodity, user data, mode, kpid and auto-open
 * flag from the arguments, then setupModules keeps the "课程" modules, appends a built-in exam entry
 * and wires the ModuleAdapter click callback. Each module's isKey flag records whether it is
 * expanded. A tap on an expanded module collapses it; otherwise the exam entry expands locally,
 * module "14" goes through loadKnowPoints and any other module through loadVideoList. Successful
 * loads store the index in App.selectedTab, which setupModules reads to reopen that module when
 * the play page asks for it.
 */
package com.prisavan.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.PlayCourseScheduleActivityNew;
import com.prisavan.bean.CheckUserData;
import com.prisavan.bean.ClassListBaen;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.LivePlayback;
import com.prisavan.view.MyListView;
import com.google.gson.Gson;

import adapter.ClassAdapter;
import adapter.ModuleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.HttpRequestHelper;
import util.LoginChecker;

/**
 * 课程表卡片（视频列表/章节考点列表）。<br/>
 * 依据传入的参数：{@link CommodityData}（商品对象）、{@link com.prisavan.bean.CheckUserData}
 * 和 tag（来自播放页时为1）展示模块列表，点击模块时展开或收起对应列表。<br/>
 */
public class ClassScheduleCardFragment extends BaseFragmentNew {
    /**
     * 模块列表适配器：{@link ModuleAdapter}。
     * 点击回调见{@link ModuleAdapter.ModuleClickListener}。<br/>
     */
    public ModuleAdapter moduleAdapter;
    /**
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private View rootView;
    /**
     * 模块集合RecyclerView<br/>
     * {@link #setupModules()}
     */
    private RecyclerView recyclerView;
    /**
     * 用于存放模块的集合。<br/>
     * 在{@link #setupModules()}中筛出课程模块，并在末尾添加试题模块。<br/>
     * 传递给{@link #recyclerView}。
     */
    private List<CommodityData.ModuleListBean> moduleList = new ArrayList<>();
    //传递给适配器的活动上下文：视频播放页
    private PlayCourseScheduleActivityNew playActivity;
    //传递给适配器的活动上下文：目录页
    private CourseCatalogueActivity catalogueActivity;
    //来自视频播放页为1，其他为目录页
    private int mode;
    //传入的kpid，可能为null
    private String kpid;
    //用于获取模块列表
    private CommodityData commodity;
    //视频列表集合
    private LivePlayback livePlayback;
    //章节集合
    private ClassListBaen classList;
    private boolean enabled = true;
    //用于选中状态判断
    private boolean openSelected = false;
    /**
     * 多门课程时显示课程列表
     */
    private MyListView listView;
    /**
     * 多门课程时的列表adapter
     */
    private ClassAdapter classAdapter;
    /**
     * Taken from the arguments or created empty; onCreateView copies the commodity's category name
     * and banxing into it before it is handed to ModuleAdapter.
     */
    private CheckUserData checkUserData;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_class_schedule_card, container, false);
        catalogueActivity = new CourseCatalogueActivity();
        // The arguments must carry "commodityData", because commodity is dereferenced below
        // without a null check.
        commodity = (CommodityData) getArguments().getSerializable("commodityData");
        checkUserData = (CheckUserData) getArguments().getSerializable("checkUserData");
        // getInt returns 0 when "tag" is absent, so any value other than 1 takes the catalogue
        // path.
        mode = getArguments().getInt("tag");
        kpid = getArguments().getString("kpid");
        // Defaults to false; it only matters together with a play-page host, where it triggers the
        // auto-expand at the end of setupModules.
        openSelected = getArguments().getBoolean("yes", false);
        //CheckUserData可能未传入，这里新建一个
        if (checkUserData == null) {
            checkUserData = new CheckUserData();
        }
        checkUserData.setCategoryName(commodity.getCategoryname());
        checkUserData.setSelectBanXing(commodity.getBanxing());
        // The host is cast according to mode, so the fragment must be placed in the activity type
        // that the mode names, or the cast throws.
        if (mode == 1) {
            playActivity = (PlayCourseScheduleActivityNew) getActivity();
        } else {
            catalogueActivity = (CourseCatalogueActivity) getActivity();
        }
        // Must run before the visibility change below, because it is what assigns recyclerView.
        setupModules();

        //多门课程需要显示课程列表
        if (commodity.getCourseList().size() > 1) {
            setupClassList();
            recyclerView.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * 多门课程需要显示课程列表
     */
    private void setupClassList() {
        listView = (MyListView) rootView.findViewById(R.id.class_list_lv);
        classAdapter = new ClassAdapter(context, commodity);
        listView.setAdapter(classAdapter);
    }

    /**
     * <br>1.筛出type为“课程”的模块，末尾添加试题模块
     * <br>2.筛出type为“试题”的模块到examList
     * <br>3.实例化适配器并设置点击回调：
     * <br>试题模块展开试题列表，章节模块调用{@link #loadKnowPoints(int)}，其他模块调用{@link #loadVideoList(String, int)}；已展开的则收起
     * <br>4.来自播放页且需要选中时，展开上次选中的模块
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupModules() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.class_list_rv);
        // A fresh entry on each call, so the exam entry is never shared between runs.
        CommodityData.ModuleListBean bean = new CommodityData.ModuleListBean();
        // Cleared first so that a repeated setup does not list the same modules twice.
        moduleList.clear();
        for (int i = 0; i < commodity.getModuleList().size(); i++) {
            // Only modules whose type is exactly "课程" are shown as modules; "试题" modules are
            // gathered separately below.
            if (commodity.getModuleList().get(i).getType().equals("课程")) {
                moduleList.add(commodity.getModuleList().get(i));
            }
        }
        // The built-in exam entry uses module id "155", which the click switch matches. It always
        // comes last, so with three course modules its index is 3.
        bean.setModule("155");
        bean.setTitle("试题列表");
        bean.setType("试题");
        moduleList.add(bean);
        // Final so the click listener can capture it; it holds the commodity's "试题" modules as
        // they were at setup time.
        final List<CommodityData.ModuleListBean> examList = new ArrayList<>();
        for (int j = 0; j < commodity.getModuleList().size(); j++) {
            if (commodity.getModuleList().get(j).getType().equals("试题")) {
                examList.add(commodity.getModuleList().get(j));
            }
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (mode == 1) {
            // The only difference between the two branches is which activity is passed to the
            // adapter as the host.
            moduleAdapter = new ModuleAdapter(checkUserData, moduleList, getActivity(), commodity.getCourseid(), commodity, mode, playActivity, kpid);

        } else {
            moduleAdapter = new ModuleAdapter(checkUserData, moduleList, getActivity(), commodity.getCourseid(), commodity, mode, catalogueActivity, kpid);
        }
        recyclerView.setAdapter(moduleAdapter);
        moduleAdapter.setModuleClickListener(new ModuleAdapter.ModuleClickListener() {
            @Override
            public void onModuleClick(View v) {
                // The clicked row's layout position is used directly as an index into moduleList,
                // so the rows must stay in the same order as this list.
                int index = recyclerView.getChildLayoutPosition(v);
                String module = moduleList.get(index).getModule();
                // isKey is the expanded flag. It is set only after an expansion has actually
                // happened, so a failed load leaves the module collapsed and the next tap tries
                // again.
                boolean key = moduleList.get(index).isKey();
                switch (module) {
                    // The exam entry expands from the examList collected above, without a request.
                    case "155":
                        if (key) {
                            moduleAdapter.collapseModule(module);
                            moduleAdapter.setExpanded(false);
                            moduleList.get(index).setKey(false);
                        } else {
                            moduleAdapter.expandExamList(index, "155", examList);
                            moduleList.get(index).setKey(true);
                        }
                        break;
                    case "14":
                        if (key) {
                            // Collapsing the chapter module still records its index as the
                            // selected tab.
                            App.selectedTab = index;
                            moduleAdapter.collapseModule(module);
                            moduleAdapter.setExpanded(false);
                            moduleList.get(index).setKey(false);
                        } else {
                            loadKnowPoints(index);
                        }
                        break;
                    default:
                        if (key) {
                            moduleAdapter.collapseModule(module);
                            moduleAdapter.setExpanded(false);
                            moduleList.get(index).setKey(false);
                        } else {
                            loadVideoList(module, index);
                        }
                        break;
                }
            }

            @Override
            public void onModuleLongClick(View v) {

            }
        });
        // Reopening happens only when the host is the play page and the "yes" argument is true;
        // App.selectedTab is -1 when nothing is remembered.
        if (playActivity != null && openSelected) {
            if (App.selectedTab == -1) {
                return;
            }
            // The flag is set on the play activity before the load starts. App.selectedTab must be
            // a valid index into the freshly built moduleList.
            playActivity.autoExpand = true;
            if ("14".equals(moduleList.get(App.selectedTab).getModule())) {
                loadKnowPoints(App.selectedTab);
            } else {
                loadVideoList(moduleList.get(App.selectedTab).getModule(), App.selectedTab);
            }
        }
    }

    /**
     * 【动态视频】获取视频列表方法。
     * <br>封装参数，调用网络请求获取视频列表
     * <br>成功后通知适配器展开这个模块的视频列表。
     *
     * @param module 模块
     * @param index  索引
     */
    public void loadVideoList(final String module, final int index) {
        // The module id is sent as "type", so each module fetches its own video list for the
        // commodity's course.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("courseid", commodity.getCourseid());
        map.put("type", module);
        map.put("ip", LoginChecker.getIpAddress());
        map.put("from", "androidapp");
        // Both the success and the error callbacks hide the loading view again.
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/video/getvideolist", "【动态视频】获取视频列表", map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt returns 0 when errcode is missing, so a response without it
                            // is handled as a success.
                            if (jsonObject.optInt("errcode") == 0) {
                                livePlayback = null;
                                // The whole response object is mapped onto LivePlayback.
                                livePlayback = new Gson().fromJson(jsonObject.toString(), LivePlayback.class);
                                if (livePlayback != null) {//视频列表不为空，直接返回展开
                                    // On success the module is expanded, marked as expanded, and
                                    // its index is remembered for reopening.
                                    moduleAdapter.expandVideoList(index, moduleList.get(index).getModule(), livePlayback);
                                    moduleList.get(index).setKey(true);
                                    App.selectedTab = index;
                                }
                            } else {
                                showToast(jsonObject.optString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; the module stays collapsed.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showToast(R.string.network_error);
                    }
                });

    }

    /**
     * 调用获取章节考点列表接口
     * <br>成功后通知适配器展开这个模块的章节考点列表。
     *
     * @param index 索引
     */
    public void loadKnowPoints(final int index) {
        // Unlike loadVideoList, no module type is sent; the chapter list depends only on the
        // course and the user.
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", commodity.getCourseid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("uid", App.getAccount(context).getUid());
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/knowPoint/getlist", "【章节课】获取章节考点列表", map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("errcode") == 0) {
                                // The whole response is parsed as the chapter and knowledge-point
                                // tree that is passed to expandChapterList.
                                classList = new Gson().fromJson(jsonObject.toString(), ClassListBaen.class);
                                if (classList != null) {
                                    moduleAdapter.expandChapterList(index, moduleList.get(index).getModule(), classList);
                                    moduleList.get(index).setKey(true);
                                    // Remembered so that the play page can reopen this chapter
                                    // module through setupModules.
                                    App.selectedTab = index;
                                }
                            } else {
                                showToast(jsonObject.optString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showToast(R.string.network_error);
                    }
                });
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onStringResponse(String result, int tag) throws Exception {
        super.onStringResponse(result, tag);
    }
}
