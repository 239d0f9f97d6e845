/*
 * Shows a commodity introduction as HTML in a WebView. When a commodity is passed, its
 * wap_coursedetail is used and the WebView gets a top margin. Otherwise a non-empty
 * commodityDetails string is used, and with neither the page body is empty. The text is wrapped in
 * a fixed page template before loading.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.prisavan.R;
import com.prisavan.bean.CommodityData;

import util.HtmlUtils;

/**
 * 介绍页
 */
public class CourseIntroductionFragment extends BaseFragmentNew {
    private View rootView;
    private CommodityData commodity;
    private WebView webView;
    private String commodityDetails;//传入的商品详情


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the XML root are not applied; the
        // commodity branch below sets the WebView's params itself.
        rootView = inflater.inflate(R.layout.fragment_course_introduction, null, false);
        commodity = (CommodityData) getArguments().getSerializable("commodityData");
        commodityDetails = getArguments().getString("commodityDetails");
        showIntroduction();
        return rootView;
    }

    /**
     * 显示介绍
     */
    private void showIntroduction() {
        String introduction = "";
        webView = (WebView) rootView.findViewById(R.id.course_introduction);
        if (commodity != null) {
            introduction = HtmlUtils.formatHtml(commodity.getWap_coursedetail());
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The top margin is set only when the text comes from a commodity object.
            layoutparams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dimen_6_dip), 0, 0);
            webView.setLayoutParams(layoutparams);
        } else if (!TextUtils.isEmpty(commodityDetails)) {
            introduction = HtmlUtils.formatHtml(commodityDetails);
        }
        // The template forces every image to full width, removes the body margin and sets a 40px
        // font size.
        introduction = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0;font-size:40px'>" + introduction + "</body></html>";
        // The wide viewport together with overview mode scales the page so that its content fits
        // the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A null base URL means that relative links in the HTML have no base to resolve against.
        webView.loadDataWithBaseURL(null, introduction, "text/html", "UTF-8", null);
    }
}
