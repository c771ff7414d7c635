/*
 * Lists the language names from R.array.language through a LanguageAdapter and sends taps to
 * LanguageItemClickListener. The screen finishes when it resumes while AppConfig.selectedMusicId
 * is set.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.BaseActivity;

public class LanguageSongActivity extends BaseActivity {

	String[] languages;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_song_layout);

		showTitleResource(R.string.songlist_language);
		initBackButton();
		listView = (ListView) this.findViewById(R.id.type_list);
		languages = getLanguages();
		LanguageAdapter adapter = new LanguageAdapter(this, this, languages);
		// Marks index 1, the second array entry, as selected before the adapter is attached to the
		// list.
		adapter.setSelectedIndex(1);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new LanguageItemClickListener(this));
	}

	private String[] getLanguages() {
		return getResources().getStringArray(R.array.language);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty AppConfig.selectedMusicId closes this screen on resume.
		if (!TextUtils.isEmpty(AppConfig.selectedMusicId)) {
			finish();
		}
	}

}
