package cn.zenrevik.sing.ui.activities.msgsystem;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;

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

	private g_2 imageLoader;
	private d_2 displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = g_2.a();
		displayOptions = new f_2()
				.a(R.drawable.ksing_icon_default)
				.c(R.drawable.ksing_icon_default)
				.d(R.drawable.ksing_icon_default)
				.a().b()
				.a(com.c.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565)
				.a(new com.c.a.b.c.e())
				.c();

		setContentView(R.layout.activity_family_message_look);
		initBackButton();

		uid=getIntent().getStringExtra("uid");

		bindViews();
		loadData();

		avatarView.setOnClickListener(new ProfileOpenListener(this));
	}

	private void loadData() {
		imageLoader.a(UrlUtils.withImageSize(getIntent().getStringExtra("icon"), 's'), avatarView,displayOptions, ImageDisplayerFactory.createDisplayer(displayOptions));
		nickView.setText(getIntent().getStringExtra("nick"));
		messageView.setText(getIntent().getStringExtra("message"));
	}

	private void bindViews() {
		avatarView = (CircleImageView)findViewById(R.id.avatar_view);
		nickView = (TextView)findViewById(R.id.nick_view);
		messageView=(TextView)findViewById(R.id.message_view);
	}
	
}
