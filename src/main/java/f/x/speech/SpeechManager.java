/*
 * Keeps the application context of whatever context init receives, for later use.
 */
package f.x.speech;

import android.content.Context;

/**
 * 语音合成管理：记住应用 Context，供讯飞语音（SpeechUtility 已创建）使用。
 */
public class SpeechManager {

	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}
}
