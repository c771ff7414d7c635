/*
 * Handles the claim reply. Text that is not a JSON object is ignored. Otherwise it is parsed into
 * a DefaultBean, and its status decides between marking the task claimed and showing the message
 * in a dialog.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class TaskResponseCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TaskClickListener clickListener;

    TaskResponseCallback(TaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String response) {

        // Non-object text is dropped before parsing, with no message to the user.
        if (!UrlUtils.isJsonObject(response)) {
            return;
        }
        try {
            DefaultBean bean = JSON.parseObject(response, DefaultBean.class);
            // A null bean is ignored.
            if (bean != null) {
                int status = bean.getStatus();
                String msg = bean.getMsg();
                // Status 200 marks the task and its button as claimed and toasts msg. Any other
                // status shows msg in a dialog.
                if (status == 200) {
                    // Updating the bean makes later rebinds of this row show it as claimed even
                    // when its button is not on screen now.
                    clickListener.task.setStatus("2");
                    TextView textView =
                            (TextView) clickListener.adapter.listView.findViewWithTag("btn_task_" + clickListener.position);
                    if (textView != null) {
                        textView.setEnabled(false);
                        textView.setText("已领取");
                    }
                    ToastUtils.showLongText(msg);
                } else {
                    DialogUtils.showMessageDialog(clickListener.adapter.context, msg);
                }
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the user sees nothing.
            e.printStackTrace();
        }
    }
}
