/*
 * Describes one game entry: display text, a link, an attach string, an int type and an int status.
 * The fields are only stored and returned, with no checking of link or range.
 */
package cn.zenrevik.sing.bean;

public class GameBean {
	private String text;
	private String link;
	private String attach;
	/**
	 * 0 opens link in a browser, 1 in GameDetailActivity.
	 */
	private int type;
	private int status;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
