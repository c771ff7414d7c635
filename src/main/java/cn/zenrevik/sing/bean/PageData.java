/*
 * Generic public-field page holder; data starts null, while page and total start at 0.
 */
package cn.zenrevik.sing.bean;

import java.util.List;

public class PageData<E> {
	// data里是一页的数据
	public List<E> data;
	// 当前页号
	public int page;
	// 查询结果的总数量
	public int total;
}
