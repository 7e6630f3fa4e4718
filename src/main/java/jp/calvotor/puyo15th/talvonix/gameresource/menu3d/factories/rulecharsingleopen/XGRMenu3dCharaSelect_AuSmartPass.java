/*
 * Draws and drives the single-open character-select screen: a background, one lock mask per
 * character, a tap cursor, and the selected character's type text and dot. The constructor creates
 * every sprite once. initialize lays the sprites onto graphics layers 13 to 16 from position data.
 * update and updateCursor then track the selected character, read from the scene in slot 9 of
 * SVar.ppGameScene. initializeOutro followed by checkIsFinished plays the exit. The nested
 * CursorControl keeps the previous and current cursor rectangles and yields a shrinking offset, so
 * the cursor eases toward a newly selected icon.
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

/**
 * 各項目の表示および処理を行うクラス - キャラクタ選択
 */
public class XGRMenu3dCharaSelect_AuSmartPass implements IGRMenu3dCharaSelectForRuleCharSingleOpen
{
    private static final int PRIORITY_TYPE_TEXT = 0;
    private static final int PRIORITY_TYPE_DOT = 1;

    private static final int FRAME_OF_TYPE_TEXT_POS = 1;
    private static final int FRAME_OF_TYPE_DOT_POS = 2;
    
    /**
     * Divisor that turns the full distance of a cursor jump into a unit step; with the first table
     * entry of 15, the first offset is 15/60, a quarter of the distance.
     */
    private static final float MOVE_TOTAL = 60.0f;

    /**
     * カーソル移動の移動量テーブル
     */
    private static final float[] MOVE_TABLE =
	{
		15.0f,
		8.0f,
		4.0f,
		2.0f,
		1.0f,
		0.0f
	};

	private ROSprite3D mSpriteBg;
	private ROSprite3D[] mSpriteMask;
    private ROSprite3DOffset mSpriteCursor;
    private ROSprite3D mSpriteTypeText;
    private ROSprite3D mSpriteTypeDot;

	/**
	 * Shared across updateCursor calls, so a glide in progress carries over from one frame to the
	 * next.
	 */
	private CursorControl mCursorControl;

    public XGRMenu3dCharaSelect_AuSmartPass(GRMenu3d menu3d)
    {
        // Every sprite built here draws from animation set 2; positions are taken later from set 5
        // in initialize.
        AnimationSet animSet = menu3d.getAnimationSet(2);

    	mSpriteBg = new ROSprite3D();
    	mSpriteBg.setAnimationSet(animSet);

        // キャラ22体分のマスク
        mSpriteMask = new ROSprite3D[22];
        // 22 is the character count used by the mask array and by every loop over it; these must
        // be kept in step.
        for (int i=0; i<22; i++)
        {
            mSpriteMask[i] = new ROSprite3D();
            mSpriteMask[i].setAnimationSet(animSet);
        }

        mSpriteCursor = new ROSprite3DOffset();
        mSpriteCursor.setAnimationSet(animSet);

        mSpriteTypeText = new ROSprite3D();
        mSpriteTypeText.setAnimationSet(animSet);
        mSpriteTypeDot = new ROSprite3D();
        mSpriteTypeDot.setAnimationSet(animSet);

        mCursorControl = new CursorControl();
    }

