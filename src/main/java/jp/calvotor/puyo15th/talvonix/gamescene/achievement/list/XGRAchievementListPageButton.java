/*
 * Draws the page control as one motion holding a button sprite and two number-font sprites, one
 * for the current page and one for the total. initialize rebuilds the control for a new group with
 * 1-based page numbers. The current page value is kept only in its number sprite, which
 * getCurrentPageValue reads back for paging. isFinished reports when the motion's animation has
 * ended.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.list;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DNumberFont;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;

public class XGRAchievementListPageButton {

    // =========================================================================================
    // Const
    // =========================================================================================

    private static final int MOTION_SIZE = 3;

    /**
     * Priorities among the motion's three children; the current page number gets the highest
     * value.
     */
    private static final int PRIORITY_BUTTON = 0;
    private static final int PRIORITY_TOTAL_PAGE = 1;
    private static final int PRIORITY_CURRENT_PAGE = 2;

    /**
     * Index 0 is the current page and index 1 the total; the same index also picks the position
     * entry in animation 24.
     */
    private static final int NUM_OF_NUM_SPRITE =2;
    private static final int NUM_SPRITE_ID_CURRENT_PAGE = 0;
    private static final int NUM_SPRITE_ID_TOTAL_PAGE = 1;

    // =========================================================================================
    // Information
    // =========================================================================================

    private ROSprite3DMotion mMotion;
    private ROSprite3D mSpriteButton;
    private ROSprite3DNumberFont[] mSpriteNum;

    // =========================================================================================
    // Function
    // =========================================================================================

    public XGRAchievementListPageButton(GRMenu3dAchievementList parent)
    {
        mMotion = new ROSprite3DMotion(MOTION_SIZE);
        mMotion.setAnimationSet(parent.getAnimationSet());

        mSpriteButton = new ROSprite3D();
        mSpriteButton.setAnimationSet(parent.getAnimationSet());

        mSpriteNum = new ROSprite3DNumberFont[NUM_OF_NUM_SPRITE];
        for (int i = 0; i < NUM_OF_NUM_SPRITE; i++) {
            mSpriteNum[i] = new ROSprite3DNumberFont();
            mSpriteNum[i].setAnimationSet(parent.getAnimationSet());
        }
    }

    public void initialize(GRMenu3dAchievementList parent, int currentPage, int totalPage)
    {
        GraphicsLayer layer = parent.getGraphicsLayer(GRMenu3dAchievementList.LAYER_ID_PAGE_BUTTON);
        // Resetting the layer and motion on every call lets a group change rebuild the control
        // with no leftover children.
        layer.initialize();

        mMotion.clean();
        mMotion.setAnimationId(22);
        layer.add(mMotion);
        {
            // Page buttons
            mSpriteButton.clean();
            mSpriteButton.setAnimationId(23);
            // Added paused, so the button sprite is not played.
            mSpriteButton.setIsPlaying(false);
            mSpriteButton.setPriority(PRIORITY_BUTTON);
            mMotion.add(mSpriteButton);
        }
        {
            // Current page number
            ROSprite3DNumberFont sprite = mSpriteNum[NUM_SPRITE_ID_CURRENT_PAGE];
            sprite.clean();
            sprite.initializeAll(25, -1, 0, 1, false, 4);
            // Positions the sprite from entry 0 of animation 24's position data; the total page
            // uses entry 1.
            ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(sprite, sprite.getAnimationSet().getAnimationData(24), NUM_SPRITE_ID_CURRENT_PAGE);
            // Shown 1-based; GRMenu3dAchievementList subtracts 1 to get the page id.
            sprite.setIValue(currentPage);
            sprite.setPriority(PRIORITY_CURRENT_PAGE);
            mMotion.add(sprite);
        }
        {
            // Total page number
            ROSprite3DNumberFont sprite = mSpriteNum[NUM_SPRITE_ID_TOTAL_PAGE];
            sprite.clean();
            sprite.initializeAll(25, -1, 0, 1, false, 4);
            ROSprite3DOffset.sSetSpriteOffsetFromPOSITION(sprite, sprite.getAnimationSet().getAnimationData(24), NUM_SPRITE_ID_TOTAL_PAGE);
            sprite.setIValue(totalPage);
            sprite.setPriority(PRIORITY_TOTAL_PAGE);
            mMotion.add(sprite);
        }
    }

    public boolean isFinished()
    {
        // Follows only the motion; the child sprites are not checked.
        return mMotion.getIsFinished();
    }

    public int getCurrentPageValue()
    {
        ROSprite3DNumberFont sprite = mSpriteNum[NUM_SPRITE_ID_CURRENT_PAGE];
        return sprite.getIValue();
    }

    public void changeCurrentPageValue(int value)
    {
        // Updates the number without replaying the motion; pageAdd calls this on each page step.
        ROSprite3DNumberFont sprite = mSpriteNum[NUM_SPRITE_ID_CURRENT_PAGE];
        sprite.setIValue(value);
    }

    public void changeTotalPageValue(int value)
    {
        // Changes the total shown without rebuilding the control or touching the current page.
        ROSprite3DNumberFont sprite = mSpriteNum[NUM_SPRITE_ID_TOTAL_PAGE];
        sprite.setIValue(value);
    }

}
