/*
 * Keeps one process-wide phone-state listener that folds the telephony call states into two
 * states: in a call (ringing or off-hook) and idle. Every registered PhoneListener gets
 * onPhoneCall on each ringing or off-hook report, and gets onPhoneEnd only when idle follows a
 * call. register also attaches this object to the TelephonyManager, while unregister only removes
 * the map entry.
 */
package cn.zenrevik.sing.ui.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 全局监听电话状态，通知相关Activity/Fragment修改状态
 * 
 */
public class MobliePhoneState extends PhoneStateListener {

	private int currentState;

	// 内部状态：空闲
	private final int idleState = 1;

	// 内部状态：通话中（来电或摘机）
	private final int offhookState = 2;

	/**
	 * Keyed by the class name of the registering context, so a second register from a context of
	 * the same class replaces the earlier listener.
	 */
	private Map<String, PhoneListener> listeners;

	private MobliePhoneState() {
		currentState = idleState;
		listeners = new HashMap<String, PhoneListener>();
	}

	private static MobliePhoneState instance;

	/**
	 * Builds the instance on the first call and returns that same instance afterwards.
	 */
	public static MobliePhoneState getInstance() {
		if (instance == null) {
			instance = new MobliePhoneState();
		}
		return instance;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:// 待机状态
			// An idle report while already idle is swallowed, such as the first report after
			// listen, so onPhoneEnd fires only after a call.
			switch (currentState) {
			case offhookState:// 上次是摘机
				currentState = idleState;
				dispatchState(idleState);
				break;
			default:
				break;
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机状态
			// Ringing followed by off-hook dispatches onPhoneCall twice, so listeners get one
			// call-start per report rather than one per call.
			dispatchState(offhookState);
			currentState = offhookState;
			break;
		case TelephonyManager.CALL_STATE_RINGING:// 铃声响起的状态
			dispatchState(offhookState);
			currentState = offhookState;
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the internal state to a callback for each non-null listener in the map.
	 */
	private void dispatchState(int newState) {
		if (listeners != null) {
			Set<String> keys = listeners.keySet();
			for (String key : keys) {
				PhoneListener listener = listeners.get(key);
				if (listener != null) {
					if (offhookState == newState) {
						listener.onPhoneCall();
					} else if (idleState == newState) {
						listener.onPhoneEnd();
					}
				}
			}
		}
	}

	public interface PhoneListener {
		public void onPhoneCall();

		public void onPhoneEnd();
	}

	public void register(Context context, PhoneListener listener) {
		if (context != null) {
			if (listener != null) {
				// A null listener adds no entry, but call-state listening is still attached below.
				listeners.put(context.getClass().getName(), listener);
			}
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Each register call attaches this object again with LISTEN_CALL_STATE.
			telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public void unregister(Context context) {
		if (context != null && listeners != null) {
			listeners.remove(context.getClass().getName());
		}
	}

}
