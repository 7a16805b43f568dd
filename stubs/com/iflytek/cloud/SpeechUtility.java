package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek's speech SDK entry (not its code): createUtility makes the one utility;
 * no speech engine is behind it, so its parameters ("appid=...") go nowhere.
 */
public class SpeechUtility {

  private static SpeechUtility sUtility;

  public static synchronized SpeechUtility createUtility(Context context, String params) {
    if (sUtility == null) {
      sUtility = new SpeechUtility();
    }
    return sUtility;
  }
}
