/*
 * Opens the "24小时财富榜" board through RichListAdapter.openRichRank with rank type 1, whatever view
 * was clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class Wealth24hClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   Wealth24hClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("24小时财富榜", 1);
   }
}
