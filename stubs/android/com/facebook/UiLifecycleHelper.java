// Stand-in for the Facebook Android SDK 3 (a sign-in and social-sharing service, not served
// here): follows the host activity's lifecycle and keeps the share dialog call in flight.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private static final String PENDING_CALL_KEY = "com.facebook.pending_call";

	private FacebookDialog.PendingCall pendingCall;

	/** callback: the session status callback of the real SDK; the stand-in has no session. */
	public UiLifecycleHelper(Activity activity, Object callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(PENDING_CALL_KEY))
			pendingCall = new FacebookDialog.PendingCall(savedInstanceState.getString(PENDING_CALL_KEY));
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		if (pendingCall != null)
			outState.putString(PENDING_CALL_KEY, pendingCall.getCallId());
	}

	public void onDestroy() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}
}
