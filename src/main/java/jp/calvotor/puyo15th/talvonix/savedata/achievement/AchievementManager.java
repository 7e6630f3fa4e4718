/*
 * Tracks which achievements the player has unlocked and persists them with the save data.
 * Achievements live in one flat AchievementState array indexed by ID, laid out group by group
 * (chain, win, tournament, tokoton, others), with each block's start derived from per-category
 * item counts. Game results go first into a per-group counter, and then updateState checks a block
 * of states against the counter's value. The highest newly opened ID from each check is queued in
 * mQueueOpenDialog, which the UI drains with getNextAchievementIdToOpen. Most public update paths
 * clear that queue first and then call save, which serializes the counters and the opened flags to
 * storage slot 10.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.talvonix.savedata.ICheckVersion;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataKatinuki;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * 達成状況マネジャー.
 * 
 */
public class AchievementManager implements ISerializable, ICheckVersion, IDialogListener {
	/**
	 * Placed in page lists for an achievement that is neither opened nor the next one after an
	 * opened item in its category. It is negative, so it can never equal a real ID.
	 */
	public static final int ACHIEVEMENT_ID_HIDE = -2;		//実績を伏せる場合はこれ
	/**
	 * Returned by getNextAchievementIdToOpen when the queue is empty and used to pad short pages.
	 * updateState and updateStateClearCharCount also use it as the "nothing opened" marker, which
	 * their >= 0 test relies on.
	 */
	public static final int ACHIEVEMENT_ID_NONE = -1;		//実績IDを持たないアイテムは、これ

	/**
	 * ORed onto an ID in page lists to mark the next unlockable item; this works only while every
	 * ID stays below 0x10000, so MASK_FOR_ACHIEVEMENT_ID recovers it.
	 */
	public static final int FLG_NEXT_ON_ACHIEVEMENT_ID = 0x00010000;//この位ONの場合は、次に開放される実績IDであることを意味する
	public static final int MASK_FOR_ACHIEVEMENT_ID = 0x0000ffff;	//これでANDすると実績IDが取れる

	/**
	 * Group IDs run from 0 to 4 consecutively and index mCounters, OFFSET_A_GROUP and
	 * NUM_OF_ACHIEVEMENT_A_GROUP, so their count must stay equal to NUM_OF_GROUPS.
	 */
	public static final int GROUP_ID_CHAIN = 0;		//連鎖のグループID
	public static final int GROUP_ID_WIN = GROUP_ID_CHAIN + 1;		//勝利のグループID
	public static final int GROUP_ID_TOURNAMENT = GROUP_ID_WIN + 1;		//大会のグループID
	public static final int GROUP_ID_TOKOTON = GROUP_ID_TOURNAMENT + 1;		//とことんの成績
	public static final int GROUP_ID_OTHERS = GROUP_ID_TOKOTON + 1;		//その他
	
	//**********************************************************************************************
	//定数
	//**********************************************************************************************
	private static final int NUM_OF_GROUPS = 5;		//グループの数

	/**
	 * Compared with mRuleCharOpenType; it decides whether categories 14–15 (shop), category 16
	 * (pack) or neither (time) are valid and updated.
	 */
	public static final int RULE_CHAR_OPEN_TYPE_PACK = 0;		//ルールキャラクターの開放条件は、パック開放
	public static final int RULE_CHAR_OPEN_TYPE_SHOP = RULE_CHAR_OPEN_TYPE_PACK + 1;		//ルールキャラクターの開放条件は、ショップ開放
	public static final int RULE_CHAR_OPEN_TYPE_TIME = RULE_CHAR_OPEN_TYPE_SHOP + 1;		//ルールキャラクターの開放条件は、期間開放

	/**
	 * Each difficulty 0..2 owns one single-item achievement at the start of the tournament block;
	 * updateTournament tests exactly these three values.
	 */
	private static final int NUM_OF_CLEAR_DIFFICULTY = 3;		//大会のクリア難易度の数
	private static final int NUM_OF_OTHERS_STAND_ALONE = 4;		//その他の単独実績の数(フィーバー・相殺・全消し・ランキング登録)

	//**********************************************************************************************
	//閲覧時の管理パラメータ
	//**********************************************************************************************
	private static final int OFFSET_GROUP_CHAIN = 0;											//連鎖の実績は、それが先頭
	/**
	 * Sum of categories 0–6, which sit in this order at the very start of the ID space;
	 * createStates and the offset walk in updateChain assume the same order.
	 */
	private static final int NUM_OF_GROUP_CHAIN = AchievementState.CATEGORY.getNumOfItemsInCategory(0)						//連鎖最大
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(1)						//1連鎖最大消去数
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(2)							//1連鎖最大同時消去色数
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(3)					//水中ルールでの連鎖最大
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(4)				//ローリングルールでの連鎖最大
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(5)			//サーチライトルールでの連鎖最大
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(6);						//でかぷよルールでの連鎖最大
	/**
	 * Each group starts right after the previous one, so IDs form one contiguous range from 0 to
	 * TOTAL_NUM - 1 with no gaps.
	 */
	private static final int OFFSET_GROUP_WIN = OFFSET_GROUP_CHAIN + NUM_OF_GROUP_CHAIN;		//勝利の先頭
	/**
	 * The 12 stand-alone rule wins come first, at OFFSET_GROUP_WIN + ruleId, and category 7 (total
	 * wins) follows them at OFFSET_GROUP_WIN + 12.
	 */
	private static final int NUM_OF_GROUP_WIN = AchievementState.CATEGORY.getNumOfItemsInCategory(7)						//トータルの勝利数
													+ 12;								//ルールの勝利数
	private static final int OFFSET_GROUP_TOURNAMENT = OFFSET_GROUP_WIN + NUM_OF_GROUP_WIN;	//大会参加の先頭
	/**
	 * The terms are summed in a different order from the layout: createStates puts the three
	 * difficulty clears first, then category 8, then category 9.
	 */
	private static final int NUM_OF_GROUP_TOURNAMENT = AchievementState.CATEGORY.getNumOfItemsInCategory(8)				//最高順位
													+ NUM_OF_CLEAR_DIFFICULTY																				//難易度毎のクリア
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(9);					//クリアしたキャラ数(オールランクS込み)
	/**
	 * Categories 10, 11, 12 and 13 follow one another in this order, and each tokoton update
	 * method skips the earlier ones to reach its own block.
	 */
	private static final int OFFSET_GROUP_TOKOTON = OFFSET_GROUP_TOURNAMENT + NUM_OF_GROUP_TOURNAMENT;		//とことんの成績の先頭
	private static final int NUM_OF_GROUP_TOKOTON = AchievementState.CATEGORY.getNumOfItemsInCategory(10)	//とことんたいかいの勝利数最大
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(11)					//とことんぷよのレベル最大
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(12)					//とことんなぞぷよのレベル最大
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(13);				//とことんフィーバーのレベル最大
	private static final int OFFSET_GROUP_OTHERS = OFFSET_GROUP_TOKOTON + NUM_OF_GROUP_TOKOTON;				//その他の先頭
	/**
	 * Mirrors the createStates layout entry by entry; each value equals the category stored in
	 * AchievementState. An entry with the top bit set accounts for one ID, and any other entry
	 * accounts for its category's item count. getAchievementIdAtTopOfCategory walks this table, so
	 * it must change whenever createStates changes.
	 */
	private static final int[] ORDER = {	//実績IDの並び順に並べたカテゴリのテーブル(最上位ビットが立っているものは1件だけの単独実績)
											0, 1, 2, 3, 4, 5, 6,		//連鎖
											0x80000000, 0x80000001, 0x80000002, 0x80000003,		//ルール毎の勝利
											0x80000004, 0x80000005, 0x80000006, 0x80000007,
											0x80000008, 0x80000009, 0x8000000A, 0x8000000B,
											7,		//トータルの勝利数
											0x80010000, 0x80010001, 0x80010002,		//難易度毎のクリア
											8, 9,		//最高順位・クリアしたキャラ数
											10, 11, 12, 13,		//とことん
											0x80020000, 0x80030000, 0x80040000, 0x80050000,		//フィーバー・相殺・全消し・ランキング登録
											14, 15, 16, 17,		//開放ルール数・開放キャラクター数・パック開放レベル・トータル消去数
										};
	//**********************************************************************************************
	//アプリ側で持つ実績を特定するパラメータ
	//**********************************************************************************************
	private static final int ACHIEVEMENT_ID_RANKING = OFFSET_GROUP_OTHERS + 3;		//ランキング登録

