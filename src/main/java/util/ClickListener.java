/*
 * Click listener that drops clicks arriving within one second of the last accepted click, then
 * passes accepted ones down a chain of overridable methods.
 */
package util;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 防止重复点击：间隔小于 MIN_CLICK_DELAY 的点击被忽略。
 * 子类重写 onViewClick / onSingleClick / onClickView 其中之一。
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * Each listener instance keeps its own time, so separate views do not block each other.
     */
    private long lastClickTime = 0;

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is told about every click, including those that are then ignored.
        VdsAgent.onClick(this, v);
        long now = System.currentTimeMillis();
        // The first click always passes because the time starts at 0. Example: clicks at t and
        // t+500 ms accept only the first; a click at t+1000 ms passes.
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public void onViewClick(View v) {
        // Each step forwards to the next unless a subclass overrides it, so only one of the three
        // methods needs overriding.
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onClickView(v);
    }

    public void onClickView(View v) {
    }
}
