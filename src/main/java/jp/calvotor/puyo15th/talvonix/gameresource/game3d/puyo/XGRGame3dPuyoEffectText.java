/*
 * Shows and sequences one player's result and fever texts using a fixed pool of four reusable
 * sprites, one slot per effect, all on that player's effect-text layer. Each create method resets
 * its slot, sets the animation, priority and play mode, and adds the sprite to the layer only if
 * it is absent. createWinFontOfWinLose arms iLocalCount, which delayDeleteWinFontOfConclusion
 * counts down on each call until it removes the conclusion WIN text. checkFinishedWinLoseAppear is
 * polled to advance the win/lose text to its follow-on animation and to report when the confetti
 * is done.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffect;
import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * 3dフィールドのテキスト(Fever, Lose, WIN等)表示を行う(レイヤと連動)。<br>
 * 
 */
public class XGRGame3dPuyoEffectText
{
	/**
	 * These slot ids index ppSpritePool directly, so each must stay below SPRITE_NUM; the
	 * conclusion slot is shared by the WIN and LOSE paths, and the last one written replaces the
	 * other.
	 */
	public static final int SPRITE_ID_CONCLUSION_TEXT	= 0;	// 決着時
	public static final int SPRITE_ID_WIN_LOSE_TEXT		= 1;	// 勝敗確定時
	public static final int SPRITE_ID_WIN_CONFETTI		= 2;	// 紙吹雪
	public static final int SPRITE_ID_FEVER_TEXT		= 3;
	private static final int SPRITE_NUM				= 4;


	/**
	 * Loaded into iLocalCount by createWinFontOfWinLose; at 11, delayDeleteWinFontOfConclusion
	 * decrements on ten calls and removes the conclusion text on the eleventh.
	 */
	private static final int FRAME_WAIT_DELETE_CONCLUSION_TEXT = 11;		// 文字が消えるまでのウェイト

	/**
	 * Priorities rise 50, 52, 54, 56 from fever text to confetti, fixing how these four sprites
	 * sort against each other on the shared layer.
	 */
	private static final int PRIORITY_FEVER_TEXT = 50;

	private static final int PRIORITY_CONCLUSION_TEXT = 52;
	private static final int PRIORITY_WIN_LOSE_TEXT = 54;
	private static final int PRIORITY_WIN_CONFETTI = 56;


	/**
	 * The index is the player's layer offset plus the effect-text layer id, so each player gets
	 * their own layer for these texts.
	 */
	private GraphicsLayer getLayer(GRGame3dPuyo pParent, int iPlayerId) {
		return pParent.ppGraphicsLayer[GRGame3dPuyo.sGetLayerIdOffset(iPlayerId) + GRGame3dPuyo.LAYER_ID_1P_EFFECT_TEXT];
	}

	/**
	 * Filled once in the constructor and only reused after that; a slot is reset by getSprite(...,
	 * true) rather than replaced.
	 */
	private ROSprite3DPuyoEffect[] ppSpritePool;
	public XGRGame3dPuyoEffectText(GRGame3dPuyo pParent, int iPlayerId) {
		this.iPlayerId = iPlayerId;

		ppSpritePool = new ROSprite3DPuyoEffect[SPRITE_NUM];
		for (int i = 0; i < SPRITE_NUM; i++) {
			ppSpritePool[i] = new ROSprite3DPuyoEffect();
		}
	}

	private final int iPlayerId;	// プレイヤID
	/**
	 * Countdown for removing the conclusion WIN text; 0 means nothing is pending, and
	 * initializeLayer resets it.
	 */
	private int iLocalCount;	// 汎用カウンタ

	/**
	 * Call this before the create methods each round: the layer is reinitialized, which drops any
	 * previously added sprites, and any pending countdown is cleared.
	 */
	public void initializeLayer(GRGame3dPuyo pParent, TinyRectangle pOffset) {
		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
		pLayer.initialize();
		pLayer.setOffsetRect(pOffset);

		iLocalCount = 0;
	}

