/*
 * Reads and writes the score ranking kept in Firebase Realtime Database, and formats entries for
 * the ranking screen. read picks a country and queries that country's node for its 2000 highest
 * uid-to-score pairs. It keeps the uids best first, each with a blank RankingData placeholder, and
 * getData then fetches each uid's full record from UID_DATA into those placeholders. getRanking
 * turns the current uid order, or local RankingDao records for YOURSELF, into numbered text blocks
 * via getMessage. write checks isWritableRanking before saving anything, saves locally, and
 * uploads only when the score is not below the top local score.
 */
package com.game.sh_crew.pocketrogue.common;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityRanking;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.RankingDao;
import com.game.sh_crew.pocketrogue.data.RankingDto;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * ランキング連携クラス.
 */
public class RankingManager {
    /** データベース. */
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    /** データベース参照. */
    DatabaseReference uidDataRef;
    /**
     * Set by read; getData's callbacks also take it offline.
     */
    DatabaseReference countryRef;

    /**
     * Keyed by uid. read puts an empty placeholder for each uid and getData's callbacks fill it in
     * place, so getRanking shows default values for any record that has not arrived yet.
     */
    private Map<String, RankingData> rankingDataMap = new TreeMap<>();

    /**
     * uids in display order: highest score first once read has reversed the ascending query
     * result.
     */
    private List<String> uidList = new ArrayList<String>();

    /**
     * Chooses the source used by getRanking: YOURSELF means local records, any other value means
     * the fetched online list.
     */
    private Country selectedCountry = Country.ALL;

    /**
     * Builds one multi-line text block for a ranking entry; no is the 1-based position given by
     * getRanking.
     */
    private String getMessage(
            final ActivityRanking rankingActivity,
            final int no, final int score, final String name,
            final int floor, final String date, final String countryName, final String version,
            final int adCount, final int continueCount, final int modeInt) {

        StringBuilder builder = new StringBuilder();

        // Right-aligns the rank in three columns, so 7 becomes "  7" and ranks line up up to 999.
        builder.append(String.format("%3d\n", no));

        // The mode line appears only when the ranking screen is in mode 1. A record mode of 0 is
        // shown as NORMAL, and any other value as HARD CORE.
        if (rankingActivity.getMode() == 1) {
            if (modeInt == 0) {
                builder.append("   MODE     : NORMAL\n");
            } else {
                builder.append("   MODE     : HARD CORE\n");
            }
        }

        builder.append(String.format("   NAME     : %s\n", name))
                .append(String.format("   COUNTRY  : %s\n", countryName))
                .append(String.format("   SCORE    : %d\n", score))
                .append(String.format("   FLOOR    : %d\n", floor))
                .append(String.format("   AD       : %d\n", adCount))
                .append(String.format("   CONTINUE : %d\n", continueCount))
                .append(String.format("   DATE     : %s\n", date))
                .append(String.format("   VERSION  : %s\n", version));

        return builder.toString();
    }

    /**
     * インスタンス取得.
     *
     * @return インスタンス
     */
    public static RankingManager instance() {
        // Returns the instance held by the application, so the ranking screen and the end-of-game
        // write share one set of fields.
        return PocketRogueApplication.getInstance().getRankingManager();
    }

