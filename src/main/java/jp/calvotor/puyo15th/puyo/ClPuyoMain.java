/*
 * Runs a two-slot puyo match one frame at a time, using state held here and in SVar. initGame
 * resets the shared flags, seeds SPuyoRandom and prepares each enabled player; startGame then
 * moves those fields to state 2, and mainExe is called every frame. On each frame mainExe steps
 * each enabled field's own state machine through fieldExe, or, while bFireEndWait is set, only
 * rechecks the previous frame's attacks. It then runs the task managers and the per-field display
 * work. Once each enabled field reaches state 9 or 17, mainExe returns PUYO_MAIN_EXE_CONCLUSION
 * once, waits out the voices and then returns PUYO_MAIN_EXE_END.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ClPuyoMain
{
	public static final int MAIN_STATE_EXE_RUNNING = 0;
	public static final int MAIN_STATE_WAIT_VOICE = 1;
	public static final int MAIN_STATE_END = 2;
	/**
	 * Chooses the branch mainExe runs. initGame sets MAIN_STATE_EXE_RUNNING; the frame on which
	 * each enabled field is in state 9 or 17 moves it to MAIN_STATE_WAIT_VOICE; that branch later
	 * moves it to MAIN_STATE_END, which nothing but initGame leaves.
	 */
	public int iMainState;

	/**
	 * Codes returned by mainExe. NONE is returned on ordinary frames, CONCLUSION only on the
	 * single frame the main state leaves MAIN_STATE_EXE_RUNNING, and END from the frame it reaches
	 * MAIN_STATE_END onward.
	 */
	public static final int PUYO_MAIN_EXE_NONE = 0; 
/** 終了 */
	public static final int PUYO_MAIN_EXE_CONCLUSION = 1; 
	public static final int PUYO_MAIN_EXE_END = 2; 

/** 実行モードフラグ */
	private int iExeModeFlg;

//フレームカウンタは起動時にクリアする
	public int iGameFrame;

//ゲーム用乱数シード
	public int iRandomSeed;
	/**
	 * Bound passed to SPuyoRandom.get each time a seed is drawn, both for the seed handed to
	 * initPlayerData and for each player's think seed.
	 */
	private static final int RANDOM_SEED_MAX = 0xFFFF;
	
	public int iGameCount;

//終了までの内部ループカウント
	public int iMainLoopCount;

	/**
	 * Integer.MAX_VALUE leaves iYokokuOjaMax in effect without a cap. initGame restores it on
	 * every start, and only rule 7 lowers it to 4320.
	 */
	private static final int YOKOKU_OJA_MAX_DEFAULT = Integer.MAX_VALUE;
	public int iYokokuOjaMax;

//予約爆弾管理
	public int[] piWorkBomb = new int[6];

/** 勝者 */
	public int iWinner;

//ゲーム時間経過バッファ
	public int iPlayTime;

//ピンチフラグ．trueがピンチ
	public boolean bPinchModeFlg, bPinchModeFlg2;

//同時に火を放った時終了処理を待たせる
	public boolean bFireEndWait; 

//負けた場合の列ごとの落下開始タイミング
	private static final int[] piFALL_TABLE=
	{2, 3, 0, 5, 1, 4};

//汎用のワーク
	private static final int WORK_SIZE = 8;
	public int[] piWork = new int[WORK_SIZE];

/** お宝開封フラグ */
	public boolean bIsTreasureOpen;

	/**
	 * iExeModeFlg is a bit set. This method ORs flag in and deleteExeModeFlg masks it out with
	 * ~flag. checkExeModeFlg is true when any bit of flag is set, so passing several bits tests
	 * for any of them, not all. initGame resets the set to 6, that is bits 2 and 4.
	 */
	public void addExeModeFlg(int flag)
	{
		iExeModeFlg|=(flag);
		return;
	}
	
	public void deleteExeModeFlg(int flag)
	{
		iExeModeFlg&=(int)(~flag);
		return;
	}
	
	public boolean checkExeModeFlg(int flag)
	{
		return((iExeModeFlg & flag)!=0x00)? true : false;
	}	

