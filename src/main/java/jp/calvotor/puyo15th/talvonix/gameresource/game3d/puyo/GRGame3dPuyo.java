/*
 * Loads and owns the drawing resources of a two-player 3D puyo game screen, and forwards drawing
 * and effect requests to per-player helper objects. Loading happens in two phases. makeEntry
 * builds a load list for one of four resource packs and queues it on the ResourceLoadManager.
 * registerResource then moves the loaded data into the parts, animation and image registries of
 * the shared AnimationSet, and unregisterResource disposes it again; loaded-state fields let these
 * three stay in step and turn repeated requests into no-ops. Drawing uses 24 graphics layers, ten
 * for each player at offset playerId * 10 plus four shared ones; the render methods set 3D mode
 * and the texture array, draw the layers of enabled players, flush, and often restore a full 640
 * by 480 clip.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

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
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.KumiPuyo;
import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.talvonix.data.SFileIdManager;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg.IFieldBg;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRGame3dPuyo extends AGameResource
{
    /**
     * -1 selects every pack in unregisterResource, makeEntryForReload and
     * registerResourceForReload; makeEntry and registerResource do nothing for it because their
     * switches have no -1 case.
     */
    public static final int RESOURCEPACK_ID_ALL = -1;
    /**
     * Pack ids index ppResourcePack. The switches below use the literals 0 to 3 rather than these
     * names, so renumbering a pack means editing both.
     */
    public static final int RESOURCEPACK_ID_ANIM = 0;
    public static final int RESOURCEPACK_ID_PUYO_IMG = 1;
    public static final int RESOURCEPACK_ID_EFFECT_IMG = 2;
    public static final int RESOURCEPACK_ID_EXTRA_IMG = 3;
    public static final int RESOURCEPACK_NUM = 4;
    /**
     * Extra image types are bit masks: type 1 is bit 0 and type 2 is bit 1, matching the 1 << i
     * test in makeEntryExtraImg, so the value 3 requests both images.
     */
    public static final int EXTRA_IMG_TYPE_EXTRA = 1;
    public static final int EXTRA_IMG_TYPE_FEVER_BG = 2;
    /**
     * Layer ids for player index 0. Player index 1 uses the same ids plus sGetLayerIdOffset(1) =
     * 10, so its light layer is 10 + 5 = 15.
     */
    static final int LAYER_ID_1P_NEXT_PUYO = 0;
    static final int LAYER_ID_1P_FIELD_BG = 1;
    static final int LAYER_ID_1P_FEVER_BG = 2;
    static final int LAYER_ID_1P_FIELD_OTHERS = 3;
    static final int LAYER_ID_1P_FIELD_PUYO = 4;
    static final int LAYER_ID_1P_LIGHT = 5;
    static final int LAYER_ID_1P_OJAMARK = 6;
    static final int LAYER_ID_1P_EFFECT = 7;
    static final int LAYER_ID_1P_EFFECT_TEXT = 8;
    static final int LAYER_ID_1P_EFFECT_RENSA_TEXT = 9;
    /**
     * Stride between the two players' layer blocks; sGetLayerIdOffset multiplies by the literal
     * 10, which must stay equal to this value.
     */
    static final int LAYER_NUM_AT_PLAYER = 10;
    /**
     * Shared layers come after both player blocks (0–9 and 10–19) and are drawn once rather than
     * once per player.
     */
    static final int LAYER_ID_COMMON_EFFECT_UNDER = 20;
    static final int LAYER_ID_COMMON_EFFECT_OVER = 21;
    static final int LAYER_ID_COMMON_EFFECT_RESULT_BEAT_COUNT = 22;
    static final int LAYER_ID_PAUSE_MENU = 23;
    static final int LAYER_NUM = 24;
    /**
     * Per-layer capacities. The static piLAYER_SIZE_TABLE repeats these values as literals rather
     * than referring to these constants, so a change must be made in both places.
     */
    private static final int LAYER_SIZE_OF_NEXT_PUYO = 18;
    private static final int LAYER_SIZE_OF_FIELD_BG = 1;
    private static final int LAYER_SIZE_OF_OJAMARK = 2;
    private static final int LAYER_SIZE_OF_FIELD_OTHERS = 22;
    private static final int LAYER_SIZE_OF_FIELD_PUYO = 129;
    private static final int LAYER_SIZE_OF_LIGHT = 1;
    private static final int LAYER_SIZE_OF_FEVER_BG_SP = 2;
    private static final int LAYER_SIZE_OF_EFFECT = 310;
    private static final int LAYER_SIZE_OF_EFFECT_TEXT = 4;
    private static final int LAYER_SIZE_OF_EFFECT_RENSA_TEXT = 2;
    private static final int LAYER_SIZE_OF_COMMON_EFFECT_UNDER = 28;
    private static final int LAYER_SIZE_OF_COMMON_EFFECT_OVER = 1;
    private static final int LAYER_SIZE_OF_COMMON_EFFECT_RESULT_BEAT_COUNT = 1;
    private static final int LAYER_SIZE_OF_PAUSE_MENU = 6;
    /**
     * Each command count equals the number of add calls in the matching make-entry method. Extra
     * images, for example, take open, skip, one command per type for two types, and close, giving
     * 5.
     */
    private static final int COMMAND_SIZE_ANIM = 4;
    private static final int COMMAND_SIZE_PUYO_IMG = 3;
    private static final int COMMAND_SIZE_EFFECT_IMG = 3;
    private static final int COMMAND_SIZE_EXTRA_IMG = 5;
    /**
     * Image counts per pack. Together with the register calls they lay out the image registry as
     * effect images in slots 0–3, extra images in 4–5 and puyo images in 6–7, eight slots in all.
     */
    public static final int RESOURCE_NUM_OF_PUYO_IMG = 2;
    public static final int RESOURCE_NUM_OF_EFFECT_IMG = 4;
    public static final int RESOURCE_NUM_OF_EXTRA_IMG = 2;
    private static final int[] piLAYER_SIZE_TABLE;
    /**
     * Indexed by pack ids 0–3. Each pack holds the raw data queued by makeEntry, and its
     * disposeAll releases that data.
     */
    private final ResourcePack[] ppResourcePack;
    /**
     * Public so helper classes can read animation and image data. Its three registries are where
     * loaded pack data becomes available for drawing.
     */
    public final AnimationSet pAnimationSet;
    private final PartsDataRegistrary pPartsDataRegistrary;
    private final AnimationDataRegistrary pAnimationDataRegistrary;
    private final ImageRegistrary pImageRegistrary;
    /**
     * -1 means no puyo image is registered. Only registerResourcePuyoImg sets a real id, and
     * unregisterResourcePuyoImg resets it.
     */
    private int iLoadedPuyoTypeId;
    /**
     * makeEntryPuyoImg writes this before the load and registerResourcePuyoImg compares it
     * afterwards, so for a given type the two calls must come in that order.
     */
    private int iLoadRequestedPuyoTypeId;
    private boolean bIsLoadedAnim;
    private boolean bIsLoadedEffectImg;
    /**
     * Bit flags of the requested extra images. This field and iLoadedExtraTypeFlg both start at 0,
     * so a request with flags 0 never builds a load list.
     */
    private int iLoadRequestedExtraTypeFlg;
    private int iLoadedExtraTypeFlg;
    /**
     * Per-player helpers with two entries each, indexed by player id 0 or 1. Most public methods
     * below only forward to entry iPlayerId, so an id outside 0..1 throws.
     */
    public XGRGame3dPuyoNextPuyo[] ppXGRGame3dPuyoNextPuyo;
    public XGRGame3dPuyoFieldBg[] ppXGRGame3dPuyoFieldBg;
    public XGRGame3dPuyoFeverBg[] ppXGRGame3dPuyoFeverBg;
    public XGRGame3dPuyoFieldOthers[] ppXGRGame3dPuyoFieldOthers;
    public XGRGame3dPuyoFieldPuyo[] ppXGRGame3dPuyoFieldPuyo;
    public XGRGame3dPuyoLight[] ppXGRGame3dPuyoLight;
    public XGRGame3dPuyoOjaMark[] ppXGRGame3dPuyoOjaMark;
    public XGRGame3dPuyoEffect[] ppXGRGame3dPuyoEffect;
    public XGRGame3dPuyoEffectText[] ppXGRGame3dPuyoEffectText;
    /**
     * Shared helpers for the common layers. Each is created once here and set up again through its
     * initialize calls.
     */
    public XGRGame3dPuyoCommonEffectUnder pXGRGame3dPuyoCommonEffectUnder;
    private XGRGame3dPuyoCommonEffectOver pXGRGame3dPuyoCommonEffectOver;
    private XGRGame3dPuyoPauseMenu pXGRGame3dPuyoPauseMenu;
    /**
     * Clip rectangle for next-puyo drawing, filled by registerResourceAnim from animation data.
     */
    private TinyRectangle pClipRectNextPuyo;
    
    /**
     * Player 0 maps to 0 and player 1 to 10; adding a LAYER_ID_1P_* constant gives that player's
     * index into ppGraphicsLayer.
     */
    public static int sGetLayerIdOffset(final int iPlayerId) {
        return iPlayerId * 10;
    }
    
    public GRGame3dPuyo(final IRendererManager pRendererManager, final IResourceDisposeListener pResourceDisposeListener) {
        // The table is static, so it is already initialized when this constructor runs.
        super(LAYER_NUM, GRGame3dPuyo.piLAYER_SIZE_TABLE);
        // Each pack's second and third constructor arguments equal its resource count and command
        // count. 405 is the 19 parts entries plus the 386 animation entries, and 4, 3, 3 and 5 are
        // the COMMAND_SIZE_* values.
        this.ppResourcePack = new ResourcePack[4];
        this.ppResourcePack[0] = new ResourcePack(pResourceDisposeListener, 405, 4);
        this.ppResourcePack[1] = new ResourcePack(pResourceDisposeListener, 2, 3);
        this.ppResourcePack[2] = new ResourcePack(pResourceDisposeListener, 4, 3);
        this.ppResourcePack[3] = new ResourcePack(pResourceDisposeListener, 2, 5);
        // 19 and 386 match the parts and animation ranges registered in registerResourceAnim, and
        // 8 matches image slots 0–7 used by the image register calls.
        this.pAnimationSet = new AnimationSet(19, 386, 8);
        this.pPartsDataRegistrary = this.pAnimationSet.createPartsDataRegistrary();
        this.pAnimationDataRegistrary = this.pAnimationSet.createAnimationDataRegistrary();
        this.pImageRegistrary = this.pAnimationSet.createImageRegistrary();
        pRendererManager.setAnimationSet(9, this.pAnimationSet);
        // Starts in the not-loaded state so that the first makeEntry for any pack builds a load
        // list.
        this.iLoadedPuyoTypeId = -1;
        this.iLoadRequestedPuyoTypeId = -1;
        this.bIsLoadedAnim = false;
        this.bIsLoadedEffectImg = false;
        this.ppXGRGame3dPuyoNextPuyo = new XGRGame3dPuyoNextPuyo[2];
        this.ppXGRGame3dPuyoFieldBg = new XGRGame3dPuyoFieldBg[2];
        this.ppXGRGame3dPuyoFeverBg = new XGRGame3dPuyoFeverBg[2];
        this.ppXGRGame3dPuyoFieldOthers = new XGRGame3dPuyoFieldOthers[2];
        this.ppXGRGame3dPuyoFieldPuyo = new XGRGame3dPuyoFieldPuyo[2];
        this.ppXGRGame3dPuyoLight = new XGRGame3dPuyoLight[2];
        this.ppXGRGame3dPuyoOjaMark = new XGRGame3dPuyoOjaMark[2];
        this.ppXGRGame3dPuyoEffect = new XGRGame3dPuyoEffect[2];
        this.ppXGRGame3dPuyoEffectText = new XGRGame3dPuyoEffectText[2];
        // Both players always get a full set of helpers, even when only one is enabled; the render
        // methods skip disabled players instead.
        for (int i = 0; i < 2; ++i) {
            this.ppXGRGame3dPuyoNextPuyo[i] = new XGRGame3dPuyoNextPuyo(this, i);
            this.ppXGRGame3dPuyoFieldBg[i] = new XGRGame3dPuyoFieldBg(this, i);
            this.ppXGRGame3dPuyoFeverBg[i] = new XGRGame3dPuyoFeverBg(this, i);
            this.ppXGRGame3dPuyoFieldOthers[i] = new XGRGame3dPuyoFieldOthers(this, i);
            this.ppXGRGame3dPuyoFieldPuyo[i] = new XGRGame3dPuyoFieldPuyo(this, i);
            this.ppXGRGame3dPuyoLight[i] = new XGRGame3dPuyoLight(this, i);
            this.ppXGRGame3dPuyoOjaMark[i] = new XGRGame3dPuyoOjaMark(this, i);
            this.ppXGRGame3dPuyoEffect[i] = new XGRGame3dPuyoEffect(this, i);
            this.ppXGRGame3dPuyoEffectText[i] = new XGRGame3dPuyoEffectText(this, i);
        }
        this.pXGRGame3dPuyoCommonEffectUnder = new XGRGame3dPuyoCommonEffectUnder();
        this.pXGRGame3dPuyoCommonEffectOver = new XGRGame3dPuyoCommonEffectOver(this);
        this.pXGRGame3dPuyoPauseMenu = new XGRGame3dPuyoPauseMenu(this);
        this.pClipRectNextPuyo = new TinyRectangle();
    }
    
    /**
     * Returns the player's field background helper through its IFieldBg interface; iPlayerId must
     * be 0 or 1.
     */
    public IFieldBg getFieldBg(final int iPlayerId) {
        return this.ppXGRGame3dPuyoFieldBg[iPlayerId];
    }
    
    public IFieldBg getFeverBg(final int iPlayerId) {
        return this.ppXGRGame3dPuyoFeverBg[iPlayerId];
    }
    
    @Override
    public void makeEntry(ResourceLoadManager pResourceLoadManager, final int iResourcePackId, final int iResourceId) {
        // iResourceId matters only for pack 1, where it is the puyo type id, and for pack 3, where
        // it holds the extra flag bits. Unknown ids, including -1, do nothing.
        switch (iResourcePackId) {
            case 0: {
                this.makeEntryAnim(pResourceLoadManager);
                break;
            }
            case 1: {
                this.makeEntryPuyoImg(pResourceLoadManager, iResourceId);
                break;
            }
            case 2: {
                this.makeEntryEffectImg(pResourceLoadManager);
                break;
            }
            case 3: {
                this.makeEntryExtraImg(pResourceLoadManager, iResourceId);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    private void makeEntryAnim(final ResourceLoadManager resourceLoadManager) {
        // Does nothing once animation data is registered, so repeated requests never reload it.
        if (!this.bIsLoadedAnim) {
            // Clears the registries and the pack data before the list is rebuilt.
            this.unregisterResource(0, true);
            final ResourceLoadList resourceLoadList = this.ppResourcePack[0].getResourceLoadList(true);
            resourceLoadList.initialize();
            // Reads two binaries from one file. In registerResourceAnim the first 19 resources
            // become parts data and the next 386 animation data, so these counts must match that
            // method's ranges.
            resourceLoadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 400);
            resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 19);
            resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 386);
            resourceLoadList.add(ResourceLoadList.COMMAND_CLOSE, 0);
            resourceLoadManager.makeEntry(this.ppResourcePack[0]);
        }
    }
    
    private void makeEntryPuyoImg(final ResourceLoadManager resourceLoadManager, final int iLoadRequestedPuyoTypeId) {
        // Recorded even when unchanged, so registerResourcePuyoImg always compares against the
        // latest request.
        this.iLoadRequestedPuyoTypeId = iLoadRequestedPuyoTypeId;
        if (this.iLoadedPuyoTypeId != iLoadRequestedPuyoTypeId) {
            // Unlike the other pack builders, this passes false for isTemporary when the previous
            // type is cleared.
            this.unregisterResource(1, false);
            // The file depends on the type; the 2 textures loaded from it are registered as image
            // slots 6 and 7.
            final int sGetFileIdPuyoImg = SFileIdManager.sGetFileIdPuyoImg(iLoadRequestedPuyoTypeId);
            final ResourceLoadList resourceLoadList = this.ppResourcePack[1].getResourceLoadList(true);
            resourceLoadList.initialize();
            resourceLoadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, sGetFileIdPuyoImg);
            resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 2);
            resourceLoadList.add(ResourceLoadList.COMMAND_CLOSE, 0);
            resourceLoadManager.makeEntry(this.ppResourcePack[1]);
        }
    }
    
    private void makeEntryEffectImg(final ResourceLoadManager resourceLoadManager) {
        if (!this.bIsLoadedEffectImg) {
            // Clears effect image slots 0–3 and the pack data before the list is rebuilt.
            this.unregisterResource(2, true);
            final ResourceLoadList resourceLoadList = this.ppResourcePack[2].getResourceLoadList(true);
            resourceLoadList.initialize();
            resourceLoadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 401);
            // These four textures become image slots 0–3 in registerResourceEffectImg.
            resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 4);
            resourceLoadList.add(ResourceLoadList.COMMAND_CLOSE, 0);
            resourceLoadManager.makeEntry(this.ppResourcePack[2]);
        }
    }
    
    private void makeEntryExtraImg(final ResourceLoadManager resourceLoadManager, final int iLoadRequestedExtraTypeFlg) {
        // Recorded before the comparison so registerResourceExtraImg sees the latest flags.
        // Switching from 1 to 3, for example, reloads the pack.
        this.iLoadRequestedExtraTypeFlg = iLoadRequestedExtraTypeFlg;
        if (this.iLoadedExtraTypeFlg != iLoadRequestedExtraTypeFlg) {
            this.unregisterResource(3, true);
            final ResourceLoadList resourceLoadList = this.ppResourcePack[3].getResourceLoadList(true);
            resourceLoadList.initialize();
            resourceLoadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 401);
            // Passes over the four textures that makeEntryEffectImg loads from the same file id
            // 401, so the entries that follow are the extra images.
            resourceLoadList.add(ResourceLoadList.COMMAND_SKIP, 4);
            // one command per extra image type, chosen by whether its bit is set in the flags
            for (int i = 0; i < 2; ++i) {
                // With flags 2, i = 0 gives 1 & 2 = 0 and adds a skip, and i = 1 gives 2 & 2 = 2
                // and loads. Each type adds exactly one entry either way, and
                // registerResourceExtraImg registers both entries as slots 4 and 5.
                if ((1 << i & iLoadRequestedExtraTypeFlg) != 0x0) {
                    resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 1);
                }
                else {
                    resourceLoadList.add(ResourceLoadList.COMMAND_SKIP_RESOURCE_AND_OFFSET, 1);
                }
            }
            resourceLoadList.add(ResourceLoadList.COMMAND_CLOSE, 0);
            resourceLoadManager.makeEntry(this.ppResourcePack[3]);
        }
    }
    
    @Override
    public void registerResource(final int iResourcePackId, final int iResourceId) {
        // Moves loaded pack data into the registries. It ignores iResourceId and relies on the
        // values the matching makeEntry call stored.
        switch (iResourcePackId) {
            case 0: {
                this.registerResourceAnim();
                break;
            }
            case 1: {
                this.registerResourcePuyoImg();
                break;
            }
            case 2: {
                this.registerResourceEffectImg();
                break;
            }
            case 3: {
                this.registerResourceExtraImg();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    private void registerResourceAnim() {
        if (!this.bIsLoadedAnim) {
            final ResourcePack resourcePack = this.ppResourcePack[0];
            // Resources sit in load order: pack indices 0–18 are parts data and 19–404 are
            // animation data.
            int iResourcePackIndex = 0;
            int iNumberOfResource = 19;
            this.pPartsDataRegistrary.register(0, resourcePack, iResourcePackIndex, iNumberOfResource);
            iResourcePackIndex += iNumberOfResource;
            iNumberOfResource = 386;
            this.pAnimationDataRegistrary.register(0, resourcePack, iResourcePackIndex, iNumberOfResource);
            // Marked loaded before the follow-up steps, which read data from the now-filled
            // AnimationSet.
            this.bIsLoadedAnim = true;
            // Field positions for both players come from animation data, so they only become valid
            // after this registration.
            for (int i = 0; i < 2; ++i) {
                SVar.ppFieldBgManager[i].initializeFieldPos(this.pAnimationSet);
            }
            // Fills the next-puyo clip rectangle from animation entry 133;
            // renderGraphicsLayerOfNextPuyo reads it, so that rendering depends on the animation
            // pack being registered first.
            ROSprite3D.setRectanglePosition(this.pClipRectNextPuyo, this.pAnimationSet.getAnimationData(133), 0);
        }
    }
    
    private void registerResourcePuyoImg() {
        // Does nothing when the requested type equals the loaded one, which also makes a second
        // call after a successful register a no-op.
        if (this.iLoadedPuyoTypeId != this.iLoadRequestedPuyoTypeId) {
            this.pImageRegistrary.register(6, this.ppResourcePack[1], 0, 2);
            this.iLoadedPuyoTypeId = this.iLoadRequestedPuyoTypeId;
        }
    }
    
    private void registerResourceEffectImg() {
        if (!this.bIsLoadedEffectImg) {
            this.pImageRegistrary.register(0, this.ppResourcePack[2], 0, 4);
            this.bIsLoadedEffectImg = true;
        }
    }
    
    private void registerResourceExtraImg() {
        if (this.iLoadedExtraTypeFlg != this.iLoadRequestedExtraTypeFlg) {
            // Both extra slots are registered from pack positions 0 and 1 whatever bits are set,
            // then the requested flags become the loaded flags.
            this.pImageRegistrary.register(4, this.ppResourcePack[3], 0, 2);
            this.iLoadedExtraTypeFlg = this.iLoadRequestedExtraTypeFlg;
        }
    }
    
    @Override
    public void unregisterResource(final int iResourcePackId, final boolean isTemporary) {
        // -1 clears all four packs in the order anim, puyo image, effect image, extra image; other
        // unknown ids do nothing.
        switch (iResourcePackId) {
            case -1: {
                this.unregisterResourceAnim(isTemporary);
                this.unregisterResourcePuyoImg(isTemporary);
                this.unregisterResourceEffectImg(isTemporary);
                this.unregisterResourceExtraImg(isTemporary);
                break;
            }
            case 0: {
                this.unregisterResourceAnim(isTemporary);
                break;
            }
            case 1: {
                this.unregisterResourcePuyoImg(isTemporary);
                break;
            }
            case 2: {
                this.unregisterResourceEffectImg(isTemporary);
                break;
            }
            case 3: {
                this.unregisterResourceExtraImg(isTemporary);
                break;
            }
            default: {}
        }
    }
    
    private void unregisterResourceAnim(final boolean isTemporary) {
        // Registry entries are disposed only when something is registered, but the pack's own data
        // is disposed on every call, with isTemporary passed through.
        if (this.bIsLoadedAnim) {
            // Animation data is disposed before parts data, the reverse of the registration order.
            this.pAnimationDataRegistrary.disposeAll();
            this.pPartsDataRegistrary.disposeAll();
            this.bIsLoadedAnim = false;
        }
        this.ppResourcePack[0].disposeAll(isTemporary);
    }
    
    private void unregisterResourcePuyoImg(final boolean isTemporary) {
        // Releases image slots 6 and 7 and returns to the -1 marker, so the next request for any
        // type reloads.
        if (this.iLoadedPuyoTypeId != -1) {
            for (int i = 0; i < 2; ++i) {
                this.pImageRegistrary.dispose(i + 6);
            }
            this.iLoadedPuyoTypeId = -1;
        }
        this.ppResourcePack[1].disposeAll(isTemporary);
    }
    
    private void unregisterResourceEffectImg(final boolean isTemporary) {
        // Releases image slots 0–3, the range that registerResourceEffectImg filled.
        if (this.bIsLoadedEffectImg) {
            for (int i = 0; i < 4; ++i) {
                this.pImageRegistrary.dispose(i);
            }
            this.bIsLoadedEffectImg = false;
        }
        this.ppResourcePack[2].disposeAll(isTemporary);
    }
    
    private void unregisterResourceExtraImg(final boolean isTemporary) {
        // Releases slots 4 and 5 and resets the flags to 0, so a later request with any non-zero
        // flags reloads.
        if (this.iLoadedExtraTypeFlg != 0) {
            for (int i = 4; i < 6; ++i) {
                this.pImageRegistrary.dispose(i);
            }
            this.iLoadedExtraTypeFlg = 0;
        }
        this.ppResourcePack[3].disposeAll(isTemporary);
    }
    
    @Override
    public void makeEntryForReload(final ResourceLoadManager resourceLoadManager, final int resourcePackId, final int ResourceId) {
        // With -1, each pack whose needToReload is true is queued again from its current load
        // list. Any single id outside 0–3 throws ArrayIndexOutOfBoundsException.
        if (resourcePackId == -1) {
            for (int i = 0; i < this.ppResourcePack.length; ++i) {
                if (this.ppResourcePack[i].needToReload()) {
                    resourceLoadManager.makeEntry(this.ppResourcePack[i]);
                }
            }
            return;
        }
        if (this.ppResourcePack[resourcePackId].needToReload()) {
            resourceLoadManager.makeEntry(this.ppResourcePack[resourcePackId]);
        }
    }
    
    @Override
    public void registerResourceForReload(final int resourcePackId, final int ResourceId) {
        // Reuses registerResource with resource id 0, which it ignores. The register helpers still
        // check their loaded-state fields before touching the registries.
        if (resourcePackId == -1) {
            for (int i = 0; i < this.ppResourcePack.length; ++i) {
                if (this.ppResourcePack[i].needToReload()) {
                    this.registerResource(i, 0);
                }
            }
            return;
        }
        if (this.ppResourcePack[resourcePackId].needToReload()) {
            this.registerResource(resourcePackId, 0);
        }
    }
    
    public void initializeNextPuyo(final int iPlayerId, final KumiPuyoManager kumiPuyoManager, final boolean isBig) {
        // Passes the shared clip rectangle, so both players' next-puyo helpers get the same
        // bounds.
        this.ppXGRGame3dPuyoNextPuyo[iPlayerId].initialize(this, this.pClipRectNextPuyo, kumiPuyoManager, isBig);
    }
    
    public void changeVisibleLayerOfNextPuyo(final int iPlayerId, final boolean isVisible) {
        this.ppGraphicsLayer[sGetLayerIdOffset(iPlayerId) + LAYER_ID_1P_NEXT_PUYO].setIsVisible(isVisible);
    }
    
    public void initializeNextPuyoAnimationData(final int iPlayerId, final KumiPuyo[] ppKumiPuyo, final boolean bIsClassic, final boolean bLastFrame) {
        // Sets the pieces' animation data first and then their motion; only the motion step
        // receives bLastFrame.
        this.ppXGRGame3dPuyoNextPuyo[iPlayerId].initializeNextPuyoAnimationData(ppKumiPuyo, bIsClassic);
        this.ppXGRGame3dPuyoNextPuyo[iPlayerId].initializeNextPuyoMotion(bLastFrame);
    }
    
    public void startNextPuyoMove(final int iPlayerId) {
        this.ppXGRGame3dPuyoNextPuyo[iPlayerId].startNextPuyoMove();
    }
    
    public boolean getIsFinishedNextPuyoMove(final int iPlayerId) {
        return this.ppXGRGame3dPuyoNextPuyo[iPlayerId].checkFinishNextPuyoMove();
    }
    
    public void initializeFieldPuyo(final int iPlayerId, final TinyRectangle pOffset, final KumiPuyoManager kumiPuyoManager, final int iRule) {
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].initialize(this, pOffset, iPlayerId, kumiPuyoManager, iRule);
    }
    
    public void resetLayerOfFieldPuyoFieldOthers(final int iPlayerId, final TinyRectangle pOffset, final boolean bIsNoDead4, final boolean bNeedDrawTimer, final int iTimerCount, final KumiPuyoManager kumiPuyoManager, final int iRule) {
        final int sGetLayerIdOffset = sGetLayerIdOffset(iPlayerId);
        // Sets up field puyo first and the field-others content second, then makes both layers
        // visible whatever their earlier state.
        this.initializeFieldPuyo(iPlayerId, pOffset, kumiPuyoManager, iRule);
        this.initializeBatu(pOffset, iPlayerId, bIsNoDead4, bNeedDrawTimer, iTimerCount, iRule);
        this.ppGraphicsLayer[sGetLayerIdOffset + LAYER_ID_1P_FIELD_PUYO].setIsVisible(true);
        this.ppGraphicsLayer[sGetLayerIdOffset + LAYER_ID_1P_FIELD_OTHERS].setIsVisible(true);
    }
    
    public void changeVisibleLayerOfFieldPuyo(final int iPlayerId, final boolean isVisible) {
        this.ppGraphicsLayer[sGetLayerIdOffset(iPlayerId) + LAYER_ID_1P_FIELD_PUYO].setIsVisible(isVisible);
    }
    
    public void appearKumiPuyo(final int iPlayerId, final KumiPuyo kumiPuyo, final boolean bIsClassic) {
        // Shows the piece, loads its animation data, turns on classic blinking in classic mode
        // only, then shows the set-position marker; disappearKumiPuyo undoes the same steps.
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].changeVisibleKumiPuyo(true);
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].initializeKumiPuyoAnimationData(kumiPuyo, bIsClassic);
        if (bIsClassic) {
            this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].changeBlinkClassic(true);
        }
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].changeVisibleKumiPuyoSetPos(true);
    }
    
    public void disappearKumiPuyo(final int iPlayerId, final boolean bIsClassic) {
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].changeVisibleKumiPuyo(false);
        if (bIsClassic) {
            this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].changeBlinkClassic(false);
        }
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].changeVisibleKumiPuyoSetPos(false);
    }
    
    public void changeBlinkParentClassicKumiPuyo(final int iPlayerId, final boolean blinkClassic) {
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].changeBlinkClassic(blinkClassic);
    }
    
    public void startLandClassicAnimationKumiPuyo(final int iPlayerId, final int iId) {
        this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].startLandClassicAnimation(iId);
    }
    
    public boolean checkFinishLandClassicAnimationKumiPuyo(final int iPlayerId) {
        return this.ppXGRGame3dPuyoFieldPuyo[iPlayerId].checkFinishLandClassicAnimation();
    }
    
    public void initializeBatu(final TinyRectangle pOffset, final int iPlayerId, final boolean bIsNoDead4, final boolean bNeedDrawTimer, final int iTimerCount, final int iRule) {
        // Rule 8 takes the initializeWater path and rule 11 the initializeBig path, and neither
        // changes batu or timer visibility. Other rules show exactly one of the two: with
        // bNeedDrawTimer true the batu is hidden and the timer is shown with iTimerCount.
        if (iRule == 8) {
            this.ppXGRGame3dPuyoFieldOthers[iPlayerId].initializeWater(this, pOffset, iPlayerId);
        }
        else if (iRule == 11) {
            this.ppXGRGame3dPuyoFieldOthers[iPlayerId].initializeBig(this, pOffset, iPlayerId);
        }
        else {
            this.ppXGRGame3dPuyoFieldOthers[iPlayerId].initialize(this, pOffset, iPlayerId, bIsNoDead4, iTimerCount);
            this.setIsVisibleBatu(iPlayerId, !bNeedDrawTimer);
            this.setIsVisibleTimer(iPlayerId, bNeedDrawTimer, iTimerCount);
        }
    }
    
    public void startWaterBubble(final int iPlayerId) {
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].startWaterBubble(this, iPlayerId);
    }
    
    public void setIsVisibleBatu(final int iPlayerId, final boolean bIsVisible) {
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].setIsVisibleBatu(bIsVisible);
    }
    
    public void setIsVisibleTimer(final int iPlayerId, final boolean bIsVisible, final int iTimerCount) {
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].setIsVisibleTimer(bIsVisible, iTimerCount);
    }
    
    public void createArrow(final int iPlayerId, final int iFieldX, final int iFieldY, final int iAnimationId) {
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].createArrow(this, iFieldX, iFieldY, iAnimationId);
    }
    
    public void deleteArrowAll(final int iPlayerId) {
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].deleteArrowAll(this);
    }
    
    public void puyoFallEffCreate(final int iPlayerId, final int iColor, final int iFieldX, final int iStartFieldY, final int iEndFieldY, final int iFrame) {
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].puyoFallEffCreate(this, iColor, iFieldX, iStartFieldY, iEndFieldY, iFrame);
    }
    
    public void setAllClearPuyo2(final int iPlayerId, final boolean bIsCreate) {
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].setAllClearPuyo2(this, bIsCreate);
    }
    
    public void initializeLight(final TinyRectangle pOffset, final int iPlayerId, final int iRule) {
        this.ppXGRGame3dPuyoLight[iPlayerId].initialize(this, pOffset, iRule);
    }
    
    public void initializeOjaMark(final int iPlayerId) {
        this.ppXGRGame3dPuyoOjaMark[iPlayerId].initialize(this);
    }
    
    public void ojaMarkUpdate(final int iPlayerId) {
        this.ppXGRGame3dPuyoOjaMark[iPlayerId].ojaMarkUpdateFallOja();
    }
    
    public void ojaMarkFrameMoveEnterOrExitFever(final int iPlayerId, final boolean bIsEnter) {
        this.ppXGRGame3dPuyoOjaMark[iPlayerId].ojaMarkFrameMoveEnterOrExitFever(bIsEnter);
    }
    
    public void ojaMarkResetState(final int iPlayerId) {
        this.ppXGRGame3dPuyoOjaMark[iPlayerId].ojaMarkResetState();
    }
    
    public void initializeEffect(final int iPlayerId, final TinyRectangle pOffset, final boolean bIsNoFever, final int iTimerSeconds, final boolean bIsVisibleFeverTimer) {
        // Sets up the effect and effect-text helpers for the player, then applies fever timer
        // visibility.
        this.ppXGRGame3dPuyoEffect[iPlayerId].initializeLayer(this, pOffset, bIsNoFever, iTimerSeconds);
        this.ppXGRGame3dPuyoEffectText[iPlayerId].initializeLayer(this, pOffset);
        this.setIsVisibleFeverTimer(iPlayerId, bIsVisibleFeverTimer);
    }
    
    public void createAllClearEffect(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createAllClearEffect(this);
    }
    
    public void createSplashEffect(final int iPlayerId, final FieldData fieldData) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createSplashEffect(this, fieldData);
    }
    
    public void createBombEffect(final int iPlayerId, final FieldData fieldData) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createBombPuyoEff(this, fieldData);
    }
    
    public void createMeltFreezeEff(final int iPlayerId, final FieldData fieldData) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createMeltFreezeEff(this, fieldData);
    }
    
    public void createTreasureSetEff(final int iPlayerId, final int iFieldX, final int iFieldY) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createTreasureSetEff(this, iFieldX, iFieldY);
    }
    
    public void createRensaTextEffect(final int iPlayerId, final int iFieldX, final int iFieldY, final int iRensaCount, final int iType, final boolean bIsLevelUp, final boolean bIsOverCutIn) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createRensaTextEffect(this, iFieldX, iFieldY, iRensaCount, iType, bIsLevelUp, bIsOverCutIn);
    }
    
    public void createWinFontOfConclusion(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffectText[iPlayerId].createWinFontOfConclusion(this);
    }
    
    public void createLoseFontOfConclusion(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffectText[iPlayerId].createLoseFontOfConclusion(this);
    }
    
    public void createWinLose(final int iWinPlayerId) {
        // The winner gets the win font and the opposite player id from SPuyoUtility gets the lose
        // font; iWinPlayerId must be 0 or 1.
        this.ppXGRGame3dPuyoEffectText[iWinPlayerId].createWinFontOfWinLose(this);
        this.ppXGRGame3dPuyoEffectText[SPuyoUtility.sGetOppositePlayerId(iWinPlayerId)].createLoseFontOfWinLose(this);
    }
    
    public void delayDeleteWinFontOfConclusion() {
        // Acts only when chkWinPlayer(false) returns 0 or 1; any other result leaves the fonts
        // alone.
        final int chkWinPlayer = SVar.pGameWork.chkWinPlayer(false);
        if (0 <= chkWinPlayer && 2 > chkWinPlayer) {
            this.ppXGRGame3dPuyoEffectText[chkWinPlayer].delayDeleteWinFontOfConclusion(this);
        }
    }
    
    public boolean checkFinishedWinLoseAppear() {
        // Starts true, so a winner result outside 0..1 reports finished at once. Otherwise both
        // players' text is queried, and either one being unfinished makes the result false.
        boolean bIsFinished = true;
        final int chkWinPlayer = SVar.pGameWork.chkWinPlayer(false);
        if (0 <= chkWinPlayer && 2 > chkWinPlayer) {
            if (!this.ppXGRGame3dPuyoEffectText[chkWinPlayer].checkFinishedWinLoseAppear(this)) {
                bIsFinished = false;
            }
            if (!this.ppXGRGame3dPuyoEffectText[SPuyoUtility.sGetOppositePlayerId(chkWinPlayer)].checkFinishedWinLoseAppear(this)) {
                bIsFinished = false;
            }
        }
        return bIsFinished;
    }
    
    public void createFeverFont(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffectText[iPlayerId].createFeverFont(this);
    }
    
    public void createPuyoVanishEff(final int iPlayerId, final int iFireX, final int iFireY) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createPuyoVanishEff(this, iFireX, iFireY);
    }
    
    public void createFireHitEff(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createFireHitEff(this);
    }
    
    public void createFireEff(final int iPlayerId, final int iFireX, final int iFireY, final int iTargetPlayerId, final int iFrame, final int iRensa, final int iWait) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createFireEff(this, iFireX, iFireY, iTargetPlayerId, iFrame, iRensa, iWait);
    }
    
    public void createTreasureFireEff(final int iPlayerId, final int iFireX, final int iFireY, final int iTargetPlayerId, final int iFrame) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createTreasureFireEff(this, iFireX, iFireY, iTargetPlayerId, iFrame);
    }
    
    public void createTreasureFireEffChild(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createTreasureFireEffChild(this);
    }
    
    public void deleteFireEff(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].deleteFireEff(this);
    }
    
    public void createFeverGaugeAddEff(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createFeverGaugeAddEff(this);
    }
    
    public void createFeverTimeAddEff(final int iPlayerId, final int iPosX, final int iPosY, final int iFrame) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createFeverTimeAddEff(this, iPosX, iPosY, iFrame);
    }
    
    public void createFeverTimeSetEff(final int iPlayerId, final int iAddFrame, final int iFeverTimerUpNumEffId, final boolean bIsTop) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createFeverTimeSetEff(this, iAddFrame, iFeverTimerUpNumEffId, bIsTop);
    }
    
    public void updateFeverTimer(final int iPlayerId, final int iTimerFrame, final boolean bIsNoFever) {
        // frames to seconds, rounded up
        final int iSecond = iTimerFrame / 30 + ((iTimerFrame % 30 != 0) ? 1 : 0);
        // For example, 61 frames gives 2 + 1 = 3 seconds and 60 gives exactly 2. The field-others
        // timer gets the same value even when fever is off.
        if (!bIsNoFever) {
            this.ppXGRGame3dPuyoEffect[iPlayerId].updateFeverTimer(iSecond);
        }
        this.ppXGRGame3dPuyoFieldOthers[iPlayerId].updateTimer(iSecond);
    }
    
    public void moveStartFeverTimer(final int iPlayerId, final boolean bIsFeverStart) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].moveStartFeverTimer(bIsFeverStart);
    }
    
    public void setIsVisibleFeverTimer(final int iPlayerId, final boolean bIsVisible) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].setIsVisibleFeverTimer(bIsVisible);
    }
    
    public void createReachEff(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createReachEff(this);
    }
    
    public void deleteReachEff(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].deleteReachEff(this);
    }
    
    public void createNazoCursor(final int iPlayerId, final int iFieldPos) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].createNazoCursor(this, iFieldPos);
    }
    
    public void deleteNazoCursor(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].deleteNazoCursor(this);
    }
    
    public void puyoWaterEffTaskCreate(final int iPlayerId, final int iFlgX) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].puyoWaterEffTaskCreate(this, iFlgX);
    }
    
    public void puyoOjamaWaterEffTaskCreate(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].puyoOjamaWaterEffTaskCreate(this);
    }
    
    public void ojamaFallEffCreate(final int iPlayerId) {
        this.ppXGRGame3dPuyoEffect[iPlayerId].ojamaFallEffCreate(this);
    }
    
    public void initializeCommonEffectUnder(final int iMode, final int iRule, final int iWinPoint1P, final int iWinPoint2P) {
        this.pXGRGame3dPuyoCommonEffectUnder.initialize(this, iMode, iRule, iWinPoint1P, iWinPoint2P);
    }
    
    public void setIsVisibleLayerOfCommonEffectUnder(final boolean isVisible) {
        // Layer 20 is the shared under-effect layer; renderGraphicsLayerOfCommonEffect draws it
        // first, even while paused.
        this.ppGraphicsLayer[20].setIsVisible(isVisible);
    }
    
    public void freeVsStartAddWinPoint(final int iPlayerId, final int iWinPoint) {
        this.pXGRGame3dPuyoCommonEffectUnder.freeVsStartAddWinPoint(this, iPlayerId, iWinPoint);
    }
    
    public boolean freeVsCheckFinishedAddWinPoint() {
        boolean bIsFinished = true;
        // The result is the delegate's answer unchanged.
        if (!this.pXGRGame3dPuyoCommonEffectUnder.freeVsCheckFinishedAddWinPoint()) {
            bIsFinished = false;
        }
        return bIsFinished;
    }
    
    public void startAppearBeatCount(final int iTypeTokoTaiBeatCount, final int iBeatCount, final int iBeatCountPrevious) {
        this.pXGRGame3dPuyoCommonEffectUnder.startAppearBeatCount(this, iTypeTokoTaiBeatCount, iBeatCount, iBeatCountPrevious);
    }
    
    public boolean checkFinishAppearBeatCountInGame() {
        return this.pXGRGame3dPuyoCommonEffectUnder.checkFinishAppearBeatCountInGame();
    }
    
    public boolean checkFinishAppearBeatCountInResult() {
        return this.pXGRGame3dPuyoCommonEffectUnder.checkFinishAppearBeatCountInResult();
    }
    
    public void changeFeverGaugeState(final int iPlayerId, final boolean bIsEnter, final int iGaugeStart) {
        this.pXGRGame3dPuyoCommonEffectUnder.changeFeverGaugeState(iPlayerId, bIsEnter, iGaugeStart);
    }
    
    public void enterTaskWin(final boolean bIsVs) {
        this.pXGRGame3dPuyoCommonEffectUnder.enterTaskWin(this, bIsVs);
    }
    
    public boolean checkFinishedOpenWindowAnimation() {
        return this.pXGRGame3dPuyoCommonEffectUnder.checkFinishedOpenWindowAnimation();
    }
    
    public void changeNumsNazoQuestionForTokoNazo(final int iNeedNums) {
        this.pXGRGame3dPuyoCommonEffectUnder.changeNumsNazoQuestionForTokoNazo(iNeedNums);
    }
    
    public void deleteNazoWindow(final boolean bIsVs, final int iClearPlayerId) {
        // Deletes the window and creates the fire effect in one call; callers then poll
        // checkFinishedNazoFireEffect and checkFinishedDeleteNazoWindow separately.
        this.pXGRGame3dPuyoCommonEffectUnder.deleteNazoWindow(bIsVs);
        this.pXGRGame3dPuyoCommonEffectUnder.createNazoFireEffect(bIsVs, iClearPlayerId);
    }
    
    public boolean checkFinishedNazoFireEffect() {
        return this.pXGRGame3dPuyoCommonEffectUnder.checkFinishedNazoFireEffect();
    }
    
    public boolean checkFinishedDeleteNazoWindow() {
        return this.pXGRGame3dPuyoCommonEffectUnder.checkFinishedDeleteNazoWindow();
    }
    
    public void createNazoFireHitEffect(final int iClearPlayerId) {
        this.pXGRGame3dPuyoCommonEffectUnder.createNazoFireHitEffect(iClearPlayerId);
    }
    
    public void setIsVisibleLayerOfCommonEffectOver(final boolean isVisible) {
        this.ppGraphicsLayer[21].setIsVisible(isVisible);
    }
    
    public void initializeCommonEffectOver() {
        this.pXGRGame3dPuyoCommonEffectOver.initializeLayer(this);
    }
    
    public void startReadyGo() {
        // Sets up the over-effect layer again on every call before the sequence starts, then shows
        // layer 21 and plays sound effect id 20.
        this.initializeCommonEffectOver();
        this.pXGRGame3dPuyoCommonEffectOver.startReadyGo(this);
        this.setIsVisibleLayerOfCommonEffectOver(true);
        SVar.pSound.getSound().playSe(20);
    }
    
    public boolean getIsFinishedReadyGo() {
        return this.pXGRGame3dPuyoCommonEffectOver.getIsFinishedReadyGo();
    }
    
    public void setIsVisibleLayerOfPauseMenu(final boolean isVisible) {
        this.ppGraphicsLayer[23].setIsVisible(isVisible);
    }
    
    public void initializeMenu(final int iMenuType) {
        // The game mode is read from the global game work on every call, here and in moveCursor,
        // so the menu uses the mode that is current at that time.
        final int iMode = SVar.pGameWork.getIMode();
        this.pXGRGame3dPuyoPauseMenu.initialize(this, iMenuType, iMode);
        this.setIsVisibleLayerOfPauseMenu(true);
    }
    
    public void moveCursor(final int iMenuType, final int iSelectedPos) {
        this.pXGRGame3dPuyoPauseMenu.moveCursor(iMenuType, iSelectedPos, SVar.pGameWork.getIMode());
    }
    
    public void actGraphicsLayerOfPauseMenu() {
        // Advances only the pause menu layer, layer 23.
        this.ppGraphicsLayer[23].act();
    }
    
    public void setIsVisibleLayerOfSearchLight(final int iPlayerId, final boolean isVisible) {
        this.ppGraphicsLayer[sGetLayerIdOffset(iPlayerId) + LAYER_ID_1P_LIGHT].setIsVisible(isVisible);
    }
    
    public void renderGraphicsLayerOfNextPuyo(final IRenderer renderer, final boolean bIsOnly1P) {
        // The rectangle comes from animation data in registerResourceAnim, so this must run only
        // after the animation pack is registered.
        final int x = this.pClipRectNextPuyo.x;
        final int y = this.pClipRectNextPuyo.y;
        final int width = this.pClipRectNextPuyo.width;
        final int height = this.pClipRectNextPuyo.height;
        // The texture array is set once for all players, and each player is drawn with the same
        // clip.
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        for (int i = 0; i < 2; ++i) {
            // With bIsOnly1P set, only player 0 is drawn.
            if (bIsOnly1P && i >= 1) {
                break;
            }
            if (SVar.pGameWork.getIsEnablePlayer(i)) {
                // Adds half of the 640 by 480 size used for the full-screen clip below; a
                // rectangle at x = -60, for example, clips from screen x 260.
                renderer.setClip3D(x + 320, y + 240, width, height);
                this.ppGraphicsLayer[sGetLayerIdOffset(i) + LAYER_ID_1P_NEXT_PUYO].render(renderer);
            }
        }
        // After the flush, the full 640 by 480 clip is restored for later drawing.
        renderer.flush();
        renderer.setClip3D(0, 0, 640, 480);
    }
    
    public void renderGraphicsLayerOfFieldPuyo(final IRenderer renderer) {
        boolean bNeedClipBottom = true;
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        for (int i = 0; i < 2; ++i) {
            if (SVar.pGameWork.getIsEnablePlayer(i)) {
                // Moves the batu draw position each frame before either layer of that player is
                // drawn.
                this.ppXGRGame3dPuyoFieldOthers[i].moveDrawPosBatu();
                final int state = SVar.ppFieldBgManager[i].getState();
                final GraphicsLayer graphicsLayer = this.ppGraphicsLayer[sGetLayerIdOffset(i) + LAYER_ID_1P_FIELD_OTHERS];
                final GraphicsLayer graphicsLayer2 = this.ppGraphicsLayer[sGetLayerIdOffset(i) + LAYER_ID_1P_FIELD_PUYO];
                // In state 5 both layers follow the field: offset Y is fieldPos.y plus the display
                // adjustment in draw units plus half the field height, for example 40 + 10 + 400 /
                // 2 = 250, and the bottom clip is turned off. In state 6 the player is skipped
                // entirely.
                if (state == 5) {
                    bNeedClipBottom = false;
                    final PlayerData playerData = SVar.pPlayerData[i];
                    final int sFixedValue2DrawValue = SPuyoUtility.sFixedValue2DrawValue(playerData.pPuyoFieldManager.iDispAdjY, false);
                    final TinyRectangle fieldPos = SVar.ppFieldBgManager[i].getFieldPos();
                    graphicsLayer.setOffsetY(fieldPos.y + sFixedValue2DrawValue + (fieldPos.height >> 1));
                    graphicsLayer2.setOffsetY(fieldPos.y + sFixedValue2DrawValue + (fieldPos.height >> 1));
                }
                else if (state == 6) {
                    continue;
                }
                if (state != 6) {
                    // The clip starts at the field's top; its height is the field height while the
                    // bottom clip is on and the full 480 otherwise.
                    renderer.setClip3D(0, SVar.ppFieldBgManager[i].getFieldY(), 640, bNeedClipBottom ? SVar.ppFieldBgManager[i].getFieldHeight() : 480);
                }
                // Field-others is drawn before field puyo, so the puyo appear above it.
                graphicsLayer.render(renderer);
                graphicsLayer2.render(renderer);
            }
        }
        renderer.flush();
        renderer.setClip3D(0, 0, 640, 480);
    }
    
    public void renderGraphicsLayerOfLight(final IRenderer renderer) {
        renderer.setGraphics3D();
        // Unlike the other render methods, this sets the texture and flushes once per player and
        // applies no clip.
        for (int i = 0; i < 2; ++i) {
            if (SVar.pGameWork.getIsEnablePlayer(i)) {
                final GraphicsLayer graphicsLayer = this.ppGraphicsLayer[sGetLayerIdOffset(i) + LAYER_ID_1P_LIGHT];
                final int state = SVar.ppFieldBgManager[i].getState();
                // Handles state like the field-puyo rendering: state 5 follows the field with the
                // same offset formula, and state 6 skips the light.
                if (state == 5) {
                    final PlayerData playerData = SVar.pPlayerData[i];
                    final int sFixedValue2DrawValue = SPuyoUtility.sFixedValue2DrawValue(playerData.pPuyoFieldManager.iDispAdjY, false);
                    final TinyRectangle fieldPos = SVar.ppFieldBgManager[i].getFieldPos();
                    graphicsLayer.setOffsetY(fieldPos.y + sFixedValue2DrawValue + (fieldPos.height >> 1));
                }
                else if (state == 6) {
                    continue;
                }
                renderer.setTexture(this.pAnimationSet.getImageArray());
                graphicsLayer.render(renderer);
                renderer.flush();
            }
        }
    }
    
    public void renderGraphicsLayerOfCommonEffect(final IRenderer renderer, final boolean bIsPause) {
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        this.ppGraphicsLayer[20].render(renderer);
        // While paused, only layer 20 is drawn. Otherwise each enabled player's oja mark layer is
        // drawn, then their effect layer on top.
        if (!bIsPause) {
            for (int i = 0; i < 2; ++i) {
                if (SVar.pGameWork.getIsEnablePlayer(i)) {
                    final int sGetLayerIdOffset = sGetLayerIdOffset(i);
                    this.ppGraphicsLayer[sGetLayerIdOffset + LAYER_ID_1P_OJAMARK].render(renderer);
                    this.ppGraphicsLayer[sGetLayerIdOffset + LAYER_ID_1P_EFFECT].render(renderer);
                }
            }
        }
        renderer.flush();
    }
    
    public void renderGraphicsLayerOfCommonEffectText(final IRenderer renderer) {
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        for (int i = 0; i < 2; ++i) {
            if (SVar.pGameWork.getIsEnablePlayer(i)) {
                // Draws each enabled player's effect-text layer, player 0 before player 1.
                this.ppGraphicsLayer[sGetLayerIdOffset(i) + LAYER_ID_1P_EFFECT_TEXT].render(renderer);
            }
        }
        renderer.flush();
    }
    
    public void renderGraphicsLayerOfEffectRensaTextForNazo(final IRenderer renderer) {
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        for (int i = 0; i < 2; ++i) {
            if (SVar.pGameWork.getIsEnablePlayer(i)) {
                this.ppGraphicsLayer[sGetLayerIdOffset(i) + LAYER_ID_1P_EFFECT_RENSA_TEXT].render(renderer);
            }
        }
        renderer.flush();
    }
    
    public void renderGraphicsLayerOfReadyGo(final IRenderer renderer) {
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        this.ppGraphicsLayer[21].render(renderer);
        renderer.flush();
    }
    
    public void renderGraphicsLayerOfEffectText1P(final IRenderer renderer) {
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        // Layer 8 is the effect-text layer of player 0 only; player 1's is layer 18.
        this.ppGraphicsLayer[8].render(renderer);
        renderer.flush();
    }
    
    public void renderGraphicsLayerOfResultBeatCount(final IRenderer renderer) {
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        this.ppGraphicsLayer[22].render(renderer);
        renderer.flush();
    }
    
    public void renderGraphicsLayerOfPauseMenu(final IRenderer renderer) {
        renderer.setGraphics3D();
        renderer.setTexture(this.pAnimationSet.getImageArray());
        this.ppGraphicsLayer[23].render(renderer);
        renderer.flush();
    }
    
    public void debugChangeBlendSearchLight() {
    }
    
    static {
        // Layer capacities in layer-id order: entries 0–9 are player 0, entries 10–19 repeat them
        // for player 1, and entries 20–23 are the shared layers, 24 entries in all to match
        // LAYER_NUM.
        piLAYER_SIZE_TABLE = new int[] { 18, 1, 2, 22, 129, 1, 2, 310, 4, 2, 18, 1, 2, 22, 129, 1, 2, 310, 4, 2, 28, 1, 1, 6 };
    }
}
