/*
 * Shows a list of live sessions and, depending on a list type, either opens a tapped session or
 * shows a toast saying why it cannot be watched. newInstance puts the LiveList and type in the
 * arguments, and onCreate reads them back. onCreateView wires the tap handler and calls setupList,
 * which copies the sessions, scrolls to the first one not yet ended and schedules refreshTask.
 * refreshTask updates the visible rows, first after one second and then every 30 seconds, until
 * onDestroy removes it.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.LiveList;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import adapter.LiveListAdapter;
import util.LivePlayHelper;

import java.text.ParseException;
import java.util.ArrayList;

/***
 * 直播列表fragment
 */

public class LiveModuleListFragment extends BaseFragmentNew {

    /**
     * Defaults to 0 here, but becomes 1 when arguments exist without a type; any value other than
     * 1 or 2 makes taps do nothing.
     */
    private int listType = 0;   //     1 ：点击进入直播 2：点击仅提示
    private MyListView listView;
    private LiveListAdapter liveListAdapter;
    private ArrayList<LiveList.Vip_list> vipList;
    private LiveList liveList;

    public static LiveModuleListFragment newInstance(LiveList liveList, int listType) {
        LiveModuleListFragment liveModuleListFragment = new LiveModuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("livemodulelist", liveList);
        bundle.putInt("type", listType);
        liveModuleListFragment.setArguments(bundle);
        return liveModuleListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveList = (LiveList) getArguments().getSerializable("livemodulelist");
            listType = getArguments().getInt("type", 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_module_list, null);
        listView = (MyListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The tapped item is read from the adapter view rather than from vipList.
                LiveList.Vip_list vip_list = (LiveList.Vip_list) parent.getItemAtPosition(position);
                if (listType == 1) {
                    openLiveVideo(vip_list);
                } else if (listType == 2) {
                    showLockedToast(vip_list);
                }
            }

        });
        setupList();
        return view;
    }

    private void showLockedToast(LiveList.Vip_list vip_list) {
        // The toast depends on homeLiveModuleDateLately: "1", "0" or null say the session must be
        // bought first, and any other value says the live has not started yet.
        String timeLable = vip_list.getHomeLiveModuleDateLately();
        if (timeLable != null) {
            if (timeLable.equals("1") || timeLable.equals("0")) {
                CustomToast toast = CustomToast.create(context, "购买后才能观看", 1);
                toast.show();
                VdsAgent.showToast((Toast) toast);
            } else {
                CustomToast toast = CustomToast.create(context, "直播暂未开始~", 1);
                toast.show();
                VdsAgent.showToast((Toast) toast);
            }
        } else {
            CustomToast toast = CustomToast.create(context, "购买后才能观看", 1);
            toast.show();
            VdsAgent.showToast((Toast) toast);
        }
    }

    /**
     * 跳转到直播界面
     */
    private void openLiveVideo(LiveList.Vip_list vip_list) {
        // The context must be a BaseActivity. The helper is built from the session's channel
        // number, type, course id and name, and reloadLiveUrl is then called on it.
        LivePlayHelper helper = new LivePlayHelper((BaseActivity) context, vip_list.getChannelNumber(), vip_list.getType(), vip_list.getCourseId(), vip_list.getCourseName());
        helper.reloadLiveUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops the refresh cycle, which otherwise reposts itself after
        // every run.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    private void setupList() {
        vipList = new ArrayList<>();
        // setupList needs liveList, which is only set when arguments were present. A null or empty
        // vip_list leaves vipList empty, so no refresh is scheduled.
        if (liveList.getVip_list() != null && liveList.getVip_list().size() > 0) {
            for (int i = 0; i < liveList.getVip_list().size(); i++) {
                LiveList.Vip_list vip_list = liveList.getVip_list().get(i);
                vipList.add(vip_list);
            }
        }
        liveListAdapter = new LiveListAdapter(context, vipList);
        listView.setAdapter(liveListAdapter);
        // Finds the first session whose end time is now or later; with end dates of yesterday, one
        // hour from now and tomorrow, selectedPosition becomes 1. A ParseException leaves deadline
        // at 0, which is in the past, so that session is skipped. If every session has ended,
        // selectedPosition keeps its earlier static value.
        for (int i = 0; i < vipList.size(); i++) {
            LiveList.Vip_list vip_list = (LiveList.Vip_list) vipList.get(i);
            long deadline = 0;
            try {
                deadline = vip_list.getEndDate().getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (deadline - System.currentTimeMillis() >= 0) {
                selectedPosition = i;
                break;
            }
        }

        listView.setSelection(selectedPosition);
        if (vipList.size() > 0) {
            // The first refresh runs one second after setup; each run then schedules the next 30
            // seconds later.
            handler.postDelayed(refreshTask, 1000);
        }
    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Only on-screen rows are refreshed. Each visible child is paired with its adapter
            // position i, and its tag is cast to LiveViewHolder, so every row view must carry that
            // holder as its tag.
            int firstPosition = listView.getFirstVisiblePosition();
            int endPosition = listView.getLastVisiblePosition();
            // A negative last position, as before any rows are laid out, skips the update but
            // still reposts the task.
            if (endPosition >= 0) {
                for (int i = firstPosition; i <= endPosition; i++) {
                    View view = listView.getChildAt(i - firstPosition);
                    if (view != null) {
                        Object o = view.getTag();
                        liveListAdapter.updateItem(i, (LiveListAdapter.LiveViewHolder) o);
                    }
                }
            }
            handler.postDelayed(this, 30 * 1000);
        }
    };

    /**
     * Static, so the scroll target carries across instances and is replaced only when a session
     * that has not yet ended is found.
     */
    public static int selectedPosition;
}
