/*
 * Holds one nearby-work list item: wid, wname and wpic, uname, and play, gift, trans, comment and
 * distance as text, plus gender as an int. The accessors only store and return values, so counts
 * and distance are never parsed or checked here. A caller that sorts by distance or adds counts
 * must convert the strings and handle null or non-numeric text itself.
 */
package cn.zenrevik.sing.bean;

public class NearWork {
	private String wid;
	private String wname;
	private String wpic;
	private String uname;
	private String play;
	private String gift;
	private String trans;
	private String comment;
	private String distance;
	private int gender;
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getWname() {
		return wname;
	}
	public void setWname(String wname) {
		this.wname = wname;
	}
	public String getWpic() {
		return wpic;
	}
	public void setWpic(String wpic) {
		this.wpic = wpic;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getPlay() {
		return play;
	}
	public void setPlay(String play) {
		this.play = play;
	}
	public String getGift() {
		return gift;
	}
	public void setGift(String gift) {
		this.gift = gift;
	}
	public String getTrans() {
		return trans;
	}
	public void setTrans(String trans) {
		this.trans = trans;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
}
