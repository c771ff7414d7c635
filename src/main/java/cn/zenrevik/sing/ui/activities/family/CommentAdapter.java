/*
 * Backs the comment list of FamilyCommentActivity. It holds the loaded FamilyComment rows, binds
 * each one through a CommentViewHolder, and attaches per-row listeners that call back into this
 * adapter and the activity. Taps route to replyToComment and long presses go to the delete check
 * in CommentLongClickListener.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyComment;
import cn.zenrevik.sing.ui.emoji.EmojiParser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    final FamilyCommentActivity activity;
    /**
     * Null until the first addComments call; getCount treats null as empty, while getItem and
     * getView index it directly.
     */
    private List<FamilyComment> comments;
    /**
     * Built from the activity's image options and passed as the loading listener on every avatar
     * load.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions;
    private LayoutInflater inflater;

    /**
     * Uses two contexts: the activity supplies image options, the loader and callbacks, while
     * inflaterContext only creates the inflater.
     */
    public CommentAdapter(FamilyCommentActivity context, Context inflaterContext) {
        this.activity = context;
        displayOptions = ImageDisplayerFactory.createDisplayer(context.imageOptions);
        inflater = LayoutInflater.from(inflaterContext);
    }

    /**
     * Empties the list in place and keeps the instance, so later addComments calls append to it;
     * before any load it does nothing.
     */
    public void clear() {
        if (comments != null) {
            comments.clear();
        }
    }

    /**
     * The first call adopts the caller's list as the backing store and later calls append into it,
     * so that first list is modified as well.
     */
    public void addComments(List<FamilyComment> commenets) {
        if (this.comments != null) {
            this.comments.addAll(commenets);
        } else {
            this.comments = commenets;
        }
    }

    public List<FamilyComment> getComments() {
        return (comments != null) ? comments : null;
    }

    @Override
    public int getCount() {
        return (comments != null) ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh row is inflated and its holder stored as the tag, while a recycled row reuses that
     * holder. Each field below must therefore be set on every bind, or the row keeps the previous
     * comment's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int currentPostion = position;
        CommentViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_family_comment, null);
            holder = new CommentViewHolder(this);
            CircleImageView avatar = (CircleImageView) convertView
                    .findViewById(R.id.album_user_avatar);
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_comment_user);
            TextView contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
            TextView timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
            TextView reply = (TextView) convertView.findViewById(R.id.replyTv);
            TextView nameReply = (TextView) convertView.findViewById(R.id.nameTv);
            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.container = container;
            holder.replyLabel = reply;
            holder.replyName = nameReply;
            holder.avatar = avatar;
            holder.nameView = nameView;
            holder.contentView = contentView;
            holder.timeView = timeView;
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        FamilyComment comment = comments.get(currentPostion);

        // Showing or hiding all three reply views in both branches stops a recycled row from
        // showing an old reply target.
        if (!TextUtils.isEmpty(comment.getToname())) {
            holder.container.setVisibility(View.VISIBLE);
            holder.replyLabel.setVisibility(View.VISIBLE);
            holder.replyName.setVisibility(View.VISIBLE);
            holder.replyName.setText(comment.getToname());
        } else {
            holder.container.setVisibility(View.GONE);
            holder.replyLabel.setVisibility(View.GONE);
            holder.replyName.setVisibility(View.GONE);
        }

        holder.nameView.setText(comment.getName());
        activity.commentText = comment.getName();
        holder.contentView.setText(EmojiParser.getInstance(activity).parse(comment.getContent()));

        // getTm() is treated as seconds and scaled to milliseconds before relative formatting,
        // e.g. 1500 becomes 1500000.
        holder.timeView.setText(TimeUtils.formatRelativeTime(comment.getTm() * 1000L));
        // AvatarClickListener reads the author id, name and picture from this tag.
        holder.avatar.setTag(comment);

        // 头像点击事件
        holder.avatar.setOnClickListener(new AvatarClickListener(this));

        // 头像
        activity.imageLoader.displayImage(
                UrlUtils.withImageSize(comment.getPic(), 's'), holder.avatar,
                activity.imageOptions, displayOptions);

        // New listeners are attached on every bind, so a recycled view always acts on the position
        // it now shows.
        convertView.setOnClickListener(new ItemClickListener(this, position));

        // 长按评论事件
        convertView.setOnLongClickListener(new CommentLongClickListener(this, position));
        return convertView;
    }

    /**
     * Only members with canComment can reply. The tapped comment becomes the activity's reply
     * target, and the input opens with a hint naming its author, or with no hint for the user's
     * own comment.
     */
    void replyToComment(int position) {
        if (activity.canComment) {
            activity.replyTarget = comments.get(position);

            activity.inputController.setHint("");
            // loading ends true only when replying to someone else's comment; it is false
            // otherwise, including when commenting is refused.
            if (comments.get(position).getUid().equals(UserSession.getUser().uid)) {
                // 　不显示回复XXX
                activity.inputController.setHint(""); // 清空提示文本
                activity.loading = false;
            } else {
                // 回复xxx显示
                activity.inputController
                        .setHint("回复：" + comments.get(position).getName());
                activity.loading = true;
            }

            activity.showInput();
        } else {
            activity.loading = false;
            ToastUtils.showShortText("加入本家族后方可评论");
        }
    }
}
