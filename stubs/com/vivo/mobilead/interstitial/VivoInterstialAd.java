// Stand-in for the vivo ad SDK's interstitial (the SDK and its ad service are not here): load() reports
// onAdReady later on the main thread, as a network load would; showAd() shows a plain dialog.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;

public class VivoInterstialAd {
	private final Activity activity;
	private final IAdListener listener;

	public VivoInterstialAd(Activity activity, String id, IAdListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady();
			}
		});
	}

	public void showAd() {
		Dialog ad = new Dialog(activity);
		ad.setTitle("Ad");
		ad.show();
		listener.onAdShow();
	}
}
