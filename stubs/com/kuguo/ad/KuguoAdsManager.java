/*
 * Stand-in for the Kuguo ad SDK, which cannot be had here: it keeps only the members that Main
 * calls and shows no ads.
 */
package com.kuguo.ad;

import android.content.Context;
import android.util.Log;

public class KuguoAdsManager {

	private static final KuguoAdsManager instance = new KuguoAdsManager();

	public static KuguoAdsManager getInstance() {
		return instance;
	}

	public void receivePushMessage(Context context, boolean receive) {
		Log.i("KuguoAdsManager", "stand-in: no push messages");
	}

	public void showKuguoSprite(Context context, int position) {
		Log.i("KuguoAdsManager", "stand-in: no sprite");
	}
}
