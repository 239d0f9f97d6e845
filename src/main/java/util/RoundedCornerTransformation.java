/*
 * Redraws a bitmap with rounded corners, using a corner radius given in dp and converted to pixels
 * at construction. transform ignores the requested output size and draws the source at its own
 * size into a pooled or newly allocated ARGB_8888 bitmap. getId returns the class name followed by
 * the rounded pixel radius, so instances with different radii report different ids.
 */
package util;

import imagepool.BitmapPool;
import imagetransform.BitmapTransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundedCornerTransformation extends BitmapTransform {
        private float radius = 0f;

        public RoundedCornerTransformation(Context context, int radiusDp) {
            super(context);
            this.radius = DensityInputFilters.dpToPx(context, radiusDp);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCorners(pool, toTransform);
        }

        private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            //设置为ARGB_8888获得原始图片32位色
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            // When the pool returns null, a new bitmap of the source's size is allocated instead.
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            //在和原始图片一样大小的位图result上绘制
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            //用原图建立着色器
            BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            //paint填充 setAntiAlias:去除锯齿
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            //绘制圆角矩形
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }
