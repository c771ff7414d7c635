/*
 * Serializable public-field data for one user: profile strings, int counts and a MyHomeKge list.
 */
package cn.zenrevik.sing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 用户主页实体
 *
 */

public class UserHomeData implements Serializable {
	
	private static final long serialVersionUID = -2056613418548136500L;

	public String result;
	public int total_pn;
	public String uname;
	public String userpic;//没有处理
	public String uid;
	public int fans;
	public int fav;
	public String birth_city;
	public String resident_city;
	public int hascare;
	public String age;
	
	/**
	 * Serializing this object also needs the List implementation and every MyHomeKge item to be
	 * Serializable.
	 */
	public List<MyHomeKge> kgeList;//用户K歌数据
	
}
