/*
 * Runs the order-confirmation screen: it creates a server order for the commodity passed in the
 * intent, shows its rows and prices, picks a coupon, and hands off to the payment screen. Network
 * calls go through the inherited request helpers, each tagged with a type code, and every reply
 * comes back to onResponse, which branches on that code. The chain is order creation (22 or 1664),
 * then order detail (2), then the coupon list (2089), whose result reaches applyCoupon through a
 * handler message. Fields such as totalMoney, cutPrice, realPrice, couponIndex and selectedCoupon
 * carry state between these steps and the coupon dialog, so each step relies on the earlier
 * replies having arrived.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.bean.Account;
import com.prisavan.bean.AppGZHInfo;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.ConfirmationOrdersData;
import com.prisavan.bean.SelectServices;
import com.prisavan.bean.UseableCoupon;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.view.MyListView;
import com.prisavan.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import adapter.CouponListAdapter;
import adapter.CouponOrderAdapter;
import app.dialog.AttentionDialog;
import app.dialog.TokutenCardDialog;
import util.ConfigChecker;
import util.DateParser;
import util.DateUtils;
import util.EmptyChecker;
import util.FileLogger;
import util.StatusBarUtil;
import util.TryLoginDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class ConfirmationOrdersActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    /**
     * Static, so it outlives this screen; it is set true only in onActivityResult, when the
     * payment screen returns result 40055 for request code 0.
     */
    public static boolean paySuccess = false;
    private Account account;
    private CommodityData commodity;// 获取的课程商品
    private SelectServices.ListBean services;//获取的推广信息
    /**
     * Filled from the order-creation reply; the order-detail request, the Bkkt coupon request and
     * the payment intent all read it.
     */
    private String orderGuid;// 订单guid
    private String orderId;// 订单Id
    /**
     * Rows shown in commodityListView; the list is created on first use and each
     * loadCommodityOrders call appends to it.
     */
    private List<ConfirmationOrdersData> orders;
    /**
     * Null until the type 337009 reply arrives.
     */
    private AppGZHInfo gzhInfo; // 公众号信息

    private MyListView commodityListView;     //购买商品

    //推广
    private LinearLayout advertisementLayout; //推广布局
    private RelativeLayout inviteHelpLayout; //邀请好友助力布局
    private RelativeLayout inviteBuyLayout;  //邀请好友购买布局
    private RelativeLayout fuzuLayout;

    /**
     * Chosen from the account level in bindViews; refreshTotal shows cutPrice when it is true and
     * realPrice otherwise.
     */
    private boolean isVip;

    private TextView tvVip;//优惠类型

    private boolean isUnit = false;//是否是章节课，打包单独购买
    /**
     * Read from the "fromid" extra. Values 1 and 5 create a member-system order, 3 replaces the
     * row cover with "-1", 5 replaces the course title with "-1", and 6 turns off coupon loading.
     */
    private int fromId;//从那个地方进入的
    /**
     * Threshold for coupon eligibility: a coupon counts as usable only when its minimum spend is
     * at most this value. Set from the commodity price, then overwritten with realprice by the
     * order-detail reply.
     */
    private double totalMoney;// 需要商品的总金额
    private String realPrice;
    /**
     * After the order-detail reply this holds realprice minus the server's cutPrice, as a string,
     * or realprice itself when the server sends none; applyCoupon prices every coupon from it.
     */
    private String cutPrice;  //折后价

    private RelativeLayout tokutenLayout; //购课卡布局
    private LinearLayout noTokutensLayout;  //无可用购课卡布局
    private LinearLayout havaTokutensLayout; //有可用购课卡布局
    private RelativeLayout useTokutenLayout; //已使用购课卡布局
    /**
     * On the non-Bkkt path, only 0 (with fromId other than 6) lets the order-detail reply load
     * coupons; any other value hides the coupon row.
     */
    private int useFlag = 0;//标识，为0时加载优惠券，默认为0
    /**
     * Coupon id passed in; when a loaded coupon has this id it is preselected ahead of the
     * earliest-expiring one.
     */
    private String couponId; // 购课卡的id


    /**
     * Coupon sent to payment; Bkkt coupons are converted into this type by toUseableCoupon so both
     * paths share applyCoupon.
     */
    private UseableCoupon selectedCoupon;
    private List<UseableCoupon> coupons;
    private List<UseableCoupon.BkktData> bkktCoupons;
    private CouponListAdapter couponAdapter;
    private XListView couponListView;

    private TextView payableText; // 原价
    private TextView amountText; // 商品总价
    private TextView totalText; // 实付款金额
    private TextView payText; //支付
    private TextView subtractText;// 折扣中间显示的抵扣价格
    private TextView titleText; // 折扣的标题
    private TextView discountText; // 折扣右边显示的折扣
    /**
     * Index of the committed coupon in the current list, -1 for none. pendingCouponIndex holds the
     * choice made inside the open dialog until confirm copies it here.
     */
    private int couponIndex = -1;
    private int pendingCouponIndex = -1;

    /**
     * One-based page of the coupon list; onLoadMore raises it and the error handlers step it back.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private int totalPages;

    /**
     * Selects the Bkkt coupon list, endpoint and JSON keys instead of the regular ones.
     */
    private boolean isBkkt = false;

    /**
     * Order matters: extras must be read before createOrder uses commodity, fromId and isUnit. The
     * order reply's handling writes to views that bindViews binds, so it relies on bindViews
     * having run by the time that reply is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_orders);
        account = App.getAccount(this);
        readIntentExtras();
        createOrder();
        loadGzhInfo();
        bindViews();

    }

    /**
     * Shows the follow result once when WechatConfig.lastPosition is 1 (passed as true) or 0
     * (passed as false); resetting it to -1 keeps the next resume from showing it again. The name
     * falls back to an empty string while gzhInfo has not loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        String gzhName = "";
        if (!EmptyChecker.isEmpty(gzhInfo)) {
            if (!"".equals(gzhInfo.getGzhName())) {
                gzhName = gzhInfo.getGzhName();
            }
        }

        if (WechatConfig.lastPosition == 1) {
            HomeFragment.showFollowResult(context, gzhName, true);
            WechatConfig.lastPosition = -1;
        } else if (WechatConfig.lastPosition == 0) {
            HomeFragment.showFollowResult(context, gzhName, false);
            WechatConfig.lastPosition = -1;
        }
    }

    /**
     * Missing int extras default to 0, so useFlag defaults to loading coupons; commodity and
     * services stay null when absent, yet createOrder dereferences commodity at once, so the
     * commodity extra is required.
     */
    private void readIntentExtras() {
        commodity = (CommodityData) getIntent().getSerializableExtra("commodityData");
        fromId = getIntent().getIntExtra("fromid", 0);
        couponId = getIntent().getStringExtra("couponId");
        isUnit = getIntent().getBooleanExtra("isUnit", false);
        useFlag = getIntent().getIntExtra("useFlag", 0);
        services = (SelectServices.ListBean) getIntent().getSerializableExtra("services");

    }

    /**
     * Besides binding views, it creates the coupon lists and sets isVip from the account level:
     * "1", "2" and "3" are member levels with their own text, and any other, empty or null level
     * is treated as non-member.
     */
    private void bindViews() {
        commodityListView = (MyListView) findViewById(R.id.id_my_list);

        payableText = (TextView) findViewById(R.id.payable_text);
        amountText = (TextView) findViewById(R.id.id_amount);
        totalText = (TextView) findViewById(R.id.id_total);

        subtractText = (TextView) findViewById(R.id.id_subtract);
        payText = (TextView) findViewById(R.id.id_pay);
        titleText = (TextView) findViewById(R.id.title);
        discountText = (TextView) findViewById(R.id.discountMoney);
        payText.setOnClickListener(this);

        tokutenLayout = findViewById(R.id.id_tokuten);
        tokutenLayout.setOnClickListener(this);
        noTokutensLayout = findViewById(R.id.no_tokutens);
        havaTokutensLayout = findViewById(R.id.hava_tokutens);
        useTokutenLayout = findViewById(R.id.use_tokuten);
        // 优惠类型
        tvVip = (TextView) findViewById(R.id.id_tv_vip);
        inviteHelpLayout = findViewById(R.id.invita_help);
        inviteHelpLayout.setOnClickListener(this);
        inviteBuyLayout = findViewById(R.id.invita_buy);
        inviteBuyLayout.setOnClickListener(this);
        fuzuLayout = findViewById(R.id.fuzu_view);
        advertisementLayout = findViewById(R.id.advertisement);




        coupons = new ArrayList<>();

        // 特定平台布局
        if (MainActivity.isBkClassroom()) {
            isBkkt = true;
            bkktCoupons = new ArrayList<>();
        }

        // 判断用户是否是vip
        if (App.getAccount(context) != null && App.getAccount(context).getLevel() != null && !App.getAccount(context).getLevel().isEmpty()) {
            if ("1".equals(App.getAccount(context).getLevel())) {
                isVip = true;
                tvVip.setText("您是尊敬的白金会员,享受全场5.0折优惠");
            } else if ("2".equals(App.getAccount(context).getLevel())) {
                isVip = true;
                tvVip.setText("您是尊敬的高级会员,享受全场8.0折优惠");
            } else if ("3".equals(App.getAccount(context).getLevel())) {
                isVip = true;
                tvVip.setText("您是尊敬的黑卡会员,享受全场4.0折优惠");
            } else {
                isVip = false;
                tvVip.setText("无可用");
            }
        } else {
            tvVip.setText("无可用");
            isVip = false;
        }

    }

    /**
     * 加载商品订单
     */
    public void loadCommodityOrders() {
        // Called from the order-creation reply; builds one row per ordered item and fills the
        // price labels. A commodity id holding "|" lists several class-type ids, and each is
        // matched against every banxinglist entry of every list item, so "a|b" yields two rows
        // when both ids are found, an id with no match yields none, and a repeated id yields a
        // repeated row.
        if (commodity != null) {
            if (orders == null) {
                orders = new ArrayList<>();
            }
            if (commodity.getId().contains("|")) {
                String[] classTypeIds = commodity.getId().split("\\|");
                for (int a = 0; a < classTypeIds.length; a++) {
                    for (int b = 0; b < commodity.getList().size(); b++) {
                        for (int c = 0; c < commodity.getList().get(b).getBanxinglist().size(); c++) {
                            if (classTypeIds[a].equals(commodity.getList().get(b).getBanxinglist().get(c).getId())) {
                                ConfirmationOrdersData data;
                                // fromId 3 replaces the cover with "-1"; fromId 5 replaces the
                                // bracketed course title with "-1"; CouponOrderAdapter receives
                                // these markers in the row data.
                                if (3 == fromId){
                                    data = new ConfirmationOrdersData(
                                            "-1",
                                            5 == fromId ? "-1" : ("《" + commodity.getList().get(b).getTitle() + "》"),
                                            commodity.getList().get(b).getBanxinglist().get(c).getTitle(),
                                            commodity.getValidity(),
                                            commodity.getList().get(b).getBanxinglist().get(c).getPrice()
                                    );
                                } else {
                                    data = new ConfirmationOrdersData(
                                            commodity.getList().get(b).getBanxinglist().get(c).getCover(),
                                            5 == fromId ? "-1" : ("《" + commodity.getList().get(b).getTitle() + "》"),
                                            commodity.getList().get(b).getBanxinglist().get(c).getTitle(),
                                            commodity.getValidity(),
                                            commodity.getList().get(b).getBanxinglist().get(c).getPrice()
                                    );
                                }
                                orders.add(data);
                            }
                        }
                    }
                }
            } else {
                // Single-commodity path: one row from the commodity's own cover, course name,
                // title, validity and price, with the same "-1" markers for fromId 3 and 5.
                orders.add(new ConfirmationOrdersData(
                        3 == fromId ? "-1" : commodity.getCover(),
                        5 == fromId ? "-1" : ("《" + commodity.getCoursename() + "》"),
                        commodity.getTitle(),
                        commodity.getValidity(),
                        commodity.getPrice()
                ));
            }

            commodityListView.setAdapter(new CouponOrderAdapter(this, orders));
            // The strike-through flag is OR-ed into the existing flags so other paint settings
            // survive; the original price is only made visible when costprice is non-empty.
            payableText.setPaintFlags(payableText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (!"".equals(commodity.getCostprice())) {
                payableText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(payableText, View.VISIBLE);
                payableText.setText("￥" + DateUtils.formatPrice(Double.parseDouble(commodity.getCostprice())));
            }
            amountText.setText("￥" + commodity.getPrice());
            // The price here is the orderprice that the order-creation reply wrote into commodity;
            // the order-detail reply resets totalMoney and the total label from realprice.
            totalText.setText("￥" + DateUtils.formatPrice(Double.parseDouble(commodity.getPrice())));
            totalMoney = Double.parseDouble(commodity.getPrice());

            // Promotion rows follow two "1" flags on services: free-course alone shows the help
            // row, extension alone shows the buy row, both show both. ConfigChecker.isHidden(0)
            // hides the whole block in the extension-only case and only the buy row in the both
            // case. With neither flag the block is hidden, and with no services nothing changes.
            if (!EmptyChecker.isEmpty(services)) {
                if ("1".equals(services.getIsShowFree()) || "1".equals(services.getIsJoinExtension())) {
                    if ("1".equals(services.getIsShowFree()) && !"1".equals(services.getIsJoinExtension())) {
                        // 开启赠送课程，不开启裂变推广
                        advertisementLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(advertisementLayout, View.VISIBLE);
                        inviteHelpLayout.setVisibility(View.VISIBLE);  //邀请好友助力
                        VdsAgent.onSetViewVisibility(inviteHelpLayout, View.VISIBLE);
                        inviteBuyLayout.setVisibility(View.GONE); // 邀请好友购买
                        VdsAgent.onSetViewVisibility(inviteBuyLayout, View.GONE);
                        fuzuLayout.setVisibility(View.INVISIBLE); // 助力购布局
                        VdsAgent.onSetViewVisibility(fuzuLayout, View.INVISIBLE);
                    } else if (!"1".equals(services.getIsShowFree()) && "1".equals(services.getIsJoinExtension())) {
                        // 不开启赠送课程，开启裂变推广
                        advertisementLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(advertisementLayout, View.VISIBLE);
                        inviteHelpLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(inviteHelpLayout, View.GONE);
                        inviteBuyLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(inviteBuyLayout, View.VISIBLE);
                        fuzuLayout.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(fuzuLayout, View.INVISIBLE);
                        if (ConfigChecker.isHidden(0)) {
                            advertisementLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(advertisementLayout, View.GONE);
                        }
                    } else if ("1".equals(services.getIsShowFree()) && "1".equals(services.getIsJoinExtension())) {
                        // 开启赠送课程，开启裂变推广
                        advertisementLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(advertisementLayout, View.VISIBLE);
                        inviteHelpLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(inviteHelpLayout, View.VISIBLE);
                        inviteBuyLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(inviteBuyLayout, View.VISIBLE);
                        fuzuLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(fuzuLayout, View.GONE);
                        if (ConfigChecker.isHidden(0)) {
                            inviteBuyLayout.setVisibility(View.INVISIBLE);
                            VdsAgent.onSetViewVisibility(inviteBuyLayout, View.INVISIBLE);
                        }
                    }
                } else {
                    // 不开启推广，隐藏推广布局
                    advertisementLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(advertisementLayout, View.GONE);
                }
            }
        }
    }

    /**
     * The pay button opens SafePaymentActivity with request code 0, which onActivityResult
     * matches. Visitors get the login prompt instead of paying or inviting, while the coupon row
     * and help row open their dialogs for anyone.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.id_pay:
                if (!App.isVisitor) {
                    // 点击跳转到支付页面
                    Intent intent = new Intent(this, SafePaymentActivity.class);
                    intent.putExtra("orderguid", orderGuid);
                    intent.putExtra("accountRecharge", false);
                    intent.putExtra("needSuccesssReturn", true);// 是否需要在支付成功后返回数据
                    // commodity must be non-null here; orderGuid is null until the order-creation
                    // reply sets it.
                    intent.putExtra("memberSystemid", commodity.getId());
                    // Coupon extras are added only when a coupon is committed; without them the
                    // payment screen receives no coupon.
                    if (!EmptyChecker.isEmpty(selectedCoupon) && selectedCoupon != null) {
                        intent.putExtra("couponId", selectedCoupon.getCouponId());
                        intent.putExtra("couponIds", selectedCoupon);
                    }// 优惠券为空则不传，不使用优惠券
                    startActivityForResult(intent, 0);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            case R.id.id_tokuten:  // 优惠券
                showCouponDialog();
                break;
            case R.id.invita_help:  //助力
                showInviteHelpDialog();
                break;
            case R.id.invita_buy: // 邀请好友购买
                if (!App.isVisitor) {
                    openInvitation();//邀请好友购买
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
                break;
        }
    }

    /**
     * 邀好友助力
     */
    public void showInviteHelpDialog() {

        // Shows the follow dialog with the QR code and name from gzhInfo; if gzhInfo has not
        // loaded, the dialog keeps its layout defaults. The go button reads services without a
        // null check, so this dialog relies on services being set.
        final AttentionDialog dialog = new AttentionDialog(context, 0, 0,
                View.inflate(context, R.layout.dialog_wx_attention_new, null), R.style.MyDialogStyle);
        dialog.show();
        VdsAgent.showDialog(dialog);

        final ImageView nodisplay = dialog.findViewById(R.id.no_display_img);
        NetworkImageView qr_code = dialog.findViewById(R.id.qr_code_niv);
        TextView wxtitle = dialog.findViewById(R.id.id_title);

        // 设置公众号参数
        if (!EmptyChecker.isEmpty(gzhInfo)) {
            if (!"".equals(gzhInfo.getQrCode()) && !EmptyChecker.isEmpty(gzhInfo.getQrCode())) {
                qr_code.setImageUrl(gzhInfo.getQrCode(), App.imageLoader);
            }

            if (!"".equals(gzhInfo.getGzhName()) && !EmptyChecker.isEmpty(gzhInfo.getGzhName())) {
                wxtitle.setText(gzhInfo.getGzhName());
            } else {
                wxtitle.setText("慧学宝");
            }
        }

        dialog.findViewById(R.id.no_display).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                // Flips the image's selected state on each tap; nothing else in this class reads
                // it.
                nodisplay.setSelected(nodisplay.isSelected() ? false : true);
            }
        });

        dialog.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                dialog.dismiss();
                // A non-empty zfActivityId opens that activity's page; an empty one opens the
                // general entry instead.
                if (!"".equals(services.getZfActivityId())) {
                    HomeFragment.openWechatActivity(context, services.getZfActivityId());  //赠送课程详情页面
                } else {
                    HomeFragment.openWechat(context);
                }
            }
        });

        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * 打开邀请购买页面
     */
    public void openInvitation() {
        if (!EmptyChecker.isEmpty(services)) {
            // Commission total is proportion times price, e.g. "0.1" and "200" give 20.0; both
            // strings must parse as numbers or Double.parseDouble throws. Nothing happens when
            // services is missing.
            Double cumulativePrice = Double.parseDouble(services.getCommissionProportion()) * Double.parseDouble(services.getPrice());
            startActivity(new Intent(context, InvitationFriend.class).
                    putExtra("commdityid", services.getMemberSystemid()).
                    putExtra("cumulativePrice", cumulativePrice).
                    putExtra("zekou", services.getCommissionProportion()));
        }
    }


    /**
     * XListView下拉刷新时回调此方法
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and re-enables load-more before the reply
        // recomputes totalPages.
        FileLogger.debug(logTag, "课程商品----下拉刷新开始！");
        pageIndex = 1;
        setLoadMoreEnabled(true);
        loadCoupons();// 获取优惠券
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        FileLogger.debug(logTag, "课程商品----上拉加载更多开始！");
        // Moves to the next page before requesting; onLoadError and onNetworkError step back one
        // page on failure, so a retry asks for the same page.
        pageIndex++;
        loadCoupons();// 获取优惠券
    }


    /**
     * Does nothing until the coupon dialog has bound couponListView. Load-more stays off when
     * asked to or once pageIndex reaches totalPages, e.g. page 2 of 2.
     */
    private void setLoadMoreEnabled(boolean enable) {
        if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
            if (!enable || pageIndex >= totalPages) {
                couponListView.setPullLoadEnable(false);

            } else {
                couponListView.setPullLoadEnable(true);
            }
        }
    }

    /**
     * Stops both indicators; only a successful reply stamps the refresh time and redraws the
     * adapter.
     */
    private void finishLoad(boolean isFresh) {
        couponListView.stopRefresh();
        couponListView.stopLoadMore();
        if (isFresh) {
            couponListView.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            if (!EmptyChecker.isEmpty(couponAdapter) && couponAdapter != null) {
                couponAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 优惠的弹框提示
     */
    private void showCouponDialog() {
        // The pending index starts as the committed one, list taps change only the pending index,
        // and confirm commits it or drops the coupon; closing without confirm leaves couponIndex
        // and selectedCoupon as they were. Each opening rebuilds the adapter over the current list
        // and binds couponListView, which the paging code and finishLoad then use.
        final TokutenCardDialog dialog = new TokutenCardDialog(this);
        dialog.show();
        VdsAgent.showDialog(dialog);

        pendingCouponIndex = couponIndex;
        TextView tv_commit = (TextView) dialog.findViewById(R.id.id_commit);

        boolean hasCoupons;
        if (isBkkt) {
            hasCoupons = !EmptyChecker.isEmpty(bkktCoupons) && bkktCoupons != null;
        } else {
            hasCoupons = !EmptyChecker.isEmpty(coupons) && coupons != null;
        }
        if (hasCoupons) {
            dialog.showTokutenState(true);
            couponListView = (XListView) dialog.findViewById(R.id.id_tokuten_xl);
            couponListView.setXListViewListener(this);
            // pageIndex equal to totalPages means the last page is already loaded, so load-more is
            // turned off.
            if (pageIndex == totalPages) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
            if (isBkkt) {
                couponAdapter = new CouponListAdapter("", bkktCoupons, totalMoney, context);
            } else {
                couponAdapter = new CouponListAdapter(coupons, totalMoney, context);
            }

            couponListView.setAdapter(couponAdapter);
            couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Instrumented
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // Subtracts one from the list position, so position 1 maps to coupon 0; the
                    // casts and selection calls below rely on that offset.
                    pendingCouponIndex = position - 1;

                    if (isBkkt) {
                        // A Bkkt coupon with an empty needamount has no minimum spend. A usable
                        // coupon toggles: tapping the selected one resets the pending choice to
                        // -1, tapping another selects it. A coupon whose minimum exceeds
                        // totalMoney, e.g. 200 against 150, shows a toast and clears the choice.
                        UseableCoupon.BkktData coupon = (UseableCoupon.BkktData) couponAdapter.getItem(pendingCouponIndex);
                        double needMoney = 0;
                        if (!coupon.getNeedamount().isEmpty()) {
                            needMoney = Double.parseDouble(coupon.getNeedamount());
                        }
                        if (needMoney <= totalMoney) {
                            if (coupon.isSelect()) {
                                couponAdapter.unselectItem(pendingCouponIndex);
                                pendingCouponIndex = -1;
                            } else {
                                couponAdapter.selectItem(pendingCouponIndex);
                            }
                        } else {
                            showToast("不能使用这个优惠卷");
                            pendingCouponIndex = -1;
                        }
                    } else {
                        UseableCoupon coupon = (UseableCoupon) couponAdapter.getItem(pendingCouponIndex);
                        // Regular coupons must carry a numeric needMoney; unlike the Bkkt branch,
                        // an empty value is not read as zero here.
                        double needMoney = Double.parseDouble(coupon.getNeedMoney());
                        if (needMoney <= totalMoney) {
                            if (coupon.isSelect()) {
                                couponAdapter.unselectItem(pendingCouponIndex);
                                pendingCouponIndex = -1;
                            } else {
                                couponAdapter.selectItem(pendingCouponIndex);
                            }
                        } else {
                            showToast("不能使用这个优惠卷");
                            pendingCouponIndex = -1;
                        }
                    }
                }
            });
        } else {
            dialog.showTokutenState(false);
        }
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                dialog.dismiss();
                // With a pending choice, confirm commits it, converting Bkkt data first, shows the
                // used-coupon rows and reprices; with none it drops the coupon and restores the
                // plain total.
                if (pendingCouponIndex != -1) {
                    couponIndex = pendingCouponIndex;
                    if (isBkkt) {
                        UseableCoupon.BkktData coupon = (UseableCoupon.BkktData) couponAdapter.getItem(couponIndex);
                        selectedCoupon = toUseableCoupon(coupon); //使用优惠券
                    } else {
                        selectedCoupon = (UseableCoupon) couponAdapter.getItem(couponIndex); //使用优惠券
                    }

                    setCouponVisibility(true);
                    applyCoupon();// 应用优惠券
                } else {
                    couponIndex = -1;
                    selectedCoupon = null;
                    clearCoupon();
                }
            }
        });

        // Marks the committed coupon in the fresh adapter; couponIndex may be -1 when nothing is
        // committed.
        if (!EmptyChecker.isEmpty(couponAdapter) && couponAdapter.getCount() > 0) {
            couponAdapter.selectItem(couponIndex);
        }
    }

    /**
     * 优惠券
     *
     * @param visible true 显示 else 隐藏
     */
    private void setCouponVisibility(boolean visible) {
        // Showing only touches views whose state differs; hiding sets all three unconditionally.
        // Shown means the have and used rows are visible and the none row is gone.
        if (visible) {
            if (havaTokutensLayout.getVisibility() == View.GONE) {
                havaTokutensLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(havaTokutensLayout, View.VISIBLE);
            }
            if (useTokutenLayout.getVisibility() == View.GONE) {
                useTokutenLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(useTokutenLayout, View.VISIBLE);
            }
            if (noTokutensLayout.getVisibility() == View.VISIBLE) {
                noTokutensLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(noTokutensLayout, View.GONE);
            }
        } else {
            noTokutensLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noTokutensLayout, View.VISIBLE);
            useTokutenLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(useTokutenLayout, View.GONE);
            havaTokutensLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(havaTokutensLayout, View.GONE);
        }
    }

    //清除优惠卷
    private void clearCoupon() {
        // Leaves the views as hiding in setCouponVisibility does, then resets the total label
        // through refreshTotal.
        havaTokutensLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(havaTokutensLayout, View.GONE);
        useTokutenLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(useTokutenLayout, View.GONE);
        noTokutensLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(noTokutensLayout, View.VISIBLE);
        refreshTotal();
    }

    /**
     * 使用coupon
     */
    public void applyCoupon() {
        // Discount coupons (type "1") treat discountMoney as a multiplier: cutPrice 100 with "0.8"
        // subtracts 20, labels "8.0折" and totals 80. Deduction coupons (type "2") subtract the
        // amount, capped at the price: 30 against 100 leaves 70, 150 against 100 subtracts 100 and
        // leaves 0. Other types change nothing. cutPrice must already be set by the order-detail
        // reply.
        if (!EmptyChecker.isEmpty(selectedCoupon) && selectedCoupon != null) {
            switch (selectedCoupon.getCouponType()) {
                case "1"://折扣优惠券
                    Double disCount = Double.parseDouble(selectedCoupon.getDiscountMoney());
                    Double realMoney = Double.parseDouble(cutPrice);
                    Double subMoney = realMoney - realMoney * disCount;
                    String discountMoney = DateUtils.formatPrice(subMoney);// 折扣
                    titleText.setText(selectedCoupon.getTitle());
                    subtractText.setText("-￥" + discountMoney);
                    discountText.setText(String.valueOf(disCount * 10) + "折");
                    totalText.setText("￥" + DateUtils.formatPrice(Double.parseDouble(cutPrice) * disCount));
                    break;
                case "2"://小额抵扣券
                    String deductionMoney = DateUtils.formatPrice(Double.parseDouble(selectedCoupon.getDiscountMoney()));
                    if (Double.parseDouble(selectedCoupon.getDiscountMoney()) > Double.parseDouble(cutPrice)) {

                        subtractText.setText("-￥" + DateUtils.formatPrice(Double.parseDouble(cutPrice)));
                        totalText.setText("￥" + DateUtils.formatPrice(0.0));
                    } else {
                        subtractText.setText("-￥" + deductionMoney);
                        totalText.setText("￥" + DateUtils.formatPrice(Double.parseDouble(cutPrice) - Double.parseDouble(deductionMoney)));
                    }
                    titleText.setText(selectedCoupon.getTitle());
                    discountText.setText("￥" + deductionMoney);
                    break;
            }
        } else {
            // With no coupon, the row and total are reset only when nothing is committed and the
            // regular list has items.
            if (couponIndex == -1 && coupons.size() > 0) {
                setCouponVisibility(false);
                refreshTotal();
            }
        }
    }

    /**
     * Request code 0 is the payment screen started from onClick. Result 40055 is passed on to this
     * screen's caller, the static flag is set, and this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回的支付状态
        if (resultCode == 40055 && requestCode == 0) {
            setResult(resultCode);
            paySuccess = true;
            finish();
        }
    }

    //数据请求

    public void loadCoupons() {
        // Both branches reply under type 2089. The Bkkt request is keyed by the order guid, so it
        // needs the order-creation reply first; the regular one is keyed by the commodity id. Both
        // send the current page and page size.
        if (isBkkt) {
            HashMap<String, String> params = new HashMap<>();
            params.put("sessionid", App.getAccount(context).getSessionid());
            params.put("uid", App.getAccount(context).getUid());
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("isexpired", String.valueOf(0));
            params.put("orderguid", this.orderGuid);
            // isexpired is sent as "0".
            request(App.serverBaseUrl + "/coupon/getBKWCouponList", "获取学途站优惠券", params, 2089);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", account.getUid());
            params.put("sessionid", account.getSessionid());
            params.put("id", commodity.getId());
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));
            request(App.serverBaseUrl + "/coupon/useableCoupon", "【推荐有礼】h5购买会员制商品时选择优惠券", params, 2089);
        }

    }

    /**
     * isUnit takes priority over fromId. Packaged units and fromId 1 or 5 reply as type 22; any
     * other source creates a course order replying as 1664, and onResponse handles both types
     * alike. account and commodity must be non-null.
     */
    private void createOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        params.put("market", App.channelName);

        if (isUnit) {
            params.put("memberSystemId", commodity.getId());
            request(App.serverBaseUrl + "/order/buyAllUnit", "打包购买章节课", params, 22);
        } else if (fromId == 1 || fromId == 5) {
            params.put("memberSystemid", commodity.getId()); // 会员制课程订单
            request(App.serverBaseUrl + "/order/buymember", "【支付】生成会员制课程模块订单", params, 22);
        } else {
            params.put("commodityid", commodity.getId()); // 商品订单
            request(App.serverBaseUrl + "/order/buycourse", "【支付】生成课程商品订单", params, 1664);
        }
    }

    public void loadGzhInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("market", App.channelName);
        params.put("categoryId", String.valueOf(App.getInstance().homeCourses.getCategoryId()));
        // The reply, type 337009, is parsed whole into gzhInfo, which onResume and the help dialog
        // read.
        requestWithOptions(App.serverBaseUrl + "/userInfo/getAppGZHInfo", "【首页】获取公众号信息", params, 337009, true, true);
    }

    /**
     * 请求获取订单详情
     *
     * @param guid
     */
    private void loadOrderDetail(String guid) {
        // Reply type 2 sets the price fields and decides whether coupons are loaded.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        params.put("orderguid", guid);
        params.put("market", App.channelName);
        requestWithOptions(App.serverBaseUrl + "/order/getOrderDetail", "【我的订单】订单详情", params, 2, true, true);
    }

    /**
     * 数据返回
     *
     * @param obj
     * @param type
     */
    @Override
    protected void onResponse(JSONObject obj, int type) {
        // Any reply, whatever its type, stops the coupon list's indicators once the dialog has
        // bound it.
        super.onResponse(obj, type);
        if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
            finishLoad(true);
        }
        switch (type) {
            case 2: // 订单详情
                // The server's cutPrice is an amount off realprice and is turned into the price
                // after it: realprice "100" and cutPrice "20" give "80.0". Without it cutPrice
                // equals realprice. realprice and costprice must be numeric strings or parsing
                // throws.
                cutPrice = obj.optString("cutPrice");
                String costprice = obj.optString("costprice");
                realPrice = obj.optString("realprice");
                totalMoney = Double.parseDouble(realPrice);
                //如果有折扣数值，享受折扣价格
                if (cutPrice != null && !cutPrice.isEmpty()) {
                    cutPrice = String.valueOf(totalMoney - Double.parseDouble(cutPrice));
                } else {
                    cutPrice = realPrice;
                }
                refreshTotal();
                amountText.setText("￥" + realPrice);
                payableText.setText("￥" + DateUtils.formatPrice(Double.parseDouble(costprice)));
                // 判断是否是特定平台
                if (MainActivity.isBkClassroom()) {
                    isBkkt = true;
                    loadCoupons();
                } else {
                    if (useFlag == 0 && fromId != 6) {
                        loadCoupons(); // 获取优惠券列表
                    } else {//不显示优惠券
                        tokutenLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tokutenLayout, View.GONE);
                    }
                }
                break;
            case 2089:
                try {
                    // 可用优惠券列表
                    int errcode = obj.optInt("errcode");
                    if (errcode == 0) {
                        JSONArray list;
                        if (isBkkt) {
                            list = obj.getJSONArray("list");
                        } else {
                            list = obj.getJSONArray("couponList");
                        }
                        // totalPages is count over pageSize rounded up: 16 gives 2, 17 gives 3,
                        // and 0 gives 1 so the empty first page still counts.
                        int totalCount = obj.optInt("count");
                        if (totalCount > 0 && totalCount % pageSize == 0) {
                            totalPages = (totalCount / pageSize);
                        } else {
                            totalPages = (totalCount / pageSize) + 1;
                        }
                        if (pageIndex < 1 || pageIndex >= totalPages) {
                            setLoadMoreEnabled(false);
                        } else {
                            setLoadMoreEnabled(true);
                        }

                        // Any earlier choice is dropped; the list returned now decides the coupon
                        // afresh.
                        couponIndex = -1; // 按本次返回的列表重新选择
                        pendingCouponIndex = -1;
                        if (!EmptyChecker.isEmpty(list) && list.length() > 0) {
                            // Page 1 replaces the stored list; later pages append to it.
                            if (1 == pageIndex) {
                                if (isBkkt) {
                                    bkktCoupons.clear();
                                } else {
                                    coupons.clear();
                                }
                            }
                            long currentTimeMillis = System.currentTimeMillis();
                            // minTimeDifference starts at 0 but is only compared once couponIndex
                            // is set, so the first usable coupon always seeds it.
                            long minTimeDifference = 0;
                            for (int i = 0; i < list.length(); i++) {
                                if (isBkkt) {
                                    UseableCoupon.BkktData coupon = new Gson().fromJson(list.getString(i), UseableCoupon.BkktData.class);
                                    coupon.setSelect(false);// 设置选中状态为false
                                    bkktCoupons.add(coupon);
                                } else {
                                    UseableCoupon coupon = new Gson().fromJson(list.getString(i), UseableCoupon.class);
                                    coupon.setSelect(false);// 设置选中状态为false
                                    coupons.add(coupon);
                                }
                            }
                            if (!isBkkt) {
                                // Auto-selection over the whole stored list: a coupon whose id
                                // equals couponId wins and stops the scan; otherwise the usable
                                // coupon (needMoney at most totalMoney) with the least time left
                                // before its endtime wins, so usable coupons ending in 3 and 1
                                // days pick the 1-day one. With no usable coupon nothing is
                                // selected and the none row shows.
                                for (int i = 0; i < coupons.size(); i++) {
                                    Date couponDate = DateParser.parse(coupons.get(i).getEndtime());
                                    long timeDifference = couponDate.getTime() - currentTimeMillis;
                                    coupons.get(i).setSelect(false);// 设置选中状态
                                    if (EmptyChecker.isEmpty(couponId) || couponId == null) {
                                        if (Double.parseDouble(coupons.get(i).getNeedMoney()) <= totalMoney) {
                                            if (couponIndex == -1 || timeDifference < minTimeDifference) {
                                                couponIndex = i;
                                                minTimeDifference = timeDifference;
                                            }
                                        }
                                    } else {
                                        if (couponId.equals(coupons.get(i).getCouponId())) {
                                            couponIndex = i;
                                            break;
                                        } else {
                                            if (Double.parseDouble(coupons.get(i).getNeedMoney()) <= totalMoney) {
                                                if (couponIndex == -1 || timeDifference < minTimeDifference) {
                                                    couponIndex = i;
                                                    minTimeDifference = timeDifference;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (couponIndex != -1) {
                                    coupons.get(couponIndex).setSelect(true);// 设置选中状态
                                    selectedCoupon = coupons.get(couponIndex);
                                    setCouponVisibility(true);
                                    pendingCouponIndex = couponIndex;
                                } else {
                                    selectedCoupon = null;
                                    setCouponVisibility(false);
                                }
                            } else {
                                // Same selection for Bkkt coupons using validtime, couponid and
                                // needamount, with an empty needamount counted as 0; the winner is
                                // converted so applyCoupon can read it.
                                for (int i = 0; i < bkktCoupons.size(); i++) {
                                    Date couponDate = DateParser.parse(bkktCoupons.get(i).getValidtime());
                                    long timeDifference = couponDate.getTime() - currentTimeMillis;
                                    bkktCoupons.get(i).setSelect(false);// 设置选中状态
                                    if (EmptyChecker.isEmpty(couponId) || couponId == null) {
                                        if ((bkktCoupons.get(i).getNeedamount().isEmpty() ? 0 : Double.parseDouble(bkktCoupons.get(i).getNeedamount())) <= totalMoney) {
                                            if (couponIndex == -1 || timeDifference < minTimeDifference) {
                                                couponIndex = i;
                                                minTimeDifference = timeDifference;
                                            }
                                        }
                                    } else {
                                        if (couponId.equals(bkktCoupons.get(i).getCouponid())) {
                                            couponIndex = i;
                                            break;
                                        } else {
                                            if ((bkktCoupons.get(i).getNeedamount().isEmpty() ? 0 : Double.parseDouble(bkktCoupons.get(i).getNeedamount())) <= totalMoney) {
                                                if (couponIndex == -1 || timeDifference < minTimeDifference) {
                                                    couponIndex = i;
                                                    minTimeDifference = timeDifference;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (couponIndex != -1) {
                                    bkktCoupons.get(couponIndex).setSelect(true);// 设置选中状态
                                    selectedCoupon = toUseableCoupon(bkktCoupons.get(couponIndex));
                                    setCouponVisibility(true);
                                    pendingCouponIndex = couponIndex;
                                } else {
                                    selectedCoupon = null;
                                    setCouponVisibility(false);
                                }
                            }
                            // Repricing runs through the handler message, which onMessage turns
                            // into applyCoupon.
                            handler.obtainMessage(2089).sendToTarget();
                        } else {
                            // An empty list clears the stored coupons, the adapter items and the
                            // selection, and shows the none row.
                            setCouponVisibility(false);
                            if (isBkkt) {
                                bkktCoupons.clear();
                            } else {
                                coupons.clear();
                            }
                            selectedCoupon = null;
                            if (!EmptyChecker.isEmpty(couponAdapter) && couponAdapter != null) {
                                couponAdapter.clearItems();
                            }
                        }
                    } else {
                        // A non-zero errcode only shows the none row; stored coupons are kept.
                        setCouponVisibility(false);
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
            case 1664:
                // A non-zero errcode ends the chain: no guid, no order-detail request and no rows.
                if (obj.optInt("errcode") == 0) {
                    orderGuid = obj.optString("orderguid");
                    orderId = obj.optString("orderid");
                    commodity.setPrice(obj.optString("orderprice"));
                    loadOrderDetail(orderGuid);// 生订单详情
                    loadCommodityOrders();
                }
                break;
            case 337009: //首页-获取公众号信息
                // Gson maps the whole reply object onto AppGZHInfo.
                gzhInfo = new Gson().fromJson(obj.toString(), AppGZHInfo.class);
                break;
        }
    }

    /**
     * Members see cutPrice, others realPrice; both must have been set by the order-detail reply
     * before this runs, or parsing throws.
     */
    private void refreshTotal() {
        totalText.setText(isVip ? "￥" + DateUtils.formatPrice(Double.parseDouble(cutPrice)) : "￥" + DateUtils.formatPrice(Double.parseDouble(realPrice)));
    }

    /**
     * Maps Bkkt fields onto the regular coupon: price becomes the discount value, validtime the
     * end time, needamount the minimum spend. "allcategorydiscount" becomes type "1" with scope
     * "All", "allcategoryrebate" type "2" with "All", and any other type "2" with "notAll". The
     * result is marked selected.
     */
    private UseableCoupon toUseableCoupon(UseableCoupon.BkktData coupon) {
        UseableCoupon useable = new UseableCoupon();
        useable.setCouponId(coupon.getCouponid());
        useable.setTitle(coupon.getTitle());
        useable.setStarttime(coupon.getStarttime());
        useable.setSelect(true);
        useable.setNeedMoney(coupon.getNeedamount());
        useable.setEndtime(coupon.getValidtime());
        useable.setDiscountMoney(coupon.getPrice());
        if ("allcategorydiscount".equals(coupon.getCoupontype()) ||
                "allcategoryrebate".equals(coupon.getCoupontype())) {
            useable.setCommodityScope("All");
        } else {
            useable.setCommodityScope("notAll");
        }
        if ("allcategorydiscount".equals(coupon.getCoupontype())) {
            useable.setCouponType("1");
        } else {
            useable.setCouponType("2");
        }

        return useable;
    }

    /**
     * 请求失败
     *
     * @param code
     */
    @Override
    protected void onLoadError(int code) {
        // Any failed request steps pageIndex back by one when it is above 1, undoing the step
        // taken by onLoadMore, and stops the list indicators without a redraw.
        super.onLoadError(code);
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
            finishLoad(false);
        }
    }

    /**
     * Same recovery as onLoadError, for network failures.
     */
    @Override
    protected void onNetworkError(int type) {
        super.onNetworkError(type);
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
            finishLoad(false);
        }
    }

    /**
     * Only message 2089, sent after a coupon list is processed, is handled here; it reprices with
     * the chosen coupon.
     */
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 2089:
                applyCoupon();
        }
    }

    /**
     * Tries light status bar mode and, when StatusBarUtil reports it could not, falls back to a
     * fixed ARGB status bar colour.
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }
}
