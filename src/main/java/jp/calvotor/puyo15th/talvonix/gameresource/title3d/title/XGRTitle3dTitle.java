/*
 * Builds the sprites for each title screen state and places them in the parent GRTitle3dTitle's
 * graphics layers. The constructor makes four ROSprite3D and nine ROSprite3DOffset objects on the
 * parent's AnimationSet and hides all three layers. initialize then sends a state id to one setup
 * routine, which reinitializes its layer and adds sprites. The title and puyo animation ids come
 * from the IAnimIdDistributorForTitle, keyed on SVar.pRegData.isMember(), and the version state
 * draws SVar.pBase.getVerName() as a row of character sprites.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.title3d.title;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRTitle3dTitle {

    public static final int STATE_ID_TITLE = 0;
    public static final int STATE_ID_PUYO = 1;
    public static final int STATE_ID_PRESS_KEY_START = 2;
    public static final int STATE_ID_VERSION_NAME = 3;

    private static final int SPRITE_ID_TITLE = 0;
    private static final int SPRITE_ID_PUYO = 1;
    /**
     * Used only as the length of the version sprite array: nine slots, matching the parent's
     * version-name layer size.
     */
    private static final int SPRITE_ID_VERSION = 9;
    private static final int SPRITE_NUM = 4;

    private IAnimIdDistributorForTitle mAnimIdDistributorForTitle;
    private ROSprite3D[] pSprite3D;
    private ROSprite3DOffset[] mSprite3DVersionNum;

    public XGRTitle3dTitle(GRTitle3dTitle pParent, IAnimIdDistributorForTitle srcDistributor) {

        mAnimIdDistributorForTitle = srcDistributor;
        pSprite3D = new ROSprite3D[SPRITE_NUM];
        for (int i = 0; i < SPRITE_NUM; i++) {
            pSprite3D[i] = new ROSprite3D();
            pSprite3D[i].setAnimationSet(pParent.pAnimationSet);
        }
        mSprite3DVersionNum = new ROSprite3DOffset[SPRITE_ID_VERSION];
        for (int i = 0; i < SPRITE_ID_VERSION; i++) {
            mSprite3DVersionNum[i] = new ROSprite3DOffset();
            mSprite3DVersionNum[i].setAnimationSet(pParent.pAnimationSet);
        }
        pParent.setIsVisibleLayerOfBG(false);
        pParent.setIsVisibleLayerOfPressKeyStart(false);
        pParent.setIsVisibleLayerOfVersionName(false);
    }

    /**
     * An id outside the four STATE_ID values matches no case and does nothing.
     */
    void initialize(GRTitle3dTitle pParent, int iState) {
        switch (iState) {
            case STATE_ID_TITLE:
              initializeTitle(pParent);
              break;
            case STATE_ID_PUYO:
              initializePuyo(pParent);
              break;
            case STATE_ID_PRESS_KEY_START:
              initializePressKeyStart(pParent);
              break;
            case STATE_ID_VERSION_NAME:
              initializeVersionName(pParent);
              break;
        }
    }

    private void initializeTitle(GRTitle3dTitle pParent) {
        pParent.ppGraphicsLayer[GRTitle3dTitle.LAYER_ID_BG].initialize();
        ROSprite3D pSpriteTemp = pSprite3D[SPRITE_ID_TITLE];
        pSpriteTemp.clean();
        // The same sprite object is reused on every call; the flag picks between the distributor's
        // two pre-title ids.
        pSpriteTemp.setAnimationId(mAnimIdDistributorForTitle.getPreTitleAnimId(SVar.pRegData.isMember()));
        pParent.ppGraphicsLayer[GRTitle3dTitle.LAYER_ID_BG].add(pSpriteTemp);
    }

    public boolean getIsFinishedTitle() {
        // Reports whether sprite 0 has finished, which is the pre-title animation set by
        // initializeTitle; the parent forwards this to its callers.
        return pSprite3D[SPRITE_ID_TITLE].getIsFinished();
    }

    private void initializePuyo(GRTitle3dTitle pParent) {
        // Shares the background layer with the title state, which is reinitialized here before the
        // puyo sprite is added.
        pParent.ppGraphicsLayer[GRTitle3dTitle.LAYER_ID_BG].initialize();
        pSprite3D[SPRITE_ID_PUYO].clean();
        pSprite3D[SPRITE_ID_PUYO].setAnimationId(mAnimIdDistributorForTitle.getTitleAnimId(SVar.pRegData.isMember()));
        pParent.ppGraphicsLayer[GRTitle3dTitle.LAYER_ID_BG].add(pSprite3D[SPRITE_ID_PUYO]);
    }

    private void initializePressKeyStart(GRTitle3dTitle pParent) {
        // Resets the layer and adds no sprite.
        pParent.ppGraphicsLayer[GRTitle3dTitle.LAYER_ID_PRESS_KEY_START].initialize();
    }

    private void initializeVersionName(GRTitle3dTitle pParent)
    {
        GraphicsLayer pLayer = pParent.ppGraphicsLayer[GRTitle3dTitle.LAYER_ID_VERSION_NAME];
        pLayer.initialize();

        // split takes a regex, so the dot is escaped; a name with fewer than three dot-separated
        // parts, or a part that is not an integer, makes the parsing below throw.
        String verNum[] = SVar.pBase.getVerName().split("\\.");

        ROSprite3DOffset spriteOffset;

        spriteOffset = mSprite3DVersionNum[0];
        spriteOffset.clean();
        // Slot 0 carries animation 7, stopped and hidden, ahead of the characters.
        spriteOffset.setAnimationId(7);
        spriteOffset.setIsPlaying(false);
        spriteOffset.setIsVisible(false);
        pLayer.add(spriteOffset);

        //座標データ
        byte abPositionData[];
        TinyRectangle rectPos = new TinyRectangle();
        int iAnimInfoIdPos = 8;
        abPositionData = pParent.pAnimationSet.getAnimationData(iAnimInfoIdPos);
        ROSprite3D.setRectanglePosition(rectPos, abPositionData, 0);

        //サイズデータ
        byte abSizeData[];
        TinyRectangle rectSize = new TinyRectangle();
        int iAnimInfoIdSize = 9;
        abSizeData = pParent.pAnimationSet.getAnimationData(iAnimInfoIdSize);
        // The width read here is the step between character cells along the row.
        ROSprite3D.setRectanglePosition(rectSize, abSizeData, 0);

        int iNumberId;

        //「第三位」
        iNumberId = Integer.parseInt(verNum[0]);
        ROSprite3DOffset spriteVersion = mSprite3DVersionNum[1];
        spriteVersion.clean();
        // Each character sprite uses data 9 with the parsed number as its third state argument,
        // draws from rectPos, is shifted right by its cell index times rectSize.width, and starts
        // stopped and hidden.
        spriteVersion.setState(iAnimInfoIdSize, 0, iNumberId);
        spriteVersion.setDrawPosition(rectPos.x, rectPos.y);
        spriteVersion.setOffsetX(rectSize.width*0);
        spriteVersion.setIsPlaying(false);
        spriteVersion.setIsVisible(false);
        pLayer.add(spriteVersion);

        //[.]
        iNumberId = 10;
        spriteVersion = mSprite3DVersionNum[2];
        spriteVersion.clean();
        spriteVersion.setState(iAnimInfoIdSize, 0, iNumberId);
        spriteVersion.setDrawPosition(rectPos.x, rectPos.y);
        spriteVersion.setOffsetX(rectSize.width*1);
        spriteVersion.setIsPlaying(false);
        spriteVersion.setIsVisible(false);
        pLayer.add(spriteVersion);

        //「第二位」
        iNumberId = Integer.parseInt(verNum[1]);
        spriteVersion = mSprite3DVersionNum[3];
        spriteVersion.clean();
        spriteVersion.setState(iAnimInfoIdSize, 0, iNumberId);
        spriteVersion.setDrawPosition(rectPos.x, rectPos.y);
        spriteVersion.setOffsetX(rectSize.width*2);
        spriteVersion.setIsPlaying(false);
        spriteVersion.setIsVisible(false);
        pLayer.add(spriteVersion);

        //[.]
        iNumberId = 10;
        spriteVersion = mSprite3DVersionNum[4];
        spriteVersion.clean();
        spriteVersion.setState(iAnimInfoIdSize, 0, iNumberId);
        spriteVersion.setDrawPosition(rectPos.x, rectPos.y);
        spriteVersion.setOffsetX(rectSize.width*3);
        spriteVersion.setIsPlaying(false);
        spriteVersion.setIsVisible(false);
        pLayer.add(spriteVersion);

        //「第一位」
        iNumberId = Integer.parseInt(verNum[2]);
        // The last part takes one cell for 0-9 and is otherwise split into tens and ones. Example
        // "1.2.13": 1 at cell 0, dot at 1, 2 at 2, dot at 3, then 13/10 = 1 at cell 4 and 13%10 =
        // 3 at cell 5, filling slots 1 to 6.
        if (iNumberId < 10) {
          spriteVersion = mSprite3DVersionNum[5];
          spriteVersion.clean();
          spriteVersion.setState(iAnimInfoIdSize, 0, iNumberId);
          spriteVersion.setDrawPosition(rectPos.x, rectPos.y);
          spriteVersion.setOffsetX(rectSize.width*4);
          spriteVersion.setIsPlaying(false);
          spriteVersion.setIsVisible(false);
          pLayer.add(spriteVersion);
        } else {
          spriteVersion = mSprite3DVersionNum[5];
          spriteVersion.clean();
          spriteVersion.setState(iAnimInfoIdSize, 0, iNumberId/10);
          spriteVersion.setDrawPosition(rectPos.x, rectPos.y);
          spriteVersion.setOffsetX(rectSize.width*4);
          spriteVersion.setIsPlaying(false);
          spriteVersion.setIsVisible(false);
          pLayer.add(spriteVersion);

          spriteVersion = mSprite3DVersionNum[6];
          spriteVersion.clean();
          spriteVersion.setState(iAnimInfoIdSize, 0, iNumberId%10);
          spriteVersion.setDrawPosition(rectPos.x, rectPos.y);
          spriteVersion.setOffsetX(rectSize.width*5);
          spriteVersion.setIsPlaying(false);
          spriteVersion.setIsVisible(false);
          pLayer.add(spriteVersion);
        }

    }

}
