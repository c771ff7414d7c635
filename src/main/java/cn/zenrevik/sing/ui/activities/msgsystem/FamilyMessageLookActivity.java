package cn.zenrevik.sing.ui.activities.msgsystem;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看新的族员的消息详情
 */
public class FamilyMessageLookActivity extends BaseActivity {

	/**
	 * 头像
	 */
	private CircleImageView avatarView;
	/**
	 * 昵称.
	 */
	private TextView nickView;
	/**
	 * 留言
	 */
	private TextView messageView;

	/**
	 * @see Intent#getStringExtra(String) #uid
	 */
	String uid;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ksing_icon_default)
				.showImageForEmptyUri(R.drawable.ksing_icon_default)
				.showImageOnFail(R.drawable.ksing_icon_default)
				.cacheInMemory().cacheOnDisc()
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();

		setContentView(R.layout.activity_family_message_look);
		initBackButton();

		uid=getIntent().getStringExtra("uid");

		bindViews();
		loadData();

		avatarView.setOnClickListener(new ProfileOpenListener(this));
	}

	private void loadData() {
		imageLoader.displayImage(UrlUtils.withImageSize(getIntent().getStringExtra("icon"), 's'), avatarView,displayOptions, ImageDisplayerFactory.createDisplayer(displayOptions));
		nickView.setText(getIntent().getStringExtra("nick"));
		messageView.setText(getIntent().getStringExtra("message"));
	}

	private void bindViews() {
		avatarView = (CircleImageView)findViewById(R.id.avatar_view);
		nickView = (TextView)findViewById(R.id.nick_view);
		messageView=(TextView)findViewById(R.id.message_view);
	}
	
}
