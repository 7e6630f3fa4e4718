/*
 * Builds and drives the sprites of a character-select screen: a background, 22 cover sprites over
 * character icons, a cursor over the selected icon, and a type text and dot for the selected
 * character. The constructor creates every sprite once on animation set 2. initialize cleans the
 * sprites, adds them to graphics layers 13 to 16, and takes their positions from animation set 5
 * and the selected character id from game scene slot 9. Each frame, update hides the covers of
 * opened characters and refreshes the type frames, while updateCursor eases the cursor toward the
 * selected icon through the nested CursorControl. The outro pauses the background and hides layers
 * 14 to 16; checkIsFinished lets the background play and reports when it ends.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dCharaSelectForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.ausmartpass.GSNewsAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRMenu3dCharaSelect_Sugotoku implements IGRMenu3dCharaSelectForRuleCharSingleOpen
{
	// ///////////////////////////////////////////////////////////////////
	//
	// 初期化・終了処理
	//
	// ///////////////////////////////////////////////////////////////////
	// スプライト生成
	public XGRMenu3dCharaSelect_Sugotoku(GRMenu3d parent)
	{
		// All six sprites share animation set 2; only the animation ids or states chosen in
		// initialize tell them apart.
		AnimationSet animSet = parent.getAnimationSet(2);

		// BG
		mSpriteBg = new ROSprite3D();
		mSpriteBg.setAnimationSet(animSet);

		// カバー画像
		mSpriteMask = new ROSprite3D[22];

		// Index i is later used as a character id, both for isOpened and as an index into
		// SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN, so that table needs at least 22 entries.
		for (int i = 0; i < 22; ++i)
		{
			mSpriteMask[i] = new ROSprite3D();
			mSpriteMask[i].setAnimationSet(animSet);
		}

		// キャラアイコンレイヤーのカーソル
		mSpriteCursor = new ROSprite3DOffset();
		mSpriteCursor.setAnimationSet(animSet);

		// タイプレイヤーのテキスト
		mSpriteTypeText = new ROSprite3D();
		mSpriteTypeText.setAnimationSet(animSet);

		// タイプレイヤーのカーソル
		mSpriteTypeDot = new ROSprite3D();
		mSpriteTypeDot.setAnimationSet(animSet);

		// カーソル移動
		mCursorControl = new CursorControl();
	}

	// ///////////////////////////////////////////////////////////////////
	//
	// 処理
	//
	// ///////////////////////////////////////////////////////////////////
	// 初期化
	@Override
	public void initialize(GRMenu3d parent)
	{
		// レイヤー設定
		parent.initializeLayerForConnectCharaSelectSingleOpen();

		// 背景表示
		{
			// The background layer starts paused; in this class only checkIsFinished makes it
			// playable again, once its outro count is zero or more.
			GraphicsLayer layer = parent.ppGraphicsLayer[13];
			layer.setIsPlayable(false);

			ROSprite3D spt = mSpriteBg;
			spt.clean();
			spt.setAnimationId(18);

			layer
					.add(spt);
		}

		// Animation 163 of set 5 holds one position frame per icon slot; the covers and the cursor
		// take the frame that CHARID_TO_TAPFRAMEID_SINGLEOPEN gives for a character id.
		final byte[] animPosDataCharIcon = parent.getAnimationSet(
				5).getAnimationData(
				163);

		// キャラアイコンカバー表示
		{
			GraphicsLayer layer = parent.ppGraphicsLayer[14];
			// Layers 14, 15 and 16 are hidden here, and nothing in this class sets them visible.
			layer.setIsVisible(false);

			for (int i = 0; i < 22; ++i)
			{
				final int FRAMEPOS = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[i];
				boolean isOpened = false;

				// The do-while(false) runs exactly once and only scopes the lookup.
				do
				{
					// 開放済み
					isOpened = SVar.pLimitManagementData
							.getOperatorForSingleOpen().isOpened(
									1,
									i);

				} while (false);

				ROSprite3D spt = mSpriteMask[i];
				spt.clean();
				spt.setAnimationId(20);
				ROSprite3D.sSetSpritePosition2(spt, animPosDataCharIcon,
						FRAMEPOS);
				// Playback is stopped so each cover stays on one frame; later, only its visibility
				// changes.
				spt.setIsPlaying(false);

				// A cover is shown wherever isOpened(1, i) is false; update repeats this test
				// every frame, so a character opened during the scene loses its cover.
				spt.setIsVisible(!isOpened);

				layer
						.add(spt);
			}
		}

		// アイコンカーソル表示
		{
			// The selected id must be a valid index into CHARID_TO_TAPFRAMEID_SINGLEOPEN and
			// CHARAID_TO_CHARATYPE, and it is also used directly as the dot sprite's frame.
			final int charIdSelected = getScene().getCharIdSelected();
			final int FRAMEPOS = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[charIdSelected];

			GraphicsLayer layer = parent.ppGraphicsLayer[15];
			layer.setIsVisible(false);

			ROSprite3DOffset ofs = mSpriteCursor;
			ofs.clean();
			ofs.setAnimationId(6);
			ROSprite3D.sSetSpritePosition2(ofs, animPosDataCharIcon,
					FRAMEPOS);
			ofs.setIsPlaying(false);

			// CursorControl starts from the frame the cursor is placed on, so its first update
			// sees no move and the cursor begins with zero offset.
			mCursorControl.initialize(animPosDataCharIcon, FRAMEPOS);

			layer
					.add(ofs);
		}

		// タイプ・セリフ選択
		{
			final int charIdSelected = getScene().getCharIdSelected();
			// The text shows frame CHARAID_TO_CHARATYPE[id] of animation 16, so characters of the
			// same type share one text frame; the dot shows the raw character id as its frame in
			// animation 13.
			final int FRAMEPOS_TEXT = SDefCharacter.CHARAID_TO_CHARATYPE[charIdSelected];

			GraphicsLayer layer = parent.ppGraphicsLayer[16];
			layer.setIsVisible(false);

			final byte[] animPosDataType = parent.getAnimationSet(
					5).getAnimationData(
					160);

			// テキスト
			{
				ROSprite3D spt = mSpriteTypeText;
				spt.clean();
				spt.setState(
						16,
						0, FRAMEPOS_TEXT);
				// Text and dot take their positions from frames 1 and 2 of animation 160 in set 5,
				// independent of the frames they display.
				ROSprite3D.sSetSpritePosition2(spt, animPosDataType, FRAME_OF_TYPE_TEXT_POS);
				spt.setIsPlaying(false);
				spt.setPriority(PRIORITY_TYPE_TEXT);

				layer
						.add(spt);
			}

			// ドット
			{
				ROSprite3D spt = mSpriteTypeDot;
				spt.clean();
				spt.setState(
						13,
						0, charIdSelected);
				ROSprite3D.sSetSpritePosition2(spt, animPosDataType, FRAME_OF_TYPE_DOT_POS);
				spt.setIsPlaying(false);
				spt.setPriority(PRIORITY_TYPE_DOT);

				layer
						.add(spt);
			}
		}
	}

	// アウトロ
	@Override
	public void initializeOutro(GRMenu3d parent)
	{
		// Pausing layer 13 at outro start holds the background until checkIsFinished sees a
		// non-negative outro count.
		parent.ppGraphicsLayer[13].setIsPlayable(false);
		// The flag is set on the background sprite while its layer is paused, so it already
		// applies when checkIsFinished lets the layer play and waits on getIsFinished.
		mSpriteBg.setIsReverseRestIsFinished(true);

		// 不透明表示なし
		parent.ppGraphicsLayer[14].setIsVisible(false);
		// スプライト表示なし
		parent.ppGraphicsLayer[15].setIsVisible(false);
		// タイプ・しゃべり
		parent.ppGraphicsLayer[16].setIsVisible(false);
	}

	// 終了判定
	@Override
	public boolean checkIsFinished(GRMenu3d parent, int in_outroCount)
	{
		// A negative outro count leaves layer 13 as it is; from zero upward the layer is made
		// playable, and the result is whatever the background sprite reports.
		boolean ret = false;

		do
		{
			// カウントが始まったら背景の再生を許可
			if (in_outroCount >= 0)
			{
				GraphicsLayer layer = parent.ppGraphicsLayer[13];
				// The test avoids setting the flag again on every frame once the layer is
				// playable.
				if (!layer.getIsPlayable())
				{
					layer.setIsPlayable(true);
				}
			}

			ret = mSpriteBg.getIsFinished();

		} while (false);

		return ret;
	}

	// ///////////////////////////////////////////////////////////////////
	//
	// 表示
	//
	// ///////////////////////////////////////////////////////////////////
	// 更新
	@Override
	public void update()
	{
		do
		{
			// カバー画像
			for (int i = 0; i < 22; ++i)
			{
				boolean isOpened = false;

				do
				{
					// 開放済み
					isOpened = SVar.pLimitManagementData
							.getOperatorForSingleOpen().isOpened(
									1,
									i);

				} while (false);

				ROSprite3D spt = mSpriteMask[i];
				spt.setIsVisible(!isOpened);
			}
		} while (false);

		// タイプ・しゃべり
		{
			// Both sprites have playback stopped, so their frames are set directly each frame to
			// follow the selection; for an id whose type entry is 2, the text shows frame 2 and
			// the dot shows frame equal to the id.
			final int charIdSelected = getScene().getCharIdSelected();
			final int FRAMEPOS_TEXT = SDefCharacter.CHARAID_TO_CHARATYPE[charIdSelected];
			mSpriteTypeText.setFrameCount(FRAMEPOS_TEXT);
			mSpriteTypeDot.setFrameCount(charIdSelected);
		}
	}

	// カーソル位置更新
	@Override
	public void updateCursor(GRMenu3d parent)
	{
		do
		{
			// The cursor target is recomputed every frame; CursorControl notices a change only by
			// comparing icon positions.
			final int charIdSelected = getScene().getCharIdSelected();
			final int FRAMEPOS = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[charIdSelected];

			final byte[] animDataPos = parent.getAnimationSet(
					5).getAnimationData(
					163);

			// カーソル移動設定
			mCursorControl.update(animDataPos, FRAMEPOS);

			// 移動後
			ROSprite3D.sSetSpritePosition2(mSpriteCursor,
					animDataPos, FRAMEPOS);

			// The base position is the target icon, and the eased offset is added on top; the int
			// cast truncates toward zero, so an offset of -0.5 draws as 0.
			mSpriteCursor.setOffset((int) mCursorControl.getOffsetX(),
					(int) mCursorControl.getOffsetY());

		} while (false);
	}

	// ///////////////////////////////////////////////////////////////////
	//
	// その他
	//
	// ///////////////////////////////////////////////////////////////////
	// シーン取得
	private GSNewsAuSmartPass getScene()
	{
		// Slot 9 of SVar.ppGameScene is cast to GSNewsAuSmartPass; any other scene type there
		// throws ClassCastException on first use.
		return (GSNewsAuSmartPass) SVar.ppGameScene[9];
	}

	// カーソル移動
	private class CursorControl
	{
		/**
		 * Holds the icon rectangle seen on the previous and on the current update; only their x
		 * and y decide whether the cursor moved.
		 */
		private TinyRectangle mPreviousPos = new TinyRectangle();
		private TinyRectangle mCurrentPos = new TinyRectangle();

		// 移動カウント
		private int mMoveCountRemainder = 0;
		// 移動加速度
		private float mDVx = 0;
		/**
		 * Per-unit step from the destination back toward the start, that is, one sixtieth of the
		 * distance; MOVE_TABLE weights scale it into the drawn offset.
		 */
		private float mDVy = 0;

		// 現在の位置を元に初期化
		private void initialize(byte[] animData, int frame)
		{
			// Both rectangles start equal, so the next update counts a move only if the selected
			// frame changed since initialize.
			ROSprite3D.sSetRectanglePositionFrameCheck(mPreviousPos,
					animData, frame);
			mCurrentPos.setBounds(mPreviousPos.x, mPreviousPos.y,
					mPreviousPos.width, mPreviousPos.height);

			mMoveCountRemainder = 0;
			mDVx = 0;
			mDVy = 0;
		}

		// 更新
		private void update(byte[] animData, int frame)
		{
			// 残りカウント処理
			if (mMoveCountRemainder > 0)
			{
				// The count drops before the move test, so a move found in the same update resets
				// it to the maximum and is drawn first with MOVE_TABLE[0].
				mMoveCountRemainder--;
			}

			// 座標更新
			{
				final int x = (int) (mCurrentPos.x);
				final int y = (int) (mCurrentPos.y);
				final int w = (int) (mCurrentPos.width);
				final int h = (int) (mCurrentPos.height);

				// 移動前
				mPreviousPos.setBounds(x, y, w, h);

				// 現在の位置
				ROSprite3D.sSetRectanglePositionFrameCheck(mCurrentPos,
						animData, frame);
			}

			// カーソル位置に変更があったか？
			final boolean isMoved = mPreviousPos.x != mCurrentPos.x
					|| mPreviousPos.y != mCurrentPos.y;

			// 移動情報更新
			do
			{
				// Without a move, the steps and the remaining count stay as they are, so an
				// animation that is already running carries on.
				if (!isMoved)
				{
					break;
				}

				// 移動前
				float startX = mPreviousPos.x;
				// If a previous move has not finished, the new one starts where the cursor is
				// drawn now, the icon position plus the current offset, so a quick second move
				// does not jump; that offset is read after this update's decrement.
				float startY = mPreviousPos.y;

				//移動後
				final float destX = mCurrentPos.x;
				final float destY = mCurrentPos.y;

				// 移動してる場合
				if (mMoveCountRemainder > 0)
				{
					startX += getOffsetX();
					startY += getOffsetY();
				}

				// 加速度設定
				mDVx = (startX - destX) / (float) MOVE_TOTAL;
				mDVy = (startY - destY) / (float) MOVE_TOTAL;

				// 移動カウント設定
				mMoveCountRemainder = getMaxMoveCount();

			} while (false);
		}

		/**
		 * The maximum is MOVE_TABLE's last index, 5, whose weight 0 leaves the cursor exactly on
		 * target.
		 */
		private int getMaxMoveCount()
		{
			return MOVE_TABLE.length - 1;
		}

		/**
		 * Index into MOVE_TABLE: 0 right after a move, rising to 5 as the count runs down; the
		 * remainder stays within 0 to 5, so the index is always valid.
		 */
		private int getMoveCount()
		{
			return MOVE_TABLE.length - 1 - mMoveCountRemainder;
		}

		/**
		 * Offset is step times table weight; for example, mDVx -1 with weight 8 gives -8.
		 */
		private float getOffsetX()
		{
			return mDVx * MOVE_TABLE[getMoveCount()];
		}

		private float getOffsetY()
		{
			return mDVy * MOVE_TABLE[getMoveCount()];
		}
	}

	// ///////////////////////////////////////////////////////////////////
	//
	// 変数群
	//
	// ///////////////////////////////////////////////////////////////////
	// 背景
	private ROSprite3D mSpriteBg;

	// カバー画像
	private ROSprite3D[] mSpriteMask;

	// キャラアイコンレイヤーのカーソル
	private ROSprite3DOffset mSpriteCursor;

	// タイプレイヤーのテキスト
	private ROSprite3D mSpriteTypeText;

	// タイプレイヤーのカーソル
	private ROSprite3D mSpriteTypeDot;

	// カーソル移動
	private CursorControl mCursorControl;

	// ///////////////////////////////////////////////////////////////////
	//
	// 定数
	//
	// ///////////////////////////////////////////////////////////////////
	// 描画順で優先順位判断するからこんなようにやるしかねぇ。
	private static final int PRIORITY_TYPE_TEXT = 0;

	private static final int PRIORITY_TYPE_DOT = 1;

	// フレーム
	// テキスト
	// アニメーションから設定が変わったら変えないと位置が変になる。
	private static final int FRAME_OF_TYPE_TEXT_POS = 1;

	// ドット
	// アニメーションから設定が変わったら変えないと位置が変になる。
	private static final int FRAME_OF_TYPE_DOT_POS = 2;

	// 移動量の分母
	private static final float MOVE_TOTAL = 60.0f;

	// 移動値
	private static final float[] MOVE_TABLE =
	{ 15.0f, 8.0f, 4.0f, 2.0f, 1.0f, 0.0f };
}