    /**
     * ランキングデータ取得.
     */
    private void getData() {
        // Issues one single-value request per uid and returns at once; results arrive later in the
        // callbacks.
        AppLogger.called();

        this.uidDataRef = database.getReference("UID_DATA");

        for (String uid : uidList) {
            this.uidDataRef.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(final DatabaseError error) {
                    AppLogger.called();
                }

                @Override
                public void onDataChange(final DataSnapshot snapshot) {
                    AppLogger.called();

                    RankingData rankingData = null;
                    try {
                        rankingData = snapshot.getValue(RankingData.class);

                        // read may have cleared the map since this request was sent, so a uid
                        // without a placeholder is skipped and only the connections are taken
                        // offline.
                        if (rankingDataMap.get(snapshot.getKey()) == null) {
                            countryRef.goOffline();
                            uidDataRef.goOffline();
                            return;
                        }

                        // Copies fields into the existing placeholder rather than replacing it, so
                        // the object getRanking reads from the map is the one updated.
                        rankingDataMap.get(snapshot.getKey()).setName(rankingData.getName());
                        rankingDataMap.get(snapshot.getKey()).setCountry(rankingData.getCountry());
                        rankingDataMap.get(snapshot.getKey()).setScore(rankingData.getScore());
                        rankingDataMap.get(snapshot.getKey()).setDate(rankingData.getDate());
                        rankingDataMap.get(snapshot.getKey()).setFloor(rankingData.getFloor());
                        rankingDataMap.get(snapshot.getKey()).setVersion(rankingData.getVersion());
                        rankingDataMap.get(snapshot.getKey()).setAdCount(rankingData.getAdCount());
                        rankingDataMap.get(snapshot.getKey()).setContinueCount(rankingData.getContinueCount());
                        rankingDataMap.get(snapshot.getKey()).setMode(rankingData.getMode());
                    } catch (final Exception e) {
                        AppLogger.error("Error!", e);
                    }

                    // Runs after every successful or failed parse, so each callback takes both
                    // references offline.
                    countryRef.goOffline();
                    uidDataRef.goOffline();
                }
            });
        }
    }

    /**
     * ランキング情報リスト取得.
     *
     * @param rankingActivity アクティビティ
     * @return ランキングリスト
     */
    public List<String> getRanking(final ActivityRanking rankingActivity) {
        AppLogger.called();

        List<String> list = new ArrayList<>();
        int i = 1;

        // Own records come from local storage, numbered in the order RankingDao returns them, with
        // the label "YOURSELF" in place of a country.
        if (Country.YOURSELF == this.selectedCountry) {
            final List<RankingDto> dtos = RankingDao.getRankings(rankingActivity);
            for (final RankingDto dto : dtos) {
                String message = getMessage(rankingActivity, i,
                        dto.score,
                        dto.name,
                        dto.floor,
                        dto.date,
                        "YOURSELF",
                        dto.version,
                        dto.adCount,
                        dto.continueCount,
                        dto.mode
                );
                list.add(message);
                i++;
            }

            return list;
        }

        // Walks uidList rather than the TreeMap, because the map's key order is alphabetical by
        // uid, not by score.
        for (String uid : uidList) {
            RankingData data = rankingDataMap.get(uid);

            // A country code that Country.toEnum maps to null is shown as "UNKNOWN".
            Country country = Country.toEnum(data.getCountry());
            String countryName = "UNKNOWN";
            if (country != null) {
                countryName = country.name;
            }

            String message = getMessage(rankingActivity, i,
                    data.getScore(),
                    data.getName(),
                    data.getFloor(),
                    data.getDate(),
                    countryName,
                    data.getVersion(),
                    data.getAdCount(),
                    data.getContinueCount(),
                    data.getMode()
            );
            list.add(message);
            i++;
        }

        return list;
    }

    /**
     * Starts a new online query. The clears drop the previous country's results at once, so
     * getRanking shows nothing stale while the query runs.
     */
    public void read(final String countryName) {
        uidList.clear();
        rankingDataMap.clear();

        this.selectedCountry = Country.toEnum(countryName);
        AppLogger.info("country=" + Country.toName(countryName).toString());
        AppLogger.info("selectedCountry=" + selectedCountry);
        // YOURSELF needs no query; getRanking reads local records instead.
        if (Country.YOURSELF == this.selectedCountry) {
            return;
        }

        this.countryRef = database.getReference(Country.toName(countryName).toString());

        AppLogger.called();
        // orderByValue sorts children by their score value, and limitToLast keeps the 2000 highest
        // of them, still in ascending order.
        this.countryRef.orderByValue().limitToLast(2000).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(final DatabaseError error) {
                AppLogger.called();
            }

            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                // Cleared again inside the callback so that an answer to an earlier read does not
                // mix with this one.
                uidList.clear();
                rankingDataMap.clear();

                try {
                    AppLogger.called();

                    for (DataSnapshot child
                            : snapshot.getChildren()) {
                        AppLogger.debug(String.format("uid=%s, score=%d", child.getKey(), child.getValue(Integer.class)));

                        uidList.add(child.getKey());
                    }

                    // Turns the ascending query order into best first. For example, scores 300,
                    // 500, 900 become 900, 500, 300, and getRanking numbers them 1 to 3.
                    Collections.reverse(uidList);

                    for (String uid : uidList) {
                        // Placeholders must exist before getData runs, because its callbacks only
                        // fill uids already present in the map.
                        rankingDataMap.put(uid, new RankingData());
                    }

                    getData();
                } catch (final Exception e) {
                    AppLogger.error("Error!", e);
                }
            }
        });
    }

    /**
     * ランキング対象データかどうかチェック.
     *
     * @param inScore スコア
     * @return true：OK false：NG
     */
    private boolean isWritableRanking(final int inScore){

        // デバッグ中はランキング登録可
        if (BuildMode.isDebug()) {
            return true;
        }

        // 10階以下はランキング登録不可
        if (GameState.instance().getFloorCount() <= 10) {
            return false;
        }

        // 50階より上はランキング登録不可
        if (GameState.instance().getFloorCount() > 50) {
            return false;
        }

        // スコアが10000未満はランキング登録不可
        if (inScore < 10000) {
            return false;
        }

        // スコアが150000より大きいものはランキング登録不可
        if (inScore > 150000) {
            return false;
        }

        // 攻撃 or 防御力が1000以上にランキング登録しない
        if (GameState.instance().getPlayer().getAtkShort() > 999) {
            return false;
        }
        if (GameState.instance().getPlayer().getAtkLong() > 999) {
            return false;
        }
        if (GameState.instance().getPlayer().getDef() > 999) {
            return false;
        }

        return true;
    }

    /**
     * スコアをランキング登録.
     *
     * @param score スコア
     */
    public synchronized void write(final int score) throws Exception{

        // ランキング登録しない場合はすぐに戻る
        if (!isWritableRanking(score)) {
            return;
        }

        Date date = new Date();
        // Formatted once, so the local record and the uploaded record carry the same timestamp
        // text.
        String dateString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);

        RankingDto dto = new RankingDto();
        dto.score = score;
        dto.floor = GameState.instance().getFloorCount();
        dto.name = GameState.instance().getPlayer().getName();
        dto.version = CommonUtils.getVersionName(GameState.instance().getActivity());
        dto.date = dateString;
        dto.adCount = GameState.instance().getAdCountTotal();
        dto.continueCount = GameState.instance().getContinueCount();
        dto.mode = GameState.instance().isHardCoreMode() ? 1 : 0;

        // The run is saved locally before the comparison below, so the local list already contains
        // this score.
        RankingDao.insertRanking(GameState.instance().getActivity(), dto);

        //  ランキングを取得
        List<RankingDto> rankingDtoList = RankingDao.getRankings(GameState.instance().getActivity());
        // Taking the first entry as the local best, a score equal to it still uploads. For
        // example, with a best of 20000, a score of 19999 is kept locally but not uploaded.
        if (!rankingDtoList.isEmpty()) {
            RankingDto bestRankingDto = rankingDtoList.get(0); // リストの一番先頭にいるのが１位
            int bestScore = bestRankingDto.score;

            // 現在のスコアが１位のスコアを下回っていれば登録しない
            if (score < bestScore) {
                AppLogger.info("Firbaseランキング登録しません");
                return ;
            }
        }

        final DatabaseReference allRef = database.getReference("ALL");
        final DatabaseReference uidRef = database.getReference("UID_DATA");

        // The local uuid is the child key in all three nodes, so each device keeps one entry per
        // node and a new upload overwrites the old one.
        String uid = GameDataDao.getUuid(GameState.instance().getActivity());

        RankingData data = new RankingData();
        data.setName(GameState.instance().getPlayer().getName());
        data.setScore(score);
        // The same country code also names the country node written below, so the stored country
        // matches the node the score sits under.
        data.setCountry(GameDataDao.getData(PocketRogueApplication.getInstance().applyLocale()).countryCode);
        data.setDate(dateString);
        data.setFloor(GameState.instance().getFloorCount());
        data.setVersion(CommonUtils.getVersionName(GameState.instance().getActivity()));
        data.setAdCount(GameState.instance().getAdCountTotal());
        data.setContinueCount(GameState.instance().getContinueCount());
        data.createDetail();
        // Copied from dto so the online record and the local record agree on the mode.
        data.setMode(dto.mode);

        // ALL and the country node hold only the score, which is what read orders by; the full
        // record goes to UID_DATA.
        allRef.child(uid).setValue(score);
        uidRef.child(uid).setValue(data);
        database.getReference(
                GameDataDao.getData(PocketRogueApplication.getInstance().applyLocale()).countryCode
        ).child(uid).setValue(score);
        // The three writes are issued before going offline.
        DatabaseReference.goOffline();

        // 画面メッセージ表示
        ToastUtil.display(GameState.instance().getActivity(), GameState.instance().getActivity().getString(R.string.Ranking_Register));
    }
}
