/*
 * Holds one focus entry's text, link and attach strings. These are GameBean's first three fields,
 * without its type or status.
 */
package cn.zenrevik.sing.bean;

public class SongsetFocus {
	private String text;
	private String link;
	private String attach;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getAttach() {
		return attach;
	}
	public void setAttach(String attach) {
		this.attach = attach;
	}
}
