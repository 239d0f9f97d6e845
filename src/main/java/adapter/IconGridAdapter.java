/*
 * Fills a RecyclerView grid of home page function icons. Each cell shows a model's title and the
 * local icon that StudyIconMapper returns for that title. Clicks go to an optional listener with
 * the cell's current adapter position.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.Model;

import java.util.List;

import util.StudyIconMapper;

/**
 * 首页功能图标宫格：图标按模块名称取本地图片
 */
public class IconGridAdapter extends RecyclerView.Adapter<IconGridAdapter.IconViewHolder> {

    private List<Model> models;
    private IconItemListener itemListener;

    public interface IconItemListener {
        void onItemClick(View view, int position);

        void onViewClick(View v);
    }

    public IconGridAdapter(List<Model> models) {
        this.models = models;
    }

    public void setOnItemListener(IconItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final IconViewHolder holder, int position) {
        Model model = models.get(position);
        holder.titleView.setText(model.getTitle());
        // The icon is looked up by title, so a changed title gets whatever resource the mapper
        // returns for the new one.
        holder.iconView.setImageResource(StudyIconMapper.getIconResId(model.getTitle()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before a listener is set are dropped.
                if (itemListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after items move. It can be RecyclerView.NO_POSITION if the item has
                    // been removed.
                    itemListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Looks up the two child views once per created cell and keeps them for later binds.
     */
    static class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        IconViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_grid_iv);
            titleView = (TextView) itemView.findViewById(R.id.icon_grid_title_tv);
        }
    }
}
