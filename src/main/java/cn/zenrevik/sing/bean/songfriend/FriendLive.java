/*
 * Holds public fields that callers read and write directly, with no accessors: ids, type, tm, text
 * fields, and nested WorkInfo, UserTemp and OtherInfo objects.
 */
package cn.zenrevik.sing.bean.songfriend;

public class FriendLive {
	/**动态id*/
	public int id;     
	public int type;
	public long tm;
	/**介绍*/
	public String intro;
	public int isrec;
	public WorkInfo work;
	/**用户信息*/
	public UserTemp user;
	/**其他信息*/
	public OtherInfo other;
	public String msg;
	/**评论*/
	public String comment;
	public int status;
	@Override
	public String toString() {
		// Leaves out msg and status, so two objects that differ only in those fields print the
		// same.
		return "FriendLive [id=" + id + ", type=" + type + ", tm=" + tm
				+ ", intro=" + intro + ", comment=" + comment + ", isrec="
				+ isrec + ", work=" + work + ", user=" + user + ", other="
				+ other + "]";
	}
	
}
