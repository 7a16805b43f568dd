/*
 * Checks what the game hands to the channel SDK for pay and role data, reading it back from the
 * log lines WancmsSDKManager writes under tag "wancms". channelLog collects those lines oldest
 * first. showPay answers unpaid until setAnswerPaid(true) is called, and that switch is static.
 * Tests log in as "alice" before any pay that is meant to reach the channel.
 */
package com.norladex.cmwx.xynrg.easygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obvadex.union.api.EgSDK;
import com.wancms.sdk.WancmsSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 3 and 4: pay and role data, from ZTActivity as the start creates it. */
@RunWith(RobolectricTestRunner.class)
public class PayRoleTest {

	/**
	 * Order JSON for gotoPay, where %s is the amount ("6" or "6.00" below). Its server_id s1 is
	 * not what the channel sees: that is serverid=1 with no role data sent, and the role's s9 once
	 * role data has been sent.
	 */
	private static final String PAY = "{\"amount\":\"%s\",\"pay_order_id\":\"g42\",\"pay_param\":\"60元宝\","
			+ "\"passport\":\"alice\",\"server_id\":\"s1\",\"server_name\":\"一服\",\"role_id\":\"r7\","
			+ "\"role_name\":\"小明\",\"role_level\":\"9\"}";

	/** What the channel SDK stand-in was handed, oldest first. */
	private static List<String> channelLog() {
		List<String> messages = new ArrayList<String>();
		// ShadowLog keeps each android.util.Log call made during the test, so this tag lists the
		// channel's calls in order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wancms")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void payAnswersUnpaidUntilTestSetsItPaid() throws Exception {
		ZTActivity game = Game.start().get();
		Game.login(game, "alice");

		game.doActionFromGame("gotoPay", String.format(PAY, "6"));
		// Waits until the channel has logged something, since the assertion below reads the first
		// pay line.
		Game.await(() -> !channelLog().isEmpty());
		// attach carries an order number that differs per order, so only the prefix is compared.
		assertTrue(channelLog().get(0).startsWith("pay money=6 roleid=r7 serverid=1 product=60元宝 attach="));

		Game.Recorder recorder = new Game.Recorder();
		EgSDK.invokePay(game, Game.order("g43"), recorder);
		assertEquals("pay failed 未支付", recorder.waitForEvent());
		// The flag is static in WancmsSDKManager, so every later showPay in this process answers
		// paid.
		WancmsSDKManager.setAnswerPaid(true);
		EgSDK.invokePay(game, Game.order("g44"), recorder);
		assertEquals("paid g44", recorder.waitForEvent());
	}

	@Test
	public void roleDataReachesChannelAndItsServerIsWhatPaySends() throws Exception {
		ZTActivity game = Game.start().get();
		Game.login(game, "alice");
		String role = "{\"lv\":\"%s\",\"role_id\":\"r7\",\"role_name\":\"小明\",\"server_id\":\"s9\","
				+ "\"server_name\":\"九服\"}";

		// A level of -1 in the game's role data reaches the channel as level=1, as the first log
		// line checks.
		Game.gameInfo = String.format(role, "-1");
		game.doActionFromGame("ucSdkSubmitExtendData", "");
		Game.gameInfo = String.format(role, "12");
		game.doActionFromGame("updateLevel", "");
		game.doActionFromGame("gotoPay", String.format(PAY, "6"));
		Game.await(() -> channelLog().size() == 3);

		List<String> log = channelLog();
		assertEquals("role roleid=r7 rolename=小明 level=1 serverid=s9 servername=九服", log.get(0));
		assertEquals("role roleid=r7 rolename=小明 level=12 serverid=s9 servername=九服", log.get(1));
		// The fourth space-separated field of the pay line is serverid, after "pay", money and
		// roleid, so this shows the pay carried s9 from the role data, not s1 from the order.
		assertEquals("serverid=s9", log.get(2).split(" ")[3]);
	}

	@Test
	public void refusedOrderFractionalAmountAndBadGameInfo() throws Exception {
		ZTActivity game = Game.start().get();
		Game.Recorder recorder = new Game.Recorder();
		// Before any login the order is refused with the not-logged-in text.
		EgSDK.invokePay(game, Game.order("g45"), recorder);
		assertEquals("pay failed 下单失败：用户未登录", recorder.waitForEvent());

		Game.login(game, "alice");
		// A fractional amount string makes gotoPay throw NumberFormatException straight to its
		// caller.
		assertThrows(NumberFormatException.class,
				() -> game.doActionFromGame("gotoPay", String.format(PAY, "6.00")));
		// Truncated JSON for the role data sends nothing. The empty log also shows that the failed
		// 6.00 pay never reached showPay, which logs first.
		Game.gameInfo = "{\"lv\":";
		game.doActionFromGame("ucSdkSubmitExtendData", "");
		Game.idle();
		assertEquals("[]", channelLog().toString());
	}
}
