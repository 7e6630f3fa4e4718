/*
 * Manages the two resource packs behind a menu background: one with parts and animation binaries,
 * one with a background image chosen by id. The loader calls makeEntry to queue reads, then
 * registerResource to pass the loaded data to the AnimationSet registries. unregisterResource
 * frees a pack and resets its loaded marker, so the next makeEntry queues that pack again.
 * bIsLoadedAnim, iLoadedBgId and iLoadRequestedBgId carry state between these calls, so a pack's
 * makeEntry has to run before its registerResource. Drawing goes through the single background
 * layer that XGRMenu2d fills.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu2d;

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

public class GRMenu2d extends AGameResource
{
  private static final int LAYER_NUM = 1;
  static final int LAYER_ID_BG = 0;
  private static final int LAYER_SIZE_OF_BG = 1;
  /**
   * Indexed by layer id, one entry per layer, and handed to AGameResource to size each graphics
   * layer.
   */
  private static final int[] piLAYER_SIZE_TABLE =
  {
    LAYER_SIZE_OF_BG,
  };

  private static final int COMMAND_SIZE_ANIM = 4;
  private static final int COMMAND_SIZE_IMG = 4;

  public static final int RESOURCEPACK_ID_ALL = -1;
  public static final int RESOURCEPACK_ID_ANIM = 0; //アニメ
  public static final int RESOURCEPACK_ID_IMG = 1; //イメージ
  public static final int RESOURCEPACK_NUM = 2;

  //管理ｸﾗｽ
  private final ResourcePack[] ppResourcePack = new ResourcePack[RESOURCEPACK_NUM];

  //実態データ
  final AnimationSet pAnimationSet;
  private final PartsDataRegistrary pPartsDataRegistrary;
  private final AnimationDataRegistrary pAnimationDataRegistrary;
  private final ImageRegistrary pImageRegistrary;

  /**
   * Id of the background whose image is registered now, or -1 when none is; makeEntryBgImg
   * compares it with the requested id so the same image is not loaded twice.
   */
  private int iLoadedBgId;
  /**
   * Written by makeEntryBgImg and read by registerResourceBgImg, so the id chosen when the load
   * was queued is the one recorded after registration.
   */
  private int iLoadRequestedBgId;
  /**
   * The animation pack does not depend on the background id, so once this is true it stays loaded
   * until unregistered.
   */
  private boolean bIsLoadedAnim;

  private XGRMenu2d pXGRMenu2d;

  public GRMenu2d(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener)
  {
    super(LAYER_NUM, piLAYER_SIZE_TABLE);

    // リソースパックの生成
    ppResourcePack[RESOURCEPACK_ID_ANIM] = new ResourcePack(pResourceDisposeListener, LAYER_SIZE_OF_BG * 2, COMMAND_SIZE_ANIM);
    // The animation pack above holds LAYER_SIZE_OF_BG * 2 = 2 entries, one for parts data and one
    // for animation data, matching the two binary reads in makeEntryBgAnim; this pack's capacity
    // of 13 matches the 13 image slots that registerResourceBgImg walks.
    ppResourcePack[RESOURCEPACK_ID_IMG] = new ResourcePack(pResourceDisposeListener, 13, COMMAND_SIZE_IMG);

    //====================================================================================
    // AnimationSetの生成
    //====================================================================================
    pAnimationSet = new AnimationSet(1, 1, 13);

    // The registries come from pAnimationSet, so whatever they register is what the background
    // sprite reads from that set.
    pPartsDataRegistrary = pAnimationSet.createPartsDataRegistrary();
    pAnimationDataRegistrary = pAnimationSet.createAnimationDataRegistrary();
    pImageRegistrary = pAnimationSet.createImageRegistrary();

    //====================================================================================
    // RendererManagerに生成したAnimationSetを組み込む
    // ID = 19
    //====================================================================================
    pRendererManager.setAnimationSet(19, pAnimationSet);

    // Starting with nothing loaded makes the first makeEntry for each pack queue a load; XGRMenu2d
    // is built after this because its constructor reads pAnimationSet, which would still be null
    // earlier.
    iLoadedBgId = -1;
    bIsLoadedAnim = false;

    //ROの作成
    pXGRMenu2d = new XGRMenu2d(this);
  };


  /**
   * 初期化処理
   */
  public void initialize (int iBgId)
  {
    // Refills the background layer with the sprite for iBgId; renderDeepPlane draws nothing useful
    // until this has run.
    pXGRMenu2d.initialize(this, iBgId);
  }


  /** ファイルLOADの登録（バックグラウンド） */
  @Override
  public void makeEntry(ResourceLoadManager pResourceLoadManager, int iResourcePackId, int iResourceId)
  {
    // Any other pack id, RESOURCEPACK_ID_ALL included, queues nothing here.
    switch(iResourcePackId)
    {
      case RESOURCEPACK_ID_ANIM:
        {
          makeEntryBgAnim(pResourceLoadManager);
        }
        break;

      case RESOURCEPACK_ID_IMG:
        {
          makeEntryBgImg(pResourceLoadManager, iResourceId);
        }
        break;
    }

  }

  private void makeEntryBgAnim(ResourceLoadManager pResourceLoadManager)
  {
    // Once the animation data is registered it is reused, so later entries queue nothing.
    if(bIsLoadedAnim == false)
    {
      // 古いResourceを解放
      unregisterResource(RESOURCEPACK_ID_ANIM,false);

      //バックグラウンドで読み込むリソースを登録
      ResourceLoadList pList = ppResourcePack[RESOURCEPACK_ID_ANIM].getResourceLoadList(true);
      pList.initialize();

      // Queues an open, two binary reads and a close; registerResourceBgAnim takes the first read
      // as parts data and the second as animation data.
      pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 3200);
      pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 1);
      pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 1);
      pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

      // リソースパックをロードエントリーリストに追加
      pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_ANIM]);
    }
  }

  private void makeEntryBgImg(ResourceLoadManager pResourceLoadManager, int iBgNo)
  {
    // Stored even when no load follows, so registerResourceBgImg compares against the latest
    // request.
    this.iLoadRequestedBgId = iBgNo;

    // Only a change of background reloads: with 2 loaded, a request for 2 queues nothing, while a
    // request for 3 frees the old image and queues the new one.
    if(iLoadedBgId != this.iLoadRequestedBgId)
    {
      // 古いResourceを解放
      unregisterResource(RESOURCEPACK_ID_IMG,false);

      //バックグラウンドで読み込むリソースを登録
      ResourceLoadList pList = ppResourcePack[RESOURCEPACK_ID_IMG].getResourceLoadList(true);
      pList.initialize();

      pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 3201);
      // Id 0 adds no skip command, so the image load follows the open directly; a positive id is
      // passed as the skip count before the single image load.
      if(iBgNo > 0)
      {
        pList.add(ResourceLoadList.COMMAND_SKIP_RESOURCE_AND_OFFSET, iBgNo);
      }
      pList.add(ResourceLoadList.COMMAND_LOAD_IMAGE, 1);
      pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

      // リソースパックをロードエントリーリストに追加
      pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_IMG]);
    }

  }


  @Override
  public void registerResource(int iResourcePackId, int iResourceNumber)
  {
    switch(iResourcePackId)
    {
      case RESOURCEPACK_ID_ANIM:
        {
          registerResourceBgAnim();
        }
        break;

      case RESOURCEPACK_ID_IMG:
        {
          registerResourceBgImg();
        }
        break;

      case RESOURCEPACK_ID_ALL:
        {
          registerResourceBgAnim();
          registerResourceBgImg();
        }
        break;
    }

  }

  private void registerResourceBgAnim()
  {
    if(bIsLoadedAnim == false)
    {
      ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_ANIM];
      int iResourcePackIndex = 0;
      int iNumberOfResource = LAYER_SIZE_OF_BG;

      // PartsDataを登録
      pPartsDataRegistrary.register(iResourcePackIndex, pResourcePack, iResourcePackIndex, iNumberOfResource);
      // Animation data sits right after the parts data, so with LAYER_SIZE_OF_BG of 1 it is read
      // from pack index 1.
      iResourcePackIndex += iNumberOfResource;
      iNumberOfResource = LAYER_SIZE_OF_BG;

      // AnimeDataを登録
      // 今回は pResourcePkIndex = 0, iNumberOfResource １つしかないが
      // これは, ResourcePack の先頭に、そのまま登録しているためであり、
      // 本来ならば、pPartsDataRegistraryに最終登録した番号 を意識しなければならない。
      pAnimationDataRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);

      // Set only after both registrations, so a later makeEntry or registerResource for this pack
      // is skipped.
      bIsLoadedAnim = true;
    }

  }

  private void registerResourceBgImg()
  {
    //Bgイメージの登録
    if(iLoadedBgId != this.iLoadRequestedBgId)
    {
      // Pvrをi番目のImageに登録する。
      ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_IMG];

      // Registers the pack's entries into image slots 0 to 12.
      pImageRegistrary.register(0, pResourcePack, 0, 13);

      int i;
      int iTempId = -1;
      // Finds the first filled slot. For example, if only slot 0 holds an image, iTempId becomes 0
      // and the loop below points the other 12 slots at it, so a lookup by any slot still finds an
      // image.
      for(i=0;i<13;i++)
      {
        if(pImageRegistrary.getIsRegistered(i))
        {
          iTempId = i;
          break;
        }
      }
      // 未登録のImageには、最初に登録済みのImageをサンプルとして登録する。
      if(iTempId != -1)
      {
        for(i=0;i<13;i++)
        {
          if(pImageRegistrary.getIsRegistered(i) == false)
          {
            pImageRegistrary.register(i, pAnimationSet.getImage(iTempId));
          }
        }
      }

      // Recorded only after registration, so a second registerResource for the same id does
      // nothing.
      iLoadedBgId = iLoadRequestedBgId;
    }
  }


  @Override
  public void unregisterResource(int iResourcePackId, boolean isTemporary)
  {
    // RESOURCEPACK_ID_ALL frees both packs; any other unknown id is ignored.
    switch(iResourcePackId)
    {
      case RESOURCEPACK_ID_ANIM:
        {
          unregisterResourceBgAnim(isTemporary);
        }
        break;

      case RESOURCEPACK_ID_IMG:
        {
          unregisterResourceBgImg(isTemporary);
        }
        break;

      case RESOURCEPACK_ID_ALL:
        {
          unregisterResourceBgAnim(isTemporary);
          unregisterResourceBgImg(isTemporary);
        }
        break;
    }
  }

  private void unregisterResourceBgAnim(boolean isTemporary)
  {
    //登録を解除
    pAnimationDataRegistrary.disposeAll();
    pPartsDataRegistrary.disposeAll();

    // 読み込んだファイルを解放
    ppResourcePack[RESOURCEPACK_ID_ANIM].disposeAll(isTemporary);

    // Cleared so the next makeEntryBgAnim queues the animation pack again.
    bIsLoadedAnim = false;
  }

  private void unregisterResourceBgImg(boolean isTemporary)
  {
    //登録を解除
    pImageRegistrary.disposeAll();

    // 読み込んだファイルを解放
    ppResourcePack[RESOURCEPACK_ID_IMG].disposeAll(isTemporary);

    // Reset to -1 so any later request, even for the same id, counts as a change and reloads.
    iLoadedBgId = -1;
  }


  @Override
  public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int resourcePackId,	int dummyResourceId)
  {
    // Queues again only packs whose needToReload is true, using the load lists they already hold;
    // RESOURCEPACK_ID_ALL checks both packs.
    if( resourcePackId == RESOURCEPACK_ID_ALL )
    {
      for( int i=0; i<ppResourcePack.length; i++ )
      {
        if( ppResourcePack[i].needToReload() )
        {
          resourceLoadManager.makeEntry(ppResourcePack[i]);
        }
      }
    }
    else
    {
      if( ppResourcePack[resourcePackId].needToReload() )
      {
        resourceLoadManager.makeEntry(ppResourcePack[resourcePackId]);
      }
    }
  }

  @Override
  public void registerResourceForReload(int resourcePackId, int dummyResourceId)
  {
    if( resourcePackId == RESOURCEPACK_ID_ALL )
    {
      for( int i=0; i<ppResourcePack.length; i++ )
      {
        if( ppResourcePack[i].needToReload() )
        {
          // The array index doubles as the pack id, since RESOURCEPACK_ID_ANIM is 0 and
          // RESOURCEPACK_ID_IMG is 1.
          registerResource(i, 0);
        }
      }
    }
    else
    {
      if( ppResourcePack[resourcePackId].needToReload() )
      {
        registerResource(resourcePackId, 0);
      }
    }
  }


  /**
   * 背景レイヤーの描画
   */
  public void renderDeepPlane(IRenderer pRenderer)
  {
    // Draws whatever XGRMenu2d.initialize placed in the background layer.
    this.ppGraphicsLayer[LAYER_ID_BG].render(pRenderer);
  }


}
