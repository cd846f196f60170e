// Stand-in for the vivo union SDK's payment details (the SDK is not here).
package com.vivo.unionsdk.open;

public class VivoPayInfo {
	final String transNo;

	public VivoPayInfo(String productName, String productDesc, String price, String vivoSignature,
			String appId, String transNo, String uid) {
		this.transNo = transNo;
	}
}
