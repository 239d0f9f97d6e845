/*
 * Lists the teachers of a course product, or the single teacher of an evaluation video, and opens
 * a teacher's detail page on tap. onCreateView reads commodityData and motionVideoData from the
 * arguments. setupViews uses the commodity's teacher list when it is non-empty, and otherwise
 * builds one TeacherBean copied from the evaluation detail. The click handler reads the same
 * teachers list by position and needs the user to be logged in before it opens
 * TeacherDetailsActivity.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.prisavan.R;
import com.prisavan.activities.TeacherDetailsActivity;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.MotionVideoData;
import com.prisavan.view.MyListView;

import adapter.TeacherAdapter;
import util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师介绍fragment
 */
public class IntroductionTeachersFragment extends BaseFragmentNew {

    private MyListView listView;
    private LinearLayout emptyView;
    private TeacherAdapter teacherAdapter;
    private CommodityData commodityData;
    /**
     * Starts empty so that the evaluation branch can add to it and the click handler can index it;
     * it is replaced by the commodity's own list when that list has entries.
     */
    private List<CommodityData.TeacherBean> teachers = new ArrayList<>();
    private MotionVideoData motionVideoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_introduction_teachers, null, false);
        if (getArguments() != null) {
            commodityData = (CommodityData) getArguments().getSerializable("commodityData");
            motionVideoData = (MotionVideoData) getArguments().getSerializable("motionVideoData");
        }
        setupViews(root);
        return root;
    }

    private void setupViews(View view) {
        listView = (MyListView) view.findViewById(R.id.id_child_list_view);
        emptyView = (LinearLayout) view.findViewById(R.id.no_data);
        // The adapter is bound before the data is chosen; when no teacher is found, setData is
        // never called and the list shows the no_data view.
        teacherAdapter = new TeacherAdapter(context);
        listView.setAdapter(teacherAdapter);
        listView.setEmptyView(emptyView);
        // Commodity teachers take priority. The evaluation branch runs only when the commodity
        // list is absent or empty and the evaluation detail carries a teacher id.
        if (commodityData != null && commodityData.getTeachers() != null && commodityData.getTeachers().size() > 0) {
            teachers = commodityData.getTeachers();
        }else if (motionVideoData != null && motionVideoData.getEvaluationDetail() != null && motionVideoData.getEvaluationDetail().getTeacherid() != null){
            CommodityData.TeacherBean teacherBean = new CommodityData.TeacherBean();
            teacherBean.setMainspeak(motionVideoData.getEvaluationDetail().getMainspeak());
            teacherBean.setTeacherDetail(motionVideoData.getEvaluationDetail().getTeacherDetail());
            teacherBean.setTeacherIcon(motionVideoData.getEvaluationDetail().getTeacherIcon());
            teacherBean.setTeacherid(motionVideoData.getEvaluationDetail().getTeacherid());
            teacherBean.setTeacherName(motionVideoData.getEvaluationDetail().getTeacherName());
            // An average rating of 0 is written back as 5 on the evaluation itself, so an unrated
            // teacher shows "5", passed as a string.
            if (motionVideoData.getEvaluationDetail().getEvaluation().getAvgXing() == 0){
                motionVideoData.getEvaluationDetail().getEvaluation().setAvgXing(5);
            }
            teacherBean.setAvgXing(motionVideoData.getEvaluationDetail().getEvaluation().getAvgXing()+"");
            teachers.add(teacherBean);
        }
        if (teachers != null && teachers.size() > 0) {
            teacherAdapter.setData(teachers);
        }

        // Item taps go to a TeacherItemClickListener built with this fragment; the package-visible
        // onTeacherClick below takes the same arguments as an item click.
        listView.setOnItemClickListener(new TeacherItemClickListener(this));
    }

    final void onTeacherClick(AdapterView<?> parent, View view, int position, long id) {
        // A null entry at the tapped position shows a no-details toast instead of opening
        // anything.
        if (teachers.get(position) == null) {
            showToast("暂无教师详细信息~");
            return;
        }
        // Logged-out users are sent to login; logged-in users open the detail page keyed by the
        // extra teacher_ID.
        if (LoginChecker.isLoggedIn(context)) {
            Intent intent = new Intent(getActivity(), TeacherDetailsActivity.class);
            intent.putExtra("teacher_ID", teachers.get(position).getTeacherid());
            startActivity(intent);
        } else {
            goLogin();
        }

    }
}
