/*
 * Prepares the quest screen when it is shown: it restores the saved player name, then takes one of
 * three paths. If a map name is already set, the field is reset, the game restarts and the task is
 * finished. On continue, the saved record is checked, then stats, score, inventory, equipment and
 * the JSON detail are restored. Otherwise, or for a rejected record, the counters are zeroed, the
 * save is cleared and a new map is loaded before the renderer is built.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.InventoryItem;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDto;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDtoDetail;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestItemsDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;

import app.content.ItemFactory;
import ui.ViewRefresher;

public class ProcessDisplayQuest extends BaseProcess
{

	@Override
	void before(GameEvent event) throws Exception
	{
		AppLogger.called();
	}

	@Override
	void after(GameEvent event) throws Exception
	{
		AppLogger.start();

		if (event.getActivity() instanceof ActivityQuest)
		{
			ActivityQuest activity = (ActivityQuest) event.getActivity();

			////////////////////////////////////////////////
			// プレイヤー設定
			String savedName = GameDataDao.getName(activity);
			// A null or empty saved name leaves the player's current name unchanged.
			if (savedName != null && !savedName.isEmpty())
			{
				GameState.instance().getPlayer().setName(savedName);
			}

			////////////////////////////////////////////////
			// マップ名が設定済みの場合は再起動
			AppLogger.debug(GameState.instance().getQuestMap().getMapName());
			// A non-empty map name means a quest is already loaded; this path restarts and returns
			// before the renderer is created or the end is logged.
			if (!GameState.instance().getQuestMap().getMapName().isEmpty())
			{
				GameState.instance().initQuestField();
				GameState.instance().restart();
				activity.finishAndRemoveTask();
				return;
			}

			////////////////////////////////////////////////
			// リジュームデータ読み込み or 新規スタート
			else if (GameState.instance().isContinue())
			{
				AppLogger.info("コンティニュー");

				PocketRogueQuestDto questDto = QuestDao.loadQuest(activity);
				if (isCorrectPocketRogueQuestDto(questDto))
				{
					// The saved hp sets both maximum and current HP; current HP, like the 10000
					// satiety, is replaced by the detail values when the JSON parses.
					GameState.instance().getPlayer().setHpMax(questDto.hp);
					GameState.instance().getPlayer().setHp(questDto.hp);
					GameState.instance().getPlayer().setAtkShort(questDto.atkShort);
					GameState.instance().getPlayer().setAtkLong(questDto.atkLong);
					GameState.instance().getPlayer().setDef(questDto.def);
					GameState.instance().setFloorCount(questDto.floor);
					GameState.instance().getPlayer().setSatiety(10000);
					GameState.instance().getScore().setMonsterScore(questDto.num1);
					GameState.instance().getScore().setKillDragonCount(questDto.num2);

					AppLogger.debug("dto.num1=" + questDto.num1);

					// Each saved item is rebuilt from its name and flagged equipped from the
					// stored value. Equipped items also fill the slot for their target; targets
					// outside the switch stay in the inventory without a slot.
					for (PocketRogueQuestItemsDto dto : questDto.itemList)
					{
						ItemType itemType = ItemType.fromName(dto.itemId);
						InventoryItem item = ItemFactory.instance().createItem(itemType);
						item.setEquiped(CommonUtils.toBoolean(dto.isEquip));
						GameState.instance().getInventory().addItem(item);
						if (item.isEquiped())
						{
							switch (item.getMstItem().getTarget())
							{
							case WeaponShort:
								GameState.instance().getPlayer().setEquipShortRange(item);
								break;
							case WeaponLong:
								GameState.instance().getPlayer().setEquipLongRange(item);
								break;
							case Shield:
								GameState.instance().getPlayer().setEquipShield(item);
								break;
							case Ring:
								GameState.instance().getPlayer().setEquipAccessory(item);
								break;
							}
						}
					}
					try
					{
						// str1 carries the detail as JSON. Any exception here or below goes to the
						// catch, which keeps the stats set above and only regenerates the map.
						PocketRogueQuestDtoDetail detailDto = new com.fasterxml.jackson.databind.ObjectMapper().readValue(questDto.str1, PocketRogueQuestDtoDetail.class);
						GameState.instance().getQuestMap().setMap(detailDto);
						GameState.instance().getPlayer().setHp(detailDto.getCurrentHp());
						GameState.instance().getPlayer().setSatiety(detailDto.getCurrentSatiety());
						GameState.instance().getPlayer().setStatus(detailDto.getStatus());
						GameState.instance().getPlayer().setCureCount(detailDto.getCureCount());
						GameState.instance().setAdCount(detailDto.getAdCount());
						GameState.instance().setAdCountTotal(detailDto.getAdCountTotal());
						GameState.instance().setContinueCount(detailDto.getContinueCount());
						GameState.instance().setAdContinued(detailDto.isAdContinued());

						// コンティニュー回数を増やす(中断からの復帰)
						GameState.instance().incrementContinueCount();

						// HP0ならクエストデータをクリアしてマップを作成し直し
						if (detailDto.getCurrentHp() <= 0)
						{
							// A saved HP of 0 or less discards the saved quest and builds a new
							// field and map, after the counters were restored and the continue
							// count raised.
							QuestDao.clearQuest(activity);
							GameState.instance().initQuestField();
							GameState.instance().getQuestMap().loadMap();
						}

						//--------------------------------------------
						//ハードコアモード設定
						if (questDto.str2.equals("true"))
						{
							// Hardcore mode is turned on only when str2 is exactly "true";
							// otherwise it is left as it was.
							AppLogger.info("ハードコアモードを設定");
							GameState.instance().setHardCoreMode(true);
						}
					}
					catch (Exception e)
					{
						AppLogger.error("古いセーブデータです", e);
						GameState.instance().getQuestMap().loadMap();
					}

				}
				// 不正なレコードの場合
				else
				{
					// For an invalid record, the counters are zeroed and the save is cleared; this
					// branch sets up the renderer itself and returns, skipping the shared setup at
					// the end.
					GameState.instance().setAdCount(0);
					GameState.instance().setAdCountTotal(0);
					GameState.instance().setContinueCount(0);
					GameState.instance().setAdContinued(false);
					QuestDao.clearQuest(activity);
					GameState.instance().getQuestMap().loadMap();
					GameState.instance().createQuestRenderer(activity);
					GameState.instance().getQuestRenderer().init();
					ViewRefresher.refreshQuestView();
					GameState.instance().getQuestRenderer().drawCompas();
					return;
				}
			}

			// 新規スタート
			else
			{
				GameState.instance().setAdCount(0);
				GameState.instance().setAdCountTotal(0);
				GameState.instance().setContinueCount(0);
				GameState.instance().setAdContinued(false);
				QuestDao.clearQuest(activity);
				GameState.instance().getQuestMap().loadMap();
			}

			// This is the shared end for a new start and an accepted continue: the renderer is
			// created and initialised, then the view is refreshed and the compass drawn.
			GameState.instance().createQuestRenderer(activity);
			GameState.instance().getQuestRenderer().init();
			ViewRefresher.refreshQuestView();
			GameState.instance().getQuestRenderer().drawCompas();
		}

		AppLogger.end();
	}

	/**
	 * PocketRogueQuestDtoが正解か不正な数値やバグのアイテムぽいデータでないかチェック
	 * @param value PocketRogueQuestDto
	 * @return 正解ならtrue
	 */
	private boolean isCorrectPocketRogueQuestDto(PocketRogueQuestDto value)
	{
		// HP above 1000 fails, and so does a sum of short attack, long attack and defence above
		// 500; for example 200 + 200 + 150 = 550 is rejected, while exactly 500 passes.
		if (value.hp > 1000)
		{
			return false;
		}
		int statTotal = value.atkShort + value.atkLong + value.def;
		if (statTotal > 500)
		{
			return false;
		}
		return true;
	}
}
