/*
 * Shows the membership centre screen and runs the purchase flow for a membership plan. On creation
 * it reads the launch extras and resolves the current course and category. It then fires four
 * requests, whose JSON answers come back to handleResponse keyed by request id. Goods and price
 * data are parsed with Gson and posted to the handler, which renders the page through refreshView
 * or, when the isBuy extra was set, opens the price dialog. The dialog records the chosen plan in
 * selectedPriceIndex, createOrder sends it, and the order answer leads either to a balance
 * confirmation before checkOrder or to SafePaymentActivity; shared order fields, balance and the
 * signed flag connect these asynchronous steps.
 */
package com.prisavan.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.VipCentreAllData;
import com.prisavan.bean.VipCentrePriceData;
import com.prisavan.fragments.VipCentreCardFragment;
import com.prisavan.fragments.VipCentreFragment;
import com.prisavan.tools.ViewPagerAdapter.MyViewPager;
import com.prisavan.tools.myGridView.MyGridView;
import com.prisavan.view.CircleNetworkImage;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyListView;
import com.prisavan.view.ViewPagerIndicator;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import adapter.VipCourseAdapter;
import adapter.VipModuleAdapter;
import app.dialog.AttentionDialog;
import util.ClickListener;
import util.CourseNavigator;
import util.DateUtils;
import util.HttpRequestHelper;
import util.StatusBarUtil;
import util.TryLoginDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the expand/collapse button, which refreshView
 * registers and onClick handles.
 */
