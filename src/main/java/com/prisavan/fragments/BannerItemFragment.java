/*
 * One page of an image banner carousel. newInstance puts the banner, a layout id and a tag into
 * the arguments. onCreateView inflates that layout, loads the banner image through the app's
 * shared ImageLoader and makes a tap jump through JumpHelper.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.ViewPagerBanner;

import util.JumpHelper;

/**
 * 图片轮播（ViewPagerIndicator）的单页，点击按banner的跳转信息跳转
 */
public class BannerItemFragment extends BaseFragmentNew {

    public static BannerItemFragment newInstance(ViewPagerBanner banner, @LayoutRes int layoutRes, String tag) {
        BannerItemFragment fragment = new BannerItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("banner", banner);
        args.putInt("layoutRes", layoutRes);
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Declared final so the click listener below can capture it; the arguments must come from
        // newInstance.
        final ViewPagerBanner banner = (ViewPagerBanner) getArguments().getSerializable("banner");
        View root = inflater.inflate(getArguments().getInt("layoutRes"), container, false);
        NetworkImageView image = (NetworkImageView) root.findViewById(R.id.banner_img);
        // The same placeholder covers both the loading state and a failed load.
        image.setDefaultImageResId(R.mipmap.default_error);
        image.setErrorImageResId(R.mipmap.default_error);
        image.setImageUrl(banner.getImgLink(), App.imageLoader);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the app's own handling.
                VdsAgent.onClick(this, v);
                // A push payload wins. Otherwise a jump happens only when the banner has a link or
                // an app page, and a banner with neither ignores taps.
                if (banner.getPush() != null) {
                    JumpHelper.getInstance().jump(context, new JumpParam().setGtPush(banner.getPush().toString()));
                } else if (!banner.isEmptyLink() || banner.getAppPage() != null) {
                    JumpHelper.getInstance().jump(context, new JumpParam(banner));
                }
            }
        });
        return root;
    }
}
