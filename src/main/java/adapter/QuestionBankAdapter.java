/*
 * Shows icon-and-title rows from one of two lists, chosen once by the mode given to the
 * constructor. Mode 1 reads the module list; any other mode reads the authorisation list. Both
 * setters store their list and refresh, but getCount, getItem and getView consult only the list
 * that matches the mode, so setting the other one changes nothing on screen.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.FragmentQuestionBankData;
import com.prisavan.view.CircleNetworkImage;

import java.util.List;

public class QuestionBankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<FragmentQuestionBankData.ModuleListBean> modules;
    private List<FragmentQuestionBankData.AuthArrayBean> authArrays;
    // 为1时显示模块数据，否则显示授权数据
    private int mode = 0;

    /**
     * mode is fixed here with no setter, so one adapter never switches between the two lists.
     */
    public QuestionBankAdapter(Context context, int mode) {
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void setModules(List<FragmentQuestionBankData.ModuleListBean> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    public void setAuthArrays(List<FragmentQuestionBankData.AuthArrayBean> authArray) {
        this.authArrays = authArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mode == 1) {
            return modules != null ? modules.size() : 0;
        } else {
            return authArrays != null ? authArrays.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mode == 1) {
            return modules.get(position);
        } else {
            return authArrays.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuestionBankViewHolder holder;

        if (convertView == null) {
            holder = new QuestionBankViewHolder();
            convertView = inflater.inflate(R.layout.adapter_fragment_question_bank, null);

            holder.icon = (CircleNetworkImage) convertView.findViewById(R.id.course_image_niv);
            holder.title = (TextView) convertView.findViewById(R.id.id_title);

            convertView.setTag(holder);
        } else {
            holder = (QuestionBankViewHolder) convertView.getTag();
        }

        // Same mode test as getCount, so positions index the list that was counted.
        if (mode == 1) {
            holder.title.setText(modules.get(position).getTitle());
            loadIcon(holder.icon, modules.get(position).getIcon());
        } else {
            holder.title.setText(authArrays.get(position).getTitle());
            loadIcon(holder.icon, authArrays.get(position).getIcon());
        }

        return convertView;
    }

    private void loadIcon(CircleNetworkImage imageView, String icon) {
        // A null or empty icon is passed on as an empty string rather than null, and either way a
        // URL is set, so a recycled row drops the previous row's icon URL.
        if (icon != null && icon.length() > 0) {
            imageView.setImageUrl(icon, App.imageLoader);
        } else {
            imageView.setImageUrl("", App.imageLoader);
        }
    }

    class QuestionBankViewHolder {
        CircleNetworkImage icon;
        TextView title;
    }
}
