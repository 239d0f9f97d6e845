/*
 * Base for bitmap transforms such as rounding. transform(Bitmap) fills in the shared BitmapPool
 * and the source's own size as the output size, then calls the subclass's four-argument method.
 */
package imagetransform;

import android.content.Context;
import android.graphics.Bitmap;

import imagepool.BitmapPool;

/**
 * 图片变换（圆角等）的基类
 */
public abstract class BitmapTransform {
    private final BitmapPool pool = new BitmapPool();

    public BitmapTransform(Context context) {
    }

    public Bitmap transform(Bitmap source) {
        // The output size always equals the source size on this path.
        return transform(pool, source, source.getWidth(), source.getHeight());
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    /**
     * Subclasses return a string that identifies the transform.
     */
    public abstract String getId();
}
