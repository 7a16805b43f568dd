package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek's speech SDK entry (not its code): createUtility keeps the one utility
 * with its parameters ("appid=..."); no speech engine is behind it.
 */
public class SpeechUtility {

  private static SpeechUtility sUtility;

  private final String mParams;

  private SpeechUtility(String params) {
    mParams = params;
  }

  public static synchronized SpeechUtility createUtility(Context context, String params) {
    if (sUtility == null) {
      sUtility = new SpeechUtility(params);
    }
    return sUtility;
  }
}
