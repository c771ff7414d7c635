/*
 * Handles the request for family messages: loading shows on start, and when the reply arrives the
 * indicators are hidden and the fragment reloads its local messages whatever the outcome. Parsed
 * messages are first appended to the fragment's list and then saved under type 7 after that
 * reload. A parse error also shows a toast.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.parser.MsgListParser;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class FamilyMsgResponseHandler extends AsyncHttpResponseHandler {
    final MsgFamilyFragment fragment;

    FamilyMsgResponseHandler(MsgFamilyFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
        fragment.hideAll();

        MsgListParser parser = new MsgListParser();
		try {
            List<MsgListBean> list = parser.parseMsgListWithActions(content);
			if (list != null && list.size() > 0) {
                fragment.messageList.addAll(list);
                // The reload runs before saveFiltered stores the new messages.
                fragment.loadLocalMessages();
                //缓存
                fragment.messageManager.saveFiltered(list, "7");
			} else {
                fragment.loadLocalMessages();
			}
		} catch (JSONException e) {
			e.printStackTrace();
            fragment.loadLocalMessages();
            ToastUtils.showLongRes(R.string.message_parse_error);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		
        fragment.hideAll();
        fragment.loadLocalMessages();
	}

	@Override
	public void onStart() {
        fragment.showLoading();

		super.onStart();
	}

}
