/*
 * Small builder that puts an image into an ImageView from a resource id or from a URL. The URL is
 * loaded through the app's shared Volley ImageLoader, with optional placeholder and error
 * resources.
 */
package image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.prisavan.App;

/**
 * 图片加载：ImageLoader.with(context).load(url 或 资源id).placeholder(..).error(..).into(imageView)，
 * 网络图片经 Volley 的 App.imageLoader 加载。
 */
public class ImageLoader {
    private String url;
    private int resId;
    private int placeholderId;
    private int errorId;

    public static ImageLoader with(Context context) {
        // A new builder per call, so settings never carry over between requests; the context is
        // not used.
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        this.errorId = resId;
        return this;
    }

    public void into(final ImageView imageView) {
        // 列表复用时只显示最后一次请求的图片
        imageView.setTag(url);
        // A non-zero resource id wins over any URL and shows at once without using the
        // placeholder.
        if (resId != 0) {
            imageView.setImageResource(resId);
            return;
        }
        if (placeholderId != 0) {
            imageView.setImageResource(placeholderId);
        }
        // An empty or null URL skips the network and shows the error image, if one was set.
        if (TextUtils.isEmpty(url)) {
            if (errorId != 0) {
                imageView.setImageResource(errorId);
            }
            return;
        }
        App.imageLoader.get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
            @Override
            public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley may first call back with a null bitmap while the request is pending; that
                // call is skipped, so the placeholder stays.
                if (response.getBitmap() != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // If no error resource is set, a failed load leaves the placeholder or the earlier
                // image in place.
                if (errorId != 0 && url.equals(imageView.getTag())) {
                    imageView.setImageResource(errorId);
                }
            }
        });
    }
}
