/*
 * Records the tapped row's position, taken from the button's tag, as the adapter's selection and
 * opens the member action dialog.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
	 * 拒绝，管理按钮点击监听器
	 * 
	 */
	class MemberManageClickListener implements View.OnClickListener {
		final MemberManageAdapter owner;

		MemberManageClickListener(MemberManageAdapter memberManageAdapter) {
			owner = memberManageAdapter;
		}

		@Override
		public void onClick(View v) {
			owner.selectedPosition = (Integer) v.getTag ();
			owner.showActionDialog ();
		}
	}
