/*
 * Base game activity: onCreate hands the activity to DBJNIInterface, and doActionFromGame maps
 * five action names from the game onto abstract methods that a subclass implements.
 */
package f.x.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import f.x.ndk.api.DBJNIInterface;
import f.x.pojo.PayInfo;
import f.x.tools.DBLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏 Activity：游戏（Lua）通过 doActionFromGame 调用 Java，由子类接入 SDK。
 */
public abstract class GameAcitivity extends Activity {

	protected final String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBJNIInterface.init(this);
	}

	/**
	 * 处理游戏的每个动作；其他动作名只交给子类。
	 */
	public void doActionFromGame(String actionName, String jsonInfo) {
		// Written only when AppManager's print-log flag is on.
		DBLog.e("doActionFromGame " + actionName + " " + jsonInfo);
		if ("gotoLogin".equals(actionName)) {
			gotoLogin();
		} else if ("gotoHome".equals(actionName)) {
			gotoHome();
		} else if ("initSDK".equals(actionName)) {
			initSDK();
		} else if ("exitSDK".equals(actionName)) {
			exitSDK();
		} else if ("gotoPay".equals(actionName)) {
			PayInfo info;
			try {
				info = new PayInfo(new JSONObject(jsonInfo));
			} catch (JSONException e) {
				DBLog.e("gotoPay: bad pay info " + jsonInfo);
				return;
			}
			gotoPay(info);
		}
	}

	public abstract void gotoLogin();

	public abstract void gotoHome();

	public abstract void initSDK();

	public abstract void exitSDK();

	public abstract void gotoPay(PayInfo info);

	/** 把登录信息交给游戏 */
	public abstract void createSid(JSONObject object);
}