	/**
	 * The four stand-alone items (fever, sousai, all clear, ranking) come first, followed by
	 * categories 14, 15, 16 and 17 in that order.
	 */
	private static final int NUM_OF_GROUP_OTHERS = AchievementState.CATEGORY.getNumOfItemsInCategory(14)								//開放ルール数
													+ NUM_OF_OTHERS_STAND_ALONE																										//フィーバー・相殺・全消し・ランキング登録
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(15)								//開放キャラクター数
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(16)						//パック開放レベル
													+ AchievementState.CATEGORY.getNumOfItemsInCategory(17);							//トータル消去数
	/**
	 * Size of mState and also the number of opened bits written on each save.
	 */
	public static final int TOTAL_NUM = OFFSET_GROUP_OTHERS + NUM_OF_GROUP_OTHERS;

	private static final int[] OFFSET_A_GROUP;		//各グループ毎の充てられた実績IDの先頭を知るためのテーブル
	static {
		// Filled in a static block; the group ID constants are used as indexes so each entry lines
		// up with the counter of the same group.
		OFFSET_A_GROUP = new int[NUM_OF_GROUPS];		//各グループ毎の充てられた実績IDの先頭を知るためのテーブル
		OFFSET_A_GROUP[GROUP_ID_CHAIN] = OFFSET_GROUP_CHAIN;
		OFFSET_A_GROUP[GROUP_ID_WIN] = OFFSET_GROUP_WIN;
		OFFSET_A_GROUP[GROUP_ID_TOURNAMENT] = OFFSET_GROUP_TOURNAMENT;
		OFFSET_A_GROUP[GROUP_ID_TOKOTON] = OFFSET_GROUP_TOKOTON;
		OFFSET_A_GROUP[GROUP_ID_OTHERS] = OFFSET_GROUP_OTHERS;
	}
	/**
	 * Element order must follow the GROUP_ID values, because lookups index this table by group ID.
	 */
	private static final int[] NUM_OF_ACHIEVEMENT_A_GROUP = {		//各グループ毎に充てられた実績IDの数を知るためのテーブル
																NUM_OF_GROUP_CHAIN,
																NUM_OF_GROUP_WIN,
																NUM_OF_GROUP_TOURNAMENT,
																NUM_OF_GROUP_TOKOTON,
																NUM_OF_GROUP_OTHERS,
															};
	

	//**********************************************************************************************
	//メンバ変数
	//**********************************************************************************************

	private AchievementState[] mState;		//実績の状態
	/**
	 * Indexed by group ID; each update method casts its element to the concrete counter type of
	 * that group. The array is serialized in order, so reordering it would misread older saves.
	 */
	private IAchievementCounter[] mCounters;		//達成条件を満たしてるカウント用(カウントが更新された直後にはチェックする)
	/**
	 * FIFO of IDs that need an unlock dialog; update methods append to it and the UI polls it.
	 */
	private LinkedList<Integer> mQueueOpenDialog;	//UIのダイアログを表示しないといけないものを登録しておく
	/**
	 * Written first in the save data and set to the current app version by resetAll.
	 */
	private int mVersion;		//セーブデータのバージョン
	private final int mRuleCharOpenType;		//ルール,キャラクターの開放条件種類
	private final boolean mIsValidRanking;		//ランキング登録は有効か

	//閲覧時の管理情報
	private final int mDefaultNumOfItemsAPage;		//事前に作成するページの基本となるアイテム数
	/**
	 * Page count per group, measured with defaultNumOfItemsAPage while skipping IDs that isValid
	 * rejects.
	 */
	private final int[] mDefaultNumOfPagesOnGroup;		//グループ毎のデフォルトとなるページ数
	/**
	 * First valid ID on each page, so getAchievementList can start there without scanning earlier
	 * pages.
	 */
	private final int[][] mDefaultAchievementIdOnGroupPageTop;		//ページ毎の先頭に位置する実績ID

	//対戦時の成績
	private final BufferAtVsResult mBufferAtVsResult;

	
	//**********************************************************************************************
	//コンストラクタ
	//**********************************************************************************************

	//コンストラクタ
	public AchievementManager(int ruleCharOpenType, int defaultNumOfItemsAPage, boolean isValidRanking) {
		
		//引数のコピー
		mRuleCharOpenType = ruleCharOpenType;
		mIsValidRanking = isValidRanking;

		//メンバ作成
		mCounters = new IAchievementCounter[NUM_OF_GROUPS];
		// Concrete types must match the casts in the update methods, for example the chain counter
		// at GROUP_ID_CHAIN.
		mCounters[GROUP_ID_CHAIN] = new AchievementCounterChain();
		mCounters[GROUP_ID_WIN] = new AchievementCounterWin();
		mCounters[GROUP_ID_TOURNAMENT] = new AchievementCounterTournament();
		mCounters[GROUP_ID_TOKOTON] = new AchievementCounterTokoton();
		mCounters[GROUP_ID_OTHERS] = new AchievementCounterOthers();

		//キューの作成
		createQueues();
		
		//実績の作成
		createStates();

		// Must be positive: getTotalPage divides by it, so zero throws ArithmeticException.
		mDefaultNumOfItemsAPage = defaultNumOfItemsAPage;
		mDefaultNumOfPagesOnGroup = new int[NUM_OF_GROUPS];
		mDefaultAchievementIdOnGroupPageTop = new int[NUM_OF_GROUPS][];

		int achievementId;
		int firstId, lastId;
		int countAPage, pageId;
		// Records the first valid ID of each page. With 4 items per page and valid IDs 0..9, the
		// tops are 0, 4 and 8. The page count comes from the same isValid filter, so pageId never
		// exceeds the array.
		for (int groupId = 0; groupId < NUM_OF_GROUPS; groupId++) {
			mDefaultNumOfPagesOnGroup[groupId] = getTotalPage(groupId, defaultNumOfItemsAPage);
			mDefaultAchievementIdOnGroupPageTop[groupId] = new int[mDefaultNumOfPagesOnGroup[groupId]];

			firstId = OFFSET_A_GROUP[groupId];
			lastId = firstId + NUM_OF_ACHIEVEMENT_A_GROUP[groupId] - 1;
			countAPage = 0;
			pageId = 0;
			for (achievementId = firstId; achievementId <= lastId; achievementId++) {
				// Invalid IDs take no page slot, so shop-only or pack-only items vanish from
				// paging entirely.
				if (isValid(achievementId) == false)				continue;

				// A page's top is recorded only when its first valid item arrives, so each slot is
				// written exactly once.
				if (countAPage == 0)			mDefaultAchievementIdOnGroupPageTop[groupId][pageId] = achievementId;
				countAPage++;
				if (defaultNumOfItemsAPage <= countAPage) {
					countAPage = 0;
					pageId++;
				}
			}
		}

		// Receives per-move results from addToBufferAtVsResult until updateAtVsResult applies and
		// clears them.
		mBufferAtVsResult = new BufferAtVsResult();
	}

