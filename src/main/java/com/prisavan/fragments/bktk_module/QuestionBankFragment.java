/*
 * Shows the question-bank statistics and module grid for the app's first course, under the exam id
 * taken from the home page. onCreateView wires the ranking and history buttons and the grid, then
 * requests the module list, but only when a course exists. The reply fills the three counters and
 * rebuilds both the models list and the adapter's module list from the same JSON entries, so a
 * grid position indexes models directly. Without a course, the title and statistics keep their
 * layout defaults and no request is made.
 */
package com.prisavan.fragments.bktk_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.QuestionBankStudyHistoryActivity;
import com.prisavan.activities.RankingListActivity;
import com.prisavan.bean.FragmentQuestionBankData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MyCourseNewModel;
import com.prisavan.fragments.BaseFragmentNew;
import com.prisavan.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.QuestionBankAdapter;
import util.CourseNavigator;
import util.HttpRequestHelper;
import util.JumpHelper;

/**
 * 题库：当前科目的做题统计、题库模块、排行榜与做题记录入口
 */
public class QuestionBankFragment extends BaseFragmentNew {
    private TextView countText, accuracyText, daysText;
    private QuestionBankAdapter adapter;
    /**
     * Kept parallel to the adapter's modules, since both are built from the same array in the same
     * order; a clicked grid position therefore picks the matching model.
     */
    private List<MyCourseNewModel> models = new ArrayList<>();
    private String categoryId;
    /**
     * Stays empty when there is no course, so the ranking and history screens then receive an
     * empty course id.
     */
    private String courseId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_bank, container, false);
        HomeSelectCourse.CourseListBean course = App.getInstance().firstCourse;
        categoryId = HomeFragment.getExamId();
        if (course != null) {
            courseId = course.getId();
            ((TextView) rootView.findViewById(R.id.qb_title_tv)).setText(TextUtils.isEmpty(course.getShortTitle()) ? course.getTitle() : course.getShortTitle());
        }
        countText = (TextView) rootView.findViewById(R.id.qb_count_tv);
        accuracyText = (TextView) rootView.findViewById(R.id.qb_accuracy_tv);
        daysText = (TextView) rootView.findViewById(R.id.qb_days_tv);
        rootView.findViewById(R.id.qb_rank_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(context, RankingListActivity.class).putExtra("categoryId", categoryId).putExtra("courseId", courseId));
            }
        });
        rootView.findViewById(R.id.qb_history_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The history screen receives the course id under the lowercase key courseid,
                // while the ranking screen receives it as courseId.
                startActivity(new Intent(context, QuestionBankStudyHistoryActivity.class).putExtra("categoryId", categoryId).putExtra("courseid", courseId));
            }
        });
        GridView gridView = (GridView) rootView.findViewById(R.id.qb_module_gv);
        adapter = new QuestionBankAdapter(context, 1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                MyCourseNewModel model = models.get(position);
                // A module with no push data, or whose push isUrl is "-1", opens the screen chosen
                // by its numeric module code; any other push is handed to JumpHelper in its string
                // form.
                if (model.getPush() == null || "-1".equals(model.getPush().getIsUrl())) {
                    new CourseNavigator(Integer.parseInt(model.getModule()), model.getTitle(), (BaseActivity) getActivity()).startTargetActivity();
                } else {
                    JumpHelper.getInstance().jump(context, new JumpParam().setGtPush(model.getPush().toString()));
                }
            }
        });
        if (course != null) {
            loadModules();
        }
        return rootView;
    }

    private void loadModules() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("market", App.channelName);
        map.put("courseId", courseId);
        map.put("categoryId", categoryId);
        map.put("type", "1");
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/index/getModuleList", "【题库】获取模块", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A server error shows its message and returns before the attachment check, so
                    // the earlier statistics and modules stay on screen.
                    if (object.optInt("errcode") != 0) {
                        showToast(object.optString("errmsg"));
                        return;
                    }
                    // The reply can arrive after the fragment has been detached; stopping here
                    // keeps the callback from touching the views.
                    if (!isAdded()) {
                        return;
                    }
                    countText.setText("累计做题\n" + object.optString("shuatiCount"));
                    accuracyText.setText("正确率\n" + object.optString("accury"));
                    daysText.setText("学习天数\n" + object.optString("studyDay"));
                    JSONArray moduleList = object.optJSONArray("moduleList");
                    List<FragmentQuestionBankData.ModuleListBean> modules = new ArrayList<>();
                    models.clear();
                    Gson gson = new Gson();
                    // The null check in the loop condition turns a missing moduleList into zero
                    // modules rather than an exception.
                    for (int i = 0; moduleList != null && i < moduleList.length(); i++) {
                        // Each entry is parsed twice, once per bean type, which keeps models and
                        // modules at the same length and order.
                        models.add(gson.fromJson(moduleList.get(i).toString(), MyCourseNewModel.class));
                        modules.add(gson.fromJson(moduleList.get(i).toString(), FragmentQuestionBankData.ModuleListBean.class));
                    }
                    adapter.setModules(modules);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a generic toast and leaves the counters unchanged.
                showToast(R.string.network_error);
            }
        });
    }
}
