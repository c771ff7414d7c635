/*
 * A public pair of a result count, held as text, and a Music list.
 */
package cn.zenrevik.sing.bean;

import java.util.List;

public class SearchResult {
	public String resultNum;
	public List<Music> musicList;

}
