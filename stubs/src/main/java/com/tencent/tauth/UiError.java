// Stand-in for Tencent's QQ SDK UiError: the error a failed request reports.
package com.tencent.tauth;

public class UiError {
	/**
	 * Tencent's also carries errorCode and errorMessage.
	 */
	public String errorDetail;
}