	private void createQueues() {
		mQueueOpenDialog = new LinkedList<Integer>();
	}

	/**
	 * Builds mState in the exact order the offset constants and ORDER assume; each helper returns
	 * the next free index.
	 */
	private void createStates() {
		mState = new AchievementState[TOTAL_NUM];
		
		int offset = 0;
		offset = createState(0, offset);
		offset = createState(1, offset);
		offset = createState(2, offset);
		offset = createState(3, offset);
		offset = createState(4, offset);
		offset = createState(5, offset);
		offset = createState(6, offset);

		offset = createStateRuleWin(offset);
		offset = createState(7, offset);

		offset = createStateTournamentClearDifficulty(offset);
		offset = createState(8, offset);
		offset = createState(9, offset);

		offset = createState(10, offset);
		offset = createState(11, offset);
		offset = createState(12, offset);
		offset = createState(13, offset);

		offset = createStateOthersStandAlone(offset);

		offset = createState(14, offset);
		offset = createState(15, offset);
		offset = createState(16, offset);
		createState(17, offset);

	}
	
	/**
	 * Item i of a category gets ID offset + i and threshold borderTable[i]; the table must hold at
	 * least num entries.
	 */
	private int createState(int category, int offset) {
		int num = AchievementState.CATEGORY.getNumOfItemsInCategory(category);
		int[] borderTable = AchievementState.CATEGORY.getBorderTable(category);
		for (int i = 0; i < num; i++) {
			int achivementId = i + offset;
			mState[achivementId] = new AchievementState(achivementId, category, borderTable[i]);
		}
		
		return offset + num;
	}
	
	/**
	 * Category 0x80000000 | i is a negative int, which previousIsOpenedInSameCategory treats as
	 * stand-alone; a threshold of 1 means a single win opens it.
	 */
	private int createStateRuleWin(int offset) {
		//全ルールの勝利を用意
		for (int i = 0; i < 12; i++) {
			int achivementId = i + offset;
			int categoryRuleWin = 0x80000000 | i;		//最上位ビットで単独実績を示し、下位にルール番号を入れる
			mState[achivementId] = new AchievementState(achivementId, categoryRuleWin, 1);
		}
		
		return offset + 12;
	}

	/**
	 * Categories 0x80010000..0x80010002, one per difficulty, each with threshold 1.
	 */
	private int createStateTournamentClearDifficulty(int offset) {
		//クリア難易度毎を用意
		for (int i = 0; i < NUM_OF_CLEAR_DIFFICULTY; i++) {
			int achivementId = i + offset;
			int categoryClearDifficulty = 0x80010000 | i;		//最上位ビットで単独実績を示し、下位に難易度を入れる
			mState[achivementId] = new AchievementState(achivementId, categoryClearDifficulty, 1);
		}
		
		return offset + NUM_OF_CLEAR_DIFFICULTY;
	}

	/**
	 * The ranking item lands at offset + 3, which equals ACHIEVEMENT_ID_RANKING and the ID that
	 * updateOthersRankingReg checks.
	 */
	private int createStateOthersStandAlone(int offset) {
		int i = offset;

		mState[i] = new AchievementState(i, 0x80020000, 1);		//フィーバー
		i++;
		mState[i] = new AchievementState(i, 0x80030000, 1);		//相殺
		i++;
		mState[i] = new AchievementState(i, 0x80040000, 1);		//全消し
		i++;
		mState[i] = new AchievementState(i, 0x80050000, 1);		//ランキング登録
		
		return offset + NUM_OF_OTHERS_STAND_ALONE;
	}


	//**********************************************************************************************
	//パブリックメソッド
	//**********************************************************************************************
	public boolean isEnptyNextAchievementIdToOpen() {
		// Lets the UI loop until every queued unlock dialog has been shown.
		return mQueueOpenDialog.isEmpty();
	}
	public int getNextAchievementIdToOpen() {
		// poll returns null on an empty queue, and that case is mapped to ACHIEVEMENT_ID_NONE.
		Integer next = mQueueOpenDialog.poll();
		return (next != null) ? next : ACHIEVEMENT_ID_NONE;
	}

	//対戦結果反映
	public void updateAtVsResult(int modeId, int ruleId, int addWinCount) {
		//会員でない場合は、無効
		if (SVar.pRegData.isMember() == false)				return;
		
		
		// Non-members return before this point, leaving the queue and the buffer untouched;
		// members see only the unlocks from this match.
		mQueueOpenDialog.clear();

		// The chain checks use the maxima collected in the buffer over the whole match, not the
		// last move.
		updateChain(mBufferAtVsResult.getChainCountMax(), mBufferAtVsResult.getRemovePuyoCountMax(), mBufferAtVsResult.getColorCountMax(), ruleId);		//連鎖履歴
		updateWin(ruleId, addWinCount);		//勝利
		// Mode 1 is the one that also feeds the tokoton tournament win record.
		if (modeId == 1)				updateTokoTai(addWinCount);		//とことんたいかい
		updateOthersInGame(mBufferAtVsResult.isFever(), mBufferAtVsResult.isSousai(), mBufferAtVsResult.isAllErase(), mBufferAtVsResult.getAddRemovePuyoCount());		//ゲーム中でも判定したいその他

		// Saving happens before the buffer is cleared, so the write includes everything merged for
		// this match.
		save();
		
		//まとめをクリア
		mBufferAtVsResult.clear();
	}
	//対戦結果混ぜ
	public void addToBufferAtVsResult(boolean needClear, int chainCount, int removePuyoCount, int colorCount, boolean isFever, boolean isSousai, boolean isAllErase, int addRemovePuyoCount) {
		//必要なら、まずクリア
		if (needClear)							mBufferAtVsResult.clear();

		// With needClear false, successive calls merge into the same match summary.
		mBufferAtVsResult.add(chainCount, removePuyoCount, colorCount, isFever, isSousai, isAllErase, addRemovePuyoCount);
	}

