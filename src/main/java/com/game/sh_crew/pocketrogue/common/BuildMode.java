/*
 * Picks debug or release behaviour through the public, mutable MODE, which starts as release;
 * isDebug and isRelease compare against it.
 */
package com.game.sh_crew.pocketrogue.common;

/**
 * ビルドモード
 *
 */
public class BuildMode {
  static private final int MODE_DEBUG = 0;
  static private final int MODE_RELEASE = 1;

  static public int MODE = MODE_RELEASE;

  static public boolean isDebug() {
    return MODE == MODE_DEBUG;
  }

  static public boolean isRelease() {
    return MODE == MODE_RELEASE;
  }

}
