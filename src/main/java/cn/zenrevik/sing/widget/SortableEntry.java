/*
 * Holds one list row's values, all final and set once in the constructor. The getters only return
 * them, so an entry never changes after it is created.
 */
package cn.zenrevik.sing.widget;

/**
 * A singer in the indexed list: the index key it sorts under (see EntryComparator) and its data.
 */
public class SortableEntry {

	private final String sortKey;
	private final String id;
	private final String name;
	private final int num;
	private final String img;

	public SortableEntry(String sortKey, String id, String name, int num, String img) {
		this.sortKey = sortKey;
		this.id = id;
		this.name = name;
		this.num = num;
		this.img = img;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getImg() {
		return img;
	}
}
