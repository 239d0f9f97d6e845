/*
 * Shows VIP benefit modules in a RecyclerView, each as an icon and a title that opens a details
 * screen when tapped. The constructor copies the given modules into the adapter's own list.
 * onCreateViewHolder delegates to inflateViewHolder, which also records the context used for image
 * loading and navigation. onBindViewHolder delegates to bindBenefit, which picks a bundled image
 * for five known titles and otherwise loads the module's own icon.
 */
package adapter;

import image.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.VipCentreDetailsActivity;
import com.prisavan.bean.VipBenefitsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class VipBenefitsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. It is filled once in the constructor and is never exposed for
     * changes.
     */
    private List<VipBenefitsBean.ModuleListBean> moduleList = new ArrayList<>();
    // The context object for the current Adapter item
    private Context context;



    /**
     * Copying the elements into the internal list means that later changes to the caller's list do
     * not change the adapter. A null argument makes addAll throw.
     */
    public VipBenefitsAdapter(List<VipBenefitsBean.ModuleListBean> moduleList) {
        this.moduleList.clear();
        this.moduleList.addAll(moduleList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType gets the same layout and holder type, which is what makes the cast in
        // onBindViewHolder hold.
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast succeeds because inflateViewHolder is the only source of holders for this
        // adapter.
        bindBenefit((BenefitsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {

        return moduleList.size();
    }


    /**
     * Create the viewHolder object
     */
    @NonNull
    public BenefitsViewHolder inflateViewHolder(@NonNull ViewGroup parent,
                                                int viewType) {

        // The context is taken from the parent. bindBenefit needs it for ImageLoader and
        // startActivity, so a holder must be created before any binding happens.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_benefits_list, parent, false);

        return new BenefitsViewHolder(itemView);
    }


    /**
     * Data binding method
     *
     * @param viewHolder viewHolder
     * @param position   List index
     */
    @SuppressLint("CheckResult")
    public void bindBenefit(
            @NonNull BenefitsViewHolder viewHolder,
            int position) {

        // The position must lie within 0 to getItemCount() - 1.
        VipBenefitsBean.ModuleListBean moduleListBean = moduleList.get(position);

        String moduleTitle = moduleListBean.getTitle();

        // Switching on a String requires a non-null title. A title that matches one of the five
        // labels uses a bundled mipmap; any other title uses the module's icon value.
        switch (moduleTitle) {
            case "打卡圈":
                ImageLoader.with(context)
                        .load(R.mipmap.clock_in_member_benefits)
                        .into(viewHolder.iconView);
                break;
            case "考前押题":
                ImageLoader.with(context)
                        .load(R.mipmap.pre_test_member_benefits)
                        .into(viewHolder.iconView);
                break;
            case "升级题库":
                ImageLoader.with(context)
                        .load(R.mipmap.upgrade_quesbank_member_benefits)
                        .into(viewHolder.iconView);
                break;
            case "高频题库":
                ImageLoader.with(context)
                        .load(R.mipmap.high_frequency_quesbank_member_benefits)
                        .into(viewHolder.iconView);
                break;
            case "章节课":
                ImageLoader.with(context)
                        .load(R.mipmap.chapter_lesson_member_benefits)
                        .into(viewHolder.iconView);
                break;
            // Titles with no bundled image fall back to whatever getIcon() returns, loaded by
            // ImageLoader into the same view.
            default:
                ImageLoader.with(context)
                        .load(moduleListBean.getIcon())
                        .into(viewHolder.iconView);
                break;
        }

        viewHolder.nameView.setText(moduleTitle);

        // The listener is replaced on each bind, so a recycled holder always opens the module it
        // currently shows.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the details activity and passes the module title under the extra key
                // "title".
                context.startActivity(new Intent(context, VipCentreDetailsActivity.class)
                        .putExtra("title", moduleListBean.getTitle()));
            }
        });
    }

    /**
     * ViewHolder corresponding to the Item
     */
    public class BenefitsViewHolder extends RecyclerView.ViewHolder {

        /**
         * The tappable container for the whole item. It holds the click listener, not the icon or
         * text views.
         */
        private LinearLayout contentLayout;
        private ImageView iconView;
        private TextView nameView;

        public BenefitsViewHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.benefits_content_ll);
            iconView = itemView.findViewById(R.id.benefits_icon);
            nameView = itemView.findViewById(R.id.benefits_name);
        }
    }
}
