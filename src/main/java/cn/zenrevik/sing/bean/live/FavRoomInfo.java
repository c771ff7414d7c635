/*
 * Holds one serializable record of string fields whose identity is rid alone. The rname, name and
 * logo setters store what UrlUtils.urlDecode returns rather than the raw argument. Every other
 * setter stores its argument as given.
 */
package cn.zenrevik.sing.bean.live;

import cn.zenrevik.sing.util.UrlUtils;

import java.io.Serializable;

public class FavRoomInfo implements Serializable {

	/**
	 * Changing this value stops instances serialized under the old value from being read back.
	 */
	private static final long serialVersionUID = -5869497701801281532L;
	private String rid;
	private String rname;
	private String name;
	private String logo;
	private String maxcnt; // 容量
	private String onlinecnt; // 在线人数
	private String level; // 等级
	/**
	 * Starts as an empty string, not null, so getCollectionstatus returns non-null until a setter
	 * passes null.
	 */
	private String collectionstatus = "";
	private String secret;

	public String getCollectionstatus() {
		return collectionstatus;
	}

	public void setCollectionstatus(String collectionstatus) {
		this.collectionstatus = collectionstatus;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = UrlUtils.urlDecode(rname);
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

	public String getMaxcnt() {
		return maxcnt;
	}

	public void setMaxcnt(String maxcnt) {
		this.maxcnt = maxcnt;
	}

	public String getOnlinecnt() {
		return onlinecnt;
	}

	public void setOnlinecnt(String onlinecnt) {
		this.onlinecnt = onlinecnt;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Compares rid only, so records with rid "12" but different names are equal, and List
	 * contains, indexOf or remove match entries by rid. A null argument, an object of another
	 * class, or a null rid on the argument throws inside the try, and the method returns false.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			FavRoomInfo t = (FavRoomInfo) o;
			return t.getRid().equals(getRid());
		} catch (Exception e) {
		}
		return false;
	}
}
