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
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeView;

import java.util.List;

/**
 * Adapter for chat conversation rows: avatar, name, text, relative time and an unread badge keyed
 * by the entry's type.
 */
class ConversationListAdapter extends BaseAdapter {

    private List<MessageEntry> messages;
	private LayoutInflater inflater;
    final MsgChatFragment fragment;


    // 显示头像的配置
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions;

    public ConversationListAdapter(MsgChatFragment fragment, Context context) {
        this.fragment = fragment;
		imageOptions = ImageDisplayerFactory
				.createDisplayer(fragment.displayOptions);
		inflater = LayoutInflater.from(context);
	}

	public void clear() {
		if (messages != null)
			messages.clear();
	}
	
    /**
     * Matches by message id, not by object identity, and removes only the first match. Does
     * nothing when no list is set or no id matches.
     */
    public void remove(MessageEntry message) {
        int position = -1;
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (message.getMsgId().equals(messages.get(i).getMsgId())) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                messages.remove(position);
            }
        }
    }

    /**
     * The first list passed is kept by reference, not copied. Later calls append to it, so clear()
     * and remove() also change that caller's list.
     */
    public void addMessages(List<MessageEntry> msgs) {
        if (messages != null) {
            messages.addAll(msgs);
        } else {
            messages = msgs;
        }
    }

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int index) {
		return messages.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;
        // Rows are inflated once and their child views cached in the tag. Recycled rows reuse the
        // holder and skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_item, null);

            holder = new MessageViewHolder(ConversationListAdapter.this);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.content = (TextView) convertView
                    .findViewById(R.id.item_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.badge = (BadgeView) convertView
                    .findViewById(R.id.iv_comment_item_userIcon);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageEntry current = messages.get(position);
        holder.content.setText(current.getContent());
        holder.name.setText(current.getName());
        // The entry time is in seconds and the formatter takes milliseconds, e.g. 90 becomes
        // 90000.
        holder.time.setText(TimeUtils.formatRelativeTime(current.getTimestamp() * 1000L));
        String iconUrl = UrlUtils.withImageSizeUnlessPrefix(current.getIcon(), 's', current.getType());

        fragment.imageLoader.displayImage(iconUrl, holder.avatar, fragment.displayOptions,
				imageOptions);

        // Unread count is looked up per entry type. A missing or zero count hides the badge, so a
        // recycled row never keeps an old badge.
        Integer count = fragment.unreadByType.get(current.getType());
		if (count != null && count > 0 ) {
			holder.badge.setText(String.valueOf(count));
			holder.badge.show();
		} else {
			holder.badge.hide();
		}
        
        return convertView;
    }

}
