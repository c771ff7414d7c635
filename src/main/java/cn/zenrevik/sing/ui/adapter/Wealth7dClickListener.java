/*
 * Opens the "7日财富榜" board through RichListAdapter.openRichRank with rank type 2, whatever was
 * clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class Wealth7dClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   Wealth7dClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("7日财富榜", 2);
   }
}