	/**
	 * The create paths pass true to reset the slot before reconfiguring it; the delete and polling
	 * paths pass false so they can read the sprite's current animation and layer membership.
	 */
	private ROSprite3DPuyoEffect getSprite (int iId, boolean bNeedClean) {
		if (bNeedClean) {
			ppSpritePool[iId].clean();
		}
		return ppSpritePool[iId];
	}

	/**
	 *　決着時、WIN文字を出現。
	 */
	void createWinFontOfConclusion(GRGame3dPuyo pParent) {
		ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_CONCLUSION_TEXT, true);
		pSprite.setAnimationSet(pParent.pAnimationSet);
		pSprite.setPriority(PRIORITY_CONCLUSION_TEXT);
		pSprite.setAnimationId(44);
		pSprite.setIsPlaying(true);
		pSprite.setIsVisible(true);

		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);	// プレイヤごとのレイヤへアサイン。
		// Adding only when absent keeps a repeated call from putting the same sprite on the layer
		// twice.
		if(!pLayer.getIsExist(pSprite)){ pLayer.add(pSprite); }
	}

	/**
	 * 決着時の文字をレイヤから削除
	 */
	void deleteWinLoseFontOfConclusion(GRGame3dPuyo pParent) {
		ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_CONCLUSION_TEXT, false);

		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
		// The removed sprite stays in its pool slot for the next create call.
		pLayer.remove(pSprite);
	}

	/**
	 * 勝敗確定時、WIN文字と紙吹雪を出現。
	 */
	void createWinFontOfWinLose(GRGame3dPuyo pParent) {
		ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_WIN_LOSE_TEXT, true);
		pSprite.setAnimationSet(pParent.pAnimationSet);
		pSprite.setPriority(PRIORITY_WIN_LOSE_TEXT);
		pSprite.setAnimationId(45);
		pSprite.setIsPlaying(true);
		pSprite.setIsVisible(true);
		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);	// プレイヤごとのレイヤへアサイン。
		if(!pLayer.getIsExist(pSprite)){ pLayer.add(pSprite); }

		// The confetti is started through auto-play mode rather than setIsPlaying/setIsVisible;
		// checkFinishedWinLoseAppear waits for it to finish.
		pSprite = getSprite(SPRITE_ID_WIN_CONFETTI, true);
		pSprite.setAnimationSet(pParent.pAnimationSet);
		pSprite.setPriority(PRIORITY_WIN_CONFETTI);
		pSprite.setAnimationId(47);
		pSprite.setAutoPlayMode(2, false);

		if(!pLayer.getIsExist(pSprite)){ pLayer.add(pSprite); }

		// Arms the countdown that delayDeleteWinFontOfConclusion uses to take down the conclusion
		// WIN text.
		iLocalCount = FRAME_WAIT_DELETE_CONCLUSION_TEXT;

		// 開始SE
		SVar.pSound.playSeOnOnlySeTrackOverPriority(18, SDefSound.SE_PRIORITY_TABLE[32] + 1);
	}


	/**
	 * 決着時のWIN文字をウェイト後に削除
	 */
	void delayDeleteWinFontOfConclusion(GRGame3dPuyo pParent) {
		ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_CONCLUSION_TEXT, false);
		// This acts only while the conclusion slot holds 44, which createWinFontOfConclusion sets;
		// once createLoseFontOfWinLose puts 49 there, calls do nothing.
		if (pSprite.getAnimationId() == 44) {
			GraphicsLayer pLayer = getLayer(pParent, iPlayerId);

			if (pLayer.getIsExist(pSprite)) {
				// Example: when armed at 11, calls 1 to 10 bring the count down to 1, and call 11
				// removes the sprite, zeroes the count and plays the sound. When the count is 0,
				// nothing happens.
				if (iLocalCount > 1) {
					iLocalCount--;

				} else if (iLocalCount == 1) {
					pLayer.remove(pSprite);
					iLocalCount = 0;
					SVar.pSound.getSound().playSe(12);
				}
			}
		}
	}

	/**
	 * 決着時、LOSE文字を出現。
	 */
	void createLoseFontOfConclusion(GRGame3dPuyo pParent) {
		ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_CONCLUSION_TEXT, true);
		pSprite.setAnimationSet(pParent.pAnimationSet);
		pSprite.setPriority(PRIORITY_CONCLUSION_TEXT);
		pSprite.setAnimationId(48);
		pSprite.setIsPlaying(true);
		pSprite.setIsVisible(true);
		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);	// プレイヤごとのレイヤへアサイン。
		if(!pLayer.getIsExist(pSprite)){ pLayer.add(pSprite); }
	}

	/**
	 * 勝敗確定時、LOSE文字を出現。
	 */
	void createLoseFontOfWinLose(GRGame3dPuyo pParent) {
		ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_WIN_LOSE_TEXT, true);
		pSprite.setAnimationSet(pParent.pAnimationSet);
		pSprite.setPriority(PRIORITY_WIN_LOSE_TEXT);
		pSprite.setAnimationId(50);
		pSprite.setIsPlaying(true);
		pSprite.setIsVisible(true);
		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);	// プレイヤごとのレイヤへアサイン。
		if(!pLayer.getIsExist(pSprite)){ pLayer.add(pSprite); }

		// The LOSE follow-up (49) reuses the conclusion slot and replaces whatever conclusion text
		// was set there; the confetti slot is not touched.
		pSprite = getSprite(SPRITE_ID_CONCLUSION_TEXT, true);
		pSprite.setAnimationSet(pParent.pAnimationSet);
		pSprite.setPriority(PRIORITY_CONCLUSION_TEXT);
		pSprite.setAnimationId(49);
		pSprite.setAutoPlayMode(2, false);
		if(!pLayer.getIsExist(pSprite)){ pLayer.add(pSprite); }
	}

	/**
	 * 文字の表示完了
	 */
	boolean checkFinishedWinLoseAppear(GRGame3dPuyo pParent) {
		// This is polled until it returns true. While the win/lose text is still playing 45 or 50,
		// the result is false. When that animation finishes, the text is switched to 46 or 51, and
		// from then on the result depends only on the confetti slot.
		boolean bFinished = false;
		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);
		{
			ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_WIN_LOSE_TEXT, false);
			if (pLayer.getIsExist(pSprite)) {
				int iAnimationId = pSprite.getAnimationId();
				if (iAnimationId == 45) {
					if (pSprite.getIsFinished()) {
						pSprite.setAnimationId(46);
					} else {
						return bFinished;
					}
				} else if (iAnimationId == 50) {
					if (pSprite.getIsFinished()) {
						pSprite.setAnimationId(51);
					} else {
						return bFinished;
					}
				}
			}
			pSprite = getSprite(SPRITE_ID_WIN_CONFETTI, false);
			// A confetti sprite that is absent from the layer counts as finished, so a path that
			// never added confetti can still complete.
			if(!pLayer.getIsExist(pSprite) || pSprite.getIsFinished()) { bFinished = true; }
		}
		return bFinished;
	}


	/**
	 * This runs in auto-play mode like the confetti, at the lowest of the four text priorities.
	 */
	void createFeverFont (GRGame3dPuyo pParent) {
		ROSprite3DPuyoEffect pSprite = getSprite(SPRITE_ID_FEVER_TEXT, true);
		pSprite.setAnimationSet(pParent.pAnimationSet);
		pSprite.setPriority(PRIORITY_FEVER_TEXT);
		pSprite.setAnimationId(43);
		pSprite.setAutoPlayMode(2, false);

		GraphicsLayer pLayer = getLayer(pParent, iPlayerId);	// プレイヤごとのレイヤへアサイン。
		if(!pLayer.getIsExist(pSprite)){ pLayer.add(pSprite); }
	}
}
