/*
 * Shows one page of achievements as up to NUM_OF_ITEMS_A_PAGE rows, each a motion holding one
 * sprite, on consecutive parent layers spaced DISTANCE_Y apart. changePage rebuilds every row from
 * a list of ids. isFinished, polled each frame during the intro, starts each row's motion once the
 * row above it has advanced a few frames, which staggers the entrance.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.list;

import java.util.ArrayList;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.talvonix.savedata.achievement.AchievementManager;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public class XGRAchievementList {

    // =========================================================================================
    // Const
    // =========================================================================================

    private static final int MOTION_SIZE = 1;
    /**
     * Frame shown for a hidden (-2) entry, drawn with the dark animation.
     */
    private static final int FRAME_ID_OF_HIDE_ACHIEVEMENT = AchievementManager.TOTAL_NUM;
    private static final int ANIM_ID_FOR_MOTION = 19;
    private static final int ANIM_ID_NORMAL = 20;
    private static final int ANIM_ID_DARK = 21;
    private static final int DISTANCE_Y = 56;
    /**
     * A row starts once the row above has a frame count greater than this, that is, from frame 3.
     */
    private static final int DELAY_FRAME_COUNT = 2;

    // =========================================================================================
    // Information
    // =========================================================================================

    private ROSprite3DMotion[] mMotion;
    private ROSprite3D[] mSprite;

    // =========================================================================================
    // Function
    // =========================================================================================

    public XGRAchievementList(GRMenu3dAchievementList parent)
    {
        mMotion = new ROSprite3DMotion[GRMenu3dAchievementList.NUM_OF_ITEMS_A_PAGE];
        mSprite = new ROSprite3D[GRMenu3dAchievementList.NUM_OF_ITEMS_A_PAGE];

        for (int i = 0; i < mMotion.length; i++) {
            mMotion[i] = new ROSprite3DMotion(MOTION_SIZE);
            mMotion[i].setAnimationSet(parent.getAnimationSet());

            mSprite[i] = new ROSprite3D();
            mSprite[i].setAnimationSet(parent.getAnimationSet());
        }

    }

    public boolean isFinished(GRMenu3dAchievementList parent)
    {
        boolean finished = true;
        // Tells whether the previous present row lets the next one start; empty rows leave it
        // unchanged, so the chain passes over them.
        boolean structure_isFinished = false;

        // Each row starts playing once the row above it has advanced past the delay
        for (int i = 0; i < mMotion.length; i++) {
            GraphicsLayer layer = parent.getGraphicsLayer(GRMenu3dAchievementList.LAYER_ID_ACHIEVEMENT_LIST + i);
            if (layer.getIsExist(mMotion[i])) {
                if (mMotion[i].getIsFinished()) {
                    structure_isFinished = true;
                } else {
                    finished = false;

                    // Rows are started only here, so rows after the first stay paused unless this
                    // method is called every frame.
                    if (mMotion[i].getIsPlaying() == false && structure_isFinished) {
                        mMotion[i].setIsPlaying(true);
                    }
                    // Read right after the row may have been started, while its count is still
                    // low, so the next row waits at least one more call. For example, row 0 at
                    // frame 3 starts row 1, and row 2 waits until row 1 passes frame 2.
                    if (DELAY_FRAME_COUNT < mMotion[i].getFrameCount()) {
                        structure_isFinished = true;
                    } else {
                        structure_isFinished = false;
                    }
                }
            }
        }

        // Rows not on their layer, such as empty entries, count as finished.
        return finished;
    }

    public void changePage(GRMenu3dAchievementList parent, ArrayList<Integer> list, boolean isIntro)
    {
        // list must hold at least NUM_OF_ITEMS_A_PAGE entries: -1 leaves the row empty, -2 shows
        // the hidden frame, and any other value is a packed id.
        for (int i = 0; i < GRMenu3dAchievementList.NUM_OF_ITEMS_A_PAGE; i++) {
            GraphicsLayer layer = parent.getGraphicsLayer(GRMenu3dAchievementList.LAYER_ID_ACHIEVEMENT_LIST + i);
            // Resetting the layer and sprites on every call removes the previous page's rows
            // before the new ones are added.
            layer.initialize();
            layer.setOffsetY(i * DISTANCE_Y);

            mMotion[i].clean();
            mSprite[i].clean();
            mSprite[i].setIsPlaying(false);

            int achievementId = list.get(i);
            if (achievementId != -1) {
                mMotion[i].setAnimationId(ANIM_ID_FOR_MOTION);
                if (isIntro) {
                    // In the intro only row 0 plays at once; otherwise each motion jumps to its
                    // last frame, so a page flip shows all rows immediately.
                    if (0 < i) {
                        mMotion[i].setIsPlaying(false);
                    }
                } else {
                    mMotion[i].setFrameCount(mMotion[i].getLastFrameId());
                }
                layer.add(mMotion[i]);

                if (achievementId == -2) {
                    mSprite[i].setState(ANIM_ID_DARK, 0, FRAME_ID_OF_HIDE_ACHIEVEMENT);
                } else {
                    // Lower 16 bits hold the frame id, bit 16 selects the dark animation
                    int frameId = achievementId & 0xFFFF;
                    if ((achievementId & 0x10000) != 0) {
                        mSprite[i].setState(ANIM_ID_DARK, 0, frameId);
                    } else {
                        mSprite[i].setState(ANIM_ID_NORMAL, 0, frameId);
                    }
                }
                mMotion[i].add(mSprite[i]);
            }

        }

    }

}
