/*
 * Opens the "总人气榜" board through RichListAdapter.openRichRank with rank type 101, whatever view
 * was clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class PopularityTotalClickListener implements View.OnClickListener {
   final RichListAdapter owner;

   PopularityTotalClickListener(RichListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.openRichRank("总人气榜", 101);
   }
}
