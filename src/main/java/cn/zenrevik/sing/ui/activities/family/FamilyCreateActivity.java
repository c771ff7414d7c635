/*
 * Shows a form for creating a family. When the "from" extra is 1, the same form edits an existing
 * family, prefilled from the intent. The name, badge and intro fields each get a FamilyTextWatcher
 * tagged with a mode constant. submit then checks a name or badge against the server, and
 * NameCheckCallback handles the reply. PhotoUploadManager handles picking and cropping the avatar,
 * and its results come back through onActivityResult with request codes 0 and 1.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FamilyCreateActivity extends BaseActivity {
	/**
	 * The mode tags are 1 for name, 2 for badge and 3 for intro. submit treats 1 as a name check
	 * and every other value as a badge check.
	 */
	private final int MODE_ONE = 1;
	private final int MODE_TWO = 2;
	private final int MODE_THREE = 3;

	private ImageView avatarView;
	EditText nameEdit;
	EditText badgeEdit;
	private TextView badgeView;
	EditText introEdit;
	private TextView introHint;
	EditText noticeEdit;
	EditText contactEdit;
	EditText tagEdit;
	private TextView titleView;
	private Button cancelButton;
	private Button submitButton;
	private LinearLayout formLayout;

	int fromType;
	TextView introLabel;
	TextView nameLabel;
	TextView badgeLabel;
	File photoFile;
	PhotoUploadManager photoManager;
	private String pic;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	String name;
	private String badge;
	private String intro;
	String fid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_create);
		photoManager = new PhotoUploadManager(this);
		// The photo manager is configured before any pick or crop request can start.
		photoManager.pickPhoto(200);
		photoManager.cropPhoto(200);
		Intent fromTypeIntent = getIntent();
		fromType = fromTypeIntent.getIntExtra("from", 0);
		// The image loader is set up only in edit mode, which is the only branch of initViews that
		// uses it. In create mode imageLoader stays null.
		if (fromType == 1) {
			initImageLoader();
			name = fromTypeIntent.getStringExtra("name");
			pic = fromTypeIntent.getStringExtra("pic");
			badge = fromTypeIntent.getStringExtra("badge");
			intro = fromTypeIntent.getStringExtra("intro");
			fid = fromTypeIntent.getStringExtra("fid");
		}
		initViews();
	}

	protected void initViews() {
		formLayout = (LinearLayout) findViewById(R.id.family_create_form_layout);

		introHint = (TextView) findViewById(R.id.family_create_intro_hint);
		badgeView = (TextView) findViewById(R.id.family_create_badge_tv);
		titleView = (TextView) findViewById(R.id.common_header_txt_title);
		cancelButton = (Button) findViewById(R.id.header_back_btn);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new FamilyCreateClickListener(this));
		submitButton = (Button) findViewById(R.id.common_header_btn_right);
		submitButton.setText("提交");
		submitButton.setOnClickListener(new FamilyCreateClickListener(this));

		nameEdit = (EditText) findViewById(R.id.family_create_name_et);
		nameEdit.addTextChangedListener(new FamilyTextWatcher(this, MODE_ONE));
		nameLabel = (TextView) findViewById(R.id.family_create_name_tv);
		avatarView = (ImageView) findViewById(R.id.family_create_avatar_iv);
		avatarView.setOnClickListener(new FamilyCreateClickListener(this));

		badgeEdit = (EditText) findViewById(R.id.family_create_badge_et);
		badgeEdit.addTextChangedListener(new FamilyTextWatcher(this, MODE_TWO));
		introLabel = (TextView) findViewById(R.id.family_create_intro_tv);
		introEdit = (EditText) findViewById(R.id.family_create_intro_et);
		introEdit.addTextChangedListener(new FamilyTextWatcher(this, MODE_THREE));
		badgeLabel = (TextView) findViewById(R.id.family_create_badge_tv2);
		contactEdit = (EditText) findViewById(R.id.family_create_contact_et);
		noticeEdit = (EditText) findViewById(R.id.family_create_notice_et);
		tagEdit = (EditText) findViewById(R.id.family_create_tag_et);

		// Any "from" value other than 0 or 1 leaves the header title unset.
		switch (fromType) {
		case 0:
			titleView.setText("创建家族");
			break;
		case 1:
			titleView.setText("修改家族资料");
			// In edit mode the extra form section is hidden, and the badge is shown read-only in
			// badgeView.
			formLayout.setVisibility(View.GONE);
			imageLoader.displayImage(pic, avatarView,
					imageOptions);
			nameEdit.setText(name);
			introEdit.setText(intro);
			badgeEdit.setHint("家族徽章不可修改");
			badgeEdit.setEnabled(false);
			badgeView.setText(badge);
			introHint.setVisibility(View.GONE);
			break;
		}
	}

	void submit(String value, int type) {
		String url;
		// For example, type 1 builds the name-check URL, while type 2 or 3 builds the badge-check
		// URL.
		if (type == MODE_ONE) {
			url = KsingUrls.buildCheckFmNameUrl(value);
		} else {
			url = KsingUrls.buildCheckFmBadgeUrl(value);
		}
		NetworkRequestUtil.getAsync(url, this, new NameCheckCallback(this,
				type));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		// Only successful results are handled. Cancelled or failed results skip both the cases and
		// the super call.
		if (resultCode == RESULT_OK) {
			Uri data;
			switch (requestCode) {
			// Code 0 is the pick result: it uses the returned URI, or the manager's icon path file
			// when the intent is null.
			case 0:
				if (resultIntent != null) {
					data = resultIntent.getData();
				} else {
					data = Uri.fromFile(new File(photoManager.getIconPath()));
				}
				photoManager.setPhotoUri(data);
				break;
			case 1:
				// Code 1 is the crop result: the cropped image is read back from the manager's
				// icon path.
				photoFile = new File(photoManager.getIconPath());
				if (photoFile.exists()) {
					// 60dp is converted to pixels and used as the sampling target for both sides.
					// At a density of 2.0 that is 120 by 120 pixels.
					int size = DisplayUtils.dipToPx(this, 60.0F);
					Bitmap bitmap = BitmapUtils.decodeSampledFile(
							photoFile.getAbsolutePath(), size, size);
					avatarView.setImageBitmap(bitmap);
				} else {
					// If the cropped file is missing, the method returns before
					// super.onActivityResult.
					return;
				}
				break;
			}

			super.onActivityResult(requestCode, resultCode, resultIntent);
		}
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Uses the same default-avatar fallbacks as elsewhere, with the no-argument memory and
		// disc cache options.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.userphoto_default).showImageForEmptyUri(R.drawable.userphoto_default)
				.showImageOnFail(R.drawable.userphoto_default).cacheInMemory().cacheOnDisc().imageScaleType(
				com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests for this activity are cancelled when it is destroyed.
		NetworkRequestUtil.cancelRequests(this, true);
	}

}
