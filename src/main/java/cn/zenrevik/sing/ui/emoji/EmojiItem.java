/*
 * Holds one emoji cell's drawable resource id and text; EmojiAdapter blanks cells with empty text,
 * except the delete drawable.
 */
package cn.zenrevik.sing.ui.emoji;

public class EmojiItem {
	private int resId;
	private String text;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

    private String path;
    public void setPath(String path)
    {
        this.path = path;
    }
}
