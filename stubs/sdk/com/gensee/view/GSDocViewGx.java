// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文档（PPT）显示区域：没有文档服务，只是一块空白视图。
 */
public class GSDocViewGx extends View {

    private boolean touchForbidden;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchforbidden(boolean forbidden) {
        this.touchForbidden = forbidden;
    }
}
