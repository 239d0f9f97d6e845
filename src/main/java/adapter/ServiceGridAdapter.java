/*
 * Shows service periods for sale in a RecyclerView grid, with title, price and an optional
 * struck-through original price. A tap sends ServiceItemClickListener the holder's current
 * position.
 */
package adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.SelectServices;

import java.util.List;

/**
 * 可选商品（服务期限）宫格：标题、价格、划线原价
 */
public class ServiceGridAdapter extends RecyclerView.Adapter<ServiceGridAdapter.ServiceViewHolder> {

    private List<SelectServices.ListBean> services;
    private ServiceItemClickListener itemClickListener;

    public interface ServiceItemClickListener {
        void onItemClick(View v, int position);
    }

    public ServiceGridAdapter(List<SelectServices.ListBean> services) {
        // Kept by reference with no setter, so any change needs a notify call from outside.
        this.services = services;
    }

    public void setItemClickListener(ServiceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ServiceViewHolder holder, int position) {
        SelectServices.ListBean service = services.get(position);
        holder.titleView.setText(service.getTitle());
        holder.priceView.setText("￥" + service.getPrice());
        // TextUtils.isEmpty treats null and "" the same, and both hide the original price.
        if (TextUtils.isEmpty(service.getCostPrice())) {
            holder.costPriceView.setVisibility(View.GONE);
        } else {
            holder.costPriceView.setVisibility(View.VISIBLE);
            holder.costPriceView.setText("￥" + service.getCostPrice());
            // The strike flag is ORed into the existing flags, which keeps all others. The flag is
            // never cleared, but a hidden view does not show it. Example: a cost price of "199"
            // shows "￥199" struck through.
            holder.costPriceView.setPaintFlags(holder.costPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so moved rows still report the right
                    // index.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return services == null ? 0 : services.size();
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;
        TextView costPriceView;

        ServiceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.service_title_tv);
            priceView = (TextView) itemView.findViewById(R.id.service_price_tv);
            costPriceView = (TextView) itemView.findViewById(R.id.service_cost_price_tv);
        }
    }
}
