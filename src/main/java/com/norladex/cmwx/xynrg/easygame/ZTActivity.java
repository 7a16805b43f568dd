/*
 * Connects the Cocos2d-x game activity to EgSDK. Each overridden lifecycle callback is passed on
 * to the matching EgSDK hook, and login, payment and exit all go through EgSDK. When login
 * succeeds, the listener builds a JSON record of the platform marks, the token, the user id and
 * device details. createSid then adds the login-action field and stores the text in AppManager.
 * The role fields are shared state: setUserInfo fills them from Lua and sets mIsInitUserInfo, and
 * exitGame and ucSdkSubmitExtendData check that flag before copying the fields into a RoleInfo.
 */
package com.norladex.cmwx.xynrg.easygame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnLogoutListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.RoleInfo;
import com.iflytek.cloud.SpeechUtility;

import f.x.AppManager;
import f.x.ndk.api.DBJNIInterface;
import f.x.pojo.PayInfo;
import f.x.pojo.PlatformInfo;
import f.x.sdk.ui.GameAcitivity;
import f.x.speech.SpeechManager;
import f.x.tools.DBLog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ZTActivity extends GameAcitivity {
	/**
	 * Becomes true only after setUserInfo has read all five role fields. While it is false,
	 * exitGame passes an empty RoleInfo to EgSDK.
	 */
	private boolean mIsInitUserInfo = false;
	private String mRoleLevel;
	private String mRoleId;
	private String mRoleName;
	private String mServerId;
	private String mServerName;
	// 注销账号
	private OnLogoutListener mOnLogoutListener = new OnLogoutListener() {
		@Override
		public void onLogout(Bundle bundle) {
			// Calls the Lua global GoEnterLoginScene with an empty argument. It then reopens SDK
			// login, so a new success goes back through mOnLoginListener and rebuilds the login
			// message.
			Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnString(
					"GoEnterLoginScene", "");
			EgSDK.invokeLogin(ZTActivity.this, mOnLoginListener);
		}
	};

	// 登陆回调
	private OnLoginListener mOnLoginListener = new OnLoginListener() {
		@Override
		public void onLoginSuccess(Bundle bundle) {
			// If a key is missing from the bundle, getString returns null, and org.json's put with
			// a null value leaves that field out of the object.
			String userId = bundle.getString("key_user_id");
			String token = bundle.getString("key_token");

			JSONObject object = new JSONObject();
			PlatformInfo info = AppManager.getAppManager().getPlatformInfo();
			try {
				object.put("game_mark", info.getGameMark());
				object.put("flag", info.getGameFlag());
				object.put("token", token);
				object.put("user_id", userId);
				object.put("os", "android");
				object.put("os_ver", DBJNIInterface.getOSVersion());
				object.put("mobile", DBJNIInterface.getPhoneModelJNI());
				object.put("net", DBJNIInterface.getNetTypeJNI());
				object.put("imei", DBJNIInterface.getTelephonyIMEI());
				object.put("mac", DBJNIInterface.getPhoneMAC());
				object.put("imsi", DBJNIInterface.getPhoneIMSI());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			createSid(object);
			Log.d(TAG, "登录成功. userid=" + userId);
		}

		@Override
		public void onLoginFailed(String errMsg) {

		}
	};

	// 支付
	private OnPayListener mOnPayListener = new OnPayListener() {
		@Override
		public void onPaySuccess(Bundle bundles) {
			bundles.getString("key_order_id");
		}

		@Override
		public void onPayFailed(String errMsg) {

		}

		@Override
		public void onPayCancel() {

		}
	};

	private void initCrashReport() {
	}

	// 语音合成
	private void initSpeechManager() {
		// 设置你申请的应用appid
		String appid = "YOUR_APPID";
		// The speech utility is created from the appid string before SpeechManager.init receives
		// the same application context.
		SpeechUtility.createUtility(getApplicationContext(), "appid=" + appid);
		SpeechManager.init(getApplicationContext());
	}

	// 分享SDK
	private void initShareManager() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCrashReport();
		initSpeechManager();
		initShareManager();
		// EgSDK.onActivityCreate runs before the logout listener is registered, and both run after
		// the base activity's onCreate.
		EgSDK.onActivityCreate(this);
		EgSDK.setOnLogoutListener(mOnLogoutListener);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EgSDK.onActivityDestroy(this);
	}

	/**
	 * 跳转到登陆界面
	 */
	@Override
	public void gotoLogin() {
		DBLog.e(" i am the gotoLogin!");
		// The login result comes back through mOnLoginListener, which ends in createSid.
		EgSDK.invokeLogin(this, mOnLoginListener);
	}

	@Override
	public void gotoHome() {
		DBLog.e(" i am the gotoHome!");
	}

	/**
	 * 创建sid
	 * */
	@Override
	public void createSid(JSONObject object) {
		// 生成对外提供字段
		try {
			// The key comes from the settings' login action field and the value is the platform
			// login_url. With ZTUpdateActivity.initPlatform, the value is "jianyiwan".
			object.put(
					AppManager.getAppManager().getSettingInfo()
							.getLoginActionField(),
					AppManager.getAppManager().getPlatformInfo().getLogin_url());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DBLog.e(" i am the createSid!----sid = " + object.toString());
		// The whole object is stored as one string, so each new login replaces the previous
		// message.
		AppManager.getAppManager().setLoginMsg(object.toString());
	}

	// 调用支付接口时会调用此方法
	@Override
	public void gotoPay(PayInfo info) {
		DBLog.e(" i am the gotoPay! And the payInfo = " + info.toString());
		String extraInfo = info.getPayParam() + "_" + info.getPassport();
		com.obvadex.union.api.PayInfo payInfo = new com.obvadex.union.api.PayInfo();
		// Integer.parseInt accepts only a whole-number amount: "600" gives 600, but "6.00" throws
		// a NumberFormatException that this method does not catch.
		payInfo.setPrice(Integer.parseInt(info.getAmount()));
		payInfo.setPriceUnit(0);
		payInfo.setOrderId(info.getPayOrderId());
		payInfo.setServerId(info.getServerID());
		payInfo.setServerName(info.getServerName());
		payInfo.setRoleId(info.getRoleId());
		payInfo.setRoleName(info.getRoleName());
		payInfo.setRoleLevel(info.getRoleLevel());
		payInfo.setExt1(info.getPayParam());
		payInfo.setExt2("ext2");
		// The outcome is reported through mOnPayListener.
		EgSDK.invokePay(this, payInfo, mOnPayListener);
	}

	@Override
	public void initSDK() {
		// Sets the init state in AppManager to 1 directly; no EgSDK call is made here.
		AppManager.getAppManager().setSDKInitState(1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EgSDK.onActivityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EgSDK.onActivityResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		EgSDK.onActivityRestart(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		EgSDK.onActivityBackPressed(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		EgSDK.onActivityNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EgSDK.onActivityPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EgSDK.onActivityStop(this);
	}

	// 关闭sdk
	@Override
	public void exitSDK() {
		// Closing the SDK takes the same path as the back key: the EgSDK exit flow through
		// exitGame.
		exitGame();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EgSDK.onActivityResult(this, requestCode, resultCode, data);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is handled here and returns true, so the base class never sees it. Other
		// keys fall through to super.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exitGame();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}



	private void exitGame() {
		RoleInfo sdkGameInfo = new RoleInfo();
		// Role data is copied only if setUserInfo has succeeded; otherwise the RoleInfo stays
		// blank.
		if (mIsInitUserInfo) {
			sdkGameInfo.setRoleId(mRoleId);
			sdkGameInfo.setRoleName(mRoleName);
			sdkGameInfo.setRoleLevel(mRoleLevel);
			sdkGameInfo.setServerId(mServerId);
			sdkGameInfo.setServerName(mServerName);
		}
		EgSDK.invokeExit(ZTActivity.this, sdkGameInfo, new OnExitListener() {
			@Override
			public void onSdkExit() {
				// The process ends only when EgSDK calls onSdkExit. If the player cancels the
				// SDK's exit flow, the game keeps running.
				Cocos2dxHelper.terminateProcess();
			}
		});
	}



	/**
	 * 设置玩家的链接游戏等级与名字
	 */
	private void setUserInfo() {
		try {
			// The Lua global GetGameInfo is expected to return a JSON string with the keys lv,
			// role_id, role_name, server_id and server_name.
			String userInfo = Cocos2dxLuaJavaBridge
					.CallLuaGlobalFunctionWithStringReturnString("GetGameInfo",
							"");
			JSONObject jsonobj = new JSONObject(userInfo);
			mRoleLevel = jsonobj.getString("lv");
			// A level of "-1" is reported as "1"; any other value, such as "12", is kept as it is.
			if (mRoleLevel.equals("-1")) {
				mRoleLevel = "1";
			}
			mRoleId = jsonobj.getString("role_id");
			mRoleName = jsonobj.getString("role_name");
			mServerId = jsonobj.getString("server_id");
			mServerName = jsonobj.getString("server_name");
			// The flag is set last. If a key is missing, getString throws before this line, the
			// flag stays false, and the fields read earlier keep their new values.
			mIsInitUserInfo = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 提交游戏扩展数据
	private void ucSdkSubmitExtendData(String tag) {
		// The flag is reset first, so a failed read cannot send role data left over from an
		// earlier call.
		mIsInitUserInfo = false;
		setUserInfo();
		RoleInfo sdkGameInfo = new RoleInfo();
		if (mIsInitUserInfo) {
			sdkGameInfo.setRoleId(mRoleId);
			sdkGameInfo.setRoleName(mRoleName);
			sdkGameInfo.setRoleLevel(mRoleLevel);
			sdkGameInfo.setServerId(mServerId);
			sdkGameInfo.setServerName(mServerName);
			// The tag chooses the EgSDK event: "ucSdkSubmitExtendData" means entering the game and
			// "updateLevel" means a role change.
			if ("ucSdkSubmitExtendData".equals(tag)) {
				EgSDK.onEnterGame(sdkGameInfo);
			} else if ("updateLevel".equals(tag)) {
				EgSDK.onRoleInfoChange(sdkGameInfo);
			}
			Log.e("GameSDK", "提交游戏扩展数据功能调用成功" + tag);
		} else {
			Log.e("GameSDK", "提交游戏扩展数据功能调用失败" + tag);
		}

	}


	@Override
	public void doActionFromGame(String actionName, String jsonInfo) {
		// The base class handles every action first. Only these two action names also trigger a
		// role-data submission.
		super.doActionFromGame(actionName, jsonInfo);
		if ("ucSdkSubmitExtendData".equals(actionName)) {
			ucSdkSubmitExtendData(actionName);
		} else if ("updateLevel".equals(actionName)) {
			ucSdkSubmitExtendData(actionName);
		}
	}


}
