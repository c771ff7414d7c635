/*
 * Holds ip, port and tm as strings and a nested channel object. port stays text, so any numeric
 * use needs it parsed first. channel stays null until set.
 */
package cn.zenrevik.sing.bean.live;

public class RoomChatConfigInfo {
	private String ip;
	private String port;
	private String tm;
	private RoomChatChannelInfo channel;
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public RoomChatChannelInfo getChannel() {
		return channel;
	}
	public void setChannel(RoomChatChannelInfo channel) {
		this.channel = channel;
	}
}
