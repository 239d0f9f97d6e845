/*
 * Shows a three-page ViewPager of course lists, with a tab strip of labels and underline views
 * kept in step with the current page. onCreate builds the fragment list first and the views
 * second, because the pager adapter is created from that list. Page changes, whether from a swipe
 * or a label tap, go through highlightTab. An incoming "state" extra can pick the starting page. A
 * RESULT_OK from a launched activity is passed back to this activity's caller, which then closes.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.fragments.AvailableCoursesFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import adapter.CoursePagerAdapter;
import util.StatusBarUtil;

public class MyVIPCourseActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView myCoursesLabel, expiredLabel, freezeLabel;
    private View myCoursesLine, expiredLine, freezeLine;
    private Fragment myCoursesFragment, expiredFragment, freezeFragment;
    /**
     * Pager pages in tab order; initFragments fills this before initViews hands it to the adapter.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_course);
        initFragments();
        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        myCoursesLabel = findViewById(R.id.lbl_Mycourses);
        expiredLabel = findViewById(R.id.lbl_MyCourseExpired);
        freezeLabel = findViewById(R.id.lbl_MyCourseFreeze);
        myCoursesLine = findViewById(R.id.line_lbl_Mycourses);
        expiredLine = findViewById(R.id.line_lbl_MyCourseExpired);
        freezeLine = findViewById(R.id.line_lbl_MyCourseFreeze);

        // Set up ViewPager
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), fragments));

        // Set click listeners for tabs
        myCoursesLabel.setOnClickListener(this);
        expiredLabel.setOnClickListener(this);
        freezeLabel.setOnClickListener(this);

        // Update tab selection when the page changes
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls that change the page, so the tab
                // strip follows either.
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Handle state-based page selection
        if (getIntent() != null && getIntent().getStringExtra("state") != null) {
            // Maps the extra to a page: "3" opens page 2 (the fragment built with 3) and "2" opens
            // page 1; any other value, or no extra, stays on page 0.
            if (getIntent().getStringExtra("state").equals("3")) {
                viewPager.setCurrentItem(2);
            } else if (getIntent().getStringExtra("state").equals("2")) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Resets all three labels to enabled and all underlines to the grey colour, then marks the
     * selected tab by disabling its label and colouring its underline; a position outside 0..2
     * leaves every tab in the reset state.
     */
    private void highlightTab(int position) {
        // Reset all tabs
        myCoursesLabel.setEnabled(true);
        expiredLabel.setEnabled(true);
        freezeLabel.setEnabled(true);
        myCoursesLine.setBackgroundColor(getResources().getColor(R.color.ge6e6e6));
        expiredLine.setBackgroundColor(getResources().getColor(R.color.ge6e6e6));
        freezeLine.setBackgroundColor(getResources().getColor(R.color.ge6e6e6));

        // Highlight the selected tab
        if (position == 0) {
            myCoursesLabel.setEnabled(false);
            myCoursesLine.setBackgroundColor(Color.parseColor("#ffaf02"));
        } else if (position == 1) {
            expiredLabel.setEnabled(false);
            expiredLine.setBackgroundColor(Color.parseColor("#ffaf02"));
        } else if (position == 2) {
            freezeLabel.setEnabled(false);
            freezeLine.setBackgroundColor(Color.parseColor("#ffaf02"));
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Each fragment gets a different argument, 1 to 3, in the same order as the tabs and
        // pages.
        myCoursesFragment = AvailableCoursesFragment.newInstance(1);
        fragments.add(myCoursesFragment);
        expiredFragment = AvailableCoursesFragment.newInstance(2);
        fragments.add(expiredFragment);
        freezeFragment = AvailableCoursesFragment.newInstance(3);
        fragments.add(freezeFragment);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Tries light status-bar mode first; a fixed fallback colour is set only when that call
        // reports failure.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(MyVIPCourseActivity.this, 1426063360);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.lbl_Mycourses:
                // highlightTab is also called directly because onPageSelected does not fire when
                // the tapped tab's page is already current.
                viewPager.setCurrentItem(0);
                highlightTab(0);
                break;
            case R.id.lbl_MyCourseExpired:
                viewPager.setCurrentItem(1);
                highlightTab(1);
                break;
            case R.id.lbl_MyCourseFreeze:
                viewPager.setCurrentItem(2);
                highlightTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result from any started activity is handed, with its data, to whoever
        // started this screen, and this screen closes; other results are ignored.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            this.finish();
        }
    }
}
