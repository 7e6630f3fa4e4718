/*
 * Owns one sprite per on-screen element of the cutscene, all sharing the parent's animation set,
 * and keeps small state machines for each character slot and for the current text. The script
 * calls initialize once the parent's layers exist, then issues appear, attention, standby and
 * leave commands and polls the getIsFinished methods each frame before moving on. A text runs
 * setText, then endText every frame until getIsKeyWait is true, then liftingWait. getCharaPosition
 * and getNamePosition return this frame's positions and also retire characters whose leave has
 * finished.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.demo3d;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

/**
 * Builds and drives the sprites of GRDemo3d for the manzai cutscene: the position carriers of the
 * two characters and their names (the characters and names themselves are drawn by GRMenu3d at
 * these positions), the speech balloon with its text, the key-wait cursor, the skip button, the
 * medal and the name-change effect.
 *
 * Animation ids in set 24 (0 to 380; 381 holds the tap areas). "+pos" means one animation for
 * the left (0) and one for the right (1) character:
 *  0+pos appear, 2+pos standby, 4+pos attention, 6+pos leave (first part of each frame is the
 *  character position; a frame without parts hides the character), 8+pos name position,
 *  10+pos balloon, 12 key-wait cursor, 13 skip button, 14 medal, 15+pos name change,
 *  17+n text n of the script. Text parts use image 1; the palette (the text id set by
 *  setTextId) moves them to image textId+1, where GRDemo3d registers the text image.
 * Every animation that is waited for (appear, attention, leave, balloon, text, medal, name
 * change) must not loop, or the script waits for it forever.
 */
public class XGRDemo3d {

	/**
	 * Slot index 0 or 1 doubles as the offset added to each per-slot animation id, so the right
	 * slot plays the base id plus one.
	 */
	private static final int CHARA_POS_LEFT = 0;
	private static final int CHARA_POS_RIGHT = 1;
	private static final int CHARA_POS_NUM = 2;

	private static final int ANIM_ID_CHARA_APPEAR = 0;
	private static final int ANIM_ID_CHARA_STANDBY = 2;
	private static final int ANIM_ID_CHARA_ATTENTION = 4;
	private static final int ANIM_ID_CHARA_LEAVE = 6;
	private static final int ANIM_ID_NAME = 8;
	private static final int ANIM_ID_FUKIDASHI = 10;
	private static final int ANIM_ID_KEY_WAIT = 12;
	private static final int ANIM_ID_SKIP_BUTTON = 13;
	private static final int ANIM_ID_MEDAL = 14;
	private static final int ANIM_ID_NAME_CHANGE = 15;
	private static final int ANIM_ID_TEXT_TOP = 17;

	// キャラの状態
	private static final int CHARA_STATE_NONE = 0;
	private static final int CHARA_STATE_APPEAR = 1;
	private static final int CHARA_STATE_STANDBY = 2;
	private static final int CHARA_STATE_ATTENTION = 3;
	private static final int CHARA_STATE_LEAVE = 4;

	// テキストの状態
	private static final int TEXT_STATE_NONE = 0;
	private static final int TEXT_STATE_FUKIDASHI = 1;	// 吹き出しの動作中
	private static final int TEXT_STATE_TEXT = 2;		// 文字の表示中
	private static final int TEXT_STATE_KEY_WAIT = 3;	// 表示しきってキー待ち
	private static final int TEXT_STATE_FINISHED = 4;

	/**
	 * Priority values handed to setPriority: the balloon, the key-wait cursor and everything else
	 * get distinct values, so their order within the image layer stays fixed.
	 */
	private static final int PRIORITY_FUKIDASHI = 0;
	private static final int PRIORITY_KEY_WAIT = 1;
	private static final int PRIORITY_OTHERS = 2;

	private final ROSprite3D[] pSpriteChara = new ROSprite3D[CHARA_POS_NUM];
	private final ROSprite3D[] pSpriteName = new ROSprite3D[CHARA_POS_NUM];
	private final ROSprite3D pSpriteFukidashi;
	private final ROSprite3D pSpriteKeyWait;
	private final ROSprite3D pSpriteSkip;
	private final ROSprite3D pSpriteMedal;
	private final ROSprite3D pSpriteNameChange;
	private final ROSprite3D pSpriteText;

	/**
	 * Per-slot state, one of the CHARA_STATE values; NONE and LEAVE mean the slot takes no part in
	 * attention or standby.
	 */
	private final int[] piCharaState = new int[CHARA_POS_NUM];
	/**
	 * Slot the balloon points at; it keeps its last value until attentionChara changes it, and
	 * initialize resets it to the left slot.
	 */
	private int iAttentionPos;
	private int iTextState;
	/**
	 * Palette applied to the text sprite by setText; initialize does not reset it, so setTextId
	 * must run before the first setText.
	 */
	private int iTextId;
	private boolean bIsMedalActive;
	private boolean bIsNameChanging;

