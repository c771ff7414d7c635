/*
 * Forwards every click, whatever view was tapped, to the owning activity's onContentReady.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityClickListener( BaseActivity activity ) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onClick( View view )
	{
		activity.onContentReady();
	}
}
