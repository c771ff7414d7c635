/*
 * Holds a chatname and sig as strings; the setters store values unchanged, with no null or empty
 * check.
 */
package cn.zenrevik.sing.bean.live;

public class RoomChatChannelLogin {
	private String chatname;
	private String sig;
	public String getChatname() {
		return chatname;
	}
	public void setChatname(String chatname) {
		this.chatname = chatname;
	}
	public String getSig() {
		return sig;
	}
	public void setSig(String sig) {
		this.sig = sig;
	}
}
