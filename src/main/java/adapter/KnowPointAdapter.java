/*
 * Shows the knowledge-point sections of a HighQuestion as list rows, each with a title, a "studied
 * / total" count and a progress bar. It has the same structure as ErrorListAdapter but reads
 * getKnowPointList() and getIsbuyKnowPointList(). The list is read from the question object on
 * every call, not copied. Rows are recycled through KnowPointViewHolder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HighQuestion;
import com.growingio.android.sdk.autoburry.VdsAgent;

import util.EmptyChecker;

public class KnowPointAdapter extends BaseAdapter {

    /**
     * Supplies the knowledge-point rows and the purchase flag that controls the lock icon.
     */
    private HighQuestion question;
    private Context context;
    private LayoutInflater inflater;

    public KnowPointAdapter(HighQuestion question, Context context) {
        this.question = question;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null knowledge-point list counts as zero rows.
        return question.getKnowPointList() == null ? 0 : question.getKnowPointList().size();
    }

    @Override
    public Object getItem(int position) {
        return question.getKnowPointList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowPointViewHolder holder;
        // Child views are found once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            holder = new KnowPointViewHolder();
            convertView = inflater.inflate(R.layout.adapter_question_bank_content, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.id_tv_title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.id_progress);
            holder.numberView = (TextView) convertView.findViewById(R.id.id_tv_number);
            holder.lockView = (ImageView) convertView.findViewById(R.id.id_img_lock);
            convertView.setTag(holder);
        } else {
            holder = (KnowPointViewHolder) convertView.getTag();
        }

        // Only the exact string "1" hides the lock icon.
        if (question.getIsbuyKnowPointList().equals("1")) {
            holder.lockView.setVisibility(View.GONE);
        }

        //赋值
        HighQuestion.KnowPointListBean listData = question.getKnowPointList().get(position);
        holder.titleView.setText(listData.getTitle());
        // Counts come as strings; an empty one is turned into "0" before it is shown or parsed.
        String study =  listData.getStudyNum() ;
        String total =  listData.getQuestionNum();
        if (study.isEmpty()) {
            study = "0";
        }
        if (total.isEmpty()) {
            total = "0";
        }

        // A zero total hides both the count text and the bar, and VdsAgent is told of each
        // visibility change. Any other total shows them.
        if (!EmptyChecker.isEmpty(total) && total.equals("0")) {
            holder.numberView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.numberView, View.INVISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.progressBar, View.INVISIBLE);
        } else {
            holder.numberView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.numberView, View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.progressBar, View.VISIBLE);
            // For example, study "0" and total "25" show "0 / 25", with bar maximum 25 and
            // progress 0.
            String progressNumber = study + " / " + total;
            holder.numberView.setText(progressNumber);
            // Integer.parseInt requires both strings to hold plain decimal integers here.
            holder.progressBar.setMax(Integer.parseInt(total));
            holder.progressBar.setProgress(Integer.parseInt(study));
        }
        return convertView;
    }

    /**
     * Keeps a row's child views so that recycled rows avoid repeated lookups.
     */
    class KnowPointViewHolder {
        TextView titleView;
        ProgressBar progressBar;
        TextView numberView;
        ImageView lockView;
    }
}