	/**
	 * Creates all sprites once; they are reused for every run and reset only by initialize.
	 */
	public XGRDemo3d(GRDemo3d pParent) {
		for (int i = 0; i < CHARA_POS_NUM; i++) {
			pSpriteChara[i] = createSprite(pParent);
			pSpriteName[i] = createSprite(pParent);
		}
		pSpriteFukidashi = createSprite(pParent);
		pSpriteKeyWait = createSprite(pParent);
		pSpriteSkip = createSprite(pParent);
		pSpriteMedal = createSprite(pParent);
		pSpriteNameChange = createSprite(pParent);
		pSpriteText = createSprite(pParent);
	}

	private static ROSprite3D createSprite(GRDemo3d pParent) {
		ROSprite3D pSprite = new ROSprite3D();
		pSprite.setAnimationSet(pParent.pAnimationSet);
		return pSprite;
	}

	/**
	 * Puts every sprite, hidden, into the (already initialized) layers of pParent and resets all
	 * states: no character, no text.
	 */
	void initialize(GRDemo3d pParent) {
		// Text goes to its own layer; every other sprite, including the undrawn position carriers,
		// goes to the image layer.
		GraphicsLayer pLayerImg = pParent.ppGraphicsLayer[GRDemo3d.LAYER_ID_IMG];
		GraphicsLayer pLayerText = pParent.ppGraphicsLayer[GRDemo3d.LAYER_ID_TEXT];

		for (int i = 0; i < CHARA_POS_NUM; i++) {
			// 位置だけを持つスプライト(描画しない)
			resetSprite(pSpriteChara[i], PRIORITY_OTHERS);
			pLayerImg.add(pSpriteChara[i]);
			resetSprite(pSpriteName[i], PRIORITY_OTHERS);
			pLayerImg.add(pSpriteName[i]);
			piCharaState[i] = CHARA_STATE_NONE;
		}
		resetSprite(pSpriteFukidashi, PRIORITY_FUKIDASHI);
		pLayerImg.add(pSpriteFukidashi);
		resetSprite(pSpriteKeyWait, PRIORITY_KEY_WAIT);
		pLayerImg.add(pSpriteKeyWait);
		resetSprite(pSpriteSkip, PRIORITY_OTHERS);
		pLayerImg.add(pSpriteSkip);
		resetSprite(pSpriteMedal, PRIORITY_OTHERS);
		pLayerImg.add(pSpriteMedal);
		resetSprite(pSpriteNameChange, PRIORITY_OTHERS);
		pLayerImg.add(pSpriteNameChange);
		resetSprite(pSpriteText, PRIORITY_OTHERS);
		pLayerText.add(pSpriteText);

		iAttentionPos = CHARA_POS_LEFT;
		iTextState = TEXT_STATE_NONE;
		bIsMedalActive = false;
		bIsNameChanging = false;
	}

	/**
	 * Leaves the sprite hidden and stopped; its animation id is set only when it is started.
	 */
	private static void resetSprite(ROSprite3D pSprite, int iPriority) {
		pSprite.clean();
		pSprite.setPriority(iPriority);
		pSprite.setIsVisible(false);
		pSprite.setIsPlaying(false);
	}

	private static void startSprite(ROSprite3D pSprite, int iAnimId, boolean bIsVisible) {
		pSprite.setAnimationId(iAnimId);
		pSprite.setIsPlaying(true);
		pSprite.setIsVisible(bIsVisible);
	}

	private static boolean isValidPos(int iPos) {
		return (iPos == CHARA_POS_LEFT) || (iPos == CHARA_POS_RIGHT);
	}

	/**
	 * Which text image (GRDemo3d registers it at slot iTextId+1) the texts are drawn from.
	 */
	void setTextId(int iTextId) {
		this.iTextId = iTextId;
	}

	// ---------------------------------------------------------------
	// キャラ
	// ---------------------------------------------------------------
	void appearanceChara(int iPos, int iCharaId) {
		// Restarts the slot even if a character is already there; both sprites stay invisible
		// because only their positions are read.
		if (!isValidPos(iPos)) {
			return;
		}
		piCharaState[iPos] = CHARA_STATE_APPEAR;
		startSprite(pSpriteChara[iPos], ANIM_ID_CHARA_APPEAR + iPos, false);
		startSprite(pSpriteName[iPos], ANIM_ID_NAME + iPos, false);
	}

