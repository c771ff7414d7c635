/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package cn.zenrevik.sing.bean;

public class NoticeList {
}
