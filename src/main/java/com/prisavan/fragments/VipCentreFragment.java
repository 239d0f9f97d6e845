/*
 * Shows one page of a member-centre module grid holding at most two modules from one group in the
 * hosting VipCentreActivity's vipCentreData. bindGrid reads the page position and group
 * listPosition arguments, copies the modules at indices 2*position and 2*position+1 when they
 * exist, and hands them to a ModuleAdapter2 on the grid. Tapping a cell turns that module's link
 * fields into a CourseNavigator, tags it with the activity's courseId and starts the target
 * screen.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import adapter.ModuleAdapter2;

import com.prisavan.R;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.bean.VipCentreAllData;
import com.prisavan.tools.myGridView.MyGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import util.CourseNavigator;

/**
 * 会员中心模块碎片
 */
public class VipCentreFragment extends BaseFragmentNew {
    private View rootView; //根View
    private MyGridView gridView;
    private ModuleAdapter2 adapter;
    private int position = 0; //当前所在位置
    private int listPosition = 0; //父节点的位置
    private VipCentreActivity activity;
    private List<VipCentreAllData.ListBean.ModuleListBeanX> moduleList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_vip_centre, null);
        activity = (VipCentreActivity) getActivity();
        bindGrid();
        return rootView;
    }

    private void bindGrid() {
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            listPosition = getArguments().getInt("listPosition");

        }
        // The list is reused and emptied rather than replaced, so a repeated bind cannot keep
        // entries from an earlier page.
        if (moduleList == null) {
            moduleList = new ArrayList<>();
        } else {
            moduleList.clear();
        }

        // Each page takes two consecutive modules: page 0 takes indices 0 and 1, page 2 takes 4
        // and 5; with five modules page 2 gets only index 4, because 5 fails the bound check
        // below.
        if (position*2<activity.vipCentreData.getList().get(listPosition).getModuleList().size()) {
            moduleList.add(activity.vipCentreData.getList().get(listPosition).getModuleList().get(position*2));
        }
        if (position*2+1<activity.vipCentreData.getList().get(listPosition).getModuleList().size()) {
            moduleList.add(activity.vipCentreData.getList().get(listPosition).getModuleList().get(position*2+1));
        }

        gridView = (MyGridView) rootView.findViewById(R.id.id_my_grid);
        adapter = new ModuleAdapter2(activity);
        gridView.setAdapter(adapter);
        adapter.setData(moduleList);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Cells whose module string is null or empty ignore the tap.
                if (moduleList.get(position).getModule() != null && !moduleList.get(position).getModule().isEmpty()) {
                    CourseNavigator nav;
                    if (moduleList.get(position).getIsUpdate() != null && !moduleList.get(position).getIsUpdate().isEmpty()) {
                        // An isUpdate of "1" sends a fixed link code and ignores the module
                        // string; any other non-empty value parses the module string below.
                        if (moduleList.get(position).getIsUpdate().equals("1")) {
                            nav = new CourseNavigator(-1 + 4356, moduleList.get(position).getTitle(), activity);
                        } else {
                            // A comma-separated module uses only its first entry, e.g. "12,34"
                            // gives link 12; otherwise the whole string is parsed, so it must be a
                            // plain integer or parseInt throws.
                            if (moduleList.get(position).getModule().contains(",")) {
                                String[] split = moduleList.get(position).getModule().split(",");
                                nav = new CourseNavigator(Integer.parseInt(split[0]), moduleList.get(position).getTitle(), activity);
                            } else {
                                int link = Integer.parseInt(moduleList.get(position).getModule());
                                nav = new CourseNavigator(link, moduleList.get(position).getTitle(), activity);
                            }
                        }
                    } else {
                        // With no isUpdate flag the first comma-separated part is used; splitting
                        // a string without commas yields the string itself, so "7" gives link 7.
                        int link = Integer.parseInt(moduleList.get(position).getModule().split(",")[0]);
                        nav = new CourseNavigator(link, moduleList.get(position).getTitle(), activity);
                    }
                    nav.setCourseId(activity.courseId);
                    nav.startTargetActivity();
                }
            }
        });
    }
}
