/*
 * Opens a user's home when a rich-list avatar is clicked, reading the user id, name and head
 * picture from the RichBean at the stored position. The list and position are captured when
 * getView binds the avatar.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.RichBean;

import java.util.List;

class RichItemClickListener implements View.OnClickListener {
   final int position;
   final RichListAdapter owner;
   final List items;

   RichItemClickListener(RichListAdapter owner, List items, int position) {
      this.owner = owner;
      this.items = items;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.owner.openUserHome("" + ((RichBean)this.items.get(this.position)).getUSER_ID(), ((RichBean)this.items.get(this.position)).getUSER_NAME(), ((RichBean)this.items.get(this.position)).getHEAD_PIC_PATH());
   }
}
