/*
 * Routes clicks on the game detail screen by view id: share, back and sign-up submit. Sharing uses
 * the cropped image path that GameDetailImageListener stores in pageTitle. Submitting sends the
 * entered name and phone to the match sign-up URL with a SubmitCallback, which reaches the
 * activity back through this listener.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.onekeyshare.ShareUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;

class GameDetailClickListener implements View.OnClickListener {
    final GameDetailActivity activity;

    GameDetailClickListener( GameDetailActivity activity ) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onClick( View view )
	{
		switch(view.getId())
		{
			case R.id.bt_view_three:
			{
				if(!UserSession.isLoggedIn())
				{
					activity.showErrorDialog(R.string.login_dialog_tip);
					return;
				}
				
				// pageTitle holds a local image path that is set only after the detail image has
				// been saved. Until then a share tap does nothing.
				if(activity.pageTitle != null)
				{
					ShareUtils shareUtils = new ShareUtils(activity, null);
					shareUtils.setIsActivity(true);
					shareUtils.setShareTitle(activity.title);
					shareUtils.setShareImage(activity.pageTitle);
					shareUtils.setShareLink(activity.getIntent().getStringExtra("url"));
					shareUtils.show();
				}
				return;
			}
			case R.id.bt_left_two:
			{
				activity.finish();
				return;
			}
			case R.id.bt_submit:
			{
				String name = activity.nameInput.getText().toString().trim();
				String phone = activity.contentInput.getText().toString().trim();
				// Validation stops at the first failing field and only reveals that field's hint.
				// Hints are not hidden again here, so a corrected field keeps showing its hint.
				if(TextUtils.isEmpty(name))
				{
					activity.nameHint.setVisibility(View.VISIBLE);
					return;
				}
				
				if(!UrlUtils.isMobileNumber(phone))
				{
					activity.contentHint.setVisibility(View.VISIBLE);
					return;
				}
				
				if((!TextUtils.isEmpty(name))&&(!TextUtils.isEmpty(phone)))
				{
					String uid = Config.getPersistence().user.uid;
					String url = KsingUrls.buildMatchSignUrl(Config.getPersistence().user.sid, uid, activity.matchId, name, phone);
					NetworkRequestUtil.getAsync(url, activity, new SubmitCallback(this));
				}
			}
			default:
				break;
		}
	}
}