	//とことん結果反映
	public void updateAtTokoResult(int modeId, int ruleId, int level, int chainCount, int removePuyoCount, int colorCount, boolean isAllErase, int addRemovePuyoCount) {
		// Mode 1 is skipped here to avoid applying the same result twice.
		if (modeId == 1)				return;			//対戦の場合は updateAtVsResult で反映しているので、このメソッドでの処理は不要
		
		mQueueOpenDialog.clear();

		updateChain(chainCount, removePuyoCount, colorCount, ruleId);		//連鎖履歴
		// Mode 2 updates category 11, mode 4 updates category 12 and mode 3 updates category 13;
		// any other mode updates chains and others only.
		switch (modeId) {
		case 2:		updateTokoPuyo(level);		break;
		case 3:		updateTokoFever(level);		break;
		case 4:		updateTokoNazo(level);		break;
		default:		break;
		}
		// Fever and sousai are always false here, so only all clear and the total removed count
		// can unlock.
		updateOthersInGame(false, false, isAllErase, addRemovePuyoCount);		//ゲーム中でも判定したいその他

		save();
	}


	//連鎖の達成状況更新
	private void updateChain(int chainCount, int removePuyoCount, int colorCount, int ruleId) {
		AchievementCounterChain counter = (AchievementCounterChain)mCounters[GROUP_ID_CHAIN];
		// Alias of the shared dialog queue that every category check below appends to.
		Queue<Integer> queue = mQueueOpenDialog;
		int offset = 0;

		//チェインカウンタの更新
		counter.update(chainCount, removePuyoCount, colorCount, ruleId);

		//チェインの最大
		int value = counter.getChainCountMax();
		// updateState returns the start of the next category, so the calls must run in layout
		// order.
		offset = updateState(0, offset, value, queue);

		//１連鎖の最大消去数
		value = counter.getRemovePuyoCountMax();
		offset = updateState(1, offset, value, queue);

		//１連鎖の同時最大色数
		value = counter.getColorCountMax();
		offset = updateState(2, offset, value, queue);
			
		//ルール別の連鎖最大
		if (ruleId == 8) {
			value = counter.getChainCountMaxWater();
			offset = updateState(3, offset, value, queue);
		}else {
			offset += AchievementState.CATEGORY.getNumOfItemsInCategory(3);
			if (ruleId == 5) {
				value = counter.getChainCountMaxRolling();
				offset = updateState(4, offset, value, queue);
			}else {
				offset += AchievementState.CATEGORY.getNumOfItemsInCategory(4);
				if (ruleId == 6) {
					value = counter.getChainCountMaxSearchLight();
					offset = updateState(5, offset, value, queue);
				}else {
					offset += AchievementState.CATEGORY.getNumOfItemsInCategory(5);
					if (ruleId == 11) {
						value = counter.getChainCountMaxBig();
						offset = updateState(6, offset, value, queue);
					}
				}
			}
		}
	}
	private void updateWin(int ruleId, int addWinCount) {
		//勝利なし(敗北)では無効
		if (addWinCount <= 0)				return;

		AchievementCounterWin counter = (AchievementCounterWin)mCounters[GROUP_ID_WIN];
		counter.update(ruleId, addWinCount);
		Queue<Integer> queue = mQueueOpenDialog;

		//１度勝つと達成される
		int achievementId = OFFSET_GROUP_WIN + ruleId;
		if (mState[achievementId].isJustOpened(1))				queue.add(achievementId);

		//トータルの勝利数
		int offset = OFFSET_GROUP_WIN + 12;
		int totalWinCount = counter.getTotalWinCount();
		updateState(7, offset, totalWinCount, queue);
	}


	//大会参加の初期化
	public void initializeTournament(RankingDataKatinuki rankingData) {
		int maxRank = rankingData.getMaxRank();
		int clearCharCount = rankingData.getNumOfClearChar();
		boolean isAllRankS = rankingData.isAllRankS();
		//カウンタの更新
		((AchievementCounterTournament)mCounters[GROUP_ID_TOURNAMENT]).update(-1, maxRank, clearCharCount, isAllRankS);

		// Both the tournament and initialization paths skip the three difficulty items before
		// checking category 8.
		int offset = OFFSET_GROUP_TOURNAMENT + NUM_OF_CLEAR_DIFFICULTY;		//クリア難易度を飛ばす
		//各種の達成をチェック(初期化なのでダイアログは出さず、キューは指定しない)
		offset = updateState(8, offset, maxRank, null);
		updateStateClearCharCount(offset, clearCharCount, isAllRankS, null);

		save();
	}
	//大会参加記録更新
	public void updateTournament(int difficulty, int rank, int clearCharCount, boolean isAllRankS) {
		int offset = OFFSET_GROUP_TOURNAMENT;
		int num = NUM_OF_CLEAR_DIFFICULTY;

		// Clearing first means the UI sees only unlocks from this tournament result.
		mQueueOpenDialog.clear();
		//カウンタの更新
		AchievementCounterTournament counter = ((AchievementCounterTournament)mCounters[GROUP_ID_TOURNAMENT]);
		counter.update(difficulty, rank, clearCharCount, isAllRankS);
		Queue<Integer> queue = mQueueOpenDialog;

		//クリアによる難易度達成チェック
		if ((difficulty == 0)
			|| (difficulty == 1)
			|| (difficulty == 2)) {
			int achievementId = offset + difficulty;
			if (mState[achievementId].isJustOpened(1))				queue.add(achievementId);
		}

		//各種の達成をチェック
		offset += num;		//難易度位置を飛ばす
		// The rank value goes through the same threshold check as counts; the meaning of each
		// threshold comes from category 8's border table.
		offset = updateState(8, offset, rank, queue);
		updateStateClearCharCount(offset, clearCharCount, isAllRankS, queue);
		
		save();
	}


	//とことんたいかい結果更新
	private void updateTokoTai(int winCount) {
		//カウンタの更新
		AchievementCounterTokoton counter = ((AchievementCounterTokoton)mCounters[GROUP_ID_TOKOTON]);
		// The value the counter returns, not the raw argument, is what gets checked against
		// thresholds.
		winCount = counter.updateTokoTaiWinCountMax(winCount);

		int offset = OFFSET_GROUP_TOKOTON;		//とことんの先頭
		updateState(10, offset, winCount, mQueueOpenDialog);
	}

	//とことんぷよ結果更新
	private void updateTokoPuyo(int level) {
		//カウンタの更新
		AchievementCounterTokoton counter = ((AchievementCounterTokoton)mCounters[GROUP_ID_TOKOTON]);
		level = counter.updateTokoPuyoLevelMax(level);

		// Category 11 starts right after category 10 in the tokoton block.
		int offset = OFFSET_GROUP_TOKOTON + AchievementState.CATEGORY.getNumOfItemsInCategory(10);		//とことんたいかいの実績を飛ばす
		updateState(11, offset, level, mQueueOpenDialog);
	}

