/*
 * Holds six plain fields: a cmd string, int status, errtype and mictime, a long systm and a
 * statusdesc string. Each getter and setter passes its value through with no conversion.
 */
package cn.zenrevik.sing.bean.live;

public class LiveDefault {

	private String cmd;
	private int status;
	private long systm;
	private String statusdesc;
	private int errtype;
	private int mictime;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getSystm() {
		return systm;
	}

	/**
	 * systm is a long here, while RoomInfo keeps a field of the same name as a String.
	 */
	public void setSystm(long systm) {
		this.systm = systm;
	}

	public String getStatusdesc() {
		return statusdesc;
	}

	/**
	 * Stored as given, while RoomInfo.setStatusdesc decodes the field of the same name.
	 */
	public void setStatusdesc(String statusdesc) {
		this.statusdesc = statusdesc;
	}

	public int getErrtype() {
		return errtype;
	}

	public void setErrtype(int errtype) {
		this.errtype = errtype;
	}

	public int getMictime() {
		return mictime;
	}

	public void setMictime(int mictime) {
		this.mictime = mictime;
	}

}
