/*
 * Holds graphics shared across scenes: a wallpaper pack and a sine-table pack, plus five
 * one-sprite layers for two wallpapers, a fader, a now-loading mark and a return button. The calls
 * must come in order. makeEntry queues the packs on a ResourceLoadManager, and once loading
 * completes, registerResource feeds the wallpaper pack into the AnimationSet registries and the
 * sine-table bytes into SinTable. The initialize methods then fill layers, and the render methods
 * draw them. Loaded flags keep these steps from repeating, and unregisterResource clears them so
 * the packs can be queued again.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.loadcommon;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.ImageRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.PartsDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRCommon extends AGameResource {

    /**
     * Pack ids. ALL is never read inside this class, and every method here acts on both packs
     * whatever id it is given.
     */
    public static final int                 RESPACK_ID_ALL          =   -1;
    public static final int                 RESPACK_ID_WALLPAPER    =    0;
    public static final int                 RESPACK_ID_SINTABLE     =    1;
    private static final int                NUM_OF_RESPACK          =    2;

	private static final int				REG_TYPE_NEW			= 0;
	private static final int				REG_TYPE_RELOAD			= 1;

    // -------------------------------------------------------
    // リソース関連
    // -------------------------------------------------------
    private final ResourcePack[]            mResPack = new ResourcePack[NUM_OF_RESPACK];
    /**
     * Created once in the constructor and installed as the renderer context's animation set 0. The
     * registries and sprites below all draw from it.
     */
    final AnimationSet                      mAnimationSet;
    private final PartsDataRegistrary       mPartsReg;
    private final AnimationDataRegistrary   mAnimReg;
    private final ImageRegistrary           mImgReg;
    /**
     * Each flag goes true only after a pack is registered and false when it is unregistered.
     * makeEntry and registerResource skip a pack whose flag is already true.
     */
    private boolean                    mIsLoadedWallpaper;
    private boolean                    mIsLoadedSintable;

    // -------------------------------------------------------
    // スプライト、レイヤ関連
    // -------------------------------------------------------
    private static final int LAYER_ID_WALLPAPER  = 0;
    private static final int LAYER_ID_WALLPAPER2 = LAYER_ID_WALLPAPER + 1;
    private static final int LAYER_ID_FADER         = LAYER_ID_WALLPAPER2 + 1;
    private static final int LAYER_ID_NOWLOADING    = LAYER_ID_FADER + 1;
    private static final int LAYER_ID_RETURN        = LAYER_ID_NOWLOADING + 1;
    private static final int LAYER_SIZE_WALLPAPER   = 1;
    private static final int LAYER_SIZE_WALLPAPER2  = 1;
    private static final int LAYER_SIZE_FADER       = 1;
    private static final int LAYER_SIZE_NOWLOADING  = 1;
    private static final int LAYER_SIZE_RETURN      = 1;

    private static final int SPRITE_ID_WALLPAPER  = 0;
    private static final int SPRITE_ID_WALLPAPER2 = SPRITE_ID_WALLPAPER + 1;
    private static final int SPRITE_ID_FADER       = SPRITE_ID_WALLPAPER2 + 1;
    private static final int SPRITE_ID_NOWLOADING  = SPRITE_ID_FADER + 1;
    private static final int SPRITE_ID_RETURN      = SPRITE_ID_NOWLOADING + 1;
    private static final int NUM_OF_SPRITE         = SPRITE_ID_RETURN + 1;

    private static final int[] LAYER_SIZE_TABLE = {LAYER_SIZE_WALLPAPER, LAYER_SIZE_WALLPAPER2, LAYER_SIZE_FADER, LAYER_SIZE_NOWLOADING, LAYER_SIZE_RETURN};

    /**
     * The command sizes match the entries queued later: five rll.add calls for the wallpaper pack
     * and three for the sine table.
     */
    private static final int COMMAND_SIZE_WALLPAPER = 2 + 3;
    private static final int COMMAND_SIZE_SINTABLE = 1 *2 +1;

    // -------------------------------------------------------
    // スプライト
    // -------------------------------------------------------
    private ROSprite3D[]                        mSprite;

    /**
     * The superclass gets one layer per LAYER_SIZE_TABLE entry (five, each holding one sprite).
     * Each sprite index equals its layer index.
     */
    public GRCommon( IRendererManager rContext , IResourceDisposeListener resDisp) {
        super(LAYER_SIZE_TABLE.length, LAYER_SIZE_TABLE);

        mResPack[RESPACK_ID_WALLPAPER] = new ResourcePack( resDisp ,10 ,COMMAND_SIZE_WALLPAPER);
        mResPack[RESPACK_ID_SINTABLE] = new ResourcePack( resDisp ,1 ,COMMAND_SIZE_SINTABLE);

        mAnimationSet = new AnimationSet( 3, NUM_OF_SPRITE ,2);

        mPartsReg  = mAnimationSet.createPartsDataRegistrary();
        mAnimReg   = mAnimationSet.createAnimationDataRegistrary();
        mImgReg    = mAnimationSet.createImageRegistrary();
        rContext.setAnimationSet(0 , mAnimationSet );

        mIsLoadedWallpaper = false;
        mIsLoadedSintable = false;

        mSprite = new ROSprite3D[NUM_OF_SPRITE];
        for(int i=0; i<NUM_OF_SPRITE;++i){
            mSprite[i] = new ROSprite3D();
            mSprite[i].setAnimationSet(mAnimationSet);
        }
    }

    /**
     * Ignores both arguments and re-queues only the packs that report they need a reload after a
     * temporary unregister.
     */
    @Override
    public void makeEntryForReload(ResourceLoadManager pRM, int iResPackId, int iReloadLevel) {
    	for( int i = 0; i < NUM_OF_RESPACK; ++i ) {
    		if ( mResPack[i].needToReload() ) {
    			pRM.makeEntry( mResPack[i] );
    		}
    	}
    }

    @Override
    public void registerResourceForReload(int iResPackId, int iReloadLevel) {
    	// Packs are checked by raw index here: 0 is the wallpaper and 1 is the sine table.
    	if (mResPack[0].needToReload()) {
            registerResourceWallpaper();
    	}
    	if (mResPack[1].needToReload()) {
            registerResourceSintable();
    	}
    }

    @Override
    public void makeEntry(ResourceLoadManager pRM, int iResPackId, int iReloadLevel) {
        makeEntryWallpaper(pRM);
        makeEntrySintable(pRM);
    }
    
    /**
     * Queues sound packs 0, 2 and 6 on the shared loader. unregisterSoundResource later releases
     * all sound packs, and only on a non-temporary unregister.
     */
    public void makeEntrySound(){
        SVar.pSound.makeEntry(SVar.pResourceLoadManager,   0,0);
        SVar.pSound.makeEntry(SVar.pResourceLoadManager,   2,0);
        SVar.pSound.makeEntry(SVar.pResourceLoadManager,   6,0);
    }
    public void makeEntrySoundForReload(){
        SVar.pSound.makeEntryForReload(null,   0,0);
    }

    /**
     * Rebuilds the load list only while the pack is unregistered, so calling makeEntry again after
     * registration queues nothing.
     */
    private void makeEntryWallpaper(ResourceLoadManager pRM) {
        if( !mIsLoadedWallpaper ){
            ResourceLoadList rll = mResPack[RESPACK_ID_WALLPAPER].getResourceLoadList(true);
            rll.add( 4096  , 4);
            rll.add( 12288 , 3);
            rll.add( 12288 , 5);
            rll.add( 13312 , 2);
            rll.add( 8192  , 0);
            pRM.makeEntry( mResPack[RESPACK_ID_WALLPAPER] );
        }
    }
    
    private void makeEntrySintable(ResourceLoadManager pRM) {
        if( !mIsLoadedSintable ){
            ResourceLoadList rll = mResPack[RESPACK_ID_SINTABLE].getResourceLoadList(true);
            rll.add( 4096  , 2);
            rll.add( 12288 , 1);
            rll.add( 8192  , 0);
            pRM.makeEntry( mResPack[RESPACK_ID_SINTABLE] );
        }
    }

    @Override
    public void registerResource(int iResPackId, int iReloadLevel) {
        registerResourceWallpaper();
        registerResourceSintable();
    }
    
    public void registerSoundResource(int iResPackId, int iReloadLevel){    	
    }

    /**
     * The pack is read in order: entries 0 to 2 go to parts, 3 to 7 to animations, and 8 and 9 to
     * images. The offset sums must match the order of entries queued in makeEntryWallpaper.
     */
    private void registerResourceWallpaper() {
        if( !mIsLoadedWallpaper ){
            int           offset      = 0;
            ResourcePack pResPack    = mResPack[RESPACK_ID_WALLPAPER];
            int           resNum      = 0;

            resNum = 3;
            mPartsReg.register(0 , pResPack , offset , resNum );
            offset += resNum;

            resNum = 5;
            mAnimReg.register(0 , pResPack , offset , resNum);
            offset += resNum;

            resNum = 2;
            mImgReg.register(0  , pResPack , offset  , resNum);

            mIsLoadedWallpaper = true;
        }
    }
    
    private void registerResourceSintable() {
        if( !mIsLoadedSintable ){
            // The first entry of the sine-table pack is handed to SinTable as raw bytes.
            SinTable.sInitializeSinTable((byte[])mResPack[RESPACK_ID_SINTABLE].getResource(0));
            mIsLoadedSintable = true;
        }
    }

    /**
     * Ignores iResPackId and always releases both packs. Sound is also released, but only when
     * bIsTemporary is false.
     */
    @Override
    public void unregisterResource(int iResPackId, boolean bIsTemporary) {
        unregisterResourceWallpaper(bIsTemporary);
        unregisterResourceSintable(bIsTemporary);
        unregisterSoundResource(bIsTemporary);
    }
    
    /**
     * Layers are cleared before the registries are disposed, so no sprite keeps a reference to
     * freed data. The pack is disposed and the flag cleared even when nothing was registered.
     */
    private void unregisterResourceWallpaper(boolean bIsTemporary) {
        freeWallpaper();
        freeNowLoading();
        freeReturn();
        if( mIsLoadedWallpaper ){
            mImgReg.disposeAll();
            mAnimReg.disposeAll();
            mPartsReg.disposeAll();
        }
        mResPack[RESPACK_ID_WALLPAPER].disposeAll(bIsTemporary);
        mIsLoadedWallpaper =false;
    }
    
    private void unregisterResourceSintable(boolean bIsTemporary) {
        if (mIsLoadedSintable) {
            mResPack[RESPACK_ID_SINTABLE].disposeAll(bIsTemporary);
            mIsLoadedSintable =false;
        }
    }
    
    private void unregisterSoundResource(boolean bIsTemporary) {
        if( !bIsTemporary )
            SVar.pSound.unregisterResource(-1, bIsTemporary);
    }
    

    /**
     * Sets up both wallpaper layers with a single frame, animation 1 for the first and 0 for the
     * second. Both rely on registerResourceWallpaper having run.
     */
    public void initializeWallpaper(){        
        ROSprite3D sprite;
        GraphicsLayer layer;
                
        layer = ppGraphicsLayer[LAYER_ID_WALLPAPER];
        layer.initialize();
        sprite = mSprite[SPRITE_ID_WALLPAPER];
        sprite.clean();
        sprite.setAnimationId(1);
        sprite.setIsPlaying(false);
        layer.add(sprite);
        
        layer = ppGraphicsLayer[LAYER_ID_WALLPAPER2];
        layer.initialize();
        sprite = mSprite[SPRITE_ID_WALLPAPER2];
        sprite.clean();
        sprite.setAnimationId(0);
        sprite.setIsPlaying(false);
        layer.add(sprite);
        
    }
    
    private void freeWallpaper(){
        ppGraphicsLayer[LAYER_ID_WALLPAPER].initialize();
    }
    
    public void renderWallpaper(IRenderer pRenderer,float fScale) {
        pRenderer.clearClip();
        ROSprite3D sprite = mSprite[SPRITE_ID_WALLPAPER];
        // Scale is fixed-point: fScale 1.0 gives 4096, and 0.5 gives 2048 on both axes.
        sprite.setScaleXY( (int)( 4096.0F * fScale),(int)(4096.0F * fScale));
        sprite.setIsDrawInDevice(true);
        ppGraphicsLayer[LAYER_ID_WALLPAPER].render(pRenderer);
    }
    
    public void renderWallpaper2(IRenderer pRenderer,int posX,int posY ) {
        pRenderer.clearClip();
        ROSprite3D sprite = mSprite[SPRITE_ID_WALLPAPER2];
        sprite.setIsDrawIn_x0y0(true);
        // Draws the sprite directly at the given position instead of rendering its layer. Each
        // call can therefore place it anywhere without touching the layer.
        sprite.draw(pRenderer,posX,posY);
    }

    public void initializeNowLoading(){
        GraphicsLayer layer = ppGraphicsLayer[LAYER_ID_NOWLOADING];
        layer.initialize();
        ROSprite3D sprite = mSprite[SPRITE_ID_NOWLOADING];
        sprite.clean();
        sprite.setAnimationId(4);
        layer.add(sprite);
    }

    public void freeNowLoading(){
         ppGraphicsLayer[LAYER_ID_NOWLOADING].initialize();
    }

    public void renderNowLoading(IRenderer pRenderer){
        // Skipped until the wallpaper pack is registered, since the now-loading animation comes
        // from it. The layer is advanced here, once per render call.
        if( mIsLoadedWallpaper ){
            ppGraphicsLayer[LAYER_ID_NOWLOADING].act();
            ppGraphicsLayer[LAYER_ID_NOWLOADING].render(pRenderer);
        }
    }

    public void initializeReturn(){
        GraphicsLayer layer = ppGraphicsLayer[LAYER_ID_RETURN];
        layer.initialize();
        ROSprite3D sprite = mSprite[SPRITE_ID_RETURN];
        sprite.clean();
        sprite.setAnimationId(2);
        layer.add(sprite);
    }

    public void freeReturn(){
         ppGraphicsLayer[LAYER_ID_RETURN].initialize();
    }

    public void renderReturn(IRenderer pRenderer){
        if( mIsLoadedWallpaper ){
            ppGraphicsLayer[LAYER_ID_RETURN].act();
            // The clip is cleared for the button and then set to the 640x480 3D clip. Callers end
            // with that clip, whatever clip they had before.
            pRenderer.clearClip();
            ppGraphicsLayer[LAYER_ID_RETURN].render(pRenderer);
            pRenderer.setClip3D(0, 0, 640, 480);
        }
    }
}
