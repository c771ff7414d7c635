/*
 * Holds a public NoticeList plus private msg, result and five int counters, each private field
 * with a getter/setter pair; the counters default to 0.
 */
package cn.zenrevik.sing.bean;

public class NoticeResult {
	/**
	 * Public and without accessors, unlike the other fields, so it is read and written directly
	 * and may be null.
	 */
	public NoticeList nlist;
	private String msg;
	private String result;
	/**
	 * Counters are plain ints with no range check; setters accept negative values as given.
	 */
	private int shenheCnt;
	private int fansCnt;
	private int flowerCnt;
	private int cmtCnt;
	private int cmtRepCnt;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getShenheCnt() {
		return shenheCnt;
	}

	public void setShenheCnt(int shenheCnt) {
		this.shenheCnt = shenheCnt;
	}

	public int getFansCnt() {
		return fansCnt;
	}

	public void setFansCnt(int fansCnt) {
		this.fansCnt = fansCnt;
	}

	public int getFlowerCnt() {
		return flowerCnt;
	}

	public void setFlowerCnt(int flowerCnt) {
		this.flowerCnt = flowerCnt;
	}

	public int getCmtCnt() {
		return cmtCnt;
	}

	public void setCmtCnt(int cmtCnt) {
		this.cmtCnt = cmtCnt;
	}

	public int getCmtRepCnt() {
		return cmtRepCnt;
	}

	public void setCmtRepCnt(int cmtRepCnt) {
		this.cmtRepCnt = cmtRepCnt;
	}

}
