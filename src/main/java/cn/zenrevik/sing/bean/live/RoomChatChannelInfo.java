/*
 * Pairs a RoomChatChannelJoin with a RoomChatChannelLogin. Both fields are package-private, so
 * classes in this package can reach them without the getters.
 */
package cn.zenrevik.sing.bean.live;

public class RoomChatChannelInfo {

	RoomChatChannelJoin join;
	RoomChatChannelLogin login;

	public RoomChatChannelJoin getJoin() {
		return join;
	}

	public void setJoin(RoomChatChannelJoin join) {
		this.join = join;
	}

	public RoomChatChannelLogin getLogin() {
		return login;
	}

	public void setLogin(RoomChatChannelLogin login) {
		this.login = login;
	}

}
