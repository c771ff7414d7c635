/*
 * Shows a user's photo album in a grid, fetched from the user-picture URL. The owner, when
 * arriving from the home page, can select photos and delete them. photoUrls, photoIds and
 * checkedStates are indexed alike. collectSelected turns the checked indexes into a list of URLs
 * and a comma-joined id string, and the delete request uses both.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoActivity extends BaseActivity {

	/**
	 * Used only in the delete URL.
	 */
	private String uid;
	private String sid;
	
	String uname;
	
	/**
	 * photoUrls and photoIds run in parallel: index i of each and key i of checkedStates describe
	 * the same photo.
	 */
	ArrayList<String> photoUrls; // 图片url的集合
	List<Long> photoIds; // 图片id的集合
	
	boolean isSelf; // 是否是当前用户自己的相册
	
	private boolean isFromUserHome; // 是否是从个人中心页面进入相册的
	PhotoGridAdapter photoAdapter;
	GridView photoGrid;
	
	TextView editButton;
	Button selectButton;
	
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	
	private String selectedIds;
	
	private final int modeView = 1;
	private final int modeSelect = 2;
	/**
	 * Starts in view mode (1); select mode is 2.
	 */
	int mode = modeView;
	
	/** 保存每一张照片是否被选中 的键值对，false代表图片没被选中  **/
	SparseBooleanArray checkedStates = new SparseBooleanArray();
	
	/**  每一张图片上的imageview id **/
	int imageViewId = 1001;
	/**  每一张图片上的选中标记 id **/
	int checkViewId = 1002;
	
	View.OnClickListener clickListener = new PhotoItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_photo_brower);
		
		photoAdapter = new PhotoGridAdapter(this, this);
		
		// 获得Uid, uname参数-------------------------------------
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			uid = extras.getString("uid");
			uname = extras.getString("uname");
			// A missing "isSelf" extra reads as false, so the title then uses uname.
			isSelf = extras.getBoolean("isSelf");
			sid = extras.getString("sid");
			
			if (isSelf) {
				showTitleText("我的相册");
			} else {
				showTitleText(uname + "的相册");
			}
			
			// 标识是否是从个人主页进入相册的------------------------------
			isFromUserHome = extras.getBoolean("isFromUserHome");
		}
		// The loader and views are prepared before the request, so the response callback finds
		// them ready.
		initImageLoader();
		
		initViews();
		onContentReady();
	}
	
	final void initCheckStates() {
		// Resets every index of the current list to unchecked. Keys at or beyond the list size are
		// left as they are.
		if (photoUrls != null) {
			for (int i = 0; i < photoUrls.size(); i++) {
				checkedStates.put(i, false);
			}
		}
	}
	
	private void initImageLoader() {
    	imageLoader = ImageLoader.getInstance();
    	displayOptions = new DisplayImageOptions.Builder()
    		.showStubImage(R.drawable.lc_ic_album_cover_default)
    		.showImageForEmptyUri(R.drawable.lc_ic_album_cover_default)
    		.showImageOnFail(R.drawable.lc_ic_album_cover_default)
    		.cacheInMemory()
    		.cacheOnDisc()
    		.imageScaleType(ImageScaleType.EXACTLY)
    		.bitmapConfig(Bitmap.Config.RGB_565)
    		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
    		.build();
    }

	@Override
	protected void onContentReady() {
		String url = KsingUrls.buildUserPicUrl(uid);
		
		boolean isSucc = NetworkRequestUtil.getAsync(
				url, this, new PhotoListCallback(this));
		// When the request cannot be sent, the content view is shown anyway.
		if (!isSucc) {
			showContentView();
		}
	}
	
	protected void initViews() {
		initBackButton();
		super.initViews();
		
		// 照片展示grid
		photoGrid = (GridView) findViewById(R.id.photo_grid);
		
		// 隐藏右上角的第一个按钮
		findViewById(R.id.tv_top_right).setVisibility(View.GONE);
		// “编辑”按钮，默认隐藏
    	editButton = (TextView) findViewById(R.id.tv_top_right_2);
    	editButton.setText(R.string.ordered_songs_delete);
    	editButton.setVisibility(View.GONE);
        editButton.setOnClickListener(clickListener);
        
    	// “选择”按钮，默认隐藏
        selectButton = (Button) findViewById(R.id.tv_header_navigate);
        selectButton.setVisibility(View.GONE);
	}
	
	/**
	 * 当自己从个人主页进入相册时，显示“选择”，
	 * 否则隐藏
	 */
	final void updateSelectButton() {
		// Selection is offered only when both isSelf and isFromUserHome are true.
		if (!isSelf || !isFromUserHome) {
        	selectButton.setVisibility(View.GONE);
        	editButton.setVisibility(View.GONE);
        	
		} else {
			selectButton.setVisibility(View.VISIBLE);
			selectButton.setText("选择");
			selectButton.setOnClickListener(new SelectModeToggleListener(this));
		}
	}

    /**
     * 创建一个照片的item
     * @return
     */
	final RelativeLayout createPhotoItem() {
		// Four columns. On a 720 px screen this gives 172, plus 2 px of margin on each side, for
		// 176 per cell.
		int itemWidth = (AppContext.screenWidth / 4 - 8);
		
		// 把大外框改为相对布局
    	RelativeLayout imageContainer = new RelativeLayout(this);
    	// 创建图像容器
    	ImageView itemImage = new ImageView(this);
    	RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
    	imageParams.leftMargin = 2;
    	imageParams.bottomMargin = 2;
    	imageParams.rightMargin = 2;
    	imageParams.topMargin = 2;
		itemImage.setLayoutParams(imageParams);
		// Fixed ids let the image and the check mark be found again with findViewById on each
		// item.
		itemImage.setId(imageViewId);
		imageContainer.addView(itemImage);
		
		ImageView selectMark = new ImageView(this);
		selectMark.setId(checkViewId);
		RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		checkParams.rightMargin = 10;
		checkParams.topMargin = 6;
		selectMark.setLayoutParams(checkParams);
		imageContainer.addView(selectMark);
		return imageContainer;
	}
	
	/**
	 * 收集所有被选中的照片url，并设置一个字符串，包含被选中的所有照片id
	 */
	private List<String> collectSelected() {
		// Rebuilt on each call. If indexes 0 and 2 are checked with ids 5 and 9, selectedIds ends
		// as "5,9" after the trailing comma is cut.
		selectedIds = "";
		List<String> temp = new ArrayList<String>();
    	if (photoUrls != null) {
    		for (int i = 0; i < photoUrls.size(); i++) {
    			if (checkedStates.get(i)) {
    				String url = photoUrls.get(i);
    				temp.add(url);
    				selectedIds += photoIds.get(i) + ",";
    			}
    		}
    	}
    	
    	if (!TextUtils.isEmpty(selectedIds)) {
    		selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
    	}
    	return temp;
	}

	final void deleteSelected() {
		List<String> temp = collectSelected();
		
		// With nothing selected, no request is sent; a toast asks the user to pick photos.
		if (temp.size() == 0) {
			ToastUtils.showShortText("请选择您要删除的照片");
		} else {
			NetworkRequestUtil.getAsync(
					KsingUrls.buildDeleteUserPicUrl(uid, sid, selectedIds), 
					this, new PhotoDeleteCallback(this, temp));
		}
	}
}
