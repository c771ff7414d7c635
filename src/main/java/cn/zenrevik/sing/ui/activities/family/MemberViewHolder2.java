/*
 * Caches one member row's avatar, nickname, level and manage button views so a recycled row skips
 * findViewById.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class  MemberViewHolder2 {
	CircleImageView avatar;
	TextView        nickName;
	TextView richLevelText;
	TextView hotLevelText;
	TextView        actionButton;
	final MemberManageAdapter owner;

	MemberViewHolder2(MemberManageAdapter memberManageAdapter) {
		owner = memberManageAdapter;
	}
}
