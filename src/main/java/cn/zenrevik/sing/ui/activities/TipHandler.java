/*
 * Puts fetched suggestions into the search list view, replacing what it showed. It also sets the
 * list to hide the keyboard on touch and to run a search when a suggestion is tapped.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import cn.zenrevik.framework.log.Logger;

/**
 * 显示tip
 */
class TipHandler extends Handler {
    final SearchActivity activity;

    TipHandler(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                List list = (List) msg.obj;
                //正在搜索时不显示tip
                if (list != null && !activity.searching) {
                    // Reached only with a non-null list and no search running, so late tips never
                    // cover search results.
                    Logger.debug("SearchActivity", "search tip:" + list);
                    //为列表设置adpater显示
                    TipAdapter adapter = new TipAdapter(activity, list);
                    activity.listView.setAdapter(adapter);

                    //关闭“加载更多”，移除ListFooter
                    activity.listView.setNoDataStatus(true);
                    // Load-more is switched off and the footer removed, so scrolling through tips
                    // never asks for another page.
                    activity.listView.getFooterView().setNoMoreState();
                    activity.listView.removeFooterView(activity.footerView);

                    //tip点击监听
                    activity.listView.setOnTouchListener(new KeyboardHideTouchListener(this));
                    // The click listener keeps this same list, so clicks index the tips now on
                    // screen.
                    activity.listView.setOnItemClickListener(new TipItemClickListener(this, list));
                }
                break;
        }
    }
}
