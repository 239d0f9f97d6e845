/*
 * Draws course cells in a RecyclerView, each with a network icon and a title. When source is
 * "MyCourseActivityNew", the cell adds a purchase-state label and may gray out the icon.
 * IndicatorAdapter builds one of these for each page of at most eight courses. A cell click
 * reports the position, the model and the clicked view to the listener set through
 * setItemClickListener.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.MyCourseNewModel;
import com.prisavan.view.SelectNetWorkImage;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyCourseAdapter
 * @Description: 题库题库专业列表适配器
 */
public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.CourseIconViewHolder> {
    /**
     * Assigned only here, so getItemCount never finds it null.
     */
    private List<MyCourseNewModel> courses = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;
    private String source;

    /**
     * Copies the given courses, so later changes to the caller's list do not show. A null list
     * throws at addAll. source is fixed for the life of the adapter.
     */
    public MyCourseAdapter(List<MyCourseNewModel> courses, String source) {
        this.courses.clear();
        this.courses.addAll(courses);
        this.source = source;
    }

    @NonNull
    @Override
    public CourseIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.com_mycourse_icon_item, parent, false);
        return new CourseIconViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CourseIconViewHolder holder, int position) {
        // Zero saturation turns the icon grayscale. The filter is rebuilt on every bind but only
        // applied for courses that are not open or are awaiting renewal.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0F);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        MyCourseNewModel model = courses.get(position);

        // The listener captures the position and model at bind time. The listener field is read at
        // click time, so setting it after binding still takes effect.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, model);
                }
            }
        });

        // Loads the icon through the shared App.imageLoader.
        holder.iconView.setImageUrl(model.getIcon(), App.imageLoader);
        holder.titleView.setText(model.getTitle());
        if ("MyCourseActivityNew".equals(source)) {
            // isBuy is a string code. "1" shows the remaining days, e.g. "剩余30天". "0" shows "未开通"
            // and "2" shows "续费". Any other value hides both labels. The filter is cleared first,
            // because a recycled holder may still carry the gray one.
            holder.iconView.setColorFilter(null);
            if ("1".equals(model.getIsBuy())) {
                holder.buyView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.buyView, View.GONE);
                holder.tipsView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tipsView, View.VISIBLE);
                holder.tipsView.setText("剩余" + model.getRestDay() + "天");
            } else if ("0".equals(model.getIsBuy())) {
                holder.tipsView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tipsView, View.GONE);
                holder.buyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.buyView, View.VISIBLE);
                holder.buyView.setText("未开通");
                // The icon is grayed only when isUpdate is not "1". For example, isBuy "0" with
                // isUpdate "1" shows "未开通" over an icon in full color.
                if (!"1".equals(model.getIsUpdate()))
                    holder.iconView.setColorFilter(filter);
            } else if ("2".equals(model.getIsBuy())) {
                holder.tipsView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tipsView, View.GONE);
                holder.buyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.buyView, View.VISIBLE);
                holder.buyView.setText("续费");
                if (!"1".equals(model.getIsUpdate()))
                    holder.iconView.setColorFilter(filter);
            } else {
                holder.iconView.setColorFilter(null);
                // tipsView becomes INVISIBLE, so it keeps its space in the cell, while buyView is
                // removed with GONE.
                holder.tipsView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tipsView, View.INVISIBLE);
                holder.buyView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.buyView, View.GONE);
            }
        } else {
            // Both labels keep their layout space but show nothing. No filter is cleared here,
            // because in this branch source never matches, so no holder of this adapter ever gets
            // the gray filter.
            holder.buyView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.buyView, View.INVISIBLE);
            holder.tipsView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.tipsView, View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (courses != null) {
            return courses.size();
        } else {
            return 0;
        }
    }

    /**
     * IndicatorAdapter sets this to its context, cast to this interface.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MyCourseNewModel model);
    }

    /**
     * Looks up the cell's views once, when the holder is created.
     */
    class CourseIconViewHolder extends RecyclerView.ViewHolder {
        private SelectNetWorkImage iconView;
        private TextView titleView, tipsView, buyView;
        private RelativeLayout container;

        public CourseIconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_snwi);
            titleView = itemView.findViewById(R.id.subject_tv);
            tipsView = itemView.findViewById(R.id.tips_tv);
            buyView = itemView.findViewById(R.id.tips_btn_tv);
            container = itemView.findViewById(R.id.mycourse_icon_rl);
        }
    }
}
