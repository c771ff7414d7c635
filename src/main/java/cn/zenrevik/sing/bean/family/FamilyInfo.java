/*
 * Serializable family record. The setters for name, badge, pic, levelnick and intro run input
 * through UrlUtils.urlDecode, so their getters return the processed text, while the other fields
 * are stored unchanged. Counts appear twice: memberCnt, WealthCnt and workCnt as Strings, and
 * membercnt, wealthcnt and workcnt as ints. Each has its own accessors and none is synced with its
 * twin. Fields are declared between the methods, so the full state is spread through the class.
 */
package cn.zenrevik.sing.bean.family;

import cn.zenrevik.sing.util.UrlUtils;

import java.io.Serializable;

public class FamilyInfo implements Serializable {

	/**
	 * Fixed at 101, so serialized copies stay readable only while field changes remain compatible.
	 */
	private static final long serialVersionUID = 101L;
	//家族名称
	private String name;
	//家族徽
	private String badge;
	//家族标识
	private String pic;
	//创建时间
	private String createTm;
	private String id;
	private String memberCnt;
	public String getMemberCnt() {
		return memberCnt;
	}
	public void setMemberCnt(String memberCnt) {
		this.memberCnt = memberCnt;
	}
	/**
	 * WealthCnt is read by getWealthCnt, while the int wealthcnt is a different field read by
	 * getWealthcnt; the names differ only in case.
	 */
	private String WealthCnt;
	private String workCnt;
	public String getWealthCnt() {
		return WealthCnt;
	}
	public void setWealthCnt(String wealthCnt) {
		this.WealthCnt = wealthCnt;
	}
	public String getWorkCnt() {
		return workCnt;
	}
	public void setWorkCnt(String workCnt) {
		this.workCnt = workCnt;
	}
	public String getCreateTm() {
		return createTm;
	}
	public void setCreateTm(String createTm) {
		this.createTm = createTm;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = UrlUtils.urlDecode(name);
	}
	public String getBadge() {
		return badge;
	}
	public void setBadge(String badge) {
		this.badge = UrlUtils.urlDecode(badge);
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = UrlUtils.urlDecode(pic);
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getLevelnick() {
		return levelnick;
	}
	public void setLevelnick(String levelnick) {
		this.levelnick = UrlUtils.urlDecode(levelnick);
	}
	/**
	 * getWorkcnt and getWorkCnt differ only in case and return different fields: the int workcnt
	 * and the String workCnt.
	 */
	public int getWorkcnt() {
		return workcnt;
	}
	public void setWorkcnt(int workcnt) {
		this.workcnt = workcnt;
	}
	public int getMembercnt() {
		return membercnt;
	}
	public void setMembercnt(int membercnt) {
		this.membercnt = membercnt;
	}
	public int getWealthcnt() {
		return wealthcnt;
	}
	public void setWealthcnt(int wealthcnt) {
		this.wealthcnt = wealthcnt;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	//家族等级
	private int level;
	private String levelnick;
	private int workcnt;
	private int membercnt;
	private int wealthcnt;
	/**
	 * tm is a long held alongside createTm as a String; nothing here keeps the two consistent.
	 */
	private long tm;
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = UrlUtils.urlDecode(intro);
	}
	private String intro;
	private String member;
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * status reads 0 and uid reads null until set.
	 */
	private int status;
	private String uid;
}
