/*
 * Lists a fixed array of strings in a RecyclerView and forwards taps and long presses on a row to
 * one ItemActionListener. Click handlers are attached once per holder when it is created, not on
 * each bind, and they read the listener field at event time, so setListener must be called before
 * the first touch but may come after the holders exist.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ErrorCorrectionAdapter extends RecyclerView.Adapter<ErrorCorrectionAdapter.ErrorCorrectionViewHolder> {

    private final String[] items;
    public ItemActionListener listener;

    public ErrorCorrectionAdapter(String[] items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ErrorCorrectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ErrorCorrectionViewHolder holder = new ErrorCorrectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.com_error_correction_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener gets the tapped row view rather than a position or item text.
                listener.onItemClick(v);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v);
                // Returning true consumes the long press, so releasing it does not also fire the
                // click handler.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ErrorCorrectionViewHolder holder, int position) {
        // Only the text view is filled; the icon and container found by the holder are left as the
        // layout defines them.
        holder.text.setText(items[position]);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class ErrorCorrectionViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView icon;
        RelativeLayout container;

        public ErrorCorrectionViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.mistyping_tv);
            icon = itemView.findViewById(R.id.mistyping_iv);
            container = itemView.findViewById(R.id.mistyping_rl);
        }
    }

    public interface ItemActionListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }
}
