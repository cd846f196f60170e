// Stand-in for the vivo ad SDK's banner (the SDK and its ad service are not here): a plain view.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd {
	private final TextView view;

	public VivoBannerAd(Activity activity, String id, IAdListener listener) {
		view = new TextView(activity);
		view.setText("Ad");
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
	}

	public void setShowClose(boolean showClose) {
	}

	public void setRefresh(int seconds) {
	}

	public View getAdView() {
		return view;
	}

	public void destroy() {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
