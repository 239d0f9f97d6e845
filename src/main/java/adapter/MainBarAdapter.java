/*
 * Binds the bottom-bar tabs to RecyclerView rows and marks as selected the tab whose type string
 * equals selectedType. Each setter for selection, red dot and badge stores one value and then
 * rebinds every row, so onBindViewHolder reads all of its state fresh on each pass. Every click
 * goes to one ItemClickListener. A tap on the home tab while it is already selected calls
 * onScrollToTop. Any other tap calls onItemClick with the holder's current adapter position.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.MainBarList;

import java.util.List;

/**
 * 首页底部导航栏。
 * 本地图标(selectorIconId)优先，否则按选中状态加载服务器图标；
 * 再次点击已选中的首页时回调onScrollToTop。
 */
public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.BarViewHolder> {

    // 红点显示在班级tab上，角标显示在我的tab上
    private static final String TYPE_HOME = "1";
    /**
     * These type strings are compared against MainBarList.getType(). The selected tab is found a
     * different way: the int selectedType is turned into its decimal string first.
     */
    private static final String TYPE_CLASS = "2";
    private static final String TYPE_MY = "6";

    private Context context;
    private List<MainBarList> bars;
    /**
     * Held as an int but compared as a string, so a value of 2 selects only a bar whose type is
     * exactly "2". A type such as "02" never matches.
     */
    private int selectedType;
    /**
     * Both flags start hidden. Each one affects only a single tab type: redDot applies to
     * TYPE_CLASS and badge to TYPE_MY.
     */
    private boolean redDot = false;
    private boolean badge = false;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onScrollToTop(View view);
    }

    /**
     * showTag becomes the first selection. The list is kept by reference, so later edits to it
     * appear only after a notify call.
     */
    public MainBarAdapter(int showTag, Context context, List<MainBarList> bars, int templateId, boolean isShare, boolean isMore) {
        this.selectedType = showTag;
        this.context = context;
        this.bars = bars;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The parameter is an Integer unboxed into an int field, so passing null throws a
     * NullPointerException.
     */
    public void setSelectedType(Integer selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
        notifyDataSetChanged();
    }

    public void showBadge(boolean badge) {
        this.badge = badge;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BarViewHolder holder, int position) {
        final MainBarList bar = bars.get(position);
        // selected is computed at bind time and captured by the click listener. Every change of
        // selection rebinds all rows, which keeps the captured value current.
        final boolean selected = String.valueOf(selectedType).equals(bar.getType());
        holder.itemView.setSelected(selected);
        holder.titleView.setText(bar.getTitle());
        holder.titleView.setTextColor(ContextCompat.getColor(context, selected ? R.color.theme_bar_title : R.color.g999999));
        holder.iconView.setSelected(selected);
        // A nonzero local selector resource wins over the server icons; 0 means no local icon is
        // set.
        if (bar.getSelectorIconId() != 0) {
            // 本地图标作为默认图显示，选中状态由selector切换
            holder.iconView.setDefaultImageResId(bar.getSelectorIconId());
            // A null URL makes NetworkImageView show its default image, here the local selector,
            // rather than a URL left over from a recycled row.
            holder.iconView.setImageUrl(null, App.imageLoader);
        } else {
            // Default and error images are set again on each bind, because a recycled holder may
            // still carry a local selector as its default.
            holder.iconView.setDefaultImageResId(R.mipmap.default_icon);
            holder.iconView.setErrorImageResId(R.mipmap.default_icon);
            holder.iconView.setImageUrl(selected ? bar.getSelectionIcon() : bar.getIcon(), App.imageLoader);
        }
        // A row shows the dot only when the flag is on and its type matches; every other row has
        // it set to GONE, so a recycled view never keeps a stale dot.
        holder.dotView.setVisibility(redDot && TYPE_CLASS.equals(bar.getType()) ? View.VISIBLE : View.GONE);
        holder.badgeView.setVisibility(badge && TYPE_MY.equals(bar.getType()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                // Only a second tap on the home tab while it is selected scrolls to the top. A tap
                // on a selected non-home tab still goes to onItemClick.
                if (selected && TYPE_HOME.equals(bar.getType())) {
                    itemClickListener.onScrollToTop(v);
                } else {
                    // The position is read when the click happens rather than captured at bind. It
                    // can be NO_POSITION (-1) during a pending layout, and that value is passed on
                    // unchanged.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty bar.
        return bars == null ? 0 : bars.size();
    }

    static class BarViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView iconView;
        TextView titleView;
        View dotView;
        View badgeView;

        BarViewHolder(View itemView) {
            super(itemView);
            iconView = (NetworkImageView) itemView.findViewById(R.id.main_bar_icon_niv);
            titleView = (TextView) itemView.findViewById(R.id.main_bar_title_tv);
            dotView = itemView.findViewById(R.id.main_bar_dot_v);
            badgeView = itemView.findViewById(R.id.main_bar_badge_v);
        }
    }
}
