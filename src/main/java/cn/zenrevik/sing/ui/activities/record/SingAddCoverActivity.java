/*
 * After a recording, lets the user add up to five cover photos, write a description and publish
 * the work. onCreate reads a Kge extra, derives a per-song picture directory from its date, sets
 * photo pick and crop size to 640, and builds the views. onActivityResult passes each cropped
 * photo to onPhotoPicked, which copies it to the path chosen in startCamera and puts it at the
 * front of both coverBitmaps and the thumbnail strip. The strip and the list are kept in step:
 * below five covers, child 0 is an add item and cover i sits at child i+1; at five covers, cover i
 * sits at child i. publishCover zips and deletes the picture directory, then hands the text, share
 * URL and Weibo flag to WorkUploadManager.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.framework.utils.BitmapUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.songset.SongMainActivity;
import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.ui.manager.WorkUploadManager;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.FileUtil;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.util.ZipUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 唱完以后添加封面并上传作品
 */
public class SingAddCoverActivity extends BaseActivity implements BaseProvider.OnNetWorkErrorObserver{
	/**
	 * 封面显示图片的控件
	 * */
	ImageView coverPreview;

	EditText descriptionEdit;

	/**
	 * Hidden while an upload error is shown and shown again when the error is cleared.
	 */
	TextView counterText;

	HorizontalScrollView thumbScroll;
	LinearLayout thumbStrip;
	private RelativeLayout coverContainer;
	TextView publishText;
	private LayoutInflater inflater;

	/***当前歌曲信息**/
	Kge songInfo;

	// 用户分享微博的checkbox
	CheckBox weiboCheckBox;

	//#上传作品的token
	String uploadToken;

	// 上传图片的管理工具
	private PhotoUploadManager photoUploadManager;

	// 文件保存的路径
	String coverDirectory;
	// 拍摄的照片的绝对路径
	private String tempCoverPath;
	// 是否显示了缩略图，即封面照片
	boolean thumbsVisible = false;

	/**
	 * Created on the first publish and reused for later attempts.
	 */
	private WorkUploadManager workUploadManager;

	// 作品是否绑定新浪微博
	boolean weiboBound;

	//判断微博是在的启用状态
	boolean weiboValid;

	/**
	 * 控制动画的int值
	 */
	private final int animIndex0 = 0;
	private final int animIndex1 = 1;
	private final int animIndex2 = 2;
	private final int animIndex3 = 3;
	private final int animIndex4 = 4;
	private final int animIndex5 = 5;
	private final int animIndex6 = 6;
	private final int animIndex7 = 7;

