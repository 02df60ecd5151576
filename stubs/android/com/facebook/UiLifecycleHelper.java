// Stand-in for the Facebook Android SDK 3 (a sign-in and social-sharing service, not served
// here): there is no session to follow and no dialog result to await, so its calls do nothing.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	/** callback: the session status callback of the real SDK; the stand-in has no session. */
	public UiLifecycleHelper(Activity activity, Object callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}
}
