/*
 * Tests the notice client against a local union server and its response parser against
 * hand-written replies, then the Logger's file switches. parse creates NoticeClient's inner
 * ResponseParser and calls setResponse before handle to fill a fresh NoticeResult. The Logger's
 * behaviour depends on files named debug and speedhack in SdkConstants.dataDir, which the last
 * test points at a temp directory.
 */
package com.obvadex.union.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvadex.union.core.SdkConstants;
import com.obvadex.union.core.ServerConfig;
import com.obvadex.union.log.Logger;
import com.wancms.sdk.WancmsSDKManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import unionserver.UnionApiServer;

/** Jobs 8 and 9: notices from the union server stand-in, and the Logger's file switches. */
@RunWith(RobolectricTestRunner.class)
public class NoticeLoggerTest {

	private static NoticeClient.NoticeResult parse(String resp) {
		// ResponseParser is an inner class, so it can only be created through a NoticeClient
		// instance.
		NoticeClient.ResponseParser parser = new NoticeClient().new ResponseParser();
		parser.setResponse(resp);
		NoticeClient.NoticeResult result = new NoticeClient.NoticeResult();
		parser.handle(result);
		return result;
	}

	@Test
	public void fetchNoticeParsesServerNoticesAndIsNullWithoutServer() throws Exception {
		// The server uses the channel's own key. Its cmd 1001 serves notices.json and returns
		// every entry when msgtype is empty.
		UnionApiServer server = new UnionApiServer(WancmsSDKManager.APP_KEY);
		ServerConfig.apiUrl = server.getUrl();
		NoticeClient.NoticeResult result = new NoticeClient().fetchNotice();

		assertTrue(result.isSuccess());
		assertEquals("开服公告", result.textNotice.title);
		assertEquals(0, result.textNotice.isForce);
		assertEquals("com.norladex.cmwx.xynrg.easygame", result.downloadNotice.packageName);
		// 52428800 bytes is 50 × 1024 × 1024.
		assertEquals(52428800L, result.downloadNotice.fileSize);
		assertEquals(1, result.updateNotice.isForce);
		assertEquals("1.0.1", result.updateNotice.versionName);

		server.stop();
		// Once the server is unreachable, fetchNotice answers null instead of throwing.
		assertNull(new NoticeClient().fetchNotice());
	}

	@Test
	public void otherCodeFailsAndUpdateNoticeWithoutIsforceIsDropped() {
		// Code 0 makes isSuccess false, and getMsg returns the server's message.
		NoticeClient.NoticeResult refused = parse("[{\"cmd\":1001,\"code\":0,\"message\":\"维护中\"}]");
		assertFalse(refused.isSuccess());
		assertEquals("维护中", refused.getMsg());

		// The msgtype 3 entry has no isforce, so the update notice is expected to be dropped while
		// the text notice in the same reply still parses.
		NoticeClient.NoticeResult partial = parse("[{\"cmd\":1001,\"code\":1,\"message\":\"ok\",\"data\":["
				+ "{\"msgtype\":\"1\",\"msgid\":\"1\",\"time\":1,\"showtype\":1,\"title\":\"t\",\"content\":\"c\"},"
				+ "{\"msgtype\":\"3\",\"msgid\":\"3\",\"time\":1,\"showtype\":1,\"title\":\"u\",\"content\":\"c\","
				+ "\"filesize\":1}]}]");
		assertEquals("t", partial.textNotice.title);
		assertNull(partial.updateNotice);
	}

	@Test
	public void loggerWritesOnlyWithDebugFileAndSpeedHackFollowsItsFile() throws Exception {
		File dir = Files.createTempDirectory("egsdk").toFile();
		// dataDir is static and ends with a slash; the debug and speedhack files below are created
		// in this directory.
		SdkConstants.dataDir = dir.getPath() + "/";

		// There is no debug file yet, so this line must not reach the log; the count of one below
		// checks that.
		Logger.log("before");
		assertFalse(Logger.isSpeedHackEnabled());
		new File(dir, "debug").createNewFile();
		new File(dir, "speedhack").createNewFile();
		Logger.log("after");
		// No restart is needed: creating the file alone turns the answer from false to true.
		assertTrue(Logger.isSpeedHackEnabled());

		assertEquals(1, ShadowLog.getLogsForTag("egsdk").size());
		assertEquals("after", ShadowLog.getLogsForTag("egsdk").get(0).msg);
	}
}
