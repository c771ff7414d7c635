/*
 * Handles clicks in the member action dialog. It closes the dialog, then builds an agree or refuse
 * URL for the selected applicant from the session's uid, sid and family id. It hands that URL to
 * the adapter with action code 1 or 0.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyMemberManage;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.ui.manager.UserSession;

class MemberActionClickListener implements View.OnClickListener {
		final MemberManageAdapter owner;

		MemberActionClickListener(MemberManageAdapter memberManageAdapter) {
			owner = memberManageAdapter;
		}

		@Override
		public void onClick(View v) {
			owner.dismissDialog ();
			// The cancel button and any other id match no case, so they only close the dialog; a
			// selection at or past the end of the list does nothing.
			if (owner.selectedPosition < owner.members.size ()) {
				FamilyMemberManage member = owner.members.get (owner.selectedPosition);
				switch (v.getId ()) {
				case R.id.manage_member:
					owner.selectedAction = KsingUrls.buildManageAgreeUrl (UserSession.getUid (),
					                                                UserSession.getSid (), UserSession.getFamilyId (), member.getUid());
					owner.performAction (owner.selectedAction, 1);
					break;
				case R.id.transfer_admin:
					owner.selectedAction = KsingUrls.buildManageRefuseUrl (UserSession.getUid (),
					                                                 UserSession.getSid (),
					                                                 UserSession.getFamilyId (), member.getUid());
					owner.performAction (owner.selectedAction, 0);
					break;
				}
			}
		}
	}
