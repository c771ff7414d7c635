package cn.zenrevik.sing.ui.activities.songset;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.c.b_2;
import com.c.a.b.f.d;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends d {
	static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// fade in only the first time an image is shown
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				b_2.a(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
