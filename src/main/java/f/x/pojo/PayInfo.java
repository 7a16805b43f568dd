/*
 * Immutable pay request parsed once from the game's JSON. Every value is kept as text, amount
 * included, and optString turns each missing key into an empty string. GameAcitivity builds it for
 * gotoPay, and toString lists every field for logging.
 */
package f.x.pojo;

import org.json.JSONObject;

/**
 * 游戏发起支付时传来的支付信息（gotoPay 的 JSON）。缺少的键为空串。
 */
public class PayInfo {

	/**
	 * Text exactly as the game sent it; nothing here parses it into a number, so "6" and "6.00"
	 * stay different strings.
	 */
	private final String amount;
	private final String payOrderId;
	private final String payParam;
	private final String passport;
	private final String serverID;
	private final String serverName;
	private final String roleId;
	private final String roleName;
	private final String roleLevel;

	public PayInfo(JSONObject json) {
		amount = json.optString("amount");
		// The JSON keys use underscores, unlike the getters: pay_order_id feeds getPayOrderId, and
		// server_id feeds getServerID.
		payOrderId = json.optString("pay_order_id");
		payParam = json.optString("pay_param");
		passport = json.optString("passport");
		serverID = json.optString("server_id");
		serverName = json.optString("server_name");
		roleId = json.optString("role_id");
		roleName = json.optString("role_name");
		roleLevel = json.optString("role_level");
	}

	public String getAmount() {
		return amount;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public String getPayParam() {
		return payParam;
	}

	public String getPassport() {
		return passport;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	@Override
	public String toString() {
		return "PayInfo [amount=" + amount + ", payOrderId=" + payOrderId + ", payParam=" + payParam
				+ ", passport=" + passport + ", serverID=" + serverID + ", serverName=" + serverName
				+ ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "]";
	}
}
