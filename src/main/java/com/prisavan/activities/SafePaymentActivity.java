/*
 * Runs a checkout screen that pays either an account top-up or an existing order through Alipay,
 * WeChat or the account balance. onCreate reads the intent extras and starts a chain of requests:
 * pay parameters, then balance, then order detail, plus coupon lists when offers are shown. Each
 * response arrives in handleJsonResponse under its request code, or in handleResponse for the two
 * pay-order codes, and posts handler messages that handleMessage turns into UI updates. The price
 * fields totalPrice, payPrice, cutPrice and dueAmount are shared, and order detail, coupon choice
 * and payment-method taps each rewrite them before dueAmount goes to the server. Paying runs
 * checkOrder, then createPayOrder, then either the Alipay SDK on a worker thread or a WeChat
 * request whose result comes back through onNewIntent.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.bean.Account;
import com.prisavan.bean.Order;
import com.prisavan.bean.PayParameters;
import com.prisavan.bean.RechargeCoin;
import com.prisavan.bean.UseableCoupon;
import com.prisavan.view.ConfirmDialog;
import com.prisavan.view.CustomToast;
import com.prisavan.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.CouponListAdapter;
import app.dialog.AttentionDialog;
import app.dialog.TokutenCardDialog;
import manager.UserManager;
import util.AlipayConfig;
import util.ClickListener;
import util.ConfigChecker;
import util.CryptoUtil;
import util.DateParser;
import util.DateUtils;
import util.EmptyChecker;
import util.FeatureCheck;
import util.FileLogger;
import util.HttpRequestHelper;
import util.PayResult;
import util.StatusBarUtil;

/**
 * 支付页面
 *
 */

