/*
 * Keeps a weak static reference to the application so that static methods can reach resources
 * without a context argument, and starts the Mobile Ads SDK with the app id.
 */
package com.privavia.tempo;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnePlaceApplication extends Application {
	private static WeakReference contextRef;

	public static List getColors() {
		// Throws if onCreate has not run yet or if the reference has been cleared.
		if (contextRef == null || contextRef.get() == null) { throw new RuntimeException("Application context is NULL"); }
		Context context = (Context)contextRef.get();
		String[] arr = context.getResources().getStringArray(R.array.colors);
		ArrayList< String > list = new ArrayList< String>();
		// Builds a new mutable list on every call, in the same order as the colors array.
		Collections.addAll(list, arr);

		return list;
	}

	public static Context getAppContext() {
		return contextRef == null ? null : (Context)contextRef.get();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		contextRef = new WeakReference(this);
		MobileAds.initialize(this, getString(R.string.app_id));
	}
}
