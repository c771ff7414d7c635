/*
 * Groups five pic strings, a song name and id, an idx string, and nested LiveUser and LiveRtmpInfo
 * objects. The five pic setters and setSongname store what UrlUtils.urlDecode returns. songid,
 * idx, user and live are stored as given.
 */
package cn.zenrevik.sing.bean.live;

import cn.zenrevik.sing.util.UrlUtils;

/**
 * 包含歌曲的基本相关信息,包括上麦人的歌曲，歌手信息，图片，流地址等
 * 
 */
public class MicInfo {
	private String pic0;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String songname;
	private String songid;

	/**
	 * Kept as a String and not decoded.
	 */
	private String idx;
	/**
	 * Held by reference, so changes made through the object returned by getUser show up here.
	 */
	private LiveUser user;
	private LiveRtmpInfo live;

	public String getPic0() {
		return pic0;
	}

	public void setPic0(String pic0) {
		this.pic0 = UrlUtils.urlDecode(pic0);
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = UrlUtils.urlDecode(pic1);
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = UrlUtils.urlDecode(pic2);
	}

	public String getPic3() {
		return pic3;
	}

	public void setPic3(String pic3) {
		this.pic3 = UrlUtils.urlDecode(pic3);
	}

	public String getPic4() {
		return pic4;
	}

	public void setPic4(String pic4) {
		this.pic4 = UrlUtils.urlDecode(pic4);
	}

	public String getSongname() {
		return songname;
	}

	public void setSongname(String songname) {
		this.songname = UrlUtils.urlDecode(songname);
	}

	public String getSongid() {
		return songid;
	}

	public void setSongid(String songid) {
		this.songid = songid;
	}

	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public LiveUser getUser() {
		return user;
	}

	public void setUser(LiveUser user) {
		this.user = user;
	}

	public LiveRtmpInfo getLive() {
		return live;
	}

	public void setLive(LiveRtmpInfo live) {
		this.live = live;
	}

}
