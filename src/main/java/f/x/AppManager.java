/*
 * Lazily created process-wide holder: getAppManager makes a single instance under a class lock,
 * and the setters store values that other code reads back, as DBLog does with isPrintLog on every
 * call.
 */
package f.x;

import f.x.pojo.PlatformInfo;
import f.x.pojo.SettingInfo;

/**
 * 游戏外壳的全局状态（单例）：平台信息、设置、登录信息与 SDK 初始化状态，游戏从这里读取。
 */
public class AppManager {

	private static AppManager sAppManager;

	private PlatformInfo platformInfo;
	/**
	 * Created with the manager and never replaced; callers change it through its setters.
	 */
	private final SettingInfo settingInfo = new SettingInfo();
	private String loginMsg;
	private int sdkInitState;
	private boolean multiTouch;
	/**
	 * False by default, so DBLog writes nothing until something turns it on.
	 */
	private boolean printLog;

	public static synchronized AppManager getAppManager() {
		if (sAppManager == null) {
			sAppManager = new AppManager();
		}
		return sAppManager;
	}

	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public void setPlatformInfo(PlatformInfo platformInfo) {
		this.platformInfo = platformInfo;
	}

	public SettingInfo getSettingInfo() {
		return settingInfo;
	}

	/** 登录成功后的登录信息（JSON），游戏读取后去登录游戏服 */
	public String getLoginMsg() {
		return loginMsg;
	}

	public void setLoginMsg(String loginMsg) {
		this.loginMsg = loginMsg;
	}

	public int getSDKInitState() {
		return sdkInitState;
	}

	public void setSDKInitState(int sdkInitState) {
		this.sdkInitState = sdkInitState;
	}

	public boolean isMultiTouch() {
		return multiTouch;
	}

	public void setMultiTouch(boolean multiTouch) {
		this.multiTouch = multiTouch;
	}

	public boolean isPrintLog() {
		return printLog;
	}

	public void setPrintLog(boolean printLog) {
		this.printLog = printLog;
	}
}
