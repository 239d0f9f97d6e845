// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.player;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSGLVideoView;

/**
 * 直播播放器：直播服务不存在，绑定的视图始终空白。
 */
public class Player {

    private GSDocViewGx docView;
    private GSGLVideoView videoView;

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setGSVideoView(GSGLVideoView videoView) {
        this.videoView = videoView;
    }
}
