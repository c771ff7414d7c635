/*
 * Opens the "30日人气榜" board through RichListAdapter.openRichRank with rank type 6, whatever view
 * was clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class Popularity30dClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   Popularity30dClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("30日人气榜", 6);
   }
}
