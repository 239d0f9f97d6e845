/*
 * Pages a list of ad images in a ViewPager that seems endless. Whenever the list has items, the
 * page count is Integer.MAX_VALUE, and each page index maps back to an ad by taking its remainder
 * after dividing by the list size. Pages are plain image views that are created and removed as the
 * pager asks, and every page is rebuilt after a data change.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ADMData;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗广告轮播适配器，页数取极大值实现无限轮播，页码对广告数取余
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<ADMData.ListBean> banners = new ArrayList<>();

    public BannerPagerAdapter() {
    }

    /**
     * 直接持有传入的列表，调用方删除广告后调用notifyDataSetChanged即可
     */
    public void setData(List<ADMData.ListBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty or null list gives zero pages, so instantiateItem is never asked for a page and
        // never divides by zero.
        return banners == null || banners.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NetworkImageView imageView = new NetworkImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setDefaultImageResId(R.mipmap.default_error);
        imageView.setErrorImageResId(R.mipmap.default_error);
        // With 3 ads, page 7 shows ad 7 % 3 = 1. The image loads through the shared loader and
        // shows default_error while loading and on failure.
        imageView.setImageUrl(banners.get(position % banners.size()).getImg(), App.imageLoader);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object handed back by instantiateItem is the view itself, which is why
        // isViewFromObject compares them directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 删除广告后重新创建各页
        return POSITION_NONE;
    }
}
