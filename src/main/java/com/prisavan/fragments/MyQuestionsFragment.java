/*
 * Lists the user's questions in four tabs, where each tab index selects a state value sent to the
 * server. A tab tap recolours the tabs and sends a request through sendRequest, with the index as
 * the request id. handleResponse then rewrites every tab label with its count and refills the
 * shared rows list in place. The SimpleAdapter reads each row's title and info into a two-line
 * item. The first tab loads when the view is created.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.MyQuestions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的提问：按状态（全部、1待回复、2进行中、3已完成）列出向老师提的问题和回复，新回复带未读标记
 */
public class MyQuestionsFragment extends BaseFragmentNew {
    /**
     * Parallel to LABELS and tabs by index; index 0 sends an empty state for all questions.
     */
    private static final String[] STATES = {"", "1", "2", "3"};
    private static final String[] LABELS = {"全部", "待回复", "进行中", "已完成"};
    /**
     * One slot per state, so the tab container in the layout must have at least four children in
     * the same order.
     */
    private TextView[] tabs = new TextView[STATES.length];
    /**
     * The SimpleAdapter keeps this exact list, so it is cleared and refilled rather than replaced.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter questionAdapter;

    /**
     * @param showBack 独立页面（QuizActivity）中显示返回
     */
    public static MyQuestionsFragment newInstance(boolean showBack) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_questions, container, false);
        View back = rootView.findViewById(R.id.my_questions_back_iv);
        // The back button is visible only when newInstance was given true; without arguments it is
        // hidden.
        back.setVisibility(getArguments() != null && getArguments().getBoolean("showBack") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        ViewGroup tabsLayout = (ViewGroup) rootView.findViewById(R.id.my_questions_tabs_ll);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = (TextView) tabsLayout.getChildAt(i);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    loadQuestions(index);
                }
            });
        }
        ListView questionListView = (ListView) rootView.findViewById(R.id.my_questions_lv);
        questionAdapter = new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "info"}, new int[]{android.R.id.text1, android.R.id.text2});
        questionListView.setAdapter(questionAdapter);
        questionListView.setEmptyView(rootView.findViewById(R.id.my_questions_empty_tv));
        // Initial load of the all tab, which also highlights it.
        loadQuestions(0);
        return rootView;
    }

    /**
     * 获取某个状态的提问记录
     */
    private void loadQuestions(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // Only the tapped tab gets the theme colour; the rest are reset.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme_bar_title : R.color.g333333));
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("state", STATES[index]);
        // The tab index is passed as the request id; handleResponse does not read it.
        sendRequest(App.serverBaseUrl + "/userInfo/getMyQuestions", "【我的提问】提问记录", params, index);
    }

    @Override
    protected void handleResponse(JSONObject json, int apiId) throws Exception {
        MyQuestions myQuestions = new Gson().fromJson(json.toString(), MyQuestions.class);
        // Counts are ordered to match LABELS: total, pending, ongoing, completed.
        String[] counts = {myQuestions.getRecordcount(), myQuestions.getAddcount(), myQuestions.getOngoingcount(), myQuestions.getCompletecount()};
        for (int i = 0; i < tabs.length; i++) {
            // For example, a pending count of 3 gives the label 待回复(3).
            tabs[i].setText(LABELS[i] + "(" + counts[i] + ")");
        }
        rows.clear();
        for (MyQuestions.ListBean question : myQuestions.getList()) {
            Map<String, String> row = new HashMap<>();
            // Questions whose isRead is "0" get the new reply prefix.
            row.put("title", ("0".equals(question.getIsRead()) ? "[新回复] " : "") + question.getProblem_title());
            // Info has three lines: the description, then the waiting note or the worker's reply
            // with its time, then the course name and the time the question was added.
            row.put("info", question.getProblem_description() + "\n"
                    + (TextUtils.isEmpty(question.getReply_content()) ? "等待老师回复"
                    : question.getWorkername() + "回复：" + question.getReply_content() + "  " + question.getReplytime()) + "\n"
                    + question.getCourseName() + "  " + question.getAddtime());
            rows.add(row);
        }
        // Needed because the list changed in place beneath the adapter.
        questionAdapter.notifyDataSetChanged();
    }
}