	/**
	 * The character at iPos steps forward and the balloon will point at it; the other one, if
	 * present, goes to standby.
	 */
	void attentionChara(int iPos) {
		if (!isValidPos(iPos)) {
			return;
		}
		// Set even when the slot is empty, so the next balloon points there regardless.
		iAttentionPos = iPos;
		for (int i = 0; i < CHARA_POS_NUM; i++) {
			// Absent or leaving characters are left alone; for example, attention on the right
			// with both present plays animation 5 on the right and standby 2 on the left.
			if (piCharaState[i] == CHARA_STATE_NONE || piCharaState[i] == CHARA_STATE_LEAVE) {
				continue;
			}
			if (i == iPos) {
				piCharaState[i] = CHARA_STATE_ATTENTION;
				startSprite(pSpriteChara[i], ANIM_ID_CHARA_ATTENTION + i, false);
			} else {
				setStandby(i);
			}
		}
	}

	/**
	 * Puts every present, non-leaving character into standby; the balloon target is not changed.
	 */
	void standbyChara() {
		for (int i = 0; i < CHARA_POS_NUM; i++) {
			if (piCharaState[i] != CHARA_STATE_NONE && piCharaState[i] != CHARA_STATE_LEAVE) {
				setStandby(i);
			}
		}
	}

	private void setStandby(int iPos) {
		piCharaState[iPos] = CHARA_STATE_STANDBY;
		startSprite(pSpriteChara[iPos], ANIM_ID_CHARA_STANDBY + iPos, false);
	}

	void LeavingChara(int iPos) {
		// Leaving an empty slot is ignored; calling it again on a leaving character restarts the
		// leave.
		if (!isValidPos(iPos) || piCharaState[iPos] == CHARA_STATE_NONE) {
			return;
		}
		piCharaState[iPos] = CHARA_STATE_LEAVE;
		startSprite(pSpriteChara[iPos], ANIM_ID_CHARA_LEAVE + iPos, false);
	}

	/**
	 * True when no character is still appearing, stepping forward or leaving. Standby may loop,
	 * so it never holds the script.
	 */
	boolean getIsFinishedCharaMove() {
		for (int i = 0; i < CHARA_POS_NUM; i++) {
			// Only appear, attention and leave wait for the sprite; standby and empty slots are
			// skipped.
			switch (piCharaState[i]) {
				case CHARA_STATE_APPEAR:
				case CHARA_STATE_ATTENTION:
				case CHARA_STATE_LEAVE:
					if (!pSpriteChara[i].getIsFinished()) {
						return false;
					}
					break;
			}
		}
		return true;
	}

	private boolean isCharaShown(int iPos) {
		if (!isValidPos(iPos)) {
			return false;
		}
		switch (piCharaState[iPos]) {
			case CHARA_STATE_NONE:
				return false;
			case CHARA_STATE_LEAVE:
				// Once the leave has played out the character is gone.
				if (pSpriteChara[iPos].getIsFinished()) {
					// Apart from initialize, only this query moves a slot from LEAVE to NONE, so
					// the slot is freed once a position query sees the finished leave.
					piCharaState[iPos] = CHARA_STATE_NONE;
					return false;
				}
				return true;
		}
		return true;
	}

