package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.util.TimeUtils;

import java.util.List;

/**
 * Message rows of one private chat: received messages on the left with the peer's avatar, sent
 * ones on the right with the user's; a failed send's tip resends it. Long-pressing a text opens
 * the copy/delete popup; the peer's avatar opens the peer's home page.
 */
class ChatMessageAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    final ChatingActivity activity;
    private final LayoutInflater inflater;

    /**
     * The rows are read from activity.messages, which loadHistory replaces with a new list, so the
     * list given here only serves until then.
     */
    ChatMessageAdapter(ChatingActivity activity, Context context, List<MessageEntry> messages) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /** Removes the first row with the message's id. */
    public void remove(MessageEntry message) {
        List<MessageEntry> messages = activity.messages;
        for (int i = 0; i < messages.size(); i++) {
            if (message.getMsgId() != null && message.getMsgId().equals(messages.get(i).getMsgId())) {
                messages.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return activity.messages.get(position).isComeMsg() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageEntry entry = activity.messages.get(position);
        boolean received = entry.isComeMsg();
        if (convertView == null) {
            convertView = inflater.inflate(received ? R.layout.msg_chat_item_from : R.layout.msg_chat_item_to, null);
        }
        ImageView avatar = (ImageView) convertView.findViewById(received ? R.id.msg_chat_iv_usericon1 : R.id.msg_chat_iv_usericon2);
        TextView content = (TextView) convertView.findViewById(received ? R.id.tv_chatcontent1 : R.id.tv_chatcontent2);
        TextView time = (TextView) convertView.findViewById(received ? R.id.msg_chat_tv_tip1 : R.id.msg_chat_tv_tip2);

        content.setText(entry.getContent());
        content.setTag(position);
        content.setOnLongClickListener(this);
        // timestamps are seconds; 0 marks a message not yet confirmed by the server
        time.setText(entry.getTimestamp() > 0 ? TimeUtils.formatTimestamp(entry.getTimestamp()) : "");
        // a refused or failed send (-1) says so on its tip; tapping the tip sends it again
        boolean failed = !received && entry.getMessageStatus() == -1;
        if (failed) {
            time.setText(R.string.format_send_failed);
        }
        time.setTag(position);
        time.setOnClickListener(failed ? this : null);
        String icon = received ? entry.getIcon() : (activity.user == null ? null : activity.user.headUrl);
        activity.imageLoader.displayImage(icon, avatar, activity.displayOptions);
        avatar.setTag(position);
        avatar.setOnClickListener(received ? this : null);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msg_chat_tv_tip2) {
            activity.sendMessage((Integer) v.getTag(), true);
            return;
        }
        MessageEntry entry = activity.messages.get((Integer) v.getTag());
        activity.openHomePage(entry.getType(), entry.getName(), entry.getIcon());
    }

    @Override
    public boolean onLongClick(View v) {
        activity.pendingEntry = activity.messages.get((Integer) v.getTag());
        activity.showPopupMenu(v);
        return true;
    }
}
