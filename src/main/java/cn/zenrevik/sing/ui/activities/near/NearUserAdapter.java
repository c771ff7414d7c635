/*
 * List adapter for nearby users. It holds the user list, inflates near_user_item rows and recycles
 * them through a view holder, and loads avatars with the shared image loader. Each row shows
 * distance, follow state, popularity and wealth levels, and gender. Taps on the follow control go
 * through one shared AttentionClickListener, which calls back into showLoginDialog,
 * showUnfollowDialog or changeFollowState. The outcome of a follow request arrives in
 * FollowResultCallback.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.NearUser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 附近歌友列表适配器
 * 
 */
public class NearUserAdapter extends BaseAdapter {

    /**
     * Listener passed to every displayImage call, built from imageOptions by
     * ImageDisplayerFactory.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayer;
	/** 上下文environment */
    Context context;
	/** 歌友列表 */
    List<NearUser> users;
	/** 懒加载对象 */
	private ImageLoader imageLoader;
	/** 懒加载选项 */
	private DisplayImageOptions imageOptions;

	/** 布局加载器 */
	private LayoutInflater inflater;
    /**
     * Position of the last tapped follow control, set by AttentionClickListener before a follow
     * change or the unfollow dialog.
     */
    int clickedPosition;
	private LevelSpanBuilder levelSpanBuilder;
	/**
	 * One instance serves every row; it finds the user from the position tag set in getView.
	 */
	private View.OnClickListener attClickListener = new AttentionClickListener(this);

    public NearUserAdapter(Context context) {
		// Must run before createDisplayer below, which reads imageOptions.
		initImageLoader();
		levelSpanBuilder = new LevelSpanBuilder(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		displayer = ImageDisplayerFactory.createDisplayer(imageOptions);
	}

    /**
     * Null or empty input is ignored. The first non-empty list becomes the backing list itself, so
     * later additions and clears also change the caller's list.
     */
    public void addUsers(List<NearUser> needToAdd) {
		if (needToAdd == null || needToAdd.size() == 0) {
			return;
		}
		if (users == null) {
			users = needToAdd;
		} else {
			users.addAll(needToAdd);
		}
	}

    /**
     * Clears in place, keeping the same list instance, so a list adopted by addUsers stays shared.
     */
    public void clearUsers() {
		if (users != null) {
			users.clear();
		}
	}

    public List<NearUser> getUsers() {
		return users;
	}

	@Override
	public int getCount() {
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Needs users to be set; getCount reports 0 while it is null, so the list view asks for no
		// items then.
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        NearUserViewHolder holder;
		if (convertView == null) {
            // A new row is inflated once and its child views cached in a holder stored as the
            // row's tag. Recycled rows reuse that holder, so each field below must be set again
            // for the new position.
            convertView = inflater.inflate(R.layout.near_user_item, null);
            holder = new NearUserViewHolder(this);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.nearuser_title);
            holder.infoView = (TextView) convertView.findViewById(R.id.nearuser_info);
			holder.distanceView = (TextView) convertView
                    .findViewById(R.id.nearuser_distance);
			holder.timeView = (TextView) convertView.findViewById(R.id.nearuser_time);
			holder.tagView = (TextView) convertView.findViewById(R.id.nearuser_tag);
			holder.genderIcon = (ImageView) convertView
                    .findViewById(R.id.nearuser_gender_icon);
            convertView.setTag(holder);
        } else {
            holder = (NearUserViewHolder) convertView.getTag();
        }
        NearUser user = users.get(position);
        imageLoader.displayImage(user.getPic(), holder.avatar, imageOptions, displayer);
        holder.infoView.setText(user.getNick());

		// 距离
		String distance = user.getDistance();
		// Distances over 1000 are divided by 1000 before formatting with the pattern "0.0" (2360
		// becomes 2.36). Values up to 1000 are shown as given, and text that is not a decimal
		// leaves the field untouched.
		if (LevelUtil.isDecimal(distance)) {
			double distanceValue = Double.parseDouble(distance);
			if (distanceValue > 1000) {
				holder.distanceView
						.setText(LevelUtil
								.formatDecimal(distanceValue / 1000.0, "0.0")
								+ "");
			} else {
				holder.distanceView.setText(distance + "");
			}
		}

		// 根据关注状态显示对应图标
		if (user.getAttType() == 1) {
			Drawable unfollow = context.getResources().getDrawable(
					R.drawable.community_icn_follownumber);
			unfollow.setBounds(0, 0, unfollow.getMinimumWidth(),
					unfollow.getMinimumHeight());
            holder.nameView
					.setCompoundDrawables(null, null, unfollow, null);
            holder.nameView.setText("");
		} else {
			Drawable follow = context.getResources().getDrawable(
					R.drawable.community_ic_followed);
			follow.setBounds(0, 0, follow.getMinimumWidth(),
					follow.getMinimumHeight());
            holder.nameView.setCompoundDrawables(null, null, follow,
					null);
            holder.nameView.setText("");
		}
        // The position tag is written on every bind because rows are recycled and the shared
        // listener reads it to find the user.
        holder.nameView.setTag(position);
        holder.nameView.setOnClickListener(attClickListener);

		holder.timeView.setText(levelSpanBuilder.buildPopularitySpanWithLabel(user.getHotlevel()));
        holder.tagView.setText(levelSpanBuilder.buildWealthSpanWithLabel(user.getRichlevel()));

		// 性别
		switch (user.getGender()) {
		case 0:
			holder.genderIcon.setImageResource(R.drawable.share_icn_gender);
			break;
		case 1:
			holder.genderIcon.setImageResource(R.drawable.im_indicator_boy);
			break;
		case 2:
			holder.genderIcon.setImageResource(R.drawable.im_indicator_girl);
			break;
		}
		return convertView;
	}

	/**
	 * One placeholder is shown while loading, for empty URLs and on failure. Bitmaps are decoded
	 * as RGB_565, scaled exactly, and cached in memory and on disk.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_pic_btn)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.default_pic_btn)
				.showImageOnFail(R.drawable.default_pic_btn)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
	}

	/**
	 * Choosing OK opens the login screen through LoginDialogListener.
	 */
	final void showLoginDialog() {
        DialogUtils.createAlertDialogWithResMessage(context, new LoginDialogListener(this)
				, R.string.prompt, R.string.dialog_ok, R.string.dialog_cancel, -1, R.string.sure_to_login);
    }

    /**
     * Confirming hands this uid to UnfollowDialogListener; touching outside the dialog cancels it.
     */
    void showUnfollowDialog(String uid) {
		AlertDialog dialog = DialogUtils.createAlertDialogWithTextMessage(context,
				new UnfollowDialogListener(this, uid),
				0, R.string.dialog_ok, -1, R.string.dialog_cancel, "你确定要取消对此人的关注吗？");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

	/**
	 * true requests the follow URL and false the cancel URL, both sent with the signed-in uid and
	 * sid. FollowResultCallback is told which direction was requested.
	 */
	final void changeFollowState(boolean followed, String usrid) {
		NetworkRequestUtil.getAsync(followed ? KsingUrls.buildPayAttUrl(usrid, UserSession.getUid(), UserSession.getSid())
				: KsingUrls.buildCancelAttUrl(usrid, UserSession.getUid(), UserSession.getSid()), context
				, new FollowResultCallback(this, followed));
    }
}