public class VipCentreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parsed goods response, null until the first goods request returns; the section builders and
     * click handlers read it only after refreshView has run with it.
     */
    public VipCentreAllData vipCentreData;
    private TextView stateText;
    private TextView openButton;
    private LinearLayout functionLayout;
    /**
     * Benefit grid adapter; setupCourseGrid creates it, and refreshView and onClick switch it
     * between the full and the collapsed module list.
     */
    private VipModuleAdapter courseAdapter;
    private TextView moreButton;
    // 要跳转的课程id
    public String courseId;
    // 要跳转的课程类id
    public String categoryId;
    /**
     * Parsed price plan response; showBuyDialog refuses to open while it is null or empty, and the
     * order response compares the balance with the price at selectedPriceIndex in it.
     */
    private VipCentrePriceData priceData;
    /**
     * Created on the first showPayOverDialog call and reused on later calls.
     */
    private AttentionDialog payOverDialog;
    /**
     * Its text is set by refreshView and forwarded to the details screen by the grid click.
     */
    private TextView buyButton;

    /**
     * Option rows of the multi-price dialog, reassigned each time that dialog is built, so the row
     * click listeners can swap the backgrounds of all three.
     */
    private LinearLayout oneLayout, twoLayout, threeLayout;
    private RelativeLayout rlOne, rlTwo, rlThree;
    private ImageView tipsImage;

    // 模块容器
    private LinearLayout sectionContainer;

    // 是否直接开通会员
    private boolean isBuy = false;

    // 上次选中位置，默认选中第一个
    private int selectedPriceIndex = 0;

    /**
     * Plan id of the last created order, passed on to SafePaymentActivity.
     */
    private String memberSystemId;

    // 余额
    private double balance = -1;

    // 订单号
    private String orderGuid;
    /**
     * orderGuid, orderId and orderPrice are filled from the order response and read again by
     * checkOrder's callback when it opens the payment screen.
     */
    private String orderId;
    private double orderPrice;
    /**
     * Per-month text of the option row being filled; it is overwritten for each row in
     * showBuyDialog.
     */
    private String monthlyPrice;

    // 签约或无需处理后置为 true，刷新时不再重复添加模块
    private boolean signed = false;
    /**
     * Price text from the launch intent; when it equals a plan's price string exactly, that plan
     * starts selected in the multi-price dialog.
     */
    private String choosePrice;

    /**
     * Receives the request ids posted by handleResponse and runs the matching UI step on the main
     * looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The what values are the request ids used in handleResponse, so each message means
            // that response has already been parsed into its field.
            if (msg.what == 1114246) {
                refreshView();
            }else if (msg.what == 23) {

                // Prices must exist before the dialog can show, so the isBuy extra is acted on
                // here, after the price response, not in onCreate; visitors get the login prompt
                // instead.
                if (isBuy) {
                    if (!App.isVisitor) {
                        showBuyDialog();
                    } else {
                        TryLoginDialog.showTryLoginDialog(context);
                    }
                }
            }

            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_vip_centre);
        // 初始化展示View
        initViews();
    }

    /**
     * 初始化展示View
     */
    private void initViews() {
        // Extras are read first, so isBuy and choosePrice are set before any response can reach
        // the handler.
        if (getIntent() != null) {
            isBuy = getIntent().getBooleanExtra("isBuy", false);

            choosePrice = getIntent().getStringExtra("choosePrice");
        }

        tipsImage = findViewById(R.id.openvip_activity_tips);

        // 模块
        sectionContainer = (LinearLayout) findViewById(R.id.id_ll_father_view);

        stateText = (TextView) findViewById(R.id.id_tv_state);
        openButton = (TextView) findViewById(R.id.id_tv_open);
        functionLayout = (LinearLayout) findViewById(R.id.id_ll_vip_function);

        // 开通按钮的点击事件
        openButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Visitors see the login prompt and never reach showBuyDialog; the bottom buy
                // button applies the same check.
                if (!App.isVisitor) {
                    showBuyDialog();
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
            }
        });

        // 头像及课程
        setupUserInfo();
        // 展示课程列表
        setupCourseGrid();
        // 获取商品数据加载请求
        loadMemberGoods();
        // 以此请求填充开通弹窗的价格列表
        loadUpgradeMembers();
        // setupUserInfo has to stay before the requests, because loadMemberGoods and
        // loadUpgradeMembers send the courseId and categoryId it sets. The balance is fetched
        // early so the order response can compare it with the plan price; if it has not arrived by
        // then, that step uses the account's stored balance.
        loadBalance();
    }

    /**
     * 设置头像及课程
     */
    private void setupUserInfo() {
        // Fills the header from the logged-in account and resolves courseId and categoryId, which
        // the requests and the navigation below depend on.
        CircleNetworkImage headImage = (CircleNetworkImage) findViewById(R.id.head_portrait_cnwi);
        TextView nameView = (TextView) findViewById(R.id.id_tv_name);
        headImage.setImageUrl(App.getAccount(context).getIcon(), App.imageLoader);
        // 如果昵称为空则设置用户名
        if (TextUtils.isEmpty(App.getAccount(context).getNickname())) {
            // An empty nickname is replaced by the username on the account object itself, so later
            // readers of that account see the username as the nickname too.
            App.getAccount(context).setNickname(App.getAccount(context).getUsername());
            nameView.setText(DateUtils.maskNickname(App.getAccount(context).getNickname(), 4));
        } else {
            // 昵称和用户名相等同时为手机号加密字符展示
            if (App.getAccount(context).getUsername().equals(App.getAccount(context).getNickname()) && DateUtils.isPhoneNumber(App.getAccount(context).getNickname())) {
                // The masked form is used only when the nickname equals the username and
                // DateUtils.isPhoneNumber accepts it; any other nickname is shown unchanged.
                nameView.setText(DateUtils.maskNickname(App.getAccount(context).getNickname(), 4));
            } else {
                nameView.setText(App.getAccount(context).getNickname());
            }
        }

        TextView courseNameView = (TextView) findViewById(R.id.id_tv_course_name);
        // categoryId always comes from the app-wide homeCourses object, whichever course branch
        // runs below.
        categoryId = String.valueOf(App.getInstance().homeCourses.getCategoryId());
        // 先判断firstCourse是否为空，不为空用户有选课
        if (null != App.getInstance().firstCourse) {
            // A course chosen in this session takes precedence over the saved default.
            courseNameView.setText(App.getInstance().firstCourse.getTitle());
            courseId = App.getInstance().firstCourse.getId();

            // 如果为空，获取本地保存的默认课程
        } else {
            Gson gson = new Gson();
            // Per-user preferences file named after the uid; the default course is stored in it as
            // JSON.
            SharedPreferences sharedPreferences = getSharedPreferences("user_" + App.getAccount(context).getUid(), MODE_PRIVATE);
            String courseListJson = sharedPreferences.getString("default_course", "");
            HomeSelectCourse.CourseListBean courseListBean = gson.fromJson(courseListJson, HomeSelectCourse.CourseListBean.class);
            // When parsing yields null, title and id fall back to empty strings, and the requests
            // then send an empty courseId.
            courseNameView.setText(courseListBean == null ? "" : courseListBean.getTitle());
            courseId = courseListBean == null ? "" : courseListBean.getId(); // 未保存默认课程
        }

        buyButton = (TextView) findViewById(R.id.id_to_buy);
        // Second entry point to the same price dialog, with the same visitor check as the open
        // button.
        buyButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!App.isVisitor) {
                    showBuyDialog();
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
            }
        });
    }


    /**
     * 展示课程列表
     */
    private void setupCourseGrid() {
        // The adapter starts empty; refreshView fills it once goods data arrives.
        courseAdapter = new VipModuleAdapter(this);

        // 绑定课程列表
        MyGridView gridView = (MyGridView) findViewById(R.id.id_my_grid);
        gridView.setAdapter(courseAdapter);
        // 定义列表item的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is taken by position from vipCentreData's module list, so the
                // adapter's items must keep that list's order.
                Intent intent = new Intent(VipCentreActivity.this, VipCentreDetailsActivity.class);
                intent.putExtra("courseId",courseId);
                // 标题
                intent.putExtra("title",vipCentreData.getModuleList().get(position).getTitle());
                // Passes the buy button's current wording, as set by refreshView.
                intent.putExtra("VipOpenState_Btn",buyButton.getText());
                startActivity(intent);
            }
        });
    }
    /**
     * Adds a list-type section for entry index of vipCentreData's list, and adds nothing when that
     * entry's module list is null or empty. Each call appends to sectionContainer, so calling it
     * twice for one index shows the section twice.
     */
    private void addListSection(final int index, String title) {
        // 增加模块判断 模块为空时不展示
        if (vipCentreData.getList().get(index).getModuleList() != null && vipCentreData.getList().get(index).getModuleList().size() != 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_vip_centre_ll_two, null);
            TextView textView = view.findViewById(R.id.model_title_2);
            MyListView listView = view.findViewById(R.id.excellent_class_mylv);
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
            }
            // The view is attached before the more link lookup below, which uses the activity's
            // findViewById and only finds views already in the hierarchy; it returns the first
            // view with that id.
            sectionContainer.addView(view);
            // The list adapter gets this section's own modules together with the current courseId.
            listView.setAdapter(new VipCourseAdapter(vipCentreData.getList().get(index).getModuleList(), courseId));
            // 更多：跳转视频课程列表
            findViewById(R.id.id_tv_more).setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The more link opens the course list through CourseNavigator, carrying the
                    // current course and category.
                    CourseNavigator courseNavigator = new CourseNavigator(4353, "视频课程", VipCentreActivity.this);
                    courseNavigator.setCourseId(courseId);
                    courseNavigator.setCategoryId(categoryId);
                    courseNavigator.startTargetActivity();
                }
            });
        }
    }

    /**
     * 展示顶部Pager模块
     */
    private void addPagerSection(final int index, String title) {
        // 增加模块判断 模块为空时不展示
        if (vipCentreData.getList().get(index).getModuleList() != null && vipCentreData.getList().get(index).getModuleList().size() != 0) {
            // Adds a swipe pager showing two modules per page for section index, skipped when that
            // entry has no modules.
            View view = LayoutInflater.from(this).inflate(R.layout.item_vip_centre_ll_one, null);
            sectionContainer.addView(view);
            TextView textView = view.findViewById(R.id.model_title_1);
            MyViewPager vp = (MyViewPager) view.findViewById(R.id.homepage_vp);
            ViewPagerIndicator viewPagerIndicator = view.findViewById(R.id.viewPagerIndicator);
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
            }
            List<Fragment> fragments = new ArrayList<>();
            int size = 0;
            // 课程
            int remainder = vipCentreData.getList().get(index).getModuleList().size() % 2;
            // Worked page counts: 5 modules leave remainder 1, so 5/2+1 = 3 pages; 4 modules give
            // 4/2 = 2 pages.
            if (remainder == 1) {// 每页两个，向上取整
                size = vipCentreData.getList().get(index).getModuleList().size() / 2 + 1;
            } else {
                size = vipCentreData.getList().get(index).getModuleList().size() / 2;
            }

            // 页数
            for (int j = 1; j <= size; j++) {
                // Fragments are created without arguments; ModulePagerAdapter.getItem attaches
                // them when the pager asks for a page.
                VipCentreFragment fragment = new VipCentreFragment();
                fragments.add(fragment);
            }
            vp.setAdapter(new ModulePagerAdapter(getSupportFragmentManager(), fragments, vipCentreData.getList().get(index).getModuleList(), index));
            // The indicator gets the same page count as the adapter's fragment list, keeping dots
            // and pages in step.
            viewPagerIndicator.attachWithCount(size, vp);
        }

    }

    /**
     * 展示底部card模块
     */
    private void addCardSection(final int index, String title) {
        // 增加模块判断 模块为空时不展示
        if (vipCentreData.getList().get(index).getModuleList() != null && vipCentreData.getList().get(index).getModuleList().size() != 0) {
            // Adds a card pager with one page per module for section index, plus a more link that
            // launches a mini program; skipped when the entry has no modules.
            View view = LayoutInflater.from(this).inflate(R.layout.item_vip_centre_ll_three, null);
            TextView textView = view.findViewById(R.id.model_title_3);
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
            }
            sectionContainer.addView(view);
            MyViewPager vp = (MyViewPager) view.findViewById(R.id.homepage_vp_card);
            ViewPagerIndicator viewPagerIndicator = view.findViewById(R.id.viewPagerIndicator_card);
            // Looked up through the activity after the section view is attached, so it finds the
            // first view with this id in the whole layout.
            View moreBtn = findViewById(R.id.id_tv_more_card);
            moreBtn.setOnClickListener(new ClickListener() {

                @Override
                public void onViewClick(View view) {
                    // The path is read from this section's data at click time; an empty path makes
                    // the click do nothing.
                    String path = vipCentreData.getList().get(index).getMiniPage();
                    if (path .isEmpty()) {
                        return;
                    }else {
                        // Without an initialised wxApi the request cannot be sent, so the network
                        // error toast is shown instead.
                        if (BaseActivity.wxApi != null) {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            String miniOriginId =  vipCentreData.getList().get(index).getMiniOriginId();

                            // 未配置原始id时使用默认小程序
                            if (TextUtils.isEmpty(miniOriginId)){
                                req.userName = WechatConfig.miniProgramUserName;
                            }else {
                                req.userName = miniOriginId;
                            }
                            req.path = path;                  // 拉起小程序页面的可带参路径
                            req.miniprogramType = 0;// 正式版
                            BaseActivity.wxApi.sendReq(req);

                        } else {
                            CustomToast.create(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });

            // One fragment per module: 3 modules give 3 pages, and the indicator below receives
            // the same count.
            List<Fragment> fragments = new ArrayList<>();
            // 每个模块一页
            for (int i = 0; i < vipCentreData.getList().get(index).getModuleList().size(); i++) {
                VipCentreCardFragment fragment = new VipCentreCardFragment();
                fragments.add(fragment);
            }
            vp.setAdapter(new ModulePagerAdapter(getSupportFragmentManager(), fragments, vipCentreData.getList().get(index).getModuleList(), index));
            viewPagerIndicator.attachWithCount(vipCentreData.getList().get(index).getModuleList().size(), vp);
        }
    }

    /**
     * Fragment填充适配器
     */
    class ModulePagerAdapter extends FragmentPagerAdapter {

        /**
         * Pager adapter used by both the pager and the card sections. It holds prebuilt fragments
         * and hands each one the whole module list with its page position and section index, so
         * the fragment picks its own items.
         */
        private List<Fragment> fragments;


        private List<VipCentreAllData.ListBean.ModuleListBeanX> modules = new ArrayList<>();

        private int listPosition;

        /**
         * The constructor copies the caller's list into this adapter's own ArrayList, so later
         * additions or removals in the caller's list do not change what the pages receive.
         */
        public ModulePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<VipCentreAllData.ListBean.ModuleListBeanX> list, int listPosition) {
            super(fm);
            this.fragments = fragments;
            this.listPosition = listPosition;
            modules.clear();
            modules.addAll(list);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh Bundle is set on every call; the cast to Serializable holds because modules
            // is an ArrayList.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("listPosition", listPosition);
            bundle.putSerializable("moduleList", (Serializable) modules);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null fragment list reports zero pages.
            return fragments == null ? 0 : fragments.size();
        }
    }

    /**
     * 数据渲染
     */
    private void refreshView() {
        // Runs on the handler after each goods response, including the reload after checkOrder;
        // nothing happens while vipCentreData is null.
        if (vipCentreData != null) {
            // isActivity "0" hides the tips image; any other value, null included, shows it.
            if ("0".equals(vipCentreData.getIsActivity())) {
                tipsImage.setVisibility(View.GONE);
            }else {
                tipsImage.setVisibility(View.VISIBLE);
            }
            // isBuy selects the state: "1" shows the end date with renew wording, "-1" shows
            // expired with renew wording, and "2" or any other value, null included, shows not
            // opened. Only the first two branches change openButton's text; the others change just
            // its background.
            if (vipCentreData.getIsBuy() != null && vipCentreData.getIsBuy().equals("1")) {
                //是会员同时在有效期内
                stateText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                String text = "有效期至" + vipCentreData.getEndTime();
                stateText.setText(text);

                openButton.setBackgroundResource(R.mipmap.vip_right_go_on);
                openButton.setText("立即续费");
                buyButton.setText("立即续费");
            } else if (vipCentreData.getIsBuy() != null && vipCentreData.getIsBuy().equals("-1")) {
                stateText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.viip_gt, 0, 0);

                stateText.setText("已过期");
                buyButton.setText("立即续费");
                openButton.setText("立即续费");
                openButton.setBackgroundResource(R.mipmap.vip_right_go_on);
            } else if (vipCentreData.getIsBuy() != null && vipCentreData.getIsBuy().equals("2")) {
                stateText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.viip_gt, 0, 0);

                buyButton.setText("立即开通");
                stateText.setText("未开通");
                openButton.setBackgroundResource(R.mipmap.vip_right_open);
            } else {
                stateText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.viip_gt, 0, 0);
                buyButton.setText("立即开通");
                stateText.setText("未开通");
                openButton.setBackgroundResource(R.mipmap.vip_right_open);
            }

            // 权益内容
            if (vipCentreData.getModuleList() != null && vipCentreData.getModuleList().size() > 0) {
                functionLayout.setVisibility(View.VISIBLE);
                // More than nine benefits show the expand button and start collapsed; nine or
                // fewer are shown in full and the button is left as the layout has it.
                if (vipCentreData.getModuleList().size() > 9) {
                    moreButton = (TextView) findViewById(R.id.id_open_more);
                    // The activity itself handles this click in onClick, which uses the button's
                    // own text as the toggle state.
                    moreButton.setOnClickListener(this);
                    moreButton.setVisibility(View.VISIBLE);
                    // 控制展开与收起
                    courseAdapter.showCollapsed(vipCentreData.getModuleList());
                } else {
                    courseAdapter.showAll(vipCentreData.getModuleList());
                }
            } else {
                // No benefits hides the whole benefit block.
                functionLayout.setVisibility(View.GONE);
            }

            // 课程布局渲染
            if (!signed) {
                // 获取模块布局
                if (null != vipCentreData.getList() && vipCentreData.getList().size() > 0) {
                    // Sections are appended in the server's list order, and the index i lets each
                    // builder read its own entry again.
                    for (int i = 0; i < vipCentreData.getList().size(); i++) {
                        addSectionByType(vipCentreData.getList().get(i).getType(), vipCentreData.getList().get(i).getTitle(), i);
                    }
                }
            } else {
                // Once signed, only the buy button is switched to renew wording when isBuy is "1";
                // existing sections stay, since nothing in this class clears sectionContainer.
                if (vipCentreData.getIsBuy() != null && vipCentreData.getIsBuy().equals("1")) {
                    if (buyButton != null) {
                        buyButton.setText("立即续费");
                    }
                }
            }
        }


    }

    /**
     * 根据不同的Type展示某一个模块
     */
    private void addSectionByType(String type, String title, int index) {
        // type: "1" 轮播图, "2" 列表, "3" 卡片
        switch (type) {
            // A switch on a String throws NullPointerException for a null type; values other than
            // the three cases add nothing.
            case "1":
                addPagerSection(index, title);
                break;
            case "2":
                addListSection(index, title);
                break;
            case "3":
                addCardSection(index, title);
                break;
        }
    }

    /**
     * 开通课程弹窗
     */
    public void showBuyDialog() {
        // Builds the bottom price dialog from priceData each time it opens. Without price data
        // only a toast appears, which also covers the isBuy auto-open when the price response came
        // back empty.
        if (priceData == null || priceData.getList() == null || priceData.getList().size() == 0) {
            CustomToast.create(this, "数据初始化失败,请重新进入",1).show();
            return;
        }
        // 是否只有一种会员价格
        boolean isHasOnePrice = priceData.getList().size() == 1;
        // One plan uses the dedicated single layout; two or three plans use the option rows. The
        // dialog view is inflated anew on each call, so texts and listeners never carry over
        // between openings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(context, R.layout.dialog_vip_centre, null);
        AlertDialog dialog = builder.create();
        // 只有一个时特殊弹窗
        if (isHasOnePrice) {
            LinearLayout llOnlyOne = view.findViewById(R.id.id_ll_only_one);
            llOnlyOne.setVisibility(View.VISIBLE);
            LinearLayout llMore = view.findViewById(R.id.id_ll_more_choose);
            llMore.setVisibility(View.GONE);
            TextView time = view.findViewById(R.id.id_tv_title);
            TextView cost = view.findViewById(R.id.id_tv_price);
            TextView delete = view.findViewById(R.id.id_tv_delete_price);
            TextView monthCost = view.findViewById(R.id.id_moth_money);
            // The strike-through marks the original price.
            delete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // 确认支付 按钮
            String text = "确认支付" + priceData.getList().get(0).getPrice() + "学币";
            ((TextView) view.findViewById(R.id.id_to_buy)).setText(text);

            String timeText;
            String expirationDate;
            if (priceData.getList().get(0).getExpirationDate() != null) {
                expirationDate = priceData.getList().get(0).getExpirationDate();
                // expirationDate is a month count: 12 reads as one year, any other number as
                // months, so 6 gives "6个月". A non-numeric value makes parseInt throw
                // NumberFormatException, which leaves showBuyDialog before the dialog is shown.
                int monthInt = Integer.parseInt(expirationDate);
                if (monthInt == 12) {
                    timeText = 1 + "年";
                } else {
                    timeText = monthInt + "个月";
                }
            } else {
                // Without a month count the plan title serves as the label.
                timeText = priceData.getList().get(0).getTitle();
            }
            time.setText(timeText);
            cost.setText(priceData.getList().get(0).getPrice());
            delete.setText("￥" + priceData.getList().get(0).getCostPrice());

            String monthString = "折合" + priceData.getList().get(0).getPrice() + "元/月";
            monthCost.setText(monthString);

            // With a single plan that plan is always the one ordered.
            selectedPriceIndex = 0;
        } else {
            // 多个时弹窗展示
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

            TextView monthCostOne = view.findViewById(R.id.id_moth_money_one);
            TextView monthCostTwo = view.findViewById(R.id.id_moth_money_two);
            TextView monthCostThree = view.findViewById(R.id.id_moth_money_three);

            TextView recommendOne = view.findViewById(R.id.id_tv_recommend_one);
            TextView recommendTwo = view.findViewById(R.id.id_tv_recommend_two);
            TextView recommendThree = view.findViewById(R.id.id_tv_recommend_three);

            // Recommend badges start hidden and are shown per plan in the loop below.
            recommendOne.setVisibility(View.GONE);
            recommendTwo.setVisibility(View.GONE);
            recommendThree.setVisibility(View.GONE);


            // 确认支付 按钮
            String text = "确认支付" + priceData.getList().get(0).getPrice() + "学币";
            ((TextView) view.findViewById(R.id.id_to_buy)).setText(text);

            // The rows are kept in fields so that the row click listeners created here can reach
            // all three.
            oneLayout = (LinearLayout) view.findViewById(R.id.id_ll_one);
            twoLayout = (LinearLayout) view.findViewById(R.id.id_ll_two);
            threeLayout = (LinearLayout) view.findViewById(R.id.id_ll_three);

            rlOne = (RelativeLayout) view.findViewById(R.id.id_rl_one);
            rlTwo = (RelativeLayout) view.findViewById(R.id.id_rl_two);
            rlThree = (RelativeLayout) view.findViewById(R.id.id_rl_three);
            // The third row stays hidden unless the loop finds a third plan.
            rlThree.setVisibility(View.GONE);

            // 默认选中第一个；如果跳转会员时传了指定价格，下面的循环中会改为选中该价格
            oneLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));

            // 选中状态
            oneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row click records its index, which the pay button and the order
                    // response read, puts that plan's price into the pay text and marks only this
                    // row as selected.
                    selectedPriceIndex = 0;
                    String text = "确认支付" + priceData.getList().get(selectedPriceIndex).getPrice() + "学币";
                    ((TextView) view.findViewById(R.id.id_to_buy)).setText(text);
                    oneLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                    twoLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    threeLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                }
            });

            // 选中状态
            twoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPriceIndex = 1;
                    String text = "确认支付" + priceData.getList().get(selectedPriceIndex).getPrice() + "学币";
                    ((TextView) view.findViewById(R.id.id_to_buy)).setText(text);
                    oneLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    twoLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                    threeLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                }
            });

            // 选中状态
            threeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPriceIndex = 2;
                    String text = "确认支付" + priceData.getList().get(selectedPriceIndex).getPrice() + "学币";
                    ((TextView) view.findViewById(R.id.id_to_buy)).setText(text);
                    oneLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    twoLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    threeLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                }
            });

            // The loop fills at most three rows; plans past index 2 match no branch and are not
            // shown. Rows are filled in index order, so if choosePrice matches several prices the
            // last match is selected; with no match the first row keeps the selected background
            // set above.
            for (int i = 0; i < priceData.getList().size(); i++) {
                if (i == 0) {
                    if (priceData.getList().get(i) != null) {
                        // The badge shows only when isActivity is exactly "1"; null or empty hides
                        // it.
                        if (!TextUtils.isEmpty(priceData.getList().get(i).getIsActivity()) && priceData.getList().get(i).getIsActivity().equals("1")) {
                            recommendOne.setVisibility(View.VISIBLE);
                        } else {
                            recommendOne.setVisibility(View.GONE);
                        }
                    }

                    // 如果跳转会员时传了指定价格 则默认选中该价格
                    if (choosePrice != null && !choosePrice.isEmpty() && choosePrice.equals(priceData.getList().get(i).getPrice())) {
                        selectedPriceIndex = 0;
                        oneLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                        twoLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                        threeLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    }

                    String timeText;
                    String expirationDate;
                    if (priceData.getList().get(i).getExpirationDate() != null) {
                        expirationDate = priceData.getList().get(i).getExpirationDate();
                        int monthInt = Integer.parseInt(expirationDate);
                        if (monthInt == 12) {
                            timeText = 1 + "年";
                        } else {
                            timeText = monthInt + "个月";
                        }
                        // Per-month price is the price divided by the months: price "120" over 12
                        // months gives 10.0, which DateUtils.formatAmount turns into the text
                        // shown.
                        monthlyPrice = DateUtils.formatAmount(Double.parseDouble(priceData.getList().get(i).getPrice()) / monthInt);
                    } else {
                        timeText = priceData.getList().get(0).getTitle();
                        // Without a month count the plan's day price is formatted and used as the
                        // per-month figure.
                        monthlyPrice = DateUtils.formatAmount(Double.parseDouble(priceData.getList().get(i).getDayPrice()));
                    }
                    titleOne.setText(timeText);
                    priceOne.setText(priceData.getList().get(i).getPrice());
                    deletePriceOne.setText("￥" + priceData.getList().get(i).getCostPrice());

                    String string = "每月" + monthlyPrice + "元";
                    monthCostOne.setText(string);
                } else if (i == 1) {
                    if (priceData.getList().get(i) != null) {
                        if (!TextUtils.isEmpty(priceData.getList().get(i).getIsActivity()) && priceData.getList().get(i).getIsActivity().equals("1")) {
                            recommendTwo.setVisibility(View.VISIBLE);
                        } else {
                            recommendTwo.setVisibility(View.GONE);
                        }
                    }

                    if (choosePrice != null && !choosePrice.isEmpty() && choosePrice.equals(priceData.getList().get(i).getPrice())) {
                        selectedPriceIndex = 1;
                        oneLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                        twoLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                        threeLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                    }

                    String timeText;
                    String expirationDate;
                    if (priceData.getList().get(i).getExpirationDate() != null) {
                        expirationDate = priceData.getList().get(i).getExpirationDate();
                        int monthInt = Integer.parseInt(expirationDate);
                        if (monthInt == 12) {
                            timeText = 1 + "年";
                        } else {
                            timeText = monthInt + "个月";
                        }
                        monthlyPrice = DateUtils.formatAmount(Double.parseDouble(priceData.getList().get(i).getPrice()) / monthInt);
                    } else {
                        timeText = priceData.getList().get(i).getTitle();
                        monthlyPrice = DateUtils.formatAmount(Double.parseDouble(priceData.getList().get(i).getDayPrice()));
                    }
                    titleTwo.setText(timeText);
                    priceTwo.setText(priceData.getList().get(i).getPrice());
                    deletePriceTwo.setText("￥" + priceData.getList().get(i).getCostPrice());
                    String string = "每月" + monthlyPrice + "元";
                    monthCostTwo.setText(string);
                } else if (i == 2) {
                    if (priceData.getList().get(i) != null) {
                        if (!TextUtils.isEmpty(priceData.getList().get(i).getIsActivity()) && priceData.getList().get(i).getIsActivity().equals("1")) {
                            recommendThree.setVisibility(View.VISIBLE);
                        } else {
                            recommendThree.setVisibility(View.GONE);
                        }
                    }

                    if (choosePrice != null && !choosePrice.isEmpty() && choosePrice.equals(priceData.getList().get(i).getPrice())) {
                        selectedPriceIndex = 2;
                        oneLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                        twoLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre_write));
                        threeLayout.setBackground(getResources().getDrawable(R.drawable.shape_activity_vip_centre));
                    }


                    String timeText;
                    String expirationDate;
                    if (priceData.getList().get(i).getExpirationDate() != null) {
                        expirationDate = priceData.getList().get(i).getExpirationDate();
                        int monthInt = Integer.parseInt(expirationDate);
                        if (monthInt == 12) {
                            timeText = 1 + "年";
                        } else {
                            timeText = monthInt + "个月";
                        }
                        monthlyPrice = DateUtils.formatAmount(Double.parseDouble(priceData.getList().get(i).getPrice()) / monthInt);

                    } else {
                        timeText = priceData.getList().get(i).getTitle();
                        monthlyPrice = DateUtils.formatAmount(Double.parseDouble(priceData.getList().get(i).getDayPrice()));
                    }
                    // Showing rlThree here is what makes a third plan visible.
                    rlThree.setVisibility(View.VISIBLE);
                    titleThree.setText(timeText);
                    priceThree.setText(priceData.getList().get(i).getPrice());
                    deletePriceThree.setText("￥" + priceData.getList().get(i).getCostPrice());
                    String string = "每月" + monthlyPrice + "元";
                    monthCostThree.setText(string);
                }
            }
        }

        TextView contentView = view.findViewById(R.id.id_content);
        // 购买点击
        view.findViewById(R.id.id_to_buy).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The order uses the plan at selectedPriceIndex at the moment of the click;
                // createOrder stores its memberSystemid for the payment screen.
                createOrder(priceData.getList().get(selectedPriceIndex).getMemberSystemid());
            }
        });
        dialog.setView(view);
        // Tapping outside closes the dialog without creating an order.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置弹窗位于底部
            window.setGravity(Gravity.BOTTOM);

            //  获得dialog根节点的ViewTree，并添加相应监听
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the resize runs once, on the first
                    // draw after show, when the view has been measured.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    //  获得对话框高度
                    int dialogHeight = view.getMeasuredHeight();
                    int dialogWidth = view.getMeasuredWidth();
                    WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
                    //  创建DisplayMetrics对象
                    DisplayMetrics dm = new DisplayMetrics();
                    // 获取屏幕信息
                    wm.getDefaultDisplay().getMetrics(dm);
                    // Height is capped at 70% of the screen: on a 2000 px tall screen the cap is
                    // 1400, so a 900 px view keeps 900 and a 1600 px view is cut to 1400; width
                    // always fills the screen.
                    int maxDialogHeight = (int) (dm.heightPixels * 0.7);
                    // 弹窗高度不超过屏幕高度的 70%，宽度铺满
                    if (dialogHeight < maxDialogHeight) {
                        window.setLayout(LayoutParams.MATCH_PARENT, dialogHeight);
                    } else {
                        window.setLayout(LayoutParams.MATCH_PARENT, maxDialogHeight);
                    }
                    // Returning true lets this draw pass go ahead.
                    return true;
                }
            });
            // 设置弹窗背景色
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#656565")));
            // This full-width, wrap-content layout applies at once; the pre-draw listener later
            // replaces the height with the measured or capped value.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 显示支付结束弹窗
     */
    private void showPayOverDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_centre_pay_over, null);
        // The dialog is built once, with the view inflated on that first call, and shown again on
        // later calls.
        if (payOverDialog == null) {
            payOverDialog = new AttentionDialog(context, 0, 0, view, R.style.MyDialogStyle);
        }
        view.findViewById(R.id.id_close).setOnClickListener(new DismissPayOverListener(this));
        payOverDialog.show();
    }

    /**
     * 关闭支付结束弹窗
     */
    final void dismissPayOverDialog(View viewById) {
        // Does nothing when the dialog was never created.
        if (payOverDialog != null) {
            payOverDialog.dismiss();
        }
    }

    /**
     * 余额足够时展示确认购买弹窗
     */
    private void showBalanceFillDialog(String orderGuid, String orderId, double orderPrice) {
        // Asks the user to confirm paying the order price from the balance; confirming closes the
        // dialog and calls checkOrder with the same order values.
        String orderPriceText = DateUtils.formatAmount(orderPrice);
        final String amountText = orderPriceText + "学币";
        final String payText = "您将花费" + amountText + "，确认购买？";
        View view = View.inflate(context, R.layout.dialog_balance_fill, null);
        final AttentionDialog dialog = new AttentionDialog(context, 0, 0, view, R.style.MyDialogStyle);
        view.findViewById(R.id.id_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkOrder(orderGuid, orderId, orderPrice);
            }
        });
        view.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            // Only the amount is coloured: if formatAmount gives "98", amountText is "98学币", which
            // starts at index 4 after "您将花费", so the span covers characters 4 up to 8.
            int num = payText.indexOf(amountText);
            SpannableString spannableString = new SpannableString(payText);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gff5252)), num, num + amountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            TextView textView = (TextView) view.findViewById(R.id.safepay_payment);
            textView.setText(spannableString);

        } catch (Exception e) {
            // If styling fails, the text view keeps what the layout set, and the dialog below is
            // still shown.
            e.printStackTrace();
        }
            dialog.show();
    }

    /**
     * 商品数据加载
     */
    private void loadMemberGoods() {
        // Requests the goods data for the current course and category; the answer returns to
        // handleResponse under the same id and ends in refreshView. It runs again when checkOrder
        // finds the order signed or needing nothing.
        final HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("market", App.channelName);
        params.put("categoryId", categoryId);
        params.put("courseId", courseId);
        params.put("from", "androidapp");
        setLoading(false);
        requestApi(App.serverBaseUrl + "/commodity/getMemberGoods", "获取会员商品详情", params, 1114246);
    }

    /**
     * 根据课程获取会员价格列表，
     * 以此接口填充开通弹窗
     */
    public void loadUpgradeMembers() {
        // Requests the price plans for courseId; the answer fills priceData and, when isBuy was
        // set, opens the dialog.
        final HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("market", App.channelName);
        params.put("uid", App.getAccount(context).getUid());
        params.put("type","3");
        requestApi(App.serverBaseUrl + "/commodity/getUpgradeMembersByCourse", "【选课】根据课程id获取升级题库会员制商品列表", params, 23);
    }

    /**
     * 创建订单
     */
    private void createOrder(String memberSystemid) {
        // Kept in a field because both the order response and checkOrder's callback pass it on to
        // SafePaymentActivity.
        memberSystemId = memberSystemid;
        final HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("memberSystemid", memberSystemid);
        params.put("market", App.channelName);
        // The answer arrives in handleResponse under the same request id, carrying the order
        // identifiers and price.
        requestApi(App.serverBaseUrl + "/order/buymember", "【支付】生成会员制课程模块订单", params, 22);
    }

    /**
     * 获取用户余额
     */
    private void loadBalance() {
        // Fills the balance field through handleResponse; until that answer arrives, balance stays
        // -1.
        final HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        requestApi(App.serverBaseUrl + "/userInfo/myBalance", "【支付】获取用户余额", params, 1568, true, true);
    }

    /**
     * 余额检查
     */
    private void checkOrder(String orderGuid, String orderId, final double orderPrice) {
        // The order is reported as paid fully from the balance: totalprice and balance both carry
        // the formatted order price, and amountdue is "0".
        final String priceDueText = DateUtils.formatAmount(orderPrice);
        final String totalPriceText = DateUtils.formatAmount(orderPrice);
        final HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("orderguid", orderGuid);
        params.put("orderid", orderId);
        params.put("totalprice", totalPriceText);
        params.put("balance", priceDueText);
        params.put("amountdue", "0");
        // Sent through HttpRequestHelper directly, so the answer is handled by the lambdas below
        // and never reaches handleResponse.
        HttpRequestHelper.request(context,
                requestTag,
                App.serverBaseUrl + "/order/checkorder", "【支付】检查订单",
                params,
                response -> {
                    // Loading is cleared before parsing, so a JSON error only prints its stack
                    // trace with loading already gone.
                    hideLoading();
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("errcode") == 0) {
                            String step = json.optString("step");
                            // "qianyue" and "donothing" both settle the membership: signed stops
                            // refreshView from appending sections again, the goods reload
                            // refreshes the state texts, and the finish dialog opens. Any other
                            // step value does nothing.
                            if ("qianyue".equals(step)) {
                                // 需要签约
                                signed = true;
                                loadMemberGoods();
                                showPayOverDialog();
                            } else if ("zhifu".equals(step)) {// 需要支付
                                // Opens SafePaymentActivity with the order fields, which hold the
                                // same values checkOrder received.
                                Intent intent = new Intent(VipCentreActivity.this, SafePaymentActivity.class);
                                intent.putExtra("orderguid", VipCentreActivity.this.orderGuid);
                                intent.putExtra("orderid", VipCentreActivity.this.orderId);
                                intent.putExtra("orderprice", VipCentreActivity.this.orderPrice);
                                intent.putExtra("accountRecharge", false);//非余额自动充值
                                intent.putExtra("needSuccesssReturn", true);
                                intent.putExtra("memberSystemid", memberSystemId);
                                startActivityForResult(intent, 0);
                            } else if ("donothing".equals(step)) {
                                signed = true;
                                loadMemberGoods();
                                showPayOverDialog();
                            }
                        } else {
                            // 请求支付流程
                            Intent intent = new Intent(VipCentreActivity.this, SafePaymentActivity.class);
                            // A non-zero errcode also leads to the payment screen, with the same
                            // extras as the payment step.
                            intent.putExtra("orderguid", VipCentreActivity.this.orderGuid);
                            intent.putExtra("orderid", VipCentreActivity.this.orderId);
                            intent.putExtra("orderprice", VipCentreActivity.this.orderPrice);
                            intent.putExtra("accountRecharge", false);//非余额自动充值
                            intent.putExtra("needSuccesssReturn", true);
                            intent.putExtra("memberSystemid", memberSystemId);
                            startActivityForResult(intent, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // A failed request shows the network error toast.
                    hideLoading();
                    CustomToast.create(context, getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                });
    }


    /**
     * Dispatches each response by request id: goods and price data are parsed here and handed to
     * the handler, while the order and balance answers are handled inline.
     */
    @Override
    protected void handleResponse(JSONObject response, int requestId) {
        super.handleResponse(response, requestId);
        switch (requestId) {
            case 1114246:
                vipCentreData = new Gson().fromJson(response.toString(), VipCentreAllData.class);
                handler.sendEmptyMessage(1114246);
                break;
            case 23:
                priceData = new Gson().fromJson(response.toString(), VipCentrePriceData.class);
                handler.sendEmptyMessage(23);
                break;
            case 22:
                orderGuid = response.optString("orderguid");
                orderId = response.optString("orderid");
                orderPrice = response.optDouble("orderprice");
                // -1 means the balance request has not answered yet; the account's stored balance
                // is then used if an account exists.
                if (balance == -1) {
                    if (App.getAccount(this) != null) {
                        // 获取用户余额
                        balance = App.getAccount(this).getBalance();
                    }
                }
                // 余额大于所选价格时先弹窗确认，否则进入支付页面
                if (balance > Double.parseDouble(priceData.getList().get(selectedPriceIndex).getPrice())) {
                    // The balance must be strictly greater than the selected plan's price: with
                    // balance 100 and price "98" the confirm dialog opens, with balance 98 the
                    // payment page opens. The price comes from priceData at selectedPriceIndex,
                    // not from orderPrice.
                    showBalanceFillDialog(orderGuid, orderId, orderPrice);
                } else {
                    // These payment extras match the ones sent from checkOrder's callback.
                    Intent intent = new Intent(this, SafePaymentActivity.class);
                    intent.putExtra("orderguid", VipCentreActivity.this.orderGuid);
                    intent.putExtra("orderid", VipCentreActivity.this.orderId);
                    intent.putExtra("orderprice", VipCentreActivity.this.orderPrice);
                    intent.putExtra("accountRecharge", false);//非余额自动充值
                    intent.putExtra("needSuccesssReturn", true);
                    intent.putExtra("memberSystemid", memberSystemId);
                    startActivityForResult(intent, 0);
                }
                break;
            case 1568:
                // optDouble yields NaN when the field is missing, and NaN compared with any price
                // is false, so a later order then goes straight to the payment page.
                balance = response.optDouble("balance");
                break;
        }
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();

        // Falls back to a fixed status bar colour when light mode cannot be applied.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the expand button is routed here; other ids fall through unhandled.
        switch (v.getId()) {
            case R.id.id_open_more:
                // The trimmed text "展开" switches to the full list and relabels the button; any
                // other text collapses the list again.
                if (moreButton.getText().toString().trim().equals("展开")) {
                    moreButton.setText("收起");
                    courseAdapter.showAll(vipCentreData.getModuleList());
                } else {
                    moreButton.setText("展开");
                    courseAdapter.showCollapsed(vipCentreData.getModuleList());
                }
                break;
        }
    }
}
