/*
 * Hands out a freshly allocated bitmap for each request; nothing is reused.
 */
package imagepool;

import android.graphics.Bitmap;

/**
 * 图片变换时取用的位图
 */
public class BitmapPool {

    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
