/*
 * Orders SortableEntry objects by sort key. Equal keys tie, "@" comes before every other key, "#"
 * comes after every other key, and all other keys follow String.compareTo order. compare casts its
 * arguments, so any other type throws ClassCastException.
 */
package cn.zenrevik.sing.widget;

import java.util.Comparator;

public class EntryComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return compareKeys((SortableEntry) o1, (SortableEntry) o2);
	}

	public int compareKeys(SortableEntry o1, SortableEntry o2) {
		if (o1.getSortKey().equals(o2.getSortKey())) { // 键相同
			return 0;
		} else if (o1.getSortKey().equals("@") || o2.getSortKey().equals("#")) { // o1为@或o2为#，o1在前
			return -1;
		} else if (o1.getSortKey().equals("#") || o2.getSortKey().equals("@")) { // o1为#或o2为@，o1在后
			return 1;
		} else {
			return o1.getSortKey().compareTo(o2.getSortKey()); // 按字符串顺序
		}
	}
}
