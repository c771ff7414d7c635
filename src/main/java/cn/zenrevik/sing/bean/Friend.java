/*
 * Public-field record whose toString prints every field, placing isPayAtt last rather than in
 * declaration order.
 */
package cn.zenrevik.sing.bean;

public class Friend {
	public String name;
	public int richLevel;
	public int hotLevel;
	public int isPayAtt;
	public String pic;
	public String uid;
	public String nickName;
	public String fans;

	@Override
	public String toString() {
		// Null String fields print as "null" through string concatenation.
		return "Friend [name=" + name + ", richLevel=" + richLevel
				+ ", hotLevel=" + hotLevel + ", pic=" + pic + ", uid=" + uid
				+ ", nickName=" + nickName + ", fans=" + fans + ", isPayAtt="
				+ isPayAtt + "]";
	}
}
