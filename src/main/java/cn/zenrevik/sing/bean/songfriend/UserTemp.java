/*
 * Has the same public fields as OtherInfo minus type, accessed directly.
 */
package cn.zenrevik.sing.bean.songfriend;

public class UserTemp {
	public String uid;
	public String nick;
	public String avatar;
	public int richlevel;
	public int hotlevel;
	
}
