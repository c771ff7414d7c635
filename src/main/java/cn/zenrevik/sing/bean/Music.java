/*
 * Serves both as a Serializable song record and as an ORMLite row. Only the annotated fields (id,
 * name, artist, album, img, date and the three totals) are columns. duration, format, hot, res,
 * child, digest, desc and num survive Java serialization but are lost after a table load.
 */
package cn.zenrevik.sing.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A song (or a singer or category entry of a song list). Downloaded songs are kept in the
 * "music" table keyed by id; equal ids mean the same song.
 */
public class Music implements Serializable {
	/**
	 * id drives both the table key and equals/hashCode, so changing it after the object is put in
	 * a HashSet or HashMap leaves it in the wrong bucket.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String artist;
	@DatabaseField
	private String album;
	@DatabaseField
	private String img;
	private int duration;
	private String format;
	private int hot;
	private String res;
	private String child;
	private int digest;
	private String desc;
	private int num;
	@DatabaseField
	private long date;
	@DatabaseField
	private long total;
	@DatabaseField
	private long accompTotal;
	@DatabaseField
	private long originalTotal;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getArtist() {
		return artist;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public void setAlbum(String album) {
		this.album = album;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public void setHot(int hot) {
		this.hot = hot;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public void setChild(String child) {
		this.child = child;
	}
	public void setDigest(int digest) {
		this.digest = digest;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public long getAccompTotal() {
		return accompTotal;
	}
	public void setAccompTotal(long accompTotal) {
		this.accompTotal = accompTotal;
	}
	public long getOriginalTotal() {
		return originalTotal;
	}
	public void setOriginalTotal(long originalTotal) {
		this.originalTotal = originalTotal;
	}
	/**
	 * Returns true only when o is a Music or subclass and both ids are non-null and equal: ids "7"
	 * and "7" match whatever the names are. A null id on this object returns false for every o.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Music && id != null && id.equals(((Music) o).id);
	}
	/**
	 * Returns 0 for a null id and otherwise the id's hash, so objects equal by id share a hash
	 * code.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
