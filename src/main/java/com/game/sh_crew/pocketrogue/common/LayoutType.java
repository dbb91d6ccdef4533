/*
 * Names the gamepad layouts, each with a fixed English label returned by getValue, and maps stored
 * integer codes back to a constant.
 */
package com.game.sh_crew.pocketrogue.common;

public enum LayoutType {

  righthand("GamePad : Right-Hand"),
  lefthand("GamePad : Left-Hand"),
  righthand_old("GamePad : Right-Hand(old)"),
  ;

  private String value;

  private LayoutType(String value) {
    this.value = value;
  }

  /**
   * 1 gives lefthand and 2 gives righthand_old; any other code, including 0 and negatives, falls
   * back to righthand.
   */
  static public LayoutType toEnum(int type) {
    if (type == 1) {
      return lefthand;
    } else if (type == 2) {
      return righthand_old;
    }

    return righthand;
  }

  public String getValue() {
    return value;
  }

}
