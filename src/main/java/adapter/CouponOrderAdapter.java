/*
 * Shows the goods on the order confirmation page, one row per order entry with cover, course name,
 * title, validity and price. The string "-1" in the cover or course name hides that view instead
 * of showing it. Visibility is set explicitly on both branches because rows are recycled.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.ConfirmationOrdersActivity;
import com.prisavan.bean.ConfirmationOrdersData;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 确认订单页的商品列表；封面或课程名为"-1"时不显示该项
 */
public class CouponOrderAdapter extends BaseAdapter {

    private ConfirmationOrdersActivity activity;
    private List<ConfirmationOrdersData> orders;

    public CouponOrderAdapter(ConfirmationOrdersActivity activity, List<ConfirmationOrdersData> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_order_commodity, parent, false);
        }
        ConfirmationOrdersData order = orders.get(position);
        NetworkImageView coverView = (NetworkImageView) convertView.findViewById(R.id.order_cover_niv);
        TextView courseNameView = (TextView) convertView.findViewById(R.id.order_course_name_tv);
        TextView titleView = (TextView) convertView.findViewById(R.id.order_title_tv);
        TextView validityView = (TextView) convertView.findViewById(R.id.order_validity_tv);
        TextView priceView = (TextView) convertView.findViewById(R.id.order_price_tv);
        // A cover of "-1" hides the image. Otherwise the image loads through the shared loader and
        // shows default_error while loading and on failure.
        if ("-1".equals(order.getCover())) {
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
            coverView.setDefaultImageResId(R.mipmap.default_error);
            coverView.setErrorImageResId(R.mipmap.default_error);
            coverView.setImageUrl(order.getCover(), App.imageLoader);
        }
        if ("-1".equals(order.getCourseName())) {
            courseNameView.setVisibility(View.GONE);
            // Each visibility change of the course name is also passed to VdsAgent with the same
            // value.
            VdsAgent.onSetViewVisibility(courseNameView, View.GONE);
        } else {
            courseNameView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(courseNameView, View.VISIBLE);
            courseNameView.setText(order.getCourseName());
        }
        titleView.setText(order.getTitle());
        // An empty or null validity hides the line. The text is still set, but it stays invisible.
        validityView.setVisibility(TextUtils.isEmpty(order.getValidity()) ? View.GONE : View.VISIBLE);
        validityView.setText("有效期：" + order.getValidity());
        // The price is shown as the bean returns it, with the yuan sign in front and no number
        // formatting.
        priceView.setText("￥" + order.getPrice());
        return convertView;
    }
}
