/*
 * Shows favourite rooms three to a row. getCount turns the room list into rows, and getView fills
 * the three tiles of a row with logo, name and online count, hiding tiles past the end. Logos load
 * through the shared ImageLoader with options built once, and ImageLoadListener rescales each
 * finished bitmap. A RoomClickListener on each logo reads the room index from the logo's tag.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.widget.RoomItemBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FavRoomAdapter extends BaseAdapter {
	private DisplayImageOptions displayOptions;
	/**
	 * Created when the field is initialised and shared by every logo load of this adapter.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new ImageLoadListener(this);
	private ImageView roomLogo;
	ArrayList<FavRoomInfo> rooms;
	Activity activity;
	/**
	 * Index into rooms of the tile being bound, reset and recomputed for each tile of each row.
	 */
	private int position;

	/**
	 * Lazily builds one set of options: memory and disk caching, and the default image while
	 * loading, for empty URIs and on failure. It also sets RGB_565 bitmaps and exact scaling.
	 */
	private DisplayImageOptions getDisplayOptions() {
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory().cacheOnDisc()
					.showStubImage(R.drawable.image_default)
					.showImageForEmptyUri(R.drawable.image_default)
					.showImageOnFail(R.drawable.image_default)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
		}
		return displayOptions;
	};

	public FavRoomAdapter(Activity activity, ArrayList<FavRoomInfo> rooms) {
		super();
		getDisplayOptions();
		this.activity = activity;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		// Rounds up: 7 rooms give 7 / 3 + 1 = 3 rows, 6 rooms give 2 rows, and a null list gives
		// none.
		return rooms == null ? 0
				: (rooms.size() % 3 == 0 ? rooms.size() / 3 : rooms.size() / 3 + 1);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int row, View view, ViewGroup parent) {
		// A new row layout comes from RoomItemBuilder, while a recycled one already has its three
		// tiles.
		if (view == null) {
			view = new RoomItemBuilder(activity, AppContext.screenWidth)
					.buildLayout(new RelativeLayout(activity));
		}
		position=0;
		for(int i=0;i<3;i++){
		// Tile i of row r shows room r * 3 + i, so row 2 covers rooms 6, 7 and 8.
		position=row*3+i;
		// RoomItemBuilder names each tile's views with this prefix.
		String tile = new String[]{"one", "two", "three"}[i];
		int id = activity.getResources().getIdentifier(tile + "_image",
				"id", activity.getPackageName());
		roomLogo = (ImageView) view.findViewById(id);
		// Tiles past the last room are hidden; with 7 rooms, the second and third tiles of row 2
		// are hidden.
		if(position>=rooms.size()){
			roomLogo.setVisibility(View.GONE);
		}else{
		roomLogo.setTag(position);
		// Any exception thrown while starting the load is swallowed after a System.gc() call, and
		// the tile is still made visible.
		try {
			ImageLoader.getInstance().displayImage(rooms.get(position).getLogo(), roomLogo,
					getDisplayOptions(), imageLoadListener);
		} catch (Exception e) {
			System.gc();
		}
			roomLogo.setVisibility(View.VISIBLE);
		}
		int id1 = activity.getResources().getIdentifier(tile + "_tag_title",
				"id", activity.getPackageName());
		TextView musicname = (TextView) view.findViewById(id1);
		if(position>=rooms.size()){
			musicname.setVisibility(View.GONE);
	}else{
		musicname.setVisibility(View.VISIBLE);
		musicname.setText(rooms.get(position).getRname());
	}
		int id2 = activity.getResources().getIdentifier(tile + "_tag_description",
				"id", activity.getPackageName());
		TextView family = (TextView) view.findViewById(id2);
		// The description text is filled in, then always hidden.
		family.setText("房间描述"+position);
		family.setVisibility(View.GONE);
		
		int id3 = activity.getResources().getIdentifier(tile + "_tag_number",
				"id", activity.getPackageName());
		TextView textbottom = (TextView) view.findViewById(id3);
		if(position>=rooms.size()){
			textbottom.setVisibility(View.GONE);
		}else{
			textbottom.setVisibility(View.VISIBLE);
			textbottom.setTag(0);
			textbottom.setText("人数:" + rooms.get(position).getOnlinecnt());
		}
		if(position >= rooms.size()){
			// Clamps the index to rooms.size() for tiles past the end.
			position = rooms.size();
		}
		
		// Every tile's logo gets a listener, hidden ones included; the listener reads the room
		// index from the tag set above.
		roomLogo.setOnClickListener(new RoomClickListener(this));
		}
		return view;
	}

}
