/*
 * Holds one notice as id, tital and content strings, with plain accessors that store and return
 * values unchanged, null included.
 */
package cn.zenrevik.sing.bean;

public class Inform {
	private String id;
	private String tital;
	private String content;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTital() {
		return tital;
	}
	public void setTital(String tital) {
		this.tital = tital;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
