/*
 * Holds url, tm, md5 and songid as strings, stored and returned unchanged. tm is text, so any time
 * arithmetic needs parsing first.
 */
package cn.zenrevik.sing.bean.live;

public class LiveRtmpInfo {
	private String url;
	private String tm;
	private String md5;
	private String songid;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getSongid() {
		return songid;
	}
	public void setSongid(String songid) {
		this.songid = songid;
	}
}
