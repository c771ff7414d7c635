/*
 * Plain data holder of fifteen private fields, each with a getter/setter pair that copies the
 * value unchanged. Lower-case and upper-case fields exist side by side, such as gname and
 * GIFT_NAME or gid and ID. No accessor links one field to the other, so setting one leaves its
 * counterpart untouched.
 */
package cn.zenrevik.sing.bean;

public class GiftBean {
	private String gimg;
	/**
	 * Int fields default to 0, so an unset value reads the same as a real zero.
	 */
	private int FAN_KB;
	private int FAN_BK;
	private int KB_VALUE;
	private int SORT;
	private int WEALTH_VALUE;
	private String GIFT_NAME;
	private int POPULAR_POINT;
	private int ID;
	/**
	 * Kept as an int rather than a boolean; the setter stores any value with no 0/1 check.
	 */
	private int IS_LUXURYBI;
	private int GLIMIT;
	private int DAYS;
	private String gname;
	private int n;
	/**
	 * String fields gimg, gname and GIFT_NAME start null until set.
	 */
	private int gid;
	
	
	public String getGimg() {
		return gimg;
	}

	public void setGimg(String gimg) {
		this.gimg = gimg;
	}


	public int getFAN_KB() {
		return FAN_KB;
	}

	public void setFAN_KB(int value) {
		this.FAN_KB = value;
	}

	public int getFAN_BK() {
		return FAN_BK;
	}

	public void setFAN_BK(int value) {
		this.FAN_BK = value;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public int getN() {
		return n;
	}

	public void setN(int n) {
		this.n = n;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getKB_VALUE() {
		return KB_VALUE;
	}

	public void setKB_VALUE(int value) {
		this.KB_VALUE = value;
	}

	public int getSORT() {
		return SORT;
	}

	public void setSORT(int value) {
		this.SORT = value;
	}

	public int getWEALTH_VALUE() {
		return WEALTH_VALUE;
	}

	public void setWEALTH_VALUE(int value) {
		this.WEALTH_VALUE = value;
	}

	public String getGIFT_NAME() {
		return GIFT_NAME;
	}

	public void setGIFT_NAME(String value) {
		this.GIFT_NAME = value;
	}

	public int getPOPULAR_POINT() {
		return POPULAR_POINT;
	}

	public void setPOPULAR_POINT(int value) {
		this.POPULAR_POINT = value;
	}

	public int getID() {
		return ID;
	}

	public void setID(int value) {
		this.ID = value;
	}

	public int getIS_LUXURYBI() {
		return IS_LUXURYBI;
	}

	public void setIS_LUXURYBI(int value) {
		this.IS_LUXURYBI = value;
	}

	public int getGLIMIT() {
		return GLIMIT;
	}

	public void setGLIMIT(int value) {
		this.GLIMIT = value;
	}

	public int getDAYS() {
		return DAYS;
	}

	public void setDAYS(int value) {
		this.DAYS = value;
	}
}
