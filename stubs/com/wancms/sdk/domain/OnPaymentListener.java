package com.wancms.sdk.domain;

/** Stand-in for the channel SDK's type of the same name (see WancmsSDKManager). */
public interface OnPaymentListener {
  void paymentSuccess(PaymentCallbackInfo info);

  void paymentError(PaymentErrorMsg error);
}
