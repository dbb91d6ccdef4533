/*
 * Startup hook that only logs the call; PocketRogueApplication's own onCreate does the real setup
 * right after it.
 */
package startup;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.AppLogger;

/**
 * アプリ起動時の初期処理
 */
public class AppInitializer {

    /**
     * PocketRogueApplication.onCreate calls this before its instance is set, so nothing reached
     * through PocketRogueApplication.getInstance() may be used here. onCreate builds every object
     * itself right after this call; only the start is logged.
     * @param app アプリケーション
     */
    public static void init(PocketRogueApplication app) {
        AppLogger.called();
    }
}
