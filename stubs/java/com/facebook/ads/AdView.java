// Stand-in for Facebook's SDK, which calls Facebook's servers: only the members that the app calls. It loads and shows no ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	private final String placementId;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		setVisibility(GONE); // no ad to show
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd() {
	}

	public void destroy() {
	}
}
