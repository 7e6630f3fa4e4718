/*
 * Shows the shared part of the single-open character screen: an animated whole-character icon on
 * layer 11 and the selected character's name on layer 12. The selection is read from the scene in
 * slot 9 of SVar.ppGameScene. initialize builds the layers, and update keeps the name frame in
 * step. initializeOutro followed by checkIsFinished plays the exit.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMenuCommonForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.ausmartpass.GSNewsAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * 各項目の表示および処理を行うクラス - キャラクタ共通
 */
public class XGRMenu3dCharaSelect_NoFunc implements IGRMenu3dMenuCommonForRuleCharSingleOpen
{
    private static final int FRAME_OF_CHAR_NAME_POS = 0;

    private ROSprite3D mSpriteAllIcon;
    private ROSprite3D mSpriteCharName;

    public XGRMenu3dCharaSelect_NoFunc(GRMenu3d menu3d)
    {
        // Both sprites draw from animation set 6, while the name's position comes from set 5, data
        // 160, frame 0.
        AnimationSet animSetMenuCommon = menu3d.getAnimationSet(6);

        mSpriteAllIcon = new ROSprite3D();
        mSpriteAllIcon.setAnimationSet(animSetMenuCommon);

        mSpriteCharName = new ROSprite3D();
        mSpriteCharName.setAnimationSet(animSetMenuCommon);
    }

    public void initialize(GRMenu3d menu3d)
    {
        GSNewsAuSmartPass scene = getScene();
        int charId = scene.getCharIdSelected();

        menu3d.initializeLayerForConnectMenuCommonSingleOpen();

        //キャラ全体アイコン
        GraphicsLayer layer = menu3d.ppGraphicsLayer[11];
        // The icon animation stays paused until checkIsFinished receives a non-negative frame
        // count; its finished flag is what checkIsFinished reports.
        layer.setIsPlayable(false);

        ROSprite3D spt = mSpriteAllIcon;
        spt.clean();
        spt.setAnimationId(6);
        layer.add(spt);
        
        //キャラ名
        layer = menu3d.ppGraphicsLayer[12];
        layer.setIsVisible(false);

        spt = mSpriteCharName;
        spt.clean();
        // Animation 2 uses the character id as its frame, so each character shows its own name.
        spt.setState(2, 0, charId);
        byte[] posDataInMainMenu = menu3d.getAnimationSet(5).getAnimationData(160);
        ROSprite3D.sSetSpritePosition2(spt, posDataInMainMenu, FRAME_OF_CHAR_NAME_POS);
        spt.setIsPlaying(false);

        layer.add(spt);
    }

    public boolean checkIsFinished(GRMenu3d menu3d, int frameCount)
    {
        GraphicsLayer layer = menu3d.ppGraphicsLayer[11];

        if (frameCount >= 0)
        {
            if (!layer.getIsPlayable())
            {
                layer.setIsPlayable(true);
            }
        }

        return mSpriteAllIcon.getIsFinished();
    }
    public void initializeOutro(GRMenu3d menu3d)
    {
        menu3d.ppGraphicsLayer[11].setIsPlayable(false);
        mSpriteAllIcon.setIsReverseRestIsFinished(true);

        // Only the name layer is hidden; the icon layer stays visible so its animation can play
        // out while checkIsFinished waits.
        menu3d.ppGraphicsLayer[12].setIsVisible(false);
    }

    public void update(GRMenu3d menu3d)
    {
        GSNewsAuSmartPass scene = getScene();

        int charId = scene.getCharIdSelected();
        // Setting the state on each call lets the name follow any change of selection without
        // rebuilding the layer.
        mSpriteCharName.setState(2, 0, charId);
    }

    private GSNewsAuSmartPass getScene()
    {
        return (GSNewsAuSmartPass)SVar.ppGameScene[9];
    }
}
