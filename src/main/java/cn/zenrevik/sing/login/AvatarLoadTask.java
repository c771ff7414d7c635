/*
 * Fills one comment row. It sets the row's text from the comment content run through the emoji
 * parser, then starts an avatar download into the row's image. The download's AvatarLoadListener
 * reports the row position back to the controller's handler when the load ends.
 */
package cn.zenrevik.sing.login;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.ui.emoji.EmojiParser;
import cn.zenrevik.sing.util.ImageOptionsFactory;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class AvatarLoadTask implements Runnable {
	
	final PlayController outer;
	
	final LinearLayout layout;
	
	final CommentNew comment;
	
	/**
	 * Row index, sent as the what value of the handler message once the avatar load ends.
	 */
	final int position;
	
	AvatarLoadTask(PlayController outer, LinearLayout layout, CommentNew comment, int position) {
		
		this.outer = outer;
		
		this.layout = layout;
		
		this.comment = comment;
		
		this.position = position;
	}
    
	@Override
	public void run() {
		
		TextView contentText = (TextView) this.layout.findViewById(R.id.content);
		
		ImageView avatarImage = (ImageView) this.layout.findViewById(R.id.uimg);
		
		contentText.setText(EmojiParser.getInstance(this.outer.activity).parse(this.comment.getContent()));
		
		String avatarUrl = this.comment.getAvatar();
		
		// The avatar URL is rewritten for size 's', and the commenter's uid is also passed to the
		// helper.
		String url = UrlUtils.withImageSizeUnlessPrefix(avatarUrl, 's', this.comment.getUid());
		
		ImageLoader.getInstance().displayImage(url, 
				  avatarImage, 
				  ImageOptionsFactory.createDefaultImageOptions(), 
				  new AvatarLoadListener(this));
	}
}
