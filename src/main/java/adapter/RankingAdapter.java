/*
 * Shows the practice ranking in an AdapterView. The rank is taken from list position: the first
 * three rows get medal images and the rest get a number. Each row loads an avatar and shows the
 * name and count. The row marked as the user's own is set selected. setData replaces the list and
 * refreshes the view.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.RankingListActivity;
import com.prisavan.bean.RankingData;
import com.prisavan.view.CircleNetworkImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷题排行榜，前三名显示奖牌，自己所在行高亮
 */
public class RankingAdapter extends BaseAdapter {

    private RankingListActivity activity;
    /**
     * Starts empty; setData may replace it with null, which getCount treats as 0.
     */
    private List<RankingData.ListBean> rankings = new ArrayList<>();

    public RankingAdapter(RankingListActivity activity) {
        this.activity = activity;
    }

    public void setData(List<RankingData.ListBean> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ranking, parent, false);
        }
        RankingData.ListBean ranking = rankings.get(position);
        TextView rankView = (TextView) convertView.findViewById(R.id.ranking_number_tv);
        ImageView medalView = (ImageView) convertView.findViewById(R.id.ranking_medal_iv);
        CircleNetworkImage headView = (CircleNetworkImage) convertView.findViewById(R.id.ranking_head_cni);
        // Rank comes from position, so the list must already be in ranking order. Both branches
        // set the visibility of both views, because a recycled row may come from the other case.
        // Example: position 3 shows the number "4" and no medal.
        if (position < 3) {
            medalView.setVisibility(View.VISIBLE);
            medalView.setImageResource(position == 0 ? R.mipmap.ranking_one : position == 1 ? R.mipmap.ranking_two : R.mipmap.ranking_three);
            rankView.setVisibility(View.GONE);
        } else {
            medalView.setVisibility(View.GONE);
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(String.valueOf(position + 1));
        }
        // Default and error images are set on every call, so a missing or failed avatar shows the
        // default icon.
        headView.setDefaultImageResId(R.mipmap.default_icon);
        headView.setErrorImageResId(R.mipmap.default_icon);
        headView.setImageUrl(ranking.getHeadImg(), App.imageLoader);
        ((TextView) convertView.findViewById(R.id.ranking_name_tv)).setText(ranking.getNickName());
        ((TextView) convertView.findViewById(R.id.ranking_count_tv)).setText(ranking.getCount() + "题");
        // Selected only when isMine is exactly "1", and cleared otherwise, so a recycled row does
        // not keep the highlight.
        convertView.setSelected("1".equals(ranking.getIsMine()));
        return convertView;
    }
}
