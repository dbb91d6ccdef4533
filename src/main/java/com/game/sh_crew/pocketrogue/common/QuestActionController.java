/*
 * Runs one turn of the quest and plays back its results. action first resolves the player's
 * pending command, which may be a move onto a special tile, an attack, breath, or an item command.
 * It then lets every monster that has not yet moved attack, breathe or walk. Each outcome becomes
 * a QuestAction in actionList, and actionOnce plays those entries back one message or animation at
 * a time. The tile flags and pickedItem found during the move are only acted on after the monsters
 * have acted. The menu, cursor, shop-reward, stairs and continue handlers redraw through
 * QuestDrawTask with the matching action type.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;
import android.content.Context;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.LibraryDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.TileType;
import com.game.sh_crew.pocketrogue.map.MapDataShop;

import app.content.DialogueMessages;
import app.content.ItemFactory;
import app.content.ProcessFactory;
import view.ViewRefresher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * State is kept between calls: the pending command, the selected item and the queued actions all
 * live on the instance, so one instance must serve a whole quest for the hint-once-per-floor rule
 * and the queue waits to work.
 */
public class QuestActionController {
    /**
     * Command that action resolves on its next call. action never resets it, so it stays in place
     * until setPlayerAction or executeItem replaces it.
     */
    private PlayerCommand playerAction = PlayerCommand.none;
    /**
     * Queue of results waiting to be played. The attack, item and trap methods append to it, and
     * action adds its own entries after them. reward, outputMessageDisableAd and goEnding empty
     * it, and executeStairs and executeContinueWithAds wait until it is empty.
     */
    private List<QuestAction> actionList = new ArrayList<>();
    /**
     * isStairs through isItem are set by the move branch of action when the player steps onto a
     * special tile. Later in the same call an else-if chain reads them in the order stairs, hint,
     * item, shop, person, tutorial, and each flag is cleared as it is handled.
     */
    private boolean isStairs = false;
    private boolean isHint = false;
    private boolean isShop = false;
    private boolean isPerson = false;
    private boolean isTutorial = false;
    private boolean isItem = false;
    /**
     * Item that the next item command works on. executeItem sets it just before calling action and
     * sets it back to null right after. While it is set, action also uses it to decide whether a
     * trailing blank message is needed.
     */
    private InventoryItem selectItem = null;
    /**
     * Limits the hint-tile heal to once per floor. It becomes true the first time a hint is
     * reached, and executeStairs clears it when the player goes down a floor.
     */
    private boolean movedHintNowFloor = false;

    /**
     * Only logs the call and sets up no state. The field initialisers are the real starting
     * values.
     */
    public void init() {
        AppLogger.called();
    }

    /**
     * Each call is one full turn in this order: the player's command, then the player's
     * completeMove, then every monster, then the queues are merged, then optional blank and
     * cure-status messages, then the special-tile handling, then monster status cures, a redraw,
     * and finally the first actionOnce.
     */
    public void action() throws Exception {
        // The player is fetched once here and reused, because the monster loop and the tile
        // handling below both need the same object.
        Adventurer player = GameState.instance().getPlayer();

        // Set only when the player moves onto an item tile. It is used later, when isItem is
        // handled, so the item enters the inventory only after the monsters have had their turn.
        InventoryItem pickedItem = null;
        // When the player cannot act this turn the whole command switch is skipped. completeMove
        // and the monster turn below still run, so a disabled player still loses the turn.
        if (GameState.instance().getPlayer().isMove()) {
            switch (playerAction) {
                case move:
                    // move only reports whether the destination can be entered, and executeMove
                    // actually relocates the player. When the move is refused, the same input
                    // becomes a short-range attack on the faced square, which also checks for
                    // hidden doors and traps there.
                    boolean isMove = GameState.instance().getQuestMap().move(player);
                    if (isMove) {
                        // プレイヤー移動
                        GameState.instance().getQuestMap().executeMove(player);

                        // 移動先が階段の場合、何もせずメニュー表示
                        if (GameState.instance().getQuestMap().isStairs(player)) {
                            // On stairs the notice sound plays and the flag is set. The stairs
                            // menu action is queued only after the monsters have acted. Like every
                            // special tile here, this clears the activity's long-press state.
                            new QuestMusicTask(SoundId.Notice).execute();
                            this.isStairs = true;
                            GameState.instance().getActivity().setLongPressing(false);

                            // 移動先がアイテムの場合、取得
                        } else if (GameState.instance().getQuestMap().isItems(player)) {
                            this.isItem = true;
                            AppLogger.debug("アイテムを取得します");
                            // The map's item id string is turned into an ItemType and a fresh item
                            // is built. The map tile is not changed here; pickUpItem does that
                            // later, and only if the inventory has room.
                            ItemType type = ItemType.fromName(GameState.instance().getQuestMap().getItemIdString(player));
                            pickedItem = ItemFactory.getInstance().createItem(type);
                            GameState.instance().getActivity().setLongPressing(false);
                            // 移動先がヒントの場合
                        } else if (GameState.instance().getQuestMap().isHint(player)) {
                            // Reaching a hint only raises the flag. Opening the hint menu and the
                            // once-per-floor heal happen after the monster turn.
                            this.isHint = true;
                            GameState.instance().getActivity().setLongPressing(false);
                            // 移動先がトラップの場合、アクションを追加
                        } else if (GameState.instance().getQuestMap().isTrap(player)) {
                            // A trap fires only while the player's status is ok, so any active
                            // status effect makes the player pass over it. Even then trap() may
                            // let a visible trap be avoided.
                            if (player.getStatus() == StatusEffect.ok) {
                                this.trap();
                            }
                            GameState.instance().getActivity().setLongPressing(false);
                        } else if (GameState.instance().getQuestMap().isShop(player)) {
                            // The shop sound plays at once, but the shop menu action is queued
                            // later, together with whether an ad is ready.
                            new QuestMusicTask(SoundId.Shop).execute();
                            this.isShop = true;
                            GameState.instance().getActivity().setLongPressing(false);
                        } else if (GameState.instance().getQuestMap().isPerson(player)) {
                            // Person and tutorial tiles both end up opening the person menu later.
                            // The only difference is which dialogue text is looked up.
                            this.isPerson = true;
                            GameState.instance().getActivity().setLongPressing(false);
                        } else if (GameState.instance().getQuestMap().isTutorial(player)) {
                            this.isTutorial = true;
                            GameState.instance().getActivity().setLongPressing(false);
                        }
                    } else {
                        // 移動しない場合、攻撃を追加
                        attackShortRange();
                        // A refused move counts as an attack attempt, so long-press is cleared to
                        // stop repeated input after the bump.
                        GameState.instance().getActivity().setLongPressing(false);
                    }
                    // コンパスを更新
                    GameState.instance().getQuestRenderer().drawCompas();
                    // The compass is redrawn after every move attempt, whether the player moved or
                    // attacked.
                    break;
                case compas:
                    // Turning costs no turn: the method returns before completeMove, the monster
                    // loop, the redraw and actionOnce.
                    changeDirection();
                    return;
                case attackShortRange:
                    // An explicit melee command uses the same routine as bumping into a square.
                    attackShortRange();
                    break;
                case attackLongRange:
                    // ドラゴンの場合、ブレス
                    if (player.getStatus() == StatusEffect.dragon) {
                        // A player in dragon status breathes instead of shooting. attackBreath
                        // queues its own actions, and its return value is ignored here.
                        attackBreath(player);
                        // ドラゴン以外は通常の遠距離攻撃
                    } else {
                        // Every status other than dragon uses the bow routine, with or without a
                        // long-range weapon equipped.
                        attackLongRange();
                    }
                    break;
                case throwItem:
                    // Each item command passes selectItem, which executeItem set before calling
                    // action, so these branches need a non-null item.
                    throwItem(selectItem);
                    break;
                case dumpItem:
                    dumpItem(selectItem);
                    break;
                case changeItem:
                    changeItem(selectItem);
                    break;
                case setEquip:
                    setEquip(selectItem);
                    break;
                case removeEquip:
                    removeEquip(selectItem);
                    break;
                case drink:
                    drink(selectItem);
                    break;
                case eat:
                    eat(selectItem);
                    break;
                case read:
                    read(selectItem);
                    break;
                default:
                    break;
            }
        }
        // Called on every path except the compass turn, even when the command switch was skipped.
        GameState.instance().getPlayer().completeMove();

        // モンスターの移動、攻撃
        AppLogger.debug("MonsterMapSize=" + GameState.instance().getQuestMap().getMonsterMap().size());
        // Monster results are collected into two lists so that, after the loop, all attacks can be
        // queued ahead of all moves, whatever order the monster map iterates in.
        List<QuestAction> moveList = new ArrayList<>();
        List<QuestAction> attackList = new ArrayList<>();
        for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
            // モンスターがまだ移動していない場合
            if (e.getValue().isMove()) {
                // Only monsters whose isMove is true act. completeMove is called for them at the
                // end of the iteration.
                AppLogger.info("モンスターの行動. charactor=" + e.getValue().name);
                // モンスターが死亡している場合、スキップ
                if (e.getValue().hp <= 0) {
                    // A monster whose hp the player's attack already brought to 0 or below is
                    // still in the map, because it is removed only when ACT_KILL_MONSTER plays.
                    // The continue skips its turn and also its completeMove call.
                    AppLogger.info(e.getValue().name + "はすでに死亡しています");
                    continue;
                }
                // 自身の周囲にプレイヤーが存在する場合
                if (e.getValue().findPlayerCoordinate() != null) {
                    // A non-null findPlayerCoordinate means the player is next to this monster, so
                    // it melees. Breath is tried only by monsters that are not adjacent.
                    AppLogger.debug(e.getValue().name + "の周囲にプレイヤーがいます");

                    GameState.instance().getActivity().setLongPressing(false);

                    // 攻撃用リスト
                    List<QuestAction> monsterAttacks = new ArrayList<>();

                    // プレイヤーへ攻撃
                    e.getValue().calcDirectionChase();
                    // The base hit is 1 to 3, since the code's own comment elsewhere treats
                    // getRandomNumZeroStart(5)+1 as 1 to 5.
                    int sumDamage = CommonUtils.getRandomNumZeroStart(3) + 1;
                    // 攻撃力 - 防御力
                    if ((e.getValue().getAtkShortWithStatus() - player.getDefWithStatus()) > 0) {
                        // Only a positive attack minus defence is added. Example: monster attack
                        // 12 and player defence 8 add 4, for a total of 5 to 7; attack 6 against
                        // defence 8 leaves the hit at 1 to 3.
                        sumDamage += e.getValue().getAtkShortWithStatus() - player.getDefWithStatus();
                    }
                    // 即死攻撃
                    if (e.getValue().getAbility() == MonsterAbility.death
                            && CommonUtils.getRandomNumZeroStart(100) < 10) {
                        // A death-ability monster replaces the damage with 999 on 10 of the 100
                        // rolls, which is meant to exceed any player's hp.
                        sumDamage = 999;
                    }
                    // 吹き飛ばし
                    QuestAction playerAttack;
                    // Knockback is tried on half of these hits. knockback returns a square only
                    // when the attacker's tile is a player tile. For a null result the plain hit
                    // is queued.
                    if (e.getValue().getAbility() == MonsterAbility.knockback &&
                            CommonUtils.getRandomNumZeroStart(100) < 50) {
                        // knockback chooses the square behind the player in the monster's facing
                        // direction. A non-null square selects the knockback animation and a
                        // larger hit.
                        Coordinate dst = knockback(e.getValue(), player);
                        if (dst == null) {
                            playerAttack = new QuestAction(
                                    GameConstants.ACT_MSG_AND_ANIME,
                                    GameConstants.ACT_DETAIL_ATK_TO_PLAYER,
                                    GameState.instance().getActivity().getString(R.string.quest_msg_0001,
                                            e.getValue().getName(),
                                            player.getName(), sumDamage),
                                    e.getValue().getCoordinateDirection(),
                                    e.getValue().getCoordinate(),
                                    e.getValue().getBitmapWithStatus(),
                                    e.getValue());
                        } else {
                            // Integer maths raises the damage by 20 percent and rounds down: 10
                            // becomes 12, and 7 becomes 8 because 84 / 10 is 8.
                            sumDamage = sumDamage * 12 / 10;
                            playerAttack = new QuestAction(
                                    GameConstants.ACT_MSG_AND_ANIME,
                                    GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK,
                                    GameState.instance().getActivity().getString(R.string.quest_msg_0001,
                                            e.getValue().getName(),
                                            player.getName(), sumDamage),
                                    e.getValue().getCoordinateDirection(),
                                    e.getValue().getCoordinate(),
                                    e.getValue().getBitmapWithStatus(),
                                    e.getValue(),
                                    dst);
                        }
                    } else {

                        playerAttack = new QuestAction(
                                GameConstants.ACT_MSG_AND_ANIME,
                                GameConstants.ACT_DETAIL_ATK_TO_PLAYER,
                                GameState.instance().getActivity().getString(R.string.quest_msg_0001,
                                        e.getValue().getName(),
                                        player.getName(), sumDamage),
                                e.getValue().getCoordinateDirection(),
                                e.getValue().getCoordinate(),
                                e.getValue().getBitmapWithStatus(),
                                e.getValue());
                    }
                    // The damage is carried in num and is taken from the player's hp only when
                    // actionOnce plays this action, so the hp bar drops in step with the
                    // animation.
                    playerAttack.num = sumDamage;

                    // プレイヤーダメージの音
                    if (GameState.instance().getPlayer().getHpMax() / 3 < sumDamage) {
                        // A hit is heavy when the damage exceeds a third of max hp. With max hp 30
                        // the limit is 10, so 11 plays the heavy sound and 10 plays the light one.
                        playerAttack.soundFileName = SoundId.AttackToPlayerHeavy.getFilename();
                    } else {
                        playerAttack.soundFileName = SoundId.AttackToPlayerLight.getFilename();
                    }
                    // The hit goes first so that any status-change action from the same monster
                    // plays after it.
                    monsterAttacks.add(playerAttack);

                    // 状態異常攻撃
                    if (CommonUtils.getRandomNumZeroStart(100) < 50) {
                        // On half of the hits the monster's ability is offered to the player. A
                        // null result means no status change and nothing is queued.
                        QuestAction statusAction = player.changeStatusByAbility(e.getValue().getAbility(),
                                e.getValue().getName());
                        if (statusAction != null) {
                            monsterAttacks.add(statusAction);
                        }
                    }
                    // This monster's actions go to the shared attack list, so they play before
                    // every monster move queued in this turn.
                    for (QuestAction action : monsterAttacks) {
                        attackList.add(action);
                    }
                    // 死亡判定
                    if (player.hp - sumDamage <= 0) {
                        // 死亡
                        attackList.add(new QuestAction(
                                GameConstants.ACT_MSG,
                                GameConstants.ACT_DETAIL_ATK_TO_PLAYER_AND_KILL,
                                GameState.instance().getActivity().getString(R.string.quest_msg_0020, player.name)));
                        // 殺されたモンスターの種類を記録
                        GameState.instance().getScore().setKillerMonster(e.getValue().getTip());
                        // Death is judged against the player's hp before this hit is applied,
                        // because the damage is only applied during playback. The kill message and
                        // the end-of-game action therefore go after the fatal hit.
                        AppLogger.info("floor=" + GameState.instance().getFloorCount() + ", isAdContinued=" + GameState.instance().isAdContinued());
                        // A continue is offered only from floor 5 on, only if no ad continue has
                        // been used yet, and only if an ad is ready. In every other case the
                        // restart action ends the run.
                        if (GameState.instance().getFloorCount() >= 5 && !GameState.instance().isAdContinued() && AdManager.getInstance().isPreparedAd()) {
                            // 5階以降、広告継続かつ広告の受信ができている場合
                            attackList.add(new QuestAction(GameConstants.ACT_CONTINUE_WITH_ADS));
                        } else {
                            // 広告が取得できていない場合
                            attackList.add(new QuestAction(GameConstants.ACT_RESTART));
                        }
                    }
                    // ブレスを吐く
                } else if (e.getValue().getAbility() == MonsterAbility.breath) {
                    // attackBreath appends its actions straight to actionList and not to
                    // attackList, so breath animations play ahead of all melee hits from this
                    // turn.
                    int damage = attackBreath(e.getValue());
                    // -1 means the breath reached no player within range, and also covers a breath
                    // stopped by a guarding accessory. In both cases the monster walks as well.
                    if (damage < 0) {
                        AppLogger.debug(e.getValue().name + "の周囲にプレイヤーがいないので移動します");
                        // The move is only queued here. The step itself is chosen and made in
                        // actionOnce, when the entry plays.
                        moveList.add(new QuestAction(
                                GameConstants.ACT_ANIME,
                                GameConstants.ACT_DETAIL_MOVE_MONSTER,
                                "", e.getValue()));
                    } else {
                        // As with melee, death is judged against the hp before the breath damage,
                        // which is applied later through the action's num.
                        GameState.instance().getActivity().setLongPressing(false);
                        // 死亡判定
                        if (player.hp - damage <= 0) {
                            // 死亡
                            attackList.add(new QuestAction(
                                    GameConstants.ACT_MSG,
                                    GameConstants.ACT_DETAIL_ATK_TO_PLAYER_AND_KILL,
                                    GameState.instance().getActivity().getString(R.string.quest_msg_0020, player.name)));
                            // 殺されたモンスターの種類を記録
                            GameState.instance().getScore().setKillerMonster(e.getValue().getTip());
                            AppLogger.info("floor=" + GameState.instance().getFloorCount() + ", isAdContinued=" + GameState.instance().isAdContinued());
                            if (GameState.instance().getFloorCount() >= 5 && !GameState.instance().isAdContinued() && AdManager.getInstance().isPreparedAd()) {
                                // 5階以降、広告継続かつ広告の受信ができている場合
                                attackList.add(new QuestAction(GameConstants.ACT_CONTINUE_WITH_ADS));
                            } else {
                                // 広告が取得できていない場合
                                attackList.add(new QuestAction(GameConstants.ACT_RESTART));
                            }
                        }
                    }
                } else {
                    // A monster with no adjacent player and no breath ability simply walks.
                    AppLogger.debug(e.getValue().name + "の周囲にプレイヤーがいないので移動します");
                    moveList.add(new QuestAction(
                            GameConstants.ACT_ANIME,
                            GameConstants.ACT_DETAIL_MOVE_MONSTER,
                            "", e.getValue()));
                }
            }
            // Marks the monster as having acted. Monsters already marked are skipped by the isMove
            // check on later calls.
            e.getValue().completeMove();
        }
        // Every attack is queued first, then every move, so attacks animate before walking monsters.
        for (QuestAction action : attackList) {
            // Anything the player's command queued earlier stays at the front, and the monster
            // attacks and then the moves follow it.
            actionList.add(action);
        }
        for (QuestAction action : moveList) {
            actionList.add(action);
        }

