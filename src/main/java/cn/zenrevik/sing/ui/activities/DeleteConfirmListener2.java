/*
 * Positive-button handler of the delete dialog; it passes the MTV and the row position captured
 * when the dialog was built to activity.deleteMtv.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.MTV;

class DeleteConfirmListener2 implements
        android.content.DialogInterface.OnClickListener {

    final CollectionAdapter adapter;
    final MTV mtv;
    final int position;

    DeleteConfirmListener2(final CollectionAdapter adapter,
            final MTV mtv, final int position) {
        this.adapter = adapter;
        this.mtv = mtv;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {
        this.adapter.activity.deleteMtv(this.mtv, this.position);
    }

}
