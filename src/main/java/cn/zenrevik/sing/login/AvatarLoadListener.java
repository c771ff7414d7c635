/*
 * Receives the outcome of one comment row's avatar download and posts a message to the play
 * controller's handler, on success or failure alike. The message's what field is the row position
 * taken from the owning AvatarLoadTask. Start and cancel events are ignored.
 */
package cn.zenrevik.sing.login;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

class AvatarLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	
	final AvatarLoadTask parent;
	
	AvatarLoadListener(AvatarLoadTask parent) {
		
		this.parent = parent;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}

	/**
	 * A failed download still notifies the handler, so the row is processed the same way as after
	 * a successful load.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
		Message message = new Message();
		
		message.what = this.parent.position;
		
		this.parent.outer.handler.sendMessageAtTime(message, 500l);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		Message message = new Message();
		
		message.what = this.parent.position;
		
		this.parent.outer.handler.sendMessageAtTime(message, 500l);
	}
}
