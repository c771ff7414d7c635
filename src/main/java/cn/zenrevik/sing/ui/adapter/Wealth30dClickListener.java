/*
 * Opens the "30日财富榜" board through RichListAdapter.openRichRank with rank type 3, whatever view
 * was clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class Wealth30dClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   Wealth30dClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("30日财富榜", 3);
   }
}
