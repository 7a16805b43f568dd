/*
 * Static getters for device facts. OS version and model come straight from Build, while network
 * type, IMEI, IMSI and MAC are read through the stored application context and wrapped by tell.
 * init must run first for those four; before it, the null context makes them return an empty
 * string.
 */
package f.x.ndk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;

/**
 * 设备信息，登录时上报。设备不肯给（无权限、无网络）时为空串。
 */
public class DBJNIInterface {

	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneModelJNI() {
		return Build.MODEL;
	}

	public static String getNetTypeJNI() {
		return tell(() -> {
			NetworkInfo info = ((ConnectivityManager) sContext
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return info == null ? null : info.getTypeName();
		});
	}

	public static String getTelephonyIMEI() {
		return tell(() -> telephony().getDeviceId());
	}

	public static String getPhoneIMSI() {
		return tell(() -> telephony().getSubscriberId());
	}

	public static String getPhoneMAC() {
		return tell(() -> ((WifiManager) sContext.getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress());
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Turns both a null value and any exception, such as a missing permission or no active
	 * network, into an empty string.
	 */
	private static String tell(Callable<String> fact) {
		try {
			String value = fact.call();
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}
}
