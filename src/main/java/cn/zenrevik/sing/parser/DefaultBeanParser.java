/*
 * Parses JSON into a DefaultBean with fastjson; null or empty input returns the bean kept from the
 * previous call, or null on the first call.
 */
package cn.zenrevik.sing.parser;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;

public class DefaultBeanParser extends ResultParser<DefaultBean> {

	private DefaultBean defaultBean = null;

	public DefaultBean parseDefaultBean(String str) {
		if (str != null && !str.equalsIgnoreCase("")) {
			defaultBean = JSON.parseObject(str, DefaultBean.class);
		}
		return defaultBean;
	}
}
