/*
 * One page of the home multi-module ad carousel. newInstance stores the ad item, layout id and
 * position as arguments, and onCreateView reads them back, loads the image and routes image and
 * close taps to onViewClicked. A close tap logs record type "3" and asks the delete listener to
 * drop this page's position. An image tap logs type "2" and jumps, guarded by the class-wide
 * statusFlag that onResume clears.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.JumpParam;

import listener.OnItemDeleteListener;
import util.JumpHelper;

/**
 * 首页多模块广告轮播的单页：点击图片跳转，点击关闭移除该广告
 */
public class AMFragment extends BaseFragmentNew {
    /**
     * 正在处理一次广告点击，防止重复跳转；换数据或页面重新可见时复位
     */
    public static boolean statusFlag = false;

    private ADMData.ListBean item;
    private int layoutRes;
    private int position;
    private OnItemDeleteListener deleteListener;

    public static AMFragment newInstance(ADMData.ListBean item, @LayoutRes int layoutRes, int position) {
        AMFragment fragment = new AMFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putInt("layoutRes", layoutRes);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must come from newInstance; a fragment built any other way has none, and this
        // line throws.
        item = (ADMData.ListBean) getArguments().getSerializable("item");
        layoutRes = getArguments().getInt("layoutRes");
        position = getArguments().getInt("position");
        View root = inflater.inflate(layoutRes, container, false);
        NetworkImageView image = (NetworkImageView) root.findViewById(R.id.ad_img);
        image.setDefaultImageResId(R.mipmap.default_error);
        image.setErrorImageResId(R.mipmap.default_error);
        // img wins when it is non-empty; an item whose img is null or empty falls back to imgUrl.
        image.setImageUrl(TextUtils.isEmpty(item.getImg()) ? item.getImgUrl() : item.getImg(), App.imageLoader);
        image.setOnClickListener(new AMFragmentClickListener(this));
        // Both views share one listener type; onViewClicked tells them apart by view id.
        root.findViewById(R.id.ad_close_tv).setOnClickListener(new AMFragmentClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because statusFlag is static, one image tap blocks image taps on every AMFragment until
        // any of them resumes again.
        statusFlag = false;
    }

    final void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ad_close_tv:
                //关闭广告：添加关闭记录并移除
                MainActivity.addAdRecord(item.getId(), "3", "1", context, tag);
                // Without a listener the close is still recorded, but the page stays.
                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }
                break;
            case R.id.ad_img:
                if (statusFlag) {
                    return;
                }
                statusFlag = true;
                //点击广告：添加点击记录并跳转
                MainActivity.addAdRecord(item.getId(), "2", "1", context, tag);
                // A push payload takes priority and is passed in its string form; otherwise the
                // whole item drives the jump.
                if (item.getPush() != null) {
                    JumpHelper.getInstance().jump(context, new JumpParam().setGtPush(item.getPush().toString()));
                } else {
                    JumpHelper.getInstance().jump(context, new JumpParam(item));
                }
                break;
        }
    }
}
