/*
 * Draws the group selector as one sprite whose frame number doubles as the selected group id.
 * initialize plays animation 17 as an intro. isFinished then swaps to animation 18, held still, so
 * changeButton can move between frames. initializeOutro replays animation 17 in reverse from frame
 * 10, and isFinished hides the sprite when that ends.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.list;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRAchievementListGroupButton {

    // =========================================================================================
    // Const
    // =========================================================================================

    private static final int FRAME_ID_OUTRO_START = 10;

    // =========================================================================================
    // Information
    // =========================================================================================

    private ROSprite3D mSprite;

    // =========================================================================================
    // Function
    // =========================================================================================

    public XGRAchievementListGroupButton(GRMenu3dAchievementList parent)
    {
        mSprite = new ROSprite3D();
        mSprite.setAnimationSet(parent.getAnimationSet());
    }

    public void initialize(GRMenu3dAchievementList parent)
    {
        GraphicsLayer layer = parent.getGraphicsLayer(GRMenu3dAchievementList.LAYER_ID_GROUP_BUTTON);
        layer.initialize();
        mSprite.clean();
        mSprite.setAnimationId(17);
        layer.add(mSprite);
    }

    public void initializeOutro()
    {
        mSprite.clean();
        mSprite.setAnimationId(17, true);
        mSprite.setFrameCount(FRAME_ID_OUTRO_START);
    }

    public boolean changeButton(int id)
    {
        boolean result = false;

        // Returns false when id is already shown, so callers can skip the redraw and sound on a
        // repeated tap.
        if (mSprite.getFrameCount() != id) {
            mSprite.setFrameCount(id);
            result = true;
        }

        return result;
    }

    public int getSelectedButtonId()
    {
        // The selected group is simply the current frame count, so any other frame change alters
        // it too.
        return mSprite.getFrameCount();
    }

    public boolean isFinished()
    {
        boolean finished = false;

        // Has side effects: a finished forward intro becomes the still selector, and a finished
        // reverse outro hides the sprite. Any other animation, or a hidden sprite, counts as done.
        if (mSprite.getAnimationId() == 17 && mSprite.getIsVisible()) {
            if (mSprite.getIsFinished()) {
                if (mSprite.getIsReverse() == false) {
                    mSprite.setAnimationId(18);
                    mSprite.setIsPlaying(false);
                } else {
                    mSprite.setIsVisible(false);
                }
                finished = true;
            }
        } else {
            finished = true;
        }

        return finished;
    }

}
