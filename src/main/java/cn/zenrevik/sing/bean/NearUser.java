/*
 * Private-field holder where setNick and setPic pass their input through UrlUtils.urlDecode before
 * storing, while every other setter stores its value unchanged.
 */
package cn.zenrevik.sing.bean;

import cn.zenrevik.sing.util.UrlUtils;

public class NearUser {
	private String uid;
	private int gender;
	private String nick;
	private String pic;
	private String hotlevel;
	private String richlevel;
	/**
	 * Kept as a String, so numeric sorting or comparison needs parsing first.
	 */
	private String distance;
	private int attType;
	
	
	
	public int getAttType() {
		return attType;
	}

	public void setAttType(int attType) {
		this.attType = attType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		// Decoding runs on every set, so a value read back from getNick and set again goes through
		// urlDecode a second time.
		this.nick = UrlUtils.urlDecode(nick);
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = UrlUtils.urlDecode(pic);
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
