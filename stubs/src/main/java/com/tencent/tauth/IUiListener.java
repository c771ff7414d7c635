// Stand-in for Tencent's QQ SDK IUiListener: the callback of a QQ or QZone share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
