// Stand-in for the vivo union SDK's exit callback (the SDK is not here).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
	void onExitConfirm();

	void onExitCancel();
}
