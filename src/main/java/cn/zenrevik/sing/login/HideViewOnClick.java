/*
 * Click listener that hides a fixed view with GONE, so the view also stops taking layout space. It
 * is used to close the volume panel.
 */
package cn.zenrevik.sing.login;

import android.view.View;

class HideViewOnClick implements View.OnClickListener {
    final ToolbarClickListener owner;
    final View view;

    HideViewOnClick(ToolbarClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setVisibility(View.GONE);
    }
}
