/*
 * Holds a snapshot of an in-progress quest for saving and restoring. The adventurer constructor
 * gathers it from GameState. It stores base stats, floor, one row per inventory item, score
 * counters, a JSON detail of map layers and player state, and the hard-mode flag. toHash turns the
 * snapshot into JSON and then AES-encrypted text, and fromHash reverses that. Neither method
 * returns null when it fails.
 */
package com.game.sh_crew.pocketrogue.data;

import com.fasterxml.jackson.databind.ObjectMapper;

import com.game.sh_crew.pocketrogue.common.Adventurer;
import com.game.sh_crew.pocketrogue.common.AesCipher;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.InventoryItem;

import java.util.ArrayList;
import java.util.List;

import lombok.ToString;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * クエスト・更新情報格納用Entityクラス
 */
@ToString
public class PocketRogueQuestDto {
    /**
     * Starts at -1, so a dto built by the empty constructor, or returned by a failed fromHash,
     * still has hp -1. The adventurer constructor replaces it with max HP.
     */
    public int hp=-1;
    public int atkShort;
    public int atkLong;
    public int def;
    public int floor;
    public int count;

    public int num1;
    public int num2;
    public String str1;
    public String str2;
    public String str3;
    public List<PocketRogueQuestItemsDto> itemList = new ArrayList<PocketRogueQuestItemsDto>();


    /**
     * Decrypts the text, then has Jackson map the JSON onto this class. If decryption or parsing
     * throws, it returns the fresh default dto instead of null.
     */
    public static PocketRogueQuestDto fromHash(String hash){
        PocketRogueQuestDto dto = new PocketRogueQuestDto();
        ObjectMapper json = new ObjectMapper();
        try {
            dto = json.readValue(AesCipher.decrypt("QUEST_CIPHER_KEY_PLACEHOLDER", hash),PocketRogueQuestDto.class);
        } catch (Exception e) {
            AppLogger.error("ハッシュ化失敗",e);
        }

        return dto;
    }

    /**
     * Serializes this dto with Jackson, then encrypts the JSON. If serialization throws, it
     * returns an empty string.
     */
    public static String toHash(PocketRogueQuestDto dto){
        String hash="";
        ObjectMapper json = new ObjectMapper();
        try {
            hash = json.writeValueAsString(dto);
            hash = AesCipher.encrypt("QUEST_CIPHER_KEY_PLACEHOLDER", hash);
        } catch (Exception e) {
            AppLogger.error("ハッシュ化失敗",e);
        }
        return hash;
    }

    public PocketRogueQuestDto(){}
    /**
     * All four equipment slots are emptied before the stats are read, so the saved stats are taken
     * with nothing equipped. The same items are then put back. Re-equipping happens before the
     * inventory loop, so each row's isEquiped flag reflects the player's real equipment.
     */
    public PocketRogueQuestDto(Adventurer adventurer){
        InventoryItem shortRange = adventurer.getEquipShortRange();
        InventoryItem longRange = adventurer.getEquipLongRange();
        InventoryItem armor = adventurer.getEquipShield();
        InventoryItem ring = adventurer.getEquipAccessory();

        if(shortRange!=null){
            adventurer.removeEquip(shortRange);
        }
        if(longRange!=null){
            adventurer.removeEquip(longRange);
        }
        if(armor!=null){
            adventurer.removeEquip(armor);
        }
        if(ring!=null){
            adventurer.removeEquip(ring);
        }
        this.hp = adventurer.getHpMax();
        this.atkShort = adventurer.getAtkShort();
        this.atkLong = adventurer.getAtkLong();
        this.def = adventurer.getDef();
        this.floor = GameState.instance().getFloorCount();
        // A new snapshot always starts with count 0.
        this.count = 0;

        if(shortRange!=null){
            adventurer.setEquipShortRange(shortRange);
        }
        if(longRange!=null){
            adventurer.setEquipLongRange(longRange);
        }
        if(armor!=null){
            adventurer.setEquipShield(armor);
        }
        if(ring!=null){
            adventurer.setEquipAccessory(ring);
        }

        // Each inventory item becomes one row holding its master key as text and its equip flag
        // converted to a number.
        for(InventoryItem item : GameState.instance().getInventory().getItemList()){
            PocketRogueQuestItemsDto row = new PocketRogueQuestItemsDto();
            row.itemId = item.getMstItem().getKey().toString();
            row.isEquip = CommonUtils.toNumber(item.isEquiped());
            itemList.add(row);
        }
        // num1 stores the monster score and num2 the number of dragons killed.
        this.num1 = GameState.instance().getScore().getMonsterScore();
        this.num2 = GameState.instance().getScore().getKillDragonCount();
        // Map layers and the player's live status go into a detail object, which is stored as JSON
        // in str1.
        PocketRogueQuestDtoDetail detail = new PocketRogueQuestDtoDetail(
                GameState.instance().getQuestMap().getMapName(),
                GameState.instance().getQuestMap().getMap(),
                GameState.instance().getQuestMap().getCharactorMap(),
                GameState.instance().getQuestMap().getItemMap(),
                GameState.instance().getQuestMap().getDisplayMap(),
                GameState.instance().getQuestMap().getTrapMap(),
                GameState.instance().getPlayer().getHp(),
                GameState.instance().getPlayer().getSatiety(),
                GameState.instance().getPlayer().getStatus(),
                GameState.instance().getPlayer().getCureCount(),
                GameState.instance().getAdCount(),
                GameState.instance().getAdCountTotal(),
                GameState.instance().getContinueCount(),
                GameState.instance().isAdContinued()
        );
        ObjectMapper json = new ObjectMapper();
        try {
            // If serialization fails, str1 stays null.
            this.str1 = json.writeValueAsString(detail);
        } catch (JsonProcessingException e) {
            AppLogger.error("シリアライズ失敗",e);
        }
        // Stored as the text "true" or "false".
        this.str2 = String.valueOf(GameState.instance().isHardCoreMode()); // HARDモードフラグ保存
    }
}
