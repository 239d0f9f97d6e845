// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频画面区域：没有播放服务，只是一块空白视图。
 */
public class GSGLVideoView extends View {

    public GSGLVideoView(Context context) {
        super(context);
    }

    public GSGLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
