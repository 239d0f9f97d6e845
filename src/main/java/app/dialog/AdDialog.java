/*
 * Shows a full-width, non-cancelable modal that pages through the ad entries whose position is
 * modalBanner, with a row of dots beneath them. The constructor filters the entries. onCreate
 * wires a PopUpsViewPager, builds the dots and starts the pager on a very large item index, so
 * pages map to banners by item % size. currentPosition is shared by the page-change, close and
 * item-click listeners. Closing or tapping an ad logs it through MainActivity.addAdRecord and
 * removes that banner and its dot, and the dialog dismisses itself once no banner is left.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.view.PopUpsViewPager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import adapter.BannerPagerAdapter;
import converter.BannerConverter;
import util.JumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:主页面广告弹窗dialog
 */

public class AdDialog extends Dialog {
    /**
     * Filled once in the constructor and shrunk by one each time an ad is closed or tapped.
     */
    private List<ADMData.ListBean> banners = new ArrayList<>();
    private LinearLayout indicatorLayout;
    /**
     * Index into banners of the page on screen, taken as the pager item modulo banners.size(), or
     * 0 once the list is empty.
     */
    private int currentPosition = 0;
    private Context context;

    public AdDialog(@NonNull Context context,List<ADMData.ListBean> mData) {
        super(context);
        this.context = context;

        // Null or empty input leaves banners empty, and onCreate then dismisses right after
        // showing.
        if(mData != null && mData.size() > 0){
            for(int i=0;i<mData.size();i++){
                if("modalBanner".equals(mData.get(i).getPosition())){
                    ///添加图片信息
                    banners.add(mData.get(i));
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_advertisement);

        if(banners == null || banners.size() == 0){
            //无可轮播广告页直接关闭（创建时尚未显示，显示后再关闭）
            getWindow().getDecorView().post(this::dismiss);
            return;
        }

        // Centred, full-width, content-height window with a transparent, padding-free decor view,
        // so only the layout's own ad card is visible.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Back presses and outside taps are ignored, so within this class only the close button or
        // item taps dismiss it, once the last banner is gone.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        indicatorLayout = findViewById(R.id.pop_up_pager_indicator);
        ImageView idDialogCancel = findViewById(R.id.id_dialog_cancel);

        PopUpsViewPager viewPager = findViewById(R.id.pop_up_pager);

        viewPager.setAdapter(adapter);

        adapter.setData(banners);
        buildIndicator();
        //让ViewPager滚动到最大值
        if (banners != null && banners.size() > 0) {
            // Counts down from the start value to the first multiple of banners.size(), so the
            // starting item maps to banner 0. With 2 banners it stops at 1073741822, and with 1
            // banner it stops immediately.
            for (int i = 1073741823; i > banners.size(); i--) {
                if (i % banners.size() == 0) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
        idDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //关闭广告 关闭添加点击记录
                MainActivity.addAdRecord(banners.get(currentPosition).getId(), "3","1", v.getContext(), getContext().getClass().getSimpleName());

                // Dots exist only if more than one banner was present when they were built, hence
                // the child-count guard before removing the matching dot.
                banners.remove(currentPosition);
                //如果有下标则移除
                if (indicatorLayout != null && indicatorLayout.getChildCount() > 0) {
                    indicatorLayout.removeViewAt(currentPosition);
                }

                adapter.notifyDataSetChanged();

                // Re-derives the index from the pager item under the reduced size: item 1073741823
                // with 2 banners left gives 1. That dot is then set to selected without resetting
                // the others.
                currentPosition = banners.size() != 0 ? viewPager.getCurrentItem() % banners.size() : 0;

                if (banners.size() != 0 && indicatorLayout != null && indicatorLayout.getChildCount() > 0)
                    indicatorLayout.getChildAt(currentPosition).setBackground(getContext().getResources().getDrawable(R.drawable.shape_rootads_point_selected));

                if (banners.size() == 0) {
                    dismiss();
                }
            }
        });

        viewPager.setOnPopUpsPagerItemClickListener(new PopUpsViewPager.OnPopUpsPagerItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (banners != null && banners.size() > 0) {
                    // The pager reports its raw item index, so taking it modulo the size maps it
                    // to a banner; item 7 with 3 banners is banner 1.
                    int itemPos = position % banners.size();
                    ADMData.ListBean itemBean = banners.get(itemPos);
                    if(itemBean != null){
                        //点击广告 添加广告记录
                        ViewPagerBanner bean = BannerConverter.convert(itemBean);
                        MainActivity.addAdRecord(bean.getId(), "2","1", getContext(), getContext().getClass().getSimpleName());

                        if (bean.getPush() != null) {
                            String jump = bean.getPush().toString();
                            JumpHelper.getInstance().jump(context, new JumpParam().setGtPush(jump));
                        } else {
                            JumpHelper.getInstance().jump(context, new JumpParam(bean));
                        }
                    }
                    banners.remove(itemPos);
                    //如果有下标则移除
                    if (indicatorLayout != null && indicatorLayout.getChildCount() > 0) {
                        indicatorLayout.removeViewAt(itemPos);
                    }

                    adapter.notifyDataSetChanged();
                    // Unlike the close button, this uses the tapped position rather than the
                    // pager's current item to pick the new index.
                    currentPosition = banners.size() != 0 ? position % banners.size() : 0;

                    if (banners.size() != 0 && indicatorLayout != null && indicatorLayout.getChildCount() > 0)
                        indicatorLayout.getChildAt(currentPosition).setBackground(getContext().getResources().getDrawable(R.drawable.shape_rootads_point_selected));

                    if (banners.size() == 0) {
                        dismiss();
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The empty-list guard keeps the modulo from dividing by zero.
                currentPosition = banners.size() != 0 ? position % banners.size() : 0;
                updateIndicator(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Gives dot p the selected drawable and every other dot the normal one; with no dots, as with
     * a single banner, it does nothing.
     */
    private void updateIndicator(int p) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View child = indicatorLayout.getChildAt(i);
            if (i == p) {
                child.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rootads_point_selected));
            } else {
                child.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            }
        }
    }

    /**
     * Adds one 20 by 20 pixel dot with 10 pixel side margins per banner, only when there are at
     * least two. Dot 0 ends up selected, matching the starting page at banner 0.
     */
    private void buildIndicator() {
        if (banners != null && banners.size() > 1) {
            int i = 0;
            while (i < banners.size()) {
                View child = new View(getContext());
                child.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rootads_point_normal));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                layoutParams.setMargins(10, 0, 10, 0);
                child.setLayoutParams(layoutParams);
                indicatorLayout.addView(child);
                indicatorLayout.getChildAt(0).setBackground(getContext().getResources().getDrawable(R.drawable.shape_rootads_point_selected));
                i++;
            }
        }
    }
}
