package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.CheckUserData;
import com.prisavan.bean.ClassListBaen;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.LivePlayback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程表卡片的模块列表。每个模块一行，展开的内容（视频目录、章节考点、试题列表）显示在该行内部，
 * 因此行号与模块下标一致。
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {

    private Context context;
    private List<CommodityData.ModuleListBean> modules;
    // 模块下标 → 展开后显示的各行文字
    private Map<Integer, List<String>> expandedRows = new HashMap<>();
    // 是否有展开的模块
    private boolean expanded = false;
    private ModuleClickListener moduleClickListener;

    public interface ModuleClickListener {
        void onModuleClick(View v);

        void onModuleLongClick(View v);
    }

    public ModuleAdapter(CheckUserData checkUserData, List<CommodityData.ModuleListBean> modules, Context context, String courseId,
                         CommodityData commodity, int mode, Context host, String kpid) {
        this.context = context;
        this.modules = modules;
    }

    public void setModuleClickListener(ModuleClickListener moduleClickListener) {
        this.moduleClickListener = moduleClickListener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 收起模块
     */
    public void collapseModule(String module) {
        for (int i = 0; i < modules.size(); i++) {
            if (module.equals(modules.get(i).getModule())) {
                expandedRows.remove(i);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 展开试题列表
     */
    public void expandExamList(int index, String module, List<CommodityData.ModuleListBean> exams) {
        List<String> rows = new ArrayList<>();
        for (CommodityData.ModuleListBean exam : exams) {
            rows.add(exam.getTitle());
        }
        expand(index, rows);
    }

    /**
     * 展开视频目录：章名，其下为各节
     */
    public void expandVideoList(int index, String module, LivePlayback livePlayback) {
        List<String> rows = new ArrayList<>();
        if (livePlayback.getList() != null) {
            for (LivePlayback.ListBean chapter : livePlayback.getList()) {
                rows.add(chapter.getOne());
                if (chapter.getOnelist() != null) {
                    for (LivePlayback.ListBean.OnelistBean lesson : chapter.getOnelist()) {
                        rows.add("　" + lesson.getTitle());
                    }
                }
            }
        }
        expand(index, rows);
    }

    /**
     * 展开章节考点
     */
    public void expandChapterList(int index, String module, ClassListBaen classList) {
        List<String> rows = new ArrayList<>();
        if (classList.getFst() != null) {
            for (ClassListBaen.FstBean chapter : classList.getFst()) {
                rows.add(chapter.getName());
            }
        }
        expand(index, rows);
    }

    private void expand(int index, List<String> rows) {
        if (rows.isEmpty()) {
            rows.add("暂无内容");
        }
        expandedRows.put(index, rows);
        expanded = true;
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModuleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_schedule_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
        holder.titleView.setText(modules.get(position).getTitle());
        List<String> rows = expandedRows.get(position);
        holder.arrowView.setImageResource(rows != null ? R.mipmap.siecondaryconn : R.mipmap.siecondaryconj);
        holder.contentLayout.removeAllViews();
        holder.contentLayout.setVisibility(rows != null ? View.VISIBLE : View.GONE);
        if (rows != null) {
            for (String row : rows) {
                TextView rowView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_schedule_module_row, holder.contentLayout, false);
                rowView.setText(row);
                holder.contentLayout.addView(rowView);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moduleClickListener != null) {
                    moduleClickListener.onModuleClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (moduleClickListener != null) {
                    moduleClickListener.onModuleLongClick(v);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return modules == null ? 0 : modules.size();
    }

    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView arrowView;
        LinearLayout contentLayout;

        ModuleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.schedule_module_title_tv);
            arrowView = (ImageView) itemView.findViewById(R.id.schedule_module_arrow_iv);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.schedule_module_content_ll);
        }
    }
}
