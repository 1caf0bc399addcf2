// Stand-in for Facebook's SDK, which calls Facebook's servers: only the members that the app calls. It loads and shows no ads.
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
