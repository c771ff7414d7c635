/*
 * Public-field holder of login response values, all Strings except thirdInfoList, an ArrayList of
 * ThirdInfo, and every field starts null.
 */
package cn.zenrevik.sing.bean;

import java.util.ArrayList;

public class LoginResult {

	/* success */
	public String uid;
	public String sid;
	/* error */
	public String errMsg;

	public String nickname;
	public String headpic;
	/**
	 * May stay null, so check it before iterating.
	 */
	public ArrayList<ThirdInfo> thirdInfoList;
	public String kuwo_uid;
	public String kuwo_username;
	public String vip;
	public String b;
	public String birthday;// 生日
	public String resident_city;// 居住城市
	public String birth_city;// 出生城市
	public String third;
	public String sex;

	public String result;
	public String reason;
	public String kwpwd;
}