/**
 	各ゲーム共通の初期化を行います。
	各プレイヤーの初期化を行います。
 @param					int seed					: IN  : 乱数の種
 */
	public void initGame(int seed)
	{
		// Resets the main loop and the shared flags before any player is touched. The task
		// managers of both slots are reset even when a slot is disabled.
		changeMainState(MAIN_STATE_EXE_RUNNING);
		iMainLoopCount = 0;
		iExeModeFlg = 6;
		iWinner=0x00;
		iGameFrame=0;
		iPlayTime=0;
		bPinchModeFlg=false;
		bPinchModeFlg2=false;
		
//各プレイヤーの制御を初期化する	
		for (int i = 0; i < 2; i++)
		{
			SVar.ppSimpleTaskManager[i].initialize();
		}
		bFireEndWait=false;

//Random の種を設定
		iRandomSeed = seed; 
		// Every random draw below depends on this seed and on call order: first the player seed,
		// then one think seed per enabled player in id order, then the bomb shuffle for rule 4.
		// Reordering these steps changes every value produced for the same seed.
		SPuyoRandom.init(iRandomSeed);

//色テーブルの初期化
		int mode=SVar.pGameWork.getIMode();
		int rule=SVar.pGameWork.getIRule();
		// Color table 1 is used only for modes 0, 1 and 5 combined with rules 0 or 1. For example,
		// mode 5 with rule 2 takes table 0.
		if (((mode==0)
		||(mode==1)
		||(mode==5))
		&&((rule==0)
		||(rule==1)))
		{
			PuyoTsumo.initColorTable(1);
		}
		else
		{
			PuyoTsumo.initColorTable(0);
		}

//プレイヤーにわたす乱数シードの決定
		int seed_for_cpu;
		// The single value drawn here is passed to both players, so both receive the same
		// iRandomSeed. Each player still gets its own think seed, drawn inside initPlayerData.
		seed_for_cpu=(int)SPuyoRandom.get(RANDOM_SEED_MAX);

		iYokokuOjaMax = YOKOKU_OJA_MAX_DEFAULT;

//各プレイヤーを初期化します
		for (int i = 0; i < 2; i++)
		{
			if (SVar.pGameWork.getIsEnablePlayer(i) != true)
			{
				continue;
			}
			
			// Slot 1 is always set up as CPU and slot 0 never is.
			initPlayerData(
				i, seed_for_cpu, (i == 1), 
				mode, rule);
		}

		switch (SVar.pGameWork.getIRule())
		{
//爆弾の配置順をランダムに決める
			case 4:
				int i, j, k, f;
				int piTable[] = new int[6];
				// Under rule 4, piWorkBomb becomes a shuffle of 0..5. Each pass takes the entry at
				// index f from the k remaining ones and shifts the rest down to close the gap. For
				// example, draws of 3 then 0 turn [0,1,2,3,4,5] into [0,1,2,4,5] and then
				// [1,2,4,5], so the result starts 3, 0. This holds only while SPuyoRandom.get(k)
				// returns a value below k.
				for (i = 0; i < 6; i++)
				{
					piTable[i] = i;
				}
				k = 6;
				for (i = 0; i < 6; i++)
				{
					f = SPuyoRandom.get(k);
					piWorkBomb[i] = piTable[f];
					for (j = f; j < 5; j++)
					{
						piTable[j] = piTable[j + 1];
					}
					k--;
				}

			break;
//予告おじゃまの上限を設定
			case 7:
				iYokokuOjaMax = 4320;
			break;
				
			case 10:
				SVar.pClPuyoTaskMode.init();
			break;
		}
	}

/**
 	プレイヤーごとの初期化を行います。
 @param					int id						: IN  : 0/1プレイヤーの指定 
 @param					int iRandomSeed				: IN  : 乱数の種。
 @param					boolean cpu_flg				: IN  : CPUフラグ
 @param					int game_mode				: IN  : モード
 @param					int game_rule				: IN  : ルール
  */
	private void initPlayerData(
		int id, int iRandomSeed, boolean cpu_flg, int game_mode, int game_rule)
	{
//プレイヤーデータの初期化
		PlayerData pPd = SVar.pPlayerData[id];
		// Setup order per player: one SPuyoRandom draw goes to the think seed, and the
		// rule-specific playerDataInit runs before the think, field and next-piece setup. The
		// score is set last, after puyoThinkStart.
		pPd.initialize();
		pPd.iId = id;

		pPd.iRandomSeed = iRandomSeed;

//思考用の乱数
		pPd.iRandomSeedThink = SPuyoRandom.get(RANDOM_SEED_MAX);
		
//キャラクタの設定
		pPd.iCharacterId = SVar.pGameWork.getISelectedCharacterId(id);

	//CPUフラグの設定
		pPd.bThinkFlg = cpu_flg;

		if ((game_mode == 0) && !cpu_flg && (SVar.pOptionData.get(3) == 0) && (game_rule != 7))
		{
			pPd.addExeFlg(64);
		}
		pPd.pChainWork.thinkRensaInit();

//おじゃま初期化
		pPd.pPuyoOjama.iFallOjaMax = 30;
			
  	//ルール別の初期化
		pPd.playerDataInit(game_mode, game_rule);

//思考も初期化します
 		if (pPd.bThinkFlg)
 		{
  			pPd.pThinkWork.puyoThinkInit(
  				game_mode, game_rule, pPd.iCpuLevel, pPd.getCpuType(), pPd.iCharacterId, 
  				(pPd.checkRuleFlg(4096)) ? true : false, 
  				pPd.pPuyoRule, pPd.pWaterRuleData.iHeight, pPd.iId);
 		}
  		pPd.pPuyoFieldManager.initField();
  		pPd.pKumiPuyoManager.initNextPuyo();
//ネクストぷよのアニメーション初期化
  		SVar.pGRGame3dPuyo.initializeNextPuyoAnimationData(pPd.iId, 
			pPd.pKumiPuyoManager.ppKumiPuyo, pPd.checkRuleFlgIsClassic(), true);
		// Fever data is prepared only when rule flag 64 is clear. A gauge that starts full
		// (iGaugeStart equal to iGaugeMax) marks the player as having already entered fever.
		if (pPd.checkRuleFlg(64) == false)//フィーバー用変数設定
		{
			if (pPd.pFeverRuleData.iGaugeStart == pPd.pFeverRuleData.iGaugeMax)
			{
				pPd.pFeverRuleData.bEnter = true;
			}
	     	pPd.pFeverRuleData.pBgData.initBg();
			pPd.pFeverRuleData.startGauge();
		}
 		// Called for every player, including those whose bThinkFlg is false.
 		pPd.pThinkWork.puyoThinkStart(1);
		pPd.pPuyoScore.setScore(0, true);//ThinkTaskの後でよばれます
	}

