/*
 * Stand-in for the banner ad SDK's listener, which cannot be had here: the two callbacks that
 * MineSweep overrides.
 */
package com.lorvilix.banner;

public interface RecevieAdListener {

	void onSucessedRecevieAd(AdBanner adView);

	void onFailedToRecevieAd(AdBanner adView);
}
