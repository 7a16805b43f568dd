package com.wancms.sdk.domain;

/** Stand-in for the channel SDK's type of the same name (see WancmsSDKManager). */
public class LogoutErrorMsg {
}
