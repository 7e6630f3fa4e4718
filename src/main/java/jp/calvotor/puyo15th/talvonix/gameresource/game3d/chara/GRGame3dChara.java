/*
 * Holds one player's character resources: a ResourcePack sized for RESOURCE_NUM_TOTAL entries
 * feeds a private AnimationSet, which is also registered with the renderer manager. It has two
 * single-slot graphics layers, one for the field background handed out through
 * XGRGame3dCharaFieldBg and one for a cut-in sprite. Loading runs makeEntry, which queues a load
 * only when the requested character differs from the loaded one, then registerResource, which
 * splits the pack into parts, animations and an image. iLoadedCharacterId is -1 while nothing is
 * registered. The cut-in goes through initializeCutIn, then createCutIn, then checkFinishCutIn
 * until it returns true, and deleteCutIn can stop it at any point.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.chara;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.ImageRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.PartsDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.data.SFileIdManager;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg.IFieldBg;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRGame3dChara extends AGameResource {
    static final int LAYER_ID_FIELDBG = 0;
    private static final int LAYER_ID_CUTIN = 1;
    private static final int LAYER_NUM = 2;
    private static final int LAYER_SIZE_FIELDBG = 1;
    private static final int LAYER_SIZE_CUTIN = 1;
    /**
     * One entry per layer id, giving each of the two layers a single slot. It is passed to
     * AGameResource together with LAYER_NUM.
     */
    private static final int []piLAYER_SIZE_TABLE =
    {
        LAYER_SIZE_FIELDBG, LAYER_SIZE_CUTIN
    };
    public static final int RESOURCE_NUM_OF_PARTS = 1;
    public static final int RESOURCE_NUM_OF_ANIM = 14;
    public static final int RESOURCE_NUM_OF_IMG = 1;
    private static final int RESOURCE_NUM_OF_ANIM_IN_JAR = 1;
    private static final int RESOURCE_NUM_OF_IMG_IN_JAR = 1;
    private static final int COMMAND_SIZE = 7;
    /**
     * The pack layout that registerResource reads back: index 0 holds the parts, 1 to 14 the
     * animations and 15 the image, 16 entries in all.
     */
    public static final int RESOURCE_NUM_TOTAL = 16;
    private final ResourcePack pResourcePack;
    final AnimationSet pAnimationSet;
    private final PartsDataRegistrary pPartsDataRegistrary;
    private final AnimationDataRegistrary pAnimationDataRegistrary;
    private final ImageRegistrary pImageRegistrary;
    /**
     * Both ids start at -1. The requested id is set on every makeEntry. The loaded id is set only
     * when registerResource registers, and unregisterResource resets it to -1.
     */
    private int iLoadRequestedCharacterId;
    private int iLoadedCharacterId;
    private ROSprite3D pROSprite3DCutIn;
    private XGRGame3dCharaFieldBg pXGRGame3dCharaFieldBg;
    final int iPlayerId;
    
    public GRGame3dChara (IRendererManager pRendererManager, IResourceDisposeListener pIResourceDisposeListener, int iPlayerId)
    {
        super (LAYER_NUM, piLAYER_SIZE_TABLE);
        this.iPlayerId = iPlayerId;
        pResourcePack = new ResourcePack (pIResourceDisposeListener, RESOURCE_NUM_TOTAL, COMMAND_SIZE);
        pAnimationSet = new AnimationSet (1, RESOURCE_NUM_OF_ANIM, RESOURCE_NUM_OF_IMG);
        pPartsDataRegistrary = pAnimationSet.createPartsDataRegistrary ();
        pAnimationDataRegistrary = pAnimationSet.createAnimationDataRegistrary ();
        pImageRegistrary = pAnimationSet.createImageRegistrary ();
        // The animation-set slot is offset by player id: player 0 uses 10 and player 1 uses 11.
        pRendererManager.setAnimationSet (10 + iPlayerId, pAnimationSet);
        iLoadRequestedCharacterId = -1;
        iLoadedCharacterId = -1;
        this.pROSprite3DCutIn = new ROSprite3D ();
        this.pROSprite3DCutIn.setAnimationSet (pAnimationSet);
        this.pXGRGame3dCharaFieldBg = new XGRGame3dCharaFieldBg (this);
    }

    public IFieldBg getFieldBg ()
    {
        return this.pXGRGame3dCharaFieldBg;
    }

    public void initializeCutIn (TinyRectangle offsetRectDefault)
    {
        pROSprite3DCutIn.clean ();
        // The cut-in layer is rebuilt around the one sprite and left hidden; createCutIn is what
        // shows it.
        ppGraphicsLayer [LAYER_ID_CUTIN].initialize ();
        ppGraphicsLayer [LAYER_ID_CUTIN].add (pROSprite3DCutIn);
        ppGraphicsLayer [LAYER_ID_CUTIN].setOffsetRect (offsetRectDefault);
        ppGraphicsLayer [LAYER_ID_CUTIN].setIsVisible (false);
    }

    public boolean getIsEnableCutIn ()
    {
        // Cut-ins are enabled only while option 4 reads 0. Both createCutIn and checkFinishCutIn
        // read it on every call.
        return (SVar.pOptionData.get (4) == 0);
    }

    public void createCutIn (int iAnimationId)
    {
        // When cut-ins are disabled nothing changes, and the layer keeps whatever visibility it
        // had.
        if (getIsEnableCutIn ()) {
            pROSprite3DCutIn.clean ();
            pROSprite3DCutIn.setAnimationId (iAnimationId);
            pROSprite3DCutIn.setScaleXY (8192, 8192);
            ppGraphicsLayer [LAYER_ID_CUTIN].setIsVisible (true);
        }
    }

    public void deleteCutIn ()
    {
        pROSprite3DCutIn.clean ();
        ppGraphicsLayer [LAYER_ID_CUTIN].setIsVisible (false);
    }

    public boolean checkFinishCutIn ()
    {
        boolean bIsFinished = false;
        // With no character loaded there is no cut-in to wait for, so this reports finished at
        // once.
        if (iLoadedCharacterId == -1) {
            bIsFinished = true;
        } else if (getIsEnableCutIn ()) {
            if (pROSprite3DCutIn.getIsFinished ()) {
                int iAnimIdNow = pROSprite3DCutIn.getAnimationId ();
                // cut-in animations 10 and 12 continue with the following animation
                if ((iAnimIdNow == 10) || (iAnimIdNow == 12)) {
                    // Chaining returns false, so the caller sees two animations as one cut-in, 10
                    // then 11 or 12 then 13. Only when the second one ends does this return true
                    // and hide the layer.
                    pROSprite3DCutIn.setAnimationId (iAnimIdNow + 1);
                } else {
                    bIsFinished = true;
                    ppGraphicsLayer [LAYER_ID_CUTIN].setIsVisible (false);
                }
            }
        } else {
            // Disabled cut-ins are never shown by createCutIn, so this reports finished right
            // away.
            bIsFinished = true;
        }
        return bIsFinished;
    }
 
    @Override
    public void makeEntry (ResourceLoadManager pResourceLoadManager, int iDummy, int iCharacterId)
    {
        iLoadRequestedCharacterId = iCharacterId;
        // If the same character is already loaded, nothing is queued, and registerResource then
        // skips too because the ids match. Otherwise everything held is disposed first, which also
        // resets the loaded id to -1.
        if (iLoadedCharacterId != iCharacterId) {
            unregisterResource (0, false);
            int iKougekiAnimFileId = SFileIdManager.sGetFileIdCharacterAnimation (iCharacterId);
            ResourceLoadList pResourceLoadList = pResourcePack.getResourceLoadList (true);
            pResourceLoadList.initialize ();
            // The first entry names the character's animation file. The other entries pair a fixed
            // code with a count that matches the pack layout, and the jar image entry is added
            // only in the case below.
            pResourceLoadList.add (4096, iKougekiAnimFileId);
            pResourceLoadList.add (12288, RESOURCE_NUM_OF_PARTS);
            pResourceLoadList.add (12288, RESOURCE_NUM_OF_ANIM);
            // character 2 on player 1 also loads an image from the jar
            if (iCharacterId == 2 && iPlayerId == 1) {
                pResourceLoadList.add (16384, RESOURCE_NUM_OF_IMG_IN_JAR);
            }
            pResourceLoadList.add (13312, 1);
            pResourceLoadList.add (8192, 0);
            pResourceLoadManager.makeEntry (pResourcePack);
        }
    }

    @Override
    public void registerResource (int iDummy, int iLoadErrorId)
    {
        if (iLoadedCharacterId != iLoadRequestedCharacterId) {
            int iResourcePackNo = 0;
            // Walks the pack in order: parts at index 0, then 14 animations from index 1. That
            // leaves iResourcePackNo at 15 for the image.
            pPartsDataRegistrary.register (0, pResourcePack, iResourcePackNo, RESOURCE_NUM_OF_PARTS);
            iResourcePackNo += RESOURCE_NUM_OF_PARTS;
            pAnimationDataRegistrary.register (0, pResourcePack, iResourcePackNo, RESOURCE_NUM_OF_ANIM);
            iResourcePackNo += RESOURCE_NUM_OF_ANIM;
            if (iLoadRequestedCharacterId == 2 && iPlayerId == 1) {
                pImageRegistrary.register (0, pResourcePack, iResourcePackNo, RESOURCE_NUM_OF_IMG_IN_JAR);
                // In the jar case, image slot 0 takes the jar image and slot 1 is registered at
                // the same index with a count of 0.
                pImageRegistrary.register (1, pResourcePack, iResourcePackNo, 0);
            } else {
                pImageRegistrary.register (0, pResourcePack, iResourcePackNo, RESOURCE_NUM_OF_IMG);
            }
            iLoadedCharacterId = iLoadRequestedCharacterId;
        }
    }
    
    @Override
    public void unregisterResource (int iResourcePackNo, boolean bIsReload)
    {
        // The registries are disposed before the pack they were filled from. The loaded id goes
        // back to -1, so the next makeEntry reloads any character, even one that was loaded
        // before.
        pAnimationDataRegistrary.disposeAll ();
        pPartsDataRegistrary.disposeAll ();
        pImageRegistrary.disposeAll ();
        pResourcePack.disposeAll (bIsReload);
        iLoadedCharacterId = -1;
    }
    
    @Override
    public void makeEntryForReload (ResourceLoadManager pResourceLoadManager, int iResourcePackNo, int iLoadErrorId)
    {
        // Queues a load only when the pack reports that it needs a reload.
        // registerResourceForReload uses the same test.
        if (pResourcePack.needToReload ()) {
            pResourceLoadManager.makeEntry (pResourcePack);
        }
    }

    @Override
    public void registerResourceForReload (int iResourcePackNo, int iLoadErrorId)
    {
        if (pResourcePack.needToReload ()) {
            // registerResource still compares ids, so it registers again only if the loaded id was
            // cleared, as unregisterResource does.
            registerResource (0, 0);
        }
    }

    public void renderGraphicsLayerOfCutIn (IRenderer pIRenderer)
    {
        // 3D mode and this set's textures are set before the layer renders, and flush comes after
        // it.
        pIRenderer.setGraphics3D ();
        pIRenderer.setTexture (pAnimationSet.getImageArray ());
        ppGraphicsLayer [LAYER_ID_CUTIN].render (pIRenderer);
        pIRenderer.flush ();
    }

}
