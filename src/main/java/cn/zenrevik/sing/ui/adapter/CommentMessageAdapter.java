/*
 * Fills a list with comment notifications from a caller-supplied list of MsgListBean, one row per
 * entry, with a view holder so recycled rows skip their view lookups. getView reads the bean at
 * the position, picks a title by the bean's type, shows content, nickname and a relative time, and
 * hands the avatar URL to the ImageLoader. The list is held by reference, so clearMessages empties
 * that same list and does not itself notify the view.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentMessageAdapter extends MessageBaseAdapter {
    private LayoutInflater inflater;
    private List<MsgListBean> messages;
    private ImageLoader imageLoader;
    private DisplayImageOptions loadingListener;

    public CommentMessageAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions loadingListener,
            List<MsgListBean> messages) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.loadingListener = loadingListener;
        this.messages = messages;
    }

    @Override
    public void clearMessages() {
        // A null list counts as empty here and in getCount, so clearing before any data is set
        // does nothing.
        if (messages != null) {
            messages.clear();
        }
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentMessageViewHolder holder;
        // Only a freshly inflated row builds a holder; a recycled row must carry the holder set as
        // its tag below, or the cast in the else branch fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_message_comment, null);
            holder = new CommentMessageViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.nickView = (TextView) convertView.findViewById(R.id.nick);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
            //用戶評論紅點提示
            BadgeView badgeView = (BadgeView) convertView.findViewById(R.id.message_news);
            // The badge is hidden once at inflation and nothing here shows it again, so recycled
            // rows keep it hidden.
            badgeView.hide();
            convertView.setTag(holder);
        } else {
            holder = (CommentMessageViewHolder) convertView.getTag();
        }

        MsgListBean bean = messages.get(position);
        // Type 1 yields the "commented on your work" title with the work name; any other type,
        // including unknown ones, yields the "replied to your comment" title.
        if (bean.getType() == 1) {
            holder.titleView.setText("评论了您的作品《" + messages.get(position).getWname() + "》");
        } else {
            holder.titleView.setText("回复了您的评论");
        }
        holder.contentView.setText(bean.getContent());
        holder.nickView.setText(bean.getNick());
        // tm is in seconds; the 1000L makes the multiplication long, so tm = 3,000,000 gives
        // 3,000,000,000 ms instead of wrapping past the int limit.
        holder.timeView.setText(TimeUtils.formatRelativeTime(bean.getTm() * 1000L));
        // The 's' size variant of the avatar URL is requested; the field named loadingListener
        // fills the DisplayImageOptions slot and displayOptions fills the ImageLoadingListener
        // slot.
        imageLoader.displayImage(UrlUtils.withImageSizeUnlessPrefix(bean.getAvatar(), 's',
                bean.getUid()), holder.avatarView, loadingListener, displayOptions);
        return convertView;
    }

    // Field initializers run before the constructor body, so loadingListener is still null here.
    private ImageLoadingListener displayOptions = ImageDisplayerFactory
            .createAltDisplayer(loadingListener);
}
