/*
 * Logs a fatal-level start message when init is called and holds no state.
 */
package com.game.sh_crew.pocketrogue.common;

/**
 * インスタンスチェック
 *
 */
public class InstanceChecker {

	public void init() {
		AppLogger.fatal("Check Instance Started.");
	}

}
