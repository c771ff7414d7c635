/*
 * Opens the home page of the member whose avatar was tapped, using the row position the adapter
 * stored in the avatar's tag.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.bean.family.FamilyMemberManage;
import cn.zenrevik.sing.util.ActivityNavigator;

class MemberAvatarClickListener implements View.OnClickListener {
			final MemberManageAdapter owner;

			MemberAvatarClickListener(MemberManageAdapter memberManageAdapter) {
				owner = memberManageAdapter;
			}

			@Override
			public void onClick(View v) {
				FamilyMemberManage member = owner.members.get ((Integer) v.getTag ());
				ActivityNavigator
						.openUserHome (owner.activity, member.getUid(), member.getNickName(),
						                member.getPic());
			}
		}