/**
   2Pデータの初期化を行います
  */
	public void initVsPlayer()
	{
		// Re-creates only slot 1, as a CPU with a fresh seed taken from the running SPuyoRandom
		// sequence. Slot 0 and the main state are left untouched; only iWinner is cleared again.
		iWinner=0x00;
		int iRandomSeed = (int)SPuyoRandom.get(RANDOM_SEED_MAX);
		int iMode=SVar.pGameWork.getIMode();
		int iRule=SVar.pGameWork.getIRule();

		initPlayerData(1, iRandomSeed, true, iMode, iRule);

		if (iRule == 2)
		{//２Ｐのフィーバーゲージ状態を設定
			SVar.pGRGame3dPuyo.changeFeverGaugeState(1, false, SVar.pPlayerData[1].pFeverRuleData.iGaugeStart);
		}
	}

	private void changeMainState(int nextState)
	{
		iMainState = nextState;
	}

/**
	ClPuyoMainの本体のループ制御を行います。
 @return				<b>int</b>
	PUYO_MAIN_EXE_NONE
	PUYO_MAIN_EXE_CONCLUSION
	PUYO_MAIN_EXE_END<br>
 */
	public int mainExe()
	{
		// Called once per frame. iGameFrame counts every call, including calls after the game has
		// ended, and retCode stays PUYO_MAIN_EXE_NONE unless a state change below sets it.
		int retCode = 0;
//フレームカウントの確定
		iGameFrame++;
		switch (iMainState)
		{
			case MAIN_STATE_EXE_RUNNING:
				if (SVar.pGameWork.getIRule() == 10)
				{
					SVar.pClPuyoTaskMode.exec();
				}
//前フレームによる、フィールド終了チェックを行う
				int p;
				// While bFireEndWait is set, no fieldExe runs. Each enabled player's
				// previous-frame attack is rechecked instead, and the flag is set again if
				// checkPrevFire still reports one, so the fields stay held until no player does.
				if (bFireEndWait == true)
				{
					bFireEndWait = false;
					for (p = 0; p < 2; p++)
					{
						if (SVar.pGameWork.getIsEnablePlayer(p) != true)
						{
							continue;
						}
						chkPrevFire(p);
					}
				}
				else
				{
//状態を確認し今のフィールドの状態を更新します．状態に対しての処理をします．
					for (p = 0; p < 2; p++)
					{
						if (SVar.pGameWork.getIsEnablePlayer(p) != true)
						{
							continue;
						}
						fieldExe(p);
					}
				}

//サウンドもここでコールする。
				SVar.pSound.bgmChangeExe();

				// The task managers and cut-in checks run for both slots, enabled or not.
				for (p = 0; p < 2; p++)
				{
					SVar.ppSimpleTaskManager[p].executeAllTask();
					SVar.ppGRGame3dChara[p].checkFinishCutIn();
				}

			for (p = 0; p < 2; p++)
			{
				if (SVar.pGameWork.getIsEnablePlayer(p) != true)
				{
					continue;
				}
				fieldDrawInit(p);
			}
		
			// Any enabled field whose state is neither 9 nor 17 returns NONE here. With no enabled
			// players the loop passes and the game concludes at once.
			for (p = 0; p < 2; p++)
			{
				if (SVar.pGameWork.getIsEnablePlayer(p) != true)
				{
					continue;
				}
				PlayerData pPd;
				pPd = SVar.pPlayerData[p];
				int state = pPd.pPuyoFieldManager.pFieldManage.getPLDT_STState();
				if ((state == 9)
					|| (state == 17))
				{//終了状態なので次のプレイヤーへ
				}
				else
				{
					return retCode;
				}
			}
//全フィールドが終了したらボイス待ちへ
				iMainLoopCount = 30;
				// Sets a fixed 30-frame pause in MAIN_STATE_WAIT_VOICE before voices matter.
				changeMainState(MAIN_STATE_WAIT_VOICE);
				retCode = PUYO_MAIN_EXE_CONCLUSION;
				break;
				
			case MAIN_STATE_WAIT_VOICE:
				boolean isVoiceRun = false;
				for (p = 0; p < 2; p++)
				{
					if (SVar.pGameWork.getIsEnablePlayer(p) != true)
					{
						continue;
					}
					if (SVar.pSound.getIsPlaingVoice(p) == true)
					{
						isVoiceRun = true;
					}
				}
	
				// The voice result is used only after the countdown. With 30 set, 30 frames return
				// NONE by decrementing; from the 31st frame END is returned as soon as no enabled
				// player's voice is playing.
				if (iMainLoopCount > 0)
				{
					iMainLoopCount--;
					break;
				}
				if (isVoiceRun == false)
				{
					retCode = PUYO_MAIN_EXE_END;
					changeMainState(MAIN_STATE_END);
				}
			break;

			// Stays here, returning END on each call until initGame resets the state.
			case MAIN_STATE_END:
				retCode = PUYO_MAIN_EXE_END;
			break;
		}
		return retCode;
	}

	/**
	 * A separate per-frame entry that runs exeWater for each enabled field; mainExe does not call
	 * it.
	 */
	public void mainExeWater()
	{
		for (int i = 0; i < 2; i++)
		{
			if (SVar.pGameWork.getIsEnablePlayer(i) != true)
			{
				continue;
			}
	 		SVar.pPlayerData[i].pPuyoFieldManager.exeWater();
	 	}
	}


	private void fieldDrawInit(int playerId)
	{
		PlayerData pPd;
		pPd = SVar.pPlayerData[playerId];

//火の処理
		fireExe(pPd);

//フィーバーゲージ用処理
		if (pPd.checkRuleFlg(64) == false)
		{
			// With fever data, the gauge and time effects run and the timer is refreshed each
			// frame. Without it (rule flag 64 set), the timer is refreshed only while display
			// state 2 is set, and then with the last argument true.
			pPd.feverGaugeAddEffExe();
			pPd.feverTimeAddEffExe();
			SVar.pGRGame3dPuyo.updateFeverTimer(playerId, pPd.iTimer, false);
		}
		else if (pPd.pPuyoFieldManager.checkFD_DRAW_STDispState(2))
		{
			SVar.pGRGame3dPuyo.updateFeverTimer(playerId, pPd.iTimer, true);
		}

//フィールドタスクを呼び出します
		pPd.pPuyoFieldManager.execAllPuyoTask();

//フィールドの高さを調査します
		if (SVar.pGameWork.getIRule() == 8)
		{
			// Rule 8 is checked first and uses the water height routine. Otherwise classic rule
			// flags select the classic routine, and all remaining cases use the normal one.
			pPd.pPuyoFieldManager.calcFieldHeightWater();
		}
		else if (pPd.checkRuleFlgIsClassic())
		{
			pPd.pPuyoFieldManager.calcFieldHeightClassic();
		}
		else
		{
			pPd.pPuyoFieldManager.calcFieldHeight();
		}

//組ぷよの表示位置を更新
		if (pPd.pKumiPuyoManager.bIsVisible)
		{
			SVar.pGRGame3dPuyo.ppXGRGame3dPuyoFieldPuyo[playerId].moveDrawPosKumiPuyo(
				pPd.pKumiPuyoManager.iAngleRad4096, pPd.checkRuleFlgIsClassic());
		}

		if (SVar.pGameWork.getIRule() == 8)
		{
			pPd.pWaterEffectManager.createWaterEffExe();
		}
	}


	/**
	 * Runs the given player's ppFire[0] and ppFire[1], skipping any index whose player slot is
	 * disabled.
	 */
	private void fireExe(PlayerData pPd)
	{

//火攻撃作成
		for (int i = 0; i < 2; i++)
		{
			if (SVar.pGameWork.getIsEnablePlayer(i) != true)
			{
				continue;
			}
			pPd.ppFire[i].fireExeSub();
		}
	}

	/**
	 * mainExe does not read this return value; only the bFireEndWait side effect matters there.
	 */
	private boolean chkPrevFire(int playerId)
	{
//前フレームの攻撃をチェック
		if (SVar.pPlayerData[playerId].checkPrevFire())
		{
			bFireEndWait = true;//次に伸ばして待つ
			return(true);
		}
		return(false);
	}

	/**
	 * Ids of 2 or more count as lost. Otherwise the answer is field flag 4, the same flag that
	 * chkWin and chkEndGame test.
	 */
	public boolean chkLose(int playerId)
	{
		if (playerId >= 2)
		{
			return(true);
		}
		return(SVar.pPlayerData[playerId].pPuyoFieldManager.checkPD_STFieldState(4));
	}

	/**
	 * The checks run in order. Player 0 in modes 1 to 4 never wins here, and a player carrying
	 * flag 4 never wins. Field state 9, or a cleared nazo under rule 10, wins. Otherwise the
	 * result is whether the opponent carries flag 4 (isSingle true) or flag 8 (isSingle false).
	 */
	public boolean chkWin(PlayerData pPd, boolean isSingle)
	{
		int mode = SVar.pGameWork.getIMode();
		int rule = SVar.pGameWork.getIRule();
		if ((mode == 1
			|| mode == 2
			|| mode == 3
			|| mode == 4)
		&& pPd.iId == 0)
		{
			return(false);
		}
		if (pPd.pPuyoFieldManager.checkPD_STFieldState(4))
		{
			return(false);
		}
		if (pPd.pPuyoFieldManager.getState() == 9)
		{
			return(true);
		}
		if ((rule == 10) 
		&&pPd.pNazoRuleData.checkIsClear())
		{
			return(true);
		}
		PlayerData pPd2;
		pPd2 = SVar.pPlayerData[SPuyoUtility.sGetOppositePlayerId(pPd.iId)];
		int chk;
		chk = 4;
		if (isSingle == false)
		{
			chk = 8;
		}
		return(pPd2.pPuyoFieldManager.checkPD_STFieldState(chk));
	}

	/**
	 * Returns a bit mask of winners, or 0 when nobody has lost. Modes 2 to 4 look only at player 0
	 * and return 1 when it has flag 4. In other modes, the first player found with flag 4 gives 1
	 * shifted by the id from sGetOppositePlayerId. Player 0 is checked first, so if both players
	 * carry the flag, player 0's result is the one returned.
	 */
	public int chkEndGame()
	{
		int mode=SVar.pGameWork.getIMode();
		if ((mode == 2) || (mode == 3)|| mode == 4)
		{
			if (SVar.pPlayerData[0].pPuyoFieldManager.checkPD_STFieldState(4) == true)
			{
				return(1);
			}
			return(0);
		}
		//最後まで残った人の勝ちに
		for (int i = 0; i < 2; i++)
		{
			if (SVar.pPlayerData[i].pPuyoFieldManager.checkPD_STFieldState(4) == true)
			{
				return(1 << SPuyoUtility.sGetOppositePlayerId(i));
			}
		}
		return(0);
	}


	/**
	 * True when each enabled player without flag 4 has a field state within sttMin..sttMax
	 * inclusive. Players with flag 4 are ignored, and when none remain to check the result is
	 * true.
	 */
	public boolean chkAllPlayerState(int sttMin, int sttMax)
	{
		int p;
		for (p = 0; p < 2; p++)
		{
			if (SVar.pGameWork.getIsEnablePlayer(p) != true)
			{
				continue;
			}
			if (SVar.pPlayerData[p].pPuyoFieldManager.checkPD_STFieldState(4))
			{
				continue;
			}
			int iStateCurrent;
			iStateCurrent = SVar.pPlayerData[p].pPuyoFieldManager.getState();
			if ((iStateCurrent < sttMin) || (sttMax < iStateCurrent))
			{
				return(false);
			}
		}
		return(true);
	}

