/*
 * Handles the server reply to a work deletion request. On status 200 it removes the row from the
 * adapter, refreshes the list and marks the matching local recording as not uploaded. Any other
 * status shows the server's message. The progress dialog shown at request start is dismissed on
 * network failure and on any response that parsed as a JSON object.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.app.ProgressDialog;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class WorkDeleteCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final int position;
	final String workId;
	final ProgressDialog dialog;
	final WorkListAdapter adapter;
	
	WorkDeleteCallback(WorkListAdapter adapter, int position, String workId, ProgressDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.workId = workId;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try{
			// Only bodies starting with "{" are parsed. Anything else shows the error toast, and
			// the dialog is left up.
			if(content != null && content.startsWith("{")){
				DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
				if(bean.getStatus()==200){
					ToastUtils.showShortText("删除成功");
					// The row is removed before notifying the list so the refresh already reflects
					// the shorter list. The local record is updated last.
					adapter.removeWork(position);
					adapter.notifyDataSetChanged();
					adapter.deleteLocal(workId);
				} else {
					ToastUtils.showShortText(bean.getMsg());
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}else{
				ToastUtils.showShortText("服务器返回数据异常");
			}
		}catch(JSONException e){
			
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog must be non-null here, unlike in the dismissal paths, which check for null
		// first.
		dialog.show();
	}

}
