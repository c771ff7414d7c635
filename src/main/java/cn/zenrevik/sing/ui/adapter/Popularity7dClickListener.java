/*
 * Opens the "7日人气榜" board through RichListAdapter.openRichRank with rank type 5, whatever view was
 * clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class Popularity7dClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   Popularity7dClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("7日人气榜", 5);
   }
}
