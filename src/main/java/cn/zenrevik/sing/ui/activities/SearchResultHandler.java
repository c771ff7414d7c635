/*
 * Applies a finished search page to the screen. Every message first clears the searching flag and
 * hides progress, but only what 0 is handled. A non-null result is appended to the activity's
 * music list and shown with its total count, or an empty first page shows a no-results note. The
 * page size decides whether load-more stays on. A null result either shows a network toast on a
 * later page or just records an analytics failure.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.SearchResult;
import cn.zenrevik.sing.util.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 搜索结果异步回调handler
 */
class SearchResultHandler extends Handler {
    final SearchActivity activity;

    SearchResultHandler(SearchActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // This runs before the switch, so TipHandler can show tips again even after a message it
        // does not handle.
        this.activity.searching = false;
        this.activity.hideProgress();
        switch (msg.what) {
            case 0:
                SearchResult result = (SearchResult) msg.obj;
                if (result != null) {
                    MobclickAgent.onEvent(this.activity.context, "KS_SEARCH_MUSIC", "1");
                    List<Music> musicList = result.musicList;

                    //删掉FooterView（“加载更多”）
                    this.activity.listView.removeFooterView(this.activity.footerView);
                    // A null musicList ends here, with the footer already removed and
                    // onSearchComplete not called.
                    if (musicList != null) {
                        //请求第一页，返回数据为空
                        if (this.activity.pageIndex == 0 && musicList.size() == 0) {
                            //显示没有数据
                            this.activity.listView.setVisibility(View.INVISIBLE);
                            this.activity.resultInfoLayout.setVisibility(View.VISIBLE);
                            this.activity.resultInfoText.setText("很抱歉，没有找到与 \"" + this.activity.keyword + "\" 相关的结果");
                            this.activity.onSearchComplete();
                        } else {
                            //当返回数据数量不足20个，认为到达列表尾部，设置不再加载
                            if (musicList.size() < 20) {
                                // Pages are requested 20 at a time, so a short page is taken as
                                // the last one. A page of 13 sets noMoreData, while exactly 20
                                // leaves the footer ready for another page.
                                this.activity.noMoreData = true;
                                this.activity.listView.setNoDataStatus(true);
                                this.activity.listView.getFooterView().setNoMoreState();
                            } else {
                                this.activity.listView.getFooterView().setNormalState();
                            }

                            this.activity.listView.setVisibility(View.VISIBLE);
                            this.activity.resultInfoLayout.setVisibility(View.VISIBLE);
                            this.activity.resultInfoText.setText("共找到\"" + this.activity.keyword + "\"相关结果" + result.resultNum + "条");
                            //使用内存来保存
                            this.activity.musicList.addAll(musicList);
                            // The field takes whatever processMusicList returns, and that list is
                            // the one handed to the adapter.
                            this.activity.musicList = this.activity.processMusicList(this.activity.musicList);
                            this.activity.musicAdapter.setMusicList(this.activity.musicList);
                            // Load-more only notifies the adapter already on the list. A fresh
                            // search sets the adapter again, because TipHandler may have replaced
                            // it with a TipAdapter.
                            if (this.activity.loadingMore) {
                                this.activity.musicAdapter.notifyDataSetChanged();
                            } else {
                                this.activity.listView.setAdapter(this.activity.musicAdapter);
                            }
                            this.activity.onSearchComplete();
                        }
                    }
                }else{
                    // The toast branch needs both no network and a page after the first. A failed
                    // first page only logs the "0" event.
                    if (!AppContext.getNetworkHelper().isNetworkAvailable()&&(this.activity.pageIndex!=0)){
                        ToastUtils.showShortText("网络不通请，稍后再试");
                        this.activity.onSearchComplete();
                    }else {
                        //返回数据异常
                        MobclickAgent.onEvent(this.activity.context, "KS_SEARCH_MUSIC", "0");
                    }
                }
        }
    }
}
