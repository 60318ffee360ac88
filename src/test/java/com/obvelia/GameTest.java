/*
 * Drives the game activity under Robolectric and checks, through toasts, dialogs, logs and the
 * content view, how NativeCallJava calls reach the Dorrevik SDK. Each test gets a fresh activity
 * from setUp, and logIn registers a new account with password secret, which also signs in.
 * DorrevikServer keeps accounts and its paid flag in static fields across tests, so tests read
 * names back from the dialog and reset paid at once.
 */
package com.obvelia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.server.DorrevikServer;
import com.dorrevik.util.R;
import com.obvelia.jni.NativeCallJava;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// setup() drives create, start and resume; launch checks the SDK instance already exists
		// afterwards.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static String log(String tag) {
		// Joins every message logged under tag with newlines, so endsWith and matches see the
		// whole history since the last clear.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void click(Dialog dialog, int field, String value, int button) {
		((TextView) dialog.findViewById(field)).setText(value);
		dialog.findViewById(button).performClick();
	}

	private static Dialog loginDialog() {
		NativeCallJava.sdkDorrevikLogin(1, 2);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Registration signs in as well, so the dialog is closed afterwards and dcn_user holds the new
	 * account name.
	 */
	private static Dialog logIn() {
		Dialog dialog = loginDialog();
		click(dialog, R.id.dcn_new_pass, "secret", R.id.dcn_register);
		return dialog;
	}

	private static List<Thread> watches() {
		// Picks threads by class name ending, which matches FloatIcon's TimeoutThread.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getClass().getName().endsWith("TimeoutThread")).collect(Collectors.toList());
	}

	@Test
	public void launch() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertTrue(activity.getDatabasePath("tpad.db3").getParentFile().isDirectory());
		assertNotNull(Dorrevik.getInstance());
		assertTrue(log("===== bjsg").startsWith("MainActivity.onCreate ok"));
	}

	@Test
	public void toast() {
		NativeCallJava.toast("long", true);
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		NativeCallJava.toast("short", false);
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void settings() {
		assertTrue(NativeCallJava.setStringToSettings("wscq_name", "hero"));
		assertEquals("hero", NativeCallJava.getStringFromSettings("wscq_name"));
		assertTrue(NativeCallJava.setBoolToSettings("wscq_sound", true));
		assertTrue(NativeCallJava.getBoolFromSettings("wscq_sound"));
		assertNull(NativeCallJava.getStringFromSettings("wscq_unset"));
		assertFalse(NativeCallJava.getBoolFromSettings("wscq_unset"));
	}

	@Test
	public void showPayAndExit() {
		NativeCallJava.showPay(1, 2, 3, 4, 5);
		assertTrue(log("NativeCallJava").endsWith("payIdInt: 3, arg1: 4, arg2: 5"));
		NativeCallJava.onExit(1, 2);
		// Queued main-looper work must run before the exit message is logged.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log("NativeCallJava").endsWith("===== NativeCallJava.onExit"));
	}

	@Test
	public void login() {
		String user = text(logIn(), R.id.dcn_user);
		// Logging out lets the next dialog sign in with the same account by password.
		Dorrevik.getInstance().logout(activity, new CallbackListener() {
		});
		// Clearing the log makes the final matches see only the second login's game line.
		ShadowLog.clear();
		Dialog dialog = loginDialog();
		((TextView) dialog.findViewById(R.id.dcn_user)).setText(user);
		click(dialog, R.id.dcn_pass, "wrong", R.id.dcn_login);
		assertEquals("用户名或密码错误", text(dialog, R.id.dcn_msg));
		assertTrue(dialog.isShowing());
		click(dialog, R.id.dcn_pass, "secret", R.id.dcn_login);
		assertFalse(dialog.isShowing());
		// Expected: ids 1 2, result code 0, then a number, the user name and one more word.
		assertTrue(log("game").matches("sdkDorrevikLoginResult 1 2 0 \\d+ " + user + " \\S+"));
	}

	@Test
	public void loginClosed() {
		// Dialog.cancel posts the cancel message, so the looper must idle before onLoginError
		// runs.
		loginDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录已取消", ShadowToast.getTextOfLatestToast());
		// A cancelled login logs -1 and null for the three account fields.
		assertEquals("sdkDorrevikLoginResult 1 2 -1 null null null", log("game"));
	}

	@Test
	public void register() {
		Dialog dialog = loginDialog();
		click(dialog, R.id.dcn_new_pass, "", R.id.dcn_register);
		assertEquals("密码不能为空", text(dialog, R.id.dcn_msg));
		click(dialog, R.id.dcn_new_pass, "secret", R.id.dcn_register);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("secret", text(dialog, R.id.dcn_pass));
		assertFalse(dialog.isShowing());
		assertTrue(log("game").matches("sdkDorrevikLoginResult 1 2 0 \\d+ " + text(dialog, R.id.dcn_user) + " \\S+"));
	}

	@Test
	public void changeAccount() {
		NativeCallJava.sdkDorrevikChangeAccount(1, 2);
		// Before any login, changing account only toasts a failure and opens no dialog.
		assertEquals("切换帐号失败!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		logIn();
		NativeCallJava.sdkDorrevikChangeAccount(1, 2);
		assertEquals("logout ok", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void buy() {
		NativeCallJava.sdkDorrevikBuy(1, 2, 10);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败:"));
		// paid is static, so it is reset straight after the one paid purchase to keep later calls
		// unpaid.
		DorrevikServer.paid = true;
		NativeCallJava.sdkDorrevikBuy(1, 2, 16);
		DorrevikServer.paid = false;
		assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
		NativeCallJava.sdkDorrevikBuy(1, 2, 17);
		// 17 is rejected before any payment; only 10 and 16 reach the game log, with -1 for
		// failure and 0 for success.
		assertTrue(log("NativeCallJava").endsWith("invalide payId: 17"));
		assertEquals("sdkDorrevikRechargeResult 1 2 10 -1\nsdkDorrevikRechargeResult 1 2 16 0", log("game"));
	}

	@Test
	public void quit() {
		logIn();
		// Tearing the activity down logs the account out and clears the SDK instance through
		// destroy.
		controller.pause().stop().destroy();
		assertEquals("logout ok", ShadowToast.getTextOfLatestToast());
		assertNull(Dorrevik.getInstance());
	}

	@Test
	public void icon() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		logIn();
		// Child 1 is the icon; its gravity is LOCATIONS[2], centre left.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, params.gravity);
		// pause removes the icon, resume puts it back while logged in.
		controller.pause();
		assertEquals(1, content.getChildCount());
		controller.resume();
		assertEquals(2, content.getChildCount());
		Dorrevik.getInstance().logout(activity, new CallbackListener() {
		});
		assertEquals(1, content.getChildCount());
		// With the flag off, a new login keeps the icon hidden.
		Dorrevik.getInstance().showDorrevikIconAfterLogined(false);
		logIn();
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void watch() throws InterruptedException {
		// Waits for threads left by earlier tests so get(0) below is this test's thread.
		for (Thread old : watches()) {
			old.join();
		}
		long start = System.currentTimeMillis();
		logIn();
		Thread first = watches().get(0);
		first.join(5000);
		assertFalse(first.isAlive());
		// The thread lives at least 2500 ms after login yet ends within 5 s when left alone.
		assertTrue(System.currentTimeMillis() - start >= 2500);
		controller.pause().resume();
		Thread second = watches().get(0);
		controller.pause();
		// Hiding on pause cancels the second thread, which must end within 1 s.
		second.join(1000);
		assertFalse(second.isAlive());
	}
}
