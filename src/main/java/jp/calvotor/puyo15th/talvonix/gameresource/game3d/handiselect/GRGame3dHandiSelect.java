/*
 * Owns the graphics resources and layers of a two-player HandiSelect menu drawn in 3D mode. The
 * constructor builds a resource pack and an animation set, registers the set with the renderer
 * manager and creates one XGRGame3dHandiSelect per player. Loading takes two steps: makeEntry
 * queues the pack with the load manager, then registerResource slices the loaded pack into parts,
 * animation and image sections. bIsLoaded guards both steps, so repeat calls do nothing until
 * unregisterResource clears it. The menu methods forward to the controller of the given player,
 * and rendering binds the set's images as textures around the base-class layer drawing.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.handiselect;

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

public class GRGame3dHandiSelect extends AGameResource {
    // Resource
    private static final int RESOURCE_NUM_OF_PARTS  = 0+1  ;
    private static final int RESOURCE_NUM_OF_IMG    = 0+1  ;
    private static final int RESOURCE_NUM_OF_ANIM   = 0+16 ;
    /**
     * The pack holds 1 + 1 + 16 = 18 resources, but registerResource reads them in parts,
     * animation, image order: parts at index 0, animations at 1 to 16, the image at 17.
     */
    private static final int RESOURCE_NUM_TOTAL     = RESOURCE_NUM_OF_PARTS
                                                    + RESOURCE_NUM_OF_IMG
                                                    + RESOURCE_NUM_OF_ANIM
                                                    ;

    // Layer
    static final int LAYER_ID_1P_BASE       = 0;
    /**
     * Layer ids are offsets inside one player's block of LAYER_NUM_AT_PLAYER layers, so player 1's
     * active layer is 1 * 2 + 1 = 3 (see XGRGame3dHandiSelect.getLayer).
     */
    static final int LAYER_ID_1P_ACTIVE     = 1;

    static final int LAYER_NUM_AT_PLAYER    = 2;

    private static final int LAYER_SIZE_BASE        = 1;
    private static final int LAYER_SIZE_ACTIVE      = 3;
    /**
     * Two players times two layers gives 4, matching the four entries of piLAYER_SIZE_TABLE, which
     * alternate base and active sizes per player.
     */
    private static final int LAYER_NUM              = 2 * LAYER_NUM_AT_PLAYER;

    // Command
    private static final int COMMAND_SIZE   = (RESOURCE_NUM_OF_PARTS > 0) ? 5 : 4;

    // Table
    private static final int[] piLAYER_SIZE_TABLE = new int[] {
        LAYER_SIZE_BASE,
        LAYER_SIZE_ACTIVE,
        LAYER_SIZE_BASE,
        LAYER_SIZE_ACTIVE
    };

    // Data
    private final ResourcePack                  pResourcePack                   ;
           /**
            * Package-private so each XGRGame3dHandiSelect can attach its sprites and motions to
            * this set.
            */
           final AnimationSet                   pAnimationSet                   ;
    private final PartsDataRegistrary           pPartsDataRegistrary            ;
    private final AnimationDataRegistrary       pAnimationDataRegistrary        ;
    private final ImageRegistrary               pImageRegistrary                ;
    /**
     * Indexed by player id, 0 or 1; every menu method picks its entry by that index.
     */
    public        XGRGame3dHandiSelect[]        ppXGRGame3dHandiSelect          ;

    // Flags
    private boolean                 bIsLoaded   =   false;

    //--------------------------------------------------------------------------------------------------------------------------//
    // Public Method
    //--------------------------------------------------------------------------------------------------------------------------//
    public GRGame3dHandiSelect(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener) {
      super(LAYER_NUM, piLAYER_SIZE_TABLE);
        pResourcePack = new ResourcePack(pResourceDisposeListener, RESOURCE_NUM_TOTAL,COMMAND_SIZE );

        pAnimationSet               = new AnimationSet(RESOURCE_NUM_OF_PARTS, RESOURCE_NUM_OF_ANIM, RESOURCE_NUM_OF_IMG);
        pPartsDataRegistrary        = pAnimationSet.createPartsDataRegistrary()         ;
        pAnimationDataRegistrary    = pAnimationSet.createAnimationDataRegistrary()     ;
        pImageRegistrary            = pAnimationSet.createImageRegistrary()             ;
        // Once given to the renderer manager, the set is shared: this class fills its registries,
        // and the sprites draw from it.
        pRendererManager.setAnimationSet( 0x15, pAnimationSet )  ;

        // The constructor only creates sprite objects; menuInitialize attaches them to this
        // object's layers and to pAnimationSet.
        ppXGRGame3dHandiSelect = new XGRGame3dHandiSelect[2];
        for(int iPlayerIndex = 0; iPlayerIndex < 2; iPlayerIndex++){
          ppXGRGame3dHandiSelect[iPlayerIndex] = new XGRGame3dHandiSelect(this, iPlayerIndex);
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------//
    // Override Method
    //--------------------------------------------------------------------------------------------------------------------------//
    public void makeEntry(ResourceLoadManager pResourceLoadManager, int iDummy, int iDummy2) {
      // While the resources are registered, no load entry is queued.
      if(!bIsLoaded) {
        // リソースを解放(フラグを降ろす)
        unregisterResource(0,false);
        ResourceLoadList pList  =   pResourcePack.getResourceLoadList(true);
        pList.initialize()          ;
        pList.add(4096,0x7DA);
        // These three count entries follow the parts, animation, image order that registerResource
        // uses to slice the pack.
        pList.add(12288,RESOURCE_NUM_OF_PARTS)                                      ;
        pList.add(12288,RESOURCE_NUM_OF_ANIM)                                      ;
        pList.add(13312,RESOURCE_NUM_OF_IMG)                                      ;
        pList.add(8192,0)                                                                   ;

        pResourceLoadManager.makeEntry(pResourcePack) ;
      }
    }
    public void registerResource(int iDummy, int iDummy2) {
      if(!bIsLoaded) {
        int iResourcePackIndex =   0 ;
        int iNumberOfResource  =   RESOURCE_NUM_OF_PARTS  ;
        // The running index walks the pack: parts start at 0 with count 1, so animations start at
        // 1 with count 16, and the image starts at 17 with count 1.
        pPartsDataRegistrary.register(0,pResourcePack, iResourcePackIndex, iNumberOfResource);
        iResourcePackIndex +=iNumberOfResource ;
        iNumberOfResource   =   RESOURCE_NUM_OF_ANIM      ;
        pAnimationDataRegistrary.register(0,pResourcePack, iResourcePackIndex, iNumberOfResource);
        iResourcePackIndex +=iNumberOfResource ;
        iNumberOfResource   =   RESOURCE_NUM_OF_IMG      ;
        pImageRegistrary.register(0,pResourcePack, iResourcePackIndex, iNumberOfResource);

        // Setting the flag makes later makeEntry and registerResource calls no-ops until
        // unregisterResource runs.
        bIsLoaded = true;
      }
    }
    public void unregisterResource(int iResourcePackId, boolean isTemporary) {
      if(bIsLoaded) {
        // Registries are disposed in the reverse of registration order, and only while registered;
        // the pack itself is disposed either way, passing isTemporary on.
        pImageRegistrary        .disposeAll()         ;
        pAnimationDataRegistrary.disposeAll()     ;
        pPartsDataRegistrary    .disposeAll()         ;

        bIsLoaded = false;
      }
      pResourcePack.disposeAll(isTemporary);
    }
    public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int resourcePackId, int ResourceId) {

      // Queues a reload only when the pack reports it needs one.
      if(pResourcePack.needToReload() == true) {
          resourceLoadManager.makeEntry(pResourcePack) ;
      }
    }

    public void registerResourceForReload(int resourcePackId, int ResourceId) {
      if(pResourcePack.needToReload() == true) {
          // registerResource acts only while bIsLoaded is false, so this re-registers only after
          // an unregister has cleared the flag.
          registerResource(0,0);
      }
    }


    //--------------------------------------------------------------------------------------------------------------------------//
    // Target Method
    //--------------------------------------------------------------------------------------------------------------------------//
    public void menuInitialize( int iPlayerId, TinyRectangle pLayerOffset, boolean bIs5Items ){
            // iPlayerId must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException, as
            // in every menu method below.
            ppXGRGame3dHandiSelect[iPlayerId].initialize( this, pLayerOffset, bIs5Items );
    }

    public void menuClean(int iPlayerId){
            ppXGRGame3dHandiSelect[iPlayerId].clean( this );
    }

    public void menuStartAppear(int iPlayerId) {
            ppXGRGame3dHandiSelect[iPlayerId].startAppear( this );
    }

    public void menuStartDisappear(int iPlayerId) {
        ppXGRGame3dHandiSelect[iPlayerId].startDisappear( this );
    }

    public void menuChangeActiveWait(int iPlayerId, boolean bIsActive2Wait) {
        ppXGRGame3dHandiSelect[iPlayerId].changeActiveWait(this, bIsActive2Wait);
    }

    public void menuSetActiveState(int iPlayerId, int iCurrentHandi) {
        ppXGRGame3dHandiSelect[iPlayerId].setActiveState( this, iCurrentHandi );
    }

    public void menuSetWaitState(int iPlayerId){
        ppXGRGame3dHandiSelect[iPlayerId].setWaitState( this );
    }

    public void menuMoveCursor(int iPlayerId, int iNextCursorPos) {
        ppXGRGame3dHandiSelect[iPlayerId].moveCursor( this, iNextCursorPos );
    }

    public void menuSetOkAnimationCursor(int iPlayerId) {
        ppXGRGame3dHandiSelect[iPlayerId].setOkAnimationCursor( this );
    }

    /**
     * Returns true right away unless the cursor is playing the confirmation animation that
     * menuSetOkAnimationCursor starts.
     */
    public boolean menuGetIsFinishedCursorMotion(int iPlayerId) {
        return ppXGRGame3dHandiSelect[iPlayerId].getIsFinishedCursorMotion( this );
    }

    public boolean menuGetIsFinishedBaseItems(boolean bNeedCheck2P) {
        boolean bIsFinished = ppXGRGame3dHandiSelect[0].getIsFinishedBaseItems( this );
        if( bNeedCheck2P )
            bIsFinished = ( bIsFinished && ppXGRGame3dHandiSelect[1].getIsFinishedBaseItems( this ) );

        return bIsFinished;
    }


    // Override
    @Override
    public void renderAllGraphicsLayer(IRenderer pRenderer){
        // Order matters: switch to 3D mode and bind this set's images before the base class draws
        // the layers, then flush the queued drawing.
        pRenderer.setGraphics3D();
        pRenderer.setTexture(pAnimationSet.getImageArray());
        super.renderAllGraphicsLayer( pRenderer );
        pRenderer.flush();
    }
}
