/*
 * Feeds a list view with chat messages, one row per ChatMsg, each shown in one text view as the
 * sender, a full-width colon and the content. getView reuses recycled rows through a view holder
 * kept in the row's tag. It colors the sender prefix with one color when the sender name contains
 * 主持人 and with a grey resource otherwise. The list is held by reference, so changes the caller
 * makes to it appear on the next redraw.
 */
package chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisavan.R;
import com.prisavan.emojiUtil.EmojiconTextView;
import com.gensee.entity.ChatMsg;

import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {

    private List<ChatMsg> messages;
    private Context context;

    public ChatMsgAdapter(Context context, List<ChatMsg> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ChatMsg getMessage(int position) {
        // When the list is null the count is zero, so the view never asks for a row and this
        // default only comes back from direct calls; with a list, an out-of-range position throws
        // from List.get.
        return messages == null ? new ChatMsg() : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChatMsgViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_zhanshi_replaychat_item, null);
            viewHolder.content = convertView.findViewById(R.id.tvContent_left_list_chat_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatMsgViewHolder) convertView.getTag();
        }
        ChatMsg message = getMessage(position);
        SpannableString builder = new SpannableString(message.getSender() + "：" + message.getContent());
        // The span covers the sender plus the colon: for sender "Ann" the text starts "Ann：" and
        // the span runs from 0 to 4.
        if (message.getSender().contains("主持人")) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_bar_title)), 0, message.getSender().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gb3b3b3)), 0, message.getSender().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        viewHolder.content.setText(builder);
        return convertView;
    }

    public class ChatMsgViewHolder {
        public EmojiconTextView content;
    }
}
