// Stand-in for Alipay's PayTask: billing is not rebuilt; pay() answers "6001" (user cancelled, not
// paid) unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String answer = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		// Returns at once; Alipay's blocks until paying ends.
		return answer;
	}

	/** Test-only. */
	public static void setTestAnswer(String result) {
		answer = result;
	}
}
