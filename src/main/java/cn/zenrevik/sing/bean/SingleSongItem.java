/*
 * Holds one list item: an int wid plus uid, name, pic, level, num and badge as strings. wid is
 * numeric while the other ids and counts are text, so a caller comparing wid with a string id must
 * convert one side first. The accessors do no checking, and null passes through.
 */
package cn.zenrevik.sing.bean;

public class SingleSongItem {
	private int wid;
	private String uid;
	private String name;
	private String pic;
	private String level;
	private String num;
	private String badge;
	public int getWid() {
		return wid;
	}
	public void setWid(int wid) {
		this.wid = wid;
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
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getBadge() {
		return badge;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
}
