/*
 * Runs the order-confirmation screen for course products. It fetches membership benefits, then the
 * product list, then usable coupons. From the chosen product and coupon it shows the payable
 * price, then creates an order and opens SafePaymentActivity. Each request carries a numeric flag;
 * onResponse routes replies by that flag and posts handler messages, which onMessage turns into
 * view updates and the next request. Fields such as responseJson, totalPrice, orderPrice and the
 * coupon indices are shared across these callbacks, so selectService must set the price before
 * coupons are picked.
 */
package com.prisavan.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.bean.Account;
import com.prisavan.bean.AppGZHInfo;
import com.prisavan.bean.SelectServices;
import com.prisavan.bean.UseableCoupon;
import com.prisavan.bean.VipBenefitsBean;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.view.BaseDialog;
import com.prisavan.view.CircleNetworkImage;
import com.prisavan.view.CustomToast;
import com.prisavan.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import adapter.CouponListAdapter;
import adapter.ServiceGridAdapter;
import adapter.VipBenefitsAdapter;
import app.dialog.AttentionDialog;
import app.dialog.TokutenCardDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ConfigChecker;
import util.DateParser;
import util.DateUtils;
import util.EmptyChecker;
import util.FeatureCheck;
import util.FileLogger;
import util.HttpRequestHelper;
import util.StatusBarUtil;
import util.TryLoginDialog;

/**
 * 选课页面
 */
public class SelectServicesActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, XListView.IXListViewListener {

