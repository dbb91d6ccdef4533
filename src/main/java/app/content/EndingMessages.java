/*
 * Picks an ending text for a tile type from pools of candidate messages loaded from Android string
 * resources. getEndingText first rebuilds every pool through loadMessages. It then either handles
 * the no-tile case from the floor count in GameState, or looks up the pool registered under the
 * tile's code and asks it for a random entry. loadMessages builds one MessageList for each
 * lettered tile type plus one for TileType.None, each holding a single resource string, and stores
 * them in a fresh map keyed by tile code. MessageList holds the strings and draws one through
 * CommonUtils.
 */
package app.content;

import android.app.Activity;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.data.TileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for managing ending messages
 */
public class EndingMessages {

    /**
     * Maps a tile code to its message pool. The map starts empty and is filled only by
     * loadMessages, which swaps in a new map on each call, so pools from an earlier load are
     * dropped rather than added to.
     */
    private Map<String, MessageList> messagePools = new HashMap<>();

    /**
     * インスタンス取得
     * @return　インスタンス
     */
    public static EndingMessages getInstance() {

        // Delegates to the application object, so nothing is created here.
        return PocketRogueApplication.getInstance().getEndingMessages();
    }

    /**
     * エンディングテキストを生成
     * @return 取得したテキスト
     */
    public String getEndingText(TileType tileType, Activity activity) {

        // メッセージ集をロードする
        this.loadMessages(activity);

        // A null tile type needs no pool, and the result depends only on depth. Floor 50 or 73
        // gives the score_ending resource, while floor 49 or below gives null. The pools are still
        // rebuilt before this check.
        if (tileType == null) {

            return GameState.instance().getFloorCount() >= 50
                    ? activity.getString(R.string.score_ending)
                    : null;
        }

        // Pools are keyed by the tile's code string, not by the enum constant, matching the keys
        // put by loadMessages.
        MessageList pool = this.messagePools.get(tileType.getCode());
        // A missing pool triggers one more full load and a second lookup under the same code.
        if (pool == null) {

            // メッセージ集をロードする
            this.loadMessages(activity);

            pool = this.messagePools.get(tileType.getCode());
        }
        // Returns whatever the pool draws. After loadMessages each pool holds exactly one message,
        // so the draw has one candidate.
        return pool.pickRandomMessage();
    }

