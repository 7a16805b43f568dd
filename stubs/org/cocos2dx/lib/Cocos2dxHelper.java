package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper (not the engine): terminateProcess ends the process
 * as the engine does.
 */
public class Cocos2dxHelper {

  public static void terminateProcess() {
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
