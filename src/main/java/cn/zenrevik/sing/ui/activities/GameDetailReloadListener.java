/*
 * Reloads the game detail activity's web view on any click, whichever view was tapped.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

class GameDetailReloadListener implements View.OnClickListener {
    final GameDetailActivity activity;

    GameDetailReloadListener( GameDetailActivity activity ) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onClick( View view )
	{
		activity.webView.reload();
	}
}
