/*
 * Builds a random 20x20 floor as row strings: one full-height room on a randomly chosen side and,
 * on the other side, two stacked rooms, each joined to its neighbour by a corridor. generate sets
 * three Partition bounds and doors. carvePath draws each room and corridor on a column-major grid
 * while recording floor cells in openCells, and placeContents then draws from those cells.
 */
package com.game.sh_crew.pocketrogue.map;

import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MapGenerator {
    /**
     * These are the grid dimensions; generate allocates map[width][height] and emits height
     * strings of width characters.
     */
    int width = 20;
    int height = 20;
    /**
     * Splits stay at least minOffsetX/minOffsetY from the edges, and margin sets the gap after a
     * split, so every room spans at least four cells each way.
     */
    int minOffsetX = 4;
    int minOffsetY = 4;
    int margin = 2;
    /**
     * These are floor cells recorded by carvePath and removed by placeContents, so all carving
     * must finish before contents are placed.
     */
    List<Cell> openCells = new ArrayList<>();

    public static class Cell {
        public int cellX;
        public int cellY;

        public Cell(int x, int y) {
            this.cellX = x;
            this.cellY = y;
        }
    }

    /**
     * Holds the inclusive bounds of one room, with its wall on the border. The -1 door defaults
     * never match a grid cell, so a room that keeps them gets no '+'.
     */
    public static class Partition {
        int minY;
        int maxX;
        int maxY;
        int doorX = -1;
        int doorY = -1;
        /**
         * Gives the corridor direction from the door: 0 up (y falling), 1 right, 2 down, 3 left,
         * and -1 none.
         */
        int doorSide = -1;
        int minX;
    }

    private String[][] carvePath(String[][] map, Partition p) {
        // 部屋を作成(外周は壁、内部は床とする)
        for (int y = p.minY; y <= p.maxY; y++) {
            for (int x = p.minX; x <= p.maxX; x++) {
                // The door test comes first so that a door on the border replaces the wall. Rows
                // are tested before columns, so corners become '-'.
                if (x == p.doorX && y == p.doorY) {
                    map[x][y] = "+";
                } else if (y == p.minY || y == p.maxY) {
                    map[x][y] = "-";
                } else if (x == p.minX || x == p.maxX) {
                    map[x][y] = "|";
                } else {
                    map[x][y] = ".";
                    openCells.add(new Cell(x, y));
                }
            }
        }

        int moveX = p.doorX;
        int moveY = p.doorY;
        AppLogger.debug("doorX=" + p.doorX + ", doorY=" + p.doorY);
        // ドアから空白が続く限り通路を伸ばし、ぶつかった位置にドアを置く
        while (true) {
            int sideNum = p.doorSide;
            // With no doorSide, as for the full-height room, the method returns right after
            // drawing; that room's wall is where another corridor stops.
            if (sideNum == -1) {
                return map;
            }
            if (sideNum == 0) {
                moveY--;
            } else if (sideNum == 1) {
                moveX++;
            } else if (sideNum == 2) {
                moveY++;
            } else if (sideNum == 3) {
                moveX--;
            }
            AppLogger.debug("moveX=" + moveX + ", moveY=" + moveY);
            // The walk has no bounds check and stops at the first non-blank cell, which then
            // becomes '+'. Example: an upper room starting at column splitX+2 with side 3 writes
            // '#' at splitX+1 and splitX, then stops on the wall at splitX-1.
            if (!" ".equals(map[moveX][moveY])) {
                break;
            }
            map[moveX][moveY] = "#";
        }
        map[moveX][moveY] = "+";
        return map;
    }

    /**
     * Each pass removes a random open cell, so no cell is reused, and gives it the first symbol
     * whose counter is still positive, in the order '%', '&', '^', 'p', 'i', 'm'. With two traps
     * and one of each other, draws 1-7 are filled and the eighth ends the loop, leaving its cell
     * '.'.
     */
    private String[][] placeContents(String[][] map) {
        int monstersLeft = CommonUtils.getRandomNumber(5) + 1;
        int itemsLeft = CommonUtils.getRandomNumber(3) + 1;
        int playerSpotsLeft = CommonUtils.getRandomNumber(3) + 1;
        int trapsLeft = CommonUtils.getRandomNumber(3) + 1;
        int hintsLeft = 1;
        int stairsLeft = 1;
        while (true) {
            Cell cell = this.openCells.remove(CommonUtils.getRandomNumZeroStart(this.openCells.size()));
            if (stairsLeft != 0) {
                stairsLeft--;
                map[cell.cellX][cell.cellY] = "%";
            } else {
                if (hintsLeft != 0) {
                    hintsLeft--;
                    map[cell.cellX][cell.cellY] = "&";
                } else {
                    if (trapsLeft != 0) {
                        trapsLeft--;
                        map[cell.cellX][cell.cellY] = "^";
                    } else {
                        if (playerSpotsLeft != 0) {
                            playerSpotsLeft--;
                            map[cell.cellX][cell.cellY] = "p";
                        } else {
                            if (itemsLeft != 0) {
                                itemsLeft--;
                                map[cell.cellX][cell.cellY] = "i";
                            } else {
                                if (monstersLeft == 0) {
                                    return map;
                                }
                                monstersLeft--;
                                map[cell.cellX][cell.cellY] = "m";
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds nMin to getRandomNumZeroStart over nMax-nMin+1 values; the split calls pass 4 and 14,
     * which gives 11 values.
     */
    private int randomInRange(int nMin, int nMax) {
        AppLogger.debug("min=" + nMin + ", max=" + nMax);
        return nMin + CommonUtils.getRandomNumZeroStart((nMax - nMin) + 1);
    }

    public List<String> generate() {
        Partition parentPartition = new Partition();
        Partition subPartition1 = new Partition();
        Partition subPartition2 = new Partition();
        List<String> list = new ArrayList<>();
        // splitX falls in 4..14. With splitX=6, one side spans columns 0-5, columns 6-7 are a
        // two-column gap, and the other side spans 8-19.
        int splitX = randomInRange(this.minOffsetX, this.width - (this.margin + this.minOffsetX));
        AppLogger.debug("index1=" + splitX);
        // A coin flip puts the full-height room in columns 0..splitX-1 or splitX+2..19, and the
        // stacked rooms take the other side.
        if (CommonUtils.getRandomNumZeroStart(2) > 0) {
            parentPartition.minX = 0;
            parentPartition.minY = 0;
            parentPartition.maxX = splitX - 1;
            parentPartition.maxY = this.height - 1;
        } else {
            parentPartition.minX = this.margin + splitX;
            parentPartition.minY = 0;
            parentPartition.maxX = this.width - 1;
            parentPartition.maxY = this.height - 1;
        }
        // Because the offset is margin-1, the stacked rooms are separated by one blank row. With
        // splitY=8, the upper room covers rows 0-7, the gap is row 8, and the lower room covers
        // 9-19.
        int splitY = randomInRange(this.minOffsetY, this.height - (this.margin + this.minOffsetY));
        AppLogger.debug("index2=" + splitY);
        if (parentPartition.minX == 0) {
            subPartition1.minX = splitX + this.margin;
            subPartition1.minY = 0;
            subPartition1.maxX = this.width - 1;
            subPartition1.maxY = splitY - 1;
            subPartition2.minX = splitX + this.margin;
            subPartition2.minY = (splitY + this.margin) - 1;
            subPartition2.maxX = this.width - 1;
            subPartition2.maxY = this.height - 1;
        } else {
            subPartition1.minX = 0;
            subPartition1.minY = 0;
            subPartition1.maxX = splitX - 1;
            subPartition1.maxY = splitY - 1;
            subPartition2.minX = 0;
            subPartition2.minY = (splitY + this.margin) - 1;
            subPartition2.maxX = splitX - 1;
            subPartition2.maxY = this.height - 1;
        }
        // The lower room's door sits on its top wall away from the corners, so its corridor climbs
        // through the gap row to the upper room's bottom wall, which spans the same columns.
        subPartition2.doorX = randomInRange(subPartition2.minX + 1, subPartition2.maxX - 1);
        subPartition2.doorY = subPartition2.minY;
        subPartition2.doorSide = 0;
        // The upper room's door is on the wall facing the full-height room, on a row strictly
        // between its top and bottom.
        if (parentPartition.minX == 0) {
            subPartition1.doorX = subPartition1.minX;
            subPartition1.doorY = randomInRange(subPartition1.minY + 1, subPartition1.maxY - 1);
            subPartition1.doorSide = 3;
        } else {
            subPartition1.doorX = subPartition1.maxX;
            subPartition1.doorY = randomInRange(subPartition1.minY + 1, subPartition1.maxY - 1);
            subPartition1.doorSide = 1;
        }
        // Every cell starts blank because corridors only extend across blanks.
        String[][] map = new String[this.width][this.height];
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                map[x][y] = " ";
            }
        }
        // Order matters: each corridor needs its target room drawn first, and placeContents needs
        // openCells from all three rooms.
        String[][] map2 = placeContents(carvePath(carvePath(carvePath(map, parentPartition), subPartition1), subPartition2));
        StringBuilder debugText = new StringBuilder();
        // This converts the column-major map into row strings. debugText only feeds the debug log.
        for (int y = 0; y < this.height; y++) {
            StringBuilder builder = new StringBuilder();
            debugText.append("\n");
            for (int x = 0; x < this.width; x++) {
                debugText.append(map2[x][y]);
                builder.append(map2[x][y]);
            }
            list.add(builder.toString());
        }
        AppLogger.debug(debugText.toString());
        return list;
    }
}
