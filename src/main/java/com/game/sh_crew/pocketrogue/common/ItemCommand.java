/*
 * Lists the actions the item inventory menu can offer, and getName turns each one into its label
 * from string resources.
 */
package com.game.sh_crew.pocketrogue.common;

import android.content.Context;

import com.game.sh_crew.pocketrogue.R;

/**
 * <PRE>
 * クエスト中でアイテムインベントリ画面で、
 * そのアイテムに行える処理種類を示す列挙体
 * </PRE>
 */
public enum ItemCommand {
  EQUIP,
  NO_EQUIP,
  USE,
  DRINK,
  READ,
  THROW,
  DUMP,
  SHAKE,
  EAT,
  CHANGE,
  ;

  /**
   * アイテムコマンドの名前を返す
   *
   * @return 名前
   */
  public String getName() {
    String ret = "";
    // Obtained through GameState.getActivity, which applies the saved locale first, so labels
    // follow the chosen language; a quest activity must be registered.
    Context context = GameState.instance().getActivity();

    // Each constant has its own case, so ret stays empty only for a constant added without one.
    switch (this) {
    case EQUIP:
      ret = context.getString(R.string.ItemCommand_EQUIP);
      break;
    case NO_EQUIP:
      ret = context.getString(R.string.ItemCommand_NO_EQUIP);
      break;
    case USE:
      ret = context.getString(R.string.ItemCommand_USE);
      break;
    case DRINK:
      ret = context.getString(R.string.ItemCommand_DRINK);
      break;
    case READ:
      ret = context.getString(R.string.ItemCommand_READ);
      break;
    case THROW:
      ret = context.getString(R.string.ItemCommand_THROW);
      break;
    case DUMP:
      ret = context.getString(R.string.ItemCommand_DUMP);
      break;
    case SHAKE:
      ret = context.getString(R.string.ItemCommand_SHAKE);
      break;
    case EAT:
      ret = context.getString(R.string.ItemCommand_EAT);
      break;
    case CHANGE:
      ret = context.getString(R.string.ItemCommand_CHANGE);
      break;
    }

    return ret;
  }

}
