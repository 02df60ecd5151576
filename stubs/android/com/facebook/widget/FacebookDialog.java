// Stand-in for the Facebook Android SDK 3 (a sign-in and social-sharing service, not served
// here): present() hands the share to the Facebook app (com.facebook.katana) as an ACTION_SEND
// intent whose extras carry what is shared.
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class FacebookDialog {
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	private final Activity activity;
	private final Bundle share;

	private FacebookDialog(Activity activity, Bundle share) {
		this.activity = activity;
		this.share = share;
	}

	public PendingCall present() {
		PendingCall call = new PendingCall(UUID.randomUUID().toString());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(FACEBOOK_PACKAGE);
		intent.setType("text/plain");
		intent.putExtras(share);
		intent.putExtra("call_id", call.getCallId());
		// Started with startActivity rather than for a result as in the Facebook SDK, so
		// onActivityResult gets no outcome; without a Facebook app to take the intent, Android
		// throws ActivityNotFoundException.
		activity.startActivity(intent);
		return call;
	}

	public static class PendingCall {
		private final String callId;

		public PendingCall(String callId) {
			this.callId = callId;
		}

		public String getCallId() {
			return callId;
		}
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private final Bundle share = new Bundle();

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		private ShareDialogBuilder put(String key, String value) {
			share.putString(key, value);
			return this;
		}

		public ShareDialogBuilder setApplicationName(String value) { return put("application_name", value); }
		public ShareDialogBuilder setCaption(String value) { return put("caption", value); }
		public ShareDialogBuilder setDescription(String value) { return put("description", value); }
		public ShareDialogBuilder setName(String value) { return put("name", value); }
		public ShareDialogBuilder setPicture(String value) { return put("picture", value); }
		public ShareDialogBuilder setLink(String value) { return put("link", value); }

		public FacebookDialog build() {
			return new FacebookDialog(activity, share);
		}
	}
}
