/*
 * Shows one row per course module. A row can also hold an expanded list of text lines built from
 * exams, video chapters or chapter points. Each expand method turns its source into strings and
 * stores them by module index in expandedRows; the video list also stores matching lessons in
 * expandedLessons. Only that one row is then rebound. onBindViewHolder rebuilds the inner lines
 * from these maps on every bind and marks the lesson whose vid equals kpid. A tap on a lesson
 * either plays it in place (mode 1) or opens the schedule play activity.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.R;
import com.prisavan.activities.PlayCourseScheduleActivityNew;
import com.prisavan.bean.CheckUserData;
import com.prisavan.bean.ClassListBaen;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.LivePlayback;
import com.prisavan.exoplayer.BaseVideoActivity;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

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
    /**
     * The list is kept by reference, and both expansion maps are keyed by its indexes. If modules
     * are reordered or removed without clearing the maps, expanded content attaches to the wrong
     * row.
     */
    private List<CommodityData.ModuleListBean> modules;
    // 模块下标 → 展开后显示的各行文字
    private Map<Integer, List<String>> expandedRows = new HashMap<>();
    // 模块下标 → 各行对应的视频（章名等非视频行为 null）
    private Map<Integer, List<LivePlayback.ListBean.OnelistBean>> expandedLessons = new HashMap<>();
    /**
     * Both objects are used only as extras when the play activity is started.
     */
    private CheckUserData checkUserData;
    private CommodityData commodity;
    // 1：播放页，其他：目录页
    private int mode;
    /**
     * In mode 1 this is cast to BaseVideoActivity to reach the video view.
     */
    private Context host;
    // 当前播放的视频
    private String kpid;
    // 是否有展开的模块
    private boolean expanded = false;
    private ModuleClickListener moduleClickListener;

    public interface ModuleClickListener {
        void onModuleClick(View v);

        void onModuleLongClick(View v);
    }

    /**
     * Both maps start empty, so every module is collapsed until an expand method runs.
     */
    public ModuleAdapter(CheckUserData checkUserData, List<CommodityData.ModuleListBean> modules, Context context, String courseId,
                         CommodityData commodity, int mode, Context host, String kpid) {
        this.context = context;
        this.modules = modules;
        this.checkUserData = checkUserData;
        this.commodity = commodity;
        this.mode = mode;
        this.host = host;
        this.kpid = kpid;
    }

    public void setModuleClickListener(ModuleClickListener moduleClickListener) {
        this.moduleClickListener = moduleClickListener;
    }

    /**
     * Only stores the flag and triggers no rebind. expand also sets it to true.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 收起模块
     */
    public void collapseModule(String module) {
        // Clears every module whose name matches, not only the first match. module must be
        // non-null because equals is called on it.
        for (int i = 0; i < modules.size(); i++) {
            if (module.equals(modules.get(i).getModule())) {
                expandedRows.remove(i);
                expandedLessons.remove(i);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 展开试题列表
     */
    public void expandExamList(int index, String module, List<CommodityData.ModuleListBean> exams) {
        // Builds one line per exam title. exams itself must be non-null.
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
        // Flattens chapters into one list. Each chapter title is paired with null, and each lesson
        // under it is indented with one full-width space and paired with the lesson. Example: two
        // chapters with 2 and 1 lessons give 5 lines, with lessons [null, a, b, null, c].
        List<String> rows = new ArrayList<>();
        List<LivePlayback.ListBean.OnelistBean> lessons = new ArrayList<>();
        if (livePlayback.getList() != null) {
            for (LivePlayback.ListBean chapter : livePlayback.getList()) {
                rows.add(chapter.getOne());
                lessons.add(null);
                if (chapter.getOnelist() != null) {
                    for (LivePlayback.ListBean.OnelistBean lesson : chapter.getOnelist()) {
                        rows.add("　" + lesson.getTitle());
                        lessons.add(lesson);
                    }
                }
            }
        }
        expand(index, rows);
        // Stored so that bind can map line i to lessons.get(i). Chapter lines hold null and so get
        // no click handler.
        expandedLessons.put(index, lessons);
    }

    /**
     * 展开章节考点
     */
    public void expandChapterList(int index, String module, ClassListBaen classList) {
        // A null chapter list leaves rows empty, and expand then shows the placeholder line.
        List<String> rows = new ArrayList<>();
        if (classList.getFst() != null) {
            for (ClassListBaen.FstBean chapter : classList.getFst()) {
                rows.add(chapter.getName());
            }
        }
        expand(index, rows);
    }

    /**
     * An empty list gets one placeholder line, so an expanded module never shows a blank area. The
     * list passed in is changed in place, and only this position is rebound.
     */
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
        // The arrow resource depends only on whether this position has an entry in expandedRows.
        holder.arrowView.setImageResource(rows != null ? R.mipmap.siecondaryconn : R.mipmap.siecondaryconj);
        // Old lines are removed first, because the holder may be recycled from another module or
        // still carry the lines from its previous bind.
        holder.contentLayout.removeAllViews();
        holder.contentLayout.setVisibility(rows != null ? View.VISIBLE : View.GONE);
        if (rows != null) {
            List<LivePlayback.ListBean.OnelistBean> lessons = expandedLessons.get(position);
            for (int i = 0; i < rows.size(); i++) {
                // Line views are inflated fresh on every bind; none are reused.
                TextView rowView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_schedule_module_row, holder.contentLayout, false);
                final LivePlayback.ListBean.OnelistBean lesson = lessons == null ? null : lessons.get(i);
                // 当前播放的视频以 ▶ 标出
                rowView.setText(lesson != null && lesson.getVid().equals(kpid) ? "▶" + rows.get(i).substring(1) : rows.get(i));
                // Only lesson lines can be clicked. Chapter lines and the placeholder have no
                // listener.
                if (lesson != null) {
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLesson(v, lesson);
                        }
                    });
                }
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
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
    }

    /**
     * 点击视频：未购买且非免费时提示；播放页播放该视频，目录页打开课程表播放页
     */
    private void openLesson(View v, LivePlayback.ListBean.OnelistBean lesson) {
        // The lesson is blocked unless isbuy or isfree is exactly "1". Any other value, including
        // null, counts as not allowed.
        if (!"1".equals(lesson.getIsbuy()) && !"1".equals(lesson.getIsfree())) {
            Toast toast = CustomToast.create(context, "购买后才能观看", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else if (mode == 1) {
            // The new kpid is stored and every row is rebound so the marker moves. Then
            // onPlayClick is called on the host's video view; a host that is not a
            // BaseVideoActivity throws ClassCastException.
            kpid = lesson.getVid();
            notifyDataSetChanged();
            ((BaseVideoActivity) host).getVideoView().onPlayClick(v);
        } else {
            // In catalog mode the chosen lesson's vid goes to the activity as kpid, together with
            // the course and user data.
            context.startActivity(new Intent(context, PlayCourseScheduleActivityNew.class)
                    .putExtra("commodityData", commodity)
                    .putExtra("checkUserData", checkUserData)
                    .putExtra("kpid", lesson.getVid()));
        }
    }

    @Override
    public int getItemCount() {
        // A null module list shows no rows.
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
