/*
 * Shows the user's wallet balance, a grid of preset recharge packages and a free-amount field, and
 * starts a payment screen for the chosen amount. onCreate builds the views, then refreshData
 * requests the balance and the package list. onSuccess parses each reply and posts a message whose
 * what equals the request code, so handleMessage updates the views. selectedRechargeId and
 * selectedView hold the current choice, either a package id with its grid cell or "-1" for a typed
 * amount, and the recharge button reads them. A scroll listener fades the title bar in as the page
 * scrolls, and a RESULT_OK from the payment screen triggers a refresh.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.AndroidBug5497Workaround;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.Account;
import com.prisavan.bean.RechargeCoin;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyScrollView;
import com.prisavan.view.StatusBarHeightView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import adapter.RechargeCoinAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import util.ClickListener;
import util.DateUtils;
import util.KeyboardUtils;
import util.LoginChecker;
import util.StatusBarUtil;
import util.TryLoginDialog;

public class MyWalletActivity extends BaseActivity {

    private StatusBarHeightView statusBar;


    /**
     * 改变状态栏颜色
     */
    public void setStatusBarStyle(boolean dark) {
        // dark=true switches the bar into light mode, falling back to a fixed colour where that
        // call fails; dark=false returns to the transparent bar used over the header image.
        // statusBarDark records the result so the scroll listener calls this only on a change.
        if (dark) {
            if (!StatusBarUtil.setLightMode(this, true)) {
                StatusBarUtil.setColor(MyWalletActivity.this, 1426063360);
            }
        } else {
            StatusBarUtil.setLightMode(this, false);
            StatusBarUtil.setTransparent(this);
        }
        statusBarDark = dark;
    }


    private ImageView backImage;
    private Context context;
    private RecyclerView recyclerView;
    private RechargeCoinAdapter adapter;
    private TextView amountTv;
    private TextView rechargeTv;
    private TextView balanceTv;
    private TextView explainTv;
    private RelativeLayout titleLayout;
    /**
     * Which style setStatusBarStyle last applied; starts false to match the transparent bar set in
     * initStatusBar.
     */
    private boolean statusBarDark = false;
    private MyScrollView scrollView;
    private TextView titleTv;
    private LinearLayout detailedLayout;
    private LinearLayout chooseCourseLayout;
    private EditText amountInput;
    private List<RechargeCoin> coinList;
    /**
     * Grid cell currently shown as selected. It is set after the first layout pass and on each
     * item tap, and is visually cleared when the amount field gains focus.
     */
    private View selectedView;
    /**
     * Id of the chosen preset package, or "-1" once the amount field is focused or edited; the
     * recharge button treats "-1" as a typed amount.
     */
    private String selectedRechargeId;
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        setContentView(R.layout.my_wallet_activity_layout);
        AndroidBug5497Workaround.assistActivity(this);
        account = App.getAccount(this);
        context = this;
        initViews();
        // Runs after initViews because refreshData clears amountInput, which initViews assigns.
        refreshData();
    }

    private void refreshData() {
        // Clearing the field fires the text watcher, which sets selectedRechargeId to "-1" until a
        // newly loaded package list replaces it.
        amountInput.setText("");
        requestBalance();
        requestCoinList();
    }

    @Override
    public void initStatusBar() {
        // Starts transparent because the title bar is fully transparent until the page scrolls.
        StatusBarUtil.setLightMode(this, false);
        StatusBarUtil.setTransparent(this);
    }


    private void initViews() {
        // Uses a different header background when MainActivity.isBkClassroom() is true.
        if (MainActivity.isBkClassroom()) {
            ImageView backgroundImage = findViewById(R.id.id_image_bg);
            backgroundImage.setBackgroundResource(R.mipmap.small_change_kt);
        }


        //明细布局
        detailedLayout = findViewById(R.id.detailed_ll);
        detailedLayout.setOnClickListener(clickListener);
        //头部标题
        titleTv = findViewById(R.id.title_tv);
        //选中金额
        amountTv = findViewById(R.id.amount_of_money_tv);
        //立即充值
        rechargeTv = findViewById(R.id.immediate_recharge_tv);
        rechargeTv.setOnClickListener(clickListener);
        //账户余额
        balanceTv = findViewById(R.id.my_wallet_tv_learn_coin);
        //返回
        backImage = findViewById(R.id.gobcak_iv);
        //选课按钮
        chooseCourseLayout = findViewById(R.id.my_wallet_btn_choose_course);
        chooseCourseLayout.setOnClickListener(clickListener);

        if ("".contains("1218") || "".contains("1230")) {
            chooseCourseLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(chooseCourseLayout, View.GONE);
        }

        //头部布局
        titleLayout = findViewById(R.id.my_wallet_title_ll);
        //头部状态栏
        statusBar = findViewById(R.id.statu_background);
        //充值项
        recyclerView = findViewById(R.id.my_wallet_rv);
        //滚动布局
        scrollView = findViewById(R.id.my_wallet_msv);
        // Preset packages are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activityContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        //隐藏布局
        titleLayout.getBackground().mutate().setAlpha(0);
        // As with the title bar above, mutate() gives this view its own drawable state, so the
        // alpha changes here don't reach other views sharing the same background drawable.
        statusBar.getBackground().mutate().setAlpha(0);
        //取出toolbar的字体颜色
        int textColor = getResources().getColor(R.color.theme_bar_other_title_text);
        // Splits the title colour into red, green and blue so the scroll listener can rebuild it
        // with a varying alpha; for example, 0xFF336699 gives {0x33, 0x66, 0x99}.
        int[] colors = {(textColor & 0xff0000) >> 16, (textColor & 0xff00) >> 8, (textColor & 0xff)};

        backImage.setImageResource(R.mipmap.goback_white);

        scrollView.setOnScrollChangeListener(scrollY -> {
            // The fade distance is the title bar height plus 60 px. With a 140 px bar, scrollY 100
            // gives scale 0.5 and alpha 127, and anything past 200 is opaque.
            int height = titleLayout.getHeight() + 60;
            if (scrollY <= 10) {
                //当滑动不大于10时，标题栏的背景颜色为透明色
                titleLayout.getBackground().mutate().setAlpha(0);
                statusBar.getBackground().mutate().setAlpha(0);
                titleTv.setTextColor(getResources().getColor(R.color.gffffff));
                backImage.setImageResource(R.mipmap.goback_white);

                // Switches style only on a transition, using statusBarDark to skip repeated calls
                // while scrolling.
                if (statusBarDark) {
                    setStatusBarStyle(false);
                }
            } else if (scrollY <= height) {
                //当滑动大于10小于标题栏的底部高度并且没有达到标题栏的高度时
                float scale = (float) scrollY / height;
                int alpha = (int) (255 * scale);
                titleLayout.getBackground().mutate().setAlpha(alpha);
                statusBar.getBackground().mutate().setAlpha(alpha);
                titleTv.setTextColor(Color.argb(alpha, colors[0], colors[1], colors[2]));
                backImage.setImageResource(R.mipmap.toback);

                if (!statusBarDark) {
                    setStatusBarStyle(true);
                }
            } else {
                //滑动超过标题栏高度时设置不透明
                titleLayout.getBackground().mutate().setAlpha(255);
                statusBar.getBackground().mutate().setAlpha(255);
                // When fully opaque, the title takes the unmodified theme colour rather than the
                // argb rebuild.
                titleTv.setTextColor(textColor);
                backImage.setImageResource(R.mipmap.toback);
            }
        });

        //附加说明
        explainTv = findViewById(R.id.explain_tv);
        try {
            String s = "1、充值后，如遇账号余额没有增加，请退出APP重新打开，如还有异常请联系客服解决。联系客服 ";
            // The search includes the trailing space, so it matches only the final 联系客服 and not
            // the one inside the sentence; epos is five characters later.
            int spos = s.indexOf("联系客服 ");
            int epos = spos + "联系客服 ".length();
            SpannableString spannableString = new SpannableString(
                    "1、充值后，如遇账号余额没有增加，请退出APP重新打开，如还有异常请联系客服解决。联系客服 ");

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Opens the customer-service chat with the user's uid as token and nickname
                    // and phone as profile. If LoginChecker.check fails, it dismisses any loading
                    // indicator and shows the network-error toast.
                    if (LoginChecker.check(MyWalletActivity.this)) {
                        String id = App.getAccount(activityContext).getUid();
                        Map<String, String> info = new HashMap<>();
                        info.put("sdk_token", id);
                        info.put("nick_name", App.getAccount(activityContext).getNickname()); //设置用户昵称
                        info.put("cellphone", App.getAccount(activityContext).getUsername());   //设置用户手机号
                        info.put("description", "用户");    //设置用户描述
                        UdeskConfig.Builder config = new UdeskConfig.Builder();
                        config.setdefaultUserInfo(info);
                        UdeskSDKManager.getInstance().entryChat(activityContext, config.build(), id);
                    } else {
                        dismissLoading();
                        showToast(R.string.network_error);
                    }
                }
            };
            // The clickable span and the custom underline span cover the whole phrase including
            // the trailing space; the colour span and the standard underline span stop one
            // character earlier, at epos - 1.
            spannableString.setSpan(clickableSpan, spos, epos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 去掉下划线
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.gffffff));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(underlineSpan, spos, epos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activityContext, R.color.theme_home_button_end));
            spannableString.setSpan(colorSpan, spos, epos - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), spos, epos - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            explainTv.setText(spannableString);
            // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span
            // does not respond to taps.
            explainTv.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        amountInput = findViewById(R.id.id_txt_number);
        // Starts unfocusable so the first tap reaches the click listener below, which enables
        // focus and opens the keyboard; tapping a grid item makes the field unfocusable again.
        amountInput.setFocusable(false);
        amountInput.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                amountInput.setFocusable(true);
                amountInput.setFocusableInTouchMode(true);
                amountInput.requestFocus();
                amountInput.findFocus();
                KeyboardUtils.showKeyboard(activityContext, amountInput);
            }
        });
        // Limits the whole edited value to 0..100000; see AmountRangeFilter.
        amountInput.setFilters(new InputFilter[]{new AmountRangeFilter(0F, 100000F)});

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View view, boolean hasFocus) {
                VdsAgent.onFocusChange(this, view, hasFocus);
                // Focusing the field switches to a typed amount: the grid selection is cleared and
                // the id becomes "-1". The displayed amount comes from the text, or from the hint
                // when the field is empty, so the hint must parse as a number.
                if (hasFocus) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedRechargeId = "-1";
                    if (amountInput.getText().toString().trim().isEmpty()) {
                        amountTv.setText(String.format(getString(R.string.set_money), DateUtils.format(Double.parseDouble(amountInput.getHint().toString()))));
                    } else {
                        amountTv.setText(String.format(getString(R.string.set_money), DateUtils.format(Double.parseDouble(amountInput.getText().toString().trim()))));
                    }
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // Keeps at most two decimals: typing 12.345 gives i = 2 and 5 < 6, so the text
                    // is cut to 12.34 and the cursor moves to the end. setText runs this watcher
                    // again on the shorter text.
                    if (str.contains(".")) {
                        int i = str.indexOf(".");
                        if ((i + 3) < str.length()) {
                            String truncated = str.substring(0, i + 3);
                            amountInput.setText(truncated);
                            amountInput.setSelection(truncated.length());
                        }
                    } else {
                        // Without a point, text of three or more characters starting with 00, such
                        // as 005, is replaced by 0. The return skips the rest because the nested
                        // call from setText has already updated the amount.
                        if (str.length() > 2 && "00".equals(str.substring(0, 2))) {
                            amountInput.setText("0");
                            return;
                        }
                    }
                }
                // Any edit means a typed amount. Non-empty text is shown raw without
                // DateUtils.format, while an empty field shows the formatted hint.
                selectedRechargeId = "-1";
                if (amountInput.getText().toString().trim().isEmpty()) {
                    amountTv.setText(String.format(getString(R.string.set_money), DateUtils.format(Double.parseDouble(amountInput.getHint().toString()))));
                } else {
                    amountTv.setText(String.format(getString(R.string.set_money), amountInput.getText().toString().trim()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        scrollView.setScrollViewListener((view, dx, dy, oldX, oldY) -> {
            // Hides the keyboard only when oldY is greater than dy; movement the other way leaves
            // it open.
            if (oldY > dy) {
                KeyboardUtils.hideKeyboard(activityContext);
            }
        });
    }


    private void setupCoinList() {
        // Preselects the first package, so its id and price become the current choice before the
        // grid is drawn; handleMessage calls this only once coinList is non-empty.
        selectedRechargeId = coinList.get(0).getId();
        adapter = new RechargeCoinAdapter(coinList);
        amountTv.setText(String.format(getString(R.string.set_money), DateUtils.format(coinList.get(0).getPrice())));
        recyclerView.setAdapter(adapter);
        // Item views exist only after the RecyclerView lays out, so the first cell is marked
        // selected from a layout listener that removes itself after its first run.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getLayoutManager().findViewByPosition(0).setSelected(true);
                        selectedView = recyclerView.getLayoutManager().findViewByPosition(0);
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
        adapter.setOnItemClickListener(new RechargeCoinAdapter.CoinItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The previous cell is deselected first, so tapping the already selected cell
                // finds it unselected and takes the select branch again, keeping it chosen.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                if (view.isSelected()) {
                    view.setSelected(false);
                } else {
                    // Clearing the field fires the watcher, which sets selectedRechargeId to "-1";
                    // the package id assigned below then overwrites it.
                    amountInput.setText("");
                    amountInput.setFocusable(false);
                    KeyboardUtils.hideKeyboard(activityContext);
                    view.setSelected(true);
                    selectedRechargeId = coinList.get(position).getId();
                    amountTv.setText(String.format(getString(R.string.set_money), DateUtils.format(coinList.get(position).getPrice())));
                    selectedView = view;
                }
            }

            @Override
            public void onViewClick(View view) {

            }
        });
    }


    private void requestCoinList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("market", App.channelName);
        // The reply arrives in onSuccess with request code 1552.
        request(App.serverBaseUrl + "/order/rechargeNumList", "【支付】获取充值学币列表", map, 1552);
    }

    public void requestBalance() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", account.getUid());
        params.put("sessionid", account.getSessionid());
        // Sends the account's uid and sessionid; the reply arrives in onSuccess with request code
        // 1568.
        request(App.serverBaseUrl + "/userInfo/myBalance", "【支付】获取用户余额", params, 1568);
    }

    @Override
    protected void onError(int requestCode) {
        amountTv.setText(getString(R.string.init_pay));
        balanceTv.setText(DateUtils.format(account.getBalance()));
    }

    @Override
    protected void onSuccess(JSONObject json, int requestCode) {
        super.onSuccess(json, requestCode);
        if (requestCode == 1552) {
            // Builds a new coinList only when the reply has a non-empty list, dropping any entry
            // titled 0.01学币; an empty or missing list keeps the previous coinList.
            JSONArray array = json.optJSONArray("list");
            if (array != null && array.length() > 0) {
                coinList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    RechargeCoin rechargeCoin = new Gson().fromJson(array.opt(i).toString(), RechargeCoin.class);
                    if (!"0.01学币".equals(rechargeCoin.getTitle())) {
                        coinList.add(rechargeCoin);
                    }
                }
            }
            if (coinList != null && coinList.size() > 0) {
                // View changes are posted to the handler with the request code as what and are
                // made in handleMessage.
                handler.obtainMessage(1552).sendToTarget();
            }
        } else if (requestCode == 1568) {
            // optDouble yields NaN when balance is absent or not numeric, and NaN fails the >= 0
            // test, so the cached balance and its label stay as they were.
            Double balance = json.optDouble("balance");
            if (balance >= 0.00) {
                account.setBalance(balance);
                handler.obtainMessage(1568).sendToTarget();
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1552:
                setupCoinList();
                break;
            case 1568:
                balanceTv.setText(DateUtils.format(account.getBalance()));
                break;
        }
    }

    /**
     * 页面按钮点击处理
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                //立即充值
                case R.id.immediate_recharge_tv:
                    // Visitors get the try-login dialog instead of any payment flow.
                    if (!App.isVisitor) {
                        // A typed amount is rejected when empty or ending in a point (5. passes
                        // the input filter but fails here), and then rejected when it parses to 0
                        // or less, such as 0.00. Otherwise the text is sent as orderOtherPrice
                        // with rechargeid -1.
                        if (selectedRechargeId != null && selectedRechargeId.equals("-1")) {
                            if (amountInput.getText().toString().trim().isEmpty() || amountInput.getText().toString().trim().indexOf(".") == amountInput.getText().toString().trim().length() - 1) {
                                CustomToast toast = CustomToast.create(MyWalletActivity.this, "请输入正确的金额", Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            } else {
                                if (Double.parseDouble(amountInput.getText().toString().trim()) <= 0) {
                                    CustomToast toast = CustomToast.create(MyWalletActivity.this, "请输入或选择正确的金额", Toast.LENGTH_LONG);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                } else {
                                    Intent intent = new Intent(context, SafePaymentActivity.class);
                                    intent.putExtra("accountRecharge", true);
                                    intent.putExtra("rechargeid", selectedRechargeId);
                                    intent.putExtra("orderOtherPrice", amountInput.getText().toString().trim());
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } else {
                            // For a preset package the payment screen needs only the id; when no
                            // list is loaded, the tap reloads the data instead.
                            if (coinList != null && coinList.size() > 0) {
                                Intent intent = new Intent(context, SafePaymentActivity.class);
                                intent.putExtra("accountRecharge", true);
                                intent.putExtra("rechargeid", selectedRechargeId);
                                startActivityForResult(intent, 1);
                            } else {
                                refreshData();
                            }
                        }
                    } else {
                        TryLoginDialog.showTryLoginDialog(activityContext);
                    }
                    break;
                case R.id.detailed_ll:
                    startActivity(new Intent(context, ConsumptionDetailsActivity.class));
                    break;
                case R.id.my_wallet_btn_choose_course:
                    // When LoginChecker passes, this goes to VIPCoursesActivity if isBkClassroom
                    // is true, or otherwise to MainActivity with showtag 4; a failed check shows
                    // the no-network message.
                    if (LoginChecker.check(activityContext)) {
                        Intent intent = new Intent(activityContext, MainActivity.class);
                        if (MainActivity.isBkClassroom()) {
                            intent = new Intent(activityContext, VIPCoursesActivity.class);
                        } else {
                            intent.putExtra("showtag", 4);
                        }
                        startActivity(intent);
                    } else {
                        showNoNetwork();
                    }
                    break;
            }
        }
    };

    /**
     * 金额范围限制
     */
    class AmountRangeFilter implements InputFilter {

        /**
         * Bounds of the accepted value; inRange accepts them in either order.
         */
        float min, max;

        AmountRangeFilter(float min, float max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Rebuilds the text as it would be after the edit: dest before dstart, then the
                // inserted source, then dest after dend. Typing 9 after 99999 gives 999999, which
                // exceeds 100000, so the 9 is dropped.
                float input = Float.parseFloat(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length())); // 编辑后的整段文本
                if (inRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Returning null keeps the edit, while returning an empty string replaces the inserted
            // text with nothing. Text that doesn't parse is refused the same way, so typing a lone
            // point into an empty field is refused.
            return "";
        }

        private boolean inRange(float a, float b, float c) {
            // Inclusive at both ends: bounds (0, 100000) accept both 0 and 100000.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A successful payment result reloads the balance and packages and clears the typed
            // amount.
            refreshData();
        }
    }
}
