// Stand-in for Umeng push's UMessage: a pushed message; custom is its custom payload.
package com.umeng.message.entity;

public class UMessage {
	/**
	 * Umeng's also carries title, text and extra.
	 */
	public String custom;
}
