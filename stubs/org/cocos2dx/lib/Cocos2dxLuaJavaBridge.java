package org.cocos2dx.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the Cocos2d-x Lua bridge (not the engine): it keeps the global functions that the
 * game's Lua side defines. The game's scripts are not in this project; the start and the tests
 * play the game's part by defining them. Calling an undefined global answers "".
 */
public class Cocos2dxLuaJavaBridge {

  private static final Map<String, Function<String, String>> sGlobals =
      new ConcurrentHashMap<String, Function<String, String>>();

  /** The game's side: defines a Lua global function. */
  public static void defineLuaGlobalFunction(String name, Function<String, String> function) {
    sGlobals.put(name, function);
  }

  public static String CallLuaGlobalFunctionWithStringReturnString(String name, String value) {
    Function<String, String> function = sGlobals.get(name);
    return function == null ? "" : function.apply(value);
  }
}
