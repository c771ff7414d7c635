/*
 * Five private fields with no accessors; work holds a fastjson JSON value.
 */
package cn.zenrevik.sing.bean;

import com.alibaba.fastjson.JSON;

public class ListBean {
	private String id;
	private Long tm;// 最后修改时间
	private String type;
	private String intro;
	private JSON work;
}
