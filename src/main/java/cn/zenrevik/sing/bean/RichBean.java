/*
 * Mutable holder for one user row with ranking, family (FM_*, fmlname, fmlel), pm and uid values.
 * Each getter returns its private field and each setter stores its argument unchanged. Nothing is
 * validated or decoded here, unlike SuperStar, whose getters decode some fields on read.
 */
package cn.zenrevik.sing.bean;

public class RichBean {
	/**
	 * The total is kept as a String, so numeric sorting or arithmetic must parse it first; "90"
	 * sorts after "100" as text.
	 */
	private String PH_TOTAL;//财富排行
	private String USER_ID;
	private String USER_NAME;
	private String RANK_NAME;//排名
	private String HEAD_PIC_PATH;
	private String HOT_NAME;
	private String FM_BADGE;
	
	private String FM_ID;
	private String SORT;
	private String VS_COUNT;
	private String fmlname;
	/**
	 * fmlel is the only int field, so it reads 0 when never set, while every String field reads
	 * null.
	 */
	private int fmlel;
	
	private String pm;
	public String getPH_TOTAL() {
		return PH_TOTAL;
	}
	public void setPH_TOTAL(String pHTOTAL) {
		PH_TOTAL = pHTOTAL;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSERID) {
		USER_ID = uSERID;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSERNAME) {
		USER_NAME = uSERNAME;
	}
	public String getRANK_NAME() {
		return RANK_NAME;
	}
	public void setRANK_NAME(String rANKNAME) {
		RANK_NAME = rANKNAME;
	}
	public String getHEAD_PIC_PATH() {
		return HEAD_PIC_PATH;
	}
	public void setHEAD_PIC_PATH(String hEADPICPATH) {
		HEAD_PIC_PATH = hEADPICPATH;
	}
	public String getHOT_NAME() {
		return HOT_NAME;
	}
	public void setHOT_NAME(String hOTNAME) {
		HOT_NAME = hOTNAME;
	}
	public String getFM_BADGE() {
		return FM_BADGE;
	}
	public void setFM_BADGE(String fMBADGE) {
		FM_BADGE = fMBADGE;
	}
	public int getFmlel() {
		return fmlel;
	}
	public void setFmlel(int fmlel) {
		this.fmlel = fmlel;
	}
	public String getPm() {
		return pm;
	}
	public void setPm(String pm) {
		this.pm = pm;
	}
	/**
	 * uid is declared apart from the other fields and is a separate value from USER_ID; neither
	 * setter writes the other.
	 */
	private String uid;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getFM_ID() {
		return FM_ID;
	}
	public void setFM_ID(String fMID) {
		FM_ID = fMID;
	}
	public String getSORT() {
		return SORT;
	}
	public void setSORT(String sORT) {
		SORT = sORT;
	}
	public String getVS_COUNT() {
		return VS_COUNT;
	}
	public void setVS_COUNT(String vSCOUNT) {
		VS_COUNT = vSCOUNT;
	}
	public String getFmlname() {
		return fmlname;
	}
	public void setFmlname(String fmlname) {
		this.fmlname = fmlname;
	}
	
	 
	

}
