/*
 * Maps one notice-list row to an ORMLite table: annotated fields become columns, and id is the id
 * column, so saving two entries with one id targets the same row. The last four fields, fbk, fkb,
 * mtype and url, carry no @DatabaseField. They live only in memory and come back as 0 or null
 * after a load from the table.
 */
package cn.zenrevik.sing.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * A notice-list entry (comments, family and system messages), stored per owner and msgType.
 */
public class MsgListBean {
	/**
	 * id, owner and msgType have setters only. ORMLite reads and writes the fields themselves by
	 * default, so they are still stored and loaded.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String owner;
	@DatabaseField
	private String msgType;
	/**
	 * type is an int while msgType is text. They are independent fields, and setting one never
	 * changes the other.
	 */
	@DatabaseField
	private int type;
	@DatabaseField
	private String content;
	@DatabaseField
	private String wid;
	@DatabaseField
	private int num;
	@DatabaseField
	private String uid;
	/**
	 * seconds
	 */
	@DatabaseField
	private long tm;
	@DatabaseField
	private String wname;
	@DatabaseField
	private String avatar;
	@DatabaseField
	private int level;
	@DatabaseField
	private String sourceId;
	@DatabaseField
	private String nick;
	@DatabaseField
	private String gname;
	/**
	 * These fields are not annotated, so they are never written to the table; set them again after
	 * every load if a screen needs them.
	 */
	private int fbk;
	private int fkb;
	private int mtype;
	private String url;
	public void setId(String id) {
		this.id = id;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public String getWname() {
		return wname;
	}
	public void setWname(String wname) {
		this.wname = wname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public int getFbk() {
		return fbk;
	}
	public void setFbk(int fbk) {
		this.fbk = fbk;
	}
	public int getFkb() {
		return fkb;
	}
	public void setFkb(int fkb) {
		this.fkb = fkb;
	}
	public int getMtype() {
		return mtype;
	}
	public void setMtype(int mtype) {
		this.mtype = mtype;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