	//とことんなぞぷよ結果更新
	private void updateTokoNazo(int level) {
		//カウンタの更新
		AchievementCounterTokoton counter = ((AchievementCounterTokoton)mCounters[GROUP_ID_TOKOTON]);
		level = counter.updateTokoNazoLevelMax(level);

		// Category 12 sits after categories 10 and 11.
		int offset = OFFSET_GROUP_TOKOTON + AchievementState.CATEGORY.getNumOfItemsInCategory(10)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(11);		//とことんたいかい、とことんぷよの実績を飛ばす
		updateState(12, offset, level, mQueueOpenDialog);
	}

	//とことんフィーバー結果更新
	private void updateTokoFever(int level) {
		//カウンタの更新
		AchievementCounterTokoton counter = ((AchievementCounterTokoton)mCounters[GROUP_ID_TOKOTON]);
		level = counter.updateTokoFeverLevelMax(level);

		// Category 13 sits after categories 10–12, even though its mode value (3) is lower than
		// nazo's (4).
		int offset = OFFSET_GROUP_TOKOTON + AchievementState.CATEGORY.getNumOfItemsInCategory(10)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(11)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(12);		//とことんたいかい、とことんぷよ、とことんなぞぷよの実績を飛ばす
		updateState(13, offset, level, mQueueOpenDialog);
	}


	//その他ゲーム中チェック
	private void updateOthersInGame(boolean isFever, boolean isSousai, boolean isAllErase, int addRemovePuyoCount) {
		//カウンタの更新
		AchievementCounterOthers counter = ((AchievementCounterOthers)mCounters[GROUP_ID_OTHERS]);
		// The counter is updated even when the flags are false, so the total removed count always
		// accumulates.
		counter.updateInGame(isFever, isSousai, isAllErase, addRemovePuyoCount);
		int achievementId;
		Queue<Integer> queue = mQueueOpenDialog;

		// The stand-alone items run in the order fever, sousai, all clear; each is tested only
		// when its flag is true, so isJustOpened is not called otherwise.
		achievementId = OFFSET_GROUP_OTHERS;		//実績IDの先頭
		//フィーバー
		if ((isFever == true) && (mState[achievementId].isJustOpened(1))) {
			queue.add(achievementId);
		}
		achievementId++;
		//相殺
		if ((isSousai == true) && (mState[achievementId].isJustOpened(1))) {
			queue.add(achievementId);
		}
		achievementId++;
		//ぜんけし
		if ((isAllErase == true) && (mState[achievementId].isJustOpened(1))) {
			queue.add(achievementId);
		}

		//ランキング登録は updateOthersRankingReg で判定する

		
		int offset = (OFFSET_GROUP_OTHERS + NUM_OF_OTHERS_STAND_ALONE)		//その他の単独実績4つを飛ばす
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(14)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(15)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(16);		//その他の実績"開放"を飛ばす
		//トータル消去数
		int value = counter.getTotalRemovePuyoCount();
		// Category 17 is the last block of the ID space.
		updateState(17, offset, value, queue);
	}

	/**
	 * Returns true only when the ranking item opens on this call; save runs only in that case.
	 */
	public boolean updateOthersRankingReg(boolean needClearQueue) {
		//必要ならクリア
		if (needClearQueue)				mQueueOpenDialog.clear();

		//カウンタの更新
		AchievementCounterOthers counter = ((AchievementCounterOthers)mCounters[GROUP_ID_OTHERS]);
		counter.updateIsRankingReg(true);

		//各種の達成をチェック
		int achievementId = OFFSET_GROUP_OTHERS + NUM_OF_OTHERS_STAND_ALONE - 1;		//その他の単独実績4つの最後(ランキング登録)
		if (mState[achievementId].isJustOpened(1)) {
			mQueueOpenDialog.add(achievementId);
			save();
			return true;
		}
		return false;
	}


	//開放個数の反映(初回立ち上げ時)
	public void initializeOthersOpened(int openedRuleCount, int openedCharCount) {
		//期間開放の場合は、開放の実績は不要
		if (mRuleCharOpenType == RULE_CHAR_OPEN_TYPE_TIME)				return;

		// Pack mode reuses updateOthersOpened with no dialog; shop mode below updates its counter
		// directly.
		if (mRuleCharOpenType == RULE_CHAR_OPEN_TYPE_PACK) {
			updateOthersOpened(openedRuleCount, openedCharCount, false);
		}else {
			//カウンタの更新
			AchievementCounterOthers counter = ((AchievementCounterOthers)mCounters[GROUP_ID_OTHERS]);
			counter.updateOpenedCount(openedRuleCount, openedCharCount);

			int offset = (OFFSET_GROUP_OTHERS + NUM_OF_OTHERS_STAND_ALONE);		//その他の単独実績4つを飛ばす
			// Counts below 6 skip category 14 but still advance the offset, so category 15 is
			// found at its fixed position.
			if (6 <= openedRuleCount)
				offset = updateState(14, offset, openedRuleCount, null);
			else
				offset += AchievementState.CATEGORY.getNumOfItemsInCategory(14);

			// Counts below 11 leave category 15 unchecked.
			if (11 <= openedCharCount)
				updateState(15, offset, openedCharCount, null);

			save();
		}
	}

	//その他の開放を反映
	public boolean updateOthersOpened(int openedRuleCount, int openedCharCount, boolean isDialogAcutual) {
		//期間開放の場合は、開放の実績は不要
		if (mRuleCharOpenType == RULE_CHAR_OPEN_TYPE_TIME)									return false;

		//カウンタの更新、そして条件を満たすものは全てフラグを建てる
		AchievementCounterOthers counter = ((AchievementCounterOthers)mCounters[GROUP_ID_OTHERS]);
		// With a null queue, updateState opens states without queueing them; only a real dialog
		// request clears and uses the shared queue.
		Queue<Integer> queue = null;
		if (isDialogAcutual == true) {
			queue = mQueueOpenDialog;
			queue.clear();
		}

		int offset;
		if (mRuleCharOpenType == RULE_CHAR_OPEN_TYPE_PACK) {
			// The pack level is read from global limit data rather than from the arguments, so
			// both count arguments go unused in this mode.
			int openLevel = SVar.pLimitManagementData.getOpenLevel();
			counter.updateOpenLevel(openLevel);
			offset = (OFFSET_GROUP_OTHERS + NUM_OF_OTHERS_STAND_ALONE)		//その他の単独実績4つを飛ばす
					+ AchievementState.CATEGORY.getNumOfItemsInCategory(14)
					+ AchievementState.CATEGORY.getNumOfItemsInCategory(15);		//開放ルール数・開放キャラクター数を飛ばす
			//パック開放レベル更新
			updateState(16, offset, openLevel, queue);
		}else {
			// Each category is checked only when the counter reports its value as updated.
			boolean isRuleUpdated = counter.updateOpenedRuleCount(openedRuleCount);
			boolean isCharUpdated = counter.updateOpenedCharCount(openedCharCount);

			offset = (OFFSET_GROUP_OTHERS + NUM_OF_OTHERS_STAND_ALONE);		//その他の単独実績4つを飛ばす
			// When no rule update happens, the offset still advances past category 14 so category
			// 15 stays aligned.
			if (isRuleUpdated == true)
				offset = updateState(14, offset, openedRuleCount, queue);
			else
				offset += AchievementState.CATEGORY.getNumOfItemsInCategory(14);

			if (isCharUpdated == true)
				updateState(15, offset, openedCharCount, queue);
		}
		// Saves even when nothing opened, because the counter may have changed.
		save();

		//ダイアログを開くことになるかを返す
		return ((queue != null) && (queue.isEmpty() == false));
	}






