/*
 * Backs the friend list: it holds a list of Friend and fills each row with name, avatar, fan
 * count, level spans and a follow button whose icon and text come from isPayAtt. Each getView
 * binds the row's holder to the friend it now shows and attaches a fresh FollowClickListener, so a
 * follow result can reach the row through that holder. The list can be swapped with setFriends,
 * grown with addFriends or emptied with clearFriends, and the activity calls notifyDataSetChanged
 * after each change.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Friend;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.UrlUtils;

import java.util.List;

class FriendAdapter extends BaseAdapter {
    final FriendFindActivity host;
    private LayoutInflater inflater;
    private LevelSpanBuilder levelFormatter;
    /**
     * A single listener built from the host's display options and shared by every avatar load.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener;
    List<Friend> friends;

    /**
     * host.displayOptions must already be built, as onCreate does through initImageLoader, because
     * the loading listener is created from it here.
     */
    public FriendAdapter(FriendFindActivity host, Context context) {
        this.host = host;
        loadingListener = ImageDisplayerFactory.createDisplayer(host.displayOptions);
        this.inflater = LayoutInflater.from(context);
        levelFormatter = new LevelSpanBuilder(context);
    }

    /**
     * Keeps the caller's list by reference, so a later clearFriends or addFriends changes that
     * same list object.
     */
    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }

    /**
     * Appends to the held list; with no list held it adopts the given list itself instead of
     * copying it.
     */
    public void addFriends(List<Friend> friends) {
        if (this.friends != null) {
            this.friends.addAll(friends);
        } else {
            this.friends = friends;
        }
    }

    /**
     * Empties the held list in place without dropping the reference, so a list shared with the
     * activity is emptied as well.
     */
    public void clearFriends() {
        if (friends != null) {
            friends.clear();
        }
    }

    @Override
    public int getCount() {
        // Reports zero until a list is set, so the list view can hold this adapter before any data
        // arrives.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here; the item click handler subtracts one for the header before calling
        // this.
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the item click handler in this package uses the position
        // instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        // Inflates a row and stores its views in a FriendViewHolder on the tag only once; a
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_friend_list_item, null);
            holder = new FriendViewHolder(this);
            holder.photoView = (ImageView) convertView.findViewById(R.id.piv_photo);
            holder.fansView = (TextView) convertView.findViewById(R.id.tv_fans_count);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.followButton = (TextView) convertView.findViewById(R.id.tv_add_follow);
            holder.hotView = (TextView) convertView.findViewById(R.id.tv_hot);
            holder.richView = (TextView) convertView.findViewById(R.id.tv_rich);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        final Friend friend = friends.get(position);
        // Records which friend the row shows now, so a follow callback that returns after the row
        // was recycled can tell it no longer matches.
        holder.friend = friend;
        holder.nameView.setText(friend.nickName);
        // The avatar URL gets size 's' from UrlUtils.withImageSize; stub, empty and failed loads
        // all show avatar_user as set in displayOptions.
        host.imageLoader.displayImage(UrlUtils.withImageSize(friend.pic, 's'),
                holder.photoView, host.displayOptions, loadingListener);
        holder.fansView.setText(friend.fans + "人关注");
        if (friend.isPayAtt == 1) {
            Drawable isAttDrawable = host.getResources().getDrawable(R.drawable.ic_attented);
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // minimum size first.
            isAttDrawable.setBounds(0, 0, isAttDrawable.getMinimumWidth(),
                    isAttDrawable.getMinimumHeight());
            holder.followButton.setCompoundDrawables(null, null, isAttDrawable, null);
            holder.followButton.setText("已关注");
        } else {
            Drawable notAttDrawable = host.getResources().getDrawable(R.drawable.ic_not_attent);
            notAttDrawable.setBounds(0, 0, notAttDrawable.getMinimumWidth(),
                    notAttDrawable.getMinimumHeight());
            holder.followButton.setCompoundDrawables(null, null, notAttDrawable, null);
            holder.followButton.setText("关注");
        }
        holder.hotView.setText(levelFormatter.buildGradeSpan("人气：", friend.hotLevel));
        holder.richView.setText(levelFormatter.buildRichSpan("财富：", friend.richLevel));
        // A new listener on every bind captures this position's friend and holder, replacing the
        // one left from the row's earlier use.
        holder.followButton.setOnClickListener(new FollowClickListener(this, friend, position,
                holder));
        return convertView;
    }
}
