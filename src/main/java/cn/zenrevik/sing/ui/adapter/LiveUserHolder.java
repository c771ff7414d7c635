/*
 * Caches the avatar, the animated icon and the five text views of one user row, so LiveUserAdapter
 * can rebind a recycled row without findViewById.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class LiveUserHolder {
		CircleImageView avatar;
		ImageView animIcon;
		TextView nameText;
		TextView locText;
		TextView songText;
		TextView rankText;
		TextView statusText;
		
		final LiveUserAdapter outer;
		LiveUserHolder(LiveUserAdapter outer){
			this.outer = outer;
		}
		
	}
