/*
 * Opens the "24小时人气榜" board through RichListAdapter.openRichRank with rank type 4, whatever view
 * was clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class Popularity24hClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   Popularity24hClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("24小时人气榜", 4);
   }
}
