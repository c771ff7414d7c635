/*
 * Opens a family's home page: the tap casts the list entry at the position fixed at construction
 * to Family and passes its fid to openFamilyHome on the adapter's fragment.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.Family;

import java.util.List;

class FamilyClickListener2 implements View.OnClickListener {
    final FamilyAdapter adapter;
    final List families;
    final int position;

    FamilyClickListener2(FamilyAdapter adapter, List families, int position) {
        this.adapter = adapter;
        this.families = families;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.openFamilyHome(((Family) this.families.get(this.position)).getFid());
    }
}
