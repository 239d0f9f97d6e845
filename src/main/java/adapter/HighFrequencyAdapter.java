/*
 * Fills rows from a list of HighFrequencyListContentData using the same row layout as the
 * question-bank adapters. An int mode chosen at construction decides how each row is bound. Mode 1
 * shows title, progress and number. Modes 2 and 3 hide the progress bar and give the lock view the
 * more_examin background.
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
import com.prisavan.bean.HighFrequencyListContentData;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class HighFrequencyAdapter extends BaseAdapter {
    /**
     * Fixed once the constructor runs. Only the values 1, 2 and 3 lead to any binding in getView.
     */
    private int mode = 0;
    private List<HighFrequencyListContentData> dataList;
    private Context context;
    private LayoutInflater inflater;

    public HighFrequencyAdapter(int mode, List<HighFrequencyListContentData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HighFrequencyViewHolder holder;
        // New rows are inflated and their child views cached in a holder. Recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new HighFrequencyViewHolder();
            convertView = inflater.inflate(R.layout.adapter_question_bank_content, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.id_tv_title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.id_progress);
            holder.numberView = (TextView) convertView.findViewById(R.id.id_tv_number);
            holder.lockView = (ImageView) convertView.findViewById(R.id.id_img_lock);
            convertView.setTag(holder);
        } else {
            holder = (HighFrequencyViewHolder) convertView.getTag();
        }
        // Binding depends on mode. With any value other than 1, 2 or 3, a recycled row keeps
        // whatever the previous item put into it.
        if (mode == 1) {
            //赋值
            HighFrequencyListContentData listData = dataList.get(position);
            holder.titleView.setText(listData.getTitle());
            // Sets progress against the bar's maximum from the layout, because this adapter never
            // calls setMax.
            holder.progressBar.setProgress(listData.getPro());
            holder.numberView.setText(listData.getNumber());
        } else if (mode == 2) {
            // Hides the bar and reports the change to VdsAgent. The number text and the
            // more_examin background fill the row instead.
            holder.progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.progressBar, View.GONE);
            holder.titleView.setText(dataList.get(position).getTitle());
            holder.numberView.setText(dataList.get(position).getNumber());
            holder.lockView.setBackgroundResource(R.mipmap.more_examin);
        } else if (mode == 3) {
            // Mode 3 binds exactly as mode 2 does.
            holder.progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.progressBar, View.GONE);
            holder.titleView.setText(dataList.get(position).getTitle());
            holder.numberView.setText(dataList.get(position).getNumber());
            holder.lockView.setBackgroundResource(R.mipmap.more_examin);
        }

        return convertView;
    }

    /**
     * Holds a row's four child views between getView calls.
     */
    class HighFrequencyViewHolder {
        TextView titleView;
        ProgressBar progressBar;
        TextView numberView;
        ImageView lockView;
    }
}
