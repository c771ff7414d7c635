/*
 * Opens a user's home page when a row of the ranking list is tapped. It takes the id, name and
 * picture from whichever list the activity holds.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.RichBean;
import cn.zenrevik.sing.bean.family.FansContrbute;

/**
 * 排行榜列表的单击
 */
class RichItemClickListener implements AdapterView.OnItemClickListener {
    final RichSecondActivity activity;
    RichItemClickListener(RichSecondActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // richList is checked first. When both lists are set, the row is read from richList, and
        // when neither is set the tap does nothing.
        if (activity.richList != null) {
            RichBean userFans = activity.richList.get(position);
            activity.openUserHome("" + userFans.getUSER_ID(), userFans.getUSER_NAME(), userFans.getHEAD_PIC_PATH());
        } else if (activity.contributeList != null) {
            FansContrbute fansContrbute = activity.contributeList.get(position);
            activity.openUserHome(fansContrbute.getUid(), fansContrbute.getUname(), fansContrbute.getUpic());
        }
    }
}