        // A blank message is appended after the last entry unless that entry is a monster move,
        // stairs are pending, or a thrown item is about to land on the floor.
        if (!actionList.isEmpty()) {
            if (actionList.get(actionList.size() - 1).actionDetail == GameConstants.ACT_DETAIL_MOVE_MONSTER) {
                AppLogger.debug("最後のモンスター移動のため、空メッセージ表示は登録しません");
            } else if (isStairs) {
                // On stairs no blank message is added, because the stairs menu action is appended
                // below.
                AppLogger.debug("階段メニュー表示のため、空メッセージ表示は登録しません");
            } else if (selectItem != null && actionList.get(actionList.size() - 1).actionDetail == GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM) {
                AppLogger.debug("投げたアイテムが地面に落ちます");
            } else {
                // The blank message is a one-space ACT_MSG entry, so it plays through the message
                // path in actionOnce.
                this.actionList.add(new QuestAction(GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_BLANK_MSG," "));
            }
        }
        // プレイヤーの状態異常が回復する場合
        if (player.isCureStatus()) {
            // The seriousness status gets its own recovery text. The reset itself happens when the
            // ACT_DETAIL_CURE_STATUS message plays.
            if (player.getStatus() == StatusEffect.seriousness) {
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_CURE_STATUS,
                        GameState.instance().getActivity().getString(R.string.quest_msg_0103, player.getName())));

            } else {
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_CURE_STATUS,
                        GameState.instance().getActivity().getString(R.string.quest_msg_0015, player.getName())));

            }
            // A blank message always follows the recovery text.
            this.actionList.add(new QuestAction(GameConstants.ACT_MSG,
                    GameConstants.ACT_DETAIL_BLANK_MSG," "));
        }

        // アクションの前後で他の状態に遷移する場合、アクションを追加
        // 階段に到達した場合、メニュー画面へ遷移するアクションを追加
        if (isStairs) {
            // Only one special tile is handled per turn, and the flag is cleared so the next turn
            // does not repeat it.
            isStairs = false;
            // 階段表示に変更
            GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_STAIRS_MENU);
            // The display status changes now, and the stairs buttons are drawn when this action
            // plays.
            this.actionList.add(new QuestAction(GameConstants.ACT_OPEN_STAIRS_MENU));

            // ヒントに到達した場合、ヒント表示画面へ遷移するアクションを追加
        } else if (isHint) {
            // The hint menu opens on every visit, but the heal below applies once per floor.
            isHint = false;
            // ヒント表示に変更
            GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_HINT);
            this.actionList.add(new QuestAction(GameConstants.ACT_OPEN_HINT_MENU));

            // 現在の階でまだヒントに移動していない場合、HPとお腹が回復
            if (!movedHintNowFloor) {
                // The heal is 10 percent of max hp, using integer division: max hp 45 heals 4. The
                // satiety gain of 500 comes in the same step.
                player.cure(player.getHpMax() * 10 / 100);
                player.eatFood(500);
                // Set after the first hint visit and cleared by executeStairs, so later hint tiles
                // on the same floor give no bonus.
                movedHintNowFloor = true;
            }
            // アイテムに到達した場合、アイテムを取得
        } else if (isItem) {
            // pickedItem is non-null here, because isItem is only set in the branch that creates
            // it.
            isItem = false;
            // いっぱいの場合、取得できない旨を表示
            if (GameState.instance().getInventory().isFullItems()) {
                // When the inventory is full the item is only named in a message. The map tile is
                // left as it is, so the item stays on the floor.
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameState.instance().getActivity().getString(R.string.quest_msg_0004, pickedItem.getMstItem().getTitle())));
                this.actionList.add(new QuestAction(GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_BLANK_MSG," "));
            } else {
                // Only a successful pick-up adds to the inventory, clears the map tile and records
                // the item in the library.
                pickUpItem(pickedItem, player);
            }
            // お店に到達した場合、選択肢を表示
        } else if (isShop) {
            // num tells the shop drawing whether an ad is ready: 1 if it is, 0 if not.
            isShop = false;
            QuestAction action = new QuestAction(GameConstants.ACT_OPEN_SHOP_MENU);
            if (AdManager.getInstance().isPreparedAd()) {
                action.num = 1;
            } else {
                // 取得に失敗した場合、再度読み込み
                AdManager.getInstance().reload();
                // When no ad is ready a reload is requested, and this visit shows the shop with
                // num 0.
                action.num = 0;
            }
            this.actionList.add(action);
            // 人に到達した場合、選択肢を表示
        } else if (isPerson) {
            isPerson = false;
            QuestAction action = new QuestAction(GameConstants.ACT_OPEN_PERSON_MENU);
            // The dialogue text is looked up by the code of the person tip standing at the
            // player's square.
            action.msg = DialogueMessages.getInstance().getMessage(GameState.instance().getQuestMap().getPersonTip(player).getCode());
            this.actionList.add(action);
            // チュートリアル開催の人とエンカウント
        } else if (isTutorial) {
            isTutorial = false;
            QuestAction action = new QuestAction(GameConstants.ACT_OPEN_PERSON_MENU);
            // A tutorial tile uses the same person menu but different dialogue text.
            action.msg = DialogueMessages.getInstance().getTutorialMessage(GameState.instance().getQuestMap().getPersonTip(player).getCode());
            this.actionList.add(action);
        }
        // モンスターの状態異常を回復
        for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap()
                .entrySet()) {
            // Monster status cures are checked after all monster actions were queued, so a status
            // still affects the monster's own actions in this turn.
            if (e.getValue().isCureStatus()) {
                e.getValue().resetStatus();
            }
        }
        // This redraw shows the positions after the player's move, before any queued action plays.
        new QuestDrawTask().execute();

        // アクションを実行
        this.actionOnce();

    }

    /**
     * アクションリストを一つ実行する
     *
     * @throws Exception 内部エラー
     */
    public synchronized void actionOnce() throws Exception {
        // Plays queued actions from the front of the list returned by GameState's quest. Actions
        // that are messages or animations, a restart, or a continue-with-ads offer are taken off
        // one at a time, and the method returns after each so the rest wait for the next call.
        // Kill, monster-move and menu actions are taken off and the loop carries on. Any other
        // action is left in the list.
        AppLogger.info("ActionListSize=" + GameState.instance().getQuest().getActionList().size());
        for (QuestAction a : GameState.instance().getQuest().getActionList()) {
            AppLogger.info("actionType=" + GameConstants.getActionTypeName(a.actionType));
        }
        // The explicit iterator lets entries be removed while the list is walked, which a for-each
        // loop would not allow.
        Iterator<QuestAction> it = GameState.instance().getQuest().getActionList().iterator();
        while (it.hasNext()) {
            final QuestAction a = it.next();
            AppLogger.info(String.format("this action : actionType=%s, actionDetail=%d",
                    GameConstants.getActionTypeName(a.actionType), a.actionDetail));
            // ACT_KILL_MONSTER removes the monster by its map key, clears its square in the
            // character map and may drop an item there. This is the point where a monster killed
            // earlier in the turn finally leaves the map.
            switch (a.actionType) {
                // モンスターを削除するアクション
                case GameConstants.ACT_KILL_MONSTER:
                    // モンスターを削除
                    final Monster deleteMonster = GameState.instance().getQuestMap().getMonsterMap().remove(a.monsterIndex);
                    // マップの座標要素の情報を更新する
                    GameState.instance().getQuestMap().getCharactorMap()[deleteMonster.x][deleteMonster.y] = TileType.None.getCode();
                    // 確率でアイテム配置
                    if (CommonUtils.getRandomNumZeroStart(100) <= MstMonster.toEnum(deleteMonster.tip).getDropRate()) {
                        // The roll is from 0 to 99 and the comparison is "less or equal", so a
                        // drop rate of 10 succeeds on 11 values, an 11 percent chance.
                        dropItem(deleteMonster.getCoordinate());
                    }
                    // The redraw happens without a return, so the loop goes on to the next queued
                    // action at once.
                    new QuestDrawTask().execute();
                    it.remove();
                    break;
                case GameConstants.ACT_MSG_AND_ANIME:
                    switch (a.actionDetail) {
                        case GameConstants.ACT_DETAIL_ATK_TO_PLAYER:
                        case GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH:
                        case GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK:
                            // Player damage from melee, breath and knockback is applied only here,
                            // using the num set when the action was built.
                            GameState.instance().getPlayer().damage(a.num);
                            ViewRefresher.refresh();
                            break;
                        case GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR:
                            // The hidden door is revealed when the action plays, at the dst square
                            // the attack pointed at.
                            GameState.instance().getQuestMap().findHiddenDoor(a.dst.x, a.dst.y);
                            break;
                        default:
                            break;
                    }
                    // An animation may carry its own text, which is shown through a separate
                    // message task.
                    if (a.msg != null && !a.msg.isEmpty()) {
                        AppLogger.debug("アニメーション描画にメッセージも付与されています.msg=" + a.msg);
                        QuestMessageTask task = new QuestMessageTask();
                        task.setMsg(a.msg);
                        task.execute();
                    }

                    // The draw task is given the action so it can animate it.
                    QuestDrawTask task = new QuestDrawTask();
                    task.setAction(a);
                    task.execute();
                    // 一つアニメーションするたびに終了
                    it.remove();
                    // One animation per call: the entry is removed and the method returns, so the
                    // next entry waits for another call.
                    return;

                case GameConstants.ACT_ANIME:
                    // Only monster moves are handled among plain animations. Any other ACT_ANIME
                    // entry is left in the list.
                    if (a.actionDetail == GameConstants.ACT_DETAIL_MOVE_MONSTER) {
                        // The cast relies on action() building every ACT_DETAIL_MOVE_MONSTER
                        // action with a Monster.
                        Monster m = (Monster) a.charactor;

                        // 2回リトライする
                        int i = 0;
                        // A monster gets two tries to pick a direction and move. If both are
                        // blocked it stays where it is and the entry is still removed.
                        while (i < 2) {
                            m.judgeDirection();
                            if (GameState.instance().getQuestMap().move(m)) {
                                // 移動する
                                GameState.instance().getQuestMap().executeMove(m);
                                break;
                            } else {
                                AppLogger.info("移動先に障害物があります。リトライします。");
                            }
                            i++;
                        }

                        if (a.msg != null && !a.msg.isEmpty()) {
                            AppLogger.debug("アニメーション描画にメッセージも付与されています.msg=" + a.msg);
                            QuestMessageTask messageTask = new QuestMessageTask();
                            messageTask.setMsg(a.msg);
                            messageTask.execute();
                        }
                        // The move is done and the loop continues without returning, so all
                        // monster moves at the end of the queue are applied in one call.
                        new QuestDrawTask().execute();
                        it.remove();
                        break;
                    }
                    // An ACT_ANIME entry with any other detail is neither removed nor played.
                    break;

                case GameConstants.ACT_OPEN_STAIRS_MENU:
                    // The stairs buttons are drawn before the draw task gets the action, and the
                    // loop continues afterwards.
                    GameState.instance().getQuestRenderer().drawStairsButton();
                    QuestDrawTask stairsTask = new QuestDrawTask();
                    stairsTask.setAction(a);
                    stairsTask.execute();
                    it.remove();
                    break;

                case GameConstants.ACT_OPEN_HINT_MENU:
                    GameState.instance().getQuestRenderer().drawYesNoButton();
                    QuestDrawTask hintTask = new QuestDrawTask();
                    hintTask.setAction(a);
                    hintTask.execute();
                    it.remove();
                    break;

                case GameConstants.ACT_MSG:
                    // The effects below apply when the message plays, not when it was queued.
                    // Status ups, for example, change the stats in step with their messages.
                    Creature player = GameState.instance().getPlayer();
                    switch (a.actionDetail) {
                        case GameConstants.ACT_DETAIL_CURE_STATUS:
                            // This is the reset for the recovery message that action() queues when
                            // the player's status wears off.
                            player.resetStatus();
                            break;
                        case GameConstants.ACT_DETAIL_CHANGE_STATUS:
                            // 体力回復の場合
                            if (a.status == StatusEffect.heal) {
                                // A heal status adds num to hp. Every other status is set on the
                                // action's own character, which need not be the player.
                                player.cure(a.num);
                                // ステータス効果状態から回復する場合
                            } else {
                                // For a status change the target is a.charactor, so monster status
                                // actions from attacks take effect here too.
                                a.charactor.changeStatus(a.status);
                            }
                            break;
                        case GameConstants.ACT_DETAIL_STATUS_UP_SRA:
                        case GameConstants.ACT_DETAIL_STATUS_UP_SRA_ZOMBIE:
                            // Each stat increase plays the level-up sound. The zombie variants
                            // raise the same stats.
                            new QuestMusicTask(SoundId.LevelUp).execute();
                            player.statusUpShortRangeAttack(a.num);
                            break;
                        case GameConstants.ACT_DETAIL_STATUS_UP_LRA:
                        case GameConstants.ACT_DETAIL_STATUS_UP_LRA_ZOMBIE:
                            new QuestMusicTask(SoundId.LevelUp).execute();
                            player.statusUpLongRangeAttack(a.num);
                            break;
                        case GameConstants.ACT_DETAIL_STATUS_UP_DEF:
                        case GameConstants.ACT_DETAIL_STATUS_UP_DEF_ZOMBIE:
                            new QuestMusicTask(SoundId.LevelUp).execute();
                            player.statusUpDefence(a.num);
                            break;
                        case GameConstants.ACT_DETAIL_STATUS_UP_HP:
                        case GameConstants.ACT_DETAIL_STATUS_UP_HP_ZOMBIE:
                            new QuestMusicTask(SoundId.LevelUp).execute();
                            player.statusUpHitPoint(a.num);
                            break;
                        case GameConstants.ACT_DETAIL_STATUS_DOWN:
                            // A status drop lowers the player's stats by num without any sound.
                            player.statusDown(a.num);
                            break;
                        default:
                            break;
                    }
                    // The view is refreshed before the message task starts, so the new numbers
                    // appear together with the text.
                    ViewRefresher.refresh();

                    QuestMessageTask messageTask = new QuestMessageTask();
                    messageTask.setMsg(a.msg);
                    messageTask.execute();

                    new QuestDrawTask().execute();
                    it.remove();
                    // Messages also end the call after one entry, like animations.
                    return;

                case GameConstants.ACT_RESTART:
                    // The restart path is used both for death and for the ending. isEnding tells
                    // them apart.
                    SoundPlayer.instance().pauseBgm();
                    // The ending plays its own music and records through GameDataDao that the
                    // ending was reached. No defeat voice is played.
                    if (GameState.instance().isEnding()) {
                        // エンディングミュージック
                        SoundPlayer.instance().startBgm(GameState.instance().getActivity(), SoundId.Ending);
                        GameDataDao.setEnding(GameState.instance().getActivity());
                    } else {
                        // The defeat voice is picked from one roll of 0 to 99: below 30 one voice,
                        // 30 to 59 another, and 60 or more the third, giving a 30/30/40 split.
                        int rnd = CommonUtils.getRandomNumZeroStart(100);
                        if (rnd < 30) {
                            SoundPlayer.instance().startOnce(SoundId.LoseVoiceBeast);
                        } else if (rnd < 60) {
                            SoundPlayer.instance().startOnce(SoundId.LoseVoiceSoul);
                        } else {
                            SoundPlayer.instance().startOnce(SoundId.LoseVoiceDeamon);
                        }
                    }
                    // ゲーム終了画面へ遷移
                    GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_SCORE);
                    GameState.instance().getQuestRenderer().drawScoreButton();
                    // Clearing the saved quest means the finished run cannot be resumed.
                    GameState.instance().getActivity().getMessageView().setText("");
                    GameState.instance().getActivity().getStatusView().setText("");
                    // スコアを保存
                    RankingManager.instance().write(GameState.instance().getScore().getScore());

                    // クエスト情報を削除
                    QuestDao.clearQuest(GameState.instance().getActivity());

                    // 得点表を表示
                    a.msg = GameState.instance().getScore().getScoreMessage(GameState.instance().getActivity());
                    // killerMonster is null after executeContinueWithAds accepts a continue, until a
                    // monster deals another killing blow.
                    if (GameState.instance().getScore().getKillerMonster() != null) {
                        // markLost is skipped when no killer is recorded, for example in the
                        // ending case where no monster dealt the last blow.
                        LibraryDao.markLost(GameState.instance().getActivity(), GameState.instance().getScore().getKillerMonster().toString());
                    }
                    QuestDrawTask scoreTask = new QuestDrawTask();
                    scoreTask.setAction(a);
                    scoreTask.execute();
                    it.remove();
                    // After a restart nothing else in the queue should play, so the whole list is
                    // cleared before returning.
                    GameState.instance().getQuest().getActionList().clear();
                    return;

                case GameConstants.ACT_OPEN_PERSON_MENU:
                    // The person menu sets its display state here at playback time, unlike the
                    // stairs menu, whose state action() set when it queued it.
                    GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_PERSON);
                    GameState.instance().getQuestRenderer().drawYesNoButton();
                    QuestDrawTask personTask = new QuestDrawTask();
                    personTask.setAction(a);
                    personTask.execute();
                    it.remove();
                    break;

                case GameConstants.ACT_OPEN_SHOP_MENU:
                    // まだ広告視聴回数が上限に達していない場合
                    if (GameState.instance().getAdCount() < GameState.AD_LIMIT_COUNT) {
                        GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_SHOP);
                        GameState.instance().getQuestRenderer().drawShopButton(a.num);
                    } else {
                        GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_AFTER_ADS);
                        GameState.instance().getQuestRenderer().drawYesNoButton();
                    }
                    QuestDrawTask shopTask = new QuestDrawTask();
                    shopTask.setAction(a);
                    shopTask.execute();
                    it.remove();
                    break;

                case GameConstants.ACT_CONTINUE_WITH_ADS:
                    // The continue offer replaces whatever is still queued, and the list is
                    // cleared so nothing plays behind the menu.
                    GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU);
                    GameState.instance().getQuestRenderer().drawStairsButton();
                    QuestDrawTask continueTask = new QuestDrawTask();
                    continueTask.setAction(a);
                    continueTask.execute();
                    it.remove();
                    GameState.instance().getQuest().getActionList().clear();
                    return;

                default:
                    // Types not handled here are left in the list and the loop moves on to the
                    // next entry.
                    break;
            }
        }
    }

    /**
     * 攻撃をする<br>
     * プレイヤーの向きの隣接マスにモンスターがいれば、攻撃する
     *
     * @throws Exception 内部エラー
     */
    private void attackShortRange() throws Exception {
        // Melee on the faced square. The monster is found by matching both its tip code and its
        // coordinates, the damage is chosen by the equipped weapon's ability, and the hit is
        // queued. The monster's hp is cut straight away, unlike player damage, and its removal
        // waits for ACT_KILL_MONSTER. A trap on the same square is revealed whether or not a
        // monster was there.
        AppLogger.called();
        // 攻撃方向のモンスターのテーブルIDを取得
        Adventurer player = GameState.instance().getPlayer();
        // The faced square is also where the hidden-door and trap checks below look.
        Coordinate dst = player.getCoordinateDirection();
        if (TileType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y])) {
            AppLogger.debug("進行方向にモンスターが存在します");
            // ダメージに加える乱数
            int bonus = CommonUtils.getRandomNumZeroStart(5);
            // The tile code alone can match several monsters of one kind, so the coordinate test
            // below picks the right one.
            String charactor = GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y];
            for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                if (e.getValue().tip.getCode().equals(charactor) && e.getValue().x == dst.x
                        && e.getValue().y == dst.y) {
                    // The abilities form a single else-if chain, so only the first matching
                    // ability counts. A weapon ability near the top hides an accessory's
                    // beast-killer further down.
                    int sumDamage = 0;
                    // ランダムダメージ
                    if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.random) {
                        // A random-ability weapon ignores attack and defence and rolls from 0 up
                        // to half of max hp, minus one. With max hp 40 the range is 0 to 19, and a
                        // 0 is raised by the minimum-damage rule below.
                        sumDamage = CommonUtils.getRandomNumZeroStart(player.hpMax / 2);
                        // 即死
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.death) {
                        // 装備の発動率の確率
                        if (CommonUtils.getRandomNumZeroStart(100) < player.getEquipShortRange().getMstItem().getAbilityRate()) {
                            // The death ability kills outright, with the weapon's ability rate as
                            // a percent chance. Otherwise it deals a normal hit.
                            sumDamage = 999;
                        } else {
                            // A normal hit is attack with status minus the monster's raw def, plus
                            // the bonus.
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def + bonus;
                        }
                        // ドラゴンキラー
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.dragonkiller) {
                        if (e.getValue().getTip().isDragon()) {
                            // Against the favoured type only half the defence counts and a bonus
                            // of 40 is added. Attack 30 and def 20 give 30 - 10 = 20,
                            // calcSpecialDamage makes that 60 to 69, and the roll bonus adds 0 to
                            // 4 more.
                            sumDamage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 40);
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def;
                        }
                        // For the dragon, jabberwock, demon and beast killers the bonus is added
                        // after either branch, so the favoured and the normal case both get it.
                        sumDamage += bonus;
                        // ジャバウォックキラー
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.jabberwockkiller) {
                        if (e.getValue().getTip() == TileType.Jabberwock) {
                            sumDamage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 40);
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def;
                        }
                        sumDamage += bonus;
                        // デーモンキラー
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.deamonkiller) {
                        if (e.getValue().getMonsterType() == MonsterType.deamon) {
                            sumDamage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def;
                        }
                        sumDamage += bonus;

                        // ビーストキラー
                    } else if (player.getEquipAccessory() != null && player.getEquipAccessory().getMstItem().getAbility() == MonsterAbility.beastkiller) {
                        // Beast-killer is read from the accessory slot, while the other killers in
                        // this chain are read from the short-range weapon.
                        if (e.getValue().getMonsterType() == MonsterType.beast) {
                            sumDamage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def;
                        }
                        sumDamage += bonus;
                        // ソウルキラー
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.soulkiller) {
                        if (e.getValue().getMonsterType() == MonsterType.soul) {
                            // The soul, black and white blades add the bonus inside each branch
                            // instead, with the same result as adding it once afterwards.
                            sumDamage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
                            sumDamage += bonus;
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def + bonus;
                        }

                        // ブレードブラック
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.bladeblack) {
                        // Black blade favours beasts and reptiles, and white blade favours demons
                        // and souls, with the same half-defence plus 20 formula.
                        if (e.getValue().getMonsterType() == MonsterType.beast || e.getValue().getMonsterType() == MonsterType.reptale) {
                            sumDamage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
                            sumDamage += bonus;
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def + bonus;
                        }

                        // ブレードホワイト
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.bladewhite) {
                        if (e.getValue().getMonsterType() == MonsterType.deamon || e.getValue().getMonsterType() == MonsterType.soul) {
                            sumDamage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
                            sumDamage += bonus;
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def + bonus;
                        }
                        // 吹き飛ばし
                    } else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == MonsterAbility.knockback) {
                        // 装備の発動率の確率
                        if (CommonUtils.getRandomNumZeroStart(100) < player.getEquipShortRange().getMstItem().getAbilityRate()) {
                            // The knockback result is not used here. Only the monster's square may
                            // change, inside knockback.
                            knockback(player, e.getValue());
                            // When knockback fires, only three quarters of the defence counts.
                            // Attack 20 and def 12 give 20 - 9 = 11, plus the bonus.
                            sumDamage = player.getAtkShortWithStatus()
                                    - e.getValue().def * 3 / 4 + bonus;
                        } else {
                            sumDamage = player.getAtkShortWithStatus() - e.getValue().def + bonus;
                        }
                    } else {
                        // 攻撃力 - 防御力
                        sumDamage = player.getAtkShortWithStatus() - e.getValue().def + bonus;
                    }
                    if (sumDamage <= 0) {
                        // Any non-positive result is replaced by a small positive hit that grows
                        // with depth. On floor 12 the argument is 12 / 5 = 2, giving 1 or 2
                        // damage.
                        sumDamage = CommonUtils.getRandomNumZeroStart(GameState.instance().getFloorCount() / 5) + 1;
                    }
                    AppLogger.debug("damage=" + sumDamage);
                    // The hit message shows the final damage, and the animation runs from the
                    // player's square to the faced square.
                    QuestAction a = new QuestAction(
                            GameConstants.ACT_MSG_AND_ANIME,
                            GameConstants.ACT_DETAIL_ATK_TO_MONSTER,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0001,
                                    GameState.instance().getPlayer().name,
                                    e.getValue().name,
                                    sumDamage),
                            player.getCoordinateDirection(),
                            player.getCoordinate(),
                            player.getBitmapWithStatus());

                    // 攻撃音を追加
                    if (e.getValue().getHpMax() / 3 < sumDamage) {
                        // A hit is heavy when it exceeds a third of the monster's max hp. With max
                        // hp 24, 9 or more is heavy.
                        a.soundFileName = SoundId.AttackToMonsterHeavy.getFilename();
                    } else {
                        a.soundFileName = SoundId.AttackToMonsterLight.getFilename();
                    }

                    // The hit is queued before any kill or status actions, so they play after it.
                    this.actionList.add(a);

                    // hp is cut now so that the monster loop in action() skips this monster if it
                    // dies. Its removal from the map happens only during playback.
                    e.getValue().hp -= sumDamage;
                    // 死亡判定
                    if (e.getValue().hp <= 0) {
                        // 倒した敵のポイントを発生させる為殺したモンスターを記録する
                        GameState.instance().getScore().killMonster(e.getValue());
                        // メッセージ表示
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_MSG,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
                                GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_KILL_MONSTER,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey().intValue()));

                        // 敵を倒したことによるステータス上昇
                        QuestAction statusUp = player.statusUp(e.getValue().getStatusUpPoint());
                        // statusUp may return null when there is nothing to raise, and then
                        // nothing is queued.
                        if (statusUp != null) {
                            this.actionList.add(statusUp);
                        }
                    } else {
                        // ゾンビ状態の場合
                        if (player.getStatus() == StatusEffect.zombie) {
                            // A monster that survives may still suffer an extra effect. A zombie
                            // player gets a status up, a nymph player puts the target to sleep on
                            // 90 rolls out of 100, and otherwise the weapon's ability is offered
                            // at its ability rate.
                            this.actionList.add(player.getActionStatusUpWithZombie(e.getValue().getName()));
                            // フェアリーによる追加効果
                        } else if (player.getStatus() == StatusEffect.nymph) {
                            // 90%の確率
                            if (CommonUtils.getRandomNumZeroStart(100) < 90) {
                                // 睡眠状態にする
                                QuestAction statusAction = e.getValue().changeStatusByAbility(
                                        MonsterAbility.sleep, player.getName());
                                if (statusAction != null) {
                                    this.actionList.add(statusAction);
                                }
                            }
                        } else if (GameState.instance().getPlayer().getEquipShortRange() != null
                                && GameState.instance().getPlayer().getEquipShortRange().getMstItem().getAbility() != null
                                && CommonUtils.getRandomNumZeroStart(100) < player.getEquipShortRange().getMstItem().getAbilityRate()) {
                            // 確率でモンスターのステータスを状態異常にする
                            MonsterAbility ability = GameState.instance().getPlayer().getEquipShortRange().getMstItem().getAbility();
                            // The ability itself decides what changeStatusByAbility does to the
                            // monster. A null result means it had no effect.
                            QuestAction statusAction = e.getValue().changeStatusByAbility(
                                    ability, player.getName());
                            if (statusAction != null) {
                                this.actionList.add(statusAction);
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            // 攻撃しようとしたマスが隠し通路である場合
            if (GameState.instance().getQuestMap().isHiddenDoor(dst.x, dst.y)) {
                // With no monster on the square, a hidden door there is queued to be found. The
                // map changes only when the action plays.
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG_AND_ANIME,
                        GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR,
                        GameState.instance().getActivity().getString(R.string.quest_msg_0023),
                        player.getCoordinateDirection(),
                        player.getCoordinate(),
                        player.getBitmapWithStatus()));
            } else {
                AppLogger.debug("進行方向にモンスターが存在しません");
            }
        }
        // 進行方向にトラップがある場合
        if (GameState.instance().getQuestMap().getTrapMap()[dst.x][dst.y] == 1) {
            // A trap value of 1 on the faced square is revealed and announced. Melee doubles as
            // trap searching.
            GameState.instance().getQuestMap().visibleTrap(dst.x, dst.y);
            this.actionList.add(new QuestAction(
                    GameConstants.ACT_MSG,
                    GameConstants.ACT_DETAIL_TRAP,
                    GameState.instance().getActivity().getString(R.string.trap_msg_006)));

        }
    }

    /**
     * 攻撃をする<br>
     * プレイヤーの向きの射程内にモンスターがいれば、攻撃する
     *
     * @throws Exception 内部エラー
     */
    private void attackLongRange() throws Exception {
        // The arrow sound plays before it is known whether anything is hit, so even a miss makes
        // the sound.
        AppLogger.called();
        new QuestMusicTask(SoundId.AttackToMonsterByArrow).execute();
        // 攻撃方向のモンスターのテーブルIDを取得
        Adventurer player = GameState.instance().getPlayer();
        // The direction is kept so the scan can step one square at a time from the first square
        // onwards.
        int direction = player.getDirection();
        Coordinate dst1 = player.getCoordinateDirection();

        // 射程を取得
        int range;
        // The bow's range is taken from its defence value. Without a bow the range is 5 squares.
        if (GameState.instance().getPlayer().getEquipLongRange() != null) {
            range = GameState.instance().getPlayer().getEquipLongRange().getMstItem().getDefense();
        } else {
            range = 5;
        }
        // The scan stops at the first monster or obstacle. If it finds neither, dst1 ends on the
        // last square in range, and that square is where a miss lands.
        int i = 0;
        boolean isObstacle = false;
        boolean isHit = false;
        Coordinate target = null;
        // 向いている方向に射程分のマスを調べる
        while (i < range) {
            // 標的が存在した場合
            if (TileType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[dst1.x][dst1.y])) {
                AppLogger.debug("モンスターにあたった. x=" + dst1.x + ",y=" + dst1.y);
                isHit = true;
                target = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
                break;
                // 障害物である場合
            } else if (TileType.isObstacle(GameState.instance().getQuestMap().getMap()[dst1.x][dst1.y])) {
                AppLogger.debug("障害物にあたった. x=" + dst1.x + ",y=" + dst1.y);
                isObstacle = true;
                target = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
                break;
            } else {
                if (i != range - 1) {
                    // The position is not advanced after the last check, so dst1 stays on the
                    // final square examined, which the miss branch uses.
                    dst1 = player.getCoordinateDirection(dst1, direction);
                }
            }
            i++;
        }
        // 標的がある場合
        if (isHit) {
            // ダメージに加える乱数 : 1 〜 5
            int bonus = CommonUtils.getRandomNumZeroStart(5) + 1;
            // The bonus is 1 to 5, and a shield with the withBow effect adds 20 more.
            if (player.getEquipShield() != null && player.getEquipShield().getMstItem().getEffect() == ItemEffect.withBow) {
                bonus += 20;
            }
            // As in melee, the monster is found by matching both the tile code and the
            // coordinates.
            String charactor = GameState.instance().getQuestMap().getCharactorMap()[dst1.x][dst1.y];
            for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                if (e.getValue().tip.getCode().equals(charactor) && e.getValue().x == dst1.x
                        && e.getValue().y == dst1.y) {
                    int sumDamage = 0;
                    // 20%の確率で避けられる
                    if (CommonUtils.getRandomNumZeroStart(100) < 20) {
                        // On 20 rolls out of 100 the arrow is dodged. The monster takes no damage
                        // and no kill or status checks run.
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_MSG_AND_ANIME,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
                                GameState.instance().getActivity().getString(R.string.quest_msg_0000,
                                        e.getValue().name,
                                        GameState.instance().getPlayer().name),
                                target,
                                player.getCoordinate(),
                                null));
                        return;
                    }
                    // 爬虫類特攻
                    if (player.getEquipLongRange() != null
                            && player.getEquipLongRange().getMstItem().getAbility() == MonsterAbility.reptilekiller) {
                        // 爬虫類以外の場合
                        if (e.getValue().getMonsterType() != MonsterType.reptale) {
                            // A reptile-killer bow against anything else uses half the bow attack
                            // minus the monster's defence with status. Against a reptile, defence
                            // is ignored and 0 to 19 is added: bow attack 30 gives 15 to 34, plus
                            // the bonus.
                            sumDamage = player.getAtkLongWithStatus() / 2
                                    - e.getValue().getDefWithStatus();
                        } else {
                            // 弓 + 乱数20
                            sumDamage = player.getAtkLongWithStatus() / 2
                                    + CommonUtils.getRandomNumZeroStart(20);
                        }
                        // The bonus is added on both paths of this ability.
                        sumDamage += bonus;
                        // 野獣特攻
                    } else if (player.getEquipLongRange() != null
                            && player.getEquipLongRange().getMstItem().getAbility() == MonsterAbility.beastkiller) {
                        // 野獣以外の場合
                        if (e.getValue().getMonsterType() != MonsterType.beast) {
                            sumDamage = player.getAtkLongWithStatus() / 2
                                    - e.getValue().getDefWithStatus();
                        } else {
                            // 弓 + 乱数20
                            sumDamage = player.getAtkLongWithStatus() / 2
                                    + CommonUtils.getRandomNumZeroStart(20);
                        }
                        sumDamage += bonus;
                        // 能力を犠牲にする攻撃
                    } else if (player.getEquipLongRange() != null
                            && player.getEquipLongRange().getMstItem().getAbility() == MonsterAbility.sacrifice) {
                        // Sacrifice replaces the whole formula and the bonus with 999 or 1, and it
                        // may cripple the player's own stats.
                        sumDamage = sacrifice(player);

                    } else {
                        // 攻撃力 - 防御力
                        sumDamage = player.getAtkLongWithStatus() / 2
                                - e.getValue().getDefWithStatus() + bonus;
                    }
                    // An arrow always deals at least 1 damage.
                    if (sumDamage <= 0) {
                        // 弓を使用した場合、最低1ダメージ与えるようにする
                        sumDamage = 1;
                    }
                    AppLogger.debug("damage=" + sumDamage);
                    // The animation targets the monster's square from the player's square and
                    // carries no bitmap.
                    this.actionList.add(new QuestAction(
                            GameConstants.ACT_MSG_AND_ANIME,
                            GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0001,
                                    GameState.instance().getPlayer().name,
                                    e.getValue().name,
                                    sumDamage), target, player.getCoordinate(), null));

                    // hp falls immediately, as in melee, and removal waits for ACT_KILL_MONSTER.
                    e.getValue().hp -= sumDamage;
                    // 死亡判定
                    if (e.getValue().hp <= 0) {
                        // 倒した敵のポイントを発生させる為殺したモンスターを記録する
                        GameState.instance().getScore().killMonster(e.getValue());
                        // メッセージ表示
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_MSG,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
                                GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_KILL_MONSTER,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey().intValue()));

                        // 敵を倒したことによるステータス上昇
                        QuestAction statusUp = player.statusUp(e.getValue().getStatusUpPoint());
                        if (statusUp != null) {
                            this.actionList.add(statusUp);
                        }
                    } else {
                        // A surviving target may receive the bow's ability, at the bow's ability
                        // rate as a percent chance.
                        if (GameState.instance().getPlayer().getEquipLongRange() != null
                                && GameState.instance().getPlayer().getEquipLongRange().getMstItem().getAbility() != null
                                && CommonUtils.getRandomNumZeroStart(100) < player.getEquipLongRange().getMstItem().getAbilityRate()) {
                            // 確率でモンスターのステータスを状態異常にする
                            MonsterAbility ability = GameState.instance().getPlayer().getEquipLongRange().getMstItem().getAbility();
                            QuestAction statusAction = e.getValue().changeStatusByAbility(
                                    ability, player.getName());
                            if (statusAction != null) {
                                this.actionList.add(statusAction);
                            }
                        }
                    }
                    break;
                }
            }
            // 障害物にあたった場合
        } else if (isObstacle) {
            // Hitting an obstacle and missing both show the weapon's name, or the default weapon
            // text when no bow is equipped.
            InventoryItem longRangeWeapon = GameState.instance().getPlayer().getEquipLongRange();
            String weapon = GameState.instance().getActivity().getString(R.string.defaultLongRangeWeapon);
            if (longRangeWeapon != null) {
                weapon = longRangeWeapon.getMstItem().getTitle();
            }
            this.actionList.add(new QuestAction(
                    GameConstants.ACT_MSG_AND_ANIME,
                    GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
                    GameState.instance().getActivity().getString(R.string.quest_msg_0006, weapon), target,
                    player.getCoordinate(), null));
            // 何にも当たらなかった場合
        } else {
            // A miss lands on the last square the scan reached.
            Coordinate miss = new Coordinate(
                    GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
            InventoryItem longRangeWeapon = GameState.instance().getPlayer().getEquipLongRange();
            String weapon = GameState.instance().getActivity().getString(R.string.defaultLongRangeWeapon);
            if (longRangeWeapon != null) {
                weapon = longRangeWeapon.getMstItem().getTitle();
            }
            this.actionList.add(new QuestAction(
                    GameConstants.ACT_MSG_AND_ANIME,
                    GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
                    GameState.instance().getActivity().getString(R.string.quest_msg_0006, weapon), miss, player.getCoordinate(), null));

        }
    }

    /**
     * ブレス攻撃<br>
     * ドラゴン状態のプレイヤー、またはブレス能力を持つモンスターが使用<br>
     * 向いている方向に5マスまで調べ、プレイヤーまたはモンスターに攻撃する
     *
     * @param attacker - ブレスを吐くキャラクタ
     * @return 与えたダメージ。ダメージを与えなかった場合は-1
     * @throws Exception 内部エラー
     */
    private int attackBreath(Creature attacker) throws Exception {
        // The breath goes up to 5 squares along the attacker's facing direction. It stops at the
        // first player or monster reached, or after checking a blocking tile.
        AppLogger.called();
        // The direction is read once so every step uses the same heading, even if the attacker
        // turns later.
        int direction = attacker.getDirection();
        Coordinate dst1 = attacker.getCoordinateDirection();

        // Stays at -1 unless damage is dealt. The monster turn in action() uses that to decide
        // whether the breather walks.
        int damage = -1;
        int i = 0;
        while (i < 5) {
            // Creatures are checked before the map tile, so a creature standing on a blocking tile
            // is still hit.
            String charactor = GameState.instance().getQuestMap().getCharactorMap()[dst1.x][dst1.y];
            // 標的がプレイヤー
            if (TileType.Player.getCode().equals(charactor)) {
                AppLogger.debug("プレイヤーにプレス攻撃");
                Coordinate target = new Coordinate(
                        GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
                // A guarding accessory blocks the breath. The message names that accessory, no
                // damage is set, and the method returns -1.
                if (GameState.instance().getPlayer().isEquipGuardBreath()) {
                    // ブレスを防ぐ装備の場合
                    this.actionList.add(new QuestAction(
                            GameConstants.ACT_MSG_AND_ANIME,
                            GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0022,
                                    attacker.getName(),
                                    GameState.instance().getPlayer().getEquipAccessory().getMstItem().getTitle()),
                            target, attacker.getCoordinate(), null));
                    break;
                } else {
                    // 攻撃者のHPが100未満の場合
                    if (attacker.getHp() < 100) {
                        // A weak attacker, below 100 hp, breathes for 10 percent of the player's
                        // max hp plus 0 to 2. With max hp 50 that is 5 to 7.
                        damage = CommonUtils.getRandomNumZeroStart(3)
                                + (GameState.instance().getPlayer().getHpMax() * 10 / 100);
                    } else {
                        // A strong attacker breathes for 30 percent plus 0 to 9. With max hp 50
                        // that is 15 to 24.
                        damage = CommonUtils.getRandomNumZeroStart(10)
                                + (GameState.instance().getPlayer().getHpMax() * 30 / 100);
                    }
                    QuestAction action = new QuestAction(
                            GameConstants.ACT_MSG_AND_ANIME,
                            GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0021,
                                    attacker.getName(), damage),
                            target, attacker.getCoordinate(), null);
                    this.actionList.add(action);
                    // num is set after the add. It is the same object, so playback still sees the
                    // damage and takes it off the player then.
                    action.num = damage;
                }
                // Damage to the player is returned but not applied here.
                break;
                // 標的がモンスター
            } else if (!attacker.tip.isPlayerTile()
                    && TileType.isMonster(charactor)) {
                // This branch runs only when the attacker's tile is not a player tile.
                AppLogger.debug("モンスターにプレス攻撃");
                Coordinate target = new Coordinate(
                        GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
                String ch = GameState.instance().getQuestMap().getCharactorMap()[target.x][target.y];
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap()
                        .getMonsterMap().entrySet()) {
                    // Monsters already brought to 0 hp are skipped, so one dead monster cannot
                    // absorb the breath twice.
                    if (e.getValue().getHp() <= 0) {
                        continue;
                    }
                    if (e.getValue().tip.getCode().equals(ch) && e.getValue().x == dst1.x
                            && e.getValue().y == dst1.y) {
                        // 標的がモンスターの場合、モンスターに攻撃
                        damage = CommonUtils.getRandomNumZeroStart(40)
                                + 30 + (e.getValue().getHpMax() * 30 / 100);
                        // Monster breath damage is 30 to 69 plus 30 percent of the target's max
                        // hp. Max hp 60 adds 18, giving 48 to 87.
                        QuestAction a = new QuestAction(
                                GameConstants.ACT_MSG_AND_ANIME,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH,
                                GameState.instance().getActivity().getString(R.string.quest_msg_0021,
                                        attacker.getName(), damage),
                                target, attacker.getCoordinate(), null);
                        a.num = damage;
                        this.actionList.add(a);

                        // Unlike breath on the player, breath on a monster cuts its hp here and
                        // queues the kill actions straight away.
                        e.getValue().hp -= damage;
                        // 死亡判定
                        if (e.getValue().hp <= 0) {
                            // 倒した敵のポイントを発生させる為殺したモンスターを記録する
                            GameState.instance().getScore().killMonster(e.getValue());
                            // メッセージ表示
                            this.actionList.add(new QuestAction(
                                    GameConstants.ACT_MSG,
                                    GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
                                    GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
                            this.actionList.add(new QuestAction(
                                    GameConstants.ACT_KILL_MONSTER,
                                    GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey().intValue()));

                            // 敵を倒したことによるステータス上昇
                            QuestAction statusUp = GameState.instance().getPlayer().statusUp(e.getValue().getStatusUpPoint());
                            if (statusUp != null) {
                                this.actionList.add(statusUp);
                            }
                        }
                    }
                }
                // Any creature in the path ends the breath, whether or not a matching monster
                // entry was found.
                break;
            }
            // 次のマスを指定
            // 移動先に障害物がある場合
            if (TileType.fromMapTile(GameState.instance().getQuestMap().getMap()[dst1.x][dst1.y])
                    .isBlocking()) {
                // A blocking tile stops the breath after its square was checked for creatures, so
                // it cannot pass through walls.
                break;
            }
            // 攻撃者の向きの次の座標へ進める
            dst1 = attacker.getCoordinateDirection(dst1, direction);
            i++;
        }
        // The result is -1 for no hit or a guarded hit, otherwise the damage rolled for the last
        // target.
        return damage;
    }

    /**
     * 吹き飛ばし攻撃<br>
     * 攻撃者の向きに1マス吹き飛ばす
     *
     * @param attacker 攻撃をした人
     * @param cur      吹き飛ばされるキャラクタ
     * @return 攻撃者がモンスターの場合は吹き飛ばし先の座標、それ以外はnull
     */
    private Coordinate knockback(Creature attacker, Creature cur) {
        // 攻撃者の進行方向のマスを取得
        Coordinate target = attacker.getCoordinateDirection(new Coordinate(0, cur.x, cur.y), attacker.getDirection());

        // 移動先が道、または床の場合
        if (TileType.Floor.getCode().equals(
                GameState.instance().getQuestMap().getMap()[target.x][target.y]) ||
                TileType.Way.getCode().equals(
                        GameState.instance().getQuestMap().getMap()[target.x][target.y])) {

            // 移動先にモンスターがいない場合
            if (!TileType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[target.x][target.y])) {
                // 前の位置をNoneにセット
                GameState.instance().getQuestMap().getCharactorMap()[cur.x][cur.y] = TileType.None.getCode();

                // 攻撃者がプレイヤーの場合
                if (!attacker.getTip().isPlayerTile()) {
                    // 吹き飛ばされたキャラクタの座標を更新
                    cur.setX(target.x);
                    // The pushed creature's coordinates and map cell are updated only when the
                    // attacker's tile is not a player tile. For a player-tile attacker only the
                    // old cell is cleared here.
                    cur.setY(target.y);
                    // マップの座標要素の情報を更新する
                    GameState.instance().getQuestMap().getCharactorMap()[cur.x][cur.y] = cur
                            .getTip().getCode();
                }
            }

            // The landing square is one step past the target in the attacker's direction and
            // counts only if it is floor or way. It is returned only when the attacker's tile is a
            // player tile, and null is returned otherwise. A square holding a monster leaves the
            // map untouched but can still be returned.
            return (attacker.getTip().isPlayerTile()) ? target : null;
        }
        // Any tile that is neither floor nor way means no knockback and a null result.
        return null;
    }

    /**
     * 向きを変える
     * @throws Exception 内部エラー
     */
    private void changeDirection() throws Exception {
        // Only the player's facing and the compass change. The turn is not spent.
        GameState.instance().getPlayer().changeDirection();
        GameState.instance().getQuestRenderer().drawCompas();
    }

    /**
     * 罠にかかる
     */
    private void trap() {
        // 罠が見えている場合
        if (GameState.instance().getQuestMap().isVisibleTrap()) {
            // 80%の確率でかからない
            if (CommonUtils.getRandomNumZeroStart(100) < 80) {
                // A trap that is already visible is avoided on 80 rolls out of 100.
                AppLogger.debug("罠にかからない");
                return;
            }
        }
        // メッセージ表示
        Adventurer player = GameState.instance().getPlayer();
        // The trap's kind is drawn at random, and the same value picks both the message and the
        // status applied below.
        RandomStatusAbility ability = RandomStatusAbility.random();
        // Every kind handled here queues its own trap message, and the status action follows it.
        switch (ability) {
            case Sleep:
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_TRAP,
                        GameState.instance().getActivity().getString(R.string.trap_msg_001)));
                break;
            case Freeze:
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_TRAP,
                        GameState.instance().getActivity().getString(R.string.trap_msg_002)));
                break;
            case Confuse:
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_TRAP,
                        GameState.instance().getActivity().getString(R.string.trap_msg_003)));
                break;
            case StatusDown:
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameConstants.ACT_DETAIL_TRAP,
                        GameState.instance().getActivity().getString(R.string.trap_msg_004)));
                break;
            default:
                break;
        }
        // 罠の効果で状態異常にする
        this.actionList.add(player.changeStatusByAbility(ability.getAbility(),
                null));
        // 罠を表示にする
        GameState.instance().getQuestMap().visibleTrap();
        // After the trap fires it is made visible and the trap sound plays, so later steps onto it
        // get the 80 percent avoid chance.
        new QuestMusicTask(SoundId.Trap).execute();
    }

    /**
     * アイテムを投げる
     *
     * @param item 投げるアイテム
     * @throws Exception 内部エラー
     */
    private void throwItem(InventoryItem item) throws Exception {
        // A throw scans up to 5 squares in the facing direction the same way the bow does. A hit
        // applies item-specific damage or a monster change, while an obstacle or an unusable
        // landing square destroys the item. A free landing square queues a drop and leaves the
        // item in the inventory for now.
        AppLogger.called();
        Adventurer player = GameState.instance().getPlayer();
        int direction = player.getDirection();
        AppLogger.debug("direction=" + direction);
        Coordinate dst1 = player.getCoordinateDirection();

        // The flags record why the scan stopped. If neither is set, dst1 is the fifth square,
        // where the item lands.
        boolean isHit = false;
        boolean isObstacle = false;
        Coordinate target = null;
        // 向いている方向に5マス調べる
        for (int i = 0; i < 5; i++) {

            // 標的がモンスターである場合
            if (TileType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[dst1.x][dst1.y])) {
                isHit = true;
                target = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
                break;

                // 障害物である場合
            } else if (TileType.isObstacle(GameState.instance().getQuestMap().getMap()[dst1.x][dst1.y])) {
                isObstacle = true;
                AppLogger.debug("障害物にあたった. x=" + dst1.x + ",y=" + dst1.y);
                target = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
                break;

                // 標的がいない場合
            } else {
                // The position is not moved after the fifth check, so dst1 stays on the landing
                // square.
                if (i != 4) {
                    dst1 = player.getCoordinateDirection(dst1, direction);
                }
            }
        }

        // 標的がモンスターである場合
        if (isHit) {
            // The base damage adds the item's attack and defence values, a tenth of the player's
            // current hp and 0 to 19. Attack 5, defence 3 and hp 40 give 12 to 31.
            AppLogger.debug("進行方向５マス以内にモンスターが存在します");
            // 基本ダメージ
            int baseDamage = item.getMstItem().getAttack() + item.getMstItem().getDefense() + player.getHp() / 10 +
                    CommonUtils.getRandomNumZeroStart(20);
            // The monster is found by matching both the tile code and the coordinates, as in the
            // attacks.
            String charactor = GameState.instance().getQuestMap().getCharactorMap()[dst1.x][dst1.y];
            for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                if (e.getValue().tip.getCode().equals(charactor)
                        && e.getValue().x == dst1.x && e.getValue().y == dst1.y) {
                    int sumDamage = 0;
                    // 悪魔に特攻のあるアイテムを悪魔に投げた場合
                    if (item.getMstItem().getUseEffect() == ItemEffect2.attackDeamon
                            && e.getValue().getMonsterType() == MonsterType.deamon) {
                        // The branch order matters: a demon-effect item thrown at a non-demon
                        // falls through every later check to the plain 0 to 4 extra.
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(50) + 75;
                        // 魂に特攻のあるアイテムを魂に投げた場合
                    } else if (item.getMstItem().getUseEffect() == ItemEffect2.attackSoul
                            && e.getValue().getMonsterType() == MonsterType.soul) {
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(50) + 75;
                        // 攻撃アイテムの場合
                    } else if (item.getMstItem().getUseEffect() == ItemEffect2.attack) {
                        // A plain attack item gets 50 to 99 extra against any monster, and the
                        // type-specific items get 75 to 124 against their own type.
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(50) + 50;
                        // 野獣に特攻のあるアイテムを野獣に投げた場合
                    } else if (item.getMstItem().getUseEffect() == ItemEffect2.attackBeast
                            && e.getValue().getMonsterType() == MonsterType.beast) {
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(50) + 75;
                        // 爬虫類に特攻のあるアイテムを爬虫類に投げた場合
                    } else if (item.getMstItem().getUseEffect() == ItemEffect2.attackReptale
                            && e.getValue().getMonsterType() == MonsterType.reptale) {
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(50) + 75;
                        // ポイズンの場合は毒にする
                    } else if (item.getMstItem().getUseEffect() == ItemEffect2.poison) {
                        // Poison and sleep items do little extra damage, 0 to 4, and always apply
                        // their status.
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(5);
                        e.getValue().setPoison();
                        // スリープの場合は睡眠にする
                    } else if (item.getMstItem().getUseEffect() == ItemEffect2.sleep) {
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(5);
                        e.getValue().setSleep();
                        // モンスター変化、使用アイテムを削除
                    } else if (item.getMstItem().getUseEffect() == ItemEffect2.meetDragon
                            || item.getMstItem().getUseEffect() == ItemEffect2.meetZombie
                            || item.getMstItem().getUseEffect() == ItemEffect2.meetNymph
                            || item.getMstItem().getUseEffect() == ItemEffect2.meetRotten) {

                        // The meet items replace the monster with a new one of the mapped kind. It
                        // keeps the same map key and square, no damage is dealt, and the item is
                        // consumed.
                        String beforeName = e.getValue().name;
                        int index = e.getKey().intValue();
                        int afterX = e.getValue().x;
                        int afterY = e.getValue().y;
                        Monster monster = new Monster(
                                MstMonster.getMstMonsterByItemUseEffect(item.getMstItem().getUseEffect()));
                        monster.x = afterX;
                        monster.y = afterY;
                        // The map is changed during the entry-set loop, so the method returns
                        // straight after this without advancing the iteration.
                        GameState.instance().getQuestMap().getMonsterMap().remove(e.getKey());
                        GameState.instance().getQuestMap().getMonsterMap().put(index, monster);
                        // target holds the same coordinates as the monster here, because both come
                        // from the square where the scan stopped.
                        GameState.instance().getQuestMap().getCharactorMap()[target.x][target.y] = monster.tip.getCode();
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_MSG_AND_ANIME,
                                GameConstants.ACT_DETAIL_CHANGE_MONSTER,
                                GameState.instance().getActivity().getString(R.string.change_monster,
                                        beforeName, monster.name), target, player.getCoordinate(), null, item));
                        // アイテムを削除
                        if (item.isEquiped()) {
                            GameState.instance().getPlayer().removeEquip(item);
                        }
                        // The thrown item is taken from the current inventory slot, so the cursor
                        // must still point at it.
                        GameState.instance().getInventory().deleteCurrentItem();
                        // Returning here skips the damage and kill handling, since the changed
                        // monster took no damage.
                        return;
                        // それ以外の場合
                    } else {
                        // Items without a special effect add 0 to 4 to the base damage.
                        sumDamage = baseDamage + CommonUtils.getRandomNumZeroStart(5);
                    }
                    this.actionList.add(new QuestAction(
                            GameConstants.ACT_MSG_AND_ANIME,
                            GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0005,
                                    GameState.instance().getPlayer().name,
                                    e.getValue().name, item.getMstItem().getTitle(), sumDamage),
                            target, player.getCoordinate(), null, item));

                    // hp is cut now and removal waits for ACT_KILL_MONSTER, as with the other
                    // attacks.
                    e.getValue().hp -= sumDamage;
                    // 死亡判定
                    if (e.getValue().hp <= 0) {
                        // 倒した敵のポイントを発生させる為殺したモンスターを記録する
                        GameState.instance().getScore().killMonster(e.getValue());
                        // メッセージ表示
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_MSG,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
                                GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
                        this.actionList.add(new QuestAction(
                                GameConstants.ACT_KILL_MONSTER,
                                GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey().intValue()));

                        // 敵を倒したことによるステータス上昇
                        QuestAction statusUp = player.statusUp(e.getValue().getStatusUpPoint());
                        if (statusUp != null) {
                            this.actionList.add(statusUp);
                        }
                    }
                    // アイテムを削除
                    if (item.isEquiped()) {
                        GameState.instance().getPlayer().removeEquip(item);
                    }
                    // An equipped item is unequipped first so the player does not keep a slot
                    // pointing at a deleted item.
                    GameState.instance().getInventory().deleteCurrentItem();
                    return;
                } else {
                    // An entry whose tile or coordinates do not match is only logged, and the loop
                    // goes on to look for the right monster.
                    AppLogger.info(String.format(
                            "target=%s, e.getValue().x=%d, e.getValue().y=%d",
                            charactor, e.getValue().x, e.getValue().y));
                }
            }
            // 障害物にあたった場合
        } else if (isObstacle) {
            // Hitting an obstacle destroys the item.
            this.actionList.add(new QuestAction(
                    GameConstants.ACT_MSG_AND_ANIME,
                    GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM,
                    GameState.instance().getActivity().getString(R.string.quest_msg_0006, item.getMstItem().getTitle()), target,
                    player.getCoordinate(), null, item));
            // アイテムを削除
            if (item.isEquiped()) {
                GameState.instance().getPlayer().removeEquip(item);
            }
            GameState.instance().getInventory().deleteCurrentItem();
            // 何にも当たらない場合
        } else {
            // The landing square is the last one scanned.
            Coordinate miss = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst1.x, dst1.y);
            // アイテムをドロップできる場合
            if (GameState.instance().getQuestMap().isEnableDropItem(dst1.x, dst1.y)) {
                // When the landing square can hold an item, the action carries it and a drop
                // coordinate. The item is not deleted here, and the blank-message check in
                // action() looks for this detail.
                QuestAction action = new QuestAction(
                        GameConstants.ACT_MSG_AND_ANIME,
                        GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM,
                        GameState.instance().getActivity().getString(R.string.quest_msg_0007, item.getMstItem().getTitle()), miss,
                        player.getCoordinate(), null, item, new Coordinate(GameConstants.COORDINATE_TYPE_DROP_ITEM, dst1.x, dst1.y));
                // The inventory cursor is saved in num so the item can be found in its slot when
                // the drop plays.
                action.num = GameState.instance().getInventory().getCursor();
                this.actionList.add(action);
            } else {
                // アイテムを消去
                this.actionList.add(new QuestAction(
                        GameConstants.ACT_MSG_AND_ANIME,
                        GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM,
                        GameState.instance().getActivity().getString(R.string.quest_msg_0006, item.getMstItem().getTitle()), miss,
                        player.getCoordinate(), null, item));
                // アイテムを削除
                if (item.isEquiped()) {
                    GameState.instance().getPlayer().removeEquip(item);
                }
                // When the item cannot land it vanishes, and is unequipped and deleted like an
                // item that hit an obstacle.
                GameState.instance().getInventory().deleteCurrentItem();
            }
        }
    }

    /**
     * アイテムを置く
     *
     * @param dst - アイテムを置く座標
     */
    private void dropItem(Coordinate dst) {
        // Items are placed only through the quest map's dropItem. This wrapper only adds a log
        // line.
        AppLogger.debug(String.format("x=%d, y=%d",
                dst.x, dst.y));
        GameState.instance().getQuestMap().dropItem(dst);
    }

    /**
     * 能力を犠牲にする武器を使用した場合の処理
     *
     * @param player - プレイヤー
     * @return 能力を大きく削った場合999、それ以外は1
     */
    private int sacrifice(Adventurer player) {
        // 能力の合計が少ない場合、瀕死にする
        int sum = player.getHpMax() + player.getAtkShort() + player.getAtkLong() + player.getDef();
        // When hp max, both attacks and def add up to less than 20, the player is left at 1 hp
        // with no satiety and the shot deals 1. Otherwise one stat is picked, with fresh rolls in
        // a chain: hp 25 percent, melee attack 37.5 percent, bow attack about 28 percent, def
        // about 9 percent.
        if (sum < 20) {
            player.setHpMax(1);
            player.setHp(1);
            player.setSatiety(0);
            return 1;
        }
        // Each picked stat follows the same pattern. Below 10 the player is left near death, above
        // 20 the stat drops to 30 percent and the shot deals 999, and from 10 to 20 the stat drops
        // to zero (hp to 1) and the shot deals 1.
        if (CommonUtils.getRandomNumZeroStart(100) < 25) {
            // 最大HPが小さい場合、瀕死にする
            if (player.getHpMax() < 10) {
                player.setHpMax(1);
                player.setHp(1);
                player.setSatiety(0);
                return 1;
                // 最大HPが大きい場合、30%に減らす
            } else if (player.getHpMax() > 20) {
                // Max hp 50 becomes 15, and current hp is capped at the new maximum.
                int newMaxHP = player.getHpMax() * 30 / 100;
                player.setHpMax(newMaxHP);
                if (player.getHp() > newMaxHP) {
                    player.setHp(newMaxHP);
                }
                // Only the stat is reduced. The 999 is returned to the caller as the shot's
                // damage.
                return 999;
                // 通常
            } else {
                player.setHpMax(1);
                player.setHp(1);
                return 1;
            }
        } else if (CommonUtils.getRandomNumZeroStart(100) < 50) {
            // Each later branch is reached only after the earlier rolls failed, and draws a new
            // roll of its own.
            if (player.getAtkShort() < 10) {
                player.setHpMax(1);
                player.setHp(1);
                player.setSatiety(0);
                return 1;
            } else if (player.getAtkShort() > 20) {
                // Melee attack 25 becomes 7, because 750 / 100 rounds down.
                player.setAtkShort(player.getAtkShort() * 30 / 100);
                return 999;
            } else {
                player.setAtkShort(0);
                return 1;
            }
        } else if (CommonUtils.getRandomNumZeroStart(100) < 75) {
            if (player.getAtkLong() < 10) {
                player.setHpMax(1);
                player.setHp(1);
                player.setSatiety(0);
                return 1;
            } else if (player.getAtkLong() > 20) {
                player.setAtkLong(player.getAtkLong() * 30 / 100);
                return 999;
            } else {
                player.setAtkLong(0);
                return 1;
            }
        } else {
            if (player.getDef() < 10) {
                player.setHpMax(1);
                player.setHp(1);
                player.setSatiety(0);
                return 1;
            } else if (player.getDef() > 20) {
                player.setDef(player.getDef() * 30 / 100);
                return 999;
            } else {
                player.setDef(0);
                return 1;
            }
        }
    }

    /**
     * 特攻によるダメージを計算する
     *
     * @param atk - 攻撃力から防御力を引いた値
     * @param bonus - 特攻による加算値
     * @return ダメージ量
     */
    private int calcSpecialDamage(int atk, int bonus) {
        // A negative attack-minus-defence counts as zero, so the bonus and the 0 to 9 roll still
        // apply. Inputs -5 and 40 give 40 to 49, while 20 and 40 give 60 to 69.
        int sumDamage;
        if (atk < 0) {
            sumDamage = bonus
                    + CommonUtils.getRandomNumZeroStart(10);
        } else {
            sumDamage = atk + bonus
                    + CommonUtils.getRandomNumZeroStart(10);
        }
        return sumDamage;
    }

    /**
     * アイテムを使う
     *
     * @param item 使用アイテム
     */
    public void drink(InventoryItem item) {
        // The message starts with the use text. Only items whose target is Drug get the player's
        // drink result added after it.
        StringBuilder builder = new StringBuilder();
        builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0012, item.getMstItem().getTitle()));
        builder.append("\n");
        if (item.getMstItem().getTarget() == TileType.Drug) {
            builder.append(GameState.instance().getPlayer().drink(item));
        }
        this.actionList.add(new QuestAction(GameConstants.ACT_MSG,
                builder.toString()));
        new QuestMusicTask(SoundId.Drink).execute();
    }

    /**
     * 巻物を読む。読んだ場合、巻物は消滅
     * @param item 巻物
     */
    public void read(InventoryItem item) {
        // The scroll's use effect picks what happens. Status scrolls affect every monster on the
        // map, and the damage scrolls queue one message per monster and cut hp at once.
        new QuestMusicTask(SoundId.Read).execute();

        StringBuilder builder = new StringBuilder();
        builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0301, item.getMstItem().getTitle()));
        builder.append("\n");
        // The status cases append their text and then fall through to the common delete and
        // message at the end. The damage cases queue their own messages and return early.
        switch (item.getMstItem().getUseEffect()) {
            case allConfuse:
                builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0302));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    e.getValue().setConfuse();
                }
                break;
            case allFreeze:
                builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0303));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    e.getValue().setFleeze();
                }
                break;
            case allPoison:
                builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0304));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    e.getValue().setPoison();
                }
                break;
            case allSleep:
                builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0305));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    e.getValue().setSleep();
                }
                break;
            case allWeakness:
                builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0306));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    e.getValue().setWeakness();
                }
                break;
            case allSlow:
                builder.append(GameState.instance().getActivity().getString(R.string.quest_msg_0307));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    e.getValue().setSlow();
                }
                break;
            case allDamage:
                // The scroll's text is queued first, so it shows before the per-monster damage
                // lines.
                actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        builder.toString()));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    Monster monster = e.getValue();
                    actionList.add(new QuestAction(
                            GameConstants.ACT_MSG,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0308, monster.getName(),
                                    (monster.hp / 2))));
                    // Halving with integer division never brings a positive hp to zero: hp 15
                    // takes 7 and keeps 8, and hp 1 takes 0. No kill actions are queued.
                    monster.hp -= (monster.hp / 2);
                }
                GameState.instance().getInventory().deleteCurrentItem();
                return;
            case allDamage2:
                // The strongest scroll cuts 90 percent of every monster's hp and also the
                // player's.
                actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        builder.toString()));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    Monster monster = e.getValue();
                    actionList.add(new QuestAction(
                            GameConstants.ACT_MSG,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0308, monster.getName(),
                                    (monster.hp * 90 / 100))));
                    // hp 40 loses 36 and keeps 4. Rounding down always leaves at least 1 hp.
                    monster.hp -= (monster.hp * 90 / 100);
                }

                // プレイヤーにもダメージ
                Creature player = GameState.instance().getPlayer();
                actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        GameState.instance().getActivity().getString(R.string.quest_msg_0308, player.getName(),
                                (player.getHp() * 90 / 100))));
                // The player's damage is applied now through damage and not through a queued num,
                // so it takes effect before playback.
                player.damage(player.getHp() * 90 / 100);

                GameState.instance().getInventory().deleteCurrentItem();
                return;
            case allDamage3:
                actionList.add(new QuestAction(
                        GameConstants.ACT_MSG,
                        builder.toString()));
                for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
                    Monster monster = e.getValue();
                    // 70 percent rounded down: hp 25 takes 17 and keeps 8.
                    int damage = (monster.hp * 7 / 10);
                    actionList.add(new QuestAction(
                            GameConstants.ACT_MSG,
                            GameState.instance().getActivity().getString(R.string.quest_msg_0308, monster.getName(),
                                    damage)));
                    monster.hp -= damage;
                }
                GameState.instance().getInventory().deleteCurrentItem();
                return;
            // Any other effect still deletes the scroll and shows the read text.
            default:
                break;
        }

        // アイテムを削除
        GameState.instance().getInventory().deleteCurrentItem();
        // メッセージを追加
        this.actionList.add(new QuestAction(
                GameConstants.ACT_MSG,
                builder.toString()));
    }

    /**
     * アイテムを捨てる
     *
     * @param item 捨てるアイテム
     */
    public void dumpItem(InventoryItem item) {
        // The item is placed at the player's own square before it leaves the inventory, and the
        // current slot is the one deleted.
        Adventurer player = GameState.instance().getPlayer();
        // アイテムを床に配置
        GameState.instance().getQuestMap().dumpItem(item, player.x, player.y);
        // 捨てたメッセージ
        this.actionList.add(new QuestAction(
                GameConstants.ACT_MSG,
                GameState.instance().getActivity().getString(R.string.quest_msg_0008, item.getMstItem().getTitle())));
        // アイテムを削除
        GameState.instance().getInventory().deleteCurrentItem();
        // 捨てる音
        SoundPlayer.instance().startOnce(SoundId.Dump);
    }

    /**
     * アイテムを装備する
     *
     * @param item 装備するアイテム
     */
    public void setEquip(InventoryItem item) {
        // 装備フラグをtrue
        if (item.getMstItem().getTarget() == TileType.WeaponShort) {
            // The item's target decides the slot. An item of any other target gets the equip
            // message and sound but fills no slot.
            item.setEquiped(true);
            GameState.instance().getPlayer().setEquipShortRange(item);
        } else if (item.getMstItem().getTarget() == TileType.WeaponLong) {
            item.setEquiped(true);
            GameState.instance().getPlayer().setEquipLongRange(item);
        } else if (item.getMstItem().getTarget() == TileType.Shield) {
            item.setEquiped(true);
            GameState.instance().getPlayer().setEquipShield(item);
        } else if (item.getMstItem().getTarget() == TileType.Ring) {
            item.setEquiped(true);
            GameState.instance().getPlayer().setEquipAccessory(item);
        }
        // 装備したメッセージ
        this.actionList.add(new QuestAction(
                GameConstants.ACT_MSG,
                GameState.instance().getActivity().getString(R.string.quest_msg_0010, item.getMstItem().getTitle())));
        new QuestMusicTask(SoundId.Equip).execute();
    }

    /**
     * 装備を外す
     *
     * @param item 装備を外すアイテム
     */
    public void removeEquip(InventoryItem item) {
        // The slot itself is cleared by the player object. Only the message and sound are handled
        // here.
        GameState.instance().getPlayer().removeEquip(item);

        // 外したメッセージ
        this.actionList.add(new QuestAction(
                GameConstants.ACT_MSG,
                GameState.instance().getActivity().getString(R.string.quest_msg_0011, item.getMstItem().getTitle())));
        new QuestMusicTask(SoundId.Equip).execute();
    }

    /**
     * 食べ物を食べる
     *
     * @param item 食べるアイテム
     */
    public void eat(InventoryItem item) {
        // The player's eat result is joined to the eat message on a second line.
        String message = GameState.instance().getActivity().getString(R.string.quest_msg_0016, item.getMstItem().getTitle());
        String message2 = GameState.instance().getPlayer().eat(item);
        // メッセージを追加
        this.actionList.add(new QuestAction(
                GameConstants.ACT_MSG,
                message + "\n" + message2));
        new QuestMusicTask(SoundId.Eat).execute();
    }

    /**
     * アイテムを交換する
     *
     * @param playerItem 床のアイテムと交換するアイテム
     */
    public void changeItem(InventoryItem playerItem) {
        // The quest map swaps the item and returns the floor item, which is named in the message
        // next to the player's item.
        InventoryItem mapItem = GameState.instance().getQuestMap().changeItem(playerItem);
        // メッセージを追加
        this.actionList.add(new QuestAction(
                GameConstants.ACT_MSG,
                GameState.instance().getActivity().getString(R.string.quest_msg_0009,
                        playerItem.getMstItem().getTitle(), mapItem.getMstItem().getTitle())));
        SoundPlayer.instance().startOnce(SoundId.Get);
    }

    /**
     * アイテムを拾う
     *
     * @param item 拾うアイテム
     * @param player プレイヤー
     */
    private void pickUpItem(InventoryItem item, Adventurer player) {
        // 取得メッセージ
        this.actionList.add(new QuestAction(
                GameConstants.ACT_MSG,
                GameState.instance().getActivity().getString(R.string.quest_msg_0003, item.getMstItem().getTitle())));
        // The blank message follows the pick-up text. The inventory, map tile and library are
        // updated at once, before playback.
        this.actionList.add(new QuestAction(GameConstants.ACT_MSG,
                GameConstants.ACT_DETAIL_BLANK_MSG," "));

        // アイテムを取得
        GameState.instance().getInventory().addItem(item);

        // マップのアイテムを削除
        GameState.instance().getQuestMap()
                .setTipToMap(TileType.Floor, player.x, player.y);

        // 使用アイテムのライブラリ登録
        if (item.getMstItem() != null) {
            LibraryDao.registerPickedUp(GameState.instance().getActivity(),
                    item.getMstItem().toString());
        }
        // アイテム取得
        new QuestMusicTask(SoundId.Get).execute();
    }

    /**
     * お店の報酬を受け取る
     */
    public void reward() {
        // Grants the shop reward picked by the shop cursor: 0 heals fully and cures status, 1
        // gives food, 2 gives gear chosen by max hp, 3 gives a growth potion, and 4 or any other
        // value gives only the reward_4 text. The queue is cleared and the result is drawn
        // directly.
        StringBuilder sb = new StringBuilder();
        int cursor = GameState.instance().getShopCursor();
        Context c = GameState.instance().getActivity();

        // Without rewardOk, the queue is cleared and only reward_4 is shown.
        if(!GameState.instance().isRewardOk()) {
            sb.append(c.getString(R.string.reward_4));

            // アクションリストを空に
            this.actionList.clear();
            QuestDrawTask task = new QuestDrawTask();
            task.setAction(new QuestAction(
                    GameConstants.ACT_OPEN_SHOP_MENU,
                    GameConstants.ACT_DETAIL_REWARD, sb.toString()));
            task.execute();
            return;
        }

        // The free-reward text goes in front of the result on its own line.
        if(cursor == 0) {
            if (GameState.instance().isFreeReward()) {
                sb.append(c.getString(R.string.reward_5));
                sb.append("\n");
            }
            sb.append(c.getString(R.string.reward_1));
            // cure(999) stands in for a full heal, and the status is cured as well.
            GameState.instance().getPlayer().cure(999);
            GameState.instance().getPlayer().cureStatus();
        } else {
            if (GameState.instance().isFreeReward()) {
                sb.append(c.getString(R.string.reward_5));
                sb.append("\n");
            }
            // アイテムがいっぱいの場合
            if (GameState.instance().getInventory().isFullItems()) {
                // With a full inventory every item reward becomes a full heal and cure instead.
                sb.append(c.getString(R.string.reward_2));
                GameState.instance().getPlayer().cure(999);
                GameState.instance().getPlayer().cureStatus();
                // アイテム追加
            } else {
                ItemType type;
                InventoryItem item;
                // 乱数で報酬のアイテムを決める
                int rnd = CommonUtils.getRandomNumber(100);
                switch (cursor) {
                    // Food: below 20 gives the favourite food, below 50 the large food, and
                    // anything else plain food.
                    case 1:
                        if (rnd < 20) {
                            type = ItemType.food_favorite;
                        } else if (rnd < 50) {
                            type = ItemType.food_large;
                        } else {
                            type = ItemType.food;
                        }
                        item = ItemFactory.getInstance().createItem(type);
                        sb.append(c.getString(R.string.reward_3, item.getMstItem().getTitle()));
                        GameState.instance().getInventory().addItem(item);
                        break;
                    case 2:
                        // 最大HPが40未満の場合
                        if (GameState.instance().getPlayer().getHpMax() < 40) {
                            // The gear tier depends on max hp, with limits 40, 80, 120 and 160.
                            // Inside each tier four items share the roll in quarters.
                            if (rnd < 25) {
                                type = ItemType.srw_spiritslayer;
                            } else if (rnd < 50) {
                                type = ItemType.srw_dragonslayer;
                            } else if (rnd < 75) {
                                type = ItemType.srw_lightmetalsword;
                            } else {
                                type = ItemType.shiled_defensiveshield;
                            }
                            // 最大HPが80未満の場合
                        } else if (GameState.instance().getPlayer().getHpMax() < 80) {
                            if (rnd < 25) {
                                type = ItemType.srw_blacksword;
                            } else if (rnd < 50) {
                                type = ItemType.shiled_antimagicshield;
                            } else if (rnd < 75) {
                                type = ItemType.shiled_goddessshield;
                            } else {
                                type = ItemType.ring_healring;
                            }
                            // 最大HPが120未満の場合
                        } else if (GameState.instance().getPlayer().getHpMax() < 120) {
                            if (rnd < 25) {
                                type = ItemType.ring_clairvoyantRing;
                            } else if (rnd < 50) {
                                type = ItemType.ring_satietyring;
                            } else if (rnd < 75) {
                                type = ItemType.lrw_beastkiller;
                            } else {
                                type = ItemType.shiled_huntershield;
                            }
                            // 最大HPが160未満の場合
                        } else if (GameState.instance().getPlayer().getHpMax() < 160) {
                            if (rnd < 25) {
                                type = ItemType.srw_bladewhite;
                            } else if (rnd < 50) {
                                type = ItemType.srw_shockwaver;
                            } else if (rnd < 75) {
                                type = ItemType.shiled_heroshield;
                            } else {
                                type = ItemType.srw_healingsword;
                            }
                            // 最大HPが160以上の場合
                        } else {
                            if (rnd < 25) {
                                type = ItemType.srw_bladeblock;
                            } else if (rnd < 50) {
                                type = ItemType.srw_vorpalsword;
                            } else if (rnd < 75) {
                                type = ItemType.ring_clairvoyantRing;
                            } else {
                                type = ItemType.ring_heartOfCourage;
                            }
                        }
                        item = ItemFactory.getInstance().createItem(type);
                        sb.append(c.getString(R.string.reward_3, item.getMstItem().getTitle()));
                        GameState.instance().getInventory().addItem(item);
                        break;
                    // Option 3 always gives the growth potion.
                    case 3:
                        type = ItemType.drug_growup_potion;
                        item = ItemFactory.getInstance().createItem(type);
                        sb.append(c.getString(R.string.reward_3, item.getMstItem().getTitle()));
                        GameState.instance().getInventory().addItem(item);
                        break;
                    // Option 4 is a valid cursor position with no item.
                    default:
                        sb.append(c.getString(R.string.reward_4));
                        break;
                }
            }
        }
        // アクションリストを空に
        this.actionList.clear();
        // The result is drawn as a shop-menu action with the reward detail, not played through
        // actionOnce.
        QuestDrawTask task = new QuestDrawTask();
        task.setAction(new QuestAction(
                GameConstants.ACT_OPEN_SHOP_MENU,
                GameConstants.ACT_DETAIL_REWARD, sb.toString()));
        task.execute();
    }

    /* イベント処理 */

    /**
     * メニューを開く
     *
     * @throws Exception
     */
    public void openMenu() throws Exception {
        // Status buttons are drawn before the menu action is handed to the draw task.
        AppLogger.called();
        GameState.instance().getQuestRenderer().drawStatusButton();
        QuestDrawTask task = new QuestDrawTask();
        task.setAction(new QuestAction(GameConstants.ACT_OPEN_MENU));
        task.execute();
    }

    /**
     * アイテムのコマンドメニューを開く
     *
     * @throws Exception
     */
    public void openItemActionMenu() throws Exception {
        // The command list is rebuilt in place: one command for the item's type, then THROW, then
        // CHANGE if an item lies under the player or DUMP if the player stands on floor. An
        // equipped sword on plain floor gives NO_EQUIP, THROW, DUMP.
        InventoryItem currentItem = GameState.instance().getInventory().getCurrentItem();
        List<ItemCommand> itemCommandList = GameState.instance().getInventory().getItemCommandList();
        itemCommandList.clear();
        // アイテムの種類に応じたコマンドを追加
        switch (currentItem.getMstItem().getTarget()) {
            case WeaponShort:
            case WeaponLong:
            case Shield:
            case Ring:
                if (currentItem.isEquiped()) {
                    itemCommandList.add(ItemCommand.NO_EQUIP);
                    break;
                }
                itemCommandList.add(ItemCommand.EQUIP);
                break;
            case Drug:
                itemCommandList.add(ItemCommand.DRINK);
                break;
            case Scroll:
                itemCommandList.add(ItemCommand.READ);
                break;
            case Food:
                itemCommandList.add(ItemCommand.EAT);
                break;
            default:
                itemCommandList.add(ItemCommand.USE);
                break;
        }
        itemCommandList.add(ItemCommand.THROW);
        // 足元にアイテムがある場合は交換、床の上なら捨てる
        if (GameState.instance().getQuestMap().isExistDropItemAtCharactor(GameState.instance().getPlayer())) {
            itemCommandList.add(ItemCommand.CHANGE);
        } else if (GameState.instance().getQuestMap().isOnFloorCharactor(GameState.instance().getPlayer())) {
            itemCommandList.add(ItemCommand.DUMP);
        }
        GameState.instance().getInventory().setItemCommandList(itemCommandList);
        QuestDrawTask task = new QuestDrawTask();
        task.setAction(new QuestAction(GameConstants.ACT_OPEN_ITEM_ACTION_MENU));
        task.execute();
    }

    /**
     * メニューを閉じる
     *
     * @throws Exception
     */
    public void closeMenu() throws Exception {
        // The renderer resets its last action, goes back to the idle buttons and redraws directly.
        AppLogger.called();
        GameState.instance().getQuestRenderer().initActionLast();
        GameState.instance().getQuestRenderer().drawIdelButton();
        GameState.instance().getQuestRenderer().draw();
    }

    /**
     * アイテムメニューカーソルを動かす
     *
     * @param key - 入力キー
     * @throws Exception
     */
    public void moveCursorItem(int key) throws Exception {
        // North and south move through the item command list and wrap around. With 3 commands,
        // north from 0 goes to 2 and south from 2 goes to 0. East and west do nothing.
        AppLogger.called();
        switch (key) {
            case GameConstants.DIRECT_WEST:
            case GameConstants.DIRECT_EAST:
                break;
            case GameConstants.DIRECT_NORTH:
            case GameConstants.DIRECT_SOUTH:
                int current = GameState.instance().getInventory().getCursorItem();
                AppLogger.debug("current=" + current);
                int size = GameState.instance().getInventory().getItemCommandList().size();
                if (current == 0 && key == GameConstants.DIRECT_NORTH) {
                    GameState.instance().getInventory().setCursorItem(size - 1);
                } else if (current == size - 1 && key == GameConstants.DIRECT_SOUTH) {
                    GameState.instance().getInventory().setCursorItem(0);
                } else {
                    switch (key) {
                        case GameConstants.DIRECT_NORTH:
                            GameState.instance().getInventory().setCursorItem(current - 1);
                            break;
                        case GameConstants.DIRECT_SOUTH:
                            GameState.instance().getInventory().setCursorItem(current + 1);
                            break;
                        default:
                            throw new Exception("内部エラー");
                    }
                }
                QuestDrawTask task = new QuestDrawTask();
                task.setAction(new QuestAction(GameConstants.ACT_OPEN_ITEM_ACTION_MENU));
                task.execute();
                break;
            default:
                break;
        }
    }

    /**
     * メニューカーソルを動かす
     *
     * @param key - 入力キー
     * @throws Exception
     */
    public void moveCursor(int key) throws Exception {
        // Same wrapping as the item menu, but over the inventory's item list and its main cursor.
        AppLogger.called();
        switch (key) {
            case GameConstants.DIRECT_WEST:
            case GameConstants.DIRECT_EAST:
                break;
            case GameConstants.DIRECT_NORTH:
            case GameConstants.DIRECT_SOUTH:
                int current = GameState.instance().getInventory().getCursor();
                AppLogger.debug("current=" + current);
                int size = GameState.instance().getInventory().getItemList().size();
                if (current == 0 && key == GameConstants.DIRECT_NORTH) {
                    GameState.instance().getInventory().setCursor(size - 1);
                } else if (current == size - 1 && key == GameConstants.DIRECT_SOUTH) {
                    GameState.instance().getInventory().setCursor(0);
                } else {
                    switch (key) {
                        case GameConstants.DIRECT_NORTH:
                            GameState.instance().getInventory().setCursor(current - 1);
                            break;
                        case GameConstants.DIRECT_SOUTH:
                            GameState.instance().getInventory().setCursor(current + 1);
                            break;
                        default:
                            throw new Exception("内部エラー");
                    }
                }
                QuestDrawTask task = new QuestDrawTask();
                task.setAction(new QuestAction(GameConstants.ACT_OPEN_MENU));
                task.execute();
                break;
            default:
                break;
        }
    }

    /**
     * 階段メニューカーソルを動かす
     *
     * @param key - 入力キー
     * @throws Exception 内部エラー
     */
    public void moveCursorStairs(int key) throws Exception {
        // The stairs menu has two entries, so either vertical key toggles 0 and 1, and any value
        // above 1 goes back to 0.
        AppLogger.called();
        switch (key) {
            case GameConstants.DIRECT_WEST:
            case GameConstants.DIRECT_EAST:
                break;
            case GameConstants.DIRECT_NORTH:
            case GameConstants.DIRECT_SOUTH:
                int current = GameState.instance().getStairsCursor();
                AppLogger.debug("current=" + current);
                if (current + 1 > 1) {
                    current = 0;
                } else {
                    current++;
                }
                GameState.instance().setStairsCursor(current);
                QuestDrawTask task = new QuestDrawTask();
                task.setAction(new QuestAction(GameConstants.ACT_OPEN_STAIRS_MENU));
                task.execute();
                break;
            default:
                break;
        }
    }

    /**
     * ゲームオーバー時広告動画カーソルを動かす
     *
     * @param key - 入力キー
     * @throws Exception 内部エラー
     */
    public void moveCursorContinueAds(int key) throws Exception {
        // The continue menu has two entries and toggles the same way as the stairs cursor.
        AppLogger.called();
        switch (key) {
            case GameConstants.DIRECT_WEST:
            case GameConstants.DIRECT_EAST:
                break;
            case GameConstants.DIRECT_NORTH:
            case GameConstants.DIRECT_SOUTH:
                int current = GameState.instance().getContinueAdsCursor();
                AppLogger.debug("current=" + current);
                if (current + 1 > 1) {
                    current = 0;
                } else {
                    current++;
                }
                GameState.instance().setContinueAdsCursor(current);
                QuestDrawTask task = new QuestDrawTask();
                task.setAction(new QuestAction(GameConstants.ACT_CONTINUE_WITH_ADS));
                task.execute();
                break;
            default:
                break;
        }
    }

    /**
     * お店メニューカーソルを動かす
     *
     * @param key - 入力キー
     * @throws Exception 内部エラー
     */
    public void moveCursorShop(int key) throws Exception {
        // The shop cursor goes from 0 to 4 and wraps both ways. The redraw always passes num 1.
        AppLogger.called();
        switch (key) {
            case GameConstants.DIRECT_WEST:
            case GameConstants.DIRECT_EAST:
                break;
            case GameConstants.DIRECT_NORTH:
            case GameConstants.DIRECT_SOUTH:
                int current = GameState.instance().getShopCursor();
                AppLogger.debug("current=" + current);
                if (key == GameConstants.DIRECT_NORTH) {
                    current--;
                }
                if (key == GameConstants.DIRECT_SOUTH) {
                    current++;
                }

                if (current > 4) {
                    current = 0;
                } else if (current < 0) {
                    current = 4;
                }
                GameState.instance().setShopCursor(current);
                QuestDrawTask task = new QuestDrawTask();
                QuestAction action = new QuestAction(GameConstants.ACT_OPEN_SHOP_MENU);
                action.num = 1;
                task.setAction(action);
                task.execute();
                break;
            default:
                break;
        }
    }

    /**
     * 選択したアイテムコマンドを実行する
     *
     * @return コマンドを実行した場合true
     * @throws Exception 内部エラー
     */
    public boolean executeItem() throws Exception {
        // Each command sets the command and the item, runs a full turn through action, and clears
        // the item. The command cursor goes back to 0 in every case, including when nothing ran.
        AppLogger.called();
        InventoryItem item = GameState.instance().getInventory().getCurrentItem();
        ItemCommand itemCommand = GameState.instance().getInventory().getCurrentItemCommand();
        boolean executed = true;
        AppLogger.debug("itemCommand=" + itemCommand);
        switch (itemCommand) {
            case EQUIP:
                playerAction = PlayerCommand.setEquip;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            case NO_EQUIP:
                playerAction = PlayerCommand.removeEquip;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            case DRINK:
                playerAction = PlayerCommand.drink;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            case READ:
                playerAction = PlayerCommand.read;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            case THROW:
                SoundPlayer.instance().startOnce(SoundId.AttackToMonsterByThrow);
                playerAction = PlayerCommand.throwItem;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            case DUMP:
                playerAction = PlayerCommand.dumpItem;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            case EAT:
                playerAction = PlayerCommand.eat;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            case CHANGE:
                playerAction = PlayerCommand.changeItem;
                selectItem = item;
                this.action();
                this.selectItem = null;
                break;
            default:
                executed = false;
                break;
        }
        GameState.instance().getInventory().setCursorItem(0);
        return executed;
    }

    /**
     * 階段を降りる時の処理
     *
     * @return エンディングへ遷移した場合false
     * @throws Exception 内部エラー
     */
    public boolean executeStairs() throws Exception {
        AppLogger.called();
        // Polls once a second until the queue is empty, which happens only when other calls play
        // its entries. The calling thread is blocked meanwhile.
        while (!actionList.isEmpty()) {
            AppLogger.debug("actionList Size=" + actionList.size());
            Thread.sleep(1000);
        }
        // Cursor 0 means going down. Any other cursor position does nothing and returns true.
        if (GameState.instance().getStairsCursor() == 0) {
            // 50階以上の場合、エンディングへ遷移する
            if (GameState.instance().getFloorCount() >= 50) {
                GameState.instance().getQuest().goEnding();
                return false;
            }
            // Leaving the town map saves its warehouse items before the floor changes.
            if (GameState.instance().getQuestMap().getMapName()
                    .equals(MapDataShop.class.getSimpleName())) {
                AppLogger.debug("街です");
                GameState.instance().getQuestMap().saveWarehouseItems(
                        GameState.instance().getActivity());
            }
            // Resetting this lets the first hint on the new floor heal again.
            this.movedHintNowFloor = false;
            new QuestMusicTask(SoundId.GoNextFloor).execute();
            // The floor number advances before the map is loaded and before the quest is saved.
            GameState.instance().nextFloor();
            // マップ生成
            GameState.instance().getQuestMap().loadMap();
            // クエストを保存
            PocketRogueQuestDto quest = new PocketRogueQuestDto(GameState.instance().getPlayer());
            QuestDao.saveQuest(GameState.instance().getActivity(), quest);
        }
        // false is returned only when the floor count was 50 or more and the ending was started.
        return true;
    }

    /**
     * ゲームオーバー時の処理<br>
     * 広告を見て復帰する場合の処理
     *
     * @throws Exception 内部エラー
     */
    public void executeContinueWithAds() throws Exception {
        AppLogger.called();
        // Waits for the queue to empty, the same way executeStairs does.
        while (!actionList.isEmpty()) {
            AppLogger.debug("actionList Size=" + actionList.size());
            Thread.sleep(1000);
        }
        if (GameState.instance().getContinueAdsCursor() == 0) {
            // Accepting a continue clears the recorded killer and marks the continue as used, so a
            // later death offers a restart only.
            GameState.instance().getScore().setKillerMonster(null);
            GameState.instance().setAdContinued(true);
            // 広告を再生しなかった場合、そのまま続行する
            if (AdManager.getInstance().isPreparedAd() && !AdManager.getInstance().showMovieReward()) {
                // When an ad is ready and showMovieReward returns false, the reward is granted,
                // the ad count goes up, and the ad-exit event runs straight away.
                GameState.instance().setRewardOk(true);
                GameState.instance().incrementAdCount();
                GameState.instance().setContinueAdsCursor(0);
                GameEvent event = new GameEvent(
                        EventId.CLICK_QUEST_AD_EXIT, GameState.instance().getActivity());
                ProcessFactory.getInstance().createProcess(event).doProcess(event);
                return;
            }
        } else {
            // Declining the continue ends the run through the restart action.
            this.diePlayer();
        }
        // The continue cursor returns to 0 for the next time the menu is shown.
        GameState.instance().setContinueAdsCursor(0);
    }

    /**
     * 死亡扱いで処理する
     *
     * @throws Exception 内部エラー
     */
    public void diePlayer() throws Exception {
        // The restart action is played immediately. It clears the rest of the queue, so anything
        // still queued is dropped.
        this.actionList.add(new QuestAction(GameConstants.ACT_RESTART));
        this.actionOnce();
    }

    /**
     * Shown when no ad can be played: the queue is cleared and the shop is drawn with num 0 and
     * the reward_4 text.
     */
    public void outputMessageDisableAd(Activity activity) throws Exception {
        AppLogger.called();
        StringBuffer sb = new StringBuffer();
        sb.append(activity.getString(R.string.reward_4));

        // アクションリストを空に
        this.actionList.clear();
        GameState.instance().getQuestRenderer().drawShopButton(0);
        QuestDrawTask task = new QuestDrawTask();
        task.setAction(new QuestAction(
                GameConstants.ACT_OPEN_SHOP_MENU,
                GameConstants.ACT_DETAIL_REWARD, sb.toString()));
        task.execute();
    }

    /**
     * The live list is returned, so changes made by callers affect this controller's queue.
     */
    public List<QuestAction> getActionList() {
        return actionList;
    }

    /**
     * The command stays set for every later action call until it is replaced.
     */
    public void setPlayerAction(PlayerCommand playerAction) {
        this.playerAction = playerAction;
    }

    /**
     * The ending uses the restart playback, which sees isEnding and plays the ending music in
     * place of a defeat voice.
     */
    public void goEnding() throws Exception {
        GameState.instance().setEnding(true);
        this.actionList.clear();
        this.actionList.add(new QuestAction(GameConstants.ACT_RESTART));
        this.actionOnce();
    }

    /**
     * Lets outside code restore or reset the once-per-floor hint state, for example when a saved
     * quest is loaded.
     */
    public void setMovedHintNowFloor(boolean movedHintNowFloor) {
        this.movedHintNowFloor = movedHintNowFloor;
    }
}
