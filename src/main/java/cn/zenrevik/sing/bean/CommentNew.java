/*
 * Plain holder of one comment's fields, all strings except tm. Each is set and read unchanged
 * through its getter and setter, and nothing is checked.
 */
package cn.zenrevik.sing.bean;

public class CommentNew {
	private String id;
	private String uid;
	private String nick;
	private String avatar;
	private String content;
	private String touid;
	private String touname;
	private String wid;
	/**
	 * seconds
	 */
	private long tm;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTouid() {
		return touid;
	}
	public void setTouid(String touid) {
		this.touid = touid;
	}
	public String getTouname() {
		return touname;
	}
	public void setTouname(String touname) {
		this.touname = touname;
	}
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	/**
	 * Because tm counts seconds, multiply it by 1000 before comparing it with
	 * System.currentTimeMillis or passing it to Date.
	 */
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
}