    /**
     * 支付成功
     */
    public static boolean paymentSucceeded = false;
    private LinearLayout tokutenListLayout; // 有优惠券的布局
    private RelativeLayout useTokutenLayout; // 使用优惠券的布局
    private TextView subtractText; // 优惠券减少了多少金额
    private TextView totalText; // 总金额
    private TextView titleText; // 优惠券名称
    private TextView discountMoneyText; // 折扣多少
    private RelativeLayout inviteHelpLayout; // 求助家人
    private RelativeLayout inviteBuyLayout; // 邀请好友
    private RelativeLayout fuzuLayout;
    private LinearLayout advertisementLayout; // 下方推广信息
    private Bitmap qrBitmap; // 二维码bitmap对象
    private TextView actualPaymentText; // 实付金额
    private TextView actualPaymentBottomText; // 底部实付金额
    private TextView payableText; // 应付金额
    private TextView payableBottomText; // 底部应付金额
    private TextView lookAllBenefitsText; // 查看全部权益
    private RelativeLayout memberRecommendationLayout; // 推荐有礼布局
    private RelativeLayout memberBenefitsLayout; // 会员权益布局
    private ImageView selectedBenefitsImage; // 是否选择会员权益
    private ImageView selectedTipsImage; // 是否选择提示会员权益
    private TextView buyVipPlusText; // 加入VIP权益
    private LinearLayout collapseExpandLayout; // 收起展开布局
    private TextView collapseExpandText; // 收起展开文本
    private ImageView collapseExpandImage; // 收起展开图片
    /**
     * Filled from the order-creation reply. checkOrder's callback builds its payment intent from
     * these fields rather than from its own parameters, so they must be set before a balance
     * confirmation runs.
     */
    private String orderGuid; // 订单成功之后的guid
    private String orderId; // 订单成功之后的id
    /**
     * Price actually charged. updateTotalPrice sets it to the product price, updateCouponPrice
     * lowers it by the chosen coupon and resetCouponSelection restores it. The coupon dialog
     * checks each coupon's minimum against it.
     */
    private double orderPrice; // 订单价格
    private View selectedView; // 选择的布局
    private String selectedMemberSystemId; // 点击的会员 id
    private RecyclerView selectTimeList; // 课程列表
    private RecyclerView benefitsRecyclerView; // 会员权益recyclerView
    private List<UseableCoupon> couponList; // 优惠券列表
    private List<UseableCoupon.BkktData> partnerCouponList; // 合作方优惠券列表
    /**
     * Coupon applied to the price and attached to the payment intent. Partner coupons are stored
     * here after convertPartnerCoupon, so later code handles one type. Null means no coupon.
     */
    private UseableCoupon selectedCoupon; // 选中的优惠券
    private CouponListAdapter couponAdapter; // 优惠券适配器
    private AppGZHInfo gzhInfo; // 公众号信息
    /**
     * Read only by loadUpgradeMembers. Together with a non-empty module, it adds type 2 and the
     * module to the upgrade product request.
     */
    private boolean isIlTransfer;
    /**
     * Set when an activity product is tapped and sent by createBulkOrder; it stays null until such
     * a tap.
     */
    private String parentMemberId; // 活动课程的父节点id
    /**
     * Parsed from the reply with flag 1114247. Once vipSelected is true, its price and costPrice
     * feed the bottom totals, the extra-amount text and the balance check.
     */
    private VipBenefitsBean vipBenefits; // 会员权益信息
    private AttentionDialog vipDialog;
    private LinearLayout benefitsListLayout; // 会员权益列表
    private LinearLayout chapterLessonBenefitsLayout; // 章节课会员权益
    private LinearLayout highFrequencyBenefitsLayout; // 高频题库会员权益
    private LinearLayout upgradeBenefitsLayout; // 升级题库会员权益
    private LinearLayout preTestBenefitsLayout; // 预登记会员权益
    private LinearLayout clockInBenefitsLayout; // 打卡会员权益
    private SelectServices selectServices; // 商品信息实体类
    /**
     * Product chosen by selectService. startInvite and onInviteDialogConfirm read it, so they
     * depend on a product list having been shown.
     */
    private SelectServices.ListBean selectedListBean; // 选中的商品
    private List<SelectServices.ListBean> serviceList; // 课程商品集合
    /**
     * Sent as the commodity id in coupon and order requests. selectService overwrites it with the
     * chosen product, and the commit handler swaps in the membership's id when vipSelected is
     * true.
     */
    private String memberSystemId; // 选中的课程 id
    /**
     * Copied from the chosen product and sent by both the remaining-section coupon request and the
     * remaining-section order.
     */
    private String expirationDate; // 过期时间
    /**
     * Source-screen code from the fromid extra. Values 1 to 4 change the banner and header in
     * onCreate; 3 and 4 also change which product and coupon requests run.
     */
    private int fromId; // 上个页面传过来的 id
    private String module; // 模块id
    /**
     * Number of coupon pages, derived from the reply's count in the coupon branch of onResponse.
     */
    private int pageCount;
    private XListView couponListView; // 优惠券列表
    private Account account; // 一些账户信息 例如 sessionid, uid...
    private TextView commitText; // 底部提交文本
    private RelativeLayout buyNotLayout; // 是否购买剩余章节课布局
    /**
     * Last product-list or order reply. onResponse stores it, and onServiceListLoaded later reads
     * the product list from it when handler message 1 arrives.
     */
    private JSONObject responseJson; // 网络访问返回的json
    /**
     * Sections of the chosen product not yet bought. Above zero it shows the bulk-buy row, and in
     * activity mode it multiplies the cost price.
     */
    private int notBuyCount; // 未购买的章节课数量
    private CircleNetworkImage courseImage; // 商品图片
    private TextView courseTitleText; // 商品名称
    private TextView headerText; // 抬头
    private TextView validTimeText; // 商品有效期
    private TextView buyNotText; // 是否购买剩余章节课文本
    private CheckBox buyNotCheckBox; //是否购买剩余章节课
    private RelativeLayout tokutenLayout; // 使用优惠券
    private LinearLayout noTokutensLayout; // 没有优惠券的布局
    private LinearLayout[] optionLayouts = new LinearLayout[4];
    /**
     * Matched in onRequestPermissionsResult so that only this screen's storage request is handled
     * here; other codes go to the superclass.
     */
    private int storagePermissionRequestCode = 1638; // 存储卡赋权码
    private boolean vipSelected = false; // 是否选中会员
    /**
     * State of the collapse toggle; true matches the benefit list being visible when the screen
     * opens.
     */
    private boolean benefitsExpanded = true; // 会员权益是否展开
    /**
     * Product price before any coupon. Coupon auto-selection and both coupon types compute from
     * it, while orderPrice holds their result.
     */
    private Double totalPrice = 0.0; // 课程定价
    /**
     * True while the buy-remaining box is checked. It switches the commit button to bulk or
     * remaining-section orders and, with fromId 4, switches the coupon source.
     */
    private boolean activityMode = false; // 活动选课模式
    private boolean highBuy = false; // 购买剩余常见考点
    /**
     * Starts at 1, so the second product is chosen first. onServiceListLoaded falls back to 0 when
     * the list has only one product.
     */
    private int selectedIndex = 1; // 选择的第几个
    /**
     * Entry ticked in the open coupon dialog, or -1 for none. onCouponConfirm copies it to
     * pendingCouponIndex only when the dialog is confirmed.
     */
    private int couponSelectedIndex = -1; // 优惠券选中的第几个
    /**
     * One-based coupon page. Refreshes and product changes reset it to 1, load-more increments it,
     * and a failed request steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    /**
     * Index of the coupon in effect, or -1 for none. It is picked automatically after each coupon
     * load, or set by confirming the dialog.
     */
    private int pendingCouponIndex = -1; // 自动选中的优惠券
    private boolean couponFlag = false;
    private String courseId = "";
    /**
     * Set true when an activity product is tapped. While activity mode is on, the commit button
     * then places a bulk order instead of buying remaining sections.
     */
    private Boolean isActivityMember = false; // 是否是活动会员
    /**
     * Selects the partner coupon endpoint, its list field name, partnerCouponList and the partner
     * adapter. It is set from MainActivity.isBkClassroom() both in onCreate and in loadCoupons.
     */
    private boolean isPartnerMode = false; // 是否为合作方优惠券模式
    /**
     * A value of 1 from the upcoursetag extra selects the upgrade endpoints for benefits and
     * products, and sends every commit to createMemberOrder.
     */
    private int upcourseTag = 0; // 是否是升级的课程
    /**
     * Membership price minus product price, floored at 0.00. updateTotalPrice rebuilds it into the
     * red part of buyVipPlusText.
     */
    private String extraAmountText = "0.00"; // 再加多少元
    /**
     * -1.0 means the balance reply has not arrived yet. In that case the order reply falls back to
     * the account's stored balance before comparing it with the membership price.
     */
    private double balance = -1.0; // 用户余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_select_services_layout);
        // 接收上个页面传递过来的intent数据
        fromId = getIntent().getIntExtra("fromid", 0);
        // Extras are read before any view or request uses them. A missing fromid gives 0, which
        // falls to the default branch of the switch below.
        highBuy = getIntent().getBooleanExtra("highBuy", false);
        upcourseTag = getIntent().getIntExtra("upcoursetag", 0);
        module = getIntent().getStringExtra("module");
        isIlTransfer = getIntent().getBooleanExtra("IsIL_Transfer", false);
        memberSystemId = getIntent().getStringExtra("memberSystemid");
        courseId = getIntent().getStringExtra("courseId"); //课程Id
        // Without a courseId extra, the app's first course is used, so the requests below carry
        // its id.
        if (courseId == null || courseId.isEmpty()) {
            courseId = App.getInstance().firstCourse.getId();
        }
        account = App.getAccount(this);
        //初始化控件
        actualPaymentText = (TextView) findViewById(R.id.actual_payment_text);
        payableText = (TextView) findViewById(R.id.select_services_payable_text);
        payableText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        actualPaymentBottomText = (TextView) findViewById(R.id.actual_payment_text_bottom);
        payableBottomText = (TextView) findViewById(R.id.payable_text_bottom);
        payableBottomText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        // 推荐有礼布局和会员权益布局
        memberRecommendationLayout = (RelativeLayout) findViewById(R.id.member_recommendation_rl);
        memberBenefitsLayout = (RelativeLayout) findViewById(R.id.member_benefits_rl);
        selectedBenefitsImage = (ImageView) findViewById(R.id.selected_member_benefits_iv); //选择会员权益
        selectedBenefitsImage.setOnClickListener(this);
        selectedTipsImage = (ImageView) findViewById(R.id.selected_tips_member_benefits_iv); // 是否选择提示会员权益
        buyVipPlusText = (TextView) findViewById(R.id.buy_vip_plus_money); // 加入VIP权益
        // Shows the initial 0.00 until updateTotalPrice recomputes the extra amount from a loaded
        // product and membership price.
        String htmlText = "再加" +
                "<font color='#FF0000'>" + extraAmountText + "元</font>，解锁本科目全部学习资料";
        buyVipPlusText.setText(Html.fromHtml(htmlText));
        lookAllBenefitsText = (TextView) findViewById(R.id.look_all_benefits); // 查看全部权益
        lookAllBenefitsText.setOnClickListener(this); // 添加查看全部权益点击监听器
        collapseExpandLayout = (LinearLayout) findViewById(R.id.collapse_expand_ll); //收起展开布局
        collapseExpandLayout.setOnClickListener(this); // 添加收起展开布局点击监听器
        collapseExpandText = (TextView) findViewById(R.id.collapse_expand_tv); //收起展开文本
        collapseExpandImage = (ImageView) findViewById(R.id.collapse_expand_iv); //收起展开图片
        benefitsRecyclerView = (RecyclerView) findViewById(R.id.benefits_list_rv); // 会员列表
        benefitsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)); //设置会员列表RecyclerView布局管理器
        benefitsListLayout = (LinearLayout) findViewById(R.id.benefits_list_ll);
        chapterLessonBenefitsLayout = (LinearLayout) findViewById(R.id.chapter_lesson_member_benefits_ll);  //章节课会员权益
        chapterLessonBenefitsLayout.setOnClickListener(this); // 添加章节课会员权益点击事件
        highFrequencyBenefitsLayout = (LinearLayout) findViewById(R.id.high_frequency_quesbank_member_benefits_ll);  // 高频题库会员权益
        highFrequencyBenefitsLayout.setOnClickListener(this); // 添加高频题库点击事件
        upgradeBenefitsLayout = (LinearLayout) findViewById(R.id.upgrade_quesbank_member_benefits_ll); // 升级题库会员权益
        upgradeBenefitsLayout.setOnClickListener(this); // 添加升级题库点击事件
        preTestBenefitsLayout = (LinearLayout) findViewById(R.id.pre_test_member_benefits_ll);  // 预登记会员权益
        preTestBenefitsLayout.setOnClickListener(this); // 添加预登记点击事件
        clockInBenefitsLayout = (LinearLayout) findViewById(R.id.clock_in_member_benefits); // 打卡会员权益
        clockInBenefitsLayout.setOnClickListener(this); // 添加打卡点击事件
        advertisementLayout = (LinearLayout) findViewById(R.id.advertisement); // 推广
        commitText = (TextView) findViewById(R.id.id_commit);  // 提交文本
        commitText.setOnClickListener(this);
        buyNotLayout = (RelativeLayout) findViewById(R.id.id_buy_not_rl); // 剩余课程布局
        buyNotText = (TextView) findViewById(R.id.id_buy_not_tv); // 剩余课程文本
        buyNotCheckBox = (CheckBox) findViewById(R.id.id_buy_not_rb); // 剩余课程 CheckBox
        courseImage = (CircleNetworkImage) findViewById(R.id.course_img_iv); // 商品图片
        buyNotCheckBox.setOnCheckedChangeListener(this); // 添加剩余课程 CheckBox 点击事件
        selectTimeList = (RecyclerView) findViewById(R.id.select_time); // 选择购买的课程列表
        inviteHelpLayout = (RelativeLayout) findViewById(R.id.invita_help); // 求助家人
        inviteHelpLayout.setOnClickListener(this);
        inviteBuyLayout = (RelativeLayout) findViewById(R.id.invita_buy); // 邀请好友
        inviteBuyLayout.setOnClickListener(this);
        fuzuLayout = (RelativeLayout) findViewById(R.id.fuzu_view);
        // 课程列表
        serviceList = new ArrayList<>();
        headerText = (TextView) findViewById(R.id.tetle_tv); // 抬头
        courseTitleText = (TextView) findViewById(R.id.buy_course_title_tv); // 商品名称
        validTimeText = (TextView) findViewById(R.id.service_choose_time); // 有效期
        tokutenLayout = (RelativeLayout) findViewById(R.id.id_tokuten);
        tokutenLayout.setOnClickListener(this);
        noTokutensLayout = (LinearLayout) findViewById(R.id.no_tokutens);
        tokutenListLayout = (LinearLayout) findViewById(R.id.hava_tokutens);
        useTokutenLayout = (RelativeLayout) findViewById(R.id.use_tokuten);
        discountMoneyText = (TextView) findViewById(R.id.discountMoney);
        subtractText = (TextView) findViewById(R.id.id_subtract);
        totalText = (TextView) findViewById(R.id.id_total);
        titleText = (TextView) findViewById(R.id.title);

        // 优惠券列表
        couponList = new ArrayList<>();
        // Partner mode is fixed here and checked again in loadCoupons; partnerCouponList exists
        // only in that mode.
        if (MainActivity.isBkClassroom()) {
            isPartnerMode = true;
            partnerCouponList = new ArrayList<>();
        }
        // fromid picks the banner and header. Case 3 also checks the buy-remaining box. If the box
        // was unchecked, that fires onCheckedChanged, which turns on activity mode and loads the
        // 20,21 module products.
        switch (fromId) {
            case 1: // 预登记
                courseImage.setDefaultImageResId(R.mipmap.preexam_banner);
                headerText.setText("确认订单");
                break;
            case 2: // 升级课程
                courseImage.setDefaultImageResId(R.mipmap.upgrade_banner);
                break;
            case 3: // 高频考点
                courseImage.setVisibility(View.GONE);
                headerText.setText("确认订单");
                buyNotCheckBox.setChecked(true);
                break;
            case 4: // 章节课
                courseImage.setDefaultImageResId(R.mipmap.chapter_banner);
                break;
            default:
                break;
        }
        // 部分渠道屏蔽会员权益
        if (MainActivity.isSpecialTemplate() || MainActivity.isTfkingVariant() || MainActivity.isCloudVariant()) {
            // For these channel variants, the benefit and bottom price views start hidden.
            // onMessage sets their visibility again when the benefits reply arrives.
            selectedTipsImage.setVisibility(View.GONE); // 是否选择提示会员权益
            memberBenefitsLayout.setVisibility(View.GONE); // 会员权益布局
            VdsAgent.onSetViewVisibility(memberBenefitsLayout, View.GONE);
            memberRecommendationLayout.setVisibility(View.GONE); // 推荐有礼布局
            VdsAgent.onSetViewVisibility(memberRecommendationLayout, View.GONE);
            payableBottomText.setVisibility(View.GONE); // 底部应付金额
            VdsAgent.onSetViewVisibility(payableBottomText, View.GONE);
            actualPaymentBottomText.setVisibility(View.GONE); // 底部实付金额
            VdsAgent.onSetViewVisibility(actualPaymentBottomText, View.GONE);
        }
        // These three requests start together. Only the benefits reply continues the chain, so the
        // product list waits for it.
        loadGzhInfo();//获取公众号信息
        loadBalance();// 获取用户余额
        // 获取会员权益信息
        if (upcourseTag == 1) {
            // The same three-way choice (upgrade tag, then fromId 3, otherwise the module extra)
            // is repeated in onMessage and onClick, so benefits and products come from matching
            // sources.
            loadMemberBenefits("", "1");
        } else if (fromId == 3) {
            loadMemberBenefits("20,21", "");
        } else {
            loadMemberBenefits(module, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title stays empty when account info has not arrived or carries no name.
        String title = "";
        if (!EmptyChecker.isEmpty(gzhInfo)) {
            if (!"".equals(gzhInfo.getGzhName())) {
                title = gzhInfo.getGzhName();
            } else {
                title = "";
            }
        }
        // Values 1 and 0 select the true or false variant of HomeFragment.showFollowResult.
        // Resetting lastPosition to -1 makes each value show only once rather than on every later
        // resume.
        if (WechatConfig.lastPosition == 1) {
            HomeFragment.showFollowResult(context, title, true);
            WechatConfig.lastPosition = -1;
        } else if (WechatConfig.lastPosition == 0) {
            HomeFragment.showFollowResult(context, title, false);
            WechatConfig.lastPosition = -1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant saves qrBitmap to the gallery; any other result offers the app settings page.
        // Either way the method returns without calling the superclass.
        if (requestCode == storagePermissionRequestCode) {  // 授权结果
            if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {  // 授权通过
                saveQrCodeToGallery(qrBitmap); // 保存二维码图片到手机
            } else { // 权限申请失败
                showPermissionDialog();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取会员权益信息
     *
     * @param moduleIds 模块id，多个用","分隔
     * @param type      为"1"时按类型获取,否则按模块获取
     */
    public void loadMemberBenefits(String moduleIds, String type) {
        HashMap<String, String> map = new HashMap<>(); //存参数
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("uid", App.getAccount(context).getUid());
        map.put("market", App.channelName); // 渠道名
        map.put("courseId", courseId); // 课程 id
        // type 1 takes precedence over module ids. With both empty, neither key is sent and the
        // server receives only session, channel and course.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            map.put("type", type);
        } else if (!TextUtils.isEmpty(moduleIds)) {
            map.put("module", moduleIds);
        }
        sendRequest(App.serverBaseUrl + "/commodity/getMemberEquity", "获取会员权益",
                map, 1114247, true, false);
    }

    /**
     * 【选课】根据节点id获取会员制商品列表
     */
    public void loadMembersByChild() {
        HashMap<String, String> map = new HashMap<>(); //存参数
        map.put("courseid", courseId);  //课程id
        // The module key is omitted when the extra is missing. childId is read from the intent
        // again rather than from memberSystemId, which selectService overwrites.
        if (module != null) map.put("module", module);  //模块id
        map.put("childId", getIntent().getStringExtra("memberSystemid"));  //节点id
        map.put("market", App.channelName);
        map.put("uid", App.getAccount(context).getUid());
        sendRequest(App.serverBaseUrl + "/commodity/getMembersByChildid", "【选课】根据节点id获取会员制商品列表", map, 20, true, false);
    }

    /**
     * 获取可用优惠券
     */
    public void loadCoupons() {
        // Partner and regular coupons use different endpoints but share flag 2089, so one
        // onResponse branch parses both and picks the list field by isPartnerMode. Both requests
        // send memberSystemId, so a product must already be selected.
        if (MainActivity.isBkClassroom()) {
            isPartnerMode = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("sessionid", App.getAccount(context).getSessionid());
            map.put("uid", App.getAccount(context).getUid());
            map.put("pageIndex", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("isexpired", String.valueOf(0));
            map.put("commodityId", memberSystemId);
            sendPlainRequest(App.serverBaseUrl + "/coupon/getBKWCouponList",
                    "获取学达站优惠券", map, 2089);
        } else {
            HashMap<String, String> map = new HashMap<>(); //存参数
            map.put("uid", account.getUid());
            map.put("sessionid", account.getSessionid());
            map.put("id", memberSystemId); // 选课id
            map.put("pageIndex", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            sendRequest(App.serverBaseUrl + "/coupon/useableCoupon", "【推荐有礼】h5购买会员制商品时选择优惠券", map, 2089, true, true);
        }
    }

    /**
     * 获取购买剩余章节课可用优惠券
     */
    public void loadRestUnitCoupons() {
        // Used instead of loadCoupons while activity mode is on and fromId is 4. Its reply, flag
        // 774, shares the coupon-parsing branch.
        HashMap<String, String> map = new HashMap<>(); //  存参数
        map.put("uid", account.getUid());
        map.put("sessionid", account.getSessionid());
        map.put("courseid", courseId);  // 课程 id
        map.put("module", module);  //模块id
        map.put("market", App.channelName);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("ExpirationDate", expirationDate);  // 过期时间
        sendRequest(App.serverBaseUrl + "/coupon/getBuyRestUseableCoupon", "【推荐有礼】获取购买剩余章节课可用优惠券", map, 774, true, true);
    }

    /**
     * 【选课】根据课程id获取升级题库会员制商品列表
     */
    public void loadUpgradeMembers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);  //课程id
        map.put("market", App.channelName);  //渠道名
        map.put("uid", App.getAccount(context).getUid());  // 用户 id
        // type and module are added only for transfer entries that have a module; otherwise the
        // upgrade list covers the whole course.
        if (isIlTransfer && !TextUtils.isEmpty(module)) {
            map.put("type", "2");
            map.put("module", module);
        }
        sendRequest(App.serverBaseUrl + "/commodity/getUpgradeMembersByCourse", "【选课】根据课程id获取升级题库会员制商品列表", map, 23, true, false);
    }

    /**
     * 【支付】生成会员制课程模块订单
     */
    private void createMemberOrder() {
        // Reply flag 22 decides between balance confirmation and the payment screen.
        // memberSystemId must already hold the product or membership id.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        params.put("memberSystemid", memberSystemId);
        params.put("market", App.channelName);
        sendPlainRequest(App.serverBaseUrl + "/order/buymember", "【支付】生成会员制课程模块订单", params, 22);
    }

    /**
     * 打包购买章节课
     */
    private void createBulkOrder() {
        // Unlike the other order calls, this one shows the loading dialog itself. It reuses flag
        // 22, so its reply takes the same path.
        showLoading("生成订单中……");
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", account.getUid());
        map.put("sessionid", account.getSessionid());
        map.put("market", App.channelName);
        map.put("memberSystemId", parentMemberId);
        sendPlainRequest(App.serverBaseUrl + "/order/buyAllUnit", "打包购买章节课", map, 22);
    }

    /**
     * 【章节课】购买剩余章节课节点
     */
    public void buyRemainingSections() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("courseid", courseId); // 课程id
        map.put("module", module);  // 模块id
        map.put("market", App.channelName);  // 渠道名
        map.put("ExpirationDate", expirationDate); // 过期时间
        // Flag 801 is handled together with 22 in onResponse.
        sendPlainRequest(App.serverBaseUrl + "/order/buyAllNotBuy", "【章节课】购买剩余章节课节点", map, 801);
    }

    /**
     * 【选课】根据模块id获取会员制商品列表
     */
    public void loadMembersByModule(String moduleIds) {
        // moduleIds is either one module id or 20,21 for both modules; the reply arrives as flag
        // 19.
        HashMap<String, String> map = new HashMap<>();  //存参数
        map.put("module", moduleIds);  //模块id
        map.put("market", App.channelName);
        map.put("courseid", courseId);
        map.put("uid", App.getAccount(this).getUid());
        sendRequest(App.serverBaseUrl + "/commodity/getMembersByModule", "【选课】根据模块id获取会员制商品列表", map, 19, true, false);
    }

    /**
     * 获取公众号信息
     */
    public void loadGzhInfo() {
        HashMap<String, String> map = new HashMap<>(); //存参数
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("market", App.channelName);
        map.put("categoryId", String.valueOf(App.getInstance().homeCourses.getCategoryId()));
        // The reply (flag 337009) is stored as gzhInfo. onResume and showWechatDialog read it and
        // handle it still being null.
        sendRequest(App.serverBaseUrl + "/userInfo/getAppGZHInfo", "【首页】获取公众号信息", map, 337009, true, false);
    }

    /**
     * 获取用户余额
     */
    private void loadBalance() {
        HashMap<String, String> map = new HashMap<>(); //存参数
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("uid", App.getAccount(context).getUid());
        // The reply (flag 1568) replaces the -1.0 sentinel in balance.
        sendRequest(App.serverBaseUrl + "/userInfo/myBalance", "【支付】获取用户余额", map, 1568, true, true);
    }

    /**
     * 检查订单状态
     *
     * @param orderguid 订单guid
     * @param orderid   订单id
     * @param price     订单价格
     */
    private void checkOrder(String orderguid, String orderid, double price) {
        // Both the total and the balance fields are formatted from price, and amountdue is sent as
        // 0.
        String formatBalance = DateUtils.formatMoney(price),
                formatPrice = DateUtils.formatMoney(price);

        HashMap<String, String> map = new HashMap<>();
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("uid", App.getAccount(context).getUid());
        map.put("orderguid", orderguid);
        map.put("orderid", orderid);
        map.put("totalprice", formatPrice);
        map.put("balance", formatBalance);
        map.put("amountdue", "0");

        HttpRequestHelper.request(context, tag,
                App.serverBaseUrl + "/order/checkorder", "【支付】检查订单", map, response -> {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("errcode");
                        Intent intent;
                        // On errcode 0, the step field decides: qianyue and donothing end with the
                        // pay-over dialog, zhifu opens the payment screen, and any other step only
                        // dismisses loading.
                        if (code == 0) {
                            String step = jsonObject.optString("step");
                            if ("qianyue".equals(step)) { // 签约
                                showPayOverDialog();
                            } else if ("zhifu".equals(step)) { // 支付
                                // The intent uses the orderGuid, orderId and orderPrice fields
                                // from the order reply. Request code 0 is what onActivityResult
                                // checks.
                                intent = new Intent(SelectServicesActivity.this, SafePaymentActivity.class);
                                intent.putExtra("orderguid", orderGuid);
                                intent.putExtra("orderid", orderId);
                                intent.putExtra("orderprice", orderPrice);
                                intent.putExtra("accountRecharge", false);
                                intent.putExtra("needSuccesssReturn", true);
                                intent.putExtra("memberSystemid", memberSystemId);
                                startActivityForResult(intent, 0);
                            } else if ("donothing".equals(step)) {
                                showPayOverDialog();
                            }
                        } else {
                            // Any non-zero errcode also opens the payment screen instead of
                            // showing an error.
                            intent = new Intent(SelectServicesActivity.this, SafePaymentActivity.class);
                            intent.putExtra("orderguid", orderGuid);
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("orderprice", orderPrice);
                            intent.putExtra("accountRecharge", false);
                            intent.putExtra("needSuccesssReturn", true);
                            intent.putExtra("memberSystemid", memberSystemId);
                            startActivityForResult(intent, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // A network failure only dismisses loading and shows a toast. The confirm
                    // dialog is already closed and the order stays unpaid.
                    dismissLoading();
                    CustomToast toast = CustomToast.create(context, getString(R.string.network_error), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                });
    }

    /**
     * 显示支付完成的对话框
     */
    private void showPayOverDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_centre_pay_over, null);
        // The dialog is built once and kept in vipDialog, so later calls show the same instance.
        if (vipDialog == null) {
            vipDialog = new AttentionDialog(context, 0, 0, view, R.style.MyDialogStyle);
        }
        // 添加关闭点击监听器
        view.findViewById(R.id.id_close).setOnClickListener(new SelectServicesCloseClickListener(this));
        vipDialog.show();
        VdsAgent.showDialog(vipDialog);
    }

    /**
     * 关闭对话框并结束Activity
     *
     * @param v 点击的视图
     */
    final void closeDialogAndFinish(View v) {
        // Does nothing until showPayOverDialog has created vipDialog.
        if (vipDialog != null) {
            finish();
            vipDialog.dismiss();
        }
    }

    @Override
    protected void onResponse(String response, int flag) throws Exception {
        super.onResponse(response, flag);
        // Once the coupon dialog has created couponListView, a reply with any flag stops its
        // refresh indicators.
        if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
            finishListLoading(true); //finish列表加载
        }
        switch (flag) {
            case 19:  // 选课-根据模块id获取会员制商品列表
            case 20:  // 选课-根据节点id获取会员制商品列表
            case 23:  // 根据课程id获取升级题库会员制商品列表
                // Kept for onServiceListLoaded, which runs on handler message 1 and reads the list
                // from it.
                responseJson = new JSONObject(response); //存储json
                selectServices = new Gson().fromJson(responseJson.toString(), SelectServices.class);
                // 获取到商品信息
                handler.obtainMessage(1).sendToTarget();
                break;
            case 22:    // 【支付】生成会员制课程模块订单
            case 801: {   // 购买剩余章节课
                // 生成订单,检查支付状态
                responseJson = new JSONObject(response);
                // A non-zero errcode ends here without feedback. Visitors get the login prompt
                // instead of an order.
                if (responseJson.optInt("errcode") == 0) {
                    if (App.isVisitor) {
                        TryLoginDialog.showDialog(context);
                        return;
                    }
                    // With the membership chosen, no coupon is attached, and the balance decision
                    // uses vipBenefits' price rather than orderPrice.
                    if (vipSelected) {  // 选择会员优惠
                        orderGuid = responseJson.optString("orderguid");
                        orderId = responseJson.optString("orderid");
                        orderPrice = responseJson.optDouble("orderprice");
                        // 余额未获取到时使用账户中的余额
                        if (balance == -1.0 && App.getAccount((Context) this) != null) {
                            // Reached while balance still holds -1.0, meaning the balance reply
                            // has not arrived.
                            balance = App.getAccount((Context) this).getBalance();
                        }
                        // A balance strictly above the membership price offers paying from balance
                        // through showPaymentConfirm; otherwise SafePaymentActivity opens. For
                        // example, balance 200 against price 199 shows the dialog, while 199
                        // against 199 does not.
                        if (balance > Double.parseDouble(vipBenefits.getPrice())) { // 余额>会员价格,显示对话框
                            showPaymentConfirm(orderGuid, orderId, orderPrice);
                            return;
                        }
                        Intent intent = new Intent(this, SafePaymentActivity.class);
                        intent.putExtra("orderguid", orderGuid);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("orderprice", orderPrice);
                        intent.putExtra("accountRecharge", false);
                        intent.putExtra("needSuccesssReturn", true);
                        intent.putExtra("memberSystemid", memberSystemId);
                        startActivityForResult(intent, 0);
                        return;
                    }
                    // The offline check covers only non-membership orders, because the membership
                    // branch has already returned.
                    if (App.isOffline) {
                        showToast("离线模式暂不支持");
                        return;
                    }
                    if (FeatureCheck.isEnabled() && upcourseTag == 1) {
                        GrowingIO.getInstance().track("sjtk_buySuccess");
                    }
                    orderGuid = responseJson.optString("orderguid");
                    orderId = responseJson.optString("orderid");
                    orderPrice = responseJson.optDouble("orderprice");
                    Intent intent = new Intent(this, SafePaymentActivity.class);
                    intent.putExtra("orderguid", orderGuid);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("orderprice", orderPrice);
                    intent.putExtra("accountRecharge", false);
                    intent.putExtra("needSuccesssReturn", true);
                    intent.putExtra("memberSystemid", memberSystemId);
                    // 用户选中了优惠券，附加优惠券参数
                    if (!EmptyChecker.isEmpty(selectedCoupon) && selectedCoupon != null) {
                        // Only the non-membership path passes a coupon. selectedCoupon has already
                        // been set by auto-selection or by the coupon dialog.
                        intent.putExtra("couponId", selectedCoupon.getCouponId());
                        intent.putExtra("couponIds", selectedCoupon);
                    }
                    startActivityForResult(intent, 0);
                }
                break;
            }
            case 1568: // 获取用户余额
                JSONObject jsonObj = new JSONObject(response);
                // optDouble gives NaN when balance is missing. NaN is not -1.0 and never compares
                // above a price, so the payment screen opens.
                balance = jsonObj.optDouble("balance");
                break;
            case 2089: // 获取可用优惠券
            case 774: { // 获取购买剩余章节课可用优惠券
                try {
                    // Reset so the pick below starts with no winner.
                    pendingCouponIndex = -1;
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("errcode") == 0) {
                        JSONArray jsonArray;
                        // 获取优惠券列表
                        if (isPartnerMode) {
                            jsonArray = jsonObject.getJSONArray("list");
                        } else {
                            jsonArray = jsonObject.getJSONArray("couponList");
                        }
                        // Pages are count divided by pageSize, rounded up, with at least one page:
                        // 16 coupons give 2, 17 give 3 and 0 gives 1.
                        int count = jsonObject.optInt("count"); //优惠券条数
                        if (count > 0 && count % pageSize == 0) {
                            pageCount = count / pageSize;
                        } else {
                            pageCount = count / pageSize + 1;
                        }
                        // Pull-up loading stays on only while pages remain; updatePullLoadEnabled
                        // also compares pageIndex with pageCount.
                        if (pageIndex >= 1 && pageIndex < pageCount)
                            updatePullLoadEnabled(true); // 允许上拉加载更多
                        else {
                            updatePullLoadEnabled(false);
                        }
                        if (!EmptyChecker.isEmpty(jsonArray) && jsonArray.length() > 0) {
                            // Page 1 replaces the list and later pages append, so the auto-pick
                            // below covers every page loaded so far.
                            if (1 == pageIndex) { //原有list清空
                                if (isPartnerMode) {
                                    partnerCouponList.clear();
                                } else {
                                    couponList.clear();
                                }
                            }
                            long currentTime = System.currentTimeMillis();
                            long nearlyTime = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (isPartnerMode) {
                                    // Each entry is parsed from its JSON string and starts
                                    // unselected; only the pick below sets a selection.
                                    UseableCoupon.BkktData partnerData = new Gson().fromJson(jsonArray.getString(i), UseableCoupon.BkktData.class);
                                    partnerData.setSelect(false);
                                    partnerCouponList.add(partnerData);
                                } else {
                                    UseableCoupon useableCoupon = new Gson().fromJson(jsonArray.getString(i), UseableCoupon.class); //解析实体
                                    useableCoupon.setSelect(false);
                                    couponList.add(useableCoupon);
                                }
                            }
                            // 自动选中最接近过期的优惠券
                            if (!isPartnerMode) {
                                // Each load runs the pick again over every coupon held so far, so
                                // a later page can move the auto-selection to one of its own
                                // coupons. Only coupons whose minimum the price reaches take part;
                                // of those the pick is the smallest gap between end time and now.
                                // With one coupon ending in two days and one in five, the two-day
                                // one wins. An end time already past gives a negative gap and wins
                                // over both.
                                for (int i = 0; i < couponList.size(); i++) {
                                    UseableCoupon coupon = couponList.get(i);
                                    // End times are parsed with DateParser, so gaps are in
                                    // milliseconds.
                                    long endTime = DateParser.parse(coupon.getEndtime()).getTime(); //获取每个优惠券的结束时间
                                    long useTime = endTime - currentTime;
                                    couponList.get(i).setSelect(false);
                                    // The first usable coupon seeds nearlyTime, so its initial 0
                                    // never takes part in the comparison; on equal gaps the
                                    // earlier index is kept.
                                    if (Double.parseDouble(coupon.getNeedMoney()) <= totalPrice
                                            && (pendingCouponIndex == -1 || useTime < nearlyTime)) {   // 获取最接近当前时间节点
                                        nearlyTime = useTime;
                                        pendingCouponIndex = i;
                                    }
                                }
                                // Only a coupon that passed the minimum check is ticked and
                                // applied. If none qualifies, selectedCoupon is cleared and the
                                // empty coupon row is shown.
                                if (pendingCouponIndex != -1) {
                                    couponList.get(pendingCouponIndex).setSelect(true);
                                    selectedCoupon = couponList.get(pendingCouponIndex);
                                    showCouponViews(true);
                                    couponSelectedIndex = pendingCouponIndex;
                                } else {
                                    selectedCoupon = null;
                                    showCouponViews(false);
                                }
                            } else {
                                // Partner coupons have no minimum-amount check. The first entry
                                // seeds nearlyTime, the earliest end time wins, and ties keep the
                                // lower index.
                                for (int i = 0; i < partnerCouponList.size(); i++) {
                                    UseableCoupon.BkktData partnerData = partnerCouponList.get(i);
                                    long endTime = DateParser.parse(partnerData.getValidtime()).getTime(); //获取每个优惠券的结束时间
                                    long useTime = endTime - currentTime;
                                    partnerCouponList.get(i).setSelect(false);
                                    if (i == 0 || useTime < nearlyTime) {   // 获取最接近当前时间节点
                                        nearlyTime = useTime;
                                        pendingCouponIndex = i;
                                    }
                                }
                                if (pendingCouponIndex != -1) {
                                    partnerCouponList.get(pendingCouponIndex).setSelect(true);
                                    // The partner entry is converted so selectedCoupon and
                                    // updateCouponPrice handle one type.
                                    selectedCoupon = convertPartnerCoupon(partnerCouponList.get(pendingCouponIndex));
                                    showCouponViews(true);
                                    couponSelectedIndex = pendingCouponIndex;
                                } else {
                                    selectedCoupon = null;
                                    showCouponViews(false);
                                }
                            }
                            // Message 2089 makes onMessage recompute the prices with the newly
                            // picked coupon.
                            handler.obtainMessage(2089).sendToTarget();
                        } else {
                            // An empty array, on any page, clears the current list and selection
                            // and resets the adapter if one exists.
                            showCouponViews(false);
                            if (isPartnerMode) {
                                partnerCouponList.clear();
                            } else {
                                couponList.clear();
                            }
                            selectedCoupon = null;
                            if (!EmptyChecker.isEmpty(couponAdapter) && couponAdapter != null) {
                                couponAdapter.reset();
                            }
                        }
                    } else {
                        // A non-zero errcode only switches to the no-coupon layout; the list and
                        // selectedCoupon keep their values.
                        showCouponViews(false);
                    }
                } catch (JsonParseException e) {
                    // Parse errors are only logged, leaving the lists as far as the loop got.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 337009: // 【首页】获取公众号信息
                // Parsed from the whole reply without checking errcode.
                gzhInfo = new Gson().fromJson(response, AppGZHInfo.class);
                break;
            case 1114247: { // 获取会员权益信息
                JSONObject jsonObject = new JSONObject(response);
                // The chain continues only on errcode 0; any other code stops it before the
                // product list is requested.
                if (jsonObject.optInt("errcode") == 0) {
                    vipBenefits = new Gson().fromJson(jsonObject.toString(), VipBenefitsBean.class);
                    if (vipBenefits != null) {
                        handler.sendEmptyMessage(1114247);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps a partner coupon onto UseableCoupon: needamount becomes the minimum, validtime the end
     * time and price the discount value. Scope is All only for allcategorydiscount and
     * allcategoryrebate. couponType is 1 (a multiplier in updateCouponPrice) only for
     * allcategorydiscount, and 2 (a subtracted amount) for everything else. For example,
     * allcategoryrebate gives scope All with type 2.
     */
    private UseableCoupon convertPartnerCoupon(UseableCoupon.BkktData partnerData) {
        UseableCoupon useableCoupon = new UseableCoupon();
        useableCoupon.setCouponId(partnerData.getCouponid());
        useableCoupon.setTitle(partnerData.getTitle());
        useableCoupon.setStarttime(partnerData.getStarttime());
        useableCoupon.setSelect(true);
        useableCoupon.setNeedMoney(partnerData.getNeedamount());
        useableCoupon.setEndtime(partnerData.getValidtime());
        useableCoupon.setDiscountMoney(partnerData.getPrice());
        if (!"allcategorydiscount".equals(partnerData.getCoupontype())
                && !"allcategoryrebate".equals(partnerData.getCoupontype())) {
            useableCoupon.setCommodityScope("notAll");
        } else {
            useableCoupon.setCommodityScope("All");
        }
        if (!"allcategorydiscount".equals(partnerData.getCoupontype())) {
            useableCoupon.setCouponType("2");
        } else {
            useableCoupon.setCouponType("1");
        }
        return useableCoupon;
    }

    @Override
    protected void onFailure(int flag) {
        super.onFailure(flag);
        switch (flag) {
            case 23:  // 【选课】根据课程id获取升级题库会员制商品列表 请求失败
            case 19:  // 选课-根据模块id获取会员制商品列表 请求失败
            case 20:
                // A failure of any of the three product requests posts message 4, which greys out
                // the commit button and removes its listener.
                handler.obtainMessage(4).sendToTarget();
                break;
            default:
                break;
        }
        // Stepping back lets load-more request the failed page again: if page 3 fails, pageIndex
        // returns to 2 and the next load-more asks for 3. Page 1 is never decremented.
        if (pageIndex > 1)
            pageIndex--;  // 相同数据重试,页数减一
        if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
            finishListLoading(false); //finish列表加载
        }
    }

    @Override
    protected void onPageError(int flag) {
        super.onPageError(flag);
        // Same page rollback as onFailure, without disabling the commit button.
        if (pageIndex > 1)
            pageIndex--;  // 相同数据重试,页数减一
        if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
            finishListLoading(false); //finish列表加载
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Every message resets the commit label and background and re-attaches the listener before
        // the switch, so in this method only message 4 leaves the button disabled.
        if (vipSelected) { // 选择会员优惠
            commitText.setText("立即开通");
        } else {
            commitText.setText("确认购买");
        }
        commitText.setBackground(getResources().getDrawable(R.drawable.com_getshortok_btn_layerlist));
        commitText.setOnClickListener(this);
        switch (msg.what) {
            case 2089: {
                updateCouponPrice();
            }
            break;
            case 1114247: { // 获取会员权益信息成功
                // A contains value of 1 shows the benefit, recommendation and bottom price views
                // and fills the horizontal list; any other value hides them.
                if ("1".equals(vipBenefits.getContains())) {
                    selectedTipsImage.setVisibility(View.VISIBLE); // 是否选择提示会员权益
                    memberBenefitsLayout.setVisibility(View.VISIBLE); // 会员权益布局显示
                    VdsAgent.onSetViewVisibility(memberBenefitsLayout, View.VISIBLE);
                    memberRecommendationLayout.setVisibility(View.VISIBLE); // 推荐有礼布局显示
                    VdsAgent.onSetViewVisibility(memberRecommendationLayout, View.VISIBLE);
                    // 设置会员权益列表适配器
                    benefitsRecyclerView.setAdapter(new VipBenefitsAdapter(vipBenefits.getModuleList()));
                    payableBottomText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(payableBottomText, View.VISIBLE);
                    actualPaymentBottomText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(actualPaymentBottomText, View.VISIBLE);
                } else {
                    selectedTipsImage.setVisibility(View.GONE); // 是否选择提示会员权益隐藏
                    memberBenefitsLayout.setVisibility(View.GONE); // 会员权益布局隐藏
                    VdsAgent.onSetViewVisibility(memberBenefitsLayout, View.GONE);
                    memberRecommendationLayout.setVisibility(View.GONE); // 推荐有礼布局隐藏
                    VdsAgent.onSetViewVisibility(memberRecommendationLayout, View.GONE);
                    payableBottomText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(payableBottomText, View.GONE);
                    actualPaymentBottomText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(actualPaymentBottomText, View.GONE);
                }
                // Products are requested only after benefits arrive, so their prices can use
                // vipBenefits.
                if (upcourseTag == 1) {
                    loadUpgradeMembers(); // 根据课程id获取升级题库会员制商品列表
                } else if (fromId == 3) {
                    loadMembersByModule("20,21");
                } else {
                    loadMembersByChild();  // 选课-根据节点id获取会员制商品列表
                }
            }
            break;
            case 1:
                // Message 1 follows a product-list reply that was stored in responseJson.
                onServiceListLoaded();
                break;
            case 4:
                commitText.setBackground(getResources().getDrawable(R.drawable.com_getshort_btn_layerlist));
                commitText.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the product list from responseJson, then either reports an empty list or shows the
     * products and selects selectedIndex, which in turn loads coupons. If the JSON has no list,
     * the previous serviceList is kept.
     */
    public void onServiceListLoaded() {
        try {
            serviceList = new Gson().fromJson(responseJson.getString("list"),
                    new TypeToken<List<SelectServices.ListBean>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (EmptyChecker.isEmpty(serviceList) || serviceList.size() == 0) {
            // For fromId 3, an empty list with the box checked reloads the entry's own module and
            // unchecks the box; with the box unchecked the screen closes.
            if (fromId == 3) {
                showAlert(null, "此服务还未发布，敬请期待", "确定", new BaseDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(int flag, View v) {
                        if (!buyNotCheckBox.isChecked()) {
                            finish();
                        } else {
                            loadMembersByModule(module);
                            buyNotCheckBox.setChecked(false);
                        }
                    }
                });
            } else {
                // For other sources, the screen closes once the user acknowledges that there are
                // no products.
                showAlert("提示", "暂无商品可选", "确定", (flag, v) -> finish());
            }
        } else {
            try {
                showServiceList(responseJson);
                // Keeps the index in range: with one product, selectedIndex 1 gives 2 > 1, so it
                // becomes 0.
                if ((selectedIndex + 1) > serviceList.size()) {
                    selectedIndex = 0;
                }
                selectService(selectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断支付是否成功
        if (resultCode == 40055 && requestCode == 0) {
            // Only result code 40055 for request 0 counts as paid. It is passed back to the
            // caller, the static paymentSucceeded flag is set and the screen closes; other results
            // leave the screen open.
            SelectServicesActivity.this.setResult(resultCode);
            SelectServicesActivity.paymentSucceeded = true;
            finish();
        }
    }

    /**
     * 更新总价格
     *
     * @param totalMoney 总金额
     */
    @SuppressLint("SetTextI18n")
    public void updateTotalPrice(Double totalMoney) {
        // totalPrice is stored before the sign check, so a negative value changes the field but
        // neither the views nor orderPrice.
        totalPrice = totalMoney;
        if (totalPrice >= 0) {
            actualPaymentText.setText("￥" + DateUtils.formatMoney(totalMoney));
            totalText.setText("￥" + DateUtils.formatMoney(totalMoney));
            // Setting orderPrice here drops any coupon discount. It is applied again when the
            // coupon reply triggers updateCouponPrice.
            orderPrice = totalMoney;
            // With the membership chosen, the bottom line shows the membership price instead of
            // the product price.
            if (vipSelected) {
                // 选择VIP
                actualPaymentBottomText.setText("￥" + DateUtils.formatMoney(Double.parseDouble(vipBenefits.getPrice())));
            } else {
                actualPaymentBottomText.setText("￥" + DateUtils.formatMoney(totalMoney));
            }
            if (vipBenefits != null) {
                if (!TextUtils.isEmpty(vipBenefits.getPrice())) {
                    // The extra amount is the membership price minus this product's price, never
                    // below zero: 199 against 149 gives 50.00, and against 250 gives 0.00.
                    double subtract = Double.parseDouble(vipBenefits.getPrice()) - totalPrice;
                    extraAmountText = DateUtils.formatMoney(subtract > 0 ? Double.parseDouble(vipBenefits.getPrice()) - totalPrice : 0.0); //会员价格-商品价格
                    String htmlText = "再加" + "<font color='#FF0000'>" + extraAmountText + "元</font>，解锁本科目全部学习资料";
                    buyVipPlusText.setText(Html.fromHtml(htmlText)); // 设置会员优惠立减
                }
            }
        }
    }

    /**
     * 更新成本价
     *
     * @param costMoney 成本金额
     */
    @SuppressLint("SetTextI18n")
    public void updateCostPrice(Double costMoney) {
        // A negative cost leaves both crossed-out prices unchanged.
        if (costMoney >= 0) {
            payableText.setText("￥" + DateUtils.formatMoney(costMoney));
            // With the membership chosen, the bottom crossed-out price adds the membership
            // costPrice to the product's: 99 plus 299 shows 398.00.
            if (vipSelected) {
                // 选择VIP
                payableBottomText.setText("￥" + DateUtils.formatMoney(Double.parseDouble(vipBenefits.getCostPrice()) + costMoney));
            } else {
                payableBottomText.setText("￥" + DateUtils.formatMoney(costMoney));
            }
        }
    }

    /**
     * 余额支付确认购买的对话框
     */
    private void showPaymentConfirm(final String orderGuid, final String orderId, final double orderPrice) {
        // The message is built around the formatted amount so the span below can find and colour
        // exactly that part.
        String money = DateUtils.formatMoney(orderPrice) + "学币";
        final String message =
                "您将花费" + money + "，确认购买？";
        View outerView = View.inflate(context, R.layout.dialog_balance_fill, null);
        final AttentionDialog dialog = new AttentionDialog(context, 0, 0, outerView, R.style.MyDialogStyle);

        // 添加确认点击监听器
        outerView.findViewById(R.id.id_commit).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                // Confirming goes on to checkOrder with this order's values; cancelling only
                // dismisses the dialog and leaves the order unpaid.
                SelectServicesActivity.this.checkOrder(orderGuid, orderId, orderPrice);
            }
        });
        // 添加取消点击监听器
        outerView.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        try {
            // Any error while styling is logged, and the dialog still shows with its layout's
            // default text.
            int beginIndex = message.indexOf(money);
            SpannableString ss = new SpannableString(message);
            ForegroundColorSpan span =
                    new ForegroundColorSpan(getResources().getColor(R.color.gff5252));
            ss.setSpan(span, beginIndex, beginIndex + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView payment = (TextView) outerView.findViewById(R.id.safepay_payment);
            payment.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 申请读写的存储权限
     */
    @Override
    public void initStatusBar()
    {
        super.initStatusBar();
        // When light status-bar mode cannot be set, a fixed colour is applied instead.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.chapter_lesson_member_benefits_ll: // 章节课会员权益
            case R.id.clock_in_member_benefits:  // 打卡
            case R.id.high_frequency_quesbank_member_benefits_ll: // 高频题库会员权益
            case R.id.pre_test_member_benefits_ll:  // 预登记
            case R.id.upgrade_quesbank_member_benefits_ll:  // 升级题库会员权益
                // All five benefit rows open the same details screen with an empty PagePosition.
                startActivity(new Intent(this, VipCentreDetailsActivity.class).putExtra("PagePosition", ""));
                break;
            case R.id.collapse_expand_ll:  // 收起展开
                // Collapsing hides the benefit list and leaves the advertisement layout visible;
                // expanding only shows the list again.
                if (benefitsExpanded) {
                    benefitsExpanded = false;
                    collapseExpandText.setText("展开");
                    collapseExpandImage.setImageResource(R.mipmap.drop_down_member_benefits);
                    benefitsListLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(benefitsListLayout, View.GONE);
                    advertisementLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(advertisementLayout, View.GONE);
                    advertisementLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(advertisementLayout, View.VISIBLE);
                } else {
                    benefitsExpanded = true;
                    collapseExpandText.setText("收起");
                    collapseExpandImage.setImageResource(R.mipmap.pack_up_member_benefits);
                    benefitsListLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(benefitsListLayout, View.VISIBLE);
                }
                break;
            case R.id.id_commit:
                if (App.isVisitor) {
                    TryLoginDialog.showDialog(context);
                    return;
                }
                // Order type is chosen in priority order: membership, then upgrade, then activity
                // mode, then the plain product order. In activity mode, fromId 3 makes a member
                // order, an activity member makes a bulk order, and otherwise remaining sections
                // are bought. The membership path first swaps memberSystemId to the membership's
                // id.
                if (vipSelected) { // 选择VIP
                    memberSystemId = vipBenefits.getMemberSysId();
                    createMemberOrder();
                    return;
                }
                if (upcourseTag == 1) { // 题库升级
                    createMemberOrder();
                    return;
                }
                if (activityMode) { //活动模式
                    if (fromId == 3) {
                        createMemberOrder();
                        return;
                    }
                    if (isActivityMember) {
                        createBulkOrder();
                    } else {
                        buyRemainingSections();
                    }
                } else {
                    createMemberOrder();
                }
                break;
            case R.id.id_tokuten: // 使用优惠券
                showCouponDialog();
                break;
            case R.id.invita_buy: // 邀请好友
                if (App.isVisitor) {
                    TryLoginDialog.showDialog(context);
                    return;
                }
                startInvite();
                break;
            case R.id.invita_help: // 求助家人
                showWechatDialog();
                break;
            case R.id.look_all_benefits: // 查看全部权益
                startActivity(new Intent(this, VipCentreDetailsActivity.class));
                break;
            case R.id.selected_member_benefits_iv:  // 是否选择会员权益
                // Unticking reloads the product list, which reselects the product and restores its
                // prices and coupons. Ticking reloads benefits, whose reply then reloads products.
                // vipSelected changes first so these reloads use the new state.
                if (vipSelected) {
                    vipSelected = false;
                    selectedBenefitsImage.setImageResource(R.mipmap.unselected_member_benefits);
                    selectedTipsImage.setImageResource(R.mipmap.unselected_tips_member_benefits);
                    if (upcourseTag == 1) {
                        loadUpgradeMembers(); // 根据课程id获取升级题库会员制商品列表
                    } else if (fromId == 3) {
                        loadMembersByModule("20,21");
                    } else {
                        loadMembersByChild();  // 选课-根据节点id获取会员制商品列表
                    }
                    return;
                }
                vipSelected = true;
                selectedBenefitsImage.setImageResource(R.mipmap.selected_member_benefits);
                selectedTipsImage.setImageResource(R.mipmap.selected_tips_member_benefits);
                if (upcourseTag == 1) {
                    loadMemberBenefits("", "1");
                } else if (fromId == 3) {
                    loadMemberBenefits("20,21", ""); // 获取会员权益信息
                } else {
                    loadMemberBenefits(module, ""); // 获取会员权益信息
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示微信提示框
     */
    public void showWechatDialog() {
        View outerView = View.inflate(context, R.layout.dialog_wx_attention_new, null);
        final AttentionDialog dialog = new AttentionDialog(context, 0, 0, outerView, R.style.MyDialogStyle);
        dialog.show();
        VdsAgent.showDialog(dialog);

        final ImageView noDisplayImage = (ImageView) dialog.findViewById(R.id.no_display_img); // 不再显示
        NetworkImageView codeImg = (NetworkImageView) dialog.findViewById(R.id.qr_code_niv);
        TextView title = (TextView) dialog.findViewById(R.id.id_title);
        // Without gzhInfo the dialog keeps its layout defaults. An empty QR address leaves the
        // image unset, and an empty name shows the fallback title.
        if (!EmptyChecker.isEmpty(gzhInfo)) {
            // 设置显示二维码
            if ("".equals(gzhInfo.getQrCode()) || EmptyChecker.isEmpty(gzhInfo.getQrCode()))
                ;
            else {
                codeImg.setImageUrl(gzhInfo.getQrCode(), App.imageLoader);
            }
            // 设置显示标题
            if ("".equals(gzhInfo.getGzhName())
                    || EmptyChecker.isEmpty(gzhInfo.getGzhName())) {
                title.setText("学达课堂");
            } else {
                title.setText(gzhInfo.getGzhName());
            }
        }
        // Each listener receives the image or dialog it acts on, matching the arguments of
        // toggleSelected, onInviteDialogConfirm and dismissDialog.
        dialog.findViewById(R.id.no_display).setOnClickListener(new SelectServicesNoDisplayClickListener(noDisplayImage));
        dialog.findViewById(R.id.btn_go).setOnClickListener(new SelectServicesInviteConfirmListener(this, dialog));
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new SelectServicesDialogDismissListener(dialog));
    }

    /**
     * 切换选中状态
     */
    static final void toggleSelected(ImageView noDisplayImage, View v) {
        // Flips the image's selected state on every call, so two taps restore the original state.
        if (noDisplayImage.isSelected()) {
            noDisplayImage.setSelected(false);
        } else {
            noDisplayImage.setSelected(true);
        }
    }

    /**
     * Closes the dialog, then opens the product's own activity when zfActivityId is non-empty,
     * otherwise the general entry. Depends on selectedListBean, which selectService sets.
     */
    final void onInviteDialogConfirm(AttentionDialog dialog, View v) {
        dialog.dismiss();
        if (!"".equals(selectedListBean.getZfActivityId())) {
            HomeFragment.openWechatActivity(context, selectedListBean.getZfActivityId());
        } else {
            HomeFragment.openWechat(context);
        }
    }

    static final void dismissDialog(AttentionDialog dialog, View v) {
        dialog.dismiss();
    }

    static void onDialogDismiss(AttentionDialog dialog, View v) {
        dismissDialog(dialog, v);
    }

    /**
     * 显示权限提示框
     */
    private void showPermissionDialog() {
        showChoice("温馨提示", "获取读写权限失败," +
                        "\n请前往设置！",
                "去设置", (flag, v) -> { // 跳转到设置界面
                    // Opens this app's page in system settings so the storage permission can be
                    // granted there.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }, "取 消", (flag, v) -> {
                    dismissLoading();
                });
    }

    /**
     * 保存二维码到手机,Bitmap转file文件保存
     *
     * @param bit 保存的bitmap对象
     */
    private void saveQrCodeToGallery(Bitmap bit) {
        // 获取相册目录
        File path =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        // mkdir creates only the last directory level. The fixed file name means each save
        // overwrites the previous image.
        if (!path.exists()) {
            path.mkdir();
        }
        File fileName = new File(path, "app_QR_code.jpg");
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // On an IOException, the failure toast and log replace the success toast, and no media
            // scan is sent.
            CustomToast toast = CustomToast.create(this, "保存失败~", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            FileLogger.error(tag, "保存二维码到手机失败！" + e.getMessage());
            e.printStackTrace();
            return;
        }
        CustomToast toast = CustomToast.create(this, "保存成功~", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        // The scan broadcast lets the gallery list the new file right away.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + fileName.getAbsolutePath())));  // 通知图库更新
    }

    /**
     * 跳转邀请好友页面
     */
    public void startInvite() {
        // Needs both the product reply and a chosen product; otherwise the tap does nothing.
        if (selectServices != null && !EmptyChecker.isEmpty(selectedListBean)) {
            // Commission is proportion times price: 0.2 × 100.00 gives 20.0, which is passed with
            // the raw proportion.
            Double cumulativePrice = Double.parseDouble(selectedListBean.getCommissionProportion()) * Double.parseDouble(selectedListBean.getPrice());
            Intent intent = new Intent(context, InvitationFriend.class)
                    .putExtra("commdityid", selectedListBean.getMemberSystemid())
                    .putExtra("cumulativePrice", cumulativePrice) //可累计获得佣金
                    .putExtra("zekou", selectedListBean.getCommissionProportion());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        FileLogger.debug(tag, "课程商品----下拉刷新开始！");
        // A refresh restarts at page 1 and enables loading until the reply sets the real page
        // count.
        pageIndex = 1;
        updatePullLoadEnabled(true);
        // Remaining-section coupons apply only to chapter lessons in activity mode; every other
        // case uses the general coupon list.
        if (activityMode && fromId == 4) {
            loadRestUnitCoupons();
        } else {
            loadCoupons();
        }
    }

    @Override
    public void onLoadMore() {
        FileLogger.debug(tag, "课程商品----上拉加载更多开始！");
        // Incremented before the request; onFailure and onPageError step it back if the page
        // fails.
        pageIndex++;
        if (activityMode && fromId == 4) {
            loadRestUnitCoupons();
        } else {
            loadCoupons();
        }
    }

    /**
     * 控制上拉加载更多是否可用
     */
    private void updatePullLoadEnabled(boolean b) {
        // There is nothing to update before showCouponDialog has created couponListView.
        if (EmptyChecker.isEmpty(couponListView) || couponListView == null) {
            return;
        }
        if (b && pageIndex < pageCount) {
            couponListView.setPullLoadEnable(true);
        } else {
            couponListView.setPullLoadEnable(false);
        }
    }

    /**
     * finish列表加载
     *
     * @param b 是否成功
     */
    private void finishListLoading(boolean b) {
        // Callers check couponListView first, since it stays null until the dialog opens. Both
        // indicators stop on success or failure; only success stamps the time and refreshes the
        // adapter.
        couponListView.stopRefresh(); // 下拉刷新停止
        couponListView.stopLoadMore(); // 上拉加载停止
        if (b) {   // 判断加载结果
            couponListView.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));  // 设置刷新时间
            if (EmptyChecker.isEmpty(couponAdapter) || couponAdapter == null) {
                return;
            }
            couponAdapter.notifyDataSetChanged();    // 数据适配器更新
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Any toggle restarts coupon paging. For fromId 3, the box chooses between both modules
        // (20,21) and the entry's own module. Other non-upgrade entries reload by node, and
        // upgrade entries change only the mode and page.
        pageIndex = 1;
        if (isChecked) {
            activityMode = true;
            // 选课-根据模块id获取会员制商品列表
            if (fromId == 3) {
                loadMembersByModule("20,21");
            }
            // 选课-根据节点id获取会员制商品列表
            else if (upcourseTag != 1) {
                loadMembersByChild();
            }
        } else {
            activityMode = false;
            // 选课-根据模块id获取会员制商品列表
            if (fromId == 3) {
                loadMembersByModule(module);
            }
            // 选课-根据节点id获取会员制商品列表
            else if (upcourseTag != 1) {
                loadMembersByChild();
            }
        }
    }

    /**
     * 显示优惠券对话框
     */
    private void showCouponDialog() {
        final TokutenCardDialog tokutenDialog = new TokutenCardDialog(this);
        tokutenDialog.show();
        VdsAgent.showDialog(tokutenDialog);
        // Opening the dialog discards any unconfirmed tick and starts from the coupon currently in
        // effect.
        couponSelectedIndex = pendingCouponIndex; // 首先显示自动选中的优惠券
        TextView commitBtn = (TextView) tokutenDialog.findViewById(R.id.id_commit);  // 提交按钮
        // Checks whichever list matches the mode. With no coupons the dialog shows its empty state
        // and couponListView is not reassigned.
        boolean flag = isPartnerMode ?
                !EmptyChecker.isEmpty(partnerCouponList) && partnerCouponList != null :
                !EmptyChecker.isEmpty(couponList) && couponList != null;
        if (flag) {
            tokutenDialog.setHasCoupons(true);
            // couponListView is assigned here, which enables paging updates and finishListLoading.
            couponListView =
                    (XListView) tokutenDialog.findViewById(R.id.id_tokuten_xl);  //优惠券xlistview
            couponListView.setXListViewListener(this); // 下拉刷新监听器
            // Pull-up loading is turned off when the last page is already loaded.
            if (pageIndex == pageCount)
                updatePullLoadEnabled(false);
            else
                updatePullLoadEnabled(true);
            if (isPartnerMode) {
                // Both adapters receive orderPrice, the current price after any coupon.
                couponAdapter = new CouponListAdapter("", partnerCouponList, orderPrice, context);
            } else {
                couponAdapter = new CouponListAdapter(couponList, orderPrice, context);
            }
            couponListView.setAdapter(couponAdapter);
            couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Instrumented
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // The adapter index is the list position minus one: the first coupon arrives
                    // as position 1 and maps to 0.
                    couponSelectedIndex = position - 1;
                    if (isPartnerMode) {
                        UseableCoupon.BkktData useableCoupon =
                                (UseableCoupon.BkktData) couponAdapter.getItem(couponSelectedIndex);
                        // An empty partner minimum counts as 0. A coupon whose minimum exceeds
                        // orderPrice is refused with a toast; an allowed tap toggles the entry and
                        // clears the index if it was already ticked.
                        if ((useableCoupon.getNeedamount().isEmpty() ? 0 : Double.parseDouble(useableCoupon.getNeedamount())) <= orderPrice) {
                            if (useableCoupon.isSelect()) {   // item被选择,要取消之前选中的item
                                couponAdapter.unselect(couponSelectedIndex);
                                couponSelectedIndex = -1;
                            } else {
                                couponAdapter.select(couponSelectedIndex);
                            }
                        } else {
                            // 订单金额不满足使用要求
                            showToast("不能使用这个优惠卷");
                            couponSelectedIndex = -1;
                        }
                    } else {
                        UseableCoupon useableCoupon =
                                (UseableCoupon) couponAdapter.getItem(couponSelectedIndex);
                        // Regular coupons follow the same rule using getNeedMoney: a minimum of
                        // 100 with orderPrice 80 is refused.
                        if (Double.parseDouble(useableCoupon.getNeedMoney()) <= orderPrice) {
                            if (useableCoupon.isSelect()) {   // item被选择,要取消之前选中的item
                                couponAdapter.unselect(couponSelectedIndex);
                                couponSelectedIndex = -1;
                            } else {
                                couponAdapter.select(couponSelectedIndex);
                            }
                        } else { // 订单金额不满足使用要求
                            showToast("不能使用这个优惠卷");
                            couponSelectedIndex = -1;
                        }
                    }
                }
            });
        } else {
            tokutenDialog.setHasCoupons(false);
        }

        // 添加提交按钮点击监听器
        commitBtn.setOnClickListener(new SelectServicesCouponConfirmListener(this, tokutenDialog));
        // Ticks the auto-picked coupon so the opened list matches the coupon in effect.
        if (!EmptyChecker.isEmpty(couponAdapter) && couponAdapter.getCount() > 0) {
            couponAdapter.select(pendingCouponIndex);
        }
    }

    /**
     * 优惠券点击确定
     */
    final void onCouponConfirm(TokutenCardDialog tokutenDialog, View v) {
        tokutenDialog.dismiss();
        // A ticked entry becomes the coupon in effect and the prices are recomputed. No tick
        // clears the coupon and restores the full price through resetCouponSelection.
        if (couponSelectedIndex != -1) { // 有选中的优惠券
            pendingCouponIndex = couponSelectedIndex;
            if (isPartnerMode) {
                selectedCoupon =
                        convertPartnerCoupon((UseableCoupon.BkktData) couponAdapter.getItem(pendingCouponIndex));
            } else {
                selectedCoupon = (UseableCoupon) couponAdapter.getItem(pendingCouponIndex);
            }
            showCouponViews(true);
            updateCouponPrice();
        } else {   // 没有选中的优惠券
            pendingCouponIndex = -1;
            selectedCoupon = null;
            resetCouponSelection();
        }
    }

    /**
     * 切换优惠券相关布局的显示
     */
    private void showCouponViews(boolean selected) {
        // true shows the coupon summary rows and hides the empty row, changing only views whose
        // state differs; false does the reverse.
        if (selected) {
            if (tokutenListLayout.getVisibility() == View.GONE) {
                tokutenListLayout.setVisibility(View.VISIBLE);//优惠列表布局
                VdsAgent.onSetViewVisibility(tokutenListLayout, View.VISIBLE);
            }
            if (useTokutenLayout.getVisibility() == View.GONE) {
                useTokutenLayout.setVisibility(View.VISIBLE);//使用优惠布局
                VdsAgent.onSetViewVisibility(useTokutenLayout, View.VISIBLE);
            }
            if (noTokutensLayout.getVisibility() == View.VISIBLE) {//优惠为空布局
                noTokutensLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(noTokutensLayout, View.GONE);
            }
        } else {
            noTokutensLayout.setVisibility(View.VISIBLE);//优惠为空布局
            VdsAgent.onSetViewVisibility(noTokutensLayout, View.VISIBLE);
            useTokutenLayout.setVisibility(View.GONE);//使用优惠布局
            VdsAgent.onSetViewVisibility(useTokutenLayout, View.GONE);
            tokutenListLayout.setVisibility(View.GONE);//优惠列表布局
            VdsAgent.onSetViewVisibility(tokutenListLayout, View.GONE);
        }
    }

    /**
     * 重置优惠券选择
     */
    private void resetCouponSelection() {
        // Unlike showCouponViews(false), this also hides the empty-coupon row, so no coupon
        // section shows. The total and orderPrice return to totalPrice.
        tokutenListLayout.setVisibility(View.GONE); // 隐藏优惠列表布局
        VdsAgent.onSetViewVisibility(tokutenListLayout, View.GONE);
        useTokutenLayout.setVisibility(View.GONE); // 隐藏使用优惠布局
        VdsAgent.onSetViewVisibility(useTokutenLayout, View.GONE);
        noTokutensLayout.setVisibility(View.GONE);//优惠为空布局
        VdsAgent.onSetViewVisibility(noTokutensLayout, View.GONE);
        totalText.setText("￥" + DateUtils.formatMoney(totalPrice));
        // 无优惠券选择，恢复课程价格
        orderPrice = totalPrice;
    }

    /**
     * 根据不同的优惠券类型,设置显示价格和优惠折扣
     */
    public void updateCouponPrice() {
        if (!EmptyChecker.isEmpty(selectedCoupon) && selectedCoupon != null) {
            switch (selectedCoupon.getCouponType()) {
                case "1": { // 折扣券
                    // Type 1 treats discountMoney as a multiplier: 0.8 on 100.00 subtracts 20.00,
                    // shows 8.0折 and charges 80.00.
                    Double discountMoney = Double.parseDouble(selectedCoupon.getDiscountMoney());
                    String subtractMoney = DateUtils.formatMoney(totalPrice - totalPrice * discountMoney);
                    titleText.setText(selectedCoupon.getTitle()); // 优惠券标题
                    subtractText.setText("-￥" + subtractMoney); // 减少的金额
                    discountMoneyText.setText(String.valueOf(discountMoney * 10.0) + "折"); // 折扣
                    totalText.setText("￥" +
                            DateUtils.formatMoney(totalPrice * discountMoney)); // 打折后的总价
                    orderPrice = totalPrice * discountMoney;   // 计算打折后的价格
                }
                break;
                case "2": { // 代金券
                    String discountMoney =
                            DateUtils.formatMoney(Double.parseDouble(selectedCoupon.getDiscountMoney()));
                    // Type 2 subtracts a fixed amount and never goes below zero: 30 off 20.00
                    // shows -20.00 and charges 0, while 5 off 20.00 charges 15.00.
                    if (Double.parseDouble(selectedCoupon.getDiscountMoney()) > totalPrice) {
                        subtractText.setText("-￥" + DateUtils.formatMoney(totalPrice));
                        totalText.setText("￥" + DateUtils.formatMoney(0.0));
                        orderPrice = 0;
                    } else {
                        subtractText.setText("-￥" + discountMoney);
                        totalText.setText("￥" +
                                DateUtils.formatMoney(totalPrice - Double.parseDouble(discountMoney)));
                        orderPrice = totalPrice - Double.parseDouble(discountMoney);
                    }
                    titleText.setText(selectedCoupon.getTitle()); // 优惠券标题
                    discountMoneyText.setText("￥" + discountMoney); // 优惠金额
                }
                break;
                // Any other coupon type leaves the views and orderPrice as they were.
                default:
                    break;
            }
        } else {
            // Without a coupon, the total is reset only when selectedIndex is -1 and regular
            // coupons exist.
            if (selectedIndex == -1 && couponList.size() > 0) {
                showCouponViews(false);
                totalText.setText("￥" + DateUtils.formatMoney(totalPrice));
                orderPrice = totalPrice;
            }
        }
    }

    // 数据初始化
    public void showServiceList(JSONObject jsonObject) throws Exception {

        serviceList = new Gson().fromJson(jsonObject.getString("list"),
                new TypeToken<List<SelectServices.ListBean>>() {
                }.getType());
        // The grid stays hidden for lists of zero or one product and for fromId 1; the caller
        // still selects a product in every case.
        if (serviceList == null || serviceList.size() <= 1 || fromId == 1)
            return;
        View mainContent = findViewById(R.id.main_content);
        mainContent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mainContent, View.VISIBLE);
        View mainContentLine = findViewById(R.id.main_content_line);
        mainContentLine.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mainContentLine, View.VISIBLE);
        ServiceGridAdapter adapter;
        // Up to four products share one row with one column each. Larger lists use four columns,
        // so six products make a row of four and a row of two.
        if (serviceList.size() <= 4) {
            adapter = new ServiceGridAdapter(serviceList);
            GridLayoutManager layout = new GridLayoutManager(this, serviceList.size());
            selectTimeList.setLayoutManager(layout);
            selectTimeList.setAdapter(adapter);
        } else { // 超过4个商品时每行显示4个
            adapter = new ServiceGridAdapter(serviceList);
            GridLayoutManager layout = new GridLayoutManager(this, 4);
            selectTimeList.setLayoutManager(layout);
            selectTimeList.setAdapter(adapter);
        }

        //列表加载完成后选中当前item
        selectTimeList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After the first layout pass, the chosen cell is marked selected and remembered,
                // then the listener removes itself so this runs once.
                selectTimeList.getLayoutManager().findViewByPosition(selectedIndex).setSelected(true);
                selectedView = selectTimeList.getLayoutManager().findViewByPosition(selectedIndex);
                selectTimeList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        adapter.setItemClickListener(new ServiceGridAdapter.ServiceItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping another cell clears the old highlight and restarts coupon paging;
                // tapping the already selected cell again does nothing.
                if (selectedView != null && !selectedView.equals(v)) {
                    selectedView.setSelected(false);
                    pageIndex = 1;
                }
                if (!v.isSelected()) {
                    // 取消选择会员权益
                    vipSelected = false;
                    selectedBenefitsImage.setImageResource(R.mipmap.unselected_member_benefits);
                    selectedTipsImage.setImageResource(R.mipmap.unselected_tips_member_benefits);
                    commitText.setText("确认购买");
                    v.setSelected(true);
                    selectedMemberSystemId = serviceList.get(position).getMemberSystemid();
                    selectedView = v;
                    // Upgrade and fromId 3 entries leave the box alone. Otherwise the product's
                    // isActivity flag sets the box; a change of its state fires onCheckedChanged,
                    // which reloads the product list.
                    if (upcourseTag != 1 && fromId != 3) {
                        if ("1".equals(serviceList.get(position).getIsActivity())) { // 是活动课程
                            buyNotCheckBox.setChecked(true); // 选中
                            activityMode = true; // 活动模式为是
                            isActivityMember = true; // 活动会员为是
                            parentMemberId =
                                    serviceList.get(position).getParentId(); // 父节点id
                        } else { // 非活动课程
                            buyNotCheckBox.setChecked(false); // 未选中
                            activityMode = false; // 活动模式为否
                        }
                    }
                    selectService(position);
                }
            }
        });
    }

    /**
     * 选择商品时
     *
     * @param index selectedIndex
     */
    @SuppressLint("SetTextI18n")
    public void selectService(int index) {
        selectedIndex = index;
        selectedListBean = serviceList.get(index);
        courseImage.setImageUrl(selectedListBean.getCoverUrl(), App.imageLoader);
        // The course name comes from selectServices, which was parsed from the same reply as the
        // list.
        courseTitleText.setText("《" + selectServices.getCourseName() + "》" + selectedListBean.getTitle());
        validTimeText.setText("有效期至: " + selectedListBean.getEndtime());
        // In activity mode the payable price is costPrice times this product's notBuyCount, e.g.
        // 10.00 × 5 lessons = 50.00.
        notBuyCount = selectedListBean.getNotBuyCount();
        if (activityMode && (!EmptyChecker.isEmpty(notBuyCount) && notBuyCount > 0)) {
            updateTotalPrice(selectedListBean.getNotBuyPrice());
            updateCostPrice(Double.parseDouble(selectedListBean.getCostPrice()) * notBuyCount);
        } else {
            updateTotalPrice(Double.parseDouble(selectedListBean.getPrice()));
            updateCostPrice(Double.parseDouble(selectedListBean.getCostPrice()));
        }
        // isShowFree shows the help row and isJoinExtension the invite row; with neither, the
        // whole promotion area is hidden. ConfigChecker.isHidden(0) hides the whole area when
        // invite is the only row, and only the invite row when both show.
        if ("1".equals(selectedListBean.getIsShowFree()) || "1".equals(selectedListBean.getIsJoinExtension())) {
            if ("1".equals(selectedListBean.getIsShowFree()) && !"1".equals(selectedListBean.getIsJoinExtension())) { // 显示求助家人，不显示邀请好友
                advertisementLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(advertisementLayout, View.VISIBLE);
                inviteHelpLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(inviteHelpLayout, View.VISIBLE);
                inviteBuyLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(inviteBuyLayout, View.GONE);
                fuzuLayout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(fuzuLayout, View.INVISIBLE);
            } else if (!"1".equals(selectedListBean.getIsShowFree()) && "1".equals(selectedListBean.getIsJoinExtension())) {// 显示邀请好友，不显示求助家人
                advertisementLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(advertisementLayout, View.VISIBLE);
                inviteHelpLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(inviteHelpLayout, View.GONE);
                inviteBuyLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(inviteBuyLayout, View.VISIBLE);
                fuzuLayout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(fuzuLayout, View.INVISIBLE);
                // 判断是否屏蔽分销
                if (ConfigChecker.isHidden(0)) {
                    advertisementLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(advertisementLayout, View.GONE);
                }
            } else if ("1".equals(selectedListBean.getIsShowFree()) && "1".equals(selectedListBean.getIsJoinExtension())) {// 同时显示邀请好友和求助家人
                advertisementLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(advertisementLayout, View.VISIBLE);
                inviteHelpLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(inviteHelpLayout, View.VISIBLE);
                inviteBuyLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(inviteBuyLayout, View.VISIBLE);
                fuzuLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(fuzuLayout, View.GONE);
                // 判断是否屏蔽分销
                if (ConfigChecker.isHidden(0)) {
                    inviteBuyLayout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(inviteBuyLayout, View.INVISIBLE);
                }
            }
        } else {
            advertisementLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(advertisementLayout, View.GONE);
        }
        expirationDate = selectedListBean.getExpirationDate(); //过期时间
        notBuyCount = selectedListBean.getNotBuyCount();
        // The bulk-buy row appears only when sections remain. buyAllDiscount is multiplied by ten
        // before formatting, so 0.85 is passed as 8.5.
        if (!EmptyChecker.isEmpty(notBuyCount) && notBuyCount > 0) {
            String cs = DateUtils.formatDiscount(selectedListBean.getBuyAllDiscount() * 10.0);
            if (selectedListBean.getIsActivity().equals("1")) {
                buyNotText.setText("共" + notBuyCount + "个课时还未购买，打包购买" + cs + "折");
            } else {
                buyNotText.setText("共" + notBuyCount + "个课时还未购买，打包购买再" + cs + "折");
            }
            buyNotLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(buyNotLayout, View.VISIBLE);
        }
        // For fromId 3, the row text depends on whether module is 20, and the row shows only when
        // the highBuy extra was true.
        if (fromId == 3) {
            if (module.equals("20")) {
                buyNotText.setText("同时购买高频易错");
            } else {
                buyNotText.setText("同时购买高频考点");
            }
            if (highBuy) {
                buyNotLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(buyNotLayout, View.VISIBLE);
            } else {
                buyNotLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(buyNotLayout, View.GONE);
            }
        }
        // memberSystemId is updated before the coupon request because that request sends it.
        memberSystemId = serviceList.get(index).getMemberSystemid();
        // 获取可用优惠券
        if (activityMode && fromId == 4) {
            loadRestUnitCoupons();
        } else {
            loadCoupons();
        }

    }


}
