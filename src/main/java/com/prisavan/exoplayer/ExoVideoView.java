/*
 * Video area that draws a black frame with a centred white message and a small pause/stop bar in
 * the bottom-end corner, but plays nothing. A tap on the frame goes to PlayClickListener, which
 * the overridden setOnClickListener wraps in ClickForwardListener. onPlayClick only swaps the
 * message text. The pause and stop handlers and the four activity lifecycle hooks have empty
 * bodies.
 */
package com.prisavan.exoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频播放区域。本应用没有可用的播放器，点击播放时只提示视频无法播放。
 */
public class ExoVideoView extends FrameLayout {

    /**
     * 播放事件的接收方，见 {@link PlaybackEvents}。
     */
    public interface PlaybackListener {
    }

    private final TextView messageView;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("点击播放");
        // MATCH_PARENT on both axes with centre gravity keeps the message in the middle of the
        // whole frame.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 控制条：暂停、停止
        LinearLayout controls = new LinearLayout(context);
        controls.addView(newControl(context, "暂停"));
        controls.addView(newControl(context, "停止"));
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Index 0 is pause and index 1 is stop only because of the add order above; reordering
        // those addView calls swaps the handlers.
        controls.getChildAt(0).setOnClickListener(new PauseClickListener(this));
        controls.getChildAt(1).setOnClickListener(new StopClickListener(this));
        // This goes through the override below, so the play listener ends up wrapped; a later
        // setOnClickListener call by a caller replaces it, since a View holds one click listener.
        setOnClickListener(new PlayClickListener(this));
    }

    private TextView newControl(Context context, String text) {
        TextView control = new TextView(context);
        control.setTextColor(Color.WHITE);
        // setPadding takes raw pixels, so the control size is not scaled for screen density.
        control.setPadding(24, 12, 24, 12);
        control.setText(text);
        return control;
    }

    /**
     * 调用方的点击监听经 {@link #forwardClick} 转交。
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(new ClickForwardListener(this, l));
    }

    /**
     * 把点击转给调用方的监听。
     */
    public void forwardClick(View.OnClickListener listener, View v) {
        // A null listener turns the click into a no-op.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void onPlayClick(View v) {
        messageView.setText("视频暂时无法播放");
    }

    /**
     * 没有正在播放的视频，暂停无事可做。
     */
    public void onPauseClick(View v) {
    }

    /**
     * 没有正在播放的视频，停止无事可做。
     */
    public void onStopClick(View v) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }
}
