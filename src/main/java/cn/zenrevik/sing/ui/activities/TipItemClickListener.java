/*
 * Runs a search for a tapped suggestion. It hides the keyboard and fills the search box with the
 * word. With network available, it moves the word to the top of the saved history, keeping at most
 * 10, then requests the first page of 20. Without network it only shows a toast.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 推荐搜索词点击监听器
 */
class TipItemClickListener implements AdapterView.OnItemClickListener {
    final TipHandler handler;
    final List tips;

    TipItemClickListener(TipHandler handler, List list) {
        this.handler = handler;
        this.tips = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handler.activity.tipEnabled = false;
        InputMethodManager imm = (InputMethodManager) handler.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(handler.activity.searchEdit.getWindowToken(), 0);
        // Click positions are one ahead of tip indexes, so position 3 reads tips.get(2).
        String relWord = (String) ((HashMap) tips.get(position - 1)).get("RELWORD");
        // Any exception in this block is swallowed, so tipEnabled is still restored at the end.
        try {
            handler.activity.searchEdit.setText(relWord);
            handler.activity.searchEdit.setSelection(relWord.length());
            handler.activity.musicList.clear();
            handler.activity.keyword = relWord;

            if (AppContext.getNetworkHelper().isNetworkAvailable()){
                handler.activity.noMoreData = false;
                handler.activity.pageIndex = 0;
                if (Config.getPersistence().searchHistory == null) {
                    Config.getPersistence().searchHistory = new Stack<String>();
                    Config.savePersistence();
                }
                //点击搜索之后的业务逻辑，将本次输入放入搜索历史，本地存储
                Config.getPersistence().searchHistory.remove(relWord);
                Config.getPersistence().searchHistory.push(relWord);
                //保存历史搜索词
                while (Config.getPersistence().searchHistory.size() > 10) {
                    // Index 0 is the bottom of the stack, which holds the oldest entry. With 10
                    // saved and a new word pushed, size 11 drops the oldest, leaving 10.
                    Config.getPersistence().searchHistory.remove(0);
                }
                Config.savePersistence();
                handler.activity.search(relWord, 0, 20);
            }else{
                ToastUtils.showShortText("网络不通请，稍后再试");
            }
        } catch (Exception e) {
        }
        handler.activity.tipEnabled = true;
    }
}
