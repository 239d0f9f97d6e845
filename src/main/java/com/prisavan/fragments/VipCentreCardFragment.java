/*
 * Builds one member-centre card from a module entry held by the hosting VipCentreActivity.
 * onCreateView inflates the layout, captures the activity and calls bindCard, which reads the
 * position and listPosition arguments, looks the module up in activity.vipCentreData and fills
 * avatars, counts, title and cover only for fields that are non-null. The go-to-card button opens
 * a WeChat mini program page through the shared BaseActivity.wxApi. The activity's data must
 * already be loaded when the view is created, since the lookup runs synchronously there.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.bean.VipCentreAllData;
import com.prisavan.view.CircleNetworkImage;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import util.ClickListener;

/**
 * 会员中心卡片碎片
 */
public class VipCentreCardFragment extends BaseFragmentNew {
    private View rootView; //根View
    private VipCentreActivity activity;//承载者
    private int position = 0;//当前所在位置
    private int listPosition = 0;//父节点的位置
    private VipCentreAllData.ListBean.ModuleListBeanX moduleItem;
    private CircleNetworkImage headPortraitOne, headPortraitTwo, headPortraitThree,headPortraitFour,headPortraitFive;// 头像
    private TextView joinNumberText; //参与人数
    private TextView titleText;//小标题
    private TextView todaySignText; //今日打卡人数
    private CircleNetworkImage courseImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vip_centre_card, null);
        // The host must be a VipCentreActivity, and the activity is stored before bindCard runs
        // because bindCard reads vipCentreData from it.
        activity = (VipCentreActivity) getActivity();
        bindCard();
        return rootView;
    }

    private void bindCard() {
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            listPosition = getArguments().getInt("listPosition");
            // listPosition picks the outer group and position the module inside it, e.g.
            // listPosition 1 and position 3 take the fourth module of the second group; without
            // arguments moduleItem stays null.
            moduleItem = activity.vipCentreData.getList().get(listPosition).getModuleList().get(position);
        }
        if (moduleItem != null) {

            if (moduleItem.getHeadImgList() != null && moduleItem.getHeadImgList().size() > 0) {

                headPortraitOne = (CircleNetworkImage) rootView.findViewById(R.id.head_portrait_cnwi_one);
                headPortraitTwo = (CircleNetworkImage) rootView.findViewById(R.id.head_portrait_cnwi_two);
                headPortraitThree = (CircleNetworkImage) rootView.findViewById(R.id.head_portrait_cnwi_three);
                headPortraitFour = (CircleNetworkImage) rootView.findViewById(R.id.head_portrait_cnwi_four);
                headPortraitFive = (CircleNetworkImage) rootView.findViewById(R.id.head_portrait_cnwi_five);

                // Only five avatar slots exist: URLs at indices 0 to 4 fill them in order and
                // later entries are ignored, so seven URLs leave the last two unused, while fewer
                // than five leave the remaining slots untouched.
                for (int i = 0; i < moduleItem.getHeadImgList().size(); i++) {

                    if (i == 0) {
                        headPortraitOne.setImageUrl(moduleItem.getHeadImgList().get(i), App.imageLoader);
                    } else if (i == 1) {
                        headPortraitTwo.setImageUrl(moduleItem.getHeadImgList().get(i), App.imageLoader);
                    } else if (i == 2) {
                        headPortraitThree.setImageUrl(moduleItem.getHeadImgList().get(i), App.imageLoader);
                    } else if (i == 3) {
                        headPortraitFour.setImageUrl(moduleItem.getHeadImgList().get(i), App.imageLoader);
                    } else if (i == 4) {
                        headPortraitFive.setImageUrl(moduleItem.getHeadImgList().get(i), App.imageLoader);
                    }
                }
            }
            if (moduleItem.getJoinNum() != null) {
                joinNumberText = (TextView) rootView.findViewById(R.id.id_tv_join_number);
                // The join count is wrapped into the label, e.g. a joinNum of 128 yields 等128人参与.
                String textA = "等" + moduleItem.getJoinNum() + "人参与";
                joinNumberText.setText(textA);
            }
            if (moduleItem.getTitle() != null) {
                titleText = (TextView) rootView.findViewById(R.id.id_tv_title);
                titleText.setText(moduleItem.getTitle());
            }
            if (moduleItem.getToDaySignNum() != null) {
                todaySignText = (TextView) rootView.findViewById(R.id.id_tv_number);
                todaySignText.setText(moduleItem.getToDaySignNum());
            }

            if (moduleItem.getCover() != null) {
                courseImage = (CircleNetworkImage) rootView.findViewById(R.id.course_image_niv);
                courseImage.setRoundCorner(true,8);
                courseImage.setImageUrl(moduleItem.getCover(), App.imageLoader);
            }

            if (moduleItem.getIsToDaySign()!=null){
                // Any value other than the string "0", such as "1", hides the button; "0" or a
                // missing flag keeps it visible, and the VdsAgent call reports the visibility
                // change to the tracker.
                if (!moduleItem.getIsToDaySign().equals("0")){
                    TextView goToCard=(TextView)rootView.findViewById(R.id.id_tv_go_to_card);
                    goToCard.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(goToCard, View.GONE);
                }
            }

        }
        // The listener is attached even when the button was hidden above, and it reads moduleItem
        // only at tap time.
        rootView.findViewById(R.id.id_tv_go_to_card).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                String miniPage = moduleItem.getMiniPage();
                // A null or empty miniPage makes the tap do nothing.
                if (miniPage != null && !miniPage.isEmpty()) {
                    if (BaseActivity.wxApi != null) {// 微信API可用时向微信发送请求
                        // The request names the mini program by the configured WechatConfig user
                        // name and opens the module's own page path.
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = WechatConfig.miniProgramUserName;// 填小程序原始id
                        req.path = miniPage;
                        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                        BaseActivity.wxApi.sendReq(req);
                    } else {
                        // When no WeChat API is set, the network error string is shown instead,
                        // and the toast is also reported to VdsAgent.
                        CustomToast toast = CustomToast.create(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast((Toast) toast);
                    }
                }
            }
        });
    }
}
