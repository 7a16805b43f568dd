package com.wancms.sdk.domain;

/** Stand-in for the channel SDK's type of the same name (see WancmsSDKManager). */
public class LoginErrorMsg {
  public final int code;
  public final String msg;

  public LoginErrorMsg(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }
}
