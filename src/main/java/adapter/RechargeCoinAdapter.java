/*
 * Shows recharge packages in a RecyclerView grid. Each cell shows a title and a price with the "￥"
 * prefix. A tap sends CoinItemClickListener.onItemClick the holder's position at the moment of the
 * click.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.RechargeCoin;

import java.util.List;

/**
 * 充值学币套餐宫格
 */
public class RechargeCoinAdapter extends RecyclerView.Adapter<RechargeCoinAdapter.CoinViewHolder> {

    private List<RechargeCoin> coins;
    private CoinItemClickListener itemClickListener;

    public interface CoinItemClickListener {
        void onItemClick(View view, int position);

        void onViewClick(View view);
    }

    /**
     * The list is kept by reference and cannot be replaced later. After changing it, the caller
     * must call a notify method.
     */
    public RechargeCoinAdapter(List<RechargeCoin> coins) {
        this.coins = coins;
    }

    public void setOnItemClickListener(CoinItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public CoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context because the adapter stores none.
        return new CoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CoinViewHolder holder, int position) {
        RechargeCoin coin = coins.get(position);
        holder.titleView.setText(coin.getTitle());
        // The price is joined after the currency sign, so a price of 30 shows as "￥30".
        holder.priceView.setText("￥" + coin.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time; it can be NO_POSITION (-1) while a
                    // layout is pending.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return coins == null ? 0 : coins.size();
    }

    static class CoinViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;

        CoinViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.recharge_coin_title_tv);
            priceView = (TextView) itemView.findViewById(R.id.recharge_coin_price_tv);
        }
    }
}
