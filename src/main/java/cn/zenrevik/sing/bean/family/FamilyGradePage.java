/*
 * Holds a family grade snapshot: current level and nick, the next level's nick, and two int
 * counters, leave and totalleave, all stored and returned unchanged.
 */
package cn.zenrevik.sing.bean.family;

public class FamilyGradePage {
	private int leave;
	private int level;
	private String nick;
	private String nextnick;//下一等级昵称
	/**
	 * leave and totalleave are independent fields; nothing here keeps leave at or below
	 * totalleave.
	 */
	private int totalleave;
	public String getNextnick() {
		return nextnick;
	}
	public void setNextnick(String nextnick) {
		this.nextnick = nextnick;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public int getLeave() {
		return leave;
	}
	public void setLeave(int leave) {
		this.leave = leave;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getTotalleave() {
		return totalleave;
	}
	public void setTotalleave(int totalleave) {
		this.totalleave = totalleave;
	}
	
}
