/*
 * Launches CrazyBird under Robolectric and checks the init toast, the EGL sizes, the lifecycle
 * logs, and how billing codes and maps reach the game through ShadowJniHelper's static fields.
 * Tests read those fields only after idle drains the main looper.
 */
package com.valritro.crazybirdfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import cocos2dcpp.ShadowJniHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrazyBirdTest {

	/**
	 * `setup` brings each new activity to the resumed, visible state.
	 */
	private CrazyBird launch() {
		return Robolectric.buildActivity(CrazyBird.class).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects what `run` prints. Autoflush pushes each `println` into `bytes`, and the `finally`
	 * restores `System.out` even if `run` throws.
	 */
	private String printed(Runnable run) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void launchRegistersAndShowsInitResult() {
		CrazyBird activity = launch();
		assertSame(activity, ReflectionHelpers.getStaticField(JniHelper.class, "mActivity"));
		// The expected text ends with the stub's `getReason` text for code 100, which is the code
		// its `init` reports.
		assertEquals("初始化结果:init ok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameViewHasStencilConfig() {
		ViewGroup content = launch().findViewById(android.R.id.content);
		// Child 0 is the game view because the stub Cocos2dxActivity sets that view directly as
		// the content.
		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		String sizes = "";
		for (String name : new String[] {"Red", "Green", "Blue", "Alpha", "Depth", "Stencil"}) {
			sizes += ReflectionHelpers.getField(chooser, "m" + name + "Size") + " ";
		}
		// The expected sizes read RGB 5-6-5, no alpha, 16-bit depth and 8-bit stencil, each
		// followed by a trailing space.
		assertEquals("5 6 5 0 16 8 ", sizes);
	}

	@Test
	public void lifecycleIsLogged() {
		Robolectric.buildActivity(CrazyBird.class).setup().pause().stop().restart();
		String lines = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Activity State")) {
			lines += item.msg + " ";
		}
		assertEquals("Activity State:onResume Activity State:onPause Activity State:onStop Activity State:onRestart ", lines);
	}

	@Test
	public void buyingAnItemHandsTheResultToTheGame() {
		launch();
		JniHelper.startPay(6, "30000001");
		idle();
		// With `paid` false the stub answers 401, which must reach the game as `result fail` with
		// the same paycode.
		assertEquals("paycode:30000001", ShadowLog.getLogsForTag("sdk paycode").get(0).msg);
		assertEquals("result fail", ShadowJniHelper.result);
		assertEquals("30000001", ShadowJniHelper.billingIndex);
		// `paid` is a package-private static, so it is set by reflection and reset in `finally` to
		// keep other tests unpaid.
		ReflectionHelpers.setStaticField(Purchase.class, "paid", true);
		try {
			JniHelper.startPay(6, "30000002");
			idle();
			assertEquals("result ok", ShadowJniHelper.result);
		} finally {
			ReflectionHelpers.setStaticField(Purchase.class, "paid", false);
		}
	}

	@Test
	public void billingRules() {
		launch();
		final IAPListener listener = ReflectionHelpers.getStaticField(CrazyBird.class, "mListener");
		for (int code : new int[] {101, 102, 104, 1001, 1002}) {
			listener.onBillingFinish(code, null);
			idle();
			// Only 102, 104 and 1001 count as paid. With a null map, the game gets an empty
			// paycode.
			assertEquals(code == 102 || code == 104 || code == 1001 ? "result ok" : "result fail", ShadowJniHelper.result);
			assertEquals("", ShadowJniHelper.billingIndex);
		}
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("LeftDay", "3");
		map.put("OrderId", " ");
		map.put("TradeID", "T1");
		map.put("OrderType", "");
		String text = printed(() -> listener.onBillingFinish(102, map));
		idle();
		// Without `Paycode` the game gets null. The blank `OrderId` and the empty `OrderType` are
		// left out of the printed line.
		assertNull(ShadowJniHelper.billingIndex);
		map.put("Paycode", "P1");
		text += printed(() -> listener.onBillingFinish(102, map));
		String n = System.lineSeparator();
		assertEquals("订购结果：订购成功,剩余时间 ： 3,tradeID:T1" + n + "订购结果：订购成功,剩余时间 ： 3,Paycode:P1,tradeID:T1" + n, text);
		assertEquals("退订结果：" + Purchase.getReason(401) + n, printed(() -> listener.onUnsubscribeFinish(401)));
	}
}