    /**
     * Rebuilds all pools from the activity's string resources. Because getEndingText calls it
     * first every time, the texts follow the activity's current resource configuration, such as
     * its locale, when an ending is requested.
     */
    public void loadMessages(Activity activity) {

        // The map is replaced before any resource is read, and all puts come after the getString
        // calls. If a read throws part way, the field is left as an empty map.
        this.messagePools = new HashMap<>();

        // Keep the declaration, fill and registration lists below aligned by letter.
        MessageList poolA = new MessageList();
        MessageList poolB = new MessageList();
        MessageList poolC = new MessageList();
        MessageList poolD = new MessageList();
        MessageList poolE = new MessageList();
        MessageList poolF = new MessageList();
        MessageList poolG = new MessageList();
        MessageList poolH = new MessageList();
        MessageList poolI = new MessageList();
        MessageList poolJ = new MessageList();
        MessageList poolK = new MessageList();
        MessageList poolL = new MessageList();
        MessageList poolM = new MessageList();
        MessageList poolN = new MessageList();
        MessageList poolO = new MessageList();
        MessageList poolP = new MessageList();
        MessageList poolQ = new MessageList();
        MessageList poolR = new MessageList();
        MessageList poolS = new MessageList();
        MessageList poolT = new MessageList();
        MessageList poolU = new MessageList();
        MessageList poolV = new MessageList();
        MessageList poolW = new MessageList();
        MessageList poolX = new MessageList();
        MessageList poolY = new MessageList();
        MessageList poolZ = new MessageList();
        // The second series, A2 to Z2, repeats the alphabet for the TileType constants with a 2
        // suffix. That gives 52 lettered pools plus poolNone.
        MessageList poolA2 = new MessageList();
        MessageList poolB2 = new MessageList();
        MessageList poolC2 = new MessageList();
        MessageList poolD2 = new MessageList();
        MessageList poolE2 = new MessageList();
        MessageList poolF2 = new MessageList();
        MessageList poolG2 = new MessageList();
        MessageList poolH2 = new MessageList();
        MessageList poolI2 = new MessageList();
        MessageList poolJ2 = new MessageList();
        MessageList poolK2 = new MessageList();
        MessageList poolL2 = new MessageList();
        MessageList poolM2 = new MessageList();
        MessageList poolN2 = new MessageList();
        MessageList poolO2 = new MessageList();
        MessageList poolP2 = new MessageList();
        MessageList poolQ2 = new MessageList();
        MessageList poolR2 = new MessageList();
        MessageList poolS2 = new MessageList();
        MessageList poolT2 = new MessageList();
        MessageList poolU2 = new MessageList();
        MessageList poolV2 = new MessageList();
        MessageList poolW2 = new MessageList();
        MessageList poolX2 = new MessageList();
        MessageList poolY2 = new MessageList();
        MessageList poolZ2 = new MessageList();
        MessageList poolNone = new MessageList();


        // Each pool's resource carries the same letter as the tile it is registered under. For
        // example, score_msg_C_0 goes to poolC and TileType.C.
        poolA.addMessage(activity.getString(R.string.score_msg_A_0));
        poolB.addMessage(activity.getString(R.string.score_msg_B_0));
        poolC.addMessage(activity.getString(R.string.score_msg_C_0));
        poolD.addMessage(activity.getString(R.string.score_msg_D_0));
        poolE.addMessage(activity.getString(R.string.score_msg_E_0));
        poolF.addMessage(activity.getString(R.string.score_msg_F_0));
        poolG.addMessage(activity.getString(R.string.score_msg_G_0));
        poolH.addMessage(activity.getString(R.string.score_msg_H_0));
        poolI.addMessage(activity.getString(R.string.score_msg_I_0));
        poolJ.addMessage(activity.getString(R.string.score_msg_J_0));
        poolK.addMessage(activity.getString(R.string.score_msg_K_0));
        poolL.addMessage(activity.getString(R.string.score_msg_L_0));
        poolM.addMessage(activity.getString(R.string.score_msg_M_0));
        poolN.addMessage(activity.getString(R.string.score_msg_N_0));
        poolO.addMessage(activity.getString(R.string.score_msg_O_0));
        poolP.addMessage(activity.getString(R.string.score_msg_P_0));
        poolQ.addMessage(activity.getString(R.string.score_msg_Q_0));
        poolR.addMessage(activity.getString(R.string.score_msg_R_0));
        poolS.addMessage(activity.getString(R.string.score_msg_S_0));
        poolT.addMessage(activity.getString(R.string.score_msg_T_0));
        poolU.addMessage(activity.getString(R.string.score_msg_U_0));
        poolV.addMessage(activity.getString(R.string.score_msg_V_0));
        poolW.addMessage(activity.getString(R.string.score_msg_W_0));
        poolX.addMessage(activity.getString(R.string.score_msg_X_0));
        poolY.addMessage(activity.getString(R.string.score_msg_Y_0));
        poolZ.addMessage(activity.getString(R.string.score_msg_Z_0));
        // Second-series resources use the letter plus 2 in the same way, so score_msg_M2_0 fills
        // poolM2.
        poolA2.addMessage(activity.getString(R.string.score_msg_A2_0));
        poolB2.addMessage(activity.getString(R.string.score_msg_B2_0));
        poolC2.addMessage(activity.getString(R.string.score_msg_C2_0));
        poolD2.addMessage(activity.getString(R.string.score_msg_D2_0));
        poolE2.addMessage(activity.getString(R.string.score_msg_E2_0));
        poolF2.addMessage(activity.getString(R.string.score_msg_F2_0));
        poolG2.addMessage(activity.getString(R.string.score_msg_G2_0));
        poolH2.addMessage(activity.getString(R.string.score_msg_H2_0));
        poolI2.addMessage(activity.getString(R.string.score_msg_I2_0));
        poolJ2.addMessage(activity.getString(R.string.score_msg_J2_0));
        poolK2.addMessage(activity.getString(R.string.score_msg_K2_0));
        poolL2.addMessage(activity.getString(R.string.score_msg_L2_0));
        poolM2.addMessage(activity.getString(R.string.score_msg_M2_0));
        poolN2.addMessage(activity.getString(R.string.score_msg_N2_0));
        poolO2.addMessage(activity.getString(R.string.score_msg_O2_0));
        poolP2.addMessage(activity.getString(R.string.score_msg_P2_0));
        poolQ2.addMessage(activity.getString(R.string.score_msg_Q2_0));
        poolR2.addMessage(activity.getString(R.string.score_msg_R2_0));
        poolS2.addMessage(activity.getString(R.string.score_msg_S2_0));
        poolT2.addMessage(activity.getString(R.string.score_msg_T2_0));
        poolU2.addMessage(activity.getString(R.string.score_msg_U2_0));
        poolV2.addMessage(activity.getString(R.string.score_msg_V2_0));
        poolW2.addMessage(activity.getString(R.string.score_msg_W2_0));
        poolX2.addMessage(activity.getString(R.string.score_msg_X2_0));
        poolY2.addMessage(activity.getString(R.string.score_msg_Y2_0));
        poolZ2.addMessage(activity.getString(R.string.score_msg_Z2_0));
        // The None pool breaks the letter pattern: it is filled from score_msg_101 rather than
        // from a lettered resource.
        poolNone.addMessage(activity.getString(R.string.score_msg_101));

        // Registration uses each TileType's getCode value as the key. If two types shared a code,
        // only the later put would stay in the map.
        this.messagePools.put(TileType.A.getCode(), poolA);
        this.messagePools.put(TileType.B.getCode(), poolB);
        this.messagePools.put(TileType.C.getCode(), poolC);
        this.messagePools.put(TileType.D.getCode(), poolD);
        this.messagePools.put(TileType.E.getCode(), poolE);
        this.messagePools.put(TileType.F.getCode(), poolF);
        this.messagePools.put(TileType.G.getCode(), poolG);
        this.messagePools.put(TileType.H.getCode(), poolH);
        this.messagePools.put(TileType.I.getCode(), poolI);
        this.messagePools.put(TileType.J.getCode(), poolJ);
        this.messagePools.put(TileType.K.getCode(), poolK);
        this.messagePools.put(TileType.L.getCode(), poolL);
        this.messagePools.put(TileType.M.getCode(), poolM);
        this.messagePools.put(TileType.N.getCode(), poolN);
        this.messagePools.put(TileType.O.getCode(), poolO);
        this.messagePools.put(TileType.P.getCode(), poolP);
        this.messagePools.put(TileType.Q.getCode(), poolQ);
        this.messagePools.put(TileType.R.getCode(), poolR);
        this.messagePools.put(TileType.S.getCode(), poolS);
        this.messagePools.put(TileType.T.getCode(), poolT);
        this.messagePools.put(TileType.U.getCode(), poolU);
        this.messagePools.put(TileType.V.getCode(), poolV);
        this.messagePools.put(TileType.W.getCode(), poolW);
        this.messagePools.put(TileType.X.getCode(), poolX);
        this.messagePools.put(TileType.Y.getCode(), poolY);
        this.messagePools.put(TileType.Z.getCode(), poolZ);
        this.messagePools.put(TileType.A2.getCode(), poolA2);
        this.messagePools.put(TileType.B2.getCode(), poolB2);
        this.messagePools.put(TileType.C2.getCode(), poolC2);
        this.messagePools.put(TileType.D2.getCode(), poolD2);
        this.messagePools.put(TileType.E2.getCode(), poolE2);
        this.messagePools.put(TileType.F2.getCode(), poolF2);
        this.messagePools.put(TileType.G2.getCode(), poolG2);
        this.messagePools.put(TileType.H2.getCode(), poolH2);
        this.messagePools.put(TileType.I2.getCode(), poolI2);
        this.messagePools.put(TileType.J2.getCode(), poolJ2);
        this.messagePools.put(TileType.K2.getCode(), poolK2);
        this.messagePools.put(TileType.L2.getCode(), poolL2);
        this.messagePools.put(TileType.M2.getCode(), poolM2);
        this.messagePools.put(TileType.N2.getCode(), poolN2);
        this.messagePools.put(TileType.O2.getCode(), poolO2);
        this.messagePools.put(TileType.P2.getCode(), poolP2);
        this.messagePools.put(TileType.Q2.getCode(), poolQ2);
        this.messagePools.put(TileType.R2.getCode(), poolR2);
        this.messagePools.put(TileType.S2.getCode(), poolS2);
        this.messagePools.put(TileType.T2.getCode(), poolT2);
        this.messagePools.put(TileType.U2.getCode(), poolU2);
        this.messagePools.put(TileType.V2.getCode(), poolV2);
        this.messagePools.put(TileType.W2.getCode(), poolW2);
        this.messagePools.put(TileType.X2.getCode(), poolX2);
        this.messagePools.put(TileType.Y2.getCode(), poolY2);
        this.messagePools.put(TileType.Z2.getCode(), poolZ2);

        // TileType.None has its own pool, so a None tile reaches pickRandomMessage like any
        // lettered tile. It does not take the null-tile branch in getEndingText.
        this.messagePools.put(TileType.None.getCode(), poolNone);
    }


    /**
     * List of candidate ending messages
     */
    public static class MessageList {

        /**
         * Candidates are kept in insertion order. The field is package-private, so code in
         * app.content can read or change it directly as well as through addMessage.
         */
        List<String> messages = new ArrayList<>();

        /**
         * Appends without checks, so duplicates are kept, and each copy adds to that text's chance
         * of being drawn.
         */
        public void addMessage(String message) {

            this.messages.add(message);
        }

        /**
         * Passes the list size as the bound to CommonUtils.getRandomNumZeroStart and returns the
         * element at the drawn index. For a one-entry pool the only valid index is 0.
         */
        public String pickRandomMessage() {

            return this.messages.get(
                CommonUtils.getRandomNumZeroStart(this.messages.size()));
        }
    }
}
