/*
 * Shows membership benefit icons and titles in a grid that can show every benefit or only the
 * first nine. showAll and showCollapsed each copy the given list into the adapter and refresh it,
 * so the grid switches between the two states by calling one or the other with the same full list.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.bean.VipCentreAllData;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员权益宫格：收起时只显示前9项
 */
public class VipModuleAdapter extends BaseAdapter {

    /**
     * How many benefits the collapsed grid keeps.
     */
    private static final int COLLAPSED_COUNT = 9;
    /**
     * Used both to inflate rows and as the image loader's context.
     */
    private VipCentreActivity activity;
    private List<VipCentreAllData.ModuleListBean> benefits = new ArrayList<>();

    public VipModuleAdapter(VipCentreActivity activity) {
        this.activity = activity;
    }

    public void showAll(List<VipCentreAllData.ModuleListBean> benefits) {
        // Copies the list so later changes by the caller do not alter the grid until the next
        // showAll or showCollapsed.
        this.benefits = new ArrayList<>(benefits);
        notifyDataSetChanged();
    }

    public void showCollapsed(List<VipCentreAllData.ModuleListBean> benefits) {
        // Takes at most the first nine; for example 12 benefits give 9 cells and 5 give all 5, and
        // an empty list gives an empty grid since the sublist end is then 0.
        this.benefits = new ArrayList<>(benefits.subList(0, Math.min(COLLAPSED_COUNT, benefits.size())));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return benefits.size();
    }

    @Override
    public Object getItem(int position) {
        return benefits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_vip_benefit, parent, false);
        }
        VipCentreAllData.ModuleListBean benefit = benefits.get(position);
        // Loads the icon into the cell's ImageView with the default icon shown while loading and
        // on failure.
        ImageLoader.with(activity).load(benefit.getIcon()).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)
                .into((ImageView) convertView.findViewById(R.id.vip_benefit_icon_iv));
        ((TextView) convertView.findViewById(R.id.vip_benefit_title_tv)).setText(benefit.getTitle());
        return convertView;
    }
}
