/*
 * Game settings filled through setters. Of its fields, only loginActionField can be read back, and
 * it has no setter, so it is always "action".
 */
package f.x.pojo;

/**
 * 游戏设置，由启动 Activity 的 initSetting 填写。
 */
public class SettingInfo {

	/**
	 * Starts as null, like the other string fields, until initSetting sets it.
	 */
	private String gameDocName;
	private String gameResDirName;
	private String soFileName;
	private String soLibName;
	private String logFileName;
	private String upLoadFileUrl;
	// 登录信息中放平台登录URL后缀的字段名
	private String loginActionField = "action";

	public void setGameDocName(String gameDocName) {
		this.gameDocName = gameDocName;
	}

	public void setGameResDirName(String gameResDirName) {
		this.gameResDirName = gameResDirName;
	}

	public void setSoFileName(String soFileName) {
		this.soFileName = soFileName;
	}

	public void setSoLibName(String soLibName) {
		this.soLibName = soLibName;
	}

	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}

	public void setUpLoadFileUrl(String upLoadFileUrl) {
		this.upLoadFileUrl = upLoadFileUrl;
	}

	public String getLoginActionField() {
		return loginActionField;
	}
}
