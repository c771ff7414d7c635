/*
 * Handles the game list request for GameNowAndOverFragment. It ends the pull-to-refresh, parses
 * the body into fragment.gameBeans and binds a new GameListAdapter. A malformed body or an empty
 * list shows an error message instead.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.parser.GameListParser;
import cn.zenrevik.sing.ui.adapter.GameListAdapter;

import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GameListCallback extends AsyncHttpResponseHandler {
    final GameNowAndOverFragment fragment;

    GameListCallback( GameNowAndOverFragment fragment ) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess( String content ) {
        super.onSuccess(content);
        // stopRefresh(true) and hideAll() run before the body is inspected, so they happen on
        // every success, including the error branches below.
        fragment.stopRefresh(true);
        fragment.hideAll();
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                // A detached fragment has no activity to build the adapter with, so the parsed
                // result is dropped.
                if (fragment.getActivity() != null) {
                    fragment.gameBeans = new GameListParser().parseGames(content);
                    if (fragment.gameBeans != null && fragment.gameBeans.size() > 0) {
                        // The adapter is created on the first non-empty result. Later results
                        // replace it with an adapter over the new list.
                        if (fragment.adapter == null) {
                            fragment.adapter =
                                    new GameListAdapter(fragment.getActivity(), fragment.gameBeans);
                            fragment.listView.setAdapter(fragment.adapter);
                        } else {
                            fragment.adapter =
                                    new GameListAdapter(fragment.getActivity(), fragment.gameBeans);
                            fragment.listView.setAdapter(fragment.adapter);
                        }
                    } else {
                        fragment.showError("敬请期待！");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fragment.showError("数据异常，请重试");
        }
    }

    @Override
    public void onStart() {
        // The loading view is shown only when no rows are displayed, so a refresh over an existing
        // list keeps the list on screen.
        if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            fragment.showLoading();
        }
    }

    @Override
    public void onFailure( Throwable error, String content ) {
        fragment.stopRefresh(false);
        // Likewise, the error icon only replaces an empty list; a failed refresh leaves the
        // existing rows visible.
        if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            fragment.showErrorIcon();
        }

    }
}
