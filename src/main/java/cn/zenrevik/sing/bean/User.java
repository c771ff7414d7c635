/*
 * Holds user data in public fields that are read and written directly, with no accessors or
 * checks. Levels, counts and flags are strings, while regtm, fc and source are numeric.
 */
package cn.zenrevik.sing.bean;

import java.io.Serializable;

/**
 * The logged-in user (kept in Persistence) or a user shown in a list. Filled by the user
 * parsers, or by fastjson from the same key names.
 */
public class User implements Serializable {
	/**
	 * Fixed at 1 so serialized User objects still read back after compatible changes such as added
	 * fields. Changing the value makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	public String uid;
	public String sid;
	public String uname;
	public String name;
	public String nickname;
	public String headUrl;
	public String pic;
	public String gender;
	public String birthday;
	public String constellation;
	public String signature;
	public String resident_city;
	public String richLevel;
	public String hotLevel;
	public String provinceID;
	public String provinceName;
	public String familyId;
	public String familyrole;
	public String FM_BADGE;
	public String FM_ID;
	public String FM_NAME;
	public String fanscot;
	public String attscot;
	public String workscot;
	public String state;
	public String two_pic;
	public long regtm;
	public long fc;
	/** Login source: 1 own account, 2 and 3 third-party sign-in. */
	public int source;
	public String lev;
	public String vip_lev;
	public String vip_type;
	public String vip_expire;
	public String dcinfo;
	public String next_avail_date;
	public String mp3;
	public String ape;
	public String mkv;
	public String multi_dev;
	public String multi_devir;
}
