/*
 * Pages full-screen through photos passed as "picList", starting at index "page", and shows the
 * position as "n/total". URLs from the album have their "_s" stripped to load the full-size image;
 * family-dynamic URLs are used as given. The download button hands the URL to a background thread,
 * and handler receives its messages on the main thread.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.widget.photoview.HackyViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoBroserActivity extends BaseActivity {

	
	private HackyViewPager photoPager;
	// 当前页
	int currentPage;
	// 总页数
	int photoCount;
	// 查看的照片路径集合
	List<String> photoUrls;
	private List<String> rawPhotoUrls;
	
	TextView pageIndicator;
	
	SparseBooleanArray checkedStates;
	ProgressBar progressBar;
	private TextView downloadButton;
	
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	
	
	private void initImageLoader() {
    	imageLoader = ImageLoader.getInstance();
    	displayOptions = new DisplayImageOptions.Builder()
    		.cacheOnDisc()
    		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
    		.bitmapConfig(Bitmap.Config.RGB_565)
    		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
    		.build();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view_pager);
		checkedStates = new SparseBooleanArray();
		
		initImageLoader();
		// The extras must be present. "isFamilyDynamic" decides whether URLs are used unchanged.
		if (this.getIntent().getExtras().getBoolean("isFamilyDynamic")) {
			// 从家族动态进入本页面
			photoUrls = this.getIntent().getExtras().getStringArrayList("picList");
			currentPage = this.getIntent().getExtras().getInt("page");
			photoCount = photoUrls.size();
		} else {
			rawPhotoUrls = this.getIntent().getExtras().getStringArrayList("picList");
			currentPage = this.getIntent().getExtras().getInt("page");
			
			photoUrls = stripThumbSuffix(rawPhotoUrls);
			// Counted from the raw list, which has the same size as the stripped one.
			photoCount = rawPhotoUrls.size();
		}
		
		initViews();
	}
	
	
	/**
	 * 去除每个图片url后面的 “_s”小图后缀，变成大图
	 * @param rawUrls
	 * @return
	 */
	private List<String> stripThumbSuffix(List<String> rawUrls) {
		List<String> temp = new ArrayList<>();
    	
    	for (int i = 0; i < rawUrls.size(); i++) {
    		// replaceAll removes every "_s" anywhere in the URL, not only at the end. For example,
    		// "p/a_s.jpg" becomes "p/a.jpg".
    		String replacedUrl = rawUrls.get(i).replaceAll("_s", "");
    		temp.add(replacedUrl);
    	}
    	return temp;
	}

	final void downloadPhoto(String rawUrl) {
		new ImageDownloadThread(this, rawUrl).start();
	}
	
	/**
	 * 根据图片url返回该图片文件的文件名
	 * @param sourceUrl
	 * @return
	 */
	final String fileNameOf(String sourceUrl) {
		// The result keeps the leading slash: "p/a.jpg" gives "/a.jpg". A URL with no slash makes
		// substring(-1) throw.
		return sourceUrl.substring(sourceUrl.lastIndexOf("/"));
	}

	Handler handler = new DownloadHandler(this);
	
	protected void initViews() {
		initBackButton();
		progressBar = (ProgressBar) findViewById(R.id.progressing);
		
		findViewById(R.id.tv_top_right).setVisibility(View.GONE);
    	downloadButton = (TextView) findViewById(R.id.tv_top_right_2);
    	downloadButton.setText("下载");
        downloadButton.setOnClickListener(new PhotoViewClickListener(this));
		
		pageIndicator = (TextView) findViewById(R.id.page_num);  
        // currentPage is zero-based, so page 0 of 5 displays "1/5".
        pageIndicator.setText((currentPage + 1) + "/" + photoCount);
        
		photoPager = (HackyViewPager) findViewById(R.id.photo_pager);
		photoPager.setAdapter(new PhotoPagerAdapter(this));
		photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        // Set after the adapter so the pager opens on the requested photo.
        photoPager.setCurrentItem(currentPage);
	}
}
