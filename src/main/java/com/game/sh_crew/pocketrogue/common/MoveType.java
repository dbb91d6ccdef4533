/*
 * The movement patterns a monster can have, read when the monster picks its next direction.
 */
package com.game.sh_crew.pocketrogue.common;

/**
 * モンスターの動き方.<br>
 * random moves at random, chase heads for the player, chaseAndRandom mostly chases, and
 * sleepAndChase stays idle until damaged, then chases (see Monster.judgeDirection).
 */
public enum MoveType {
    random,
    chase,
    chaseAndRandom,
    sleepAndChase,
}