	//**********************************************************************************************
	//プライベートメソッド
	//**********************************************************************************************
	//汎用
	private int updateState(int category, int offset, int value, Queue<Integer> queue) {
		// Calls isJustOpened on every item of the category, with no early exit, and keeps the last
		// ID that returns true, which is the highest. If a value passes three thresholds at once,
		// only the highest ID is queued, so one dialog appears.
		int tempAchievementId = ACHIEVEMENT_ID_NONE;

		int num = AchievementState.CATEGORY.getNumOfItemsInCategory(category);
		for (int i = 0; i < num; i++) {
			int achievementId = i + offset;
			if (mState[achievementId].isJustOpened(value) == true)		tempAchievementId = achievementId;
		}
		//達成状態があり、キューが指定されている場合は、キューに入れる
		if ((tempAchievementId >= 0) && (queue != null))			queue.add(tempAchievementId);
		
		return (offset + num);		//次のカテゴリのオフセットを返す
	}

	//クリアしたキャラクター数の更新
	private int updateStateClearCharCount(int offset, int value, boolean isAllRankS, Queue<Integer> queue) {
		// The final item of category 9 is the all-rank-S item, which is checked with value 1 when
		// isAllRankS is true; the other items use the clear count.
		int tempAchievementId = ACHIEVEMENT_ID_NONE;

		//最後の１つはオールランクSの実績のため、数を減らす
		int num = AchievementState.CATEGORY.getNumOfItemsInCategory(9) - 1;
		for (int i = 0; i < num; i++) {
			int achievementId = i + offset;
			if (mState[achievementId].isJustOpened(value) == true)		tempAchievementId = achievementId;
		}
		//オールランクSも判断
		if (isAllRankS == true) {
			// This is the ID right after the count items; since it is checked last, it wins over
			// any count item that opened in the same call.
			int achievementId = num + offset;
			if (mState[achievementId].isJustOpened(1) == true)		tempAchievementId = achievementId;
		}
		//達成状態があり、キューが指定されている場合は、キューに入れる
		if ((tempAchievementId >= 0) && (queue != null))			queue.add(tempAchievementId);
			
		// Adding 1 accounts for the all-rank-S item, so the result moves past the whole category.
		return (offset + num + 1);		//次のカテゴリのオフセットを返す
	}


	//ページ総数の取得
	public int getTotalPage(int groupId) {
		// Returns the count computed in the constructor for the default page size.
		return mDefaultNumOfPagesOnGroup[groupId];
	}
	/**
	 * Counts the valid IDs of the group and rounds up. For example, 10 valid items at 4 per page
	 * gives (10 + 3) / 4 = 3 pages, and 0 valid items gives 0.
	 */
	private int getTotalPage(int groupId, int numOfItemsAPage) {
		int totalPage = 0;
		int firstId = OFFSET_A_GROUP[groupId];
		int lastId = firstId + NUM_OF_ACHIEVEMENT_A_GROUP[groupId] - 1;
		int countOnPage = 0;
		for (int achievementId = firstId; achievementId <= lastId; achievementId++) {
			//有効な実績だけ数える
			if (isValid(achievementId) == false)					continue;
			
			countOnPage++;
		}
		//切り上げ
		totalPage = (countOnPage + numOfItemsAPage - 1) / numOfItemsAPage;
		return totalPage;
	}
	//ページの位置移動を計算
	public int getPageId(int groupId, int currentPageId, int add) {
		int targetPageId;
		int totalPage = getTotalPage(groupId);
		// Wraps around in both directions: with 3 pages, page 0 plus -1 becomes -1, then 2. The
		// group must have at least one page for the modulo to work.
		targetPageId = currentPageId + add;
		while (targetPageId < 0)						targetPageId += totalPage;
		return targetPageId % totalPage;
	}
	private int getPageId(int groupId, int currentPageId, int add, int numOfItemsAPage) {
		int targetPageId;
		// Recounts pages for the given item count instead of using the stored default.
		int totalPage = getTotalPage(groupId, numOfItemsAPage);
		targetPageId = currentPageId + add;
		while (targetPageId < 0)						targetPageId += totalPage;
		return targetPageId % totalPage;
	}

	//実績リストの作成
	public ArrayList<Integer> getAchievementList(int groupId, int pageId) {
		// Starts from the precomputed page top and turns each valid ID into the ID itself, the ID
		// with the next flag, or HIDE. It stops once the page is full and otherwise pads with
		// NONE. pageId must be below the group's page count.
		ArrayList<Integer> list = new ArrayList<Integer>(mDefaultNumOfItemsAPage);
		int firstId = OFFSET_A_GROUP[groupId];
		int achievementId = mDefaultAchievementIdOnGroupPageTop[groupId][pageId];		//ページの位置だけは予め計算済
		int lastId = firstId + NUM_OF_ACHIEVEMENT_A_GROUP[groupId] - 1;
		//ページの位置から、指定数分が取れる限り取る
		for (; achievementId <= lastId; achievementId++) {
			//無効な実績は飛ばす
			if (isValid(achievementId) == false)				continue;
			
			// Opened items are shown as is; the first unopened item after an opened one is
			// flagged; everything else stays hidden.
			if (mState[achievementId].isOpened() == true)		list.add(achievementId);
			else if (previousIsOpenedInSameCategory(achievementId) == true)		list.add(achievementId | FLG_NEXT_ON_ACHIEVEMENT_ID);		//フラグ付加
			else														list.add(ACHIEVEMENT_ID_HIDE);
			//指定数集まったら、終わる
			if (mDefaultNumOfItemsAPage <= list.size())			return list;
		}
		//空き枠を埋める
		int items = list.size();
		// Only the last page can come up short, so the list always holds exactly
		// mDefaultNumOfItemsAPage entries.
		for (int i = items; i < mDefaultNumOfItemsAPage; i++) {
			list.add(ACHIEVEMENT_ID_NONE);
		}
			
		return list;
	}
	//実績リストの作成(指定アイテム数"個"で作成)
	private ArrayList<Integer> getAchievementList(int groupId, int pageId, int numOfItemsAPage) {
		// Without a precomputed table, this scans from the group start and counts valid IDs to
		// skip pageId full pages.
		ArrayList<Integer> list = new ArrayList<Integer>(numOfItemsAPage);
		int firstId = OFFSET_A_GROUP[groupId];
		int lastId = firstId + NUM_OF_ACHIEVEMENT_A_GROUP[groupId] - 1;
		int countOnPage = 0;
		int pos = 0;
		//ページの位置から、指定数分が取れる限り取る
		for (int achievementId = firstId; achievementId <= lastId; achievementId++) {
			//無効な実績は飛ばす
			if (isValid(achievementId) == false)					continue;
			
			// Pages are counted only over valid IDs, so they match the layout used by
			// getTotalPage.
			if (pos != pageId) {
				//指定数に達した場合は、次のページへ移動
				countOnPage++;
				if (numOfItemsAPage <= countOnPage) {
					countOnPage = 0;
					pos++;
				}
				//ページ位置に到達するまでは無視
				continue;
			}				
				
			//ここから本命の動作
			if (mState[achievementId].isOpened() == true)		list.add(achievementId);
			else if (previousIsOpenedInSameCategory(achievementId) == true)		list.add(achievementId | FLG_NEXT_ON_ACHIEVEMENT_ID);		//フラグ付加
			else														list.add(ACHIEVEMENT_ID_HIDE);
			//指定数集まったら、終わる
			if (numOfItemsAPage <= list.size())					return list;
		}
		//空き枠を埋める
		int items = list.size();
		for (int i = items; i < numOfItemsAPage; i++) {
			list.add(ACHIEVEMENT_ID_NONE);
		}

		return list;
	}