    public void initialize(GRMenu3d menu3d)
    {
        // Called first so the layers are prepared before sprites are added to them.
        menu3d.initializeLayerForConnectCharaSelectSingleOpen();

        //背景
        GraphicsLayer layer = menu3d.ppGraphicsLayer[13];
        // The background stays paused until checkIsFinished is called with a non-negative frame
        // count.
        layer.setIsPlayable(false);

        ROSprite3D spt = mSpriteBg;
        spt.clean();
        spt.setAnimationId(18);
        layer.add(spt);

        //キャラアイコン（制限中マスク）
        byte[] animPosDataCharIcon = menu3d.getAnimationSet(5).getAnimationData(163);
        layer = menu3d.ppGraphicsLayer[14];
        layer.setIsVisible(false);
        // Each mask sits on its character's icon frame and is shown only while isOpened(1, charId)
        // is false, marking that character as locked.
        for (int charId=0; charId<22; charId++)
        {
            //キャラアイコンの位置
            int framePos = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[charId];
            //開放状況
            boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(1, charId);
            //マスク
            spt = mSpriteMask[charId];
            spt.clean();
            spt.setAnimationId(20);
            ROSprite3D.sSetSpritePosition2(spt, animPosDataCharIcon, framePos);
            spt.setIsPlaying(false);
            //表示/非表示
            spt.setIsVisible(!isOpened);

            layer.add(spt);
        }

        //キャラクター選択カーソル
        int charIdSelected = getScene().getCharIdSelected();
        int framePosChar = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[charIdSelected];
        int framePosTypeText = SDefCharacter.CHARAID_TO_CHARATYPE[charIdSelected];

        layer = menu3d.ppGraphicsLayer[15];
        layer.setIsVisible(false);

        ROSprite3DOffset ofs = mSpriteCursor;
        ofs.clean();
        ofs.setAnimationId(6);
        ROSprite3D.sSetSpritePosition2(ofs, animPosDataCharIcon, framePosChar);
        ofs.setIsPlaying(false);

        layer.add(ofs);

        // Seeded with the same frame the cursor was placed at, so the first updateCursor sees no
        // movement and applies zero offset.
        mCursorControl.initialize(animPosDataCharIcon, framePosChar);

        //タイプ(識別子・element)
        layer = menu3d.ppGraphicsLayer[16];
        layer.setIsVisible(false);

        byte[] animPosDataType = menu3d.getAnimationSet(5).getAnimationData(160);

        spt = mSpriteTypeText;
        spt.clean();
        // Animation 16 takes its frame from the selected character's type, and the dot below takes
        // its frame from the character id; priorities 0 and 1 give the two sprites distinct
        // priorities on layer 16.
        spt.setState(16, 0, framePosTypeText);
        ROSprite3D.sSetSpritePosition2(spt, animPosDataType, FRAME_OF_TYPE_TEXT_POS);
        spt.setIsPlaying(false);
        spt.setPriority(PRIORITY_TYPE_TEXT);

        layer.add(spt);

        spt = mSpriteTypeDot;
        spt.clean();
        spt.setState(13, 0, charIdSelected);
        ROSprite3D.sSetSpritePosition2(spt, animPosDataType, FRAME_OF_TYPE_DOT_POS);
        spt.setIsPlaying(false);
        spt.setPriority(PRIORITY_TYPE_DOT);

        layer.add(spt);
    }

    /**
     * Pauses the background and hides the mask, cursor and type layers; checkIsFinished then
     * resumes the background and reports when it finishes.
     */
    public void initializeOutro(GRMenu3d menu3d)
    {
        menu3d.ppGraphicsLayer[13].setIsPlayable(false);
        mSpriteBg.setIsReverseRestIsFinished(true);
        menu3d.ppGraphicsLayer[14].setIsVisible(false);
    	menu3d.ppGraphicsLayer[15].setIsVisible(false);
    	menu3d.ppGraphicsLayer[16].setIsVisible(false);
    }

    public boolean checkIsFinished(GRMenu3d menu3d, int frameCount)
    {
        // A negative frameCount leaves the layer paused but still returns the background's
        // finished flag.
        if (frameCount >= 0)
        {
            GraphicsLayer layer = menu3d.ppGraphicsLayer[13];
            if (!layer.getIsPlayable())
            {
                layer.setIsPlayable(true);
            }
        }

        return mSpriteBg.getIsFinished();
    }

    public void update()
    {
        //個別の制限状況を反映
        for (int charId=0; charId<22; charId++)
        {
            boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(1, charId);

            mSpriteMask[charId].setIsVisible(!isOpened);
        }

        //タイプ(識別子・element)
        int charIdSelected = getScene().getCharIdSelected();
        int framePosTypeText = SDefCharacter.CHARAID_TO_CHARATYPE[charIdSelected];

        // Only frames change here; the type sprites keep the positions set in initialize.
        mSpriteTypeText.setFrameCount(framePosTypeText);
        mSpriteTypeDot.setFrameCount(charIdSelected);
    }

    public void updateCursor(GRMenu3d menu3d)
    {
        int charIdSelected = getScene().getCharIdSelected();
        int framePosChar = SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[charIdSelected];
        byte[] animDataPos = menu3d.getAnimationSet(5).getAnimationData(163);

        // The control must see the new frame before the offset is read, because a change of target
        // resets the step count and direction.
        mCursorControl.update(animDataPos, framePosChar);
        // The sprite is placed on the target icon, and the offset pulls it back toward where it
        // came from; the int casts drop any fraction.
        ROSprite3D.sSetSpritePosition2(mSpriteCursor, animDataPos, framePosChar);
        mSpriteCursor.setOffset((int)mCursorControl.getOffsetX(), (int)mCursorControl.getOffsetY());
    }

