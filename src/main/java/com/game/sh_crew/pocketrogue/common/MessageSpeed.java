/*
 * The message typing speeds, each with the number that is saved. toEnum turns a saved number back
 * into a speed.
 */
package com.game.sh_crew.pocketrogue.common;

/**
 * Typing speed of messages. The value is the number of characters MessageTyper types per handler
 * tick, and is what the saved data stores. Values run consecutively from 1.
 */
public enum MessageSpeed {

  normal(1),
  fast(2),
  fastest(3),
  ;

  private int value;

  private MessageSpeed(int value) {
    this.value = value;
  }

  /**
   * Returns the speed with this value, or null when none has it (past the last speed).
   */
  static public MessageSpeed toEnum(int value) {
    for (MessageSpeed speed : values()) {
      // Example: 2 gives fast. A value of 0 or 4 gives null, which GameDataDao.getMsgSpeed turns
      // into normal.
      if (speed.value == value) {
        return speed;
      }
    }
    return null;
  }

  public int getValue() {
    return value;
  }

}
