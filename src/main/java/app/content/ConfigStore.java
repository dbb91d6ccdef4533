package app.content;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * フロアのヒント管理クラス
 */
public class ConfigStore {

    /**
     * Floor hints, index 0 for floor 1 up to index 49 for floor 50. All texts are read from the
     * Context once, at construction.
     */
    private List<String> hints = new ArrayList<>();

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ConfigStore(Context context) {
        hints.add(context.getString(R.string.floor_hint_01));
        hints.add(context.getString(R.string.floor_hint_02));
        hints.add(context.getString(R.string.floor_hint_03));
        hints.add(context.getString(R.string.floor_hint_04));
        hints.add(context.getString(R.string.floor_hint_05));
        hints.add(context.getString(R.string.floor_hint_06));
        hints.add(context.getString(R.string.floor_hint_07));
        hints.add(context.getString(R.string.floor_hint_08));
        hints.add(context.getString(R.string.floor_hint_09));
        hints.add(context.getString(R.string.floor_hint_10));
        hints.add(context.getString(R.string.floor_hint_11));
        hints.add(context.getString(R.string.floor_hint_12));
        hints.add(context.getString(R.string.floor_hint_13));
        hints.add(context.getString(R.string.floor_hint_14));
        hints.add(context.getString(R.string.floor_hint_15));
        hints.add(context.getString(R.string.floor_hint_16));
        hints.add(context.getString(R.string.floor_hint_17));
        hints.add(context.getString(R.string.floor_hint_18));
        hints.add(context.getString(R.string.floor_hint_19));
        hints.add(context.getString(R.string.floor_hint_20));
        hints.add(context.getString(R.string.floor_hint_21));
        hints.add(context.getString(R.string.floor_hint_22));
        hints.add(context.getString(R.string.floor_hint_23));
        hints.add(context.getString(R.string.floor_hint_24));
        hints.add(context.getString(R.string.floor_hint_25));
        hints.add(context.getString(R.string.floor_hint_26));
        hints.add(context.getString(R.string.floor_hint_27));
        hints.add(context.getString(R.string.floor_hint_28));
        hints.add(context.getString(R.string.floor_hint_29));
        hints.add(context.getString(R.string.floor_hint_30));
        hints.add(context.getString(R.string.floor_hint_31));
        hints.add(context.getString(R.string.floor_hint_32));
        hints.add(context.getString(R.string.floor_hint_33));
        hints.add(context.getString(R.string.floor_hint_34));
        hints.add(context.getString(R.string.floor_hint_35));
        hints.add(context.getString(R.string.floor_hint_36));
        hints.add(context.getString(R.string.floor_hint_37));
        hints.add(context.getString(R.string.floor_hint_38));
        hints.add(context.getString(R.string.floor_hint_39));
        hints.add(context.getString(R.string.floor_hint_40));
        hints.add(context.getString(R.string.floor_hint_41));
        hints.add(context.getString(R.string.floor_hint_42));
        hints.add(context.getString(R.string.floor_hint_43));
        hints.add(context.getString(R.string.floor_hint_44));
        hints.add(context.getString(R.string.floor_hint_45));
        hints.add(context.getString(R.string.floor_hint_46));
        hints.add(context.getString(R.string.floor_hint_47));
        hints.add(context.getString(R.string.floor_hint_48));
        hints.add(context.getString(R.string.floor_hint_49));
        hints.add(context.getString(R.string.floor_hint_50));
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

        return hints.get(index);
    }
}
