package com.wancms.sdk.domain;

/** Stand-in for the channel SDK's type of the same name (see WancmsSDKManager). */
public class LogincallBack {
  public final String username;
  public final long logintime;
  public final String sign;

  public LogincallBack(String username, long logintime, String sign) {
    this.username = username;
    this.logintime = logintime;
    this.sign = sign;
  }
}