public class SafePaymentActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    /**
     * 是否是账户充值
     */
    private boolean isAccountRecharge;

    /**
     * 充值学币id
     */
    private String rechargeId;

    /**
     * 其他金额 - 充值金额
     */
    private String orderOtherPrice;

    /**
     * 订单guid
     */
    private String orderGuid;

    /**
     * 支付成功后是否直接返回上一页
     */
    private boolean needSuccessReturn;

    /**
     * Sent as "id" in the coupon list request and passed to the success page, except when
     * commodityTitle is "增加学时".
     */
    private String memberSystemId;

    /**
     * Coupon id from the previous page. When it is non-empty, checkOrder sends it in place of any
     * coupon chosen on this page.
     */
    private String couponId;

    /**
     * Cached account. Each balance response (1568) overwrites its balance, and dueAmount is
     * compared against that balance.
     */
    private Account account;

    /**
     * Starts disabled and is enabled once order detail arrives, or at once in top-up mode.
     */
    private LinearLayout sureButtonLayout;
    /**
     * Points at whichever of the three boxes is checked. onClick unchecks it before checking the
     * new box, so taps leave only one box checked.
     */
    private CheckBox selectedCheck;
    private CheckBox alipayCheck;
    private CheckBox wxCheck;
    private CheckBox balanceCheck;

	private TextView titleView;  //优惠券名称
	private TextView discountView; //优惠券折扣或减免金额

	private RelativeLayout tokutenLayout; //特惠卡布局（点击显示列表）
	private LinearLayout noTokutenLayout;
	private LinearLayout tokutenHaveLayout;
	private TextView vipHintView;
	/**
	 * Index of the applied coupon in the current list, or -1 for none. Each list load sets it to
	 * the coupon closest to expiry, and confirming the dialog replaces it.
	 */
	private int couponIndex = -1;
	/**
	 * Pending choice inside the coupon dialog. It is copied into couponIndex only on confirm, and
	 * -1 means nothing is chosen.
	 */
	private int selectedIndex = -1;
	/**
	 * 1-based page of the coupon list. onRefresh resets it to 1 and onLoadMore adds one.
	 */
	private int pageIndex = 1;
	/**
	 * Coupons per page, sent with each list request and used as the divisor for totalPages.
	 */
	private int pageSize = 8;
	private int totalPages;
	/**
	 * Created only when offers are shown. Only one of coupons or bkktCoupons is filled, chosen by
	 * isBkkCoupon.
	 */
	private List<UseableCoupon> coupons;
    private List<UseableCoupon.BkktData> bkktCoupons;
	/**
	 * Coupon whose price effect applyCoupon uses. isBkkCoupon entries are converted with
	 * convertBkktCoupon first, so both list kinds end up with the same fields.
	 */
	private UseableCoupon selectedCoupon;
	private UseableCoupon intentCoupon;  //上一页传入的优惠券
	private CouponListAdapter couponAdapter;
	private XListView couponListView;

    private TextView learnCoinView;
    private TextView coinHintView;
    private TextView orderNumberView;
	private TextView orderPriceView; //订单金额
	private TextView priceView;
    private RelativeLayout balanceContainer;

    /**
     * 支付方式:0 - 支付宝支付,1 - 微信支付,2 - 余额支付
     */
    private int payType;

    /**
     * Filled by parsePayParameters and sent with top-up and pay-order requests for payType 0.
     * wxGateway plays the same role for payType 1.
     */
    private String alipayGateway;
    private String wxGateway = "";
    /**
     * Endpoint for the WeChat order request in wxPay, taken from the decrypted pay parameters.
     */
    private String wxUnifiedOrderUrl;
    /**
     * Message code posted when checkOrder returns step "qianyue". handleMessage answers it with
     * loadAgreement.
     */
    private final int PAY_REQUEST_CODE = 333;

    /**
     * Order passed in the intent. loadRestCouponList reads its module and expiration date, so it
     * must be present when cModule is 1.
     */
    private Order order;
    private Double cutPrice = 0.0;  //商品折后价格（即：权益折扣后的商品价格）
    private Double payPrice = 0.0;  //支付金额 （该价格两种请况1、充值学币价格 2、购买商品实际支付的价格)
    private Double totalPrice = 0.0;  //用于直接支付的总金额
    /**
     * The amount actually charged. checkOrder and createPayOrder send it, and every coupon change
     * or price reset rewrites it.
     */
    private Double dueAmount = 0.0;  //剩余支付金额
    private boolean balanceEnough = false;  //学币是否充足
    private boolean isShowOffers = false;  //app中是否显示（我的优惠）

    /**
     * loadWeixinPayParams appends a WeChat type to this Alipay type, so a single request asks for
     * both parameter sets, separated by '|'.
     */
    private String payTypePrefix = "android_ytk_alipay|";
    private String orderId;  //订单id
    private String courseIdTag;
    private String courseTypeTag;
    private boolean isMyVipCourse = false;  //是否是VIP课程 -- 标记
    private boolean isVip;
    private String commodityTitle = "";  //购买商品的标题
	private int cModule = 0; //课程模块
	private boolean isBkkCoupon=false;//是否享有帮考网优惠卷
    /**
     * payReq and wxApi are both created in handleMessage case 1600 once WeChat parameters are
     * parsed, and they stay null until then.
     */
    private PayReq payReq;
    private IWXAPI wxApi;
    /**
     * 视频订单相关
     */
    private boolean isLiveModuleBuy = false;
    private String videoId;
    /**
     * Read with getBooleanExtra and a default of false, so it is never null here.
     */
    private Boolean isIlTransfer;

    /**
     * Reads every intent extra before initViews and loadData, because initViews already branches
     * on isShowOffers, isAccountRecharge and isIlTransfer. Prices, balance and coupons all arrive
     * later through the request chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        setContentView(R.layout.safe_payment_activity);
        account = App.getAccount(this);
        isAccountRecharge = getIntent().getBooleanExtra("accountRecharge", false);
	rechargeId = getIntent().getStringExtra("rechargeid");
        orderOtherPrice = getIntent().getStringExtra("orderOtherPrice");
        orderGuid = getIntent().getStringExtra("orderguid");
        needSuccessReturn = getIntent().getBooleanExtra("needSuccesssReturn", false);
        memberSystemId = getIntent().getStringExtra("memberSystemid");
		couponId = getIntent().getStringExtra("couponId");
        commodityTitle = getIntent().getStringExtra("commodityTitle");
        isShowOffers = getIntent().getBooleanExtra("isShowoffers",false);
        isMyVipCourse = getIntent().getBooleanExtra("isMyVipCourse",false);
		cModule = getIntent().getIntExtra("cModule",0);
		order = (Order) getIntent().getSerializableExtra("order");
		intentCoupon = (UseableCoupon) getIntent().getSerializableExtra("couponIds");
        isLiveModuleBuy = getIntent().getBooleanExtra("isLiveModuleBuy",false);

        /***
         * 视频相关
         */
        videoId = getIntent().getStringExtra("IL_VideoID");
        // For a video purchase the order does not exist yet. loadVideoOrder creates it and only
        // then loads the balance, which is why initViews skips its own loadBalance in this case.
        isIlTransfer = getIntent().getBooleanExtra("IsIL_Transfer",false);
        if(isIlTransfer){
            loadVideoOrder(videoId);
        }
        vipHintView = findViewById(R.id.id_tv_vip);
        // The account level decides VIP pricing. Levels "1", "2" and "3" set isVip and a hint
        // text; any other, empty or missing level leaves isVip false. isVip later selects
        // cutPrice-based prices in handleJsonResponse, handleMessage and resetPrice.
        if(App.getAccount(context) != null && App.getAccount(context).getLevel() != null && !App.getAccount(context).getLevel().isEmpty()){
            if("1".equals(App.getAccount(context).getLevel())){
                isVip = true;
                vipHintView.setText("您是尊敬的白金会员,享受全场5.0折优惠");
            }else if("2".equals(App.getAccount(context).getLevel())){
                isVip = true;
                vipHintView.setText("您是尊敬的高级会员,享受全场8.0折优惠");
            }else if("3".equals(App.getAccount(context).getLevel())){
                isVip = true;
                vipHintView.setText("您是尊敬的黑卡会员,享受全场4.0折优惠");
            }else{
                isVip = false;
                vipHintView.setText("无可用");
            }
        }else{
            vipHintView.setText("无可用");
            isVip = false;
        }
        initViews();
        loadData();
    }


    /**
     * Binds views and sets the starting state: Alipay checked with payType 0, and the sure button
     * disabled until a price is known. Coupon views are bound only when isShowOffers is true, so
     * every coupon method that touches them depends on that flag.
     */
    private void initViews() {
        learnCoinView = findViewById(R.id.pay_safe_tv_learn_coin);
        coinHintView = findViewById(R.id.pay_safe_tv_coin_hint);
        priceView = findViewById(R.id.pay_price_tv);

        balanceCheck = findViewById(R.id.pay_safe_cb_balance);
        wxCheck = findViewById(R.id.pay_safe_cb_wxpay);
        alipayCheck = findViewById(R.id.pay_safe_cb_alipay);

	orderPriceView = findViewById(R.id.pay_safe_tv_order_price);
	orderNumberView = findViewById(R.id.pay_safe_tv_order_number);
        balanceContainer = findViewById(R.id.pay_safe_cb_balance_container);
        sureButtonLayout = findViewById(R.id.pay_safe_ll_sure_pay);

		if(isShowOffers){
			titleView = findViewById(R.id.title);
			discountView = findViewById(R.id.discountMoney);
			tokutenLayout = findViewById(R.id.id_tokuten);
			tokutenLayout.setVisibility(View.VISIBLE);
			tokutenLayout.setOnClickListener(this);
			noTokutenLayout = findViewById(R.id.no_tokutens);
			tokutenHaveLayout = findViewById(R.id.hava_tokutens);
			 coupons = new ArrayList<UseableCoupon>();
			// On this branch both the coupon list and its request use the isBkkCoupon variant.
			// loadCouponList sets the same flag again.
			if (MainActivity.isBkClassroom()){
                isBkkCoupon =true;
                bkktCoupons = new ArrayList<UseableCoupon.BkktData>();
            }

		}
        setSureButtonEnabled(false);

        // ConfigChecker.isHidden(1) hides the WeChat row and its divider. Alipay stays the default
        // either way.
        if (ConfigChecker.isHidden(1)) {
            findViewById(R.id.pay_safe_cb_wxpay_container).setVisibility(View.GONE);
            findViewById(R.id.pay_safe_cb_wxpay_line).setVisibility(View.GONE);
        }

        /**
         * 初始化复选按钮的状态
         */
        alipayCheck.setChecked(true);
        selectedCheck = alipayCheck;
        payType = 0;

        // Top-up mode hides the order number and the balance option and enables the button at
        // once, since no order detail will arrive.
        if (isAccountRecharge) {
            orderNumberView.setVisibility(View.GONE);
            balanceContainer.setVisibility(View.GONE);
            setSureButtonEnabled(true);
            if (rechargeId != null && rechargeId.trim().length() > 0) {
            	// rechargeId "-1" means a free amount taken from orderOtherPrice, which must parse
            	// as a number. Any other id is priced by loadRechargeCoinList, whose 1552 response
            	// sets payPrice. A null or blank id loads no price at all.
            	if (rechargeId.equals("-1")) {
            		orderPriceView.setText(DateUtils.formatMoney(Double.parseDouble(orderOtherPrice)));
                    priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
                            DateUtils.formatMoney(Double.parseDouble(orderOtherPrice))));
                    payPrice = Double.parseDouble(orderOtherPrice);
            	} else {
            		loadRechargeCoinList();
            	}
            }
        } else if (!isIlTransfer) { // 视频订单在生成后取余额
            loadBalance();
        }

        /**
         * 为相应的控件设置监听事件，对用户的操作
         */
        balanceContainer.setOnClickListener(this);
        findViewById(R.id.pay_safe_cb_wxpay_container).setOnClickListener(this);
        findViewById(R.id.pay_safe_cb_alipay_container).setOnClickListener(this);
        // Pay button handler. Top-ups go to submitAccountRecharge. Balance pay (payType 2) first
        // asks for confirmation, or offers a recharge, in showBalanceDialog. Alipay and WeChat go
        // straight to submitPayment.
        sureButtonLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (isAccountRecharge) {
                    submitAccountRecharge();
                } else {
                    if (payType == 2) {
                        if (balanceEnough && payType == 2) {
                            showBalanceDialog(true);
                        } else {
                            showBalanceDialog(false);
                        }
                    } else {
                        submitPayment();
                    }
                }
            }
        });
    }

    /**
     * 显示微信和支付宝的支付结果
     */
    private void showPayResult(boolean isSuccess) {
        // On success, opens the success page. On failure, shows a dialog stating the outstanding
        // dueAmount.
        hideLoading();
        if (isSuccess) {
            showToast(R.string.buy_success);
            gotoSuccessPage(needSuccessReturn);
        } else {
            View view = View.inflate(context, R.layout.dialog_safa_pay_error, null);
           final  AttentionDialog attentionDialog = new AttentionDialog(context, 0,
                   0, view, R.style.MyDialogStyle);
            try {
                // The colored span covers exactly the price substring found by indexOf. Any error
                // while building it is only logged, and the dialog is still shown.
                String priceStr ="￥"+DateUtils.formatMoney(dueAmount);
                String msgStr ="该商品已生成订单，未支付成功（待支付金额"+priceStr+"）请前往“我的订单”查看。";
                   int priceLocation = msgStr.indexOf(priceStr);
                   SpannableString spannableString = new SpannableString(msgStr);
                   spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gff5252)),
                           priceLocation, priceLocation + priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                   TextView safepay_payment = (TextView) view.findViewById(R.id.safepay_payment);
                   safepay_payment.setText(spannableString);
            }catch (Exception e){
                e.printStackTrace();
            }
            attentionDialog.show();
            attentionDialog.findViewById(R.id.id_cancel).setOnClickListener(new SafePaymentDialogFinishListener(this, attentionDialog));
            attentionDialog.findViewById(R.id.id_commit).setOnClickListener(new SafePaymentDialogDismissListener(attentionDialog));
        }
    }

    /**
     * 前往支付成功页
     */
    private void gotoSuccessPage(boolean needSuccessReturn) {
        // Result code 40055 is set before finish so the calling screen sees a paid order. The
        // success page is started afterwards from the finishing activity.
        if (FeatureCheck.isEnabled()) {
            GrowingIO.getInstance().track("gmcg_open");
        }
        setResult(40055);
        finish();
        Intent intent = new Intent(this, SuccessPayActivity.class);
        // The member system id is passed for every purchase except one whose commodityTitle is
        // "增加学时".
        if (!TextUtils.equals(commodityTitle, "增加学时")) {
            intent.putExtra("memberSystemid", memberSystemId);
        }
        if (isLiveModuleBuy) {
            intent.putExtra("isLiveModuleBuy", isLiveModuleBuy);
        }
        intent.putExtra("needSuccesssReturn", needSuccessReturn);
        UserManager.getInstance().setLoggedIn(context, true);
        startActivity(intent);
    }

    /**
     * 启动加载数据, 包括支付参数和优惠券列表
     */
    private void loadData() {
        // Pay parameters are always requested. Coupon lists load only when offers are shown:
        // cModule 0 uses loadCouponList and cModule 1 uses loadRestCouponList. Any other cModule
        // loads no coupons.
        loadWeixinPayParams();
		if (isShowOffers && cModule == 0){
			loadCouponList();
		}else if (isShowOffers && cModule == 1){
			loadRestCouponList();

		}
    }
    /***
     * 获取视频订单
     */
    private void loadVideoOrder(String id) {
        // Creates the video order. On errcode 0 it stores orderguid, orderid and orderprice (as
        // payPrice), then loads the balance, whose response loads the order detail. A non-zero
        // errcode or a network error is only logged, and the pay button stays disabled.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("market", App.channelName);
        params.put("id", id);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/order/buyVideoGoods", "【支付】购买视频商品",
                params, response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errCode = jsonObject.optInt("errcode");
                        if(errCode == 0){
                            orderGuid = jsonObject.optString("orderguid");
                            orderId = jsonObject.optString("orderid");
                            payPrice = Double.valueOf(jsonObject.optString("orderprice"));
                            loadBalance(); // 有订单后再取余额，余额返回时加载订单详情
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error ->{
                    FileLogger.warn("Error", error.getMessage());
                });
    }
    /**
     * 获取订单详情
     */
    private void loadOrderDetail() {
        // Request code 2. Its response sets totalPrice, orderId, payPrice and dueAmount, enables
        // the pay button and posts the price and coupon messages.
        Map<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        params.put("orderguid", orderGuid);
        params.put("market", App.channelName);
        sendRequest(App.serverBaseUrl + "/order/getOrderDetail", "【我的订单】订单详情", params,
                2, true, true);
    }

    /**
     * 加载充值学币列表
     */
    private void loadRechargeCoinList() {
        // The 1552 response searches this list for the entry whose id equals rechargeId and takes
        // its price as payPrice.
        Map<String, String> params = new HashMap<>();
        params.put("market", App.channelName);
        sendRequest(App.serverBaseUrl + "/order/rechargeNumList", "【支付】获取充值学币列表", params,
                1552, true, true);
    }

    /**
     * 获取用户支付所需参数(默认微信)
     */
    private void loadWeixinPayParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        if (TextUtils.isEmpty("")) {
            payTypePrefix += "android_ytk_weixinpay";
        } else {
            payTypePrefix += "android_ytk_" + App.channelName.substring(App.channelName.lastIndexOf("-") + 1) + "_weixinpay";
        }
        // On the first branch this is sent as "android_ytk_alipay|android_ytk_weixinpay", so the
        // 1600 response carries both Alipay and WeChat entries for parsePayParameters.
        params.put("type", payTypePrefix);
        sendRequest(App.serverBaseUrl + "/order/getrechargeinfo", "【支付】获取用户支付参数", params,
                1600, true, true);
    }

    /**
     * 获取用户的当前余额
     */
    private void loadBalance() {
        // Request 1568. The response stores the balance in account, loads order detail when an
        // order guid is known, and posts 1568 so refreshBalanceUi redraws. It runs from initViews,
        // the video order response, the balance tap and onRestart, so the order is re-read each
        // time.
        Map<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        sendRequest(App.serverBaseUrl + "/userInfo/myBalance", "【支付】获取用户余额", params,
                1568, true, true);
    }

    /**
     * 提交账户充值
     */
    private void submitAccountRecharge() {
	// Silently refuses zero or negative amounts. The free amount comes from orderOtherPrice; a
	// listed package uses payPrice set by the 1552 response. rechargeId must be non-null here.
	if (rechargeId.equals("-1")) {
		if(Double.parseDouble(orderOtherPrice) <= 0) {
			return;
		}
   	} else {
		if(payPrice <= 0){
			return;
		}
	}  
        Map<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        // payType 2 sends no gateway. Top-up mode hides the balance row, so only 0 or 1 is
        // expected.
        if (payType == 0) {
            params.put("gateway", alipayGateway);
        } else if (payType == 1) {
            params.put("gateway", wxGateway);
        }
	 // Listed packages send the formatted payPrice with their id. The free amount is sent as the
	 // raw extra string with an empty rechargeid.
	 if (rechargeId.equals("-1")) {
		params.put("orderprice", orderOtherPrice);
		params.put("rechargeid", "");
	} else {
       	 	params.put("orderprice", DateUtils.formatMoney(payPrice));
       	 	params.put("rechargeid", rechargeId);
	}
        // Response 1616 is read in handleResponse, which starts Alipay or WeChat with the returned
        // data.
        sendRequest(App.serverBaseUrl + "/order/accountRecharge", "【支付】账户充值", params,
                1616, true, false);
    }

    /**
     * 检查订单
     */
    private void checkOrder() {
        // Both amounts come from earlier fields: dueAmount after coupons and VIP cuts, and
        // totalPrice from order detail.
        String balance = DateUtils.formatMoney(dueAmount);
		String totalAmount = DateUtils.formatMoney(totalPrice);
        Map<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        params.put("orderguid", orderGuid);
        params.put("orderid", orderId);
		params.put("totalprice", totalAmount);
        // A coupon id from the previous page wins. Otherwise the coupon picked on this page is
        // sent, but only when offers are shown. With neither, no couponId is sent.
        if (EmptyChecker.isEmpty(couponId) || couponId == null) {
			/**当前页选中的优惠券**/
			if (isShowOffers && !EmptyChecker.isEmpty(selectedCoupon) && null != selectedCoupon){
				params.put("couponId", selectedCoupon.getCouponId());
			}
        }else {
			/*上一页传入的优惠券id*/
			params.put("couponId", couponId);
		}

        // Splits dueAmount between balance and amountdue by pay method. With dueAmount 80, balance
        // pay sends balance=formatMoney(80) and amountdue "0"; the other methods do the reverse.
        if (payType == 2) {
            params.put("balance", balance);
            params.put("amountdue", "0");
        } else {
            params.put("balance", "0");
            params.put("amountdue", balance);
        }
        // The 1648 response carries a step that decides what happens next. A failed request goes
        // to handleError, which shows the unpaid dialog.
        sendRequest(App.serverBaseUrl + "/order/checkorder", "【支付】检查订单", params,
                1648, true, false);
    }

    /**
     * 余额支付时弹出确认购买或去充值的对话框
     */
    private void showBalanceDialog(boolean isFill) {
        // isFill true means the balance covers dueAmount, and confirming calls submitPayment. When
        // false, the same layout is retitled and its button opens MyWalletActivity instead of
        // paying; onRestart reloads the balance after the user returns.
        String balance = DateUtils.formatMoney(dueAmount) + "学币";
        DateUtils.formatMoney(account.getBalance());
        String str;
        View btnView;
        final AttentionDialog msgDialog;
        if (isFill) {
            str = "您将花费" + balance +"，确认购买？";
            btnView = View.inflate(context, R.layout.dialog_balance_fill, null);
            msgDialog = new AttentionDialog(context, 0,
                    0, btnView, R.style.MyDialogStyle);
            btnView.findViewById(R.id.id_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                    submitPayment();
                }
            });
        } else {
            str = "您将花费" + balance + "，去充值学币吧！";
            btnView = View.inflate(context, R.layout.dialog_balance_fill, null);
            msgDialog = new AttentionDialog(context, 0,
                    0, btnView, R.style.MyDialogStyle);
            ((TextView) btnView.findViewById(R.id.title_tv)).setText("余额不足");
            ((TextView) btnView.findViewById(R.id.id_commit)).setText("充值并购买");
            btnView.findViewById(R.id.id_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                    Intent intent = new Intent(SafePaymentActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                }
            });
        }

        btnView.findViewById(R.id.id_cancel).setOnClickListener(new SafePaymentDialogDismissListener(msgDialog));
        try {
            // Colors only the amount inside the message. Any error here is logged and the dialog
            // still opens.
            int str1Location = str.indexOf(balance);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gff5252)),
                    str1Location, str1Location + balance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView safepay_payment = (TextView) btnView.findViewById(R.id.safepay_payment);
            safepay_payment.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
        }

        msgDialog.show();
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // Every payment, balance included, starts at checkOrder, and everything after it follows
        // from the 1648 response.
        checkOrder();


    }

    /**
     * 刷新用户的当前余额的显示 并且更新相关操作
     */
    private void refreshBalanceUi() {
        // This method only ever sets balanceEnough to true. A false value comes from
        // handleJsonResponse, applyCoupon, applyVipCoupon or resetPrice.
        learnCoinView.setText(DateUtils.formatMoney(account.getBalance()));
        if (dueAmount <= account.getBalance()) {
            balanceEnough = true;
        }
        if (balanceEnough) {
            coinHintView.setText(R.string.pay_balance_enough);
        }
        else {
        	 // When the balance is too low, a chosen coupon redraws everything through
        	 // applyCoupon. Without offers the shortfall is payPrice minus the balance: payPrice
        	 // 120 and balance 50 show 70. With offers but no coupon it is dueAmount minus the
        	 // balance.
        	 if (isShowOffers && !EmptyChecker.isEmpty(selectedCoupon)){
		 	applyCoupon();
        	} else if (!isShowOffers){
			coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
					DateUtils.formatMoney(payPrice - account.getBalance())));
		}else {
				coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
						DateUtils.formatMoney(dueAmount - account.getBalance())));
			}
		}	
   }

    /**
     * Keeps selected, clickable and enabled in step, so the button looks the way it behaves.
     */
    private void setSureButtonEnabled(boolean enabled) {
        if (enabled) {
            sureButtonLayout.setSelected(true);
            sureButtonLayout.setClickable(true);
            sureButtonLayout.setEnabled(true);
        } else {
            sureButtonLayout.setClickable(false);
            sureButtonLayout.setSelected(false);
            sureButtonLayout.setEnabled(false);
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * comes back as handler message 0, where handleMessage reads its status.
     */
    private void alipayPay(final String payInfo) {
        hideLoading();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(SafePaymentActivity.this);
                Map<String, String> result = payTask.payV2(payInfo, true);// 调用支付接口，获取支付结果
                Message msg = handler.obtainMessage(0, result);
                msg.sendToTarget();
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 判断是否安装了微信客户端
     *
     */
    private boolean isWxAppInstalled() {
        // Registers the app id from WechatConfig first. wxApi must already exist, and it is
        // created in handleMessage case 1600.
        wxApi.registerApp(WechatConfig.reserveUrl);
        return wxApi.isWXAppInstalled();
    }
    /**
     * 微信支付
     */
    private void wxPay(String orderId) {
        // Posts the out_trade_no from the pay-order step to the unified-order URL read from the
        // pay parameters. Response 1632 fills payReq and opens WeChat.
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("orderid", orderId);
        sendRequest(wxUnifiedOrderUrl, "【支付】微信支付统一下单", params, 1632, true, false);
    }

    @Override
    protected void handleResponse(String response, int requestCode) throws Exception {
        // Codes 1616 (top-up) and 1601 (pay order) are read here from the raw text, since both
        // return the data that starts the chosen SDK. Every other code goes to the base class.
        if (requestCode == 1616 || requestCode == 1601) {
            JSONObject jsonObject = new JSONObject(response);
            int errcode = jsonObject.optInt("errcode");
            String errmsg = jsonObject.optString("errmsg");
            if (errcode == 0) {
                // payType 2 matches neither branch, because createPayOrder stops before sending
                // for it.
                if (payType == 0) {
                    alipayPay(jsonObject.optString("alipay_orderinfo"));
                } else if (payType == 1) {
                        if (isWxAppInstalled()) {
                              wxPay(jsonObject.optString("out_trade_no"));
                         } else {
                            hideLoading();
                            showToast("微信支付需安装微信客户端方可支付");
                        }
                    }
            } else {
                hideLoading();
                showToast(errmsg);
            }
        } else {
            super.handleResponse(response, requestCode);
        }
    }

    @Override
    protected void handleJsonResponse(JSONObject jsonObject, int requestCode) {
        // The coupon list view exists only after showCouponDialog has run. From then on, every
        // response here stops its refresh and load-more indicators.
        int errcode = jsonObject.optInt("errcode");
        String errmsg = jsonObject.optString("errmsg");
        if(!EmptyChecker.isEmpty(couponListView) && couponListView != null){
            finishCouponLoad(true);
        }
        switch (requestCode) {
            // Order detail. payPrice comes from totalprice when offers are shown, from amountdue
            // for a VIP course, and from realprice otherwise.
            case 2:
                totalPrice = jsonObject.optDouble("totalprice");
                orderId = jsonObject.optString("orderid");
                if(isShowOffers){
                    payPrice = totalPrice;
                }else if(isMyVipCourse){
                    payPrice = jsonObject.optDouble("amountdue");
                }else{
                    payPrice = jsonObject.optDouble("realprice");
                }
                // For a VIP with a cutPrice field, cutPrice and dueAmount both become amountdue
                // minus cutPrice: amountdue 100 and cutPrice 20 give 80. A VIP without the field
                // keeps the earlier cutPrice and is charged payPrice. A non-VIP gets cutPrice =
                // totalPrice, so getCouponBasePrice returns totalPrice.
                if(isVip){
                    if(jsonObject.has("cutPrice")){
                        cutPrice = jsonObject.optDouble("cutPrice");
                        cutPrice = dueAmount = (jsonObject.optDouble("amountdue") - cutPrice);
                    }else{
                        dueAmount = payPrice;
                    }
                }else{
                    cutPrice = totalPrice;
                    dueAmount = payPrice;
                }
                setSureButtonEnabled(true);
                // Only the first course's id and type are kept. loadAgreement sends that id.
                JSONArray tempJSONArray = jsonObject.optJSONArray("courselist");
                if (tempJSONArray != null && tempJSONArray.length()>0) {
                    courseIdTag = tempJSONArray.optJSONObject(0).optString("courseid");
                    courseTypeTag = tempJSONArray.optJSONObject(0).optString("type");
                }
                // Message 2 draws the order number and prices, 1568 the balance hint, and 2089
                // applies either the page coupon or the coupon passed in.
                handler.obtainMessage(2).sendToTarget();
                // Recomputed before posting 1568 because refreshBalanceUi can only raise this
                // flag, never clear it.
                balanceEnough = (dueAmount <= account.getBalance());
                handler.obtainMessage(1568).sendToTarget();
                if(isShowOffers){
					handler.obtainMessage(2089).sendToTarget();
                }else if(!EmptyChecker.isEmpty(intentCoupon)){
					handler.obtainMessage(2089).sendToTarget();

				}
                break;
            // Pay parameters are parsed only for errcode 0. Otherwise the gateways and WeChat
            // objects stay unset.
            case 1600:
                if (errcode == 0) {
                    JSONArray list = jsonObject.optJSONArray("list");
                    parsePayParameters(list);
                }
                break;
            case 1632:
                if (errcode == 0) {
                    JSONObject jb = jsonObject.optJSONObject("data");
                    setWxPayReq(jb);
                    sendWxPayReq();
                } else {
                    hideLoading();
                    showToast(errmsg);
                }
                break;

            case 1568:
                // optDouble returns NaN when balance is missing, and every comparison against NaN
                // is false.
                Double temp = jsonObject.optDouble("balance");
                account.setBalance(temp);
                // 有订单guid时加载订单详情
                if (orderGuid != null && orderGuid.trim().length() > 0) {
                    loadOrderDetail();
                }
                handler.obtainMessage(1568).sendToTarget();
                break;

            // Stops at the first entry whose id matches. If none matches, payPrice is unchanged
            // and nothing is posted.
            case 1552:
                JSONArray array = jsonObject.optJSONArray("list");
                if (array != null && array.length()>0) {
                    for (int i = 0; i < array.length(); i++) {
                        RechargeCoin rechargeCoin = new Gson().fromJson(array.opt(i).toString(),RechargeCoin.class);
                        if (rechargeCoin != null && rechargeId.equals(rechargeCoin.getId())) {
                            payPrice = rechargeCoin.getPrice();
                            handler.obtainMessage(1552).sendToTarget();
                            break;
                        }
                    }
                }
                break;
            case 1648:
                // Step "qianyue" posts PAY_REQUEST_CODE, which leads to loadAgreement. "zhifu"
                // creates the pay order, and "donothing" is treated as already paid. Any other
                // step does nothing.
                String step = jsonObject.optString("step");
                if ("qianyue".equals(step)) {
                    handler.sendEmptyMessage(PAY_REQUEST_CODE);
                } else if ("zhifu".equals(step))  {
                    createPayOrder();
                } else if ("donothing".equals(step)) {
                    showPayResult(true);
                }
                break;
            // Both coupon list requests share this parsing. isBkkCoupon selects the "list" array
            // with BkktData entries instead of "couponList".
            case 2089:
            case 774:
				try {
					if (jsonObject.optInt("errcode") == 0){
						JSONArray couponListArr ;
						if (isBkkCoupon){
                            couponListArr = jsonObject.getJSONArray("list");
                        }else {
                            couponListArr = jsonObject.getJSONArray("couponList");
                        }
						// totalPages is count / pageSize rounded up, with a minimum of 1: count 16
						// gives 2, 17 gives 3, and 0 gives 1.
						int count = jsonObject.optInt("count");
						if (count > 0 && count % pageSize == 0) {
							totalPages = count / pageSize;
						} else {
							totalPages = count / pageSize + 1;
						}
						/**设置上拉加载是否可用**/
						if (pageIndex >= 1 && pageIndex < totalPages) {
							setLoadMoreEnable(true);
						} else {
							setLoadMoreEnable(false);
						}
						// An empty page clears the list, the selection and the adapter's mark, and
						// shows the no-coupon layout.
						if (EmptyChecker.isEmpty(couponListArr) || couponListArr.length() <= 0){
							showCouponLayout(false);
                            if (isBkkCoupon){
                                bkktCoupons.clear();
                            }else {
                                coupons.clear();
                            }
							this.selectedCoupon = null;
							if (!EmptyChecker.isEmpty(couponAdapter) && couponAdapter != null){
								couponAdapter.resetSelection();
							}

						}else {

							/**第一页时清空原有列表**/
							if (1 == pageIndex) {
                                if (isBkkCoupon){
                                    bkktCoupons.clear();
                                }else {
                                    coupons.clear();
                                }
							}
							/***解析coupon Json数据
							 拼接coupon列表数据***/
							UseableCoupon.BkktData tempCoupon;
							UseableCoupon useableCoupon;
							// Every entry is unmarked, then the one with the least time left
							// before its end date is selected. With delays of 5, 2 and 9 days,
							// index 1 wins. The scan covers the whole accumulated list, so a later
							// page can move the selection.
							long delTime = System.currentTimeMillis();
							long delTimeTemp = 0;
							for (int i = 0; i < couponListArr.length(); i++) {
                                if (isBkkCoupon){
                                    tempCoupon = new Gson().fromJson(couponListArr.getString(i), UseableCoupon.BkktData.class);
                                    tempCoupon.setSelect(false);
                                    bkktCoupons.add(tempCoupon);
                                }else {
                                    useableCoupon = new Gson().fromJson(couponListArr.getString(i), UseableCoupon.class);
                                    useableCoupon.setSelect(false);
                                    coupons.add(useableCoupon);
                                }
							}
							if (isBkkCoupon){
                                for (int i = 0;i<bkktCoupons.size();i++){
                                    long endDay = DateParser.parse(bkktCoupons.get(i).getValidtime()).getTime();
                                    long delay = endDay - delTime;
                                    bkktCoupons.get(i).setSelect(false);
                                    if ((i == 0) || (delay<delTimeTemp)){
                                        couponIndex = i;
                                        delTimeTemp = delay;
                                    }
                                }
                                if (couponIndex != -1){
                                    bkktCoupons.get(couponIndex).setSelect(true);
                                    // Converted so applyCoupon reads the same fields for both list
                                    // kinds.
                                    selectedCoupon = convertBkktCoupon(bkktCoupons.get(couponIndex));
                                    showCouponLayout(true);
                                    selectedIndex = couponIndex;
                                }else {
                                    selectedCoupon = null;
                                    showCouponLayout(false);
                                }
                            }else {
                                for (int i = 0;i<coupons.size();i++){
                                    long endDay = DateParser.parse(coupons.get(i).getEndtime()).getTime();
                                    long delay = endDay - delTime;
                                    coupons.get(i).setSelect(false);
                                    if ((i == 0) || (delay<delTimeTemp)){
                                        couponIndex = i;
                                        delTimeTemp = delay;
                                    }
                                }
                                if (couponIndex != -1){
                                    coupons.get(couponIndex).setSelect(true);
                                    selectedCoupon = coupons.get(couponIndex);
                                    showCouponLayout(true);
                                    selectedIndex = couponIndex;
                                }else {
                                    selectedCoupon = null;
                                    showCouponLayout(false);
                                }
                            }
							/**此时couponIndex为剩余有效时间最短的优惠券索引**/
							handler.obtainMessage(2089).sendToTarget();
						}
					}else {
						showCouponLayout(false);
					}

				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
	    default:
                super.handleJsonResponse(jsonObject, requestCode);
                break;
        }
    }

	/**
	 * 转换帮考网的优惠卷属性
	 * @param couponData 帮考网优惠券
	 */
	private UseableCoupon convertBkktCoupon(UseableCoupon.BkktData couponData) {
        // Maps to UseableCoupon so applyCoupon can handle both kinds. Coupontype
        // "allcategorydiscount" becomes type "1" (a multiplier) and every other type becomes "2"
        // (an amount off). Scope is "All" only for the two all-category types. validtime becomes
        // the end time and price the discount.
        UseableCoupon useableCoupon = new UseableCoupon();
        useableCoupon.setCouponId(couponData.getCouponid());
        useableCoupon.setTitle(couponData.getTitle());
        useableCoupon.setStarttime(couponData.getStarttime());
        useableCoupon.setSelect(true);
        useableCoupon.setNeedMoney(couponData.getNeedamount());
        useableCoupon.setEndtime(couponData.getValidtime());
        useableCoupon.setDiscountMoney(couponData.getPrice());
        if ("allcategorydiscount".equals(couponData.getCoupontype())
                || "allcategoryrebate".equals(couponData.getCoupontype())){
            useableCoupon.setCommodityScope("All");
        }else {
            useableCoupon.setCommodityScope("notAll");
        }
        if ("allcategorydiscount".equals(couponData.getCoupontype())){
            useableCoupon.setCouponType("1");
        }else {
            useableCoupon.setCouponType("2");
        }
	    return useableCoupon;
    }

	// 跳转界面切换Tab
	private void gotoMainTab(int showtag) {
		// MainActivity receives the tab to show through the "showtag" extra.
		Intent intent = new Intent(SafePaymentActivity.this, MainActivity.class);
		intent.putExtra("showtag", showtag);
		startActivity(intent);
	}

    /**
     * 生成支付订单
     */
    private void createPayOrder() {
        HashMap<String, String> params = new HashMap<>();
        // orderprice is dueAmount after coupons, and the gateway selects the channel. payType 2
        // has no gateway, so this reports failure without sending anything.
        String balance = DateUtils.formatMoney(dueAmount);
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("orderguid", orderGuid);
        params.put("orderid", orderId);
        params.put("orderprice", balance);
        if (payType == 0) {
            params.put("gateway", alipayGateway);
        } else if (payType == 1) {
            params.put("gateway", wxGateway);
        } else {
            showPayResult(false);
            return;
        }
        params.put("market", App.channelName);
        // Response 1601 is read in handleResponse along with the top-up response.
        sendRequest(App.serverBaseUrl + "/order/createpayorder", "【支付】生成支付订单", params,
                1601, true, false);
    }

    private void setWxPayReq(JSONObject jb) {
        // Copies the server's signed fields into the PayReq created in case 1600. optString turns
        // a missing key into an empty string.
        payReq.appId =jb.optString("appid");
        payReq.partnerId = jb.optString("partnerid");
        payReq.prepayId = jb.optString("prepayid");
        payReq.packageValue = jb.optString("package");
        payReq.nonceStr = jb.optString("noncestr");
        payReq.timeStamp = jb.optString("timestamp");
        payReq.sign = jb.optString("sign");
    }

    private void sendWxPayReq() {
        // Stores this activity as App's current activity after sending. The result comes back
        // through onNewIntent with a payresp extra.
        wxApi.registerApp(WechatConfig.reserveUrl);
        wxApi.sendReq(payReq);
        App.getInstance().currentActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 40055 counts as success, and 40056 and 40057 as failure. Any other value, including the
        // default -1, is ignored. A successful top-up asks for confirmation and then returns
        // RESULT_OK.
        hideLoading();
        int result = intent.getIntExtra("payresp", -1);
        if (result == 40055 || result == 40056 || result == 40057) {
            if (result == 40055) {
                if (isAccountRecharge) {
                    showConfirmDialog(getString(R.string.be_recharged_successfully), new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(int which, View v) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    showPayResult(true);
                }
            } else {
                if (isAccountRecharge) {
                    showToast(getString(R.string.payment_failure));
                } else {
                    showPayResult(false);
                }
            }
        }
    }

    /*
     * @param errMsg 请求回调错误信息
     */
    @Override
    protected void handleError(int apiName, int statusCode, final String errMsg) {
        // A failed order check (1648) shows a toast and the unpaid dialog. Any other failed
        // request shows its message and closes the screen on confirm.
        switch (apiName) {
            case 1648:
                final CustomToast customToast = CustomToast.create(context, "订单异常，请重新下单~"
                        , Toast.LENGTH_SHORT);
                customToast.show();
                showPayResult(false);
                break;
            default:
                showConfirmDialog(errMsg + "，请稍候重试~", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int which, View v) {
                        finish();
                    }
                });
                hideLoading();
                break;
        }
    }


    /**
     * Each entry's parameter is decrypted with CryptoUtil and parsed as JSON. An entry that fails
     * is skipped and the loop goes on.
     */
    private void parsePayParameters(JSONArray jsonArray) {
        PayParameters payParameters;
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                payParameters = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), PayParameters.class);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(CryptoUtil.decrypt(payParameters.getParameter(), "PAY_PARAMS_KEY"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    // 微信支付参数
                    if (payParameters.getType().contains("weixinpay")) {
                        WechatConfig.reserveUrl = jsonObject.optString("WX_APP_ID");
                        WechatConfig.reserveLink = jsonObject.optString("WX_SECRET");
                        WechatConfig.reserveCode = jsonObject.optString("app_wx_parent_key");
                        WechatConfig.reservePath = jsonObject.optString("app_tx_parent_key");
                        wxUnifiedOrderUrl = jsonObject.optString("unifiedorderurl");
                        FileLogger.debug(getClass().getSimpleName() + "\n", "\n=============WX_APP_ID=" + jsonObject.optString("WX_APP_ID")
                                + "\n=============unifiedorderurl=" + jsonObject.optString("unifiedorderurl"));
                        // isBkClassroom selects the fixed gateway "B8"; otherwise the entry's own
                        // gateway is used.
                        if (MainActivity.isBkClassroom()||"cn.bkw_Junior_accountant".equals("com.prisavan")) {
                            wxGateway = "B8";
                        } else {
                            wxGateway = payParameters.getGateway();
                        }
                        handler.obtainMessage(1600).sendToTarget();
                    } else if (payParameters.getType().contains("alipay")) {
                        AlipayConfig.privateKey = jsonObject.optString("PRIVATE");
                        AlipayConfig.publicKey = jsonObject.optString("PUBLIC");
                        AlipayConfig.notifyUrl = jsonObject.optString("android_notifyurl");
                        AlipayConfig.defaultPartner = jsonObject.optString("DEFAULT_PARTNER");
                        AlipayConfig.defaultSeller = jsonObject.optString("DEFAULT_SELLER");
                        alipayGateway = payParameters.getGateway();
                    }
                }
            }
        }
    }

    /**
     * Runs after step "qianyue". errcode 0 finishes every activity except MainActivity and opens
     * SignAnAgreementActivity for courseIdTag. Otherwise the page returns RESULT_OK when
     * needSuccessReturn is set, or opens main tab 1. Parse and network errors also open tab 1.
     */
    private void loadAgreement() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", account.getSessionid());
        params.put("uid", account.getUid());
        params.put("supplementid", courseIdTag);
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/setting/findAgreement",
                "【我的协议】获取协议", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(strResult);
                            int errCode = jsonObject.optInt("errcode");
                            if (errCode == 0) {
                                App.finishActivitiesExcept(MainActivity.class);
                                startActivity(new Intent(SafePaymentActivity.this, SignAnAgreementActivity.class)
                                        .putExtra("courseid", courseIdTag)
                                        .putExtra("from",false));
                            } else if (needSuccessReturn) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                gotoMainTab(1);
                            }

                        } catch (JSONException e) {
                            gotoMainTab(1);
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        gotoMainTab(1);
                    }
                });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Case 0 carries the Alipay result map from alipayPay's worker thread.
            case 0:
                hideLoading();
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (isAccountRecharge) {
                        showConfirmDialog(getString(R.string.be_recharged_successfully), new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(int which, View v) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        showPayResult(true);
                    }
                } else {
                    // During a top-up, status "6001" shows the cancel text and any other failure
                    // shows the failure text. For orders, every non-9000 status shows the unpaid
                    // dialog.
                    if (isAccountRecharge) {
                        if ("6001".equals(resultStatus)) {
                            showToast(getString(R.string.pay_safe_cancel));
                        } else {
                            showToast(getString(R.string.payment_failure));
                        }
                    } else {
                        showPayResult(false);
                    }
                }
                break;
            case PAY_REQUEST_CODE:
                loadAgreement();
                break;
            case 1568:
                refreshBalanceUi();
                break;
            // Created only here, after WeChat parameters are parsed, so WeChat calls work only
            // after message 1600.
            case 1600:
                    wxApi = WXAPIFactory.createWXAPI(context, WechatConfig.reserveUrl);
                    payReq = new PayReq();
                break;
            // Case 2 falls through into 1552, so after setting the order number it redraws the
            // prices the same way a top-up price does. VIPs see getCutPayPrice and others
            // payPrice. The button uses the not-sure text only for balance pay without enough
            // balance.
            case 2:
                orderNumberView.setText(String.format(getString(R.string.pay_safe_orderid), orderId));
                // 继续刷新价格显示
            case 1552:
            if (isVip) {
                orderPriceView.setText(DateUtils.formatMoney(getCutPayPrice()));
            }else {
                orderPriceView.setText(DateUtils.formatMoney(payPrice));
            }
                if (payType == 2 && !balanceEnough) {
                    if (isVip) {
                        priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
                                DateUtils.formatMoney(getCutPayPrice())));
                    }else{
                        priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
                                DateUtils.formatMoney(payPrice)));
                    }
                } else {
                    if (isVip) {
                        priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                DateUtils.formatMoney(getCutPayPrice())));
                    }else{
                        priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                DateUtils.formatMoney(payPrice)));
                    }

                }
                break;
			// Offers shown: applies the page coupon. Otherwise applies the coupon passed in, if
			// any.
			case 2089:
				if (isShowOffers){
					applyCoupon();
				}else if (!EmptyChecker.isEmpty(intentCoupon)){
					applyVipCoupon();
				}

				break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the coupon row opens the coupon dialog.
            case R.id.id_tokuten:
				showCouponDialog();
				break;
            case R.id.pay_safe_cb_alipay_container:
                // Switching to Alipay or WeChat only redraws the button price. With offers shown,
                // a chosen coupon wins, then the VIP base price (getCouponBasePrice), then
                // totalPrice. Without offers, the passed-in coupon wins, then getCutPayPrice or
                // payPrice. Tapping the current method does nothing.
                if (selectedCheck != alipayCheck) {
                    selectedCheck.setChecked(false);
                    alipayCheck.setChecked(true);
                    selectedCheck = alipayCheck;
                    payType = 0;
                    if (isShowOffers){
                        if (!EmptyChecker.isEmpty(selectedCoupon))
                    		applyCoupon();
						else if(isVip){
							priceView.setText(String.format(getString(R.string.pay_sure_btn),
									DateUtils.formatMoney(getCouponBasePrice())));
						} else {
                            priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                    DateUtils.formatMoney(totalPrice)));
                        }
					}else if (!EmptyChecker.isEmpty(intentCoupon)){
						applyVipCoupon();
					}else {
                        if (isVip) {
                            priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                    DateUtils.formatMoney(getCutPayPrice())));
                        }else{
                            priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                    DateUtils.formatMoney(payPrice)));
                        }
                    }
                }
                break;
            case R.id.pay_safe_cb_wxpay_container:
                if (selectedCheck != wxCheck) {
                    selectedCheck.setChecked(false);
                    wxCheck.setChecked(true);
                    selectedCheck = wxCheck;
                    payType = 1;
                    if (isShowOffers){

						if (!EmptyChecker.isEmpty(selectedCoupon)){
							applyCoupon();
						}
						else if(isVip){
                            priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                    DateUtils.formatMoney(getCouponBasePrice())));
                        }else {
                            priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                    DateUtils.formatMoney(totalPrice)));
                        }
                    } else if (!EmptyChecker.isEmpty(intentCoupon)){
						applyVipCoupon();
					}else {
                        if (isVip) {
                            priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                    DateUtils.formatMoney(getCutPayPrice())));
                        }else{
                            priceView.setText(String.format(getString(R.string.pay_sure_btn),
                                    DateUtils.formatMoney(payPrice)));
                        }
                    }
                }
                break;
            case R.id.pay_safe_cb_balance_container:
                if (selectedCheck != balanceCheck) {
                    selectedCheck.setChecked(false);
                    balanceCheck.setChecked(true);
                    selectedCheck = balanceCheck;
                    // Balance pay reloads the balance, and that response re-reads the order and
                    // redraws the balance hint and prices.
                    payType = 2;
                    loadBalance();
                }
                break;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Falls back to a fixed status bar color when light mode cannot be set.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the balance whenever the page comes back, for example after the wallet screen
        // opened by showBalanceDialog.
        loadBalance();
    }

	/**
	 * 获取可用优惠券列表
	 */
	public void loadCouponList() {
	    // isBkClassroom selects the alternate coupon endpoint, paged by pageIndex and pageSize,
	    // bound to orderguid and sent with isexpired 0. Otherwise it loads the coupons for
	    // memberSystemId. Both answer as 2089.
	    if (MainActivity.isBkClassroom()){
	        isBkkCoupon = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("sessionid", App.getAccount(context).getSessionid());
            params.put("uid", App.getAccount(context).getUid());
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("isexpired",String.valueOf(0));
            //订单guid
            params.put("orderguid",orderGuid);
            sendRequest(App.serverBaseUrl + "/coupon/getBKWCouponList", "获取帮考网优惠券", params,
                    2089);
        }else {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", account.getUid());
            params.put("sessionid", account.getSessionid());
            params.put("id", memberSystemId);
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize",String.valueOf(pageSize));
            sendRequest(App.serverBaseUrl + "/coupon/useableCoupon",
                    "【推荐有礼】h5购买会员制商品时选择优惠券", params, 2089);
        }
	}
	/**
	 * 获取购买剩余章节课可用优惠券列表
	 */
	public void loadRestCouponList(){

		// Needs App's firstCourse and the intent order to be non-null. It answers as 774, which is
		// parsed the same way as 2089.
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", account.getUid());
		params.put("sessionid", account.getSessionid());
		params.put("courseid",App.getInstance().firstCourse.getId());
		params.put("module",order.getModule());
		params.put("market",App.channelName);
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize",String.valueOf(pageSize));
		params.put("ExpirationDate",order.getExpirationDate());
		sendRequest(App.serverBaseUrl + "/coupon/getBuyRestUseableCoupon",
				"【推荐有礼】获取购买剩余章节课可用优惠券", params, 774);
	}


	@Override
	public void onRefresh() {
		FileLogger.debug(tag, "课程商品----下拉刷新开始！");
		// Back to page 1, so the response replaces the list instead of appending.
		pageIndex = 1;
		setLoadMoreEnable(true);
		if (isShowOffers && cModule == 0)
			loadCouponList();
		else if (isShowOffers && cModule == 1)
			loadRestCouponList();
	}

	@Override
	public void onLoadMore() {
		FileLogger.debug(tag, "课程商品----上拉加载更多开始！");
		// The next page's response appends to the accumulated list.
		pageIndex += 1;
		if (isShowOffers && cModule == 0)
			loadCouponList();
		else if (isShowOffers && cModule == 1)
			loadRestCouponList();
	}

	/**
	 * 计算刷新时是否悬停加载更多
	 *
	 * @param isRefresh
	 */
	private void setLoadMoreEnable(boolean isRefresh) {
		// Enables pull-to-load only when asked and pages remain: page 1 of 2 enables it, page 2 of
		// 2 disables it. Does nothing until the dialog has created couponListView.
		if (!EmptyChecker.isEmpty(couponListView) && couponListView != null) {
			/**到了最后一页加载更多悬停**/
			if (isRefresh && pageIndex < totalPages) {
				couponListView.setPullLoadEnable(true);
			} else {
				couponListView.setPullLoadEnable(false);
			}
		}
	}

	private void finishCouponLoad(boolean isRefresh) {
		// Stops both indicators. With isRefresh it also stamps the current time and refreshes the
		// adapter so appended coupons appear.
		couponListView.stopRefresh();
		couponListView.stopLoadMore();
		if (isRefresh) {
			couponListView.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
			if (!EmptyChecker.isEmpty(couponAdapter) && couponAdapter != null) {
				couponAdapter.notifyDataSetChanged();
			}
		}
	}

    private void showCouponDialog() {
        // The pending choice starts from the applied coupon, so confirming without a tap keeps it.
        final TokutenCardDialog tddialog = new TokutenCardDialog(this);
        tddialog.show();
        selectedIndex = couponIndex;
        TextView commitBtn = (TextView) tddialog.findViewById(R.id.id_commit);
		/**数据判定 - 显示不同对话**/
		boolean isTokutensAvaliable = false;
		if (isBkkCoupon){
		    isTokutensAvaliable = !EmptyChecker.isEmpty(bkktCoupons) && bkktCoupons != null;
        }else {
		    isTokutensAvaliable = !EmptyChecker.isEmpty(coupons) && coupons != null;
        }
		// Each opening builds a new adapter over the same list objects the responses fill, priced
		// against getCouponBasePrice.
		if (isTokutensAvaliable) {
			tddialog.showTokutenState(true);
			couponListView = (XListView) tddialog.findViewById(R.id.id_tokuten_xl);
			couponListView.setXListViewListener(this);
			/**列表悬停控制**/
			if (pageIndex == totalPages) {
				setLoadMoreEnable(false);
			} else {
				setLoadMoreEnable(true);
			}

			if (isBkkCoupon){
                couponAdapter = new CouponListAdapter("", bkktCoupons,getCouponBasePrice(), context);
            }else {
                couponAdapter = new CouponListAdapter(coupons,getCouponBasePrice(), context);
            }
			couponListView.setAdapter(couponAdapter);
			couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					/**选中的逻辑判断**/
					selectedIndex = position-1;
                    // A coupon is selectable only when its threshold fits: needamount (empty
                    // counts as 0) against getCouponBasePrice, or needMoney against totalPrice.
                    // Tapping the selected coupon clears it and sets selectedIndex to -1, which
                    // confirm turns into no coupon.
                    if (isBkkCoupon){
                        UseableCoupon.BkktData bkktData = (UseableCoupon.BkktData) couponAdapter.getItem(selectedIndex);
                        double needAmount = 0;
                        if (!bkktData.getNeedamount().isEmpty()){
                            needAmount = Double.parseDouble(bkktData.getNeedamount());
                        }
                        if (needAmount<=getCouponBasePrice()){
                            if (bkktData.isSelect()) {
                                couponAdapter.unselectItem(selectedIndex);
                                selectedIndex = -1;
                            } else {
                                couponAdapter.selectItem(selectedIndex);
                            }
                        }else {
                            showToast("不能使用这个优惠卷");
                            selectedIndex = -1;
                        }
                    }else {
                        UseableCoupon coupon = (UseableCoupon) couponAdapter.getItem(selectedIndex);
                        double m = Double.parseDouble(coupon.getNeedMoney());
                        if (m<=totalPrice){

                            if (coupon.isSelect()) {
                                couponAdapter.unselectItem(selectedIndex);
                                selectedIndex = -1;
                            } else {
                                couponAdapter.selectItem(selectedIndex);
                            }
                        }else {
                            showToast("不能使用这个优惠卷");
                            selectedIndex = -1;
                        }
                    }


				}
			});


		} else {
			tddialog.showTokutenState(false);
		}

        commitBtn.setOnClickListener(new SafePaymentCouponConfirmListener(this, tddialog));
		 // Marks the applied coupon in the adapter once the list is attached.
		 if(!EmptyChecker.isEmpty(couponAdapter) && couponAdapter.getCount() > 0){
			 couponAdapter.selectItem(couponIndex);
		 }
    }
    /**
     * 特惠卡对话框的确定：使用选中的优惠券，未选中则还原价格
     */
    final void onCouponConfirm(TokutenCardDialog dialog, View v) {
        // A chosen index is converted the same way the list response does and then applied. -1
        // drops the coupon, shows the empty layout and restores prices through resetPrice.
        dialog.dismiss();
        if (selectedIndex != -1) {
            couponIndex = selectedIndex;
            if (isBkkCoupon){
                selectedCoupon = convertBkktCoupon((UseableCoupon.BkktData)couponAdapter.getItem(couponIndex));
            }else {
                selectedCoupon = (UseableCoupon)couponAdapter.getItem(couponIndex);
            }
            showCouponLayout(true);
            applyCoupon();
        } else {
            couponIndex = -1;
            selectedCoupon = null;
            showNoCoupon();
            //还原订单价格
            resetPrice();
        }
    }

    /**
     * 支付失败对话框的取消：关闭并退出页面
     */
    final void onFailureDialogCancel(AttentionDialog dialog, View v) {
        // Cancelling the unpaid dialog also leaves the page.
        dialog.dismiss();
        finish();
    }

    static void onDialogDismiss(AttentionDialog dialog, View v) {
        dialog.dismiss();
    }

	private void showCouponLayout(boolean isShow){
		// Switches between the applied-coupon and no-coupon layouts, keeping exactly one of them
		// visible.
		if (isShow){
			if (tokutenHaveLayout.getVisibility() == View.GONE){
				tokutenHaveLayout.setVisibility(View.VISIBLE);
			}
			if (noTokutenLayout.getVisibility() == View.VISIBLE){
				noTokutenLayout.setVisibility(View.GONE);
			}
		}else {
			noTokutenLayout.setVisibility(View.VISIBLE);
			tokutenHaveLayout.setVisibility(View.GONE);
		}
	}
	private void showNoCoupon() {
		tokutenHaveLayout.setVisibility(View.GONE);
		noTokutenLayout.setVisibility(View.VISIBLE);
	}

	public void applyCoupon(){
		// Recomputes dueAmount from getCouponBasePrice and the coupon, then redraws the title,
		// discount label, order price, balance hint and button.
		if (!EmptyChecker.isEmpty(selectedCoupon) && null != selectedCoupon){
			switch (selectedCoupon.getCouponType()){
				// Type "1" multiplies: a base of 200 with 0.8 gives 160 and the label "8.0折".
				case "1": //折扣
					Double cash = Double.parseDouble(selectedCoupon.getDiscountMoney());
					dueAmount = getCouponBasePrice() * cash;

					titleView.setText(selectedCoupon.getTitle());
					discountView.setText((cash*10) + "折");

					orderPriceView.setText(DateUtils.formatMoney(dueAmount));
					balanceEnough = dueAmount <= account.getBalance();
					if (balanceEnough) {
						coinHintView.setText(R.string.pay_balance_enough);
					}else {
					    coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
							DateUtils.formatMoney(dueAmount)));
					}
					if (payType == 2 && !balanceEnough) {
						priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}else{
						priceView.setText(String.format(getString(R.string.pay_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}
					break;
				// Type "2" subtracts and floors at zero: 200 minus 50 gives 150, while a discount
				// of 300 gives 0.0. Any other type leaves every value unchanged.
				case "2":  //降价
					Double discount = Double.parseDouble(selectedCoupon.getDiscountMoney());
					if (discount.doubleValue()>getCouponBasePrice()){
                        dueAmount = 0.0;
                    }else {
                        dueAmount = getCouponBasePrice() - discount.doubleValue();
                    }
					titleView.setText(selectedCoupon.getTitle());
					discountView.setText("￥"+discount);

					orderPriceView.setText(DateUtils.formatMoney(dueAmount));
					balanceEnough = dueAmount <= account.getBalance();
					if (balanceEnough) {
						coinHintView.setText(R.string.pay_balance_enough);
					}else {
					    coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
							DateUtils.formatMoney(dueAmount)));
					}
					if (payType == 2 && !balanceEnough) {
						priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}else{
						priceView.setText(String.format(getString(R.string.pay_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}
					break;

			}
		}else if (couponIndex == -1 && coupons.size() > 0){
			showNoCoupon();
		}else {
			showCouponLayout(false);
		}
	}

	public void applyVipCoupon(){
		// Same price math as applyCoupon, applied to the coupon from the previous page. It leaves
		// the coupon title views alone because they exist only when offers are shown.
		if (!EmptyChecker.isEmpty(intentCoupon) && null != intentCoupon){
			switch (intentCoupon.getCouponType()){
				case "1": //折扣
					Double cash = Double.parseDouble(intentCoupon.getDiscountMoney());
					dueAmount = getCouponBasePrice() * cash;
					orderPriceView.setText(DateUtils.formatMoney(dueAmount));
					balanceEnough = dueAmount <= account.getBalance();
					if (balanceEnough) {
						coinHintView.setText(R.string.pay_balance_enough);
					}else {
					    coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
							DateUtils.formatMoney(dueAmount)));
					}
					if (payType == 2 && !balanceEnough) {
						priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}else{
						priceView.setText(String.format(getString(R.string.pay_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}
					break;
				case "2":  //降价
					Double discount = Double.parseDouble(intentCoupon.getDiscountMoney());
                    if (discount.doubleValue()>getCouponBasePrice()){
                        dueAmount = 0.0;
                    }else {
                        dueAmount = getCouponBasePrice() - discount.doubleValue();
                    }
					orderPriceView.setText(DateUtils.formatMoney(dueAmount));
					balanceEnough = dueAmount <= account.getBalance();
					if (balanceEnough) {
						coinHintView.setText(R.string.pay_balance_enough);
					}else {
					    coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
								DateUtils.formatMoney(dueAmount)));
					}
					if (payType == 2 && !balanceEnough) {
						priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}else{
						priceView.setText(String.format(getString(R.string.pay_sure_btn),
								DateUtils.formatMoney(dueAmount)));
					}
					break;
			}
		}
	}
	/**恢复订单金额**/
	public void resetPrice(){
        // VIP: dueAmount becomes getCutPayPrice while the shown prices use getCouponBasePrice.
        // Non-VIP: both use totalPrice. balanceEnough is recomputed so the button and hint match.
        if (isVip){
            dueAmount = getCutPayPrice();
            orderPriceView.setText(DateUtils.formatMoney(getCouponBasePrice()));
        }else {
            dueAmount = totalPrice;
            orderPriceView.setText(DateUtils.formatMoney(totalPrice));
        }
		/** 判断学币是否充足**/
		balanceEnough = (dueAmount <= account.getBalance());
        if (this.payType == 2 && !balanceEnough){
            if (isVip){
                priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
                        DateUtils.formatMoney(getCouponBasePrice())));
            }else {
                priceView.setText(String.format(getString(R.string.pay_not_sure_btn),
                        DateUtils.formatMoney(totalPrice)));
            }
        }else{
            if (isVip){
                priceView.setText(String.format(getString(R.string.pay_sure_btn),
                        DateUtils.formatMoney(getCouponBasePrice())));
            }else {
                priceView.setText(String.format(getString(R.string.pay_sure_btn),
                        DateUtils.formatMoney(totalPrice)));
            }
        }
        if (balanceEnough) {
            coinHintView.setText(R.string.pay_balance_enough);
        }else {
            if (isVip){
                coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
                        DateUtils.formatMoney(getCouponBasePrice())));
            }else {
                coinHintView.setText(String.format(getString(R.string.pay_balance_no_enough),
                        DateUtils.formatMoney(totalPrice)));
            }
        }
	}

    //用以返回支付金额：总金额，折后金额
    private double getCutPayPrice() {
        // A cutPrice of 0.0 means no VIP cut was set, so payPrice is used; a cutPrice of 80
        // returns 80.
        if (cutPrice == 0.0){
            return payPrice;
        }else {
            return cutPrice;
        }

    }

    private double getCouponBasePrice() {
        // Same rule with totalPrice as the fallback. This is the base that coupon thresholds and
        // discounts are measured against.
        if (cutPrice == 0.0) {
            return totalPrice;
        }else {
            return cutPrice;
        }
    }
}
