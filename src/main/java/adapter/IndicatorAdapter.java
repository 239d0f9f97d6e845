/*
 * Splits a course list into at most two pages. Page 0 holds the first eight courses and page 1
 * holds all the rest. Each page is a RecyclerView laid out as a four-column grid. On every bind it
 * gets a new MyCourseAdapter over its slice of the courses. setCourses or setData replaces the
 * contents and redraws. Item clicks go to the context of the parent view, so that context must
 * implement MyCourseAdapter.OnItemClickListener.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;
import com.prisavan.bean.MyCourseNewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: IndicatorAdapter
 * @Description: 课程分页适配器，每页最多8个
 */
public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.CourseGroupViewHolder> {
    /**
     * The adapter's own copy of the courses. Later changes to the caller's list do not reach it
     * until setCourses is called again.
     */
    private List<MyCourseNewModel> courses = new ArrayList<>();
    private MyCourseAdapter iconAdapter;
    private Context context;
    private String source;

    /**
     * Clears and refills the list instead of keeping the caller's list, then redraws every page. A
     * null list throws at addAll.
     */
    public void setCourses(List<MyCourseNewModel> courses, String source) {
        this.courses.clear();
        this.courses.addAll(courses);
        this.source = source;
        notifyDataSetChanged();
    }

    /**
     * Behaves the same as setCourses.
     */
    public void setData(List<MyCourseNewModel> courses, String source) {
        setCourses(courses, source);
    }

    @NonNull
    @Override
    public CourseGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be set before the holder is built. The holder constructor uses it for
        // the grid layout manager, and onBindViewHolder casts it to the click listener.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.intelligent_quesbank_page_item, parent, false);
        return new CourseGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseGroupViewHolder holder, int position) {
        List<MyCourseNewModel> course = new ArrayList<>();
        // Every bind gives the page holder a new inner adapter over the current courses, because
        // the inner adapter keeps a copy of the list it was built with.
        if (position == 0) {
            // With 11 courses, page 0 gets indexes 0 to 7 and page 1 gets 8 to 10. With 5 courses,
            // page 0 gets all five and there is no page 1. With 20 courses, page 1 takes all 12
            // that come after the first eight.
            if (courses.size() > 8) {
                course.clear();
                course.addAll(courses.subList(0, 8));
            } else {
                course.clear();
                course.addAll(courses.subList(0, courses.size()));
            }
        } else if (position == 1) {
            course.clear();
            course.addAll(courses.subList(8, courses.size()));
        }
        iconAdapter = new MyCourseAdapter(course, source);
        holder.recyclerView.setAdapter(iconAdapter);
        // Throws ClassCastException if the hosting context does not implement OnItemClickListener.
        iconAdapter.setItemClickListener((MyCourseAdapter.OnItemClickListener) context);
    }

    @Override
    public int getItemCount() {
        // 9 or more courses give two pages. 0 to 8 give one page, and an empty list still shows
        // one empty page.
        return courses.size() > 8 ? 2 : 1;
    }

    class CourseGroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public CourseGroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.intelligent_quesbank_page_rv);
            // With four columns, a full page of eight courses fills two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
            layoutManager.isAutoMeasureEnabled();
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}
