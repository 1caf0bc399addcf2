// Stand-in for Facebook's SDK, which calls Facebook's servers: only the members that the app calls. It loads and shows no ads.
// show() sends no invite: it logs the app link that it was given.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
	public AppInviteDialog(Activity activity) {
	}

	public static boolean canShow() {
		return true;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
	}

	public void show(AppInviteContent content) {
		Log.i("AppInviteDialog", "invite: " + content.getApplinkUrl() + " " + content.getPreviewImageUrl());
	}

	public static final class Result {
	}
}
