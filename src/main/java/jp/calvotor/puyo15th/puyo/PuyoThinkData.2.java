package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyo.data.SDefCharaData;
import jp.calvotor.puyo15th.puyo.nazopuyo.PuyoTaskData;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoThinkData
{
	//---------------------------------------------------------------------------
	//  思考データ
	//---------------------------------------------------------------------------

	public int iWarning;			// 警告段階

	public int iOjaRate;			// レート

	public int iMaxColor;

	public int iScoreBak;
	public int iScoreOjaBak;

	public int iReadyOja;
	public int iWaitOja;
	public int iKibakuX;
	public int iKibakuY;

	public boolean bKibakuFlg;
	public boolean bThinkEnd;
	public boolean bTaskPointFlg;	// タスクポイントを全消し
	public int iTaskPointPos;

	public boolean bFeverMiss;		// フィーバーミス
	public boolean bIsFever;		// 現在フィーバー中フラグ

	// 落下ウェイト解除カウンタ
	public int iDownWaitCount;

	// 位置変更ウェイト解除カウンタ
	public int iMoveWaitCount;

	private KumiPuyo[] ppPuyo;		// 組ぷよ

	public ThinkField pField[];

	public int piLineSpace[];		// 列ごとの空きマス数

	public int iSpace;				// 全ライン空きマス合計値
	public int iColorPuyos;			// 色ぷよの数
	public int iPointSpace;			// 空きマス（点数計算用）

	public int iFeverCount;			// フィーバーカウント
	public int iFeverRandom;		// フィーバー乱数
	public int iFeverMissRensa;		// フィーバーミスの連鎖数
	public int iMissRensa;

	public int iSetPosX;			// セットするＸ位置
	public int iSetDir;				// セットする方向

	public ThinkResult ppRes[];

	// デバッグ用思考カウンタ
	public int debug_iThinkCount;

	private PlayerData pOwner;		// 持ち主のプレイヤー
	private ThinkInitData pThinkInitData;

	public int iRuleFlg;			// ルールフラグ

	public int[] piPuyoColor;

	public int[] piRemovePuyosColorTotalBak;
	public int iRemovePuyosTotalBak;		// ぷよ削除個数（バックアップ）


	//	思考データの初期化
	private void playerInitThinkData(
		int iGrade,
		int iRule,
		int iSpeed,
		int iType,
		int iCharacterId,
		boolean bIsNoDead4)
	{
		ThinkInitData pThink = pThinkInitData;
		int i;
		int j;

		//	レベル制限
		if(iSpeed > 8) {
			// Speeds above 8 are clamped so every setData* call and the iSpeed >= 7 / >= 8 checks
			// below see at most 8.
			iSpeed = 8;
		}

		// データのイニシャライズ
		pThink.initialize();

		// 思考ルーチンのセット
		switch(iRule) {
		case 0:
			pThink.setDataPuyo1(iSpeed);
			break;
		// なぞぷよ
		case 3:
		case 10:
			pThink.setDataNazo(iSpeed);
			break;
		// サーチライト
		case 6:
			pThink.setDataSearchLight(iSpeed);
			break;
		// たいせん（普通のたいせん）
		default:
			pThink.setData(iSpeed, iType);
			break;
		}

		// Fieldデータのイニシャライズ
		if(iSpeed >= 7) {
			for(j = 0; j < 14; j++) {
				for(i = 0; i < 6; i++) {
					// Source tables store rows top-down, 6 per row, so (13 - j) flips them: think
					// row j=0 reads table row 13, the last 6 entries, and j=13 reads the first
					// row.
					pThink.piRateField[SDefPuyoData.FPOS(i + 1, j + 1)] = SDefCharaData.piRateFieldNormal[(13 - j) * 6 + i];
				}
			}
		} else {
			for(j = 0; j < 14; j++) {
				for(i = 0; i < 6; i++) {
					pThink.piRateField[SDefPuyoData.FPOS(i + 1, j + 1)] = SDefCharaData.piChrThinkRate[iCharacterId][(13 - j) * 6 + i];
				}
			}
		}

		// 特殊判断
		switch(iCharacterId) {
			case 7:
				pThink.iThinkExFlg = 2;
				break;
			case 10:
				pThink.iThinkExFlg = 1;
				break;
			case 17:
				pThink.iThinkExFlg = 3;
				break;
		}
		if((iRule == 5) || (iRule == 3) || (iRule == 4) ||
			(iRule == 6) || (iRule == 7) || (iRule == 8) ||
			(iSpeed >= 8)) {
			// These rules, and the top speed, always clear the character's special pattern,
			// whatever the switch above set.
			pThink.iThinkExFlg = 0;
		}

		// 応用
		if(pThink.iThinkExFlg > 0) {
			int[] piFieldPatternEx = null;
			switch(pThink.iThinkExFlg) {
				case 2:
					piFieldPatternEx = SDefCharaData.piRateFieldExYu;
					break;
				case 1:
					// With bIsNoDead4 set, character 10 uses the second variant of its Ex pattern.
					piFieldPatternEx = bIsNoDead4 ? SDefCharaData.piRateFieldExDonguri2 : SDefCharaData.piRateFieldExDonguri;
					break;
				default:
					piFieldPatternEx = SDefCharaData.piRateFieldExTara;
					break;
			}
			for(j = 0; j < 14; j++) {
				for(i = 0; i < 6; i++) {
					pThink.piRateFieldEx[SDefPuyoData.FPOS(i + 1, j + 1)] = piFieldPatternEx[(13 - j) * 6 + i];
				}
			}
			// Once the Ex table is filled the flag is reduced to 1, so later code only learns that
			// an Ex pattern is active, not which character chose it.
			pThink.iThinkExFlg = 1;
		}
	}

	//	思考開始
	public void puyoThinkStart(int iFieldCopueMode)
	{
		if(!pOwner.bThinkFlg) {
			return;
		}

		final PuyoChainCheck pPc = pOwner.pChainWork;

		{
			debug_iThinkCount++;
		}

		bIsFever = pOwner.pPuyoFieldManager.bNowFever;

		// ぷよ情報のバックアップ
		KumiPuyo.sCopy(pOwner.pKumiPuyoManager.ppKumiPuyo[1],     // copy from
										ppPuyo[0]);

		KumiPuyo.sCopy(pOwner.pKumiPuyoManager.ppKumiPuyo[2],     // copy from
										ppPuyo[1]);

		// フィールドデータのバックアップ
		switch(iFieldCopueMode) {
			case 1:
				puyoThinkCopyFieldData(pOwner.pPuyoFieldManager.pField);
				break;
			case 2:
				puyoThinkCopyFieldData(pOwner.pPuyoFieldManager.pField);
				puyoThinkCreateFieldLink();
				break;
			case 0:
				// Mode 0 takes the field from the chain checker's think field rather than the
				// player field; 128 cells are copied from index 0.
				ThinkField.sCopy(
					pPc.pThinkFd,
					0,
					pField,
					0,
					128);
				break;
			case 4:
				puyoThinkCopyFieldData(pOwner.pPuyoFieldManager.pField);
				puyoThinkGetFieldSpace(pField);
				// Mode 4 counts space first because puyoThinkStartPuyoSet reads piLineSpace to
				// find landing heights, then links are built on the field with the pair placed.
				puyoThinkStartPuyoSet();
				puyoThinkCreateFieldLink();
				break;
			case 3:
				puyoThinkCopyFromFieldBackUp(pOwner.pPuyoFieldManager.pFieldBackUp);
				// Mode 3 thinks on the backed-up field, so the fever state of the live field does
				// not apply.
				bIsFever = false;
				break;
		} 

		// 思考情報
		iOjaRate   = pOwner.pPuyoRule.iOjaRate;
		iMaxColor  = pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
		iScoreBak  = 0;
		iScoreOjaBak = 0;
		// Only the waiting garbage of the current mode (index 1 in fever, 0 otherwise) counts as
		// ready; iWaitOja sums waiting and firing garbage of both modes.
		iReadyOja  = pOwner.pPuyoOjama.piWaitOja[pOwner.pPuyoFieldManager.bNowFever ? 1 : 0];
		iWaitOja   = pOwner.pPuyoOjama.piWaitOja[0] + pOwner.pPuyoOjama.piFireOja[0] + pOwner.pPuyoOjama.piWaitOja[1] + pOwner.pPuyoOjama.piFireOja[1];

		iRemovePuyosTotalBak = pOwner.pPuyoScore.iRemovePuyoCountTotal;
		for(int i = 0; i < 6; i++) {
			piRemovePuyosColorTotalBak[i] = pOwner.pPuyoScore.piRemovePuyoCountColorTotal[i];
		}
		// 結果のイニシャライズ
		
		for(int i = 0; i < ppRes.length; i++){
			// Every result starts far below any real score so the first evaluated candidate always
			// replaces it.
			ppRes[i].initialize(-100000000);
		}
		
		// 情報取得
		puyoThinkGetFieldSpace(pField);

		// 初期化
		iDownWaitCount = 0;	// 解除カウンタのリセット
		iMoveWaitCount = 0;	// 解除カウンタのリセット

		setMode(1);
		bThinkEnd = false;

		puyoThinkChkWarning();

		// フラグによるＣＰフィーバーのチェック
		if(!pOwner.checkRuleFlg(64)) {
			// ミスを引いたか？
			bFeverMiss = false;
			// Fever miss roll: e.g. iDrop 2 gives nd 5; with iFeverMissRensa 3 and warning level
			// 1, rd is 4, fl is 1, so with iFeverRandom 10 a miss happens when the 0..99 roll is
			// at most 11.
			if((iFeverRandom > 0) && (iFeverMissRensa > 0)) {
				final int re     = (iWarning == 0 ? 0 : (iWarning == 1 ? 1 : 2));	// 警告段階による補正
				final int nd     = pOwner.pFeverRuleData.iDrop + 3;					// 実落下数
				final int rd     = iFeverMissRensa+re;								// 狙ってる連鎖数
				// When the aimed chain is longer than what actually drops, no miss is rolled.
				if(nd >= rd) {
					final int fl = nd - rd;
					final int ir = SPuyoRandom.getThink(pOwner, 1000) / 10;
					if((iFeverRandom + fl) >= ir) {
						bFeverMiss = true;
					}
				}
			}
		}

		// タスク
		if(SVar.pGameWork.getIRule() == 10) {
			final PuyoTaskData pTask = SVar.pClPuyoTaskMode.getTaskData();
			if(pTask.getType() == 5) {
				bTaskPointFlg = true;

				final int pos = pTask.getWork(0);
				final int x   = SDefPuyoData.FPOStoX(pos);
				final int y   = SDefPuyoData.FPOStoY(pos);
				// The task position is stored with Y flipped (15 - y) to match the think field's
				// row order.
				iTaskPointPos = SDefPuyoData.FPOS(x, 15 - y);
			} else {
				bTaskPointFlg = false;
			}
		}
	}

	//	起爆位置のセット（フィーバーカウンタのリセットも行う）
	public void puyoThinkSetKibakuPos(int iGridX, int iGridH)
	{
		if(checkThinkFlg(2048)) {
			iKibakuX = iGridX + 1;
			// Height is converted to a row counted from the top: height 0 gives row 12, height 11
			// gives row 1.
			iKibakuY = 13 - 1 - iGridH;
			bKibakuFlg = true;
		} else {
			bKibakuFlg = false;
		}
		// The fever counter is reset whether or not the detonation position is used.
		iFeverCount = 0;
	}

	//	フィールドデータのコピー（思考専用ワークに）
	private void puyoThinkCopyFieldData(AFieldDataCore[] ppSrcField)
	{
		for(int iFieldY = 1; iFieldY < 14 + 1; iFieldY++) {
			// Think rows 1..14 are remapped to player field rows; columns map one to one.
			int iPlayerY = SDefPuyoData.ThinkFieldY2FieldY(iFieldY);
			for(int iFieldX = 1; iFieldX < 6 + 1; iFieldX++) {
				pField[SDefPuyoData.FPOS(iFieldX, iFieldY)].copyFromFieldData(ppSrcField[ SDefPuyoData.FPOS(iFieldX, iPlayerY) ]);
			}
		}
	}

	//	バックアップのフィールドデータのコピー（思考専用ワークに）
	private void puyoThinkCopyFromFieldBackUp(FieldBackUp[] ppSrcField)
	{
		for(int iFieldY = 1; iFieldY < 14 + 1; iFieldY++) {
			int iBackUpY = SDefPuyoData.ThinkFieldY2FieldY(iFieldY);
			for(int iFieldX = 1; iFieldX < 6 + 1; iFieldX++) {
				pField[ SDefPuyoData.FPOS(iFieldX, iFieldY) ].copyFromFieldBackUp(ppSrcField[SDefPuyoData.FPOS(iFieldX, iBackUpY)]);
			}
		}
	}

	// フィールドのリンクを作る
	private void puyoThinkCreateFieldLink()
	{
		// Links are built only for the 12 visible rows; rows 13 and 14 stay unlinked.
		for(int y = 1; y < 12 + 1; y++) {
			for(int x = 1; x < 6 + 1; x++) {
				pField[ SDefPuyoData.FPOS(x, y) ].chkLink();
			}
		}
	}

	// 空きマス取得
	private void puyoThinkGetFieldSpace(ThinkField[] pFd)
	{
		final int rule = SVar.pGameWork.getIRule();

		if(rule == 8) {
			wpuyoThinkGetFieldSpaceWater(pFd);
			return;
		}

		iColorPuyos = 0;

		// ＬＩＮＥごとの空きマスのデータ
		for(int i = 0; i < 6; i++) {
			// Each column starts at -1 so its first empty cell is not counted; a column with 3
			// empty cells reports 2.
			piLineSpace[i] = -1;
		}
		iSpace = 0;

		// ルール11は大きいマス単位で数える
		if(rule == 11) {
			// Rule 11 scans 7 big-cell rows of 3 columns only, so piLineSpace[3..5] stay -1 and
			// only the first 3 enter iSpace.
			for(int y = 0; y <= 3*2; y++) {
				for(int x = 0; x < 3; x++) {
					final int kind = pFd[ SDefPuyoData.FPOS(x + 1, SDefPuyoData.bigY2ThinkFieldY(y)) ].getKind();
					if(kind == 0) {
						piLineSpace[x]++;
					} else if(kind <= 5) {
						// Kinds 1..5 count as color puyo; higher kinds are neither space nor
						// color.
						iColorPuyos++;
					}
				}
			}

			// ここで空きマス数を足す
			for(int i = 0; i < 3; i++) {
				iSpace += piLineSpace[i];
			}

			// 点数計算用は中央列の空きマス
			iPointSpace = piLineSpace[1];

		} else {
			// ぷよがないところはカウントアップする
			for(int y = 1; y <= 13; y++) {
				for(int x = 0; x < 6; x++) {
					final int kind = pFd[ SDefPuyoData.FPOS(x + 1, y) ].getKind();
					if(kind == 0) {
						piLineSpace[x]++;
					} else if(kind <= 5) {
						iColorPuyos++;
					}
				}
			}

			// ここで空きマス数を足す
			for(int i = 0; i < 6; i++) {
				iSpace += piLineSpace[i];
			}

			// 点数用は普通に
			iPointSpace = piLineSpace[2];
			// フラグが立っていれば４列目も見る
			if((iRuleFlg & 0x1000) != 0) {
				// With flag 0x1000 the tighter of columns 3 and 4 is used for scoring.
				if(piLineSpace[3] < iPointSpace) {	iPointSpace = piLineSpace[3];	}	// ４列目の方が少なければ４列目を使う
			}
		}
	}

	// 空きマスの取得２（プレイヤーのフィールドから点数計算用の空きマスを返す）
	private int puyoThinkGetFieldSpace2()
	{
		int iSpace;

		final int rule = SVar.pGameWork.getIRule();

		final int[] piLineSpace = new int[6];	// 空きマス情報

		for(int i = 0; i < piLineSpace.length; i++) {
			piLineSpace[i] = -1;
		}

		// ルール11は３列分だけ数える
		if(rule == 11) {
			for(int y = 3; y < 9; y++) {
				for(int x = 1; x <= 3; x++) {
					final int idx = SDefPuyoData.FPOS(x, y);
					final FieldData pFieldData = pOwner.pPuyoFieldManager.pField[idx];
					if(pFieldData.getKind() == 0) {
						piLineSpace[x - 1]++;
					}
				}
			}
			// As with the think field, rule 11 scores on the middle of its 3 columns.
			iSpace = piLineSpace[1];

		} else {
			// 通常
			// 有効フィールドの範囲（ＬＩＮＥ毎に空きマスカウント）
			for(int y = 3; y <= (13 + 1); y++) {
				for(int x = 1; x <= 6; x++) {
					final int idx = SDefPuyoData.FPOS(x, y);
					final FieldData pFieldData = pOwner.pPuyoFieldManager.pField[idx];
					if(pFieldData.getKind() == 0) {
						piLineSpace[x - 1]++;
					}
				}
			}

			iSpace = piLineSpace[2];

			// フラグが立っていなければ４列目も見る
			if(!pOwner.checkRuleFlg(4096)) {
				if(piLineSpace[3] < iSpace) {	iSpace = piLineSpace[3];	}	// ４列目の方が少なければ４列目を使う
			}
		}

		return iSpace;
	}

	//	先頭の組ぷよを指定の位置・方向で思考用フィールドにセットする
	private void puyoThinkStartPuyoSet()
	{
		if(SVar.pGameWork.getIRule() == 8) {
			wpuyoThinkStartPuyoSetWater();
			return;
		}

		final PuyoData[] pPuyo = pOwner.pKumiPuyoManager.ppKumiPuyo[0].ppPuyoData;
		final int iType = pOwner.pKumiPuyoManager.ppKumiPuyo[0].iType;

		// セットする位置が設定範囲外か？
		if(iSetPosX < 1) {
			iSetPosX = 1;
		} else if(iSetPosX > 6) {
			iSetPosX = 6;
		}

		// セットするＹ軸の位置
		final int posY  = 12 - piLineSpace[iSetPosX - 1] + 1;	// セットする列
		// piLineSpace[iSetPosX] is the right column; iSetPosX is clamped to 1..6 above.
		final int posRY = 12 - piLineSpace[iSetPosX    ] + 1;	// 右の列
		// In column 1 there is no left column, so 0 is used as a placeholder row.
		final int posLY = (iSetPosX <  2 ? 0 : 12 - piLineSpace[iSetPosX - 2] + 1);	// 左の列

		final int[] piPuyoColor = { pPuyo[0].iColor, pPuyo[1].iColor, pPuyo[2].iColor, pPuyo[3].iColor };

		switch(iType) {
		case 32:		// ２個組
			switch(iSetDir) {
			case 0:
				puyoThinkStartPuyoSetSub(iSetPosX, posY,     piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX, posY + 1, piPuyoColor[1]);
				break;
			case 1:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY, piPuyoColor[1]);
				break;
			case 2:
				puyoThinkStartPuyoSetSub(iSetPosX, posY + 1, piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX, posY,     piPuyoColor[1]);
				break;
			case 3:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY, piPuyoColor[1]);
				break;
			}
			break;
		case 48:		// ３個組
		case 49:
			switch(iSetDir) {
			case 0:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,    piPuyoColor[2]);
				break;
			case 1:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,    piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[2]);
				break;
			case 2:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,    piPuyoColor[2]);
				break;
			case 3:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,    piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[2]);
				break;
			}
			break;
		case 64:		// ４個組
			switch(iSetDir) {
			case 0:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,     piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY + 1, piPuyoColor[3]);
				break;
			case 1:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY + 1, piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,     piPuyoColor[3]);
				break;
			case 2:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY + 1, piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,     piPuyoColor[3]);
				break;
			case 3:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,     piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY + 1, piPuyoColor[3]);
				break;
			}
			break;
		case 65:		// 同色４個組（方向の値を色として置く）
			// For this type iSetDir holds the color, and all four cells go into this column and
			// the next one.
			puyoThinkStartPuyoSetSub(iSetPosX, posY, iSetDir);
			puyoThinkStartPuyoSetSub(iSetPosX, posY + 1, iSetDir);

			puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY, iSetDir);
			puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY + 1, iSetDir);
			break;
		}
	}

	//	フィールド情報のセットのサブ
	//	・指定場所が思考フィールドの高さを超える場合は無視する
	private void puyoThinkStartPuyoSetSub(int x, int y, int iColor)
	{
		int idx;
		// Cells at row 14 or higher are dropped, so pieces placed on a full column are partly lost
		// instead of written out of range.
		if(y < 14) {
			idx = SDefPuyoData.FPOS(x, y);
			pField[idx].setKind(iColor);
		}
	}
}
