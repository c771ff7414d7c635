/*
 * The picked paths live in a static Selection shared with ImageGridActivity. onCreate empties it,
 * the picker adds to it, onResume redraws thumbnails from it on each return, and send uploads its
 * files with the text. A successful post clears it again through onPosted, which
 * DynamicPostCallback calls.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a post of the user's family: text and up to nine pictures picked in ImageGridActivity.
 * A sent post ends the screen with RESULT_OK.
 */
public class DynamicWirteActivity extends BaseActivity implements View.OnClickListener {

	/** The pictures picked so far; ImageGridActivity adds to it. */
	static class Selection {
		final List<String> selectedImages = new ArrayList<String>();
	}

	/**
	 * Static, so it outlives each screen and the picker can reach it without a reference to this
	 * activity.
	 */
	static final Selection selection = new Selection();

	private EditText contentEdit;
	private LinearLayout imagesLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_write);
		initBackButton();
		showTitleText("发帖");
		// Cleared here so a new write screen never starts with pictures from an earlier one.
		selection.selectedImages.clear();
		contentEdit = (EditText) findViewById(R.id.et_share_content);
		imagesLayout = (LinearLayout) findViewById(R.id.noScrollgridview);
		findViewById(R.id.action_add_image).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		imagesLayout.removeAllViews();
		// Thumbnails are a fifth of the screen width, for example 216 px on a 1080 px screen, and
		// the views are rebuilt from scratch on every resume.
		int size = getResources().getDisplayMetrics().widthPixels / 5;
		for (String path : selection.selectedImages) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapUtils.decodeSampledFile(path, size, size));
			imagesLayout.addView(image, new LinearLayout.LayoutParams(size, size));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_add_image) {
			// With nine already picked the picker does not open; the picker itself also stops at
			// nine in all.
			if (selection.selectedImages.size() >= 9) {
				ToastUtils.showShortText("最多选择9张图片");
			} else {
				startActivity(new android.content.Intent(this, ImageGridActivity.class));
			}
		} else {
			send();
		}
	}

	/** Posts to the session's family; each picture goes as a file part "file0", "file1", .... */
	private void send() {
		String content = contentEdit.getText().toString().trim();
		int count = selection.selectedImages.size();
		// A post needs text or at least one picture; text of only whitespace counts as empty after
		// trim.
		if (content.length() == 0 && count == 0) {
			ToastUtils.showShortText("请输入内容");
			return;
		}
		String url = KsingUrls.buildFamilyPostUrl(UserSession.getUid(), UserSession.getFamilyId(),
				UserSession.getSid(), content, count > 0, count);
		RequestParams params = new RequestParams();
		try {
			for (int i = 0; i < count; i++) {
				// A missing file throws here, so the post stops before the dialog opens or any
				// request goes out.
				params.put("file" + i, new File(selection.selectedImages.get(i)));
			}
		} catch (FileNotFoundException e) {
			ToastUtils.showShortText("图片不存在");
			return;
		}
		showProgressDialog("正在发表...");
		NetworkRequestUtil.postAsync(url, params, this, new DynamicPostCallback(this));
	}

	void onPosted() {
		selection.selectedImages.clear();
		setResult(RESULT_OK);
		finish();
	}
}
