/*
 * Shows a paged list of course commodities for one bigclass and category, and loads it only once
 * the view exists and the page is visible to the user. onCreateView and setUserVisibleHint both
 * call loadWhenReady, which starts a reload only when both flags are true. A swipe or pull refresh
 * resets pageIndex to 1 and load-more raises it. Each success appends a page to courses and posts
 * message 17, whose handler hands the list to the adapter. On failure the page number is rolled
 * back.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.bean.SelectCourseData;
import com.prisavan.view.xlist.XListView;
import com.google.gson.Gson;

import adapter.CourseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;
import util.FileLogger;
import util.HttpRequestHelper;
import util.LoginChecker;

/**
 * 课程列表片段。<br/>
 * 需要传递的参数：
 * <br>大类id</br>
 * <br>学科id</br>
 * <p>视图已创建且用户可见时拉取数据</p>
 */
public class CourseListFragment extends BaseFragmentNew implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private XListView listView;
    private ImageView emptyView;
    private CourseListAdapter courseAdapter;
    private String bigClassId;
    private String categoryId;
    /**
     * One-based page number, sent as "pageindex"; 1 means the list is rebuilt from scratch.
     */
    private int pageIndex = 1;
    /**
     * Number of courses requested per page.
     */
    private int pageSize = 10;
    private List<SelectCourseData.ListBean> courses = new ArrayList<>();

    private boolean visibleToUser = false;
    //惰性模式加载启动条件
    private boolean viewCreated = false;

    /**
     * @param bigClassId 大类id
     * @param categoryId 学科id
     * @return 传递了参数的对象
     */
    public static CourseListFragment newInstance(String bigClassId, String categoryId) {
        // The two ids are read back in onCreate.
        CourseListFragment fragment = new CourseListFragment();
        // 初始化参数
        Bundle args = new Bundle();
        args.putString("bigclassid", bigClassId);
        args.putString("categoryid", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取传递的参数。
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bigClassId = getArguments().getString("bigclassid");
            categoryId = getArguments().getString("categoryid");
        }
    }

    /**
     * 首次创建时初始化视图，随后设置监听与适配器。
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives view re-creation, so the views are looked up and viewCreated is
        // set only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course_list, container, false);
            listView = (XListView) rootView.findViewById(R.id.list_couse_lv);
            emptyView = (ImageView) rootView.findViewById(R.id.no_data);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_refresh);
            refreshLayout.setColorSchemeResources(R.color.theme_bar_title);
            viewCreated = true;
            //视图就绪后，若用户可见则加载
            loadWhenReady();
        }
        refreshLayout.setOnRefreshListener(this);//SwipeRefreshLayout 属性上的监听
        //设置空样式
        listView.setEmptyView(emptyView);
        listView.setPullRefreshEnable(true);//启用下拉刷新
        listView.setPullLoadEnable(true);//启用上拉加载
        listView.setXListViewListener(this);//XListView 属性上的监听
        // A new adapter is created on every call and stays empty until the next message 17 hands
        // it the courses.
        courseAdapter = new CourseListAdapter(context);
        listView.setAdapter(courseAdapter);
        listView.setOnItemClickListener(new CourseListItemClickListener(this));
        emptyView.setOnClickListener(new EmptyClickListener(this));
        return rootView;
    }

    /**
     * 网络可用时跳转课程目录页：{@link CourseCatalogueActivity}。
     * <br>列表带有header，position需减1。
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //网络检测
        if (LoginChecker.isNetworkAvailable(context)) {
            // Position 0 is the list header, so the course index is position - 1. With 10 courses,
            // position 1 opens course 0, position 10 opens course 9, and position 11 (the footer)
            // is ignored.
            if (position != 0 && position <= courses.size()) {
                FileLogger.debug(tag, "-------" + "未改变的position：" + position + "-------");
                position -= 1;
                FileLogger.debug(tag, "-------" + "添加下拉刷新与上拉加载功能导致数组越界，position-1处理，值为：" + position + "-------");
                startActivity(new Intent(getContext(), CourseCatalogueActivity.class)
                        .putExtra("commodityId", courses.get(position).getId()));
            }
        } else {
            showToast(R.string.network_error);
        }
    }

    /**
     * 点击空视图重新加载
     */
    final void onEmptyClick(View view) {
        // Tapping the empty image reloads from page 1.
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before or after the view exists, so loading is deferred until both
        // conditions hold.
        this.visibleToUser = isVisibleToUser;
        loadWhenReady();
    }

    /**
     * 重新请求列表数据。
     */
    private void refresh() {
        // Resets to the first page, so the response replaces the list instead of appending to it.
        pageIndex = 1;
        requestCourses(true);
    }

    /**
     * 请求列表数据
     */
    private void requestCourses(final boolean refresh) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bigclass", bigClassId);
        map.put("categoryid", categoryId);
        map.put("pagesize", String.valueOf(pageSize));
        map.put("pageindex", String.valueOf(pageIndex));
        // The current pageIndex is sent; the success callback reads it again to decide whether to
        // clear the list.
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/commodity/commoditylist", "【选课】获取课程商品列表", map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optInt("errcode") == 0) {
                                //请求成功，结束刷新动画
                                finishLoading(true);
                                // A first-page response clears the old entries, so a refresh does
                                // not duplicate them.
                                if (pageIndex == 1) {
                                    courses.clear();
                                }
                                // Load-more stays enabled only while pages remain. For example,
                                // with pagecount 3, page 2 keeps it on and page 3 turns it off. A
                                // missing pagecount reads as 0 and turns it off.
                                if (pageIndex >= 1 && pageIndex < object.optInt("pagecount")) {
                                    listView.setPullLoadEnable(true);//还有下一页时允许上拉加载
                                } else {
                                    listView.setPullLoadEnable(false);
                                }
                                SelectCourseData courseData = new Gson().fromJson(object.toString(), SelectCourseData.class);
                                // An empty page adds nothing to the list and only shows a toast.
                                if (null != courseData && null != courseData.getList() && courseData.getList().size() > 0) {
                                    courses.addAll(courseData.getList());
                                    // The adapter is updated in handleMessage through message 17,
                                    // not directly in this callback.
                                    handler.obtainMessage(17).sendToTarget();
                                } else {
                                    showToast("暂无课程信息~");
                                }
                            } else {
                                showToast(object.optString("errmsg"));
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
                        // Rolls back the page number and stops the refresh animations.
                        onRequestFailure(0);
                    }
                });
    }

    private void loadOnVisible() {
        //选课页要求重新拉取时请求一次并重置标志
        if (SelectCourseFragment.needReload) {
            refresh();
            SelectCourseFragment.needReload = false;
        } else {
            refresh();
        }
    }

    /**
     * 视图已创建且用户可见时加载数据
     */
    private void loadWhenReady() {
        // Both flags must be true; whichever of onCreateView or setUserVisibleHint happens last
        // triggers the load.
        if (viewCreated && visibleToUser) {
            loadOnVisible();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                courseAdapter.setData(courses);
                // Message 17 is the only place where the adapter receives the courses.
                refreshLayout.setRefreshing(false);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 结束刷新与加载动画
     */
    private void finishLoading(boolean refreshTime) {
        listView.stopRefresh();
        listView.stopLoadMore();
        //更新刷新时间
        if (refreshTime) {
            // The refresh time is shown only after a successful load; failures pass false.
            listView.setRefreshTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        }
        refreshLayout.setRefreshing(false);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Reloads page 1 through the swipe gesture.
        hideLoading();
        requestCourses(false);
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the request asks for the next page; a failure
        // lowers it again.
        pageIndex++;
        requestCourses(false);
    }

    //请求失败时回退页码并结束动画
    @Override
    protected void onRequestFailure(int apiId) {
        ((BaseActivity) getActivity()).hideProgress();
        // The page number is never taken below 1, so a failed first-page load stays on page 1.
        if (pageIndex > 1) {
            pageIndex--;
        }

        finishLoading(false);
    }

    //请求失败时回退页码并结束动画
    @Override
    protected void onRequestError(int apiId) {
        ((BaseActivity) getActivity()).hideProgress();
        if (pageIndex > 1) {
            pageIndex--;
        }

        finishLoading(false);
    }
}
