/*
 * Holds one comment's id, uid, name, pic and content strings, a toname and touid pair, and tm as a
 * long. The accessors store and return values unchanged, so an empty or null touid passes through
 * as given.
 */
package cn.zenrevik.sing.bean.family;

public class FamilyComment {
	private String id;
	private String uid;
	private String name;
	private String pic;
	private String content;
	/**
	 * toname and touid are set separately and nothing keeps them in step, so a caller must set
	 * both together.
	 */
	private String toname;
	private String touid;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getToname() {
		return toname;
	}
	public void setToname(String toname) {
		this.toname = toname;
	}
	public String getTouid() {
		return touid;
	}
	public void setTouid(String touid) {
		this.touid = touid;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
}
