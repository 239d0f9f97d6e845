/*
 * Shows two high-frequency lists, error-prone items and exam points, from one server response
 * parsed into a HighQuestion. On a tap, each list checks its own bought flag. A flag of "1" starts
 * an exam of module 21 or 20 for the item; any other value opens SelectServicesActivity to buy
 * that module.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisavan.R;
import com.prisavan.bean.HighQuestion;

import java.util.HashMap;

import org.json.JSONObject;

import adapter.ErrorListAdapter;
import adapter.KnowPointAdapter;
import util.ExamLauncher;

/**
 * 高频题库（课程导航打开，extras：courseId、type、typeTitle）：高频易错（模块21）与高频考点（模块20）两个列表，
 * 未开通的列表带锁，点开去购买；已开通的按易错类型/考点类型开始做题
 */
public class HighFrequencyQuestionBankActivity extends UnitListActivity {
    /**
     * Starts as an empty HighQuestion and is replaced whole in showUnits. The click handlers
     * always read the current object.
     */
    private HighQuestion question = new HighQuestion();
    private ListView errorListView, knowPointListView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_high_frequency;
    }

    @Override
    protected void initList() {
        errorListView = (ListView) findViewById(R.id.high_error_lv);
        knowPointListView = (ListView) findViewById(R.id.high_point_lv);
        errorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HighQuestion.ErrListBean errListBean = question.getErrList().get(position);
                if ("1".equals(question.getIsbuyErrList())) {
                    // The exam takes the item's own title, not the page title, and errType is the
                    // value passed to start.
                    new ExamLauncher(HighFrequencyQuestionBankActivity.this, 21, errListBean.getTitle(), courseId).start(errListBean.getErrType());
                } else {
                    // The exam-point list's flag is passed as the other half, so the purchase page
                    // can offer both modules.
                    buy("21", question.getIsbuyKnowPointList());
                }
            }
        });
        knowPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HighQuestion.KnowPointListBean knowPointListBean = question.getKnowPointList().get(position);
                if ("1".equals(question.getIsbuyKnowPointList())) {
                    new ExamLauncher(HighFrequencyQuestionBankActivity.this, 20, knowPointListBean.getTitle(), courseId).start(knowPointListBean.getKnowPointType());
                } else {
                    buy("20", question.getIsbuyErrList());
                }
            }
        });
    }

    /**
     * 购买高频模块，另一半也未开通时可同时购买
     */
    private void buy(String module, String otherBuy) {
        Intent intent = new Intent(context, SelectServicesActivity.class);
        intent.putExtra("module", module);
        intent.putExtra("fromid", 3);
        // highBuy is true when the other module is not bought. For example, an unbought error list
        // with exam points at "1" gives highBuy false for module 21.
        intent.putExtra("highBuy", !"1".equals(otherBuy));
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }

    @Override
    protected void loadUnits() {
        requestUnits("/study/getHighFrequencyList", "【高频题库】获取高频易错与考点列表", new HashMap<String, String>());
    }

    @Override
    protected void showUnits(JSONObject jsonObject) {
        // The whole response maps onto HighQuestion, and new adapters are set so the lists show
        // the new object.
        question = new Gson().fromJson(jsonObject.toString(), HighQuestion.class);
        errorListView.setAdapter(new ErrorListAdapter(question, context));
        knowPointListView.setAdapter(new KnowPointAdapter(question, context));
        // The tips view shows only when both lists are empty; a single non-empty list hides it.
        boolean empty = question.getErrList().isEmpty() && question.getKnowPointList().isEmpty();
        tipsView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
