/*
 * Lays out and updates each player's score panel: a game-score counter and two other planes, one
 * showing base score × chain rate and one showing win count / game count. Number fonts and sprites
 * are built once from animation set 1 and indexed per player with strides of 5 and 3, and each
 * player owns three layers offset by 4 per player. initialize clears the layers and sets up panels
 * by game mode, the setters change only the values, and setActiveGameScorePlane picks which of the
 * player's three layers is shown.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game2d;

import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DNumberFont;

public class XGRGame2dScore
{
	/**
	 * Indexed as playerId * NUM_ITEM_NUM_AT_PLAYER plus a NUM_ID_ constant.
	 */
	private ROSprite3DNumberFont [] ppSprite2dNumberFont;
	private ROSprite3D []	ppSprite2d;
	/**
	 * Scratch rectangle that initializeGameScore fills with the player's panel bounds before
	 * placing the symbol sprites.
	 */
	private TinyRectangle	pRectTemp;

	// フォント参照番号
	private static final int NUM_ID_1P_GAME_SCORE	= 0;
	private static final int NUM_ID_1P_BASE_SCORE	= 1;
	private static final int NUM_ID_1P_RATE	= 2;
	private static final int NUM_ID_1P_WIN_COUNT	= 3;
	private static final int NUM_ID_1P_VS_COUNT	= 4;

	// プレイヤー毎のフォント数
	private static final int NUM_ITEM_NUM_AT_PLAYER	= 5;

	private static final int NUM_ID_ERASE_COUNT	= 16;

	private static final int NUM_MAX	= NUM_ID_ERASE_COUNT + 1;

	// プレイヤー0のスプライト
	private static final int SPRITE_ID_1P_X	= 0;
	private static final int SPRITE_ID_1P_WIN	= 1;
	private static final int SPRITE_ID_1P_SLASH	= 2;

	// プレイヤー毎のスプライト数
	private static final int SPRITE_ITEM_NUM_AT_PLAYER	= 3;

	/**
	 * Two players times SPRITE_ITEM_NUM_AT_PLAYER sprites each.
	 */
	private static final int SPRITE_MAX	= 6;

	// フレームID
	private static final int FRAME_X	= 10;
	private static final int FRAME_SLASH	= 11;
	private static final int FRAME_WIN	= 12;

	// 桁数
	private static final int DIGIT_SCORE	= 8;
	private static final int DIGIT_RATE	= 3;
	private static final int DIGIT_BASE_SCORE	= 4;
	private static final int DIGIT_WIN_COUNT	= 3;
	private static final int DIGIT_VS_COUNT	= 3;

	// スコア用フォントのオフセット
	private static final int OFFSET_CHAR_WIN_TEXT	= -7;
	private static final int OFFSET_CHAR_WIN_COUNT	= -4;
	private static final int OFFSET_CHAR_X	= -3;
	private static final int OFFSET_CHAR_SLASH	= -3;
	private static final int OFFSET_CHAR_BASE_SCORE	= -4;
	
	private static final int NUM_ID_TOTAL_SCORE	= 10; //0x0a

	public XGRGame2dScore( GRGame2d pGRGame2d )
	{
		int i;
		this.ppSprite2dNumberFont	= new ROSprite3DNumberFont[NUM_MAX];
		for(i = 0; i < NUM_MAX; ++i) {
			this.ppSprite2dNumberFont[i]	= new ROSprite3DNumberFont();
			this.ppSprite2dNumberFont[i].setAnimationSet(pGRGame2d.ppAnimationSet[1]);
		}
		
		this.ppSprite2d	= new ROSprite3D[SPRITE_MAX];
		for(i = 0; i < SPRITE_MAX; ++i) {
			this.ppSprite2d[i]	= new ROSprite3D();
			this.ppSprite2d[i].setAnimationSet(pGRGame2d.ppAnimationSet[1]);
		}
		
		this.pRectTemp	= new TinyRectangle();
	}
	
	void initialize(GRGame2d pGRGame2d, int iGameMode)
	{
		// スコア表示全てを初期化
		for(int i = 2; i <= 10; ++i) {
			pGRGame2d.ppGraphicsLayer[i].initialize();
		}
		
		// Modes 0, 1 and 5 set up both players' panels, and modes 2 to 4 set up only player 0's.
		// Any other mode leaves all score layers empty.
		switch(iGameMode) {
		case 0:
			initializeGameScore(pGRGame2d, 0);
			initializeGameScore(pGRGame2d, 1);
			break;
			
		case 1:
			initializeGameScore(pGRGame2d, 0);
			initializeGameScore(pGRGame2d, 1);
			break;
			
		case 2:
			initializeGameScore(pGRGame2d, 0);
			break;
			
		case 3:
			initializeGameScore(pGRGame2d, 0);
			break;
			
		case 4:
			initializeGameScore(pGRGame2d, 0);
			break;
			
		case 5:
			initializeGameScore(pGRGame2d, 0);
			initializeGameScore(pGRGame2d, 1);
			break;
			
		default:
			break;
		}
	}

	private void initializeGameScore(GRGame2d pGRGame2d, int iPlayerId)
	{
		// For player 1 this gives fonts 5 to 9, sprites 3 to 5 and layers 6 to 8.
		int iNumIdOffset	= iPlayerId * NUM_ITEM_NUM_AT_PLAYER;
		int iSpriteIdOffset	= iPlayerId * SPRITE_ITEM_NUM_AT_PLAYER;
		int iLayerIdOffset	= iPlayerId * 4;
		
		// Animation 3 is for player 0 and 4 for player 1. pRectTemp gets this player's rectangle
		// from animation data 2, and the symbol sprites are centred vertically in it.
		int iAnimationId	= iPlayerId + 3;
		ROSprite3D.setRectanglePosition(this.pRectTemp, pGRGame2d.ppAnimationSet[1].getAnimationData(2), iPlayerId);
		
		ROSprite3DNumberFont	pTempNum;
		ROSprite3D	pTempSprite;
		
		int	iDrawX, iDrawY;

		// 1Pのゲームスコア
		pTempNum	= this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_GAME_SCORE];
		pTempNum.clean();
		pTempNum.initializeAll(iAnimationId, 2, iPlayerId, DIGIT_SCORE, true, 24);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 2].add(pTempNum);

		// The width of the 8-digit score font sets the spacing of every symbol sprite below.
		int	iFontWidth	= pTempNum.getFontWidth();

		// 1Pの計算スコア(基本点)
		pTempNum	= this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_BASE_SCORE];
		pTempNum.initializeAll(iAnimationId, 2, iPlayerId, DIGIT_BASE_SCORE, false, 24);
		pTempNum.setOffsetCharacter(OFFSET_CHAR_BASE_SCORE);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 3].add(pTempNum);

		// 1Pの計算スコア(掛け算記号)
		pTempSprite	= this.ppSprite2d[iSpriteIdOffset + SPRITE_ID_1P_X];
		pTempSprite.clean();
		pTempSprite.setState(iAnimationId, 0, FRAME_X );
		pTempSprite.setIsPlaying(false);
		
		// For example, with rect x 100, width 80 and font width 10, the × is drawn at 100 + 40 −
		// 30 = 110.
		iDrawX	= this.pRectTemp.x + (this.pRectTemp.width >> 1) + (iFontWidth * OFFSET_CHAR_X );
		iDrawY	= this.pRectTemp.y + (this.pRectTemp.height >> 1);
		
		pTempSprite.setDrawPosition(iDrawX, iDrawY);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 3].add(pTempSprite);

		// 1Pの計算スコア(連鎖レート)
		pTempNum	= this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_RATE];
		pTempNum.initializeAll(iAnimationId, 2, iPlayerId, DIGIT_RATE, false, 24);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 3].add(pTempNum);

		// 1Pの計算スコア(勝数)
		pTempSprite	= this.ppSprite2d[iSpriteIdOffset + SPRITE_ID_1P_WIN];
		pTempSprite.clean();
		pTempSprite.setState(iAnimationId, 0, FRAME_WIN );
		pTempSprite.setIsPlaying(false);
		
		// The win text sits 7 character widths left of centre, further left than the win count at
		// −4.
		iDrawX	= this.pRectTemp.x + (this.pRectTemp.width >> 1) + (iFontWidth * OFFSET_CHAR_WIN_TEXT );
		iDrawY	= this.pRectTemp.y + (this.pRectTemp.height >> 1);
		
		pTempSprite.setDrawPosition(iDrawX, iDrawY);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 4].add(pTempSprite);

		pTempNum	= this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_WIN_COUNT];
		pTempNum.initializeAll(iAnimationId, 2, iPlayerId, DIGIT_WIN_COUNT, false, 24);
		pTempNum.setOffsetCharacter(OFFSET_CHAR_WIN_COUNT);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 4].add(pTempNum);

		// 1Pの計算スコア(スラッシュ)
		pTempSprite	= this.ppSprite2d[iSpriteIdOffset + SPRITE_ID_1P_SLASH];
		pTempSprite.clean();
		pTempSprite.setState(iAnimationId, 0, FRAME_SLASH );
		pTempSprite.setIsPlaying(false);
		
		iDrawX	= this.pRectTemp.x + (this.pRectTemp.width >> 1) + (iFontWidth * OFFSET_CHAR_SLASH );
		iDrawY	= this.pRectTemp.y + (this.pRectTemp.height >> 1);
		
		pTempSprite.setDrawPosition(iDrawX, iDrawY);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 4].add(pTempSprite);

		// 1Pの計算スコア(ゲーム回数)
		pTempNum	= this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_VS_COUNT];
		pTempNum.initializeAll(iAnimationId, 2, iPlayerId, DIGIT_VS_COUNT, false, 24);
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 4].add(pTempNum);

		// A freshly built panel starts on plane 0, the game score.
		setActiveGameScorePlane(pGRGame2d, iPlayerId, 0);
	}

	public void setActiveGameScorePlane(GRGame2d pGRGame2d, int iPlayerId, int iPlaneId)
	{
		int iLayerIdOffset	= iPlayerId * 4;
		
		// At most one of the three layers is visible, and an iPlaneId outside 0 to 2 hides all of
		// them.
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 2].setIsVisible( iPlaneId == 0 );
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 3].setIsVisible( iPlaneId == 1 );
		pGRGame2d.ppGraphicsLayer[iLayerIdOffset + 4].setIsVisible( iPlaneId == 2 );
	}

	public void setGameScore(int iPlayerId, int iScore)
	{
		int iNumId	= NUM_ITEM_NUM_AT_PLAYER * iPlayerId + NUM_ID_1P_GAME_SCORE;
		// The score is clamped to the 8 displayable digits, so 123456789 shows as 99999999. Values
		// are otherwise passed on unchanged.
		if( iScore > 99999999 ) {
			this.ppSprite2dNumberFont[iNumId].setIValue(99999999);
		} else {
			this.ppSprite2dNumberFont[iNumId].setIValue(iScore);
		}
	}

	public void setCalc(int iPlayerId, int iBaseScore, int iRate)
	{
		int iNumIdOffset	= iPlayerId * NUM_ITEM_NUM_AT_PLAYER;

		// These values are passed on without clamping, so they are expected to fit
		// DIGIT_BASE_SCORE and DIGIT_RATE.
		this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_BASE_SCORE].setIValue(iBaseScore);
		this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_RATE].setIValue(iRate);
	}

	public void setWinCount(int iPlayerId, int iWinCount)
	{
		int iNumIdOffset	= iPlayerId * NUM_ITEM_NUM_AT_PLAYER;

		// Shares plane 2 with the game count, and is shown only after setActiveGameScorePlane(…,
		// 2).
		this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_WIN_COUNT].setIValue(iWinCount);
	}

	public void setGameCount(int iPlayerId, int iGameCount)
	{
		int iNumIdOffset	= iPlayerId * NUM_ITEM_NUM_AT_PLAYER;

		this.ppSprite2dNumberFont[iNumIdOffset + NUM_ID_1P_VS_COUNT].setIValue(iGameCount);
	}
}
