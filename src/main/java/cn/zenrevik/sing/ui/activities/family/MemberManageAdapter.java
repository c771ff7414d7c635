/*
 * Lists family membership applications, each with an avatar, nickname, popularity and wealth
 * levels, and a manage button. Tapping the button stores the row in selectedPosition and opens a
 * bottom action dialog. MemberActionClickListener then builds the agree or refuse URL, stores it
 * in selectedAction and calls performAction. The MemberActionCallback that performAction creates
 * removes the handled row on success. The member list is the activity's own list, passed in by
 * MemberListCallback, so removals change it there too.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyMemberManage;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 家族申请管理列表适配器
 * 
 */
public class MemberManageAdapter extends BaseAdapter {
	FamilyMemberManageActivity  activity;
	/**
	 * getCount and getView index this list without a null check, so it must be set before the
	 * adapter is attached.
	 */
	List<FamilyMemberManage>    members;
	private LayoutInflater      inflater;
	private LevelSpanBuilder    levelFormatter;
	private ImageLoader                imageLoader;
	private DisplayImageOptions                displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener             avatarOptions = ImageDisplayerFactory.createDisplayer (displayOptions);
	private Dialog              dialog;
	String                      selectedAction;
	/**
	 * Row whose manage button was last tapped. It is read when a dialog entry is clicked and again
	 * when MemberActionCallback removes that row after a successful reply.
	 */
	int                         selectedPosition;

	@Override
	public int getCount() {
		return members.size ();
	}

	@Override
	public Object getItem(int position) {
		return members.get (position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyMemberManage member = members.get (position);
		MemberViewHolder2 holder;
		if (convertView == null) {
			holder = new MemberViewHolder2 (this);
			convertView = inflater.inflate (R.layout.item_member_manage, null);
			holder.avatar = (CircleImageView) convertView.findViewById (R.id.member_avatar);
			holder.nickName = (TextView) convertView.findViewById (R.id.nick_name);
			holder.richLevelText = (TextView) convertView.findViewById (R.id.wealth_level_state_text);
			holder.hotLevelText = (TextView) convertView.findViewById (R.id.popularity_state_text);
			holder.actionButton = (TextView) convertView.findViewById (R.id.manage_button);
			convertView.setTag (holder);
		} else {
			holder = (MemberViewHolder2) convertView.getTag ();
		}
		holder.nickName.setText (member.getNickName ());
		// Level strings are turned into styled text by the span builder built in the constructor.
		holder.hotLevelText.setText (levelFormatter.buildPopularitySpanFromString (member.getHotLevel ()));
		holder.richLevelText.setText (levelFormatter.buildWealthSpanFromString (member.getRichLevel ()));
		imageLoader.displayImage (UrlUtils.withImageSize (member.getPic (), 's'), holder.avatar, displayOptions,
		               avatarOptions);
		holder.avatar.setTag (position);
		// New avatar and button listeners are created on every bind, and each reads the row
		// position from the clicked view's tag instead of holding it.
		holder.avatar.setOnClickListener (new MemberAvatarClickListener (this));
		holder.actionButton.setTag (position);
		holder.actionButton.setOnClickListener (new MemberManageClickListener (this));
		return convertView;
	}

	public MemberManageAdapter(FamilyMemberManageActivity activity,
	                           List<FamilyMemberManage> members, ImageLoader imageLoader,
	                           DisplayImageOptions displayOptions) {
		this.activity = activity;
		this.members = members;
		this.inflater = activity.getLayoutInflater ();
		levelFormatter = new LevelSpanBuilder (activity);
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}
	/**
	 * The dialog is built on first use and reused. Both entries and the cancel button go to the
	 * one shared listener, which dismisses the dialog before acting.
	 */
	public void showActionDialog() {
		if (dialog == null) {
			dialog = new Dialog (activity, R.style.MenuDialogTheme);
			View view = LayoutInflater.from (activity).inflate (R.layout.dialog_menu_family_member_manage, null);
			LinearLayout memberManage = (LinearLayout) view.findViewById (R.id.manage_member);
			LinearLayout transferAdmin = (LinearLayout) view.findViewById (R.id.transfer_admin);
			Button cancelButton = (Button) view.findViewById (R.id.cancel);
			transferAdmin.setOnClickListener (clickListener);
			memberManage.setOnClickListener (clickListener);
			cancelButton.setOnClickListener (clickListener);
			if (view.getBackground () != null) view.getBackground ().setAlpha (0);
			dialog.setCanceledOnTouchOutside (true);
			if (dialog.getWindow () != null) dialog.getWindow ().setGravity (Gravity.BOTTOM);
			dialog.setContentView (view);
		}
		dialog.show ();
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing ()) {
			dialog.dismiss ();
		}
	}

	private View.OnClickListener clickListener =  new MemberActionClickListener (this);
	/**
	 * Shows a progress message and sends the request. The action code travels to
	 * MemberActionCallback, which adds it to the member count on success. This method always
	 * returns false.
	 */
	final boolean performAction(String url, int action) {
		activity.showMessage ("正在操作");
	NetworkRequestUtil
			.getAsync (url, activity, new MemberActionCallback(this, action));
		return false;
	}
	/**
	 * Indexes at or past the end, and a null list, are ignored. Example: with 3 members, index 3
	 * does nothing and index 1 leaves 2 members.
	 */
	final void removeMemberAt(int position) {
		if (members != null && members.size () > position) {
			members.remove (position);
		}
	}

}
