/*
 * Holds one conversation row's avatar, name, content, time and badge views, along with the
 * ConversationListAdapter it belongs to.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.widget.BadgeView;

class MessageViewHolder {
    final ConversationListAdapter adapter;

    MessageViewHolder(ConversationListAdapter ctx) {
        this.adapter = ctx;
    }

    ImageView avatar;
    TextView name;
    TextView content;
	TextView time;
	BadgeView badge;
}
