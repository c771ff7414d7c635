/*
 * Holds one user in a live room: ids, nickname, photo, levels, role and other details as strings,
 * plus the care and NOSpeek flags. Levels and role stay text. newUserMoreNB converts role and
 * richlevel through LevelUtil.parseIntOrZero to decide whether another user ranks above this one.
 */
package cn.zenrevik.sing.bean.live;

import cn.zenrevik.sing.util.LevelUtil;

import java.io.Serializable;

public class LiveUser implements Serializable {
	private String id;
	private String uid;
	private String tid;
	private String sid;
	private String rid;
	private String chatid;
	private String nickname;
	private String photo;
	private String hotlevel;
	private String richlevel;
	private String role;
	private String idx;
	private String loc;
	private String songname;
	private boolean care;
	private boolean NOSpeek;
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
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getChatid() {
		return chatid;
	}
	public void setChatid(String chatid) {
		this.chatid = chatid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getHotlevel() {
		return hotlevel;
	}
	public void setHotlevel(String hotlevel) {
		this.hotlevel = hotlevel;
	}
	public String getRichlevel() {
		return richlevel;
	}
	public void setRichlevel(String richlevel) {
		this.richlevel = richlevel;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getIdx() {
		return idx;
	}
	public void setIdx(String idx) {
		this.idx = idx;
	}
	public String getLoc() {
		return loc;
	}
	public void setLoc(String loc) {
		this.loc = loc;
	}
	public String getSongname() {
		return songname;
	}
	public void setSongname(String songname) {
		this.songname = songname;
	}
	public boolean isCare() {
		return care;
	}
	public void setCare(boolean care) {
		this.care = care;
	}
	public boolean isNOSpeek() {
		return NOSpeek;
	}
	public void setNOSpeek(boolean nOSpeek) {
		NOSpeek = nOSpeek;
	}
	/**
	 * Whether other ranks above this user in a room's user list: a higher role, or the same role
	 * and a higher rich level.
	 */
	public boolean newUserMoreNB(LiveUser other) {
		// d is other's role minus this role, both converted by LevelUtil.parseIntOrZero. With
		// other's role 3 and this role 1, d is 2 and the method returns true.
		int d = LevelUtil.parseIntOrZero(other.role) - LevelUtil.parseIntOrZero(role);
		// Role decides first, and rich level only breaks a role tie. The test is strict, so equal
		// role and equal rich level give false: roles 2 and 2 with rich levels 5 and 5 return
		// false, while 6 against 5 returns true.
		return d > 0 || d == 0 && LevelUtil.parseIntOrZero(other.richlevel) > LevelUtil.parseIntOrZero(richlevel);
	}
}