    /**
     * カーソル移動の制御を受け持つクラス
     */
    private class CursorControl
    {
        /**
         * 移動前の位置
         */
        private TinyRectangle mPreviousPos = new TinyRectangle();
        /**
         * 移動先の位置
         */
        private TinyRectangle mCurrentPos = new TinyRectangle();

        /**
         * 移動完了までの残カウント
         */
        private int mMoveCountRemainder = 0;
        /**
         * オフセット計算用の単位移動量
         */
        private float mDVx = 0.0f;
        private float mDVy = 0.0f;

        private CursorControl()
        {

        }
        /**
         * 初期化
         *
         * @param pAnimDataPos		画像情報
         * @param pos				位置
         */
        private void initialize(byte[] pAnimDataPos, int pos)
        {
            // Previous and current start equal, with no pending steps, so no offset applies until
            // the target frame changes.
            ROSprite3D.sSetRectanglePositionFrameCheck(mPreviousPos, pAnimDataPos, pos);
            mCurrentPos.setBounds(mPreviousPos.x, mPreviousPos.y, mPreviousPos.width, mPreviousPos.height);
            mMoveCountRemainder = 0;
            mDVx = 0.0f;
            mDVy = 0.0f;
        }
        /**
         * 更新
         *
         * @param pAnimDataPos		画像情報
         * @param pos				位置
         */
        private void update(byte[] pAnimDataPos, int pos)
        {
            // The count is lowered before the target is compared, so a steady target walks the
            // table down to its final 0.0 entry.
            if (mMoveCountRemainder > 0)
            {
                mMoveCountRemainder--;
            }

            mPreviousPos.setBounds(
                    mCurrentPos.x,
                    mCurrentPos.y,
                    mCurrentPos.width,
                    mCurrentPos.height);
            
            ROSprite3D.sSetRectanglePositionFrameCheck(mCurrentPos, pAnimDataPos, pos);
            // Example: a jump from x=100 to x=160 gives mDVx=(100-160)/60=-1 and a count of 5, so
            // offsets run -15, -8, -4, -2, -1 and 0 over six updates, drawing the cursor at 145,
            // 152, 156, 158, 159 and 160.
            if (mPreviousPos.x != mCurrentPos.x || mPreviousPos.y != mCurrentPos.y)
            {
                float preX = mPreviousPos.x;
                float preY = mPreviousPos.y;
                float currX = mCurrentPos.x;
                float currY = mCurrentPos.y;

                // When a jump starts mid-glide, the old start point is shifted by the offset at
                // the just-lowered count, so the new glide begins near the cursor's drawn spot
                // rather than its last target.
                if (mMoveCountRemainder > 0)
                {
                    preX += getOffsetX();
                    preY += getOffsetY();
                }

                mDVx = (preX - currX) / MOVE_TOTAL;
                mDVy = (preY - currY) / MOVE_TOTAL;

                mMoveCountRemainder = getMaxMoveCount();
            }
        }
        /**
         * 最大移動カウントを取得する
         *
         * @return 最大移動カウント
         */
        private int getMaxMoveCount()
        {
            return MOVE_TABLE.length-1;
        }
        /**
         * 現在の移動カウントを取得する
         * テーブルの最後が終端
         *
         * @return 移動カウント
         */
        private int getMoveCount()
        {
            // mMoveCountRemainder stays within 0 to 5, so the index runs 0 to 5; at rest the index
            // is 5 and the 0.0 entry gives no offset.
            return MOVE_TABLE.length-1 - mMoveCountRemainder;
        }
        /**
         * 現在のX方向のオフセット値を取得する
         *
         * @return オフセット値
         */
        private float getOffsetX()
        {
            return mDVx * MOVE_TABLE[getMoveCount()];
        }
        /**
         * 現在のY方向のオフセット値を取得する
         *
         * @return オフセット値
         */
        private float getOffsetY()
        {
            return mDVy * MOVE_TABLE[getMoveCount()];
        }
    }

    private GSNewsAuSmartPass getScene()
    {
        // Slot 9 must hold the scene type cast here, or the cast throws ClassCastException.
        return (GSNewsAuSmartPass)SVar.ppGameScene[9];
    }
}
