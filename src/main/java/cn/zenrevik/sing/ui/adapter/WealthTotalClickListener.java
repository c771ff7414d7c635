/*
 * Opens the "总财富榜" board through RichListAdapter.openRichRank with rank type 100, whatever view
 * was clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class WealthTotalClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   WealthTotalClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("总财富榜", 100);
   }
}
