/*
 * Holds the detail of one work: id, title, intro, pic and url as text, and tm as a long. ismv and
 * the gift, play, trans, comment and mycost counts are ints, and hotfans is a list of VIPUser
 * entries. The accessors store and return values unchanged.
 */
package cn.zenrevik.sing.bean;

import java.util.List;

public class WorkDetailInfo {
	private String id;
	private String title;
	private String intro;
	private String pic;
	private String url;
	private long tm;
	private int ismv;
	private int gift;
	private int play;
	private int trans;
	private int comment;
	private int mycost;
	/**
	 * The list is kept by reference, not copied, and stays null until set. Callers must check for
	 * null before iterating, and changes made to the passed list show through getHotfans.
	 */
	private List<VIPUser> hotfans;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public int getIsmv() {
		return ismv;
	}
	public void setIsmv(int ismv) {
		this.ismv = ismv;
	}
	public int getGift() {
		return gift;
	}
	public void setGift(int gift) {
		this.gift = gift;
	}
	public int getPlay() {
		return play;
	}
	public void setPlay(int play) {
		this.play = play;
	}
	public int getTrans() {
		return trans;
	}
	public void setTrans(int trans) {
		this.trans = trans;
	}
	public int getComment() {
		return comment;
	}
	public void setComment(int comment) {
		this.comment = comment;
	}
	public int getMycost() {
		return mycost;
	}
	public void setMycost(int mycost) {
		this.mycost = mycost;
	}
	public List<VIPUser> getHotfans() {
		return hotfans;
	}
	public void setHotfans(List<VIPUser> hotfans) {
		this.hotfans = hotfans;
	}
}
