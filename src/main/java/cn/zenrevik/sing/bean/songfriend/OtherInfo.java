/*
 * Holds public uid, nick and avatar strings plus int type, richlevel and hotlevel, read and
 * written directly.
 */
package cn.zenrevik.sing.bean.songfriend;

public class OtherInfo {
	public String uid;
	public String nick;
	public String avatar;
	public int type;
	public int richlevel;
	public int hotlevel;

}
