/*
 * Shows a grid of home-page icons built from the list of Model entries passed to the two-argument
 * constructor, and sends a tap either to a push-style jump or to a course screen. onCreateView
 * inflates the layout and picks the column count from the course selected in MainActivity. It then
 * binds an IconGridAdapter over that same list. The click handler reads the list by position and
 * uses the host context taken from the container.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.Model;

import adapter.IconGridAdapter;
import util.CourseNavigator;
import util.JumpHelper;

import java.util.List;

/**
 * 首页icon 列表fragment
 */
@SuppressLint("ValidFragment")
public class IconPageFragment extends BaseFragmentNew {
    private RecyclerView recyclerView;
    private List<Model> models;
    private Context hostContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host context comes from the parent view group, and the course branch of the click
        // handler casts it to BaseActivity.
        hostContext = container.getContext();
        View root = inflater.inflate(R.layout.fragment_icon_page, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.icon_rv);
        GridLayoutManager layoutManager = null;
        // A course with template id 1 gives five columns per row; any other template, or no
        // selected course, gives four. For example, eight icons under template 2 fill two rows of
        // four.
        if (MainActivity.homeSelectCourse != null && MainActivity.homeSelectCourse.getTemplateId() == 1) {
            layoutManager = new GridLayoutManager(context, 5);
        } else {
            layoutManager = new GridLayoutManager(context, 4);
        }
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        IconGridAdapter adapter = new IconGridAdapter(models);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemListener(new IconGridAdapter.IconItemListener() {
            @Override
            public void onViewClick(View v) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // A null list or a null entry at the tapped position ends the click without
                // navigating.
                if (models == null || models.get(position) == null) {
                    return;
                }
                // An entry whose push is present and whose isUrl is anything but the string "-1"
                // is passed to JumpHelper as the push's string form. No push, or an isUrl of "-1",
                // opens the course named by the entry's module and title instead.
                if (models.get(position).getPush() != null && !"-1".equals(models.get(position).getPush().getIsUrl())) {
                    JumpHelper.getInstance().jump(hostContext, new JumpParam().setGtPush(models.get(position).getPush().toString()));
                } else {
                    new CourseNavigator(models.get(position).getModule(), models.get(position).getTitle(), (BaseActivity) hostContext).startTargetActivity();
                }
            }
        });
        return root;
    }

    /**
     * Stores the list shared by the adapter and the click handler, and sets the inherited context
     * used to build the grid layout manager.
     */
    @SuppressLint("ValidFragment")
    public IconPageFragment(List<Model> models, Context context) {
        this.models = models;
        this.context = context;
    }

    public IconPageFragment() {
    }
}
