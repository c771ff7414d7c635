/*
 * Opens a family's home from a clicked view whose tag holds the Family, passing its fid to the
 * adapter's fragment.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.Family;

class FamilyClickListener implements View.OnClickListener {
   final FamilyAdapter adapter;

   FamilyClickListener(FamilyAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      Family family = (Family)view.getTag();
      this.adapter.fragment.openFamilyHome(family.getFid());
   }
}
