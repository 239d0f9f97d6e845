/*
 * Lists practice sets in an AdapterView. Each row shows a title and a summary line built from
 * question count, accuracy and the number of people who practiced. setData only swaps the list, so
 * the view refreshes only after notifyDataSetChanged is called. Taps on a row go to
 * OnSpecialPracticeClickListener with that row's position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.QuesBankSpecialPractice;

import java.util.ArrayList;

/**
 * 专项练习列表：标题、题数、正确率、练习人数
 */
public class SpecialPracticeAdapter extends BaseAdapter {

    /**
     * Starts empty; a null from setData is treated as 0 rows by getCount.
     */
    private ArrayList<QuesBankSpecialPractice> practices = new ArrayList<>();
    private OnSpecialPracticeClickListener practiceClickListener;

    public interface OnSpecialPracticeClickListener {
        void onPracticeClick(View v, int position);
    }

    /**
     * The data and listener are both supplied later through their setters.
     */
    public SpecialPracticeAdapter() {
    }

    public void setData(ArrayList<QuesBankSpecialPractice> practices) {
        this.practices = practices;
    }

    public void setOnSpecialPracticeClickListener(OnSpecialPracticeClickListener practiceClickListener) {
        this.practiceClickListener = practiceClickListener;
    }

    @Override
    public int getCount() {
        return practices == null ? 0 : practices.size();
    }

    @Override
    public Object getItem(int position) {
        return practices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_practice, parent, false);
        }
        QuesBankSpecialPractice practice = practices.get(position);
        ((TextView) convertView.findViewById(R.id.special_practice_title_tv)).setText(practice.getTitle());
        ((TextView) convertView.findViewById(R.id.special_practice_info_tv)).setText("共" + practice.getUnitQuestionNum() + "题　正确率"
                + practice.getAccuracy() + "%　" + practice.getStudyPeople() + "人已练习");
        // The listener is set again on every call, so a recycled row reports the position it shows
        // now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practiceClickListener != null) {
                    practiceClickListener.onPracticeClick(v, position);
                }
            }
        });
        return convertView;
    }
}
