/*
 * Handles the answer to the delete-work confirmation dialog. Only the positive button acts: it
 * takes the work at the stored adapter position and asks the adapter to delete that work by its
 * id.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.WorkDetailInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final int position;
    final WorkListAdapter adapter;

    DeleteConfirmListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which==DialogInterface.BUTTON_POSITIVE){
            WorkDetailInfo info = (WorkDetailInfo) adapter.getItem(position);
            adapter.deleteWork(info.getId(),position);
        }
    }
}
