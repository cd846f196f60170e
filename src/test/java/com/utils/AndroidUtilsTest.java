/*
 * Tests AndroidUtils' network, device id, toast and web clock helpers, along with PayManager's
 * network check, under Robolectric. The clock test sends HTTP through StubServer as a proxy by
 * setting JVM-wide system properties, which are cleared after each test.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.priritor.PayManager;
import com.solnefen.mchongklx.vivo.AppActivity;

import java.net.ServerSocket;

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
public class AndroidUtilsTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(AppActivity.class);
	}

	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void networkState() {
		assertTrue(PayManager.getInstance().getNetworkStateCocos2dx());
		assertTrue(AndroidUtils.isConnNet());
		for (NetworkInfo info : activity.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
			// Robolectric reports a connection by default; marking every network disconnected must
			// turn both checks false.
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertFalse(PayManager.getInstance().getNetworkStateCocos2dx());
		assertFalse(AndroidUtils.isConnNet());
	}

	@Test
	public void deviceIdAndToast() throws InterruptedException {
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		// A null id and the literal unknown both map to an empty string.
		telephony.setDeviceId(null);
		assertEquals("", AndroidUtils.getDeviceId());
		telephony.setDeviceId("unknown");
		assertEquals("", AndroidUtils.getDeviceId());
		telephony.setDeviceId("867530912345678");
		assertEquals("867530912345678", AndroidUtils.getDeviceId());
		// The toast is requested from another thread, so the main looper must be idled before it
		// appears.
		Thread other = new Thread(() -> AndroidUtils.showToast("hello"));
		other.start();
		other.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clockFromTheWeb() throws Exception {
		ServerSocket server = StubServer.start("");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		// Closing the server leaves the proxy port refusing connections, so setCurTime must fail
		// and leave the clock unchanged.
		server.close();
		long before = AndroidUtils.getElapsedRealTime();
		AndroidUtils.setCurTime();
		assertEquals(before, AndroidUtils.getElapsedRealTime());
		server = StubServer.start("");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		AndroidUtils.setCurTime();
		server.close();
		// The fresh server's Date header must set the clock to within 2000 ms of the wall clock.
		assertEquals(System.currentTimeMillis(), AndroidUtils.getElapsedRealTime(), 2000);
	}
}
