/*
 * Tests AppActivity's start-up and PayManager's ad, exit and notification paths under Robolectric,
 * with the vivo ad and union SDK stubs and the Cocos2d-x stubs. Interstitial readiness arrives
 * through a task posted to the main looper, so tests let that task run before they expect a
 * dialog. Calls to the game are read from the system property game.calls, which is cleared before
 * each test.
 */
package com.solnefen.mchongklx.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.priritor.CCNotifitionService;
import com.priritor.PayManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Before
	public void clearGameCalls() {
		System.clearProperty("game.calls");
	}

	@Test
	public void start() {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		LinearLayout banner = PayManager.getInstance().layout;
		assertEquals(content, banner.getParent());
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The interstitial shows here without an explicit idle, so the test relies on
		// setupActivity having already run the posted readiness callback.
		PayManager.getInstance().InterstitialAdShow();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void interstitialShowsOnlyOnceReady() {
		// Only create() runs, so the stub's posted onAdReady is still queued and the first show
		// finds no ad.
		Robolectric.buildActivity(AppActivity.class).create();
		PayManager pay = PayManager.getInstance();
		pay.InterstitialAdShow();
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idle();
		pay.InterstitialAdShow();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// After a failure report, InterstitialAdShow shows nothing, while AdShow still brings up a
		// second dialog.
		pay.onAdFailed(null);
		pay.InterstitialAdShow();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		pay.AdShow();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void bannerShowHideAndClose() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		PayManager pay = PayManager.getInstance();
		LinearLayout banner = pay.layout;
		float y1 = banner.getY();
		pay.AdBannerShow();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Moving the banner to 0 checks that hiding also restores the Y it had after layout.
		banner.setY(0);
		pay.AdBannerVisble();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(y1, banner.getY(), 0);
		View ad = banner.getChildAt(0);
		// Destroying the activity must detach the ad view from the banner.
		controller.destroy();
		assertNull(ad.getParent());
	}

	@Test
	public void exitDialogReachesTheGame() {
		Robolectric.setupActivity(AppActivity.class);
		PayManager.getInstance().showExitDialog();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		PayManager.getInstance().showExitDialog();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Confirm and then cancel must reach the game as onExit then onCancleExit, in that order,
		// once main-looper work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onExit;onCancleExit;", System.getProperty("game.calls"));
	}

	@Test
	public void delayedNotificationIsPostedAndRemoved() throws InterruptedException {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		// With a first argument of 300, the notification must be absent right after the service
		// starts and present after a one-second sleep.
		AppActivity.pushMessage(300, 0);
		Intent started = shadowOf(activity).getNextStartedService();
		Robolectric.buildService(CCNotifitionService.class, started).create().startCommand(0, 1);
		assertNull(shadowOf(manager).getNotification(R.string.app_name));
		Thread.sleep(1000);
		Notification notification = shadowOf(manager).getNotification(R.string.app_name);
		assertNotNull(notification);
		assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(AppActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// removeMessage must cancel the notification that was posted.
		AppActivity.removeMessage();
		assertNull(shadowOf(manager).getNotification(R.string.app_name));
	}

	@Test
	public void restartedServiceWithoutIntentSchedulesNothing() throws InterruptedException {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		ServiceController<CCNotifitionService> service = Robolectric.buildService(CCNotifitionService.class).create();
		// A null intent, as Android gives a restarted sticky service, must schedule nothing; the
		// 300 ms wait matches the delay used in the test above.
		service.get().onStartCommand(null, 0, 1);
		Thread.sleep(300);
		assertNull(shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(R.string.app_name));
		service.destroy();
	}
}
