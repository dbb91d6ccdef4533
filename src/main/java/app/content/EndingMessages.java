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
     * Maps a tile code to the MessageList of ending texts for that tile. loadMessages replaces
     * this map as a whole and never clears it in place.
     */
    private Map messagePools = new HashMap();

    /**
     * インスタンス取得
     * @return　インスタンス
     */
    public static EndingMessages getInstance() {

        return PocketRogueApplication.getInstance().getEndingMessages();
    }

    /**
     * エンディングテキストを生成
     * @return 取得したテキスト
     */
    public String getEndingText(TileType tileType, Activity activity) {

        // メッセージ集をロードする
        this.loadMessages(activity);

        // With no tile type, the result depends only on the floor count. Floor 50 or higher gives
        // the score_ending text, and floor 49 or lower gives null.
        if (tileType == null) {

            return GameState.instance().getFloorCount() >= 50
                    ? activity.getString(R.string.score_ending)
                    : null;
        }

        // The pools were rebuilt just above, so every call reflects the given Activity's
        // resources. Only the tile codes registered in loadMessages have a pool: A to Z, A2 to Z2,
        // and None.
        MessageList pool = (MessageList) this.messagePools.get(tileType.getCode());
        if (pool == null) {

            // メッセージ集をロードする
            this.loadMessages(activity);

            pool = (MessageList)this.messagePools.get(tileType.getCode());
        }
        // Each pool holds exactly one message, so this always returns that message. Adding more
        // addMessage calls to a pool makes the choice random among them.
        return pool.pickRandomMessage();
    }

    /**
     * Builds a fresh map each time instead of adding to the old one, so repeated calls leave
     * exactly one pool per registered code.
     */
    public void loadMessages(Activity activity) {

        this.messagePools = new HashMap();

        // Pool numbers skip 2. A uses pool0 and B pool1, then C pool3 through Z pool26, A2 pool27
        // through Z2 pool52, and None pool53. Keep the declaration, fill and registration lists
        // below aligned by letter.
        MessageList pool0 = new MessageList();
        MessageList pool1 = new MessageList();
        MessageList pool3 = new MessageList();
        MessageList pool4 = new MessageList();
        MessageList pool5 = new MessageList();
        MessageList pool6 = new MessageList();
        MessageList pool7 = new MessageList();
        MessageList pool8 = new MessageList();
        MessageList pool9 = new MessageList();
        MessageList pool10 = new MessageList();
        MessageList pool11 = new MessageList();
        MessageList pool12 = new MessageList();
        MessageList pool13 = new MessageList();
        MessageList pool14 = new MessageList();
        MessageList pool15 = new MessageList();
        MessageList pool16 = new MessageList();
        MessageList pool17 = new MessageList();
        MessageList pool18 = new MessageList();
        MessageList pool19 = new MessageList();
        MessageList pool20 = new MessageList();
        MessageList pool21 = new MessageList();
        MessageList pool22 = new MessageList();
        MessageList pool23 = new MessageList();
        MessageList pool24 = new MessageList();
        MessageList pool25 = new MessageList();
        MessageList pool26 = new MessageList();
        MessageList pool27 = new MessageList();
        MessageList pool28 = new MessageList();
        MessageList pool29 = new MessageList();
        MessageList pool30 = new MessageList();
        MessageList pool31 = new MessageList();
        MessageList pool32 = new MessageList();
        MessageList pool33 = new MessageList();
        MessageList pool34 = new MessageList();
        MessageList pool35 = new MessageList();
        MessageList pool36 = new MessageList();
        MessageList pool37 = new MessageList();
        MessageList pool38 = new MessageList();
        MessageList pool39 = new MessageList();
        MessageList pool40 = new MessageList();
        MessageList pool41 = new MessageList();
        MessageList pool42 = new MessageList();
        MessageList pool43 = new MessageList();
        MessageList pool44 = new MessageList();
        MessageList pool45 = new MessageList();
        MessageList pool46 = new MessageList();
        MessageList pool47 = new MessageList();
        MessageList pool48 = new MessageList();
        MessageList pool49 = new MessageList();
        MessageList pool50 = new MessageList();
        MessageList pool51 = new MessageList();
        MessageList pool52 = new MessageList();
        MessageList pool53 = new MessageList();


        // Each pool's resource carries the same letter as the tile it is registered under. For
        // example, score_msg_C_0 goes to pool3 and TileType.C.
        pool0.addMessage(activity.getString(R.string.score_msg_A_0));
        pool1.addMessage(activity.getString(R.string.score_msg_B_0));
        pool3.addMessage(activity.getString(R.string.score_msg_C_0));
        pool4.addMessage(activity.getString(R.string.score_msg_D_0));
        pool5.addMessage(activity.getString(R.string.score_msg_E_0));
        pool6.addMessage(activity.getString(R.string.score_msg_F_0));
        pool7.addMessage(activity.getString(R.string.score_msg_G_0));
        pool8.addMessage(activity.getString(R.string.score_msg_H_0));
        pool9.addMessage(activity.getString(R.string.score_msg_I_0));
        pool10.addMessage(activity.getString(R.string.score_msg_J_0));
        pool11.addMessage(activity.getString(R.string.score_msg_K_0));
        pool12.addMessage(activity.getString(R.string.score_msg_L_0));
        pool13.addMessage(activity.getString(R.string.score_msg_M_0));
        pool14.addMessage(activity.getString(R.string.score_msg_N_0));
        pool15.addMessage(activity.getString(R.string.score_msg_O_0));
        pool16.addMessage(activity.getString(R.string.score_msg_P_0));
        pool17.addMessage(activity.getString(R.string.score_msg_Q_0));
        pool18.addMessage(activity.getString(R.string.score_msg_R_0));
        pool19.addMessage(activity.getString(R.string.score_msg_S_0));
        pool20.addMessage(activity.getString(R.string.score_msg_T_0));
        pool21.addMessage(activity.getString(R.string.score_msg_U_0));
        pool22.addMessage(activity.getString(R.string.score_msg_V_0));
        pool23.addMessage(activity.getString(R.string.score_msg_W_0));
        pool24.addMessage(activity.getString(R.string.score_msg_X_0));
        pool25.addMessage(activity.getString(R.string.score_msg_Y_0));
        pool26.addMessage(activity.getString(R.string.score_msg_Z_0));
        pool27.addMessage(activity.getString(R.string.score_msg_A2_0));
        pool28.addMessage(activity.getString(R.string.score_msg_B2_0));
        pool29.addMessage(activity.getString(R.string.score_msg_C2_0));
        pool30.addMessage(activity.getString(R.string.score_msg_D2_0));
        pool31.addMessage(activity.getString(R.string.score_msg_E2_0));
        pool32.addMessage(activity.getString(R.string.score_msg_F2_0));
        pool33.addMessage(activity.getString(R.string.score_msg_G2_0));
        pool34.addMessage(activity.getString(R.string.score_msg_H2_0));
        pool35.addMessage(activity.getString(R.string.score_msg_I2_0));
        pool36.addMessage(activity.getString(R.string.score_msg_J2_0));
        pool37.addMessage(activity.getString(R.string.score_msg_K2_0));
        pool38.addMessage(activity.getString(R.string.score_msg_L2_0));
        pool39.addMessage(activity.getString(R.string.score_msg_M2_0));
        pool40.addMessage(activity.getString(R.string.score_msg_N2_0));
        pool41.addMessage(activity.getString(R.string.score_msg_O2_0));
        pool42.addMessage(activity.getString(R.string.score_msg_P2_0));
        pool43.addMessage(activity.getString(R.string.score_msg_Q2_0));
        pool44.addMessage(activity.getString(R.string.score_msg_R2_0));
        pool45.addMessage(activity.getString(R.string.score_msg_S2_0));
        pool46.addMessage(activity.getString(R.string.score_msg_T2_0));
        pool47.addMessage(activity.getString(R.string.score_msg_U2_0));
        pool48.addMessage(activity.getString(R.string.score_msg_V2_0));
        pool49.addMessage(activity.getString(R.string.score_msg_W2_0));
        pool50.addMessage(activity.getString(R.string.score_msg_X2_0));
        pool51.addMessage(activity.getString(R.string.score_msg_Y2_0));
        pool52.addMessage(activity.getString(R.string.score_msg_Z2_0));
        // This is the only resource that does not follow the letter naming. It is registered under
        // TileType.None.
        pool53.addMessage(activity.getString(R.string.score_msg_101));

        this.messagePools.put(TileType.A.getCode(), pool0);
        this.messagePools.put(TileType.B.getCode(), pool1);
        this.messagePools.put(TileType.C.getCode(), pool3);
        this.messagePools.put(TileType.D.getCode(), pool4);
        this.messagePools.put(TileType.E.getCode(), pool5);
        this.messagePools.put(TileType.F.getCode(), pool6);
        this.messagePools.put(TileType.G.getCode(), pool7);
        this.messagePools.put(TileType.H.getCode(), pool8);
        this.messagePools.put(TileType.I.getCode(), pool9);
        this.messagePools.put(TileType.J.getCode(), pool10);
        this.messagePools.put(TileType.K.getCode(), pool11);
        this.messagePools.put(TileType.L.getCode(), pool12);
        this.messagePools.put(TileType.M.getCode(), pool13);
        this.messagePools.put(TileType.N.getCode(), pool14);
        this.messagePools.put(TileType.O.getCode(), pool15);
        this.messagePools.put(TileType.P.getCode(), pool16);
        this.messagePools.put(TileType.Q.getCode(), pool17);
        this.messagePools.put(TileType.R.getCode(), pool18);
        this.messagePools.put(TileType.S.getCode(), pool19);
        this.messagePools.put(TileType.T.getCode(), pool20);
        this.messagePools.put(TileType.U.getCode(), pool21);
        this.messagePools.put(TileType.V.getCode(), pool22);
        this.messagePools.put(TileType.W.getCode(), pool23);
        this.messagePools.put(TileType.X.getCode(), pool24);
        this.messagePools.put(TileType.Y.getCode(), pool25);
        this.messagePools.put(TileType.Z.getCode(), pool26);
        this.messagePools.put(TileType.A2.getCode(), pool27);
        this.messagePools.put(TileType.B2.getCode(), pool28);
        this.messagePools.put(TileType.C2.getCode(), pool29);
        this.messagePools.put(TileType.D2.getCode(), pool30);
        this.messagePools.put(TileType.E2.getCode(), pool31);
        this.messagePools.put(TileType.F2.getCode(), pool32);
        this.messagePools.put(TileType.G2.getCode(), pool33);
        this.messagePools.put(TileType.H2.getCode(), pool34);
        this.messagePools.put(TileType.I2.getCode(), pool35);
        this.messagePools.put(TileType.J2.getCode(), pool36);
        this.messagePools.put(TileType.K2.getCode(), pool37);
        this.messagePools.put(TileType.L2.getCode(), pool38);
        this.messagePools.put(TileType.M2.getCode(), pool39);
        this.messagePools.put(TileType.N2.getCode(), pool40);
        this.messagePools.put(TileType.O2.getCode(), pool41);
        this.messagePools.put(TileType.P2.getCode(), pool42);
        this.messagePools.put(TileType.Q2.getCode(), pool43);
        this.messagePools.put(TileType.R2.getCode(), pool44);
        this.messagePools.put(TileType.S2.getCode(), pool45);
        this.messagePools.put(TileType.T2.getCode(), pool46);
        this.messagePools.put(TileType.U2.getCode(), pool47);
        this.messagePools.put(TileType.V2.getCode(), pool48);
        this.messagePools.put(TileType.W2.getCode(), pool49);
        this.messagePools.put(TileType.X2.getCode(), pool50);
        this.messagePools.put(TileType.Y2.getCode(), pool51);
        this.messagePools.put(TileType.Z2.getCode(), pool52);

        this.messagePools.put(TileType.None.getCode(), pool53);
    }


    /**
     * List of candidate ending messages
     */
    public static class MessageList {

        /**
         * Holds only Strings added through addMessage; pickRandomMessage casts them back.
         */
        List messages = new ArrayList();

        public void addMessage(String message) {

            this.messages.add(message);
        }

        /**
         * Requires at least one message, since an empty list has no valid index for get.
         */
        public String pickRandomMessage() {

            // The index must lie in 0 to size-1. With three messages it is 0, 1 or 2.
            return (String) this.messages.get(
                CommonUtils.getRandomNumZeroStart(this.messages.size()));
        }
    }
}