	//有効な実績IDか(開放条件の種類によって無効な実績を、スキップすることで有効な数のカウントとなる)
	private boolean isValid(int achievementId) {
		// The IDs of categories 14–15 are valid only for shop, category 16 only for pack, and the
		// ranking item only when ranking is enabled. Under the time open type, categories 14–16
		// are all invalid.
		int topAchievementIdOnlyShop = OFFSET_GROUP_OTHERS + NUM_OF_OTHERS_STAND_ALONE;		//その他の単独実績4つの次
		int numOfAchievementOnlyShop = AchievementState.CATEGORY.getNumOfItemsInCategory(14)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(15);		//開放ルール数・開放キャラクター数の総数
		int topAchievementIdOnlyPack = topAchievementIdOnlyShop + numOfAchievementOnlyShop;		//パック開放レベルの先頭
		int numOfAchievementOnlyPack = AchievementState.CATEGORY.getNumOfItemsInCategory(16);		//パック開放レベルの数

		if ((topAchievementIdOnlyShop <= achievementId) && (achievementId < topAchievementIdOnlyShop + numOfAchievementOnlyShop))		return (mRuleCharOpenType == RULE_CHAR_OPEN_TYPE_SHOP);		//ショップのみ有効
		if ((topAchievementIdOnlyPack <= achievementId) && (achievementId < topAchievementIdOnlyPack + numOfAchievementOnlyPack))			return (mRuleCharOpenType == RULE_CHAR_OPEN_TYPE_PACK);		//パックのみ有効
		if (achievementId == ACHIEVEMENT_ID_RANKING)					return mIsValidRanking;		//ランキング登録は、設定によって変わる
		return true;
	}

	//同カテゴリの直前の実績が開放済か
	private boolean previousIsOpenedInSameCategory(int currentAchievementId) {
		// Stand-alone categories have the top bit set, so they are negative ints.
		int currentCategory = mState[currentAchievementId].getCategory();
		if (currentCategory < 0)					return true;		//単独実績は、無条件で教えて問題ない
		// Without this check, ID 0 would read mState[-1].
		if (currentAchievementId == 0)					return true;		//最初のIDの場合も教えて良い
		int previousAchievementId = currentAchievementId - 1;
		int previousCategory = mState[previousAchievementId].getCategory();
		// A category change means this is the category's first item, so there is no predecessor to
		// wait for.
		if (previousCategory != currentCategory)				return true;		//カテゴリの先頭なので、直前の実績は存在しない
		// Reveals an item only once its predecessor in the same category has opened.
		return mState[previousAchievementId].isOpened();
	}

	//トータルの勝利数を取得
	public int getTotalWinCount() {
		AchievementCounterWin counter = (AchievementCounterWin)mCounters[GROUP_ID_WIN];
		return counter.getTotalWinCount();
	}

	//渡したIDと同じカテゴリで"以下"の全IDを返す
	public ArrayList<Integer> getAchievementIdOrLessList(int achievementIdMax) {
		ArrayList<Integer> list = new ArrayList<Integer>(TOTAL_NUM);
		
		// Lists every ID from the top of this ID's category through the ID itself. For a
		// stand-alone item the top is the item itself, so the list holds just that one ID.
		int category = mState[achievementIdMax].getCategory();		//期待の最大実績IDが属するカテゴリを取得する
		int achievementIdTop = getAchievementIdAtTopOfCategory(category);
		//カテゴリの先頭から、期待の最大実績IDまで
		for (int i = achievementIdTop; i <= achievementIdMax; i++) {
			list.add(i);
		}

		return list;
	}


	/**
	 * Sums the IDs used by the ORDER entries before the matching one. For category 7 this is the
	 * item count of categories 0–6 plus 12. A category missing from ORDER yields the sum over the
	 * whole table.
	 */
	public int getAchievementIdAtTopOfCategory(int category) {
		//カテゴリを判定して、合致したらその位置の実績IDを取得
		int achievementId = 0;
		for (int i = 0; i < ORDER.length; i++) {
			if (category == ORDER[i])									break;

			// 1 << 31 is the sign bit, which marks a single-item entry.
			if ((ORDER[i] & (1 << 31)) != 0)				achievementId++;		//単独実績は１件
			else															achievementId += AchievementState.CATEGORY.getNumOfItemsInCategory(ORDER[i]);
		}
		
		return achievementId;
	}

	public int getCategory(int achievementId) {
		return mState[achievementId].getCategory();
	}

	//IDで開放が建っているものすべてを取得
	public ArrayList<Integer> getAchievementIdHasOpenedAll() {
		ArrayList<Integer> list = new ArrayList<Integer>(TOTAL_NUM);
		
		// Scans all IDs in order, so the result is sorted ascending.
		for (int i = 0; i < TOTAL_NUM; i++)					if (mState[i].isOpened())		list.add(i);

		return list;
	}





	//**********************************************************************************************
	//ローカルメソッド（セーブ関連）
	//**********************************************************************************************
	//セーブ
	private void save() {
		// The buffer is sized from the object's own serialized size. If serialization fails,
		// nothing is written and the stored copy stays as it was.
		int size = SSerializeUtility.getSize(this);
		byte[] buff = new byte[size];
		if (SSerializeUtility.serialize(this, buff) == false)			return;
		SVar.ppSram[10].write(0, buff);
	}
	//ロード
	public void load() {
		// Empty or missing data counts as a first run: resetAll runs and an initial save is
		// written.
		byte[] readData = SVar.ppSram[10].read(0);
		if ((readData == null) || (readData.length <= 0)) {
			resetAll();
			save();
		}else {
			SSerializeUtility.deserialize(this, readData);
			checkSaveDataVersion(SVar.pAppInitialData.getSavedataVersion());
		}
	}
	private void resetAll() {
		// Counters are cleared here but the opened flags are not; debugResetAll clears those
		// separately.
		mVersion = SVar.pAppInitialData.getSavedataVersion();		//リセットは、現状最新バージョンにしておく
		for (int i = 0; i < mCounters.length; i++) {
			mCounters[i].clear();
		}
	}


