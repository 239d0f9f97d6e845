/*
 * Places the fragment built by MyQuestionsFragment.newInstance(true) in the twFl container and
 * sets a light status bar.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.prisavan.R;
import com.prisavan.fragments.MyQuestionsFragment;

import util.StatusBarUtil;

/**
 * 习题页面
 */

public class QuizActivity extends BaseActivity {

    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        showMyQuestionsFragment();
    }

    private void showMyQuestionsFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.twFl, MyQuestionsFragment.newInstance(true));
        // Unlike commit, this does not throw if the activity state has already been saved, though
        // the change can then be lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // 是否有必要申请权限
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

}
