// Stand-in for the vivo union SDK's payment callback (the SDK is not here).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(String transNo, boolean isSuccess, String msg);
}
