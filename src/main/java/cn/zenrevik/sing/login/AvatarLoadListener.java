package cn.zenrevik.sing.login;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

/**
 * Both three-argument overloads send the same message, so the receiver sees one outcome. The
 * two-argument overloads do nothing.
 */
class AvatarLoadListener implements com.c.a.b.f.a_2 {
	
	final AvatarLoadTask parent;
	
	AvatarLoadListener(AvatarLoadTask parent) {
		
		this.parent = parent;
	}
	
	@Override
	public void a(String imageUri, View view) {}

	@Override
	public void b(String imageUri, View view) {}

	@Override
	public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
		
		// A new Message is built on each call, and its what is the row position taken from the
		// parent task.
		Message message = new Message();
		
		message.what = this.parent.position;
		
		this.parent.outer.handler.sendMessageAtTime(message, 500l);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		
		Message message = new Message();
		
		message.what = this.parent.position;
		
		this.parent.outer.handler.sendMessageAtTime(message, 500l);
	}
}
