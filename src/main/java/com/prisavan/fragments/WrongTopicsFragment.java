/*
 * Loads and lists the user's wrong-answer courses inside WrongTopicsAndCollectionActivity.
 * onCreateView inflates the layout and starts requestWrongTopics, which assembles session, user,
 * channel, optional source and course-selection parameters and sends a request tagged with flag 1.
 * handleResponse parses a successful reply with Gson into WrongTopics and passes it to
 * bindWrongTopics, which fills the title, tip and list adapter. The host activity's fromType
 * drives both the request's from parameter and the adapter mode, keeping the two in step.
 */
package com.prisavan.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import adapter.WrongTopicsAdapter;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.WrongTopics;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class WrongTopicsFragment extends BaseFragmentNew{

    /**
     * 错题列表
     */
    private ListView listView;
    private WrongTopicsAdapter adapter;
    private View rootView;
    private TextView titleText,tipsText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wrong_topics_fragment_layout, container, false);
        loadData();
        return rootView;
    }

    private void loadData() {
        requestWrongTopics();
    }

    /**
     * Course selection comes from App's in-memory homeCourses when present, else from the JSON
     * saved under App_category in default SharedPreferences; if neither exists the host is closed
     * and no request is sent.
     */
    private void requestWrongTopics() {
        Map<String, String> param = new HashMap<>();
        param.put("sessionid", App.getAccount(context).getSessionid());
        param.put("uid", App.getAccount(context).getUid());
        param.put("market", App.channelName);
        // from=www is added only when the host's fromType is non-null and non-empty, and the cast
        // requires the host to be a WrongTopicsAndCollectionActivity.
        if (getActivity() != null && !(((WrongTopicsAndCollectionActivity) getActivity()).fromType == null || ((WrongTopicsAndCollectionActivity) getActivity()).fromType.isEmpty())) {
            param.put("from", "www");
        }

        boolean isBackToPrev = false;
        if (App.getInstance().homeCourses == null) {
            SharedPreferences category = PreferenceManager.getDefaultSharedPreferences(context);
            String userCategory = category.getString("App_category", null);
            Gson gson = new Gson();
            // A missing preference gives a null string, which Gson turns into a null object,
            // leading to the else branch.
            HomeSelectCourse courses = gson.fromJson(userCategory, HomeSelectCourse.class);
            if (courses != null) {
                param.put("categoryId", "" + courses.getCategoryId());
                param.put("courseIds", courses.getCourseIds());
            } else {
                Objects.requireNonNull(getActivity()).finish();
                Toast toast = Toast.makeText(context, "本地配置出现异常，请重新打开App.", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // The flag stops the request below, since the screen is already closing.
                isBackToPrev = true;
            }
        } else {
            param.put("categoryId", "" + App.getInstance().homeCourses.getCategoryId());
            param.put("courseIds", App.getInstance().homeCourses.getCourseIds());
        }

        if (!isBackToPrev) {
            // A loading indicator is shown before sending, and flag 1 matches the check in
            // handleResponse.
            showLoading(false);
            sendRequest(App.serverBaseUrl + "/myStudyCenter/findWrongQuestionList", "【错题与收藏】错题课程列表", param, 1);
        }
    }

    @Override
    protected void handleResponse(JSONObject response, int flag) throws Exception {
        // Only a zero errcode on flag 1 is bound; optInt also yields 0 when errcode is absent, and
        // any other response is ignored here.
        if (response.optInt("errcode") == 0 && flag == 1) {
            Gson gson = new Gson();
            WrongTopics wrongTopics = gson.fromJson(response.toString(), WrongTopics.class);

            bindWrongTopics(rootView, wrongTopics);

        }
    }

    /**
     * Binds into the fragment's root view passed in from handleResponse.
     */
    private void bindWrongTopics(final View view, final WrongTopics wrongTopics) {

        titleText=(TextView) view.findViewById(R.id.wrong_title_tv);
        titleText.setText(wrongTopics.getExamTitle());
        tipsText=(TextView) view.findViewById(R.id.tips_wrong_tv);
        tipsText.setText(wrongTopics.getTip());

         listView=(ListView) view.findViewById(R.id.wrong_topics_lv);
          if (getActivity() != null) {
              // The adapter mode mirrors the request: "www" when fromType is non-empty, otherwise
              // an empty string, which is also used when the fragment has no activity.
              if (!(((WrongTopicsAndCollectionActivity) getActivity()).fromType == null || ((WrongTopicsAndCollectionActivity) getActivity()).fromType.isEmpty())) {
                  adapter=new WrongTopicsAdapter(context,wrongTopics,"www");
              }else{
                  adapter=new WrongTopicsAdapter(context,wrongTopics,"");
              }
          }else {
              adapter=new WrongTopicsAdapter(context,wrongTopics,"");
          }
         listView.setAdapter(adapter);

    }
}
