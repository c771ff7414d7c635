/*
 * Maps one chat message to an ORMLite table. Each @DatabaseField becomes a column, and msgId is
 * the id column, so two entries with the same msgId refer to one row. The accessors only store and
 * return values; read state, direction and status are plain fields that the caller sets.
 */
package cn.zenrevik.sing.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * A private chat message, stored per owner (the logged-in uid).
 */
public class MessageEntry {
	/**
	 * ORMLite reads and writes annotated fields directly by default, so owner and isReaded are
	 * stored and loaded even though this class has no getter for them.
	 */
	@DatabaseField(id = true)
	private String msgId;
	@DatabaseField
	private String owner;
	/**
	 * The other party's uid.
	 */
	@DatabaseField
	private String type;
	/**
	 * seconds
	 */
	@DatabaseField
	private long timestamp;
	@DatabaseField
	private String content;
	@DatabaseField
	private boolean isReaded;
	@DatabaseField
	private boolean comeMsg;
	@DatabaseField
	private String name;
	@DatabaseField
	private String icon;
	@DatabaseField
	private int messageStatus;
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	public boolean isComeMsg() {
		return comeMsg;
	}
	public void setComeMsg(boolean comeMsg) {
		this.comeMsg = comeMsg;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getMessageStatus() {
		return messageStatus;
	}
	public void setMessageStatus(int messageStatus) {
		this.messageStatus = messageStatus;
	}
}
