/*
 * Loads the dialogue lines for person tiles and tutorial tiles from Android string resources when
 * the constructor runs, and keeps them in maps keyed by each tile's code. getMessage picks one of
 * four floor bands from the floor count in GameState and looks up the speaker's line in that band.
 * getTutorialMessage reads a fifth map that ignores the floor.
 */
package app.content;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.data.TileType;

import java.util.HashMap;
import java.util.Map;

/**
 * 会話テキスト管理クラス
 */
public class DialogueMessages {

    /**
     * Maps a band index to a map from tile code to text. Keys 0 to 3 are the floor bands read by
     * getMessage, and key 4 holds the tutorial lines. Only the constructor writes these entries.
     */
    private Map<Integer, Map<String, String>> messagesByBand = new HashMap<>();

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public DialogueMessages(Context context) {

        // テキストの初期化
        Map<String, String> messages0 = new HashMap<>();
        // Person1 to Person3 get the same three resources in every floor band, so their lines do
        // not change with depth. Only Person4 and Person5 differ between bands.
        messages0.put(TileType.Person1.getCode(), context.getString(R.string.person_msg_000));
        messages0.put(TileType.Person2.getCode(), context.getString(R.string.person_msg_001));
        messages0.put(TileType.Person3.getCode(), context.getString(R.string.person_msg_002));
        messages0.put(TileType.Person4.getCode(), context.getString(R.string.person_msg_003));
        messages0.put(TileType.Person5.getCode(), context.getString(R.string.person_msg_004));
        // Band 0 serves floors below 10, including any count below zero, because getMessage checks
        // only upper bounds.
        messagesByBand.put(0, messages0);

        Map<String, String> messages10 = new HashMap<>();
        messages10.put(TileType.Person1.getCode(), context.getString(R.string.person_msg_000));
        messages10.put(TileType.Person2.getCode(), context.getString(R.string.person_msg_001));
        messages10.put(TileType.Person3.getCode(), context.getString(R.string.person_msg_002));
        // Person4 and Person5 take band-specific resources whose names follow the band: 013 and
        // 014 here, then 023 and 024, then 033 and 034.
        messages10.put(TileType.Person4.getCode(), context.getString(R.string.person_msg_013));
        messages10.put(TileType.Person5.getCode(), context.getString(R.string.person_msg_014));
        messagesByBand.put(1, messages10);

        Map<String, String> messages20 = new HashMap<>();
        messages20.put(TileType.Person1.getCode(), context.getString(R.string.person_msg_000));
        messages20.put(TileType.Person2.getCode(), context.getString(R.string.person_msg_001));
        messages20.put(TileType.Person3.getCode(), context.getString(R.string.person_msg_002));
        messages20.put(TileType.Person4.getCode(), context.getString(R.string.person_msg_023));
        messages20.put(TileType.Person5.getCode(), context.getString(R.string.person_msg_024));
        messagesByBand.put(2, messages20);

        Map<String, String> messages30 = new HashMap<>();
        messages30.put(TileType.Person1.getCode(), context.getString(R.string.person_msg_000));
        messages30.put(TileType.Person2.getCode(), context.getString(R.string.person_msg_001));
        messages30.put(TileType.Person3.getCode(), context.getString(R.string.person_msg_002));
        messages30.put(TileType.Person4.getCode(), context.getString(R.string.person_msg_033));
        messages30.put(TileType.Person5.getCode(), context.getString(R.string.person_msg_034));
        messagesByBand.put(3, messages30);


        // Tutorial lines share the outer map under key 4, a key the floor banding never produces,
        // so only getTutorialMessage reads them.
        Map<String, String> tutorialMessages = new HashMap<>();
        tutorialMessages.put(TileType.Tutorial0.getCode(), context.getString(R.string.tutorial_000));
        tutorialMessages.put(TileType.Tutorial1.getCode(), context.getString(R.string.tutorial_001));
        tutorialMessages.put(TileType.Tutorial2.getCode(), context.getString(R.string.tutorial_002));
        tutorialMessages.put(TileType.Tutorial3.getCode(), context.getString(R.string.tutorial_003));
        tutorialMessages.put(TileType.Tutorial4.getCode(), context.getString(R.string.tutorial_004));
        tutorialMessages.put(TileType.Tutorial5.getCode(), context.getString(R.string.tutorial_005));
        tutorialMessages.put(TileType.Tutorial6.getCode(), context.getString(R.string.tutorial_006));
        tutorialMessages.put(TileType.Tutorial7.getCode(), context.getString(R.string.tutorial_007));
        tutorialMessages.put(TileType.Tutorial8.getCode(), context.getString(R.string.tutorial_008));
        tutorialMessages.put(TileType.Tutorial9.getCode(), context.getString(R.string.tutorial_009));
        tutorialMessages.put(TileType.Tutoriala.getCode(), context.getString(R.string.tutorial_00a));
        tutorialMessages.put(TileType.Tutorialb.getCode(), context.getString(R.string.tutorial_00b));
        tutorialMessages.put(TileType.Tutorialc.getCode(), context.getString(R.string.tutorial_00c));
        tutorialMessages.put(TileType.Tutoriald.getCode(), context.getString(R.string.tutorial_00d));
        tutorialMessages.put(TileType.Tutoriale.getCode(), context.getString(R.string.tutorial_00e));
        tutorialMessages.put(TileType.Tutorialf.getCode(), context.getString(R.string.tutorial_00f));
        messagesByBand.put(4, tutorialMessages);
    }

    /**
     * インスタンス取得
     * @return　インスタンス
     */
    public static DialogueMessages getInstance() {

        // Delegates to the application object, so no instance is created here.
        return PocketRogueApplication.getInstance().getDialogueMessages();
    }

    /**
     * フロア数に応じた会話集を取得
     * @param chara タイルのキャラ
     * @return 会話文
     */
    public String getMessage(String chara) {

        int currentFloor = GameState.instance().getFloorCount();

        // Upper bounds are checked in order and the floor is read on every call: floor 9 gives
        // band 0, 10 gives 1, 25 gives 2, and 30 or any higher floor stays at 3.
        int key = 0;
        if(currentFloor < 10) {

            key = 0;
        } else if(currentFloor < 20) {

            key = 1;
        } else if(currentFloor < 30) {

            key = 2;
        } else {

            key = 3;
        }

        // The ellipsis fallback applies only when no map is stored for the band. A speaker code
        // missing from an existing band map makes messages.get return null instead.
        if(messagesByBand.get(key) != null) {

            Map<String, String> messages = messagesByBand.get(key);

            return messages.get(chara);
        }

        return "……";
    }

    /**
     * 主にチュートリアル用で、フロア番号は関係なく文字だけで引っ張ってくる
     * @param chara 文字
     * @return 文字
     */
    public String getTutorialMessage(String chara) {

        // This is the same lookup fixed to key 4, so the floor count is never read. An unknown
        // code gives null, and a missing map gives the ellipsis.
        if(messagesByBand.get(4) != null) {

            Map<String, String> messages = messagesByBand.get(4);

            return messages.get(chara);
        }

        return "……";
    }
}
