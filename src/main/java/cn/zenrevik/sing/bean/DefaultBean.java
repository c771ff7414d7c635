/*
 * Plain holder of the common reply. Every field is set and read unchanged, and the JSON-text
 * fields are not parsed here.
 */
package cn.zenrevik.sing.bean;

/**
 * Common server reply: status and msg, plus the fields some replies add. Nested lists and
 * objects (list, myfamily, ...) arrive as JSON text for a second parse.
 */
public class DefaultBean {
	/**
	 * An int that is never set reads 0, so an unset status cannot be told apart from a status of
	 * 0.
	 */
	private int status;
	private String msg;
	private String list;
	/**
	 * tm is kept as text here, unlike the long tm of CommentNew.
	 */
	private String tm;
	private int sum;
	private int totalPage;
	private String id;
	private int permission;
	private String myfamily;
	private String nowlist;
	private String tomlist;
	private String reclist;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Null until setList is called, so check it before the second parse.
	 */
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
	}
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getPermission() {
		return permission;
	}
	public void setPermission(int permission) {
		this.permission = permission;
	}
	public String getMyfamily() {
		return myfamily;
	}
	public void setMyfamily(String myfamily) {
		this.myfamily = myfamily;
	}
	public String getNowlist() {
		return nowlist;
	}
	public void setNowlist(String nowlist) {
		this.nowlist = nowlist;
	}
	public String getTomlist() {
		return tomlist;
	}
	public void setTomlist(String tomlist) {
		this.tomlist = tomlist;
	}
	public String getReclist() {
		return reclist;
	}
	public void setReclist(String reclist) {
		this.reclist = reclist;
	}
}