/**
	各プレイヤーのフィールドを処理します。
 @param					int playerId				: IN  : プレイヤーID
 */
	private void fieldExe(int playerId)
	{
	
		// One player's per-frame state machine, keyed by the PLDT state of pFieldManage. State 2
		// is set from outside by startGame; state 1 and unlisted states do nothing here.
		PlayerData pPd;
		pPd = SVar.pPlayerData[playerId];
		
		FieldManagement pFd;
		pFd = pPd.pPuyoFieldManager.pFieldManage;

		// From state 4 on, the frame and timer are saved before iFrame advances. iFrame stops at
		// Integer.MAX_VALUE instead of wrapping to a negative value.
		if (pFd.getPLDT_STState() >= 4)
		{//ゲーム開始後はフレームを進める
			pPd.iFrameBackUp=pPd.iFrame;
			pPd.iTimerBackUp=pPd.iTimer;
			if (pPd.iFrame < Integer.MAX_VALUE)
			{
				pPd.iFrame++;
			}
		}
		// Thinking runs on every frame, in every state, before the state switch.
		pPd.pThinkWork.puyoThinkExec();

		switch (pFd.getPLDT_STState())
		{
		case 0:
			fieldExeInit(pPd);
			pFd.changePLDT_STState(1, playerId);
		break;
		case 2:
			fieldExeStart(pPd);
			pFd.iWinWait = 0;
			pFd.changePLDT_STState(4, playerId);
		break;
		case 4:
			fieldExeGame(pPd, pFd);
		break;                  
		case 5:
			fieldExeWin(pPd, pFd);
		break;
		// Entered from fieldExeWin. It waits while any enabled player carrying flag 4 has not yet
		// reached state 17, then starts a 30-frame count in state 7.
		case 6:
			{
				boolean bLoseEdNowChk;
				bLoseEdNowChk = false;
				for (int p = 0; p < 2; p++)
				{
					PlayerData pPdSub;
					pPdSub = SVar.pPlayerData[p];
					if (SVar.pGameWork.getIsEnablePlayer(p) != true)
					{
						continue;
					}
					if (pPdSub.pPuyoFieldManager.checkPD_STFieldState(4) != true)
					{
						continue;
					}
					if (pPdSub.pPuyoFieldManager.pFieldManage.getPLDT_STState() == 17)
					{
						continue;
					}
					bLoseEdNowChk = true;
					break;
				}
				if (bLoseEdNowChk == false)
				{
					pFd.iLoopCount = 30;
					pFd.changePLDT_STState(7, pPd.iId);
				}
			}
		break;
		// Counts iLoopCount down to 0. It then also waits until no voice is playing for any player
		// carrying flag 4 (both slots are checked, enabled or not) before playing voice 15 and
		// moving to state 9.
		case 7:
			{
				boolean isVoiceSave=true;
				for (int p = 0; p < 2; p++)
				{
					PlayerData pPdSub;
					pPdSub = SVar.pPlayerData[p];
					if (pPdSub.pPuyoFieldManager.checkPD_STFieldState(4))
					{
						if (SVar.pSound.getIsPlaingVoice(p) == true)
						{
							isVoiceSave = false;
						}
					}
				}
				if (pFd.iLoopCount > 0)
				{
					pFd.iLoopCount--;
				}
				if ((isVoiceSave == true)
				&& (pFd.iLoopCount == 0))
				{
					SVar.pSound.playGameVoice(pPd.iId, 15);
					pFd.changePLDT_STState(9, pPd.iId);
				}
			}
		break;

		// Post-decrement: starting from 30, the test sees 30 down to 0, so the switch to state 7
		// comes on the 31st frame, after which 30 is set again.
		case 8:
			if (pFd.iLoopCount-- <= 0)
			{
				pFd.iLoopCount = 30;
				pFd.changePLDT_STState(7, playerId);
			}
		break;
			
		case 10:
			fieldExePuyoLose(pPd, pFd);
		break;

		// Pre-increment from the 0 left by fieldExePuyoLose or by state 14. The count passes 30 on
		// the 31st frame, which moves the player to state 17.
		case 13:
			if (++pFd.iLoopCount > 30) {
				pFd.changePLDT_STState(17, pPd.iId);
			}
		break;
		// Starting from 30, the count reaches 0 on the 30th frame. The lose voice and text then
		// appear, and state 13 counts up from 0.
		case 14:
			if (--pFd.iLoopCount <= 0)
			{
				SVar.pSound.playGameVoice(pPd.iId, 16);
				SVar.pGRGame3dPuyo.createLoseFontOfConclusion(pPd.iId);
				pFd.changePLDT_STState(13, pPd.iId);
			}
		break;
		default:
		break;
		}
	}

	/**
	 * Refreshes the ojama marks, both data and display, only when either waiting slot holds ojama.
	 */
	private void fieldExeInit(PlayerData pPd)
	{
//待機おじゃまがあれば表示を更新
		if ((pPd.pPuyoOjama.piWaitOja[0] > 0) || (pPd.pPuyoOjama.piWaitOja[1] > 0))
		{
			pPd.pPuyoOjama.ojaMarkUpdate();
			SVar.pGRGame3dPuyo.ojaMarkUpdate(pPd.iId);
		}
	}

	/**
	 * Rule 3 starts the field in FD state 29. Other rules start in 0, or in 6 when ojama is
	 * waiting in slot 0 and the player has not entered fever.
	 */
	private void fieldExeStart(PlayerData pPd)
	{

		if (SVar.pGameWork.getIRule() == 3)
		{
			pPd.pPuyoFieldManager.changeFD_ST(29);
		}
		else
		{
			pPd.pPuyoFieldManager.changeFD_ST(0);
			if ((pPd.pPuyoOjama.piWaitOja[0] > 0) && (pPd.pFeverRuleData.bEnter == false))
			{
					pPd.pPuyoFieldManager.changeFD_ST(6);
			}
		}
	}

	private void fieldExeGame(PlayerData pPd, FieldManagement pFd)
	{
		if (chkWin(pPd, true))
		{
			pPd.pPuyoFieldManager.addPD_STFieldState(1);
		}
		// Once chkWin has set flag 1, the player waits on iWinWait, which state 2 reset to 0. On
		// the third frame with the flag, the count exceeds 2: the opponent loses flag 1, gains
		// flag 4, and is forced to FD state 34 unless it is already in 35. Only when this player's
		// own FD state is at most 9, or 25 to 27, does it switch to FD 37 and state 5, returning
		// before the field runs. Otherwise this repeats each frame.
		if (pPd.pPuyoFieldManager.checkPD_STFieldState(1))
		{
			pFd.iWinWait++;
			if (pFd.iWinWait > 2)
			{
				int iOppositePlayerId;
				iOppositePlayerId = SPuyoUtility.sGetOppositePlayerId(pPd.iId);
				// With no enabled opponent the method returns here, so ClPuyoField.execute is not
				// reached on that frame.
				if (SVar.pGameWork.getIsEnablePlayer(iOppositePlayerId) != true)
				{//相手のプレイヤーがいない
					return;
				}
				PlayerData pPd2;
				pPd2 = SVar.pPlayerData[iOppositePlayerId];
				pPd2.pPuyoFieldManager.subPD_STFieldState(1);
				pPd2.pPuyoFieldManager.addPD_STFieldState(4);

				if (pPd2.pPuyoFieldManager.getState() != 35)
				{
					pPd2.pPuyoFieldManager.changeFD_ST(34);
				}
				int fd_st;
				fd_st = pPd.pPuyoFieldManager.getState();
				if (
				(fd_st <= 9) || (fd_st == 25) 
				||
				(fd_st == 26) || (fd_st == 27)
				)
				{
					pPd.pPuyoFieldManager.changeFD_ST(37);
					pFd.iLoopCount = 0;
					pFd.changePLDT_STState(5, pPd.iId);
					return;
				}
			}
		}
		// A false result keeps the field running and decays the shakes; a true result leads into
		// the losing sequence.
		if (!ClPuyoField.execute(pPd))
		{
			// Indices 1 to 6 shake single columns, index 7 moves the field display on X, and index
			// 0 rotates it. Each active shake sets its offset to sine times power, shifted left 5
			// then right 8, multiplies the power by 9025/10000, and advances the angle by 512. For
			// example, power 100 becomes 90, then 81. Any power of 8 or less is cut to 0, and the
			// next frame then zeroes the angle and offset.
			for (int i = 1; i < 7; i++)
			{
				if (pPd.pPuyoFieldManager.piShakePow[i] != 0)//揺れる
				{
					pPd.pPuyoFieldManager.piShakeAdj[i] = ((SinTable.sGetSinRad4096((int)pPd.pPuyoFieldManager.piShakeAng[i]) * pPd.pPuyoFieldManager.piShakePow[i]) << 5) >> 8;
					pPd.pPuyoFieldManager.piShakePow[i] = pPd.pPuyoFieldManager.piShakePow[i] * 95 * 95 / 10000;
					if (pPd.pPuyoFieldManager.piShakePow[i] <= 8)
					{
						pPd.pPuyoFieldManager.piShakePow[i] = 0;
					}
					pPd.pPuyoFieldManager.piShakeAng[i] += 512;
				}
				else
				{
					pPd.pPuyoFieldManager.piShakeAng[i] = 0;
					pPd.pPuyoFieldManager.piShakeAdj[i] = 0;
				}
			}
			if (pPd.pPuyoFieldManager.piShakePow[7]!=0)
			{
				pPd.pPuyoFieldManager.iDispAdjX = ((SinTable.sGetSinRad4096((int)pPd.pPuyoFieldManager.piShakeAng[7]) * pPd.pPuyoFieldManager.piShakePow[7]) << 5) >> 8;
				pPd.pPuyoFieldManager.piShakePow[7] = pPd.pPuyoFieldManager.piShakePow[7] * 95 * 95 / 10000;
				if (pPd.pPuyoFieldManager.piShakePow[7] <= 8)
				{
					pPd.pPuyoFieldManager.piShakePow[7] = 0;
				}
				pPd.pPuyoFieldManager.piShakeAng[7] += 512;
			}
			else
			{
				pPd.pPuyoFieldManager.iDispAdjX = 0;
				pPd.pPuyoFieldManager.piShakeAng[7] = 0;
			}

			// The rotation shake is skipped entirely while display state 8 is set, which leaves
			// the current angle alone. It uses sine times power shifted right by 12, and it stops
			// once the power is 2048 or less.
			if (!pPd.pPuyoFieldManager.checkFD_DRAW_STDispState(8))
			{
				if (pPd.pPuyoFieldManager.piShakePow[0] != 0)//フィールド回転の揺れ
				{
						pPd.pPuyoFieldManager.setDispAngZRad4096(SinTable.sGetSinRad4096((int)pPd.pPuyoFieldManager.piShakeAng[0]) * pPd.pPuyoFieldManager.piShakePow[0] >> 12);
						pPd.pPuyoFieldManager.piShakePow[0] = pPd.pPuyoFieldManager.piShakePow[0] * 95 * 95 / 10000;
						if (pPd.pPuyoFieldManager.piShakePow[0] <= 2048)
						{
							pPd.pPuyoFieldManager.piShakePow[0] = 0;
						}
						pPd.pPuyoFieldManager.piShakeAng[0] += 512;
				}
				else
				{
					pPd.pPuyoFieldManager.setDispAngZRad4096(0);
					pPd.pPuyoFieldManager.piShakeAng[0] = 0;
				}
			}
		}
		else
		{
			// In VS nazo, the player gets flag 8 and a 30-frame count in state 14 instead of the
			// falling-field animation.
			if (SVar.pGameWork.checkIsVSNazo() != false)
			{
				pPd.pPuyoFieldManager.addPD_STFieldState(8);
				pFd.iLoopCount = 30;
				pFd.changePLDT_STState(14, pPd.iId);
			}
			else
			{
				startFallField(pPd, pFd);
			}
			pPd.pPuyoCutIn.createLoseCutIn();
			hideColEffectForOneTouch(pPd.iId);
		}
	}

	private void startFallField(PlayerData pPd, FieldManagement pFd)
	{
//大きいおじゃまを消す
			pPd.pPuyoFieldManager.clearBigOja();

			// Each column i waits piFALL_TABLE[i] frames before falling. The wait is stored as a
			// negative angle that fieldExePuyoLose counts up to 0, so with {2, 3, 0, 5, 1, 4}
			// column 2 moves first and column 3 last.
			for (int i = 0; i < 6; i++)
			{
				pPd.pPuyoFieldManager.piShakeAng[i + 1] = -piFALL_TABLE[i];
				pPd.pPuyoFieldManager.piShakeAdj[i + 1] = 0;
			}
			pPd.pPuyoFieldManager.addFD_DRAW_STDispState(4);
			pPd.pPuyoFieldManager.iDispAdjY = 0;
			pFd.iLoopCount = 0;
			pFd.iVelY = 0;
			pFd.changePLDT_STState(10, pPd.iId);
			SVar.ppFieldBgManager[pPd.iId].setState(5);
			if (SVar.pGameWork.getIMode() == 4)
			{
				SVar.pGRGame3dPuyo.deleteNazoCursor(pPd.iId);
			}
//タイマーを非表示にする
			SVar.pGRGame3dPuyo.setIsVisibleTimer(pPd.iId, false, pPd.getTimerSeconds());

	}

	private void fieldExeWin(PlayerData pPd, FieldManagement pFd)
	{
		// Runs the field until ClPuyoField.execute returns true, then shows the win result once
		// and leaves state 5 in the same step.
		if (ClPuyoField.execute(pPd))
		{			
			SVar.pGRGame3dPuyo.createWinFontOfConclusion(pPd.iId);
			pPd.pPuyoCutIn.createWinCutIn();
			hideColEffectForOneTouch(pPd.iId);
			pPd.pPuyoFieldManager.addPD_STFieldState(2);

//得点ランクの決定
			int iContinue;
			iContinue = 1;
			if (SVar.pKatinukiInfo.getIsNoContinue())
			{
				iContinue = 0;
			}
			int iRule;
			iRule = SVar.pGameWork.getIRule();
			pPd.pPuyoScore.iRank = PuyoRank.sGetRank(pPd, iRule, (iContinue == 1) ? true : false);

			// Rule 10 waits 31 frames in state 8 before going to state 7. Other rules go to state
			// 6 and wait there for the other fields.
			if (iRule == 10)
			{
				pFd.iLoopCount = 30;
				pFd.changePLDT_STState(8, pPd.iId);
			}
			else
			{
				pFd.changePLDT_STState(6, pPd.iId);
			}
		}
	}

	private void fieldExePuyoLose(PlayerData pPd, FieldManagement pFd)
	{
		// On each frame, a waiting column raises its negative angle by 1. A moving column adds 128
		// to its angle and adds angle times 16 to its offset. For example, the column with delay 0
		// moves at once, with offsets of 2048 and then 6144; a column with delay 2 is held for 2
		// frames.
		for (int i = 0;i < 6; i++)
		{
			if (pPd.pPuyoFieldManager.piShakeAng[i + 1] < 0)
			{
				pPd.pPuyoFieldManager.piShakeAng[i + 1]++;
			}
			else
			{
				pPd.pPuyoFieldManager.piShakeAng[i + 1] += 128;
				pPd.pPuyoFieldManager.piShakeAdj[i + 1] += pPd.pPuyoFieldManager.piShakeAng[i + 1] << 4;
			}
		}
		//フィールド回転
		pPd.pPuyoFieldManager.setDispAngZDegree(SVar.ppFieldBgManager[pPd.iId].getRotateAngleOfMotionAnimationDataAtLose());
		// The whole field falls with a speed that rises by 2048 per frame, so after k frames
		// iDispAdjY is 1024·k·(k-1). The 1966080 limit is first reached on the 45th frame
		// (2027520); the 44th frame gives 1937408.
		pPd.pPuyoFieldManager.iDispAdjY += pFd.iVelY;
		pFd.iVelY += 2048;

		if (pPd.pPuyoFieldManager.iDispAdjY >= 1966080)
		{
				// In mode 1 only player 0 gets the lose voice and text; in other modes every
				// player does.
				if ((SVar.pGameWork.getIMode() != 1) || (pPd.iId == 0))
				{
					SVar.pSound.playGameVoice(pPd.iId, 16);
					SVar.pGRGame3dPuyo.createLoseFontOfConclusion(pPd.iId);
				}
			SVar.ppFieldBgManager[pPd.iId].setState(6);
			pPd.pPuyoFieldManager.addPD_STFieldState(8);
			pFd.iLoopCount = 0;
			pFd.changePLDT_STState(13, pPd.iId);
		}
	}


	/**
	 * Space pinch and time pinch are separate flags that share one BGM: 2 while pinching, 0
	 * otherwise.
	 */
	public boolean chkPinchModeSpace()
	{
		return(bPinchModeFlg);
	}

	public void setPinchModeSpace(boolean isPinch, boolean isChangeBgm)
	{
		bPinchModeFlg = isPinch;
 		if (isChangeBgm != false)
		{
 			SVar.pSound.bgmChange((isPinch) ? 2 : 0);
		}
	}

	public boolean chkPinchModeTime()
	{
		return(bPinchModeFlg2);
	}

	/**
	 * Time pinch changes the BGM only while space pinch is off, so space pinch decides the BGM
	 * whenever both are set.
	 */
	public void setPinchModeTime(boolean isPinch)
	{
		bPinchModeFlg2 = isPinch;
 		if  (!chkPinchModeSpace())
		{
 			SVar.pSound.bgmChange((isPinch) ? 2 : 0);
		}
	}


	/**
	 * Call after initGame. It moves each enabled field to state 2, so that field's next fieldExe
	 * runs fieldExeStart and enters state 4.
	 */
	public void startGame()
	{
//プレイ中のBGMスタート
		SVar.pSound.startBgm();
		for (int i = 0; i < 2; i++)
		{
			if (SVar.pGameWork.getIsEnablePlayer(i) == true)
			{
				SVar.pPlayerData[i].pPuyoFieldManager.pFieldManage.changePLDT_STState(2, i);
			}
		}
	}

	/**
	 * True when some other enabled player that does not carry flag 4 is in fever. The entry for
	 * playerId itself is ignored.
	 */
	public boolean chkOtherFeverPlayer(int playerId)
	{
		for (int i = 0; i < 2; i++)
		{
			if (SVar.pGameWork.getIsEnablePlayer(i) != true)
			{
				continue;
			}
			if (SVar.pPlayerData[i].pPuyoFieldManager.checkPD_STFieldState(4) != false)
			{
				continue;
			}
			if (i != playerId)
			{
				if (SVar.pPlayerData[i].pPuyoFieldManager.bNowFever != false)
				{
					return true;
				}
			}
		}
 		return false;
	}


	/**
	 * Only player 0, with option 2 set to 2 or 3, gets this update.
	 */
	private void hideColEffectForOneTouch(int playerId)
	{
		if (playerId == 0)
		{
			int controlType;
			controlType = SVar.pOptionData.get(2);
			if ((controlType == 2) || (controlType == 3))
			{
				SVar.grControl.updateColEffectForOneTouch(0, 1);
			}
		}
	}
}
