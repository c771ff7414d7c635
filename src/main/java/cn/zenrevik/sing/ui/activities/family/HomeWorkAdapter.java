/*
 * Lists a family's works for the home activity, shows one placeholder row while the list is
 * unloaded or empty, and lets a manager recommend a work. Tapping a row's action button stores its
 * position in selectedPosition and opens a bottom dialog. WorkClickListener handles those clicks,
 * and recommendWork then sends the request for the work at selectedPosition. Its
 * RecommendResponseHandler marks that work as recommended. getCount sets the empty flag that
 * getView reads, so getView depends on getCount having run first.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyHomeWork;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeWorkAdapter extends BaseAdapter {
	FamilyHomeActivity activity;
	private int            role;
	/**
	 * 作品图片加载设置
	 */
	private DisplayImageOptions     workPicLoader;
	/**
	 * Index of the row whose action button was last tapped; recommendWork and
	 * RecommendResponseHandler both read it, so it must still point at the same work when the
	 * reply arrives.
	 */
	int                           selectedPosition;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener  workPicOptions = ImageDisplayerFactory.createDisplayer(workPicLoader);
	private LayoutInflater        inflater;
	/**
	 * Backing list shared with the click listener and the recommend handler, which index it by row
	 * position.
	 */
	List<FamilyHomeWork>          works;
	private ImageLoader  imageLoader;
	private Dialog                dialog;
	/**
	 * Set by getCount and read by getView to choose between the placeholder row and a work row.
	 */
	private boolean               isEmptyState;
	private String 				  emptyText  ="暂无内容";

	/**
	 * Appends to the held list, or stores the given list itself when none is held yet, so later
	 * appends also change the caller's list; a null argument is ignored.
	 */
	public void addWorks(List<FamilyHomeWork> works) {
		if (works != null) {
			if (this.works != null) {
				this.works.addAll(works);
			} else this.works = works;
		}
	}

	public void setRole(int role) {
		this.role = role;
	}

	public List<FamilyHomeWork> getWorks() {
		return works;
	}

	public void setEmptyText(String emptyText) {
			this.emptyText = emptyText;
		}

	@Override
	public int getCount() {
		// Example: three works give a count of 3; a null or empty list gives a count of 1, for the
		// placeholder row.
		if (works != null && works.size () > 0) {
			isEmptyState = false;
			return works.size ();
		}
		else {
			isEmptyState = true;
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end of the list return null.
		if (position < works.size ()) return works.get (position);
		else return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmptyState) {
			convertView = inflater.inflate (R.layout.item_family_activity_empty, null);
			RelativeLayout content = (RelativeLayout) convertView.findViewById (R.id.empty_layout);
			TextView emptyView = (TextView) convertView.findViewById (R.id.empty_title);
			emptyView.setText (emptyText);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById (R.id.loading);
			// A null list means loading is still under way, so the spinner shows; an empty list
			// hides the spinner and shows emptyText.
			if (works == null) {
				progressBar.setVisibility (View.VISIBLE);
				content.setVisibility (View.GONE);
			} else {
				progressBar.setVisibility (View.GONE);
				content.setVisibility (View.VISIBLE);
			}
		}

		else {
			WorkViewHolder holder;
			// A new row view gets a holder stored in its tag and a reused one reads it back, so
			// findViewById runs once per view.
			if (convertView == null) {
				holder = new WorkViewHolder (this);
				convertView = inflater.inflate (R.layout.item_family_home_work, null);
				holder.avatar = (CircleImageView) convertView.findViewById (R.id.avatar);
				holder.userName = (TextView) convertView.findViewById (R.id.username);
				holder.time = (TextView) convertView.findViewById (R.id.time_posted);
				holder.title = (TextView) convertView.findViewById (R.id.title);
				holder.playCount = (TextView) convertView.findViewById (R.id.play_count);
				holder.giftCount = (TextView) convertView.findViewById (R.id.gift_count);
				holder.transCount = (TextView) convertView.findViewById (R.id.trans_count);
				holder.commentCount = (TextView) convertView.findViewById (R.id.comment_count);
				holder.intro = (TextView) convertView.findViewById (R.id.intro);
				holder.workPic = (ImageView) convertView.findViewById (R.id.work_pic);
				holder.statusIcon = (ImageView) convertView.findViewById (R.id.status_icon);
				holder.actionButton = (TextView) convertView.findViewById (R.id.action_button);
				convertView.setTag (holder);
			} else {
				holder = (WorkViewHolder) convertView.getTag ();
			}
			FamilyHomeWork work = works.get (position);
			imageLoader.displayImage (UrlUtils.withImageSize (work.getUserPic (), 's'), holder.avatar,
			               	avatarOptions, avatarConfig);
			// The position goes in the tag because one shared listener serves every row and must
			// find which work was tapped.
			holder.avatar.setTag (position);
			holder.avatar.setOnClickListener (clickListener);
			holder.userName.setText (work.getUserName ());
			holder.time.setText (TimeUtils.formatTimestamp (work.getTm ()));
			holder.title.setText (work.getTitle ());
			holder.commentCount.setText (LevelUtil.formatCount (work.getComment ()));
			holder.transCount.setText (LevelUtil.formatCount (work.getTrans ()));
			holder.giftCount.setText (LevelUtil.formatCount (work.getGift ()));
			holder.playCount.setText (LevelUtil.formatCount (work.getPlay ()));
			holder.intro.setText (work.getIntro ());
			imageLoader.displayImage (UrlUtils.withImageSize (work.getWorkPic (), 's'), holder.workPic,
			               workPicLoader, workPicOptions);
			// Role 10 hides the button and roles 1 and 2 show it; any other role leaves whatever
			// visibility a recycled view already had.
			if (role == 10) {
				holder.actionButton.setVisibility (View.GONE);
			} else if (role == 1) {
				holder.actionButton.setVisibility (View.VISIBLE);
			} else if (role == 2) {
				holder.actionButton.setVisibility (View.VISIBLE);
			}
			// Status 0 means the work can still be managed; any other status shows it as already
			// recommended and disables the button, which RecommendResponseHandler triggers by
			// setting status 1.
			if(work.getStatus() == 0){
				holder.actionButton.setText("管理");
				holder.actionButton.setEnabled(true);
			}else{ 
				holder.actionButton.setText("已推荐");
				holder.actionButton.setEnabled(false);
			}
			
			holder.actionButton.setTag (position);
			holder.actionButton.setOnClickListener (clickListener);
		}
		return convertView;
	}

	private DisplayImageOptions  avatarOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener  avatarConfig;

	/**
	 * The avatar options show the default avatar drawable while loading, for an empty URI and on
	 * failure, and cache images in memory and on disk.
	 */
	public HomeWorkAdapter(FamilyHomeActivity activity, ImageLoader imageLoader, DisplayImageOptions workPicLoader,
	                       int role) {
		inflater = LayoutInflater.from (activity);
		this.imageLoader = imageLoader;
		this.workPicLoader = workPicLoader;
		this.activity = activity;
		this.role = role;
		avatarOptions = new DisplayImageOptions.Builder ().showStubImage (R.drawable.defaultavatarpic).showImageForEmptyUri (R.drawable.defaultavatarpic).showImageOnFail (R.drawable.defaultavatarpic)
		                              .imageScaleType (com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory (true).cacheOnDisk (true).build ();
		avatarConfig = ImageDisplayerFactory.createDisplayer (avatarOptions);
	}

	/**
	 * One WorkClickListener instance serves the avatars, the action buttons and both dialog
	 * controls, and tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new WorkClickListener (this);


	/**
	 * The dialog is built on first use and reused after that. Both of its controls go to the
	 * shared listener, which dismisses the dialog on any click. The zero-alpha background and
	 * bottom gravity place it at the bottom of the screen with a transparent background.
	 */
	public void showDialog() {
		if (dialog == null) {
			dialog = new Dialog (activity, R.style.MenuDialogTheme);
			View view = LayoutInflater.from (activity).inflate (R.layout.dialog_manager_family, null);
			LinearLayout recommend = (LinearLayout) view.findViewById (R.id.manage_positive);
			Button cancel = (Button) view.findViewById (R.id.manage_cancel);
			recommend.setOnClickListener (clickListener);
			cancel.setOnClickListener (clickListener);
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

	/**
	 * Builds the URL from the session's family id, sid and uid plus the id of the work at
	 * selectedPosition, and sends it asynchronously. It returns true even when the request does
	 * not start.
	 */
	final boolean recommendWork() {
		String url=KsingUrls.buildRecFamilyWorkUrl(UserSession.getFamilyId(),UserSession.getSid(),UserSession.getUid(),works.get (selectedPosition).getId());
		NetworkRequestUtil.getAsync (url, activity,
		                             new RecommendResponseHandler (this));
		return true;
	}
}
