/*
 * Shows the wrong-answer sections of a HighQuestion as list rows, each with a title, a "studied /
 * total" count and a progress bar. The adapter keeps no copy of the list; it reads
 * question.getErrList() on every call, so it reflects whatever that object holds when the ListView
 * asks. Rows are recycled through ErrorListViewHolder. The lock icon is hidden when the error list
 * is marked as bought.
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

//错题本列表的adapter
public class ErrorListAdapter extends BaseAdapter {

    /**
     * Supplies both the rows (getErrList) and the purchase flag (getIsbuyErrList) that getView
     * reads.
     */
    private HighQuestion question;
    private Context context;
    private LayoutInflater inflater;

    public ErrorListAdapter(HighQuestion question, Context context) {
        this.question = question;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null error list counts as zero rows, so the ListView then never calls getItem or
        // getView.
        return question.getErrList() == null ? 0 : question.getErrList().size();
    }

    @Override
    public Object getItem(int position) {
        return question.getErrList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ErrorListViewHolder holder;
        // A fresh row is inflated and its child views are looked up once; a recycled row gets them
        // back from the tag set below.
        if (convertView == null) {
            holder = new ErrorListViewHolder();
            convertView = inflater.inflate(R.layout.adapter_question_bank_content, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.id_tv_title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.id_progress);
            holder.numberView = (TextView) convertView.findViewById(R.id.id_tv_number);
            holder.lockView = (ImageView) convertView.findViewById(R.id.id_img_lock);
            convertView.setTag(holder);
        } else {
            holder = (ErrorListViewHolder) convertView.getTag();
        }

        // The flag is compared to the literal "1", and only that value hides the lock.
        if (question.getIsbuyErrList().equals("1")) {
            holder.lockView.setVisibility(View.GONE);
        }

        //赋值
        HighQuestion.ErrListBean listData = question.getErrList().get(position);
        holder.titleView.setText(listData.getTitle());
        // Empty counts are replaced with "0" so that the display and parsing below always get a
        // number.
        String study =  listData.getStudyNum() ;
        String total =  listData.getQuestionNum();
        if (study.isEmpty()) {
            study = "0";
        }
        if (total.isEmpty()) {
            total = "0";
        }

        // A total of "0" means the section has no questions, so the count and the bar are hidden;
        // each setVisibility call is also reported to VdsAgent.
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
            // For example, study "3" and total "10" give the text "3 / 10", a bar maximum of 10
            // and progress 3.
            String progressNumber = study + " / " + total;
            holder.numberView.setText(progressNumber);
            // Both counts must be decimal integer strings at this point, because Integer.parseInt
            // accepts nothing else.
            holder.progressBar.setMax(Integer.parseInt(total));
            holder.progressBar.setProgress(Integer.parseInt(study));
        }
        return convertView;
    }

    /**
     * Caches a row's four child views so that recycled rows skip the findViewById lookups.
     */
    class ErrorListViewHolder {
        TextView titleView;
        ProgressBar progressBar;
        TextView numberView;
        ImageView lockView;
    }
}
