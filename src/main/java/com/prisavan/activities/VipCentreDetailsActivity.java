/*
 * Shows a course's membership benefits as swipeable tabs and runs the purchase of a membership
 * plan for that course. Startup resolves a course id, then sends a benefits request and a balance
 * request; both replies come back through onRequestSuccess, keyed by request id. The benefits
 * reply goes through the handler, which labels the buy button and builds the pager. Tapping the
 * buy button fetches the plans and shows a bottom price dialog, and the chosen plan is ordered
 * through buyMember. The order reply compares the stored balance with the plan price, then either
 * confirms payment from balance and checks the order, or opens SafePaymentActivity, with
 * priceData, selectedIndex, balance and the order fields carrying state between these asynchronous
 * steps.
 */
package com.prisavan.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.anim.PageScaleTransformer;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.VipCentreDetailsData;
import com.prisavan.bean.VipCentrePriceData;
import com.prisavan.fragments.VipCentreDetailsFragment;
import com.prisavan.tools.ViewPagerAdapter.MyViewPager;
import com.prisavan.view.ModifyTabLayout;
import com.prisavan.view.ViewPagerIndicator;
import com.prisavan.view.CustomToast;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import app.dialog.AttentionDialog;
import util.ClickListener;
import util.DateUtils;
import util.DensityInputFilters;
import util.HttpRequestHelper;
import util.StatusBarUtil;
import util.TryLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipCentreDetailsActivity extends BaseActivity {
    private String courseId;
    private TextView toBuyView;
    private MyViewPager viewPager;
    private ModifyTabLayout tabLayout;
    private ViewPagerIndicator viewPagerIndicator;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Filled only by the reply to request 1114247 in onRequestSuccess; stays null until that reply
     * arrives.
     */
    public VipCentreDetailsData detailsData;
    private VipCentrePriceData priceData;

    private LinearLayout layoutOne, layoutTwo, layoutThree;
    /**
     * Index into priceData's list for the plan picked in the price dialog. The pay button and the
     * order reply (case 22) both read it to find the chosen plan and its price.
     */
    private int selectedIndex = 0;
    private RelativeLayout rlOne, rlTwo, rlThree;
    private String title;
    private String vipOpenStateBtn;
    private AttentionDialog payOverDialog;
    /**
     * These three fields are set from the buymember reply. They are forwarded to
     * SafePaymentActivity from both onRequestSuccess and checkOrder.
     */
    private String orderGuid;
    private String orderId;
    private double orderPrice;
    /**
     * 会员system id
     */
    private String memberSystemId;
    /**
     * 当前账户的余额
     */
    private double balance = -1;
    /**
     * Built with only a callback, so it binds to the looper of the thread constructing the
     * activity, and its callback can update views. onRequestSuccess posts to it using the request
     * id as msg.what. Returning false also lets Handler.handleMessage run, which is empty in a
     * plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1114247) {
                if (detailsData != null) {
                    if (!TextUtils.isEmpty(detailsData.getIsBuy()) && detailsData.getIsBuy().equals("1")) {
                        toBuyView.setText("立即续费");//已购买需要续费
                    } else {
                        toBuyView.setText("立即加入");//未购买
                    }
                }
                // Rebuilds the tabs from the new benefits data after the button label has been
                // set.
                setupViewPager();
            } else if (msg.what == 23) {
                // Reached only after the plan list reply has been stored in priceData, so the
                // dialog reads fresh plans.
                showPriceDialog();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_centre_details);
        // initViews also starts the network requests, so data loading begins as soon as the
        // activity is created.
        initViews();
    }

    private void initViews() {
        toBuyView = findViewById(R.id.id_tv_to_buy);
        toBuyView.setOnClickListener(new ClickListener() {
            @Override
            public void onClickView(View v) {
                // Visitors get a login prompt instead; only signed-in accounts send the plan
                // request.
                if (!App.isVisitor) {
                    loadUpgradeMembers();
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
            }
        });
        viewPager = findViewById(R.id.homepage_vp);
        viewPager.setPageTransformer(true, new PageScaleTransformer());
        tabLayout = findViewById(R.id.tb_home);
        tabLayout.setViewHeight(DensityInputFilters.dpToPx(context, 44.0F));
        tabLayout.setBottomLineWidth(DensityInputFilters.dpToPx(context, 33.0F));
        tabLayout.setBottomLineHeight(DensityInputFilters.dpToPx(context, 3.0F));
        tabLayout.setBottomLineHeightBgResId(R.color.gfecc34);
        tabLayout.setTextSize(15.0F);
        tabLayout.setmTextColorSelectId(R.color.gfecc34);
        tabLayout.setmTextColorUnSelectId(R.color.g454545);
        // Binds the tabs before any adapter exists; setupViewPager binds them again once pages are
        // created.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setCurrentItem(0);
        viewPagerIndicator = findViewById(R.id.viewPagerIndicator);

        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");
            title = getIntent().getStringExtra("title");
            vipOpenStateBtn = getIntent().getStringExtra("VipOpenState_Btn");
            // The fallback order is: the intent's courseId, then the app-wide firstCourse, then
            // the default course saved for this user's uid.
            if (courseId == null || courseId.isEmpty()) {
                //去跳转的vip标签无课程id
                if (App.getInstance().firstCourse != null) {
                    courseId = App.getInstance().firstCourse.getId();
                } else {
                    // Reads the JSON stored under "default_course" in a per-user preferences file.
                    // When nothing is stored, the empty default parses to null and courseId
                    // becomes an empty string.
                    HomeSelectCourse.CourseListBean defaultCourse = new Gson().fromJson(getSharedPreferences("user_" + App.getAccount(context).getUid(), MODE_PRIVATE).getString("default_course", ""), HomeSelectCourse.CourseListBean.class);
                    courseId = defaultCourse == null ? "" : defaultCourse.getId(); // 未保存默认课程
                }
            }
            // The two requests run in parallel and their replies may arrive in either order. The
            // balance can therefore still be -1 when an order reply comes in; case 22 of
            // onRequestSuccess handles that.
            requestMemberEquity();
            requestBalance();
        }
    }

    /**
     * 根据课程id获取"升级题库会员"商品
     */
    public void loadUpgradeMembers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("market", App.channelName);
        params.put("uid", App.getAccount(context).getUid());
        params.put("type", "3");
        // Request id 23 routes the reply into priceData and then, through the handler, into
        // showPriceDialog.
        postRequest(App.serverBaseUrl + "/commodity/getUpgradeMembersByCourse", "【选课】根据课程id获取升级题库会员制商品列表", params, 23);
    }

    public void showPriceDialog() {
        // Without at least one plan there is nothing to show or buy, so the method only toasts and
        // returns.
        if (priceData == null || priceData.getList() == null || priceData.getList().size() == 0) {
            CustomToast.create(this, "数据初始化失败,请重新进入", 1).show();
            return;
        }
        // A single plan uses its own layout section. Otherwise up to three selectable rows are
        // filled from the list.
        boolean hasOnePrice = false;
        if (priceData.getList().size() == 1) {
            hasOnePrice = true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(context, R.layout.dialog_vip_centre, null);
        AlertDialog dialog = builder.create();
        if (hasOnePrice) {
            LinearLayout linearLayout = view.findViewById(R.id.id_ll_only_one);
            linearLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
            LinearLayout llMoreChoose = view.findViewById(R.id.id_ll_more_choose);
            llMoreChoose.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llMoreChoose, View.GONE);
            TextView title = view.findViewById(R.id.id_tv_title);
            TextView price = view.findViewById(R.id.id_tv_price);
            TextView deletePrice = view.findViewById(R.id.id_tv_delete_price);
            TextView averagePrice = view.findViewById(R.id.id_moth_money);
            deletePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            TextView toBuy = view.findViewById(R.id.id_to_buy);
            toBuy.setText("确认支付" + priceData.getList().get(0).getPrice() + "学币");
            String titleText;
            if (!TextUtils.isEmpty(priceData.getList().get(0).getExpirationDate())) {
                // The expiration value is taken as a count of months and must parse as an integer.
                // For example, "12" gives the 1-year label, and "6" gives "6个月".
                int months = Integer.parseInt(priceData.getList().get(0).getExpirationDate());
                if (months == 12) {
                    titleText = "1年";
                } else {
                    titleText = months + "个月";
                }
            } else {
                titleText = priceData.getList().get(0).getTitle();
            }
            title.setText(titleText);
            price.setText(priceData.getList().get(0).getPrice());
            deletePrice.setText("￥" + priceData.getList().get(0).getCostPrice());
            averagePrice.setText("折合" + priceData.getList().get(0).getPrice() + "元/月");
            // With only one plan, the pay button must always buy entry 0.
            selectedIndex = 0;
        } else {
            TextView titleOne = view.findViewById(R.id.id_title_one);
            TextView titleTwo = view.findViewById(R.id.id_title_two);
            TextView titleThree = view.findViewById(R.id.id_title_three);
            TextView priceOne = view.findViewById(R.id.id_price_one);
            TextView priceTwo = view.findViewById(R.id.id_price_two);
            TextView priceThree = view.findViewById(R.id.id_price_three);
            TextView deletePriceOne = view.findViewById(R.id.id_tv_delete_price_one);
            TextView deletePriceTwo = view.findViewById(R.id.id_tv_delete_price_two);
            TextView deletePriceThree = view.findViewById(R.id.id_tv_delete_price_three);
            deletePriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            deletePriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            deletePriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            TextView averagePriceOne = view.findViewById(R.id.id_moth_money_one);
            TextView averagePriceTwo = view.findViewById(R.id.id_moth_money_two);
            TextView averagePriceThree = view.findViewById(R.id.id_moth_money_three);
            TextView recommendOne = view.findViewById(R.id.id_tv_recommend_one);
            TextView recommendTwo = view.findViewById(R.id.id_tv_recommend_two);
            TextView recommendThree = view.findViewById(R.id.id_tv_recommend_three);
            recommendOne.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recommendOne, View.GONE);
            recommendTwo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recommendTwo, View.GONE);
            recommendThree.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recommendThree, View.GONE);

            TextView buyText = view.findViewById(R.id.id_to_buy);
            // The button starts with the first plan's price, matching the first row, which is
            // highlighted just below.
            buyText.setText("确认支付" + priceData.getList().get(0).getPrice() + "学币");

            layoutOne = view.findViewById(R.id.id_ll_one);
            layoutTwo = view.findViewById(R.id.id_ll_two);
            layoutThree = view.findViewById(R.id.id_ll_three);
            rlOne = view.findViewById(R.id.id_rl_one);
            rlTwo = view.findViewById(R.id.id_rl_two);
            rlThree = view.findViewById(R.id.id_rl_three);
            // The third row stays hidden unless the list has an entry at index 2 (revealed in the
            // loop below).
            rlThree.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlThree, View.GONE);
            layoutOne.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
            // Each row click sets selectedIndex, rewrites the pay button with that plan's price,
            // and moves the highlighted drawable onto that row alone.
            layoutOne.setOnClickListener(new ClickListener() {
                @Override
                public void onClickView(View v) {
                    selectedIndex = 0;
                    buyText.setText("确认支付" + priceData.getList().get(selectedIndex).getPrice() + "学币");
                    layoutOne.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                    layoutTwo.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    layoutThree.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                }
            });
            layoutTwo.setOnClickListener(new ClickListener() {
                @Override
                public void onClickView(View v) {
                    selectedIndex = 1;
                    buyText.setText("确认支付" + priceData.getList().get(selectedIndex).getPrice() + "学币");
                    layoutOne.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    layoutTwo.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                    layoutThree.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                }
            });
            layoutThree.setOnClickListener(new ClickListener() {
                @Override
                public void onClickView(View v) {
                    selectedIndex = 2;
                    buyText.setText("确认支付" + priceData.getList().get(selectedIndex).getPrice() + "学币");
                    layoutOne.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    layoutTwo.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    layoutThree.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                }
            });
            // Only indexes 0 to 2 have rows; any further entries in the list are not displayed.
            for (int i = 0; i < priceData.getList().size(); i++) {
                if (i == 0) {
                    // The recommend badge shows only when the entry's isActivity equals "1";
                    // otherwise it stays hidden as set above.
                    if (priceData.getList().get(i) != null && priceData.getList().get(i).getIsActivity() != null && !priceData.getList().get(i).getIsActivity().isEmpty() && priceData.getList().get(i).getIsActivity().equals("1")) {
                        recommendOne.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(recommendOne, View.VISIBLE);
                    }
                    titleOne.setText(priceData.getList().get(i).getTitle());
                    priceOne.setText(priceData.getList().get(i).getPrice());
                    deletePriceOne.setText(priceData.getList().get(i).getCostPrice());
                    averagePriceOne.setText("每天" + priceData.getList().get(i).getDayPrice() + "元");
                } else if (i == 1) {
                    if (priceData.getList().get(i) != null && priceData.getList().get(i).getIsActivity() != null && !priceData.getList().get(i).getIsActivity().isEmpty() && priceData.getList().get(i).getIsActivity().equals("1")) {
                        recommendTwo.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(recommendTwo, View.VISIBLE);
                    }
                    titleTwo.setText(priceData.getList().get(i).getTitle());
                    priceTwo.setText(priceData.getList().get(i).getPrice());
                    deletePriceTwo.setText(priceData.getList().get(i).getCostPrice());
                    averagePriceTwo.setText("每天" + priceData.getList().get(i).getDayPrice() + "元");
                } else if (i == 2) {
                    if (priceData.getList().get(i) != null && priceData.getList().get(i).getIsActivity() != null && !priceData.getList().get(i).getIsActivity().isEmpty() && priceData.getList().get(i).getIsActivity().equals("1")) {
                        recommendThree.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(recommendThree, View.VISIBLE);
                    }
                    rlThree.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlThree, View.VISIBLE);
                    titleThree.setText(priceData.getList().get(i).getTitle());
                    priceThree.setText(priceData.getList().get(i).getPrice());
                    deletePriceThree.setText(priceData.getList().get(i).getCostPrice());
                    averagePriceThree.setText("每天" + priceData.getList().get(i).getDayPrice() + "元");
                }
            }
        }
        TextView content = view.findViewById(R.id.id_content);
        View toBuyView = view.findViewById(R.id.id_to_buy);
        // selectedIndex is read at click time, so the plan bought is the row last tapped.
        toBuyView.setOnClickListener(new ClickListener() {
            @Override
            public void onClickView(View v) {
                buyMember(priceData.getList().get(selectedIndex).getMemberSystemid());
            }
        });
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        VdsAgent.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The listener removes itself first, so it sizes the window only once, at the first
            // draw after the dialog is shown.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int measuredHeight = view.getMeasuredHeight();
                    int measuredWidth = view.getMeasuredWidth();
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(outMetrics);
                    int screenHeight = outMetrics.heightPixels;
                    // The dialog is capped at 70% of the screen height. With a 2000px screen the
                    // cap is 1400: content measuring 900px gets 900, and content measuring 1600px
                    // gets 1400.
                    int maxHeight = (int) (screenHeight * 0.7);
                    if (measuredHeight < maxHeight) {
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
                    } else {
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                    }
                    return true;
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#656565")));
            int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;  //宽度
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;     //高度
            // This runs immediately, before the pre-draw listener fires. At first draw the
            // listener's measured or capped height replaces this WRAP_CONTENT height.
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    private void showPayConfirmDialog(String orderguid, String orderid, double orderprice) {
        // The same priceText is used to build the message and later to locate the span, so the
        // colored range matches exactly.
        String priceText = DateUtils.format(orderprice) + "学币";
        String message = "您将花费" + priceText + "，确认购买？";
        View dialogView = View.inflate(context, R.layout.dialog_balance_fill, null);
        final AttentionDialog dialog = new AttentionDialog(context, 0, 0, dialogView, R.style.MyDialogStyle);
        // 确认购买
        dialogView.findViewById(R.id.id_commit).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // The confirm dialog is dismissed before the order check starts; cancelling just
                // dismisses it without any request.
                checkOrder(orderguid, orderid, orderprice);
            }
        });

        dialogView.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        try {
            // The message is built around priceText, so indexOf finds it and the span covers just
            // the price.
            int priceStart = message.indexOf(priceText);
            SpannableString spannableString;
            spannableString = new SpannableString(message);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gff5252)), priceStart,
                    priceStart + priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ((TextView) dialogView.findViewById(R.id.safepay_payment)).setText(spannableString);
        } catch (Exception e) {
            // Any failure here is only logged, so the message view keeps whatever text its layout
            // supplies.
            e.printStackTrace();
        }
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 检查订单
     */
    private void checkOrder(String orderguid, String orderid, double orderprice) {
        // Both the balance and the total price are sent as the full order price, with amountdue
        // "0", so the whole amount is charged to the account balance.
        String balance = DateUtils.format(orderprice);
        String totalprice = DateUtils.format(orderprice);
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("orderguid", orderguid);
        params.put("orderid", orderid);
        params.put("totalprice", totalprice);
        params.put("balance", balance);
        params.put("amountdue", "0");

        // Both the success and error callbacks close the loading indicator before doing anything
        // else.
        HttpRequestHelper.sendRequest(context, tag, App.serverBaseUrl + "/order/checkorder", "【支付】检查订单", params, response -> {
            closeLoading();
            try {
                JSONObject root = new JSONObject(response);
                int errcode = root.optInt("errcode");
                if (errcode == 0) {
                    String step = root.optString("step");
                    // "qianyue" and "donothing" both switch the button to the renew label and show
                    // the pay-over dialog. "zhifu" opens the payment page. Any other step leaves
                    // the screen unchanged.
                    if ("qianyue".equals(step)) {
                        //已签约
                        toBuyView.setText("立即续费");
                        showPayOverDialog();
                    } else if ("zhifu".equals(step)) {
                        //跳转支付页面
                        Intent intent = new Intent(this, SafePaymentActivity.class);
                        // These extras come from the fields set by the latest buymember reply, not
                        // from the method's parameters. Through showPayConfirmDialog, both carry
                        // the same values.
                        intent.putExtra("orderguid", orderGuid);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("orderprice", orderPrice);
                        intent.putExtra("accountRecharge", false);
                        intent.putExtra("needSuccesssReturn", true);
                        intent.putExtra("memberSystemid", memberSystemId);
                        startActivityForResult(intent, 0);
                    } else if ("donothing".equals(step)) {
                        toBuyView.setText("立即续费");
                        showPayOverDialog();
                    }
                } else {
                    //跳转支付页面
                    Intent intent = new Intent(this, SafePaymentActivity.class);
                    // A nonzero errcode also opens the payment page, using the same order fields
                    // as the "zhifu" case.
                    intent.putExtra("orderguid", orderGuid);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("orderprice", orderPrice);
                    intent.putExtra("accountRecharge", false);
                    intent.putExtra("needSuccesssReturn", true);
                    intent.putExtra("memberSystemid", memberSystemId);
                    startActivityForResult(intent, 0);
                }
            } catch (JSONException e) {
                // An unparseable reply is only logged; the user sees no change.
                e.printStackTrace();
            }
        }, error -> {
            closeLoading();
            // Network failures only show a toast; the order stays as the server left it.
            CustomToast toast = CustomToast.create(context, getString(R.string.network_error), Toast.LENGTH_SHORT);
            toast.show();VdsAgent.showToast(toast);
        });
    }

    private void showPayOverDialog() {
        View dialogPayOverView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_centre_pay_over, null);
        // The dialog is created once and cached, so closePayOverDialog can dismiss the same
        // instance later.
        if (payOverDialog == null) {
            payOverDialog = new AttentionDialog(context, 0, 0, dialogPayOverView, R.style.MyDialogStyle);
        }
        dialogPayOverView.findViewById(R.id.id_close).setOnClickListener(v -> closePayOverDialog(v));
        payOverDialog.show();
        VdsAgent.showDialog(payOverDialog);
    }

    final void closePayOverDialog(View v) {
        // Does nothing if the pay-over dialog was never created.
        if (payOverDialog != null) {
            payOverDialog.dismiss();
        }
    }

    /**
     * 会员制课程购买接口
     */
    private void buyMember(String memberSystemId) {
        // Kept on the activity so the order reply and checkOrder can forward it to
        // SafePaymentActivity.
        this.memberSystemId = memberSystemId;
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("memberSystemid", memberSystemId);
        params.put("market", App.channelName);
        // Request id 22 routes the created order to the balance comparison in onRequestSuccess.
        postRequest(App.serverBaseUrl + "/order/buymember", "【支付】生成会员制课程模块订单", params, 22);
    }

    /**
     * 获取当前账户的余额
     */
    private void requestBalance() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        // Request id 1568 routes the reply to case 1568, which overwrites the balance field.
        postRequest(App.serverBaseUrl + "/userInfo/myBalance", "【支付】获取用户余额", params, 1568, true, true);
    }

    /**
     * 获取会员权益
     */
    private void requestMemberEquity() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("market", App.channelName);
        params.put("courseId", courseId);
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        // The loading indicator is shown before the benefits request, which is what fills the
        // page.
        showLoading(false);
        postRequest(App.serverBaseUrl + "/commodity/getMemberEquity", "获取会员权益", params, 1114247);
    }

    @Override
    protected void onRequestSuccess(JSONObject result, int requestId) {
        super.onRequestSuccess(result, requestId);
        switch (requestId) {
            case 1114247:
                // The whole result object is mapped onto VipCentreDetailsData and then handed to
                // the handler for the UI work.
                detailsData = new Gson().fromJson(result.toString(), VipCentreDetailsData.class);
                handler.sendEmptyMessage(1114247);
                break;
            case 22:
                orderGuid = result.optString("orderguid");
                orderId = result.optString("orderid");
                orderPrice = result.optDouble("orderprice");
                // If the balance reply has not arrived yet, the balance cached on the account is
                // used instead of the -1 placeholder.
                if (balance == -1 && App.getAccount(this) != null) {
                    balance = App.getAccount(this).getBalance();
                }
                // Only a strictly greater balance pays from the account, and the plan price must
                // parse as a double. For example, a balance of 100 with a price of "100" goes to
                // the payment page; 100.5 shows the confirm dialog.
                if (balance > Double.parseDouble(priceData.getList().get(selectedIndex).getPrice())) {
                    //余额足够
                    //弹窗
                    showPayConfirmDialog(orderGuid, orderId, orderPrice);
                } else {
                    //余额不足跳转支付页面支付
                    Intent intent = new Intent(this, SafePaymentActivity.class);
                    intent.putExtra("orderguid", orderGuid);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("orderprice", orderPrice);
                    intent.putExtra("accountRecharge", false);
                    intent.putExtra("needSuccesssReturn", true);
                    intent.putExtra("memberSystemid", memberSystemId);
                    startActivityForResult(intent, 0);
                }
                break;
            case 23:
                priceData = new Gson().fromJson(result.toString(), VipCentrePriceData.class);
                handler.sendEmptyMessage(23);
                break;
            case 1568:
                // JSONObject.optDouble returns NaN when "balance" is missing. NaN is not -1, so
                // the fallback is skipped, and every comparison fails, sending purchases to the
                // payment page.
                balance = result.optDouble("balance");
                break;
            default:
                break;
        }
    }

    private void setupViewPager() {
        // With no modules the pager keeps its previous adapter, or none at all, and the indicator
        // is not attached.
        if (detailsData.getModuleList() == null || detailsData.getModuleList().size() == 0) {
            return;
        }
        // The lists are created once and cleared on later calls, so repeated benefits replies do
        // not add duplicate tabs.
        if (fragments == null) {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        } else {
            fragments.clear();
            titles.clear();
        }
        int index = 0;
        for (int i = 0; i < detailsData.getModuleList().size(); i++) {
            fragments.add(new VipCentreDetailsFragment());
            titles.add(detailsData.getModuleList().get(i).getTitle());
            // The tab to open is the module whose title equals the intent's title. When several
            // titles match, the last one wins: with titles [A, B, A] and title A, the index is 2.
            if (title != null && !title.isEmpty()) {
                if (title.equals(detailsData.getModuleList().get(i).getTitle())) {
                    index = i;
                }
            }
        }

        // Each call installs a new adapter over the rebuilt list, then the tabs and the indicator
        // are bound again to the new page count.
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.setPageMargin(30);
        tabLayout.setupWithViewPager(viewPager);
        viewPagerIndicator.attachWithCount(detailsData.getModuleList().size(), viewPager);
        // Index 0 needs no call because a freshly set adapter already starts on the first page.
        if (index != 0) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Being an inner class, it reads the activity's titles list for page titles, while pages come
     * from the list passed to its constructor.
     */
    class FragmentListAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            //传给fragment数据
            Bundle bundle = new Bundle();
            // Each fragment receives its position as an argument, matching its index in
            // detailsData's module list.
            bundle.putInt("position", position);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles share indexes with the fragments because setupViewPager adds one of each per
            // module.
            return titles == null ? null : titles.get(position);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // When light mode cannot be applied, StatusBarUtil.setColor is used with a fixed ARGB
        // color instead.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }
}
