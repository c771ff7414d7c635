/*
 * Holds one task as tid, title, context, coin and status, all strings. coin and status stay text,
 * so any arithmetic on coin or comparison of status values needs the caller to parse and
 * null-check them first.
 */
package cn.zenrevik.sing.bean;

public class TaskBean {
	private String tid;
	private String title;
	private String context;
	private String coin;
	private String status;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getCoin() {
		return coin;
	}
	public void setCoin(String coin) {
		this.coin = coin;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
