/*
 * Shows every family as a list that fills in once the family list arrives over the network.
 * onCreate sets the layout, then builds the image-loading options and finds the views, and only
 * after that starts loadData. loadData asks for page 1 of the list for the current user's uid.
 * onFamilyListLoaded takes the raw response text, builds a FamilyListAdapter from it and attaches
 * it to familyList. It is final and package-visible, so code in the same package can call it but
 * cannot override it.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Family;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.FamilyListAdapter;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlBuilder;
import cn.zenrevik.sing.ui.manager.UserSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有家族列表页
 *
 */
public class FamilyAllActivity extends BaseActivity{

	private ImageView topImage;
	private RelativeLayout loadingLayout;
	private ImageView bannerImage;
	private TextView tabFirst;
	private TextView tabSecond;
	private ListView familyList;
	private List<Family> families;
	private FamilyListAdapter familyAdapter;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_family_list);
		// The options and loader are set here because onFamilyListLoaded passes both into every
		// FamilyListAdapter it builds.
		initImageOptions();
		moveActions();
		newFuction();
		// Views must be found before loadData runs, since onFamilyListLoaded sets its adapter on
		// familyList.
		initViews();
		loadData();
	}
	
	protected void initViews() {
		setTitle("查看所有家族");
		
		tabFirst = (TextView) findViewById(R.id.tab_first);
		tabSecond = (TextView) findViewById(R.id.tab_second);

		topImage = (ImageView) findViewById(R.id.top_image);
		bannerImage = (ImageView) findViewById(R.id.banner_image);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.lay_default_progress);
		familyList = (ListView) findViewById(R.id.family_list);
		familyList.setOnItemClickListener(new FamilyItemClickListener(this));
	}


	@Override
	protected void loadData() {
		super.loadData();
		
		// Only page 1 is requested, and nothing here asks for later pages.
		NetworkRequestUtil.getAsync(UrlBuilder.familyListUrl(UserSession.getUid(), 1), this, new FamilyListCallback(this));
	}
	
	final void onFamilyListLoaded(String msg) {
		// Only a JSONException is caught, and it is dropped, so malformed text leaves the current
		// list and adapter as they were.
		try {
			DefaultBean bean = JSON.parseObject(msg, DefaultBean.class);
			// Status 200 means success. On any other status, the msg field is shown as a toast.
			if (bean.getStatus() == 200) {
				families = new ArrayList<>();
				// On success, msg is itself a JSON object whose "list" key holds the family array.
				families = JSON.parseArray(JSON.parseObject(bean.getMsg()).getString("list"), Family.class);
				if (families.size() > 0) {
					familyAdapter = new FamilyListAdapter(this, families, imageLoader, displayOptions, 15);
					familyList.setAdapter(familyAdapter);
				} else {
					showTip("暂无数据");
				}
			} else {
				ToastUtils.showShortText(bean.getMsg());
			}
		} catch (JSONException e) {}
	}

	private void initImageOptions() {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		
		// The stub, empty-URI and failure cases all show the same placeholder drawable. RGB_565
		// keeps 2 bytes per pixel instead of 4 for ARGB_8888.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showStubImage(R.drawable.loadingbg_recommend_family).cacheOnDisc()
		.showImageForEmptyUri(R.drawable.loadingbg_recommend_family)
		.showImageOnFail(R.drawable.loadingbg_recommend_family)
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
		.build();		
	}
}
