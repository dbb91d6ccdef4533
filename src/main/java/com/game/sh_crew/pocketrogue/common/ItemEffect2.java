/*
 * Enumerates item effect kinds as bare constants with no fields or methods, so only their names
 * and declaration order carry meaning.
 */
package com.game.sh_crew.pocketrogue.common;

public enum ItemEffect2 {
  cureHp20parcent,
  cureHp80parcent,
  cureStatus,
  Seriousness,
  statusUp,
  allConfuse,
  allFreeze,
  allPoison,
  allSleep,
  allWeakness,
  allSlow,
  allDamage,
  food,
  food_large,
  food_favorite,
  attackDeamon,
  attackSoul,
  attack,
  attackBeast,
  attackReptale,
  allDamage2,
  allDamage3,
  poison,
  sleep,
  meetRotten,
  meetDragon,
  meetZombie,
  meetNymph,
}
