/*
 * Keeps a player's level and a separate fall level, and turns the fall level into a fall speed.
 * levelUpCheck adds the erased-puyo count to iLevelCount, and once it reaches 15 it calls levelUp.
 * levelUp raises the level, advances the fall level, writes the new speed to the owner's
 * iFallSpeed and resets the counter. The speed is the table entry times 256; for example, entry
 * 0x0010 gives (0x10000 * 0x10) >> 8 = 0x1000. The debug helpers reach a level by calling levelUp
 * repeatedly.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.debug.DebugUtil;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoLevel {

	// レベルの初期値
	public static final int		LEVEL_DEFAULT = 5;
	// レベルの最大値
	public static final int		LEVEL_MAX = 99;
	// 1段階あたりのレベルアップに必要な消したぷよの数
	public static final int		PUYO_DEF_TOKO_LEVELUP_ERASE_CNT = 15;
	// FallLevelがLEVEL_MAXを超えた場合にループするポイント
	public static final int		FALL_LEVEL_LOOP_POINT = 90;

	// スピードテーブル(256固定小数点)
	// 落下レベルに応じたスピードを取得するためのテーブル
	public static final int[] piLEVEL_SPEED_TABLE = {
		0x0008, 0x0008, 0x0009, 0x0009, 0x000a, 0x000a, 0x000c,
		0x000c, 0x0010, 0x0010, 0x000a, 0x000a, 0x000b, 0x000b,
		0x000c, 0x000c, 0x000e, 0x000e, 0x0020, 0x0020, 0x0010,
		0x0010, 0x0020, 0x0020, 0x0034, 0x0034, 0x0040, 0x0040,
		0x0060, 0x0060, 0x0020, 0x0020, 0x0030, 0x0030, 0x0040,
		0x0040, 0x0060, 0x0060, 0x0080, 0x0080, 0x0040, 0x0040,
		0x0060, 0x0060, 0x0080, 0x0080, 0x0090, 0x0090, 0x00a0,
		0x00a0, 0x0060, 0x0060, 0x0080, 0x0080, 0x00a0, 0x00a0,
		0x00c0, 0x00c0, 0x00e0, 0x00e0, 0x0080, 0x0080, 0x00a0,
		0x00a0, 0x00c0, 0x00c0, 0x00e0, 0x00e0, 0x0100, 0x0100,
		0x00a0, 0x00a0, 0x00c0, 0x00c0, 0x00e0, 0x00e0, 0x0100,
		0x0100, 0x0400, 0x0400, 0x00c0, 0x00c0, 0x00e0, 0x00e0,
		0x0100, 0x0100, 0x0400, 0x0400, 0x0600, 0x0600, 0x0200,
		0x0200, 0x0400, 0x0400, 0x0600, 0x0600, 0x0800, 0x0800,
		0x0c00, 0x0c00
	};

	private PlayerData pOwner;
	public int iFallLevel;			// 落下用レベル	(落下速度に影響するレベル)
	/**
	 * Kept at most LEVEL_MAX by setLevel; separate from iFallLevel, which only levelUp and
	 * copyLevel2FallLevel change.
	 */
	private int iLevel;
	public int iLevelTemp;			// copyLevel2LevelTemp で保存したレベル
	public int iLevelCount;			// レベルアップカウンタ 

	public PuyoLevel( PlayerData owner ) {
		pOwner = owner;
	}

	public void initialize() {
		iLevel = 0;
		iLevelTemp = 0;
		iLevelCount = 0;
		iFallLevel = 0;
	}

	public int getLevel() { return iLevel; }

	public void setLevel( int level ) {
		iLevel = level;
		// 最大値チェック
		if( iLevel > LEVEL_MAX ) {
			iLevel = LEVEL_MAX;
		}
		// When checkModeIsToko holds, only the player with id 0 reports its clamped level to
		// updateLevelTokoResult.
		if(	SVar.pGameWork.checkModeIsToko() ) {
			if( pOwner.iId == 0 ) {
				SVar.pGRGame2d.updateLevelTokoResult( iLevel );
			}
		}
	}

	public void copyLevel2FallLevel() { iFallLevel = iLevel; }
	public void copyLevel2LevelTemp() { iLevelTemp = iLevel; }

	// レベルアップチェック
	public boolean levelUpCheck() {
		boolean r = false;

		if( pOwner.bThinkFlg == false && SVar.pGameWork.getIMode() != 4 ) {
			if( pOwner.checkRuleFlg( 256 ) ) {
				// Only one level is gained per call and the surplus is dropped: a counter of 14
				// plus 5 erased gives 19, which triggers levelUp, and levelUp sets the counter
				// back to 0.
				iLevelCount += pOwner.pPuyoScore.iRemovePuyoCount;
				if( iLevelCount >= PUYO_DEF_TOKO_LEVELUP_ERASE_CNT ) {

					levelUp();
					r = true;
				}
			}
		}

		return r;
	}

	// レベルアップ
	public void levelUp() {
		setLevel( getLevel() + 1 );
		// 落下速度用レベルのカウントアップ(90でループ)
		if( SVar.pGameWork.checkIsVSNazo() == false ) {
			// Wraps from 100 back to 90, so the index stays within the table's 100 entries (0 to
			// 99); the sound then plays on every multiple of 10, including each wrap to 90.
			if( ++iFallLevel > LEVEL_MAX ) { iFallLevel = FALL_LEVEL_LOOP_POINT; }
			if( iFallLevel % 10 == 0 ) SVar.pSound.getSound().playSe( 48 );
		}
		// 通常時はここでFallSpeedが変化する
		pOwner.pKumiPuyoManager.iFallSpeed = getFallSpeedByLevel();
		// レベルアップカウンタ 初期化
		iLevelCount = 0;
	}

	// (計算は固定小数点で行う)
	public int getFallSpeedByLevel() { return ( 0x10000 * piLEVEL_SPEED_TABLE[ iFallLevel ] ) >> 8; }

	// 【デバッグ】カウンタ停止レベルをセットする
	// LineCounterLimit	レベル99にするか98にするか
	public void debugCounterStopLevel( boolean LineCounterLimit ) {
		// 【デバッグ】全ライン数設定(レベルカウンタ停止設定)
		if( DebugUtil.DEBUG_ENABLE_PAUSE ) {	// 【デバッグ】
			int		iDestLevel;
			if( LineCounterLimit == true ) iDestLevel	= 99;
			else iDestLevel	= 98;
	
			// The break matters because setLevel clamps at LEVEL_MAX, so the level can never
			// exceed 99.
			while( getLevel() < iDestLevel ) {
				levelUp();
				if( getLevel() == LEVEL_MAX ) break;
			}
			if( !LineCounterLimit ) {
				// At 98, this leaves the counter one short of 15, so the next erase of any puyo
				// brings the level to 99.
				iLevelCount	= PUYO_DEF_TOKO_LEVELUP_ERASE_CNT - 1;
			}
		}
	}

	// 【デバッグ】レベルを指定のレベルに高速移動させる
	public void debugLevelUp( int targetLevel ) {
		if( DebugUtil.DEBUG_ENABLE_PAUSE ) {	// 【デバッグ】
			// Without the break, a target above 99 would loop forever, because setLevel never lets
			// the level pass 99.
			while( getLevel() < targetLevel ) {
				levelUp();
				if( getLevel() == LEVEL_MAX ) break;
			}
		}
	}
}
