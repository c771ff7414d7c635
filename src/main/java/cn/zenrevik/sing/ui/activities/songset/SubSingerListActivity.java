package cn.zenrevik.sing.ui.activities.songset;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.widget.SideBar;
import cn.zenrevik.sing.widget.SortableEntry;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Singers of the type in the "singerTypeID" extra, sorted by letter with a letter index; the
 * title is "singerTypeName".
 */
public class SubSingerListActivity extends BaseActivity {
	ListView listView;
	SideBar indexBar;
	List<SortableEntry> singers = new ArrayList<SortableEntry>();
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	Handler handler = new SingerListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_singer_list);
		initBackButton();
		initViews();
		showTitleText(getIntent().getStringExtra("singerTypeName"));
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.player_default_icon_style)
				.showImageForEmptyUri(R.drawable.player_default_icon_style)
				.showImageOnFail(R.drawable.player_default_icon_style).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		listView = (ListView) findViewById(R.id.lv_sub_singer);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		showLoadingView();
		new Thread(new SingerSongLoader(this, getIntent().getStringExtra("singerTypeID"))).start();
	}
}
