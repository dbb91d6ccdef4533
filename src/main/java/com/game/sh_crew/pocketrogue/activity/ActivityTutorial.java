/*
 * Help screen that shows three tabs in one list: basic notes, a monster library and an item
 * library. onCreate binds the views and listeners, builds the adapter and shows the tab 0 texts.
 * Each tab button sets tab, rebuilds the adapter and calls loadTab, which switches resources to
 * the game locale and refills the list from one of the three text builders. The library builders
 * show full details only for entries LibraryDao has on record, and ??? otherwise. Rows are
 * coloured by matching their exact text against colorMap, and the quit button saves the current
 * player as a quest and ends the task.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.content.EndingMessages;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.MonsterType;
import com.game.sh_crew.pocketrogue.common.MstMonster;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.LibraryDao;
import com.game.sh_crew.pocketrogue.data.LibraryDto;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.TileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivityTutorial extends ActivityBase {
	
	private int tab = 0; //0:メモ,1:モンスター、2:アイテム
	/**
	 * Saved difficulty, read at the end of onCreate; only getMonsterTexts uses it, and a value of
	 * 1 adds hard-core monsters to the list.
	 */
	private int difficulty;
	
	/**
	 * Static backing list for the adapter, so it is shared by every instance of this screen and by
	 * each adapter that setupAdapter rebuilds.
	 */
	private static List<String> items = new ArrayList<>();
	/**
	 * Maps an exact row text to its colour. Entries are added by getBasicTexts and never removed,
	 * and a later put for the same text overwrites the earlier one; rows whose text is not a key
	 * are drawn white.
	 */
	private static Map<String, Integer> colorMap = new HashMap<>();
	private static ArrayAdapter adapter;

	protected TextView titleView;
	ListView tutorialList;
	Button backButton;
	Button infoButton;
	Button monsterLibraryButton;
	Button itemLibraryButton;
	Button quitButton;
	/**
	 * Returns tutorial_01 to tutorial_23 in order. The last four rows also get colours from
	 * MonsterType reptale, deamon, beast and soul, keyed by their text in the current locale, so
	 * after a locale change new keys are added beside the old ones.
	 */
	private List<String> getBasicTexts(final Activity activity) {
	   List <String> values = new ArrayList<String>();
	   values.add(activity.getString(R.string.tutorial_01));
	   values.add(activity.getString(R.string.tutorial_02));
	   values.add(activity.getString(R.string.tutorial_03));
	   values.add(activity.getString(R.string.tutorial_04));
	   values.add(activity.getString(R.string.tutorial_05));
	   values.add(activity.getString(R.string.tutorial_06));
	   values.add(activity.getString(R.string.tutorial_07));
	   values.add(activity.getString(R.string.tutorial_08));
	   values.add(activity.getString(R.string.tutorial_09));
	   values.add(activity.getString(R.string.tutorial_10));
	   values.add(activity.getString(R.string.tutorial_11));
	   values.add(activity.getString(R.string.tutorial_12));
	   values.add(activity.getString(R.string.tutorial_13));
	   values.add(activity.getString(R.string.tutorial_14));
	   values.add(activity.getString(R.string.tutorial_15));
	   values.add(activity.getString(R.string.tutorial_16));
	   values.add(activity.getString(R.string.tutorial_17));
	   values.add(activity.getString(R.string.tutorial_18));
	   values.add(activity.getString(R.string.tutorial_19));
	   values.add(activity.getString(R.string.tutorial_20));
	   colorMap.put(activity.getString(R.string.tutorial_20), MonsterType.reptale.getColor());
	   values.add(activity.getString(R.string.tutorial_21));
	   colorMap.put(activity.getString(R.string.tutorial_21), MonsterType.deamon.getColor());
	   values.add(activity.getString(R.string.tutorial_22));
	   colorMap.put(activity.getString(R.string.tutorial_22), MonsterType.beast.getColor());
	   values.add(activity.getString(R.string.tutorial_23));
	   colorMap.put(activity.getString(R.string.tutorial_23), MonsterType.soul.getColor());
	   return values;
	}
	/**
	 * Builds one block per Item in enum order, each starting with a blank line. The library lookup
	 * uses the enum constant's toString as its key, so an item is described only once LibraryDao
	 * has an entry for it.
	 */
	private List<String> getItemTexts(final Activity activity) {
		   List <String> values = new ArrayList<String>();
		   for(Item item:Item.values()) {
			   StringBuilder sb = new StringBuilder();
			   sb.append("\n");
			   // Type is always shown. The other fields appear only once the item has a library
			   // entry, and attack and defence only for equipment.
			   sb.append(String.format("Type      : %s", item.getTarget().getLabel(activity)));
			   final LibraryDto library = LibraryDao.findLibraryItem(activity, item.toString()); 
			   if (library != null) {
				   sb.append("\n");
				   sb.append(String.format("Name      : %s", item.getTitle()));
				   if (item.isEquipment()) {
					   sb.append("\n");
					   sb.append(String.format("Attack    : %s", item.getAttack()));
					   // For long-range weapons the getDefense value is labelled Range instead of
					   // Defence.
					   if (item.getTarget() == TileType.WeaponLong)  {
						   sb.append("\n");
						   sb.append(String.format("Range     : %s", item.getDefense()));
					   } else {
						   sb.append("\n");
						   sb.append(String.format("Defence   : %s", item.getDefense()));						   
					   }
				   }
				   sb.append("\n");
				   sb.append(String.format("DropFloor : %sF～", item.getLevel()));
				   sb.append("\n");
				   sb.append(String.format("Effect    :"));
				   sb.append("\n");
				   sb.append(item.getSubtitle());
				   sb.append("\n");
				   sb.append(item.getShortName());
				   sb.append("\n");
				   sb.append(item.getDescription());
				   sb.append("\n");
			   } else {
				   sb.append("\n");
				   sb.append(String.format("Name      : ???"));
			   }
			   values.add(sb.toString());
		   }
		   return values;
	}
	
	/**
	 * Builds one block per monster in enum order, skipping hard-core monsters unless difficulty is
	 * 1. The stats need a library entry found by the monster's toString. The lose message also
	 * needs that entry's loseFlag to be 1, so a monster that has an entry can still show ???
	 * there.
	 */
	private List<String> getMonsterTexts(final Activity activity) {
		   List <String> values = new ArrayList<String>();
		   for(MstMonster monster:MstMonster.values()) {
			   if (this.difficulty ==1 || !monster.isHardCoreMonster()) {
				   StringBuilder sb = new StringBuilder();
				   sb.append("\n");
				   sb.append(String.format("Ascii    : %s", monster.getAscii()));
				   final LibraryDto library = LibraryDao.findLibraryItem(activity, monster.toString()); 
				   if (library != null) {
					   sb.append("\n");
					   sb.append(String.format("Name     : %s", monster.getName()));
					   sb.append("\n");
					   sb.append(String.format("type     : %s", monster.getMonsterType().getName()));
					   sb.append("\n");
					   sb.append(String.format("HP       : %d", monster.getHpMax()));
					   sb.append("\n");
					   sb.append(String.format("Attack   : %d", monster.getAttack()));
					   sb.append("\n");
					   sb.append(String.format("Defence  : %d", monster.getDefence()));
					   sb.append("\n");
					   sb.append(String.format("Skills   : %s", monster.getAbility().getName()));
					   sb.append("\n");
					   sb.append(String.format("ItemDrop : %d％", monster.getDropRate()));
					   sb.append("\n");
					   sb.append(String.format("Encount  : %dF - %dF", monster.getEncountStart(),monster.getEncountEnd()));
					   sb.append("\n");
				   } else {
					   sb.append("\n");
					   sb.append(String.format("Name     : ???"));
					   sb.append("\n");
					   sb.append(String.format("type     : ???"));
					   sb.append("\n");
					   sb.append(String.format("HP       : ???"));
					   sb.append("\n");
					   sb.append(String.format("Attack   : ???"));
					   sb.append("\n");
					   sb.append(String.format("Defence  : ???"));
					   sb.append("\n");
					   sb.append(String.format("Skills   : ???"));
					   sb.append("\n");
					   sb.append(String.format("ItemDrop : ???"));
					   sb.append("\n");
					   sb.append(String.format("Encount  : ???"));
					   sb.append("\n");
				   }
				   sb.append(String.format("Lose Message  : "));
				   if (library != null && library.loseFlag != null && library.loseFlag.intValue() == 1) {
					   sb.append("\n");
					   // The ending text is found through the TileType named after the monster,
					   // and its %1$s placeholder is replaced by the current player's name; for
					   // example, a text reading "%1$s fell" becomes that name followed by "
					   // fell".
					   sb.append(EndingMessages.getInstance().getEndingText(
								TileType.fromName(monster.toString()), activity)
								.replace("%1$s", GameState.instance().getPlayer().getName()));
					   sb.append("\n");

				   } else {
					   sb.append("???");
					   sb.append("\n");					   
				   }
				   values.add(sb.toString());
			   }
		   }
		   return values;
	}
	/**
	 * Asks for confirmation, and Cancel only closes the dialog. On OK, the current player is
	 * stored as a quest through QuestDao, using the activity GameState holds rather than this one.
	 * GameState is then restarted and the whole task is removed, so the app does not fall back to
	 * an earlier screen.
	 */
	private void showQuitDialog() {
		
		AppLogger.called();
		
		new AlertDialog.Builder(this)
		.setTitle(this.getString(R.string.backkey_msg_gameend))
		.setMessage(this.getString(R.string.backkey_msg_gameend_confirm))
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// 終了時のクエストを作成
						PocketRogueQuestDto dto = new PocketRogueQuestDto(GameState.instance().getPlayer());
						AppLogger.debug(dto.toString());

						QuestDao.saveQuest(GameState.instance().getActivity(), dto);
						GameState.instance().restart();
						finishAndRemoveTask();
					}
				}).setNegativeButton("Cancel", null).show();
		return;
	}
	
	protected void bindViews(){
		tutorialList= (ListView)findViewById(R.id.tutorial_list) ;
		backButton= (Button)findViewById(R.id.tutorial_back) ;
		infoButton= (Button)findViewById(R.id.tutorial_info) ;
		monsterLibraryButton= (Button)findViewById(R.id.tutorial_monster_library) ;
		itemLibraryButton= (Button)findViewById(R.id.tutorial_item_library) ;
		quitButton= (Button)findViewById(R.id.tutorial_quitgame) ;
		
		// The quit button is hidden while no game has started; INVISIBLE keeps its place in the
		// layout, so the other buttons do not move.
		if (!GameState.instance().isGameStarted()) {
			quitButton.setVisibility(View.INVISIBLE);
		}
	}
	protected void setupAdapter(){
		final Activity activity = this;
		adapter =new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				TextView tv = CommonUtils.getTextView(row, activity);
				tv.setTextSize(14);
				AppLogger.debug("position=" + position + ", txt=" + tv.getText().toString());
				// The white in the else branch matters because getView may reuse a convertView
				// that was coloured for another row.
				if (colorMap.get(tv.getText().toString()) != null) {
					tv.setTextColor(colorMap.get(tv.getText().toString()));
				} else {
					tv.setTextColor(Color.WHITE);
				}

				return tv;
			}
		};
		tutorialList.setAdapter(adapter);
		
	}
	
	protected void setupListeners(){
		backButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		monsterLibraryButton.setOnClickListener(this);
		itemLibraryButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);
	}

	protected void loadTab(){
		
		AppLogger.debug("status=" + tab);
		// The locale is applied to the default and to the resource configuration before any
		// getString below, so the title and every tab text come out in the game's chosen language.
		Locale.setDefault(GameState.instance().getLocale());
		Configuration config = getResources().getConfiguration();
		config.setLocale(GameState.instance().getLocale());
		getResources().updateConfiguration(config, null);
		titleView = CommonUtils.getTextView(findViewById(R.id.tutorial_title), this);

		// Old rows are cleared first; a tab value outside 0 to 2 leaves the list empty and the
		// title unchanged.
		adapter.clear();
		List<String> texts = new ArrayList<>();
	   if (tab == 0) {
		    titleView.setText(this.getString(R.string.tutorial_basic));
	   		texts = getBasicTexts(this);
	   } else if (tab == 1) {
		    titleView.setText(this.getString(R.string.tutorial_monster_library));
	   		texts = getMonsterTexts(this);
	   } else if (tab == 2) {
		    titleView.setText(this.getString(R.string.tutorial_item_library));
	   		texts = getItemTexts(this);
	   }
	   for(String text:texts) {
			adapter.add(text);
	   }
	}
	
	@Override
	public void onClick(View v) {
		
		AppLogger.debug("id=" + v.getId());
		if (v.getId() == R.id.tutorial_back) {
			finish();
		} else if (v.getId() == R.id.tutorial_quitgame) {
			showQuitDialog();
		} else if (v.getId() == R.id.tutorial_info) {
			tab = 0;
			setupAdapter();
			loadTab();
		} else if (v.getId() == R.id.tutorial_monster_library) {
			tab = 1;
			setupAdapter();
			loadTab();
		} else if (v.getId() == R.id.tutorial_item_library) {
			tab = 2;
			setupAdapter();
			loadTab();
		}
		
		return;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.screenName = getClass().getSimpleName();
		setContentView(R.layout.activity_tutorial);
		overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);

		bindViews();
		setupListeners();
		setupAdapter();
		loadTab();
		// difficulty is read after the first loadTab. That order works because the first tab shown
		// is tab 0, whose texts never use it, and the monster tab can only be opened later by its
		// button.
		difficulty = GameDataDao.getData(this).difficulty;

		return;
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.called();
		overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
	}
}
