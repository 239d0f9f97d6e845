/*
 * Feeds module cards to an AdapterView. Each card shows a cover loaded through ImageLoader and a
 * title. setData swaps the list and refreshes the view. getView reuses convertView and fills it
 * again on every call.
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
 * 会员中心翻页模块（每页两个）：封面、标题
 */
public class ModuleAdapter2 extends BaseAdapter {

    private VipCentreActivity activity;
    /**
     * Starts as an empty list, so getCount is 0 before setData. If setData later passes null,
     * getCount also treats it as 0.
     */
    private List<VipCentreAllData.ListBean.ModuleListBeanX> modules = new ArrayList<>();

    public ModuleAdapter2(VipCentreActivity activity) {
        this.activity = activity;
    }

    public void setData(List<VipCentreAllData.ListBean.ModuleListBeanX> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_vip_module_page, parent, false);
        }
        VipCentreAllData.ListBean.ModuleListBeanX module = modules.get(position);
        // The same resource serves as placeholder and error image. The load is issued on every
        // getView call, so a recycled view gets the cover for its new position.
        ImageLoader.with(activity).load(module.getCover()).placeholder(R.mipmap.image_default_item_video_vip).error(R.mipmap.image_default_item_video_vip)
                .into((ImageView) convertView.findViewById(R.id.vip_module_cover_iv));
        ((TextView) convertView.findViewById(R.id.vip_module_title_tv)).setText(module.getTitle());
        return convertView;
    }
}
