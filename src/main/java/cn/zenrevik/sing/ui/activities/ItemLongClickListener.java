/*
 * Long-press on a row opens the delete confirmation dialog for the MTV and position captured at
 * binding.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.bean.MTV;

class ItemLongClickListener implements View.OnLongClickListener {

    final CollectionAdapter adapter;
    final MTV mtv;
    final int position;

    ItemLongClickListener(final CollectionAdapter adapter,
            final MTV mtv, final int position) {
        this.adapter = adapter;
        this.mtv = mtv;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View view) {
        this.adapter.showDeleteDialog(this.mtv, this.position);
        // Returning false leaves the long-press unconsumed.
        return false;
    }

}
