/*
 * Shows the user list of a live room: one row per LiveUser, followed by a final row with the guest
 * count read from LiveRoomActivity.pageIndex. Room code changes the list through the public
 * mutators below. None of them refreshes the view, so the caller must call notifyDataSetChanged
 * afterwards. getCount is always one more than the number of users, and getItemViewType maps the
 * last position to the count row, so each row type recycles only views of its own layout.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveUserListAdapter extends BaseAdapter {

    /**
     * This list is null until the first add or insert, and after addUsers it may be the caller's
     * own list.
     */
    private List<LiveUser> users;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener;
    private LiveRoomActivity activity;
    private LevelSpanBuilder levelFormatter;

    private final int typeHeader = 0;
    private final int typeUser = 1;

    public LiveUserListAdapter(LiveRoomActivity activity, ImageLoader imageLoader, DisplayImageOptions displayOptions, LevelSpanBuilder levelFormatter) {
        this.loadListener = ImageDisplayerFactory.createDisplayer(this.displayOptions);
        this.inflater = activity.getLayoutInflater();

        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;

        this.activity = activity;
        this.levelFormatter = levelFormatter;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 users, positions 0 to 2 are users and position 3 is the count row; with
        // no users, position 0 is the count row.
        if(users == null || users.size() == 0 || position == users.size()) {
            return typeHeader;
        }
        return typeUser;
    }

    /**
     * Appends to the current list, or adopts the given list itself when none exists yet, so later
     * changes made through this adapter also change the caller's list; null is ignored.
     */
    public void addUsers(List<LiveUser> mUsers) {
        if(mUsers != null) {
            if(users != null) {
                users.addAll(mUsers);
            } else {
                users = mUsers;
            }
        }
    }

    /**
     * Empties the list in place, including a list adopted from a caller.
     */
    public void clearUsers() {
        if(users != null) {
            users.clear();
        }
    }

    /**
     * Inserts the user before the first existing user whose newUserMoreNB(user) returns true, and
     * otherwise appends it. A null list becomes a new list holding just this user. Duplicate users
     * are not checked.
     */
    public void insertUser(LiveUser user) {
        if(user != null) {
            if(users != null) {
                for(int i = 0; i < users.size(); i++) {
                    if(users.get(i).newUserMoreNB(user)){
                        users.add(i,user);
                        return;
                    }
                }
                users.add(users.size(),user);
            } else {
                users = new ArrayList<LiveUser>();
                users.add(user);
            }
        }
    }

    /**
     * Sets the role on every user whose uid equals tUser.getTid(); users must be non-null here,
     * since there is no null check.
     */
    public void updateRole(LiveUser tUser) {
        for(int i=0;i<users.size();i++){
            if(users.get(i).getUid().equals(tUser.getTid())){
                users.get(i).setRole(tUser.getRole());
            }
        }
    }

    /**
     * Removes only the first user with a matching uid; if nothing matches, the list is unchanged.
     */
    public void removeUser(LiveUser user) {
        if(user != null && users != null && users.size() > 0) {
            for(int i=0;i<users.size();i++){
                if(user.getUid().equals(users.get(i).getUid())){
                    users.remove(i);
                    return;
                }
            }
        }
    }

    public List<LiveUser> getUsers() {
        return users;
    }

    @Override
    public int getCount() {
        return users != null ? (users.size() + 1) : 1 ;
    }

    /**
     * Rows carry no item or id, so getItem gives null and getItemId gives 0 for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == typeUser) {
            LiveUser user = users.get(position);
            LiveUserViewHolder2 holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_live_user, null);
                holder = new LiveUserViewHolder2(this);
                holder.avatar = (CircleImageView)convertView.findViewById(R.id.live_user_item_avatar);
                holder.hiddenText = (TextView) convertView.findViewById(R.id.live_user_item_hide_indicator);
                holder.nameText = (TextView) convertView.findViewById(R.id.live_user_item_name);
                holder.roleText = (TextView) convertView.findViewById(R.id.live_user_item_role);
                holder.richLevelText = (TextView) convertView.findViewById(R.id.live_user_item_rich_level);
                holder.hotLevelText = (TextView) convertView.findViewById(R.id.live_user_item_popular_level);
                convertView.setTag(holder);
            } else {
                holder = (LiveUserViewHolder2) convertView.getTag();
            }
            // The avatar tag is rewritten with the current position on each bind, because the view
            // may be recycled.
            holder.avatar.setTag(position);
            // The hidden indicator is always hidden in this adapter.
            holder.hiddenText.setVisibility(View.GONE);

            // The rich and popularity levels are strings that the shared LevelSpanBuilder turns
            // into styled text.
            holder.richLevelText.setText(levelFormatter.buildWealthSpanFromString(user.getRichlevel()));
            holder.hotLevelText.setText(levelFormatter.buildPopularitySpanFromString(user.getHotlevel()));
            // The photo URL passes through UrlUtils.withImageSize with size 's' before loading
            // into the avatar.
            imageLoader.displayImage(UrlUtils.withImageSize(user.getPhoto(), 's'),holder.avatar,displayOptions,loadListener);

            // The role must be non-null, since equals is called on it. Role 0 gives grey 观众, 40
            // gives blue 管理员 and 80 gives green 房主; any other value leaves roleText as the
            // recycled row had it.
            holder.nameText.setText(user.getNickname());
            //区分普通观众 房间管理员 房主的标示
            if(user.getRole().equals("0")){
                // The colours are opaque ARGB values: 0xFF9D9D9D is grey, followed by blue and
                // green for the other roles.
                holder.roleText.setTextColor(0xFF9D9D9D);
                holder.roleText.setText("【观众】");
            }else if(user.getRole().equals("40")){
                holder.roleText.setTextColor(0xFF007AFF);
                holder.roleText.setText("【管理员】");
            }else if(user.getRole().equals("80")){
                holder.roleText.setTextColor(0xFF07D37F);
                holder.roleText.setText("【房主】");
            }
        } else {
            RoomCountViewHolder roomCountHolder;
            if(convertView == null) {
                // The count row uses its own layout and holder, and its separate view type keeps
                // recycled user rows out of this branch.
                convertView = inflater.inflate(R.layout.item_live_room_count, null);
                roomCountHolder = new RoomCountViewHolder(this);
                roomCountHolder.countText = (TextView)convertView.findViewById(R.id.room_count_item_count_text);
                convertView.setTag(roomCountHolder);
            } else {
                roomCountHolder = (RoomCountViewHolder)convertView.getTag();
            }
            // pageIndex is read from the activity on every bind, so the adapter must be refreshed
            // for a new count to show.
            roomCountHolder.countText.setText("当前游客: " + activity.pageIndex + " 人");
        }
        return convertView;
    }


}
