/*
 * Orders Map.Entry<String,String> objects by the natural String order of their keys, which signUrl
 * uses to sort query parameters; compare casts its raw arguments.
 */
package cn.zenrevik.sing.util;

import java.util.Comparator;
import java.util.Map;

//参数排序的工具类
final class EntryKeyComparator implements Comparator {

  @Override
  public int compare(Object arg0, Object arg1) {
    Map.Entry<String, String> entry1=(Map.Entry<String, String>)arg0;
    Map.Entry<String, String> entry2=(Map.Entry<String, String>)arg1;
    return compareByKey(entry1, entry2);
  }

  /**
   * compare by key
   */
  public int compareByKey(Map.Entry<String, String> entry1,
      Map.Entry<String, String> entry2) {
    return entry1.getKey().compareTo(entry2.getKey());
  }
}
