/*
 * Opens the family home of the family at a fixed index in the given list, going through the
 * adapter's fragment. The fid is read only at click time.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.Family;

import java.util.List;

class FamilyItemClickListener implements View.OnClickListener {
    final FamilyAdapter adapter;
    final List families;
    final int index;

    FamilyItemClickListener(FamilyAdapter adapter, List list, int i) {
        this.adapter = adapter;
        families = list;
        index = i;
    }

    @Override
    public void onClick(View v) {
        // The raw list is cast per element, so an entry that is not a Family fails here with a
        // ClassCastException.
        adapter.fragment.openFamilyHome(((Family) families.get(index)).getFid());
    }
}
