/*
 * Tests PayManager's ordering, carrier detection and channel check under Robolectric, using the
 * vivo SDK stubs and a local StubServer as the order server. The result of an order is read from
 * the system property game.calls and from Robolectric's toast record.
 */
package com.priritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.solnefen.mchongklx.vivo.AppActivity;
import com.solnefen.mchongklx.vivo.VivoSignUtils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTelephonyManager;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
	private AppActivity activity;
	private ServerSocket server;

	@Before
	public void start() {
		System.clearProperty("game.calls");
		activity = Robolectric.setupActivity(AppActivity.class);
	}

	@After
	public void stop() throws Exception {
		// The paid flag is static in the SDK class, so it is reset here to keep one test's setting
		// from reaching the next.
		VivoUnionSDK.setPaid(false);
		if (server != null) {
			server.close();
		}
	}

	/** Orders item index from an order server sharing key; waits for the game's answer or a toast. */
	private String order(String key, int index) throws Exception {
		server = StubServer.start(key);
		// Points the order URL at the stub's free port so the request stays on 127.0.0.1.
		PayConstants.VIVO_ORDER_URL = "http://127.0.0.1:" + server.getLocalPort() + "/vivoPay/getVivoOrderNum";
		PayManager.getInstance().order(index);
		// Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
		// work posted there runs; it stops early once the property is set or a toast has been
		// shown.
		for (int i = 0; i < 500 && System.getProperty("game.calls") == null && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return System.getProperty("game.calls");
	}

	@Test
	public void paidOrderReachesTheGameWithItsIndex() throws Exception {
		VivoUnionSDK.setPaid(true);
		assertEquals("paySuccess 3;", order("", 3));
	}

	@Test
	public void unpaidOrderFails() throws Exception {
		assertEquals("payFail null;", order("", 1));
	}

	@Test
	public void refusedOrderOnlyToasts() throws Exception {
		VivoUnionSDK.setPaid(true);
		// The server checks with a different key, so the signature check fails; the test expects
		// no call to the game and exactly one toast.
		assertNull(order("another key", 2));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void signatureRule() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1.0");
		params.put("storeOrder", "a1");
		params.put("orderAmount", "6.00");
		params.put("appId", "7");
		params.put("orderTitle", "");
		params.put("signature", "x");
		params.put("signMethod", "MD5");
		// After filtering and sorting, the string hashed is
		// appId=7&orderAmount=6.00&storeOrder=a1&version=1.0& followed by md5 of the key; the
		// empty orderTitle, signature and signMethod are dropped.
		assertEquals("87b8ce5421adb35ba346066e25cb3949", VivoSignUtils.getVivoSign(params, "k"));
		assertEquals("3173e0431937e9f09cd43d05920c0b6e", VivoSignUtils.getVivoSign(params, ""));
	}

	@Test
	public void carrier() {
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		// Each row is subscriber id, SIM operator and expected type: a present subscriber id
		// decides, so 310260123 gives -1 despite operator 46001, while a null one falls back to
		// the operator.
		String[][] cases = { { "460001234", "", "1" }, { "460011234", "", "2" }, { "460031234", "", "3" },
				{ "310260123", "46001", "-1" }, { null, "46000", "1" }, { null, "46001", "2" }, { null, "46003", "3" },
				{ null, "31026", "-1" } };
		for (String[] c : cases) {
			telephony.setSubscriberId(c[0]);
			telephony.setSimOperator(c[1]);
			assertEquals(c[0] + "/" + c[1], Integer.parseInt(c[2]), PayManager.getMobileType(activity));
		}
	}

	@Test
	public void channelCheck() throws Exception {
		PayManager pay = PayManager.getInstance();
		pay.initZhangZhongName();
		assertTrue(pay.isUseAnKouPay());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "oppo");
		assertFalse(pay.isUseAnKouPay());
	}
}
