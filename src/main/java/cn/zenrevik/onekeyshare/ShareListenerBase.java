/*
 * Base for Tencent SDK share callbacks: each outcome shows a toast, and only a completed share
 * calls the subclass's onShareSuccess, after the success toast.
 */
package cn.zenrevik.onekeyshare;

import cn.zenrevik.sing.util.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class ShareListenerBase implements IUiListener {
   @Override
   public void onCancel() {
      ToastUtils.showShortText("分享取消");
   }

   @Override
   public void onComplete(Object response) {
      ToastUtils.showShortText("分享成功");
      this.onShareSuccess(response);
   }

   @Override
   public void onError(UiError error) {
      ToastUtils.showShortText("分享错误：" + error.errorDetail);
   }

   protected abstract void onShareSuccess(Object response);
}
