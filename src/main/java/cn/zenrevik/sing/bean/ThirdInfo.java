/*
 * Serializable record of third-party login details; the fixed serialVersionUID keeps stored copies
 * readable across compatible changes.
 */
package cn.zenrevik.sing.bean;

import java.io.Serializable;

public class ThirdInfo implements Serializable {
	private static final long serialVersionUID = 7873471104832281456L;

	// 微博登录信息
	public String third_id; // 微博ID
	public String third_uname;// 微博用户名
	public String third_type;// 微博类型sina、sohu、qq
	public String third_headpic;// 微博头像
	public boolean third_expire;// 第三方登录信息失效
}
