/*
 * Loads the floor hint texts from a string array resource once, then hands them out by zero-based
 * floor index. The shared instance comes from the application object.
 */
package app.content;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;

import java.util.Arrays;
import java.util.List;

/**
 * フロアのヒント管理クラス
 */
public class ConfigStore {

    /**
     * Floor hints, index 0 for floor 1 up to index 49 for floor 50. All texts are read from the
     * Context once, at construction.
     */
    private List<String> hints;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ConfigStore(Context context) {
        // Arrays.asList gives a fixed-size list backed by the resource array, so hints can be read
        // but not added or removed.
        hints = Arrays.asList(context.getResources().getStringArray(R.array.floor_hints));
    }

    /**
     * インスタンス取得
     * @return インスタンス
     */
    public static ConfigStore instance() {

        return PocketRogueApplication.getInstance().getConfigStore();
    }

    /**
     * フロアのヒントを取得
     * @param index フロア数 - 1
     * @return ヒント (行は "\n" で区切る)
     */
    public String getHint(int index) {

        // Floor 1 reads index 0. An index below 0 or past the end of the array throws
        // IndexOutOfBoundsException.
        return hints.get(index);
    }
}
