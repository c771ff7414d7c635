/*
 * Opens SongListActivity titled with the tapped language, looked up by position in the activity's
 * languages array. Unlike the singer and type screens, it sends no listID, type or flag extras.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final LanguageSongActivity activity;

	LanguageItemClickListener(LanguageSongActivity languagesongactivity) {
		activity = languagesongactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		Intent intent = new Intent(activity, SongListActivity.class);
		intent.putExtra("title", activity.languages[position]);
		activity.startActivity(intent);
	}
}