	// / *** オブジェクトはバイト列にシリアライズ可能 *** ///
	@Override
	public void serialize(ExDataOutputStream pOutputStream) throws IOException {
		// The save layout is the version int, then the counter array, then one bit per ID in ID
		// order. Inserting an ID would shift every later bit in existing saves.
		pOutputStream.writeInt(mVersion);
		pOutputStream.writeISerializeObjectArray(mCounters);

		pOutputStream.enterBitStreamMode();
		for (int i = 0; i < mState.length; i++) {
			pOutputStream.writeBit(mState[i].isOpened());
		}
		pOutputStream.exitBitStreamMode();
	}
	// / *** バイト列からオブジェクトを復元可能 *** ///
	@Override
	public void deserialize(ExDataInputStream pInputStream) throws IOException {
		// Must read in exactly the order serialize writes. Counters are read into the existing
		// objects, so the constructor must have filled mCounters.
		mVersion = pInputStream.readInt();
		pInputStream.readISerializeObjectArray(mCounters);
		
		pInputStream.enterBitStreamMode();
		// The opened flags are restored by position, so mState must already be built to the
		// current layout.
		for (int i = 0; i < mState.length; i++) {
			mState[i].setIsOpened(pInputStream.readBit());
		}
		pInputStream.exitBitStreamMode();
	}
	/**
	 * セーブデータのバージョンチェック.
	 * 
	 * @param saveDataVersionOnCurrentApp
	 *          現在APPが持っているバージョン番号
	 */
	@Override
	public void checkSaveDataVersion(int saveDataVersionOnCurrentApp) {
		//現在、バージョンによる変換は無い
	}
	//デバッグ用にString変換
	@Override
	public String toString() {
		// Dumps all counters first and then every state, in ID order.
		StringBuffer sb = new StringBuffer();

		int i;
		for (i = 0; i < mCounters.length; i++) {
			sb.append(mCounters[i].toString());
		}
		sb.append("[達成状況リスト] -------------------------\n");
		for (i = 0; i < mState.length; i++) {
			sb.append(mState[i].toString());
		}

		return sb.toString();
	}



	/**
	 * Queues every ID for display without changing any state or saving.
	 */
	public void debugAllOpen() {
		mQueueOpenDialog.clear();
		for (int i = 0; i < TOTAL_NUM; i++) {
			mQueueOpenDialog.add(i);
		}
	}
	//デバッグ用全リセット
	public void debugResetAll(RankingDataKatinuki rankingData) {
		// After clearing every flag, initializeTournament re-derives the tournament items from the
		// ranking data and saves.
		resetAll();
		for (int i = 0; i < mState.length; i++) {
			mState[i].setIsOpened(false);
		}

		initializeTournament(rankingData);
	}

	//デバッグ用カウント加算
	public void debugRemovePuyoCountUp(int targetCount) {
		AchievementCounterOthers counter = (AchievementCounterOthers)mCounters[GROUP_ID_OTHERS];
		// Adds only the difference needed to reach the target; a target at or below the current
		// count does nothing.
		int addRemovePuyoCount = targetCount - counter.getTotalRemovePuyoCount();
		if (addRemovePuyoCount <= 0)				return;

		counter.updateInGame(false, false, false, addRemovePuyoCount);

		int offset = (OFFSET_GROUP_OTHERS + NUM_OF_OTHERS_STAND_ALONE)		//その他の単独実績4つを飛ばす
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(14)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(15)
				+ AchievementState.CATEGORY.getNumOfItemsInCategory(16);		//その他の実績"開放"を飛ばす
		//トータル消去数
		int currentCount = counter.getTotalRemovePuyoCount();
		// Only category 17 is checked; the stand-alone flags are passed as false.
		updateState(17, offset, currentCount, null);		//デバッグメソッドの為、成立してもダイアログは出さない

		save();
	}
	//デバッグ用カウント加算
	public void debugWinCountUp(int targetCount) {
		AchievementCounterWin counter = (AchievementCounterWin)mCounters[GROUP_ID_WIN];
		// Raises the total only; targets at or below the current total are ignored.
		int addWinCount = targetCount - counter.getTotalWinCount();
		if (addWinCount <= 0)				return;

		// Passes -1 as the ruleId, so no rule-win item is checked, only the total-win category.
		counter.update(-1, addWinCount);

		int offset = OFFSET_GROUP_WIN + 12;
		int totalWinCount = counter.getTotalWinCount();
		updateState(7, offset, totalWinCount, null);		//デバッグメソッドの為、成立してもダイアログは出さない

		save();
	}



	// / * ============================================================================================ * /
	// / * implements 関数
	// / * ============================================================================================ * /
	@Override
	public void ok() {
		// The confirm button dismisses dialog 12 through DialogControl; cancel and other do
		// nothing.
		DialogControl.getInstance().requestdismissDialog(12);
	}
	@Override
	public void cancel() {
	}
	@Override
	public void other() {
	}





	//**********************************************************************************************
	//内部クラス
	//**********************************************************************************************

	/**
	 * 対戦結果まとめ.
	 * 
	 * 
	 */
	private class BufferAtVsResult {
		/**
		 * Merges the per-move results of one match: maxima for the counts, flags that stay true
		 * once set, and a running sum for removed puyo.
		 */
		private int mChainCountMax = 0;
		private int mRemovePuyoCountMax = 0;
		private int mColorCountMax = 0;
		private boolean mIsFever = false;
		private boolean mIsSousai = false;
		private boolean mIsAllErase = false;
		private int mAddRemovePuyoCount = 0;
		

		private int getChainCountMax()			{		return mChainCountMax;		}
		private int getRemovePuyoCountMax()			{		return mRemovePuyoCountMax;		}
		private int getColorCountMax()			{		return mColorCountMax;		}
		private boolean isFever()			{		return mIsFever;		}
		private boolean isSousai()			{		return mIsSousai;		}
		private boolean isAllErase()			{		return mIsAllErase;		}
		private int getAddRemovePuyoCount()			{		return mAddRemovePuyoCount;		}
		

		/**
		 * Resets everything to zero or false so the next match starts from an empty summary.
		 */
		private void clear() {
			mChainCountMax = 0;
			mRemovePuyoCountMax = 0;
			mColorCountMax = 0;
			mIsFever = false;
			mIsSousai = false;
			mIsAllErase = false;
			mAddRemovePuyoCount = 0;
		}
		private void add(int chainCount, int removePuyoCount, int colorCount, boolean isFever, boolean isSousai, boolean isAllErase, int addRemovePuyoCount) {
			//最大を比較して上書き
			if (mChainCountMax < chainCount)				mChainCountMax = chainCount;
			if (mRemovePuyoCountMax < removePuyoCount)				mRemovePuyoCountMax = removePuyoCount;
			if (mColorCountMax < colorCount)				mColorCountMax = colorCount;

			//１度でも満たせば上書き(true状態を常にキープしていく)
			if (isFever == true)				mIsFever = isFever;
			if (isSousai == true)				mIsSousai = isSousai;
			if (isAllErase == true)				mIsAllErase = isAllErase;

			// Sums across moves, and updateAtVsResult adds the total to the lifetime removed
			// count.
			mAddRemovePuyoCount += addRemovePuyoCount;
		}
	}
}
