/*
 * Lists the users of a live room and, in admin mode, lets the viewer revoke a manager. Tapping a
 * manager's role label stores the row in selectedPosition and opens a bottom dialog; its remove
 * entry opens a confirmation, whose positive button sends a role request through
 * sendRoomManagerRequest, and RemoveManagerCallback drops the row on success.
 * ManagerClickListener, ConfirmClickListener and RemoveManagerCallback all reach back into users,
 * selectedPosition and roomId, which are package-private and shared with them. selectedPosition is
 * set only by a tap on a role label, before the dialog's buttons read it.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.ui.activities.live.LiveRoomManagerActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveUserAdapter2 extends BaseAdapter {
    List<LiveUser> users;
    private Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions loadingListener;
    /**
     * Row index chosen by the last role-label tap; read by the dialog buttons and by
     * RemoveManagerCallback.
     */
    int selectedPosition;
    /**
     * Created on first use and reused for every later tap.
     */
    private Dialog dialog;
    String roomId;
    private LevelSpanBuilder helper;
    /**
     * When false, the role label is hidden on every row, so no dialog can be opened from the list.
     */
    private boolean isAdminMode;

    public LiveUserAdapter2(LiveRoomManagerActivity activity, ImageLoader imageLoader, DisplayImageOptions loadingListener, List<LiveUser> users,
            String roomId, boolean isAdminMode) {
        this.helper = new LevelSpanBuilder(activity);
        this.imageLoader = imageLoader;
        this.loadingListener = loadingListener;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.users = users;
        this.roomId = roomId;
        this.isAdminMode = isAdminMode;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift when a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveUserViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_live_user_2, null);
            holder = new LiveUserViewHolder();
            holder.roleView = (TextView) convertView.findViewById(R.id.role);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
            holder.hotLevelView = (TextView) convertView.findViewById(R.id.hot_level);
            holder.richLevelView = (TextView) convertView.findViewById(R.id.rich_level);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.user_icon);
            convertView.setTag(holder);
        } else {
            holder = (LiveUserViewHolder) convertView.getTag();
        }

        LiveUser user = users.get(position);
        // Role "40" shows the administrator label and is the only clickable case; the row index is
        // stored in the label's tag for ManagerClickListener to read.
        if ("40".equals(user.getRole())) {
            holder.roleView.setText("管理员");
            holder.roleView.setTag(Integer.valueOf(position));
            holder.roleView.setOnClickListener(clickListener);
        } else if ("80".equals(user.getRole())) {
            holder.roleView.setText("房主");
            holder.roleView.setOnClickListener(null);
        } else {
            // Other roles clear text, tag and listener, so a recycled row keeps nothing from a
            // manager row.
            holder.roleView.setText("");
            holder.roleView.setTag(null);
            holder.roleView.setOnClickListener(null);
        }

        if (isAdminMode) {
            holder.roleView.setVisibility(View.VISIBLE);
        } else {
            holder.roleView.setVisibility(View.GONE);
        }

        holder.nicknameView.setText(user.getNickname());
        // Level strings are turned into styled spans by the LevelSpanBuilder.
        holder.hotLevelView.setText(helper.buildPopularitySpanFromString(user.getHotlevel()));
        holder.richLevelView.setText(helper.buildWealthSpanFromString(user.getRichlevel()));
        // Passes the field named loadingListener as the DisplayImageOptions and displayOptions as
        // the loading listener.
        imageLoader.displayImage(UrlUtils.withImageSize(user.getPhoto(), 's'), holder.avatarView, loadingListener,
                displayOptions);
        return convertView;
    }

    // Field initializers run before the constructor body, so loadingListener is still null here.
    private ImageLoadingListener displayOptions = ImageDisplayerFactory.createDisplayer(loadingListener);

    public void showOperationDialog() {
        // The dialog body and its click wiring are built only once; later calls just show it
        // again.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.custom_dialog);
            View dialogBodyView = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_live_manager_operation, null);
            LinearLayout removeManager = (LinearLayout) dialogBodyView.findViewById(R.id.live_remove_manager);
            Button cancel = (Button) dialogBodyView.findViewById(R.id.dialog_cancel);
            removeManager.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);
            if (dialogBodyView.getBackground() != null) {
                // Alpha 0 makes the body's background drawable fully transparent.
                dialogBodyView.getBackground().setAlpha(0);
            }
            dialog.setCanceledOnTouchOutside(true);
            if (dialog.getWindow() != null) {
                // Anchors the dialog at the bottom of the screen.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.setContentView(dialogBodyView);
        }
        dialog.show();
    }

    /**
     * Declared after displayOptions, so both field initializers run, in that order, before the
     * constructor body; at that point the listener only keeps this reference.
     */
    private View.OnClickListener clickListener = new ManagerClickListener(this);

    public void dismissDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    final void showConfirmDialog(int message, String userId) {
        // The user id is captured for the confirm listener, which sends the request only on the
        // positive button.
        DialogInterface.OnClickListener listener = new ConfirmClickListener(this, userId);
        DialogUtils.createAlertDialogWithResMessage(activity, listener, R.string.dialog_title,
                R.string.clear_confirm_ok, -1, R.string.dialog_cancel, message);
    }

    final void sendRoomManagerRequest(String roomId, String uid, String isManager) {
        // The request URL combines the room, the target user and isManager with the session uid
        // and sid; RemoveManagerCallback handles the reply.
        NetworkRequestUtil.getAsync(
                KsingUrls.buildOpRoomUserRoleUrl(roomId, uid, isManager, UserSession.getUid(), UserSession.getSid()),
                activity,
                new RemoveManagerCallback(this));
    }

}
