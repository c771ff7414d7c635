/*
 * Exposes an array to WheelView as a count plus the text of one index.
 */
package cn.zenrevik.sing.widget.wheelview;

/**
 * Wheel items taken from an array; each shows as its toString.
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		// An out-of-range index gives null rather than throwing; WheelView relies on this to skip
		// rows past either end. A null element shows as "null".
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}
}
