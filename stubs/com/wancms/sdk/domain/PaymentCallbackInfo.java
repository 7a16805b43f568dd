package com.wancms.sdk.domain;

/** Stand-in for the channel SDK's type of the same name (see WancmsSDKManager). */
public class PaymentCallbackInfo {
  public final double money;
  public final String msg;

  public PaymentCallbackInfo(double money, String msg) {
    this.money = money;
    this.msg = msg;
  }
}
