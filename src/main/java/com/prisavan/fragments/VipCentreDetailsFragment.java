/*
 * Shows one module of the member-centre details page, taken by index from the hosting
 * VipCentreDetailsActivity's detailsData. onCreateView inflates the layout and calls bindViews,
 * which reads the position argument, finds the title, two images and two text views, and fills
 * them from the module at that index. Both images go through loadImage, which uses the project
 * ImageLoader with a default error image.
 */
package com.prisavan.fragments;

import image.ImageLoader;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.VipCentreDetailsActivity;

/**
 * 会员中心详情碎片
 */
public class VipCentreDetailsFragment extends BaseFragmentNew {

    private View rootView;//根View
    private VipCentreDetailsActivity activity;
    private int position = 0; //当前所在位置
    private ImageView iconImage, coverImage;
    private TextView titleText, contentText, contentDownText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vip_centre_details, null);
        activity = (VipCentreDetailsActivity) getActivity();
        bindViews();
        return rootView;
    }

    private void bindViews() {
        if (getArguments() != null) {
            // Without arguments position stays 0, so the first module is shown.
            position = getArguments().getInt("position");
        }
        titleText = (TextView) rootView.findViewById(R.id.id_tv_title);
        iconImage = (ImageView) rootView.findViewById(R.id.id_image_one);
        coverImage = (ImageView) rootView.findViewById(R.id.id_image_two);
        contentText = (TextView) rootView.findViewById(R.id.id_content);
        contentDownText = (TextView) rootView.findViewById(R.id.id_content_down);

        loadImage(iconImage, activity.detailsData.getModuleList().get(position).getIcon());
        loadImage(coverImage, activity.detailsData.getModuleList().get(position).getCover());
        titleText.setText(activity.detailsData.getModuleList().get(position).getTitle());
        contentText.setText(activity.detailsData.getModuleList().get(position).getOneSentenceIntroduction());
        // Privilege content is parsed as HTML, so its markup is rendered as styled text rather
        // than shown literally.
        contentDownText.setText(Html.fromHtml(activity.detailsData.getModuleList().get(position).getPrivilegeContent()));
    }


    /**
     * Loads the given URL into the image view through ImageLoader, showing default_error when
     * loading fails.
     */
    private void loadImage(ImageView mImageView, String crs) {
        if (crs != null && crs.length() > 0) {
            ImageLoader.with(context).load(crs).error(R.mipmap.default_error).into(mImageView);
        } else {
            ImageLoader.with(context).load(crs).error(R.mipmap.default_error).into(mImageView);
        }
    }
}
