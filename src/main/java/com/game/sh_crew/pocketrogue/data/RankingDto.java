/*
 * Plain holder for one ranking row, written whole by RankingDao.insertRanking and rebuilt by
 * getRankings. date and version are kept as text.
 */
package com.game.sh_crew.pocketrogue.data;

import lombok.ToString;

/**
 * One row of PocketRogueRanking, a score recorded on this device.
 */
@ToString
public class RankingDto {
    public int score;
    public String name;
    public int floor;
    /** "yyyy/MM/dd HH:mm:ss" */
    public String date;
    public String version;
    public int adCount;
    public int continueCount;
    /** 0 normal, 1 hard core. */
    public int mode;

    public RankingDto(){}
}
