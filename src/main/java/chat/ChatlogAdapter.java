/*
 * Holds chat log entries in an internal list that insertChatlog keeps in ascending timestamp
 * order, and renders each entry as an avatar plus a colored sender prefix and the content. Callers
 * add entries either by ordered insertion or by appending at the end, and each change calls
 * notifyDataSetChanged so the list view redraws. getView recycles rows through a view holder in
 * the row tag, hides the per-row load-more link and progress bar, and applies the emoji mode set
 * by setUseSystemEmoji. Clicking the load-more link asks the owning fragment to load more when
 * that fragment is a ChatFragment.
 */
package chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.Chatlog;
import com.prisavan.emojiUtil.EmojiconTextView;
import com.prisavan.fragments.BaseFragmentNew;
import com.prisavan.view.CircleNetworkImage;
import com.prisavan.zhanshi.fragment.ChatFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ChatlogAdapter extends BaseAdapter {

    private List<Chatlog> chatlogs;
    private LayoutInflater inflater;
    private BaseFragmentNew fragment;
    private boolean useSystemEmoji;

    public ChatlogAdapter(Context context, BaseFragmentNew fragment) {
        this.chatlogs = new ArrayList<Chatlog>();
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    /**
     * Places the entry by timestamp: before the head if older, after the tail if newer, otherwise
     * before the first entry with a larger timestamp. An entry whose timestamp matches one already
     * present is dropped. Example: with [10, 20, 30], 25 goes in at index 2 giving [10, 20, 25,
     * 30], while 20 or 10 is left out. The edge checks look only at the first and last items, so
     * they assume the list is already sorted.
     */
    public void insertChatlog(Chatlog chatlog, boolean isLoadMore) {
        // Entries with a zero timestamp are ignored and trigger no redraw.
        if (chatlog.getTimestamp() == 0) {
            return;
        }
        if (chatlogs.size() == 0) {
            chatlogs.add(chatlog);
        } else {
            if (chatlog.getTimestamp() < this.chatlogs.get(0).getTimestamp()) {
                chatlogs.add(0, chatlog);
            } else if (chatlog.getTimestamp() > this.chatlogs.get(this.chatlogs.size() - 1).getTimestamp()) {
                chatlogs.add(chatlog);
            } else {
                Chatlog cur = null;
                for (int i = 0; i < chatlogs.size(); i++) {
                    cur = chatlogs.get(i);
                    if (cur.getTimestamp() == chatlog.getTimestamp()) {
                        break;
                    } else if (cur.getTimestamp() > chatlog.getTimestamp()) {
                        chatlogs.add(i, chatlog);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Adds at the end with no timestamp check, so appending out of order breaks the sorting that
     * insertChatlog relies on.
     */
    public void appendChatlog(Chatlog chatlog) {
        this.chatlogs.add(chatlog);
        notifyDataSetChanged();
    }

    public void appendChatlogs(List<Chatlog> newChatlogs) {
        this.chatlogs.addAll(chatlogs.size(), newChatlogs);
        notifyDataSetChanged();
    }

    public void clear() {
        this.chatlogs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chatlogs == null ? 0 : chatlogs.size();
    }

    @Override
    public Object getItem(int position) {
        return getChatlog(position);
    }

    public Chatlog getChatlog(int position) {
        return chatlogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatlogViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_chat_item, null);
            viewHolder = new ChatlogViewHolder();
            viewHolder.iconView = convertView.findViewById(R.id.icon_left_list_chat_item);
            viewHolder.dateView = convertView.findViewById(R.id.tvDate_left_list_chat_item);
            viewHolder.contentView = convertView.findViewById(R.id.tvContent_left_list_chat_item);
            viewHolder.progressBar = convertView.findViewById(R.id.progress_list_chat_item);
            viewHolder.loadMoreView = convertView.findViewById(R.id.chatlist_loadmore);
            viewHolder.loadMoreView.setOnClickListener(loadMoreListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatlogViewHolder) convertView.getTag();
        }
        viewHolder.contentView.setUseSystemDefault(useSystemEmoji);
        // 获取数据
        Chatlog chatlog = getChatlog(position);
        TextView loadMoreView = viewHolder.loadMoreView;
        // A recycled row may still carry earlier state, so the load-more link and progress bar are
        // reset to hidden on every bind; the VdsAgent calls report these visibility changes to the
        // GrowingIO SDK.
        loadMoreView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadMoreView, View.GONE);
        // The default image and the error image both use the same logo resource, shown while the
        // avatar URL loads or when it fails.
        viewHolder.iconView.setImageUrl(chatlog.getIcourl(), App.imageLoader);
        viewHolder.iconView.setDefaultImageResId(R.mipmap.logo_default);
        viewHolder.iconView.setErrorImageResId(R.mipmap.logo_default);
        ProgressBar progressBar = viewHolder.progressBar;
        progressBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(progressBar, View.GONE);
        SpannableString builder = new SpannableString(chatlog.getNickname() + "："
                + chatlog.getChatcontent());
        // The span covers the nickname and the colon, so "Bo" colors indices 0 to 3; nicknames
        // containing 主持人 get a separate color.
        if (chatlog.getNickname().indexOf("主持人") != -1) {
            builder.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.gf8a92f)), 0,
                    chatlog.getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.gb3b3b3)), 0,
                    chatlog.getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        viewHolder.contentView.setText(builder);

        return convertView;
    }

    public class ChatlogViewHolder {
        public CircleNetworkImage iconView;
        public TextView dateView;
        public EmojiconTextView contentView;
        public ProgressBar progressBar;
        public TextView loadMoreView;
    }

    View.OnClickListener loadMoreListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only a ChatFragment owner can load more; it is given the first item of its static
            // loadMoreItems list.
            if (fragment instanceof ChatFragment) {
                ((ChatFragment) fragment).loadMore(ChatFragment.loadMoreItems.get(0));
            }
        }
    };

    public void setUseSystemEmoji(boolean useSystemEmoji) {
        this.useSystemEmoji = useSystemEmoji;
        notifyDataSetChanged();
    }
}
