/*
 * Shows practice modules as rows with an icon, the module name and a description, choosing the
 * icon from the module name. getView maps the name to a small index in a first switch and the
 * index to a drawable in a second, then sets both texts. Data comes in through setExercises, which
 * refreshes the list; before that the adapter reports zero rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.DoExercise;

import java.util.List;

public class ExerciseAdapter extends BaseAdapter {
    private List<DoExercise> exercises;
    private Context context;

    /**
     * The list is kept as given, not copied, and replaces any earlier one.
     */
    public void setExercises(List<DoExercise> exercises) {
        this.exercises = exercises;
        this.notifyDataSetChanged();
    }

    public ExerciseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return exercises != null ? exercises.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseViewHolder exerciseViewHolder;
        if (convertView == null) {
            exerciseViewHolder = new ExerciseViewHolder();
            // Inflating against parent with attachToRoot false lets the row use the list's layout
            // parameters without adding it to the parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.doecercise_adapter_item, parent, false);
            exerciseViewHolder.icon = (ImageView) convertView.findViewById(R.id.icon_iv);
            exerciseViewHolder.model = (TextView) convertView.findViewById(R.id.model_tv);
            exerciseViewHolder.descriptions = (TextView) convertView.findViewById(R.id.descriptions_tv);
            convertView.setTag(exerciseViewHolder);
        } else {
            exerciseViewHolder = (ExerciseViewHolder) convertView.getTag()
            ;
        }
        DoExercise doExercise = exercises.get(position);
        // -1 marks a module name matched by none of the cases below; the second switch then takes
        // its default branch.
        int drawableId=-1;
        // Names must match these literals exactly, with no trimming; for example "历年真题" sets index
        // 2, which the next switch turns into icon_person_sat. "考点练习" takes index 0 even though it
        // is listed near the end.
        switch (doExercise.getModule()) {
            case "智能刷题":
                drawableId = 1;
                break;

            case "历年真题":
                drawableId = 2;
                break;

            case "模拟测试":
                drawableId = 3;
                break;
            case "每日一练":
                drawableId = 4;
                break;
            case "考前押题":
                drawableId = 5;
                break;
            case "考点练习":
                drawableId = 0;
                break;
            case "猜你会错":
                drawableId = 6;
                break;
            case "错题回顾":
                drawableId = 7;
                break;
            case "收藏试题":
                drawableId = 8;
                break;
            case "笔记试题":
                drawableId = 9;
                break;
        }
        // Each index picks one background drawable; indexes 0 to 9 each have their own icon.
        switch (drawableId){
            case 0:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_speak);
                break;
            case 1:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_brush);
                break;
            case 2:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_sat);
                break;
            case 3:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_test);
                break;
            case 4:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_monthly_exam);
                break;
            case 5:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_custody);
                break;
            case 6:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_mistakes);
                break;
            case 7:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_wrong);
                break;
            case 8:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_collect);
                break;
            case 9:
                exerciseViewHolder.icon.setBackgroundResource(R.mipmap.icon_person_note);
                break;
            // An unknown module sets resource 0, which clears the background, so a recycled row
            // does not keep the icon of the module it showed before.
            default:
                exerciseViewHolder.icon.setBackgroundResource(0);
                break;

        }
        // The raw module name is shown even when no icon matched it.
        exerciseViewHolder.model.setText(doExercise.getModule());
        exerciseViewHolder.descriptions.setText(doExercise.getDescriptions());
        return convertView;
    }

    class ExerciseViewHolder {
        private ImageView icon;
        private TextView model, descriptions;
    }
}
