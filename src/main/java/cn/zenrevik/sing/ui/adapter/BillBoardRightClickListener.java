/*
 * Opens the detail screen for the right billboard of a row, passing its title and board id, then
 * logs a list event with the title and the billboard's index in the full list.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.BillBoard;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.UmengEvents;

class BillBoardRightClickListener implements View.OnClickListener {
    final BillBoardAdapter adapter;
    final BillBoard billBoard;
    final int position;

    BillBoardRightClickListener(BillBoardAdapter adapter, BillBoard billBoard, int position) {
        this.adapter = adapter;
        this.billBoard = billBoard;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openBoardDetail(adapter.context, billBoard.getTitle(),
                billBoard.getBoardId());
        // The right item of row p sits at index 2p + 1, so row 3 logs index 7.
        UmengEvents.logListEvent(adapter.context, billBoard.getTitle(), position * 2 + 1);
    }
}
