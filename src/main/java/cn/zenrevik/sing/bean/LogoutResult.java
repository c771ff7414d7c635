/*
 * Public String fields status and msg, both null until assigned.
 */
package cn.zenrevik.sing.bean;

public class LogoutResult {

	public String status;

	/* unsuccess */
	public String msg;
}
