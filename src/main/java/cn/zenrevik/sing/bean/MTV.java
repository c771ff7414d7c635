/*
 * Serializable record partly persisted through ORMLite: only annotated fields become columns, with
 * kid as the id and date indexed. Several setters write two fields at once to keep pairs in step,
 * namely wid with kid, ai with userpic, wn with title and wa with uname. Direct field assignment
 * bypasses this, so the pairs can drift apart.
 */
package cn.zenrevik.sing.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the missing serialVersionUID warning; the JVM then derives one from the class shape,
 * so field edits can break previously serialized data.
 */
@SuppressWarnings("serial")
public class MTV implements Serializable {

	public int transCnt;
	@DatabaseField
	public long accompTotal;
	public String sort;
	public String rid;
	public int hotlevel;
	public String wid;
	public String zip;
	@DatabaseField(id = true)
	public String kid;// 作品ID
	@DatabaseField(index = true)
	public long date;
	public String wi;// 作品编号
	@DatabaseField
	public String ai;
	@DatabaseField
	public String wn;// 作品名称
	@DatabaseField
	public String wa;// 作者
	@DatabaseField
	public String m;// 作品类型(mv or audio)
	@DatabaseField
	public String collectionPath;
	@DatabaseField
	public String fid;
	@DatabaseField
	public long tm;
	@DatabaseField
	public String title;
	@DatabaseField
	public String uid;// 用户ID
	@DatabaseField
	public String uname;
	@DatabaseField
	public String url;
	@DatabaseField
	public String collectionUrl;
	public String type; // 分类类型
	public String userpic;
	public String intro;
	public String comment;
	public String flower;
	public String view;
	public String care;
	public String artist;
	public String sid;
	public boolean isClicked;
	public String fbadge;// 等级图片
	public int playCnt;
	/**
	 * Starts as an empty list, so it is non-null unless reassigned.
	 */
	public List<String> picList = new ArrayList<String>();
	public boolean isSendLog;

	public String getWid() {
		return wid;
	}

	/**
	 * Also sets kid, the id column, so a wid assigned here becomes the persisted key.
	 */
	public void setWid(String wid) {
		this.wid = wid;
		this.kid = wid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getWi() {
		return wi;
	}

	public void setWi(String wi) {
		this.wi = wi;
	}

	public String getAi() {

		return ai;
	}

	public void setAi(String ai) {
		this.userpic = ai;
		this.ai = ai;
	}

	public String getWn() {
		return wn;
	}

	public void setWn(String wn) {
		this.wn = wn;
		this.title = wn;
	}

	public String getWa() {
		return wa;
	}

	public void setWa(String wa) {
		this.wa = wa;
		this.uname = wa;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public long getAccompTotal() {
		return accompTotal;
	}

	public void setAccompTotal(long accompTotal) {
		this.accompTotal = accompTotal;
	}

}
