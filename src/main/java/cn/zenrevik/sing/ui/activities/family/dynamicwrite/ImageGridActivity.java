/*
 * Loads every image path and folder name from the media store into a list, newest first, and shows
 * them through ImageBucketAdapter. Taps toggle positions in the adapter's selectedMap. The send
 * button gets ConfirmSelectListener, and scrolling goes to GridScrollListener.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device, newest first; confirming adds them to the write screen's
 * selection, nine at most in all.
 */
public class ImageGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ImageBucketAdapter adapter;
	/** True while the grid is dragged; cells then skip decoding until it stops. */
	boolean thumbEnabled;
	Handler handler = new MaxSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		initBackButton();
		showTitleText("选择图片");
		List<String[]> images = new ArrayList<String[]>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query may return null, which leaves the grid empty. Column 0 is the file path and column
		// 1 the folder name, in the order of the projection.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(new String[]{cursor.getString(0), cursor.getString(1)});
			}
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this, images);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		grid.setOnScrollListener(new GridScrollListener(this));
		findViewById(R.id.btn_send).setOnClickListener(new ConfirmSelectListener(this));
	}

	DynamicWirteActivity.Selection getSelection() {
		return DynamicWirteActivity.selection;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.selectedMap.containsKey(position)) {
			// Tapping a picked cell unpicks it, even at the limit.
			adapter.selectedMap.remove(position);
		} else if (adapter.selectedMap.size() + getSelection().selectedImages.size() >= 9) {
			handler.sendEmptyMessage(0);
			return;
		} else {
			adapter.selectedMap.put(position, ((String[]) adapter.getItem(position))[0]);
		}
		adapter.notifyDataSetChanged();
	}
}
