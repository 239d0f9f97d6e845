/*
 * Shows course video modules as cards with cover, title and study progress, and starts
 * VideoModuleListActivity when a card is tapped. The module list is copied at construction and not
 * changed afterwards. Each getView resets the row's progress state, fills it from the module's
 * rate string, and attaches a new click listener that packs the module's fields into an Intent.
 */
package adapter;

import image.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.VideoModuleListActivity;
import com.prisavan.bean.VipCentreAllData;
import com.prisavan.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import util.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class VipCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own copy; the constructor fills it and nothing else in the class changes it.
     */
    private List<VipCentreAllData.ListBean.ModuleListBeanX> modules = new ArrayList<>();
    private String courseId;

    public VipCourseAdapter(List<VipCentreAllData.ListBean.ModuleListBeanX> modules, String courseId) {
        this.modules.clear();
        this.modules.addAll(modules);
        this.courseId = courseId;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modules.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        VipCourseViewHolder vipCourseViewHolder;
        // The context is taken from the list parent on each call and kept in the field, and the
        // click listener reads that field when tapped.
        context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_excellent_class, parent, false);
            vipCourseViewHolder = new VipCourseViewHolder(convertView);
            // Corner radius is set only once, when the holder is created, since recycled rows keep
            // it.
            vipCourseViewHolder.cover.setBorderRadius(8);
            convertView.setTag(vipCourseViewHolder);
        } else {
            vipCourseViewHolder = (VipCourseViewHolder) convertView.getTag();
        }
        // The default video image serves both while loading and when loading fails.
        ImageLoader.with(context).load(modules.get(position).getCover()).placeholder(R.mipmap.image_default_item_video_vip).error(R.mipmap.image_default_item_video_vip).into(vipCourseViewHolder.cover);
        vipCourseViewHolder.title.setText(modules.get(position).getTitle());
        // A recycled row may still show another course's study state, so it is reset first.
        vipCourseViewHolder.learnedText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(vipCourseViewHolder.learnedText, View.VISIBLE);
        vipCourseViewHolder.learnedText.setText("");
        vipCourseViewHolder.progress.setProgress(0);
        // A null or empty rate leaves the reset state: progress 0 and an empty but visible learned
        // label.
        if (modules.get(position).getRate() != null && !modules.get(position).getRate().isEmpty()) {
            // "0" means not started: the start icon is shown and the learned label hidden.
            if (modules.get(position).getRate().equals("0")) {
                vipCourseViewHolder.startIcon.setVisibility(View.VISIBLE);
                vipCourseViewHolder.learnedText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vipCourseViewHolder.learnedText, View.GONE);
                vipCourseViewHolder.progress.setProgress(0);
            } else {
                // Any other rate must be an integer string; "45" gives the label "已学习45%" and
                // progress 45.
                String rate = "已学习" + Integer.parseInt(modules.get(position).getRate()) + "%";
                vipCourseViewHolder.learnedText.setText(rate);
                vipCourseViewHolder.progress.setProgress(Integer.parseInt(modules.get(position).getRate()));
            }
        }
        vipCourseViewHolder.itemLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(vipCourseViewHolder.itemLayout, View.VISIBLE);
        //点击进入视频模块列表
        vipCourseViewHolder.itemLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // position is final, so the listener reads the module at the position bound here;
                // a new listener replaces the old one on each bind of a recycled row.
                Intent intent = new Intent(context, VideoModuleListActivity.class);
                intent.putExtra("videoProductID", modules.get(position).getMemberSysId());
                intent.putExtra("moduletitle", modules.get(position).getTitle());
                intent.putExtra("moduleid", modules.get(position).getModule());
                intent.putExtra("courseId", courseId);
                intent.putExtra("Videosource", modules.get(position).getVideoSource());
                // grade is parsed to an int only at tap time, so it must be an integer string when
                // the card is tapped.
                intent.putExtra("grade", Integer.parseInt(modules.get(position).getGrade()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class VipCourseViewHolder {
        RoundImageView cover;
        TextView title;
        ProgressBar progress;
        RelativeLayout itemLayout;
        ImageView startIcon;
        TextView learnedText;
        TextView preferentialText;

        /**
         * The preferential label is hidden once here and never touched in getView, so it stays
         * hidden on every row.
         */
        public VipCourseViewHolder(View view) {
            itemLayout = view.findViewById(R.id.video_course_item_rl_one);
            title = view.findViewById(R.id.mycourse_video_course_title_one);
            cover = view.findViewById(R.id.mycourse_video_course_cover_one);
            progress = view.findViewById(R.id.study_loading_progress_one);
            startIcon = view.findViewById(R.id.start_study_iv_one);
            learnedText = view.findViewById(R.id.learned_tv_one);
            preferentialText = view.findViewById(R.id.preferential_tv_one);
            preferentialText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(preferentialText, View.GONE);
        }
    }
}
