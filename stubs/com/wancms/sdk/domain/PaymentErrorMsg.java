package com.wancms.sdk.domain;

/** Stand-in for the channel SDK's type of the same name (see WancmsSDKManager). */
public class PaymentErrorMsg {
  public final int code;
  public final double money;
  public final String msg;

  public PaymentErrorMsg(int code, double money, String msg) {
    this.code = code;
    this.money = money;
    this.msg = msg;
  }
}
