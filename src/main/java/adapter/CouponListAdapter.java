/*
 * Backs a single-choice list of either coupons or course cards, depending on which constructor
 * ran; a non-null card list switches every method to card mode. Selection is kept as a flag on
 * each bean rather than in the adapter, so select, unselect and reset write those flags and then
 * rebind. getView reads the type, amount and threshold from whichever kind of bean is shown,
 * formats them, and dims rows whose threshold is above the order total.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.UseableCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表（优惠券或购课卡），单选。
 * 满减门槛高于订单金额的券置灰。
 */
public class CouponListAdapter extends BaseAdapter {

    private Context context;
    private List<UseableCoupon> coupons;
    private List<UseableCoupon.BkktData> bkktCoupons;
    /**
     * The order total that getView compares with each coupon's threshold.
     */
    private double totalMoney;

    public CouponListAdapter(List<UseableCoupon> coupons, double totalMoney, Context context) {
        this.coupons = coupons;
        this.totalMoney = totalMoney;
        this.context = context;
    }

    /**
     * 购课卡列表
     */
    public CouponListAdapter(String type, List<UseableCoupon.BkktData> bkktCoupons, double totalMoney, Context context) {
        this.bkktCoupons = bkktCoupons;
        this.totalMoney = totalMoney;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Card mode takes priority whenever its list is set. The coupon list is read only
        // otherwise.
        if (bkktCoupons != null) {
            return bkktCoupons.size();
        }
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return bkktCoupons != null ? bkktCoupons.get(position) : coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 选中一张券，其余取消选中
     */
    public void select(int position) {
        // Every row's flag is rewritten, so at most one stays selected. A position outside
        // 0..count-1 clears them all.
        for (int i = 0; i < getCount(); i++) {
            setSelected(i, i == position);
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        select(position);
    }

    public void unselect(int position) {
        // Out-of-range positions are ignored, but the list is still rebound.
        if (position >= 0 && position < getCount()) {
            setSelected(position, false);
        }
        notifyDataSetChanged();
    }

    public void unselectItem(int position) {
        unselect(position);
    }

    /**
     * 全部取消选中
     */
    public void reset() {
        // No row has index -1, so every flag is cleared.
        select(-1);
    }

    public void resetSelection() {
        reset();
    }

    /**
     * Empties the list the adapter was given, which is the caller's own list object.
     */
    public void clearItems() {
        if (bkktCoupons != null) {
            bkktCoupons.clear();
        } else if (coupons != null) {
            coupons.clear();
        }
        notifyDataSetChanged();
    }

    private void setSelected(int position, boolean selected) {
        if (bkktCoupons != null) {
            bkktCoupons.get(position).setSelect(selected);
        } else {
            coupons.get(position).setSelect(selected);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false);
            holder = new ViewHolder();
            holder.priceView = (TextView) convertView.findViewById(R.id.coupon_price_tv);
            holder.conditionView = (TextView) convertView.findViewById(R.id.coupon_condition_tv);
            holder.titleView = (TextView) convertView.findViewById(R.id.coupon_title_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.coupon_time_tv);
            holder.selectView = (ImageView) convertView.findViewById(R.id.coupon_select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String type;
        String amount;
        String need;
        boolean selected;
        if (bkktCoupons != null) {
            UseableCoupon.BkktData coupon = bkktCoupons.get(position);
            type = coupon.getCoupontype();
            amount = coupon.getPrice();
            need = coupon.getNeedamount();
            selected = coupon.isSelect();
            holder.titleView.setText(coupon.getTitle());
            holder.timeView.setText("有效期至" + coupon.getValidtime());
        } else {
            UseableCoupon coupon = coupons.get(position);
            type = coupon.getCouponType();
            amount = coupon.getDiscountMoney();
            need = coupon.getNeedMoney();
            selected = coupon.isSelect();
            holder.titleView.setText(coupon.getTitle());
            holder.timeView.setText(coupon.getStarttime() + " - " + coupon.getEndtime());
        }
        // 类型1为折扣券，其余为满减券
        holder.priceView.setText("1".equals(type) ? amount + "折" : "￥" + amount);
        double needMoney = 0;
        try {
            // A null or non-numeric threshold makes parseDouble throw. The exception is caught and
            // the threshold counts as 0, which shows 无门槛.
            needMoney = Double.parseDouble(need);
        } catch (Exception e) {
            needMoney = 0;
        }
        holder.conditionView.setText(needMoney > 0 ? "满" + need + "元可用" : "无门槛");
        // With need "100" and a total of 80, 100 > 80 so the row is drawn at half opacity. With no
        // threshold, 0 is compared, so the row is fully opaque for any non-negative total.
        convertView.setAlpha(needMoney <= totalMoney ? 1f : 0.5f);
        holder.selectView.setSelected(selected);
        // Both the selected state and the image are set on every bind, so the check mark always
        // follows the bean's flag.
        holder.selectView.setImageResource(selected ? R.drawable.coupon_checked : R.drawable.coupon_unchecked);
        return convertView;
    }

    class ViewHolder {
        TextView priceView;
        TextView conditionView;
        TextView titleView;
        TextView timeView;
        ImageView selectView;
    }
}
