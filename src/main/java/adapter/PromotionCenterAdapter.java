/*
 * Lists promotional goods with title, price, cover image and a commission amount computed from
 * price times commission proportion. Whether the item is an activity item decides which price
 * field is used and whether the promotion tag shows. setCommodities copies the given items into
 * the adapter's own list and refreshes the view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.IndexDataTwo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class PromotionCenterAdapter extends BaseAdapter {
    /**
     * Created empty and never replaced, so rows only change through setCommodities.
     */
    private List<IndexDataTwo.commodityList> commodities = new ArrayList<>();
    private Context context;

    public PromotionCenterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return commodities != null ? commodities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Computed in one of the two branches below and formatted only after the image is set.
        Double cumulativePrice;
        PromotionCenterViewHolder promotionCenterViewHolder;
        if (convertView == null) {
            promotionCenterViewHolder = new PromotionCenterViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cumulative_commdiy_item, null);
            promotionCenterViewHolder.image = (NetworkImageView) convertView.findViewById(R.id.commdity_img_niv);
            promotionCenterViewHolder.title = (TextView) convertView.findViewById(R.id.commdity_title_tv);
            promotionCenterViewHolder.price = (TextView) convertView.findViewById(R.id.commdity_price_tv);
            promotionCenterViewHolder.cumulativePrice = (TextView)
                    convertView.findViewById(R.id.cumulative_price_tv);
            promotionCenterViewHolder.actionButton = (TextView) convertView.findViewById(R.id.cumulativebtn_tv);
            promotionCenterViewHolder.preferentialTag = (TextView)
                    convertView.findViewById(R.id.preferential_tv);
            convertView.setTag(promotionCenterViewHolder);
        } else {
            promotionCenterViewHolder = (PromotionCenterViewHolder) convertView.getTag();
        }
        promotionCenterViewHolder.title.setText(commodities.get(position).getLongTitle());
        promotionCenterViewHolder.preferentialTag.setText(commodities.get(position).getActivityTag());
        /*是活动商品*/
        if (commodities.get(position).getIsActivity() == 1) {
            // Activity items use getPrice; a price of 100 with proportion 0.1 gives about
            // 10.000000149, because the float proportion widens inexactly to double, which "%.2f"
            // still shows as ￥10.00.
            cumulativePrice = Double.valueOf(commodities.get(position).getPrice()) * Float.valueOf(commodities.get(position).getCommissionProportion());
            promotionCenterViewHolder.price.setText("￥" + String.format("%.2f", Float.valueOf(commodities.get(position).getPrice())));
            // The tag is shown for activity items and set GONE otherwise, in both branches, so
            // recycled rows never keep a stale tag.
            promotionCenterViewHolder.preferentialTag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(promotionCenterViewHolder.preferentialTag, View.VISIBLE);
        } else {
            // Non-activity items use getGoodsPrice instead, with the same commission proportion.
            cumulativePrice = Double.valueOf(commodities.get(position).getGoodsPrice()) * Float.valueOf(commodities.get(position).getCommissionProportion());
            promotionCenterViewHolder.price.setText("￥" + String.format("%.2f", Float.valueOf(commodities.get(position).getGoodsPrice())));
            promotionCenterViewHolder.preferentialTag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(promotionCenterViewHolder.preferentialTag, View.GONE);
        }
        // A null, empty or whitespace-only cover URL counts as missing.
        if (commodities.get(position).getCoverUrl() != null && commodities.get(position).getCoverUrl().trim().length() > 0) {
            promotionCenterViewHolder.image.setImageUrl(commodities.get(position).getCoverUrl(), App.imageLoader);
        } else {
            // Without a cover, the URL is replaced before the local banner drawable is set, so a
            // recycled row does not keep its former URL.
            promotionCenterViewHolder.image.setImageUrl("error", App.imageLoader);
            promotionCenterViewHolder.image.setImageResource(R.mipmap.high_banner);

        }
        promotionCenterViewHolder.cumulativePrice.setText("￥" + String.format("%.2f", cumulativePrice));
        return convertView;
    }

    /**
     * Items are copied into the adapter's own list, clearing earlier ones, so later edits to the
     * caller's list do not reach the rows until this is called again.
     */
    public void setCommodities(List<IndexDataTwo.commodityList> commodities) {
        this.commodities.clear();
        this.commodities.addAll(commodities);
        this.notifyDataSetChanged();
    }

    class PromotionCenterViewHolder {
        private NetworkImageView image;

        private TextView title, price, cumulativePrice, actionButton, preferentialTag;
    }
}
