// Stand-in for the GrowingIO analytics SDK; the real SDK is not served by any package registry.
package com.growingio.android.sdk.autoburry;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Toast;

/**
 * 埋点回调：分析服务不存在，所有调用都不记录任何东西。
 */
public final class VdsAgent {

    private VdsAgent() {
    }

    /**
     * This stub drops the click, unlike GrowingIO, whose agent records each instrumented click as
     * an analytics event.
     */
    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onChildClick(Object listener, ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
    }

    public static void onGroupClick(Object listener, ExpandableListView parent, View view, int groupPosition, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton buttonView, boolean isChecked) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }
}
