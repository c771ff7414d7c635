/*
 * Opens the screen for a tapped singer category. The category with id "21" opens HotSingerActivity
 * with its id. Any other category opens SubSingerListActivity with its id and name.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;

import cn.zenrevik.sing.bean.Music;

class SingerTypeClickListener implements View.OnClickListener {
	SingerSongActivity activity;

	SingerTypeClickListener(SingerSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The tag holds the category id as a String and is looked up in the activity. A null
		// lookup result would throw at getId below.
		String key = (String) view.getTag();
		Music selected = activity.findMusicById(key);

		if ("21".equals(selected.getId())) {
			Intent i = new Intent(activity, HotSingerActivity.class);
			i.putExtra("singerTypeID", selected.getId());
			activity.startActivity(i);
		} else {
			Intent i = new Intent(activity, SubSingerListActivity.class);
			i.putExtra("singerTypeID", selected.getId());
			i.putExtra("singerTypeName", selected.getName());
			activity.startActivity(i);
		}
	}
}
