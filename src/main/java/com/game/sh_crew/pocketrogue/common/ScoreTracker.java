/*
 * Keeps a run's kill tally and turns it, together with the player's current stats, floor and jewel
 * count read from GameState, into a numeric score, a rank title, a result screen text and a share
 * text. killMonster is the only method here that adds to the tally: it bumps the dragon count and
 * adds a points value to monsterScore for each kill. getScore recombines those counters with live
 * player data on every call, and getScoreTitle, getScoreMessage and getShareMessage all call it.
 * killerMonster, set from outside, selects the ending text used by both message builders.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.LibraryDao;
import com.game.sh_crew.pocketrogue.data.TileType;

import app.content.EndingMessages;

public class ScoreTracker {

    /** 最終的にヒットしたモンスター */
    private TileType killerMonster;
    /**
     * Incremented once per killed monster whose tip reports isDragon; each one is worth 1000
     * points in getScore.
     */
    private int killDragonCount = 0;
    /**
     * Running sum of the per-kill points computed in killMonster, added unchanged to the score.
     */
    private int monsterScore = 0;

    public int getKillDragonCount() {
        return killDragonCount;
    }

    public TileType getKillerMonster() {
        return killerMonster;
    }

    public int getMonsterScore() {
        return monsterScore;
    }

    /** ゲーム内のスコア */
    public int getScore() {
        // Stats are read fresh on each call through the status-adjusted attack and defence
        // getters, so the score follows the player's current equipment and status rather than a
        // stored value.
        Creature player = GameState.instance().getPlayer();
        int floorCount = GameState.instance().getFloorCount();
        int hpMax = player.getHpMax();
        int atk = player.getAtkShortWithStatus();
        int atkR = player.getAtkLongWithStatus();
        int def = player.getDefWithStatus();
        int jewel = GameState.instance().getInventory().getJewelCount();

        // For example, maximum HP 50, atk 10, atkR 5 and def 8 give (50 + 10 + 5 + 8) * 10 = 730.
        int playerValue = (hpMax + atk + atkR + def) * 10;

        // Weights are 1000 per dragon, 100 per floor and 3000 per jewel. Example: 1 dragon,
        // monsterScore 300, floor 5, playerValue 730 and 2 jewels give 1000 + 300 + 500 + 730 +
        // 6000 = 8530.
        return killDragonCount * 1000 + monsterScore + floorCount * 100 + playerValue + jewel * 3000;
    }

    /** スコア画面に表示する文字列 */
    public String getScoreMessage(Activity ac) {
        StringBuilder builder = new StringBuilder();

        Creature player = GameState.instance().getPlayer();
        int floorCount = GameState.instance().getFloorCount();
        int hpMax = player.getHpMax();
        int atk = player.getAtkShortWithStatus();
        int atkR = player.getAtkLongWithStatus();
        int def = player.getDefWithStatus();
        String endingText = EndingMessages.getInstance().getEndingText(killerMonster, ac);

        // A null ending text falls back to score_msg_101; otherwise the text's %1$s placeholder is
        // replaced with the player name by hand, since this text does not go through getString
        // formatting.
        if (endingText == null) {
            builder.append(ac.getString(R.string.score_msg_101, player.getName()));
        } else {
            builder.append(endingText.replace("%1$s", player.getName()));
        }

        builder.append("\n");
        builder.append("\n");

        // When the ending flag is off, the score_msg_100 line is added; when it is on, a blank
        // line takes its place.
        if (!GameState.instance().isEnding()) {
            builder.append(ac.getString(R.string.score_msg_100, player.getName()));
        }
        else {
            builder.append("\n");
        }
        // Clearing the flag here means a second call to this method takes the non-ending branch,
        // so the message should be built once per result.
        GameState.instance().setEnding(false);

        int jewel = GameState.instance().getInventory().getJewelCount();
        int score = getScore();
        // Recomputes the player part with the same formula as getScore so it can be shown as its
        // own line; the two must stay in step or the listed parts will not add up to the shown
        // total.
        int playerValue = (hpMax + atk + atkR + def) * 10;

        // The Russian locale uses its own ru_ resource strings and passes every number through
        // CommonUtils.toZenkaku first, while other locales pass the ints directly. Both branches
        // build the same lines in the same order and log the result.
        if (GameState.instance().getLocale().toString().equals("ru_RU")) {
            builder.append("\n");
            builder.append("\n");
            builder.append(getScoreTitle(ac));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_ru_015,
                    CommonUtils.toZenkaku(killDragonCount),
                    CommonUtils.toZenkaku(killDragonCount * 1000)
                    ));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_ru_018,
                    CommonUtils.toZenkaku(jewel),
                    CommonUtils.toZenkaku(jewel * 3000)
                    ));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_ru_016,
                    CommonUtils.toZenkaku(floorCount),
                    CommonUtils.toZenkaku(floorCount * 100)));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_ru_010, CommonUtils.toZenkaku(playerValue)));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_ru_011, CommonUtils.toZenkaku(monsterScore)));
            builder.append("\n");
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_ru_017, CommonUtils.toZenkaku(score)));
            AppLogger.info(builder.toString());
        } else {
            builder.append("\n");
            builder.append("\n");
            builder.append(getScoreTitle(ac));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_015, killDragonCount, killDragonCount * 1000));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_018, jewel, jewel * 3000));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_016, floorCount, floorCount * 100));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_010, playerValue));
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_011, monsterScore));
            builder.append("\n");
            builder.append("\n");
            builder.append(ac.getString(R.string.score_msg_017, score));
            AppLogger.info(builder.toString());
        }

        return builder.toString();
    }

    /** スコア称号取得 */
    public String getScoreTitle(Activity ac) {
        // Thresholds are strict, so a score of exactly 20000 gets share_title_2, not
        // share_title_1. The 8530 example from getScore lands in share_title_3, and anything 500
        // or lower gets share_title_10.
        int score = getScore();
        String playerName = GameState.instance().getPlayer().getName();
        if (score > 20000) {
            return ac.getString(R.string.share_title_1, playerName);
        } else if (score > 10000) {
            return ac.getString(R.string.share_title_2, playerName);
        } else if (score > 8000) {
            return ac.getString(R.string.share_title_3, playerName);
        } else if (score > 5000) {
            return ac.getString(R.string.share_title_4, playerName);
        } else if (score > 4000) {
            return ac.getString(R.string.share_title_5, playerName);
        } else if (score > 3000) {
            return ac.getString(R.string.share_title_6, playerName);
        } else if (score > 2000) {
            return ac.getString(R.string.share_title_7, playerName);
        } else if (score > 1000) {
            return ac.getString(R.string.share_title_8, playerName);
        } else if (score > 500) {
            return ac.getString(R.string.share_title_9, playerName);
        } else {
            return ac.getString(R.string.share_title_10, playerName);
        }
    }

    /** シェア文字列の生成 */
    public String getShareMessage(Activity ac) {
        StringBuilder builder = new StringBuilder();
        // The share text opens with a hashtag line, then the game URL resource, then a blank line.
        builder.append("#PocketRogue").append("\n").append(ac.getString(R.string.share_game_url)).append("\n").append("\n");

        Adventurer player = GameState.instance().getPlayer();

        String endingText = EndingMessages.getInstance().getEndingText(killerMonster, ac);

        // Same null fallback and manual placeholder replacement as in getScoreMessage.
        if (endingText == null) {
            builder.append(ac.getString(R.string.score_msg_101, player.getName()));
        } else {
            builder.append(endingText.replace("%1$s", player.getName()));
        }

        builder.append("\n").append("\n");
        builder.append("HP:" + player.getHpMax()).append("\n");

        builder.append("ITEM:").append("\n");
        // Each of the four equipment slots prints its item title, or None when the slot is empty.
        builder.append("  ").append(player.getEquipShortRange() != null ? player.getEquipShortRange().getMstItem().getTitle() : "None").append("\n");
        builder.append("  ").append(player.getEquipLongRange() != null ? player.getEquipLongRange().getMstItem().getTitle() : "None").append("\n");
        builder.append("  ").append(player.getEquipShield() != null ? player.getEquipShield().getMstItem().getTitle() : "None").append("\n");
        builder.append("  ").append(player.getEquipAccessory() != null ? player.getEquipAccessory().getMstItem().getTitle() : "None").append("\n");
        builder.append("\n");

        builder.append("FLOOR:" + GameState.instance().getFloorCount()).append("\n");
        // SCORE is recomputed here, so it matches getScoreMessage only if the player's state has
        // not changed between the two calls.
        builder.append("SCORE:" + getScore()).append("\n");

        return builder.toString();
    }

    public void killMonster(Monster monster) {
        // A dragon kill still goes through the point table below; the dragon count is an extra on
        // top of it.
        if (monster.getTip().isDragon()) {
            killDragonCount++;
        }
        // Points come from the sum of max HP, short attack and defence. A sum above 500 keeps 500;
        // otherwise bands give 200 down to 10. Example: 120 is above 100, so 40 points; exactly
        // 500 falls into the inner table and gets 200.
        int value = (monster.hpMax + monster.atkShort + monster.def);
        int score = 500;
        if (value <= 500) {
            if (value > 300) {
                score = 200;
            } else if (value > 250) {
                score = 100;
            } else if (value > 200) {
                score = 80;
            } else if (value > 150) {
                score = 60;
            } else if (value > 100) {
                score = 40;
            } else if (value > 50) {
                score = 20;
            } else {
                score = 10;
            }
        }

        // Breath and death abilities each add 50, so a breath monster with a sum of 120 scores 90.
        if (monster.ability == MonsterAbility.breath) {
            score += 50;
        }
        if (monster.ability == MonsterAbility.death) {
            score += 50;
        }
        monsterScore += score;
        // Every kill is registered by tip id with LibraryDao through the activity held by
        // GameState, whatever its points.
        LibraryDao.registerDefeated(GameState.instance().getActivity(), monster.tip.getId());
    }

    /**
     * The setters overwrite the counters directly, bypassing killMonster's scoring and library
     * registration.
     */
    public void setKillDragonCount(int killDragonCount) {
        this.killDragonCount = killDragonCount;
    }

    /**
     * killerMonster is read only by the ending text lookups in the two message builders.
     */
    public void setKillerMonster(TileType killerMonster) {
        this.killerMonster = killerMonster;
    }

    public void setMonsterScore(int monsterScore) {
        this.monsterScore = monsterScore;
    }
}