	/**
	 * Position (relative to the screen centre) of the character at iCharaPos in the current
	 * frame; a width below 0 means the character is not shown.
	 */
	void getCharaPosition(int iCharaPos, TinyRectangle pTinyRectangle) {
		if (!isCharaShown(iCharaPos)) {
			// A width and height of -1 is the hidden marker that callers test for.
			pTinyRectangle.setBounds(0, 0, -1, -1);
			return;
		}
		ROSprite3D pSprite = pSpriteChara[iCharaPos];
		// The position comes from the current animation and frame, so it follows the appear,
		// attention or leave motion.
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle,
				pSprite.getAnimationSet().getAnimationData(pSprite.getAnimationId()), pSprite.getFrameCount());
	}

	/**
	 * Position of the name of the character at iCharaPos; hidden (width -1) while the character
	 * is absent or leaving.
	 */
	void getNamePosition(int iCharaPos, TinyRectangle pTinyRectangle) {
		// Unlike the character, the name disappears as soon as the leave starts.
		if (!isCharaShown(iCharaPos) || piCharaState[iCharaPos] == CHARA_STATE_LEAVE) {
			pTinyRectangle.setBounds(0, 0, -1, -1);
			return;
		}
		ROSprite3D pSprite = pSpriteName[iCharaPos];
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle,
				pSprite.getAnimationSet().getAnimationData(pSprite.getAnimationId()), pSprite.getFrameCount());
	}

	/**
	 * First call starts the name-change effect at iPos and every call returns true while it
	 * plays; once it has finished the call returns false (and the name may be changed).
	 */
	boolean changeName(int iPos) {
		if (!isValidPos(iPos)) {
			return false;
		}
		// One effect sprite serves both slots; while it runs, the iPos of later calls does not
		// change which slot it plays at.
		if (!bIsNameChanging) {
			bIsNameChanging = true;
			startSprite(pSpriteNameChange, ANIM_ID_NAME_CHANGE + iPos, true);
			return true;
		}
		if (!pSpriteNameChange.getIsFinished()) {
			return true;
		}
		// After the false return the flag is clear, so a further call starts the effect again, and
		// callers stop calling once they get false. An invalid slot also returns false at once.
		bIsNameChanging = false;
		pSpriteNameChange.setIsVisible(false);
		pSpriteNameChange.setIsPlaying(false);
		return false;
	}

	// ---------------------------------------------------------------
	// テキスト
	// ---------------------------------------------------------------
	/**
	 * Starts text iText: first the balloon plays (pointing at the attention character), then
	 * endText shows the text.
	 */
	void setText(int iText) {
		// For example, iAttentionPos 1 and iText 3 play balloon 11 and prepare text animation 20,
		// hidden and stopped until endText.
		iTextState = TEXT_STATE_FUKIDASHI;
		startSprite(pSpriteFukidashi, ANIM_ID_FUKIDASHI + iAttentionPos, true);

		pSpriteText.setAnimationId(ANIM_ID_TEXT_TOP + iText);
		pSpriteText.setPalette(iTextId);
		pSpriteText.setIsVisible(false);
		pSpriteText.setIsPlaying(false);

		// Hides any cursor left from the previous text.
		pSpriteKeyWait.setIsVisible(false);
		pSpriteKeyWait.setIsPlaying(false);
	}

	boolean getIsFinishedFukidashiMove() {
		// True outside the balloon phase, so it does not block when no text was started.
		return (iTextState != TEXT_STATE_FUKIDASHI) || pSpriteFukidashi.getIsFinished();
	}

	/**
	 * Called every frame once the balloon has finished: starts showing the text, and when the text
	 * has played out waits for a key.
	 */
	void endText() {
		// Each call moves at most one step; NONE, KEY_WAIT and FINISHED do nothing here.
		switch (iTextState) {
			case TEXT_STATE_FUKIDASHI:
				if (pSpriteFukidashi.getIsFinished()) {
					iTextState = TEXT_STATE_TEXT;
					pSpriteText.setIsVisible(true);
					pSpriteText.setIsPlaying(true);
				}
				break;
			case TEXT_STATE_TEXT:
				if (pSpriteText.getIsFinished()) {
					setKeyWait();
				}
				break;
		}
	}

	private void setKeyWait() {
		iTextState = TEXT_STATE_KEY_WAIT;
		startSprite(pSpriteKeyWait, ANIM_ID_KEY_WAIT, true);
	}

	/**
	 * True when no text is running (none started, or the key wait was lifted).
	 */
	boolean getIsFinishedText() {
		// KEY_WAIT counts as unfinished, so the script stays on this text until liftingWait.
		return (iTextState == TEXT_STATE_NONE) || (iTextState == TEXT_STATE_FINISHED);
	}

	boolean getIsKeyWait() {
		return iTextState == TEXT_STATE_KEY_WAIT;
	}

	void liftingWait() {
		// Outside KEY_WAIT this does nothing, so calling it early cannot end a text still playing.
		if (iTextState == TEXT_STATE_KEY_WAIT) {
			iTextState = TEXT_STATE_FINISHED;
			pSpriteKeyWait.setIsVisible(false);
			pSpriteKeyWait.setIsPlaying(false);
		}
	}

	/**
	 * Shows the whole text at once (it jumps to its last frame) and waits for a key; a tap calls
	 * it only while the text plays (PSCWaitText).
	 */
	void setAllDraw() {
		// Does not check the text state or make the sprite visible; it relies on endText having
		// already shown the text.
		pSpriteText.setFrameCount(pSpriteText.getLastFrameId());
		pSpriteText.setIsPlaying(false);
		setKeyWait();
	}

	// ---------------------------------------------------------------
	// その他
	// ---------------------------------------------------------------
	void dispSkipButton() {
		// The button keeps playing and stays visible until the next initialize.
		startSprite(pSpriteSkip, ANIM_ID_SKIP_BUTTON, true);
	}

	void setMedal() {
		// Only initialize clears the flag, and the medal stays visible after it finishes.
		bIsMedalActive = true;
		startSprite(pSpriteMedal, ANIM_ID_MEDAL, true);
	}

	boolean getIsFinishedMedal() {
		// True before any setMedal, so waiting on it without a medal never blocks.
		return !bIsMedalActive || pSpriteMedal.getIsFinished();
	}
}
