/*
 * Platform settings held with bean accessors. Only gameMark, gameFlag and login_url can be read
 * back here; name, sdkType, version, debug and needBackKey have setters but no getters in this
 * class.
 */
package f.x.pojo;

/**
 * 平台信息，由更新 Activity 的 initPlatform 填写。
 */
public class PlatformInfo {

	private String gameMark;
	private String gameFlag;
	private String name;
	/**
	 * The underscore name carries into its accessors, getLogin_url and setLogin_url; nothing here
	 * builds or checks the URL.
	 */
	private String login_url;
	private int sdkType;
	private String version;
	private boolean debug;
	private boolean needBackKey;

	public String getGameMark() {
		return gameMark;
	}

	public void setGameMark(String gameMark) {
		this.gameMark = gameMark;
	}

	public String getGameFlag() {
		return gameFlag;
	}

	public void setGameFlag(String gameFlag) {
		this.gameFlag = gameFlag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogin_url() {
		return login_url;
	}

	public void setLogin_url(String login_url) {
		this.login_url = login_url;
	}

	public void setSdkType(int sdkType) {
		this.sdkType = sdkType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setNeedBackKey(boolean needBackKey) {
		this.needBackKey = needBackKey;
	}
}