	/**
	 * Index 0 is the newest cover; its order matches the cover children of thumbStrip, and the
	 * position tags on the buttons index into it.
	 */
	public List<Bitmap> coverBitmaps;
	/**
	 * Assigned last in initViews32, so showUploadError and onNetWorkError do nothing before the
	 * views exist.
	 */
	private TextView errorText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sing_add_cover);
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				songInfo = (Kge) bundle.getSerializable("");
			}
		}
		inflater = LayoutInflater.from(this);
		coverBitmaps = new ArrayList<Bitmap>();

		// The song date becomes the last folder name; with no Kge extra getSongDate gives 0, so
		// the path ends in a folder named 0.
		coverDirectory = StoragePaths.getDirectory(PathConfig.recordPictureKey) + File.separator + getSongDate();

		photoUploadManager = new PhotoUploadManager(SingAddCoverActivity.this);
		// 设置大小
		photoUploadManager.pickPhoto(640);
		photoUploadManager.cropPhoto(640);
		initViews32();
		BaseProvider.setNetWorkErrorObserver(this);
	}

	@Override
	protected void onDestroy() {
		BaseProvider.setNetWorkErrorObserver(this);
		super.onDestroy();
	}

	// 点击addCover时的监听器
	private View.OnClickListener clickListener = new ActionClickListener(this);

	/**
	 * A null code clears the error. A code containing "-2" shows the network message; note that
	 * contains also matches codes such as "-23". Any other code is formatted into the contact-info
	 * resource string.
	 */
	final void showUploadError(String errorCode){
		if(errorText == null) {
			return;
		}
		if(errorCode == null){
			errorText.setVisibility(View.INVISIBLE);
			weiboCheckBox.setVisibility(View.VISIBLE);
			counterText.setVisibility(View.VISIBLE);
		} else {
			String text = null;
			if(errorCode.contains(String.valueOf(-2))){
				text = "网络不给力,稍后重试吧...";
			} else {
				String errorFormat = getResources().getString(R.string.upload_fail_contact_info_txt);
				text = String.format(errorFormat, errorCode);
			}
			errorText.setText(text);
			errorText.setVisibility(View.VISIBLE);
			weiboCheckBox.setVisibility(View.INVISIBLE);
			counterText.setVisibility(View.INVISIBLE);
		}
	}

	private long getSongDate() {
		return songInfo != null? songInfo.date : 0;
	}

	/**
	 * 初始化view <br>
	 *
	 */
	private void initViews32() {
		initBackButton();
		ShareSDK.initSDK(this);

		publishText = (TextView) findViewById(R.id.bottom_sing_middle_text);
		publishText.setText("");
		publishText.setOnClickListener(clickListener);

		TextView title = (TextView) findViewById(R.id.bottom_sing_right_text);
		title.setVisibility(View.GONE);
		coverPreview = (ImageView) findViewById(R.id.sing_addcover_image_add);
		coverContainer = (RelativeLayout) findViewById(R.id.sing_addcover_rl_add);
		thumbScroll = (HorizontalScrollView) findViewById(R.id.sing_addcover_scrollview);
		thumbStrip = (LinearLayout) findViewById(R.id.sing_addcover_linlayout);

		RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) coverContainer.getLayoutParams();
		// Setting the height to the screen width makes the cover area square on a full-width
		// layout.
		coverLayoutParams.height = AppContext.screenWidth;
		coverContainer.setLayoutParams(coverLayoutParams);
		// If decoding the background runs out of memory, the container is simply left without it.
		try {
			coverContainer.setBackgroundResource(R.drawable.sing_cover_bg);
		} catch (OutOfMemoryError e) {
		}
		coverContainer.setOnClickListener(clickListener);
		refreshThumbs();

		// descriptionEdit用来输入介绍信息
		descriptionEdit = (EditText) findViewById(R.id.et_share_content);
		// songInfo is used here without a null check, so the activity needs the Kge extra; an
		// empty id gets fixed text, and otherwise the text is fetched asynchronously.
		if (TextUtils.isEmpty(songInfo.id)) {
			descriptionEdit.setText("我用#乐享歌房#Android版清唱了一首歌，大家快来听听吧！");
		} else {
			String url = KsingUrls.buildCopyUrl(2);
			NetworkRequestUtil.getAsync(url, this, new AddCoverTextCallback(this));
		}
		counterText = (TextView) findViewById(R.id.tv_share_text_count_tip);
		descriptionEdit
				.addTextChangedListener(new WordLimitWatcher(this));

		weiboCheckBox = (CheckBox) findViewById(R.id.cb_share_weibo);

		final Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
		// When the platform exists, the checkbox and weiboBound follow the current authorization;
		// when it is missing, the box is hidden and weiboBound stays false.
		if(plat != null){
			//判断授权是否可用
			weiboValid = plat.isValid();
			if (weiboValid) {
				weiboBound = true;
				weiboCheckBox.setChecked(true);
			} else {
				weiboBound = false;
				weiboCheckBox.setChecked(false);
			}

			weiboCheckBox.setOnCheckedChangeListener((new ToggleCheckListener(this)));
		} else {
			weiboCheckBox.setVisibility(View.INVISIBLE);
		}

		errorText = (TextView) findViewById(R.id.upload_fail_contact_info);
	}

	final void openSongMain(){
		Bundle bundle = new Bundle();
		bundle.putString("JumptofinishRecord","JumptofinishRecord");
		ActivityNavigator.start(
				this, SongMainActivity.class, bundle);
		// Finishing here means back from SongMainActivity does not return to this screen.
		finish();
	}

	final void authorizeWeibo(){
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		// The listener is set before authorize so the authorization result reaches it.
		sina.setPlatformActionListener(new ShareBindListener(this));
		sina.authorize();
	}

	/**
	 * 动画效果的播放
	 *
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void playAnimation(final View view, final int which) {
		// Values 0 to 7 each pick one animation; any other value leaves animation null and nothing
		// plays. removeThumb uses 1 for the removed item and 0 or 2 for the ones that shift, while
		// addThumb uses 2 and 3.
		Animation animation = null;
		switch (which) {
			case animIndex0:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.img_bg_right_in);
				break;
			case animIndex1:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.img_bg_darker_out);
				break;
			case animIndex2:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.img_bg_lighter_in);
				break;
			case animIndex3:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.img_bg_left_in);
				break;
			case animIndex4:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.set_bottom_in);
				break;
			case animIndex5:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.set_bottom_out);
				break;
			case animIndex6:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.sing_img_dialog_bottom_in);
				break;
			case animIndex7:
				animation = AnimationUtils.loadAnimation(this,
						R.anim.sing_img_dialog_bottom_out);
				break;
			default:
				break;
		}
		if (animation != null) {
			view.startAnimation(animation);
		}
	}

	/**
	 * 播放动画浮现缩略图
	 *
	 */
	final void showThumbStrip() {
		// The strip becomes visible at once while the slide-in animation runs.
		thumbsVisible = true;
		Animation animation = AnimationUtils.loadAnimation(
				this, R.anim.set_bottom_in);
		thumbScroll.startAnimation(animation);
		thumbScroll.setVisibility(View.VISIBLE);
	}

	/**
	 * 播放缩略图下缩隐藏动画
	 *
	 */
	final void hideThumbStrip() {
		// Visibility is not changed here, so the strip stays visible for the whole slide-out
		// animation.
		thumbsVisible = false;
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.set_bottom_out);
		thumbScroll.startAnimation(animation);
		animation.setAnimationListener(new ThumbHideAnimationListener(this));
	}

	/**
	 * 拍照回调，bitmap不为null时添加封面与缩略图；为null时删除临时图片
	 *
	 * @param bitmap
	 *            拍照所得到的内容
	 */
	public void onPhotoPicked(Bitmap bitmap) {
		// The cropped file is copied to tempCoverPath only when startCamera has set that path; a
		// failed copy is only logged, and the bitmap is still shown and added.
		if (bitmap != null && photoUploadManager != null) {
			String decodePath = photoUploadManager.getIconPath();
			if (decodePath != null && !"".equals(decodePath)) {
				if(tempCoverPath != null) {
					try {
						org.apache.commons.io.FileUtils.copyFile(new File(decodePath),
								new File(tempCoverPath));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			coverPreview.setImageBitmap(bitmap);
			// The bitmap is added before addThumb runs, so addThumb sees the new count; reaching 5
			// makes the new cover take the add item's slot.
			coverBitmaps.add(0, bitmap);
			addThumb(bitmap);
		} else {
			// A cancelled or failed pick deletes the leftover cropped file.
			if(photoUploadManager !=null){
				String decodePath = photoUploadManager.getIconPath();
				if (decodePath != null && !"".equals(decodePath)) {
					org.apache.commons.io.FileUtils.deleteQuietly(new File(decodePath));
				}
			}
		}
	}
	private Bitmap makeThumbnail(Bitmap bitmap) {
		// Scales to 82×82 and then rounds the corners with radius 8; coverBitmaps keeps the bitmap
		// that was passed in, not this result.
		bitmap = BitmapUtils.scale(
				this, 0, bitmap, 82.0F, 82.0F);
		bitmap = BitmapUtils.roundCorners(
				8.0F, bitmap);
		return bitmap;
	}

	private void setItemMargins(View view, int left, int right) {
		// Replaces the child's layout params, so any earlier vertical margins or sizes on the item
		// are lost.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(left, 0, right, 0);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 刷新缩略图列表
	 *
	 */
	private void refreshThumbs() {
		// A strip that already has children also clears coverBitmaps, so calling this on a filled
		// strip rebuilds only the add item.
		if (thumbStrip.getChildCount() != 0) {
			thumbStrip.removeAllViews();
			coverBitmaps.clear();
		}
		if (coverBitmaps != null && coverBitmaps.size() < 5) {
			thumbStrip.addView(inflater.inflate(R.layout.item_cover_thumb, null));
			Button button = (Button) thumbStrip.getChildAt(0).findViewById(
					R.id.set_bg_img_btn);
			button.setOnClickListener(new AddCoverClickListener(this));
			TextView removeText = (TextView) thumbStrip.getChildAt(0).findViewById(
					R.id.set_bg_delete_btn);
			removeText.setVisibility(View.GONE);

			for (int m = 0; m < coverBitmaps.size(); m++) {
				thumbStrip.addView(inflater.inflate(R.layout.item_cover_thumb,
						null));
				ImageView imageView = (ImageView) thumbStrip.getChildAt(m + 1)
						.findViewById(R.id.set_bg_img);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(makeThumbnail(coverBitmaps.get(m)));
				thumbStrip.getChildAt(m + 1).findViewById(R.id.set_bg_img_transp)
						.setVisibility(View.VISIBLE);
			}
			if (coverBitmaps.size() != 0) {
				coverPreview.setImageBitmap(coverBitmaps.get(0));
			}
		} else if (coverBitmaps != null
				&& coverBitmaps.size() == 5) {
			for (int i = 0; i < coverBitmaps.size(); i++) {
				thumbStrip.addView(inflater.inflate(R.layout.item_cover_thumb,
						null));
				ImageView imageView = (ImageView) thumbStrip.getChildAt(i)
						.findViewById(R.id.set_bg_img);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(makeThumbnail(coverBitmaps.get(i)));
				thumbStrip.getChildAt(i).findViewById(R.id.set_bg_img_transp)
						.setVisibility(View.VISIBLE);
			}
			coverPreview.setImageBitmap(coverBitmaps.get(0));
		} else {
			// Reached only when the list holds more than five covers; only the add item is built.
			thumbStrip.addView(inflater.inflate(R.layout.item_cover_thumb, null));
			Button previewImage = (Button) thumbStrip
					.getChildAt(0).findViewById(R.id.set_bg_img_btn);
			previewImage.setOnClickListener(new AddCoverTapListener(this));
			TextView b_remove = (TextView) thumbStrip.getChildAt(0).findViewById(
					R.id.set_bg_delete_btn);
			b_remove.setVisibility(View.GONE);
		}
		// Button tags are positions, so they are rebound after every rebuild.
		bindRemoveButtons();
		bindSetCoverButtons();
		// 设置缩略图左右边距

		for (int n = 0; n < thumbStrip.getChildCount(); n++) {
			if (n == thumbStrip.getChildCount() - 1) {
				setItemMargins(thumbStrip.getChildAt(n), 10, 15);
			} else if (n == 0) {
				setItemMargins(thumbStrip.getChildAt(n), 15, 0);
			}else {
				setItemMargins(thumbStrip.getChildAt(n), 10, 0);
			}
		}
	}

	/**
	 * 当拍完照片或者从文件中选择之后：加载图片+动画显示
	 *
	 * @param bitmap
	 */
	private void addThumb(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap = makeThumbnail(bitmap);
			// The current last child gets its end margin before the insert; the margins of the new
			// item are set below.
			setItemMargins(thumbStrip.getChildAt(thumbStrip.getChildCount() - 1), 10, 15);
			if (coverBitmaps.size() == 5) {
				thumbStrip.removeViewAt(0);
				View v = inflater.inflate(R.layout.item_cover_thumb, null);
				//设置缩略图对应的照片绝对地址
				v.setTag(tempCoverPath);
				thumbStrip.addView(v, 0);
				ImageView imageView = ((ImageView) v
						.findViewById(R.id.set_bg_img));
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
				v.findViewById(R.id.set_bg_img_transp).setVisibility(
						View.VISIBLE);
				setItemMargins(v, 15, 0);
				playAnimation(thumbStrip.getChildAt(0), 2);
			} else {
				// 新的图片，加在最前头，有动画效果
				View v = inflater.inflate(R.layout.item_cover_thumb, null);
				v.setTag(tempCoverPath);
				// Index 1 places the new cover just after the add item; every item from index 1
				// onward then plays the slide animation.
				thumbStrip.addView(v, 1);
				ImageView imageView = ((ImageView) thumbStrip.getChildAt(1)
						.findViewById(R.id.set_bg_img));
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
				thumbStrip.getChildAt(1).findViewById(R.id.set_bg_img_transp)
						.setVisibility(View.VISIBLE);
				for (int m = 1; m < thumbStrip.getChildCount(); m++) {
					playAnimation(thumbStrip.getChildAt(m), 3);
				}
				setItemMargins(thumbStrip.getChildAt(1), 10, 0);
			}

			bindRemoveButtons();
			bindSetCoverButtons();

		}
	}

	/**删除照片封面
	 *
	 * @param fileIndex
	 * 	缩略图位置
	 */
	void removeThumb(int fileIndex) {
		try {
			if (thumbStrip != null) {
				// Below five covers the add button stands first, so cover fileIndex is one child on.
				String tag = (String) thumbStrip.getChildAt(coverBitmaps.size() < 5 ? fileIndex + 1 : fileIndex).getTag();
				// A child without a path tag falls back to the next child's tag; any exception
				// from a missing child or null path is ignored, so the views are still updated.
				if (tag == null) {
					tag = (String) thumbStrip.getChildAt(fileIndex + 1)
							.getTag();
				}
				org.apache.commons.io.FileUtils.deleteQuietly(new File(tag));
			}
		} catch (Exception e) {
			// ignore.
		}

		int coverHolderCount = fileIndex;
		// For covers [A,B,C], removing index 2 shows B, removing index 0 or 1 shows the cover
		// after it, and removing the only cover shows the empty background.
		if (coverHolderCount == coverBitmaps.size() - 1) {
			if (coverBitmaps.size() == 1) {
				coverPreview.setImageBitmap(null);
				coverPreview.setBackgroundResource(R.drawable.sing_cover_empty);
			} else {
				coverPreview.setImageBitmap(coverBitmaps.get(fileIndex - 1));
			}
		} else {
			coverPreview.setImageBitmap(coverBitmaps.get(fileIndex + 1));
		}

		setItemMargins(thumbStrip.getChildAt(thumbStrip.getChildCount() - 1),10, 15);
		// For one to four covers, child fileIndex+1 goes and later children slide back; the last
		// of them gets a right margin of 126 when at most five children remain.
		if (coverBitmaps != null
				&& coverBitmaps.size() < 5
				&& coverBitmaps.size() != 0) {
			playAnimation(thumbStrip.getChildAt(fileIndex + 1), 1);
			thumbStrip.removeViewAt(fileIndex + 1);
			for (int m = fileIndex + 1; m < thumbStrip.getChildCount(); m++) {
				if (m == thumbStrip.getChildCount() - 1
						&& thumbStrip.getChildCount() <= 5) {
					setItemMargins(thumbStrip.getChildAt(m), 10, 126);
				}
				playAnimation(thumbStrip.getChildAt(m), 0);
			}
			// Once only the add item is left, its button gets a new listener.
			if (thumbStrip.getChildCount() == 1) {
				Button previewImage = (Button) thumbStrip.getChildAt(0).findViewById(R.id.set_bg_img_btn);
				previewImage.setOnClickListener(new ShowPanelClickListener(this));
			}
		} else if (coverBitmaps != null
				&& coverBitmaps.size() == 5) {
			playAnimation(thumbStrip.getChildAt(fileIndex), 1);
			thumbStrip.removeViewAt(fileIndex);
			for (int m = 0; m < fileIndex; m++) {
				playAnimation(thumbStrip.getChildAt(m), 2);
			}
			thumbStrip.addView(inflater.inflate(R.layout.item_cover_thumb, null),
					0);
			Button previewImage = (Button) thumbStrip.getChildAt(0).findViewById(R.id.set_bg_img_btn);
			previewImage.setOnClickListener(new ShowPanelClickListenerAlt(this));
			TextView b_remove = (TextView) thumbStrip.getChildAt(0)
					.findViewById(R.id.set_bg_delete_btn);
			b_remove.setVisibility(View.GONE);
			setItemMargins(thumbStrip.getChildAt(0), 15, 0);
			setItemMargins(thumbStrip.getChildAt(fileIndex), 10, 15);
		} else if (coverBitmaps != null && coverBitmaps.size() == 0) {
			playAnimation(thumbStrip.getChildAt(1), 1);
			thumbStrip.removeViewAt(1);
		} else {
			// Reached only for a null list or more than five covers; nothing is removed.
			return;
		}
		// The list entry is removed after the view changes, because the branches above depend on
		// the count before removal.
		coverBitmaps.remove(fileIndex);
		bindRemoveButtons();
		bindSetCoverButtons();
	}
	// 给带删除按钮的TextView绑定点击事件
	private void bindRemoveButtons() {
		TextView removeButton;
		if (coverBitmaps != null) {
			// At five covers, children 0 to 4 get tags 0 to 4; below five, child i gets tag i-1,
			// so three covers give tags 0, 1 and 2 on children 1 to 3; with no covers, nothing is
			// bound.
			if (coverBitmaps.size() == 5) {
				for (int i = 0; i < coverBitmaps.size(); i++) {
					removeButton = (TextView) thumbStrip.getChildAt(i).findViewById(
									R.id.set_bg_delete_btn);
					// 设置tag参数
					removeButton.setTag(i);
					removeButton.setOnClickListener(new CoverTagClickListener(this));
				}
			} else if (coverBitmaps.size() > 0
					&& coverBitmaps.size() < 5) {
				for (int i = 1; i < thumbStrip.getChildCount(); i++) {
					removeButton = (TextView) thumbStrip.getChildAt(i)
							.findViewById(R.id.set_bg_delete_btn);
					removeButton.setTag(i - 1);
					removeButton
							.setOnClickListener(new CoverTagClickListenerAlt(this));
				}
			}
		}
	}

	// 设置封面
	private void bindSetCoverButtons() {
		if (coverBitmaps != null) {
			// Uses the same child-to-index mapping as bindRemoveButtons, but on the set-as-cover
			// button of each item.
			if (coverBitmaps.size() == 5) {
				Button setCoverButton;
				for (int i = 0; i < coverBitmaps.size(); i++) {
					setCoverButton = (Button) thumbStrip.getChildAt(i).findViewById(
									R.id.set_bg_img_transp);
					// 设置tag参数
					setCoverButton.setTag(i);
					setCoverButton.setOnClickListener(new CoverImageClickListener(this));
				}
			} else if (coverBitmaps.size() > 0
					&& coverBitmaps.size() < 5) {
					Button recordButton;
				for (int i = 1; i < thumbStrip.getChildCount(); i++) {
					recordButton = (Button) thumbStrip.getChildAt(i)
							.findViewById(R.id.set_bg_img_transp);
					recordButton.setTag(i - 1);
					recordButton.setOnClickListener(new CoverThumbClickListener(this));
				}
			}
		}
	}
	// 生成临时图片路径并打开选图
	final void startCamera() {
		// The millisecond timestamp gives each pick its own file in coverDirectory; onPhotoPicked
		// copies into it and addThumb tags the item with it.
		tempCoverPath = coverDirectory + File.separator
				+ System.currentTimeMillis() + ".png";
		photoUploadManager.showPhotoOptions();
	}

	/**
	 * 点击发布后控制数据请求，并upload
	 */
	final void publishCover() {

		String addCoverText = descriptionEdit.getText().toString().trim();
		// Each early return enables publishText again so the user can retry.
		if (TextUtils.isEmpty(addCoverText)) {
			ToastUtils.show("为您的歌曲写点介绍吧！");
			publishText.setEnabled(true);
			return;
		}

		if(UrlUtils.containsIllegalChar(addCoverText)){
			ToastUtils.show("");
			publishText.setEnabled(true);
			return;
		}

		try {
			File file = new File(coverDirectory);
			// Zipping happens only when the directory holds files, but the directory is deleted in
			// both cases.
			if (file.exists() && file.list().length > 0) {
				ZipUtils.zipFile(file);
			}
			FileUtil.deleteRecursive(coverDirectory, true);

			if (workUploadManager == null) {
				workUploadManager = new WorkUploadManager(SingAddCoverActivity.this);
			}
			if(songInfo != null) {
				workUploadManager.setShareUrl(songInfo.squareActivityName);
			}
			workUploadManager.setShareText(addCoverText);
			workUploadManager.setShareWeibo(weiboBound);

			//upload作品至服务器
			boolean startDismiss = workUploadManager.upload( songInfo, new UploadSuccessListener(SingAddCoverActivity.this));

			if(!startDismiss) {
				publishText.setEnabled(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 剩余次数用完前重新发起请求
	void retryUpload(final String workUrl, final String rid) {
		// The count starts at 3 and is decremented before the check, so at most two requests go
		// out: 3→2 sends, 2→1 sends, 1→0 stops.
		--retryUploadCount;
		if (retryUploadCount > 0) {
			String url = KsingUrls.buildWorkLbsLocateUrl(
					UserSession.getUid(),
					UserSession.getSid(), workUrl, rid, uploadToken);
			NetworkRequestUtil.getAsync(url, this,
					new LbsFallbackCallback(this, workUrl, rid));
		}
	}

	// 用于控制重新请求的次数
	private int retryUploadCount = 3;

	LocationUtil.GetLBSSuccListener lbsListener = new LocationReadyListener(this);
	LocationUtil locationUtil;


	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(final int requestCode,
									final int resultCode, Intent data) {
		// Request 0 takes the returned URI, or falls back to the icon path file when there is no
		// data. Request 1 decodes the cropped file into onPhotoPicked, or passes null on cancel so
		// that file is deleted.
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					Uri uri = null;
					if (data != null) {
						uri = data.getData();
					} else {
						File f = new File(photoUploadManager.getIconPath());
						uri = Uri.fromFile(f);
					}
					photoUploadManager.setPhotoUri(uri);
				}
				break;
			case 1:
				if (resultCode == RESULT_OK) {
					Bitmap bitmap = BitmapFactory.decodeFile(photoUploadManager.getIconPath());
					onPhotoPicked(bitmap);
				} else {
					onPhotoPicked(null);
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 是否放弃本次编辑，在点击返回按钮以及点击图标x的时候均弹出。
	 */
	private void confirmDiscard() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定放弃本次编辑并取消上传操作吗？").setTitle("").setPositiveButton("",
				new DismissDialogListener(this));
		// The negative button has no listener, so it only closes the dialog.
		builder.setNegativeButton("", null).show();
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly; it always asks for confirmation first.
		requestDiscard();
	}

	/**
	 * 点击x，点击返回按钮响应方法
	 */
	private void requestDiscard() {
		confirmDiscard();
	}

	@Override
	public void exitActivity() {
		requestDiscard();
	}

	@Override
	public void onNetWorkError(final String errorCode) {
		if(errorText != null) {
			// runOnUiThread runs the task at once on the UI thread and otherwise posts it there;
			// errors that arrive before errorText exists are dropped.
			runOnUiThread(new DeferredCallRunnable(this, errorCode));
		}
	}
}
