/*
 * Gathers status fields (cmd, status, statusdesc, errtype, systm), naming fields, string flags
 * such as mute, role and fav, and nested LiveRtmpInfo, MicInfo and RoomChatConfigInfo objects. It
 * also holds three lists, of FavRoomInfo and LiveUser. The msg, statusdesc, roomname, name and
 * logo setters store what UrlUtils.urlDecode returns; every other setter stores its argument as
 * given.
 */
package cn.zenrevik.sing.bean.live;

import cn.zenrevik.sing.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo {
	private String cmd;
	private int status;
	private String statusdesc;
	private int errtype;
	private String roomname;
	private String name;
	private String logo;
	/**
	 * Kept as a String here, unlike the long systm in LiveDefault.
	 */
	private String systm;

	private String mute;
	private String role;
	/**
	 * Starts as an empty string rather than null, so getFav returns non-null until a setter passes
	 * null.
	 */
	private String fav = "";
	private String msg;

	private LiveRtmpInfo live;

	private String chatid;
	private String pwd;
	private MicInfo micinfo;

	private RoomChatConfigInfo chatroom;

	/**
	 * The three lists start empty, so their getters return non-null lists unless a setter passes
	 * null. The getters hand back the list itself, so items added through them change this object.
	 * Because FavRoomInfo.equals compares rid only, contains or remove on favroomlist match
	 * entries by rid.
	 */
	private List<FavRoomInfo> favroomlist = new ArrayList<FavRoomInfo>();
	private List<LiveUser> admin = new ArrayList<LiveUser>();
	private List<LiveUser> miclist = new ArrayList<LiveUser>();
	private LiveUser user;
	/**
	 * Both ints read 0 until set.
	 */
	private int time_on_mic;
	private int lastmic;

	public int getErrtype() {
		return errtype;
	}

	public void setErrtype(int errtype) {
		this.errtype = errtype;
	}

	public LiveRtmpInfo getLive() {
		return live;
	}

	public void setLive(LiveRtmpInfo live) {
		this.live = live;
	}

	public List<LiveUser> getMiclist() {
		return miclist;
	}

	public void setMiclist(List<LiveUser> miclist) {
		// Replaces the list reference outright; a null argument makes getMiclist return null.
		this.miclist = miclist;
	}

	public LiveUser getUser() {
		return user;
	}

	public void setUser(LiveUser user) {
		this.user = user;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSystm() {
		return systm;
	}

	public void setSystm(String systm) {
		this.systm = systm;
	}

	public MicInfo getMicinfo() {
		return micinfo;
	}

	public void setMicinfo(MicInfo micinfo) {
		this.micinfo = micinfo;
	}

	public List<FavRoomInfo> getFavroomlist() {
		return favroomlist;
	}

	public void setFavroomlist(List<FavRoomInfo> favroomlist) {
		this.favroomlist = favroomlist;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getChatid() {
		return chatid;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getMute() {
		return mute;
	}

	public void setMute(String mute) {
		this.mute = mute;
	}

	public String getFav() {
		return fav;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = UrlUtils.urlDecode(msg);
	}

	public RoomChatConfigInfo getChatroom() {
		return chatroom;
	}

	public void setChatroom(RoomChatConfigInfo chatroom) {
		this.chatroom = chatroom;
	}

	public String getStatusdesc() {
		return statusdesc;
	}

	public void setStatusdesc(String statusdesc) {
		// Decodes before storing, unlike LiveDefault.setStatusdesc.
		this.statusdesc = UrlUtils.urlDecode(statusdesc);
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = UrlUtils.urlDecode(roomname);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = UrlUtils.urlDecode(name);
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = UrlUtils.urlDecode(logo);
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public List<LiveUser> getAdmin() {
		return admin;
	}

	public void setAdmin(List<LiveUser> admin) {
		this.admin = admin;
	}

	public int getTime_on_mic() {
		return time_on_mic;
	}

	public void setTime_on_mic(int time_on_mic) {
		this.time_on_mic = time_on_mic;
	}

	public int getLastmic() {
		return lastmic;
	}

	public void setLastmic(int lastmic) {
		this.lastmic = lastmic;
	}

}
