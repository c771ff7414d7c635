/*
 * Caches a language row's name and icon views and keeps the adapter that created it.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.ImageView;
import android.widget.TextView;

class LanguageViewHolder {
	final LanguageAdapter adapter;
	TextView nameView;
	ImageView iconView;
	LanguageViewHolder(LanguageAdapter languageadapter) {
		super();
		adapter = languageadapter;
	}
}
