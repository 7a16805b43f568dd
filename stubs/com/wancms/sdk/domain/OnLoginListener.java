package com.wancms.sdk.domain;

/** Stand-in for the channel SDK's type of the same name (see WancmsSDKManager). */
public interface OnLoginListener {
  void loginSuccess(LogincallBack callback);

  void loginError(LoginErrorMsg error);
}
