/*
 * Mutable holder the game fills before EgSDK.invokePay, which copies the price, unit, order,
 * server, role and ext fields into the order request and writes serverPayData back.
 */
package com.obvadex.union.api;

/**
 * 联合SDK的支付信息。price 的单位由 priceUnit 给出：0 元，1 分。
 * serverPayData 是联合服务器下单后给渠道的支付数据（JSON）。
 */
public class PayInfo {

	private int price;
	/**
	 * Defaults to 0, so a price of 6 with no unit set is read as 6 yuan.
	 */
	private int priceUnit;
	/**
	 * Returned to the game as key_order_id on pay success; it must be non-null when invokePay
	 * runs.
	 */
	private String orderId;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String ext1;
	private String ext2;
	/**
	 * Empty until invokePay's order succeeds; it then holds the server's data object as JSON text
	 * for the channel's pay.
	 */
	private String serverPayData;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(int priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}
}
