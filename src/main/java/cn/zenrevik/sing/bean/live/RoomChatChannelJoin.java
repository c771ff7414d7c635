/*
 * Holds a channel id and sig as strings, stored and returned unchanged by plain accessors.
 */
package cn.zenrevik.sing.bean.live;

public class RoomChatChannelJoin {
	private String id;
	private String sig;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSig() {
		return sig;
	}
	public void setSig(String sig) {
		this.sig = sig;
	}
}
