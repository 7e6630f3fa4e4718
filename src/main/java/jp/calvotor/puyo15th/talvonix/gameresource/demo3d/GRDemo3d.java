/*
 * Holds the resources and the control for a 3D animated demo scene in which characters speak from
 * a script. Four resource packs cover the 3D animation, its images, the opening script and the
 * ending script. For each pack, makeEntry rebuilds the load list and queues it, and
 * registerResource with the same pack id then passes the loaded data either to the parts,
 * animation and image registries created from one shared AnimationSet or to the ManzaiScript.
 * Display work goes through an XGRDemo3d built with this object, and most public methods forward
 * to it. Rendering draws the image layer in 3D with the animation set's images as textures,
 * flushes, and then draws the text layer over it.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.demo3d;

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
import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;

/**
 * 3Dアニメのゲームリソース
 */
public class GRDemo3d
	extends AGameResource
{
    /** テキストのレイヤーID */
    public static final int LAYER_ID_TEXT = 0;
    /** 画像アニメーションのレイヤーID */
    public static final int LAYER_ID_IMG = 1;
    /** レイヤー数 */
	private static final int LAYER_NUM = 2;
    /** 画像のレイヤーサイズ（適当） */
    private static final int LAYER_SIZE_OF_IMG = 10;
    /** テキストのレイヤーサイズ */
    private static final int LAYER_SIZE_OF_TEXT = 1;
 
    /** レイヤーサイズテーブル */
    private static final int[] piLAYER_SIZE_TABLE = new int[]{
    	LAYER_SIZE_OF_TEXT,
    	LAYER_SIZE_OF_IMG};
	
	/** 3Dアニメのリソースパック */
	public static final int RESOURCEPACK_ID_DEMO3D_ANIM = 0;
	/** 画像のリソースパック */
	public static final int RESOURCEPACK_ID_DEMO3D_IMG = 1;
	/** オープニングスクリプトのリソースパック */
	public static final int RESOURCEPACK_ID_OPENING_SCRIPT = 2;
	/** エンディングスクリプトのリソースパック */
	public static final int RESOURCEPACK_ID_ENDING_SCRIPT = 3;
    /** すべてのリソースパック */
    public static final int RESOURCEPACK_ID_ALL = -1;
  /** リソースパック数 */
  public static final int RESOURCEPACK_NUM = 4;
  
	/** ResourcePackの配列 */
	private final ResourcePack[] ppResourcePack
				= new ResourcePack[RESOURCEPACK_NUM];
	/** 3Dアニメーションセット */
	final AnimationSet pAnimationSet;

	/** パーツデータレジストラリー */
	private final PartsDataRegistrary pPartsDataRegistrary;
	/** アニメーションデータレジストラリー */
	private final AnimationDataRegistrary pAnimationDataRegistrary;
	/** イメージレジストラリー */
	private final ImageRegistrary pImageRegistrary;

    /** 表示制御 */
    private XGRDemo3d pXGRDemo3d;

    /** スクリプト用 */
    private ManzaiScript pManzaiScript;
    
	/**
	 * コンストラクタ
	 * @param pRendererManager IRenderManager
	 * @param pResourceDisposeListener リソース破棄用Listener
	 */
	public GRDemo3d(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener)
	{
		// piLAYER_SIZE_TABLE is indexed by layer id, so the text layer (id 0) gets size 1 and the
		// image layer (id 1) gets size 10; the table order must stay in step with the LAYER_ID_
		// constants.
		super(LAYER_NUM, piLAYER_SIZE_TABLE);

		// ResourcePackの生成
	    ppResourcePack[RESOURCEPACK_ID_DEMO3D_ANIM]
	      = new ResourcePack(pResourceDisposeListener, 406, 4);
	    // For each pack, the second argument matches what registration reads and the third matches
	    // the number of load-list entries added. The animation pack holds 24 + 382 = 406 resources
	    // with 4 entries, and the image pack has 5 entries. The opening pack holds 1 resource and
	    // the ending pack holds 22, each with 3 entries.
	    ppResourcePack[RESOURCEPACK_ID_DEMO3D_IMG]
	      = new ResourcePack(pResourceDisposeListener, 24, 5);
	    ppResourcePack[RESOURCEPACK_ID_OPENING_SCRIPT]
	      = new ResourcePack(pResourceDisposeListener, 1, 3);
	    ppResourcePack[RESOURCEPACK_ID_ENDING_SCRIPT]
	      = new ResourcePack(pResourceDisposeListener, 22, 3);

        // AnimationSeteの生成
		pAnimationSet = new AnimationSet(24,382,24);
        // All three registries come from the same AnimationSet, whose constructor counts of 24 and
        // 382 match the parts and animation counts registered later.
        pPartsDataRegistrary = pAnimationSet.createPartsDataRegistrary();
        pAnimationDataRegistrary = pAnimationSet.createAnimationDataRegistrary();
        pImageRegistrary = pAnimationSet.createImageRegistrary();
        pRendererManager.setAnimationSet(24, pAnimationSet);

        // The display controller and the script runner are created once here; initialize() resets
        // the controller instead of replacing it.
        pXGRDemo3d = new XGRDemo3d(this);
        pManzaiScript = new ManzaiScript();
  }
    
    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void makeEntry(ResourceLoadManager pResourceLoadManager,
    			int iResourcePackId, int iResourceId)
    {
    	// Dispatches by pack id. Any other id, including RESOURCEPACK_ID_ALL, queues nothing.
    	switch(iResourcePackId)
    	{
    		case RESOURCEPACK_ID_DEMO3D_ANIM:
    			this.makeEntryDemo3dAnim(pResourceLoadManager);
    			break;
    		case RESOURCEPACK_ID_DEMO3D_IMG:
    			this.makeEntryDemo3dImg(pResourceLoadManager,iResourceId);
    			break;
    		case RESOURCEPACK_ID_OPENING_SCRIPT:
    			this.makeEntryOpeningScript(pResourceLoadManager);
    			break;
    		case RESOURCEPACK_ID_ENDING_SCRIPT:
    			this.makeEntryEndingScript(pResourceLoadManager);
    			break;
    	}
   }

    /**
     * ３Ｄアニメのエントリを作成する
     */
    private void makeEntryDemo3dAnim(ResourceLoadManager pResourceLoadManager)
    {
        // 登録してあるリソースをアンロード
        this.unregisterResource(RESOURCEPACK_ID_DEMO3D_ANIM, false);
        // Registrations and pack data from the previous load are released just above, before the
        // list is rebuilt.
        ResourceLoadList pList =
        	ppResourcePack[RESOURCEPACK_ID_DEMO3D_ANIM].getResourceLoadList(true);
        pList.initialize();
        pList.add(4096,
        		3080);
        // The counts 24 and 382 in these two entries match what registerResourceDemo3dAnim reads
        // back: parts at indices 0 to 23, then animations from index 24.
        pList.add(12288,
        		24);
        pList.add(12288,
        		382);
        pList.add(8192,
        		0);
        pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_DEMO3D_ANIM]);
    }

    /**
     * ３Ｄアニメのイメージエントリを作成する
     */
    private void makeEntryDemo3dImg(ResourceLoadManager pResourceLoadManager, int iResourceId)
    {
        // 登録してあるリソースをアンロード
        this.unregisterResource(RESOURCEPACK_ID_DEMO3D_IMG, false);
        ResourceLoadList pList =
               ppResourcePack[RESOURCEPACK_ID_DEMO3D_IMG].getResourceLoadList(true);
        pList.initialize();
        // iResourceId goes into the third entry, so each call loads the pack for one caller-chosen
        // id.
        pList.add(4096,
        		3081);
        pList.add(13312,
        		1);
        // Registration later reads index 0 and index iResourceId + 1; for example, an id of 2
        // registers pack entries 0 and 3 as image ids 0 and 3.
        pList.add(24576,
        		iResourceId);
        pList.add(13312,
        		1);
        pList.add(8192,
        		0);
        pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_DEMO3D_IMG]);
    }
    
    /**
     * オープニング用スクリプトエントリ作成
     */
    private void makeEntryOpeningScript(ResourceLoadManager pResourceLoadManager)
    {
        this.unregisterResource(RESOURCEPACK_ID_OPENING_SCRIPT, false);
        ResourceLoadList pList =
               ppResourcePack[RESOURCEPACK_ID_OPENING_SCRIPT].getResourceLoadList(true);
        pList.initialize();
        // A single resource matches the opening pack's size of 1, which is read back at index 0.
        pList.add(4096,
        		3300);
        pList.add(12288,
        		1);
        pList.add(8192,
        		0);
        pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_OPENING_SCRIPT]);
    }

    /**
     * エンディング用スクリプトエントリ作成
     */
    private void makeEntryEndingScript(ResourceLoadManager pResourceLoadManager)
    {
        this.unregisterResource(RESOURCEPACK_ID_ENDING_SCRIPT, false);
        ResourceLoadList pList =
               ppResourcePack[RESOURCEPACK_ID_ENDING_SCRIPT].getResourceLoadList(true);
        pList.initialize();
        pList.add(4096,
        		3310);
        // The count of 22 matches the ending pack's size, and registerResourceEndingScript reads
        // entry iCharaId from it.
        pList.add(12288,
        		22);
        pList.add(8192,
        		0);
        pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_ENDING_SCRIPT]);
    }

      
    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void registerResource(int iResourcePackId, int iResourceId)
    {
    	// iResourceId is the text image id for the image pack and the character id for the ending
    	// pack; the other packs ignore it.
    	switch(iResourcePackId)
    	{
    		case RESOURCEPACK_ID_DEMO3D_ANIM:
    			this.registerResourceDemo3dAnim();
    			break;
    		case RESOURCEPACK_ID_DEMO3D_IMG:
    			this.registerResourceDemo3dImg(iResourceId);
    			break;
    		case RESOURCEPACK_ID_OPENING_SCRIPT:
    			this.registerResourceOpeningScript();
    			break;
    		case RESOURCEPACK_ID_ENDING_SCRIPT:
    			this.registerResourceEndingScript(iResourceId);
    			break;
    	}
    }
    
    /**
     * ３Ｄアニメエントリを登録する
     */
    private void registerResourceDemo3dAnim()
    {
        ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_DEMO3D_ANIM];

        int iResourcePackIndex = 0;
        int iNumberOfResource;

        {
            // Parts fill pack indices 0 to 23, and the index then moves on to 24 so animations are
            // read from just after them.
            iNumberOfResource = 24;
            pPartsDataRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
            iResourcePackIndex += iNumberOfResource;
        }
        {
			// 24 + 382 = 406 uses the whole pack as sized in the constructor.
			iNumberOfResource = 382;
            pAnimationDataRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
        }

    }
    
    /**
     * ３Ｄアニメイメージエントリを登録する
     */
    private void registerResourceDemo3dImg(int iResourceId)
    {
        ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_DEMO3D_IMG];

        //背景画像を登録
        pImageRegistrary.register(0, pResourcePack, 0, 1);
        //テキスト用を登録
        pImageRegistrary.register(iResourceId+1, pResourcePack, iResourceId+1, 1);
        
        // The display controller gets the same id whose image was registered at iResourceId + 1.
        pXGRDemo3d.setTextId(iResourceId);
    }

    /**
     * オープニング用スクリプトエントリを登録
     */
    private void registerResourceOpeningScript()
    {
        ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_OPENING_SCRIPT];
        pManzaiScript.setScript(pResourcePack.getResource(0));
    }
    
    /**
     * エンディング用スクリプトエントリを登録
     */
    private void registerResourceEndingScript(int iCharaId)
    {
        ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_ENDING_SCRIPT];
        // The ending script is chosen per character by reading pack entry iCharaId.
        pManzaiScript.setScript(pResourcePack.getResource(iCharaId));
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void unregisterResource(int iResourcePackId, boolean isTemporary)
    {
    	// Only the animation pack, the image pack and RESOURCEPACK_ID_ALL have cases here.
    	switch(iResourcePackId)
    	{
      	  case RESOURCEPACK_ID_DEMO3D_ANIM:
      	      this.unregisterResourceAnim(iResourcePackId, isTemporary);
      	      break;
      	  case RESOURCEPACK_ID_DEMO3D_IMG:
      	      this.unregisterResourceImg(iResourcePackId, isTemporary);
      	      break;
      	// Empties all three registries and then disposes all four packs.
      	case RESOURCEPACK_ID_ALL:
            pAnimationDataRegistrary.disposeAll();
            pPartsDataRegistrary.disposeAll();
            pImageRegistrary.disposeAll();
            for(int i = 0; i < RESOURCEPACK_NUM; i++){
                ppResourcePack[i].disposeAll(isTemporary);
            }
            break;
        }
    }

    /**
     * ３Ｄアニメエントリを開放する
     */
    private void unregisterResourceAnim(int iResourcePackId, boolean isTemporary)
    {
        // The registries that refer to this pack's data are emptied before the pack itself is
        // disposed; unregisterResourceImg keeps the same order.
        pAnimationDataRegistrary.disposeAll();
        pPartsDataRegistrary.disposeAll();
        ppResourcePack[iResourcePackId].disposeAll(isTemporary);
    }

    /**
     * ３Ｄアニメイメージエントリを開放する
     */
    public void unregisterResourceImg(int iResourcePackId, boolean isTemporary)
    {
        pImageRegistrary.disposeAll();
        ppResourcePack[iResourcePackId].disposeAll(isTemporary);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int resourcePackId,
            int ResourceId)
    {
        // resourcePackId indexes the array directly, so it must be one of the four pack ids from 0
        // to 3.
        if ( ppResourcePack[resourcePackId].needToReload() )
        {
            resourceLoadManager.makeEntry(ppResourcePack[resourcePackId]);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void registerResourceForReload(int resourcePackId, int ResourceId)
    {
        if ( ppResourcePack[resourcePackId].needToReload() )
        {
            // Re-registers through the normal dispatch, passing ResourceId so the image and ending
            // packs pick their entry again.
            this.registerResource( resourcePackId, ResourceId);
        }
    }
    
 
  /**
   * 初期化を行う
   */
  public void initialize()
  {
    // ppGraphicsLayer comes from AGameResource; every layer is reset before the display controller
    // and the script.
    for (int i = 0; i < ppGraphicsLayer.length; i++)
    {
        ppGraphicsLayer[i].initialize();
    }
    pXGRDemo3d.initialize(this);
    // The script id is set before the first execution call, so script 0 starts with state 0.
    this.setScriptId(0);
    this.pManzaiScript.execution(0);
  }

  
  /**
   * スクリプトIDをセット
   * @param id スクリプトID
   */
  public void setScriptId(int id)
  {
    this.pManzaiScript.setScriptId(id);
  }
  
 
  /**
   * スキップボタン
   */
  public void dispSkipButton()
  {
    // Forwarders from here down pass straight to XGRDemo3d and keep no state in this class.
    this.pXGRDemo3d.dispSkipButton();
  }

  /**
   * アニメの動作
   * @param iSelectId 選択ID（未使用）
   * @param iState 状態（未使用）
   */
  public void act(int iSelectId, int iState)
  {
    // Only moves the graphics layers on; the script is advanced separately through
    // scriptExecution.
    this.actAllGraphicsLayer();
  }
 
  /**
   * スクリプトの実行
   * @param iState 状態
   */
  public void scriptExecution(int iState)
  {
    // The caller's state is passed straight to the script runner, whose progress is read back
    // through getScriptState.
    this.pManzaiScript.execution(iState);    
  }
  
  
  /**
   * スクリプトの状態
   * @return 状態
   */
  public int getScriptState()
  {
    return this.pManzaiScript.getState();
  }


  /**
   * キャラの出現
   * @param iPos キャラを出す場所
 * @param iCharaId 出すキャラID
   */
  public void appearanceChara(int iPos,int iCharaId)
  {
    this.pXGRDemo3d.appearanceChara(iPos,iCharaId);
  }


  /**
   * キャラの注目
   * @param iPos キャラを注目させる場所
   */
  public void attentionChara(int iPos)
  {
    this.pXGRDemo3d.attentionChara(iPos);
  }


  /**
   * キャラの待機
   */
  public void standbyChara()
  {
    this.pXGRDemo3d.standbyChara();
  }


  /**
   * キャラの離れる
   * @param iPos キャラの離れる場所
   */
  public void LeavingChara(int iPos)
  {
    this.pXGRDemo3d.LeavingChara(iPos);
  }

  /**
   * キャラの動きが終了！
   * @return boolean(true=ストップ false=動作中)
   */
  public boolean getIsFinishedCharaMove()
  {
    // Reports true once the character movement has stopped and false while it is still moving.
    return this.pXGRDemo3d.getIsFinishedCharaMove();
  }

  /**
   * テキスト表示
   * @param iText テキスト番号
   */
  public void setText(int iText)
  {
    this.pXGRDemo3d.setText(iText);
  }
   
  /***
   * テキストの終了
   */
  public void endText()
  {
    this.pXGRDemo3d.endText();
  }

  /***
   * 吹き出しの動作が終わったか否か
   * @return true=終了  false=動作中
   */
  public boolean getIsFinishedFukidashiMove()
  {
    return this.pXGRDemo3d.getIsFinishedFukidashiMove();
  }


  /**
   * テキストが表示しきったか否かをゲット
   * @return boolean(true=しきった false=しきってない)
   */
  public boolean getIsFinishedText()
  {
    return this.pXGRDemo3d.getIsFinishedText();
  }


  /**
   * キー待ちか否かをゲット
   * @return boolean(true=キー待ち false=キー待ちじゃない)
   */
  public boolean getIsKeyWait()
  {
    return this.pXGRDemo3d.getIsKeyWait();
  }


  /**
   * キー待ちを解除
   */
  public void liftingFieldKeyWait()
  {
    // Clears the wait reported by getIsKeyWait.
    this.pXGRDemo3d.liftingWait();
  }

  /**
   * 画像描画の有効化、無効
   */
  public void setAllDraw()
  {
    this.pXGRDemo3d.setAllDraw();
  }
  
  /**
   * メダルの稼動
   */
  public void setMedal()
  {
    this.pXGRDemo3d.setMedal();
  }
  
  /**
   * メダルの動きが終わっているか否かをゲット
   * @return メダルの動き(true=終わっている false=動作中)
   */
  public boolean getIsFinishedMedal()
  {
    return this.pXGRDemo3d.getIsFinishedMedal();
  }
  
 
  /**
   * 名前の表示非表示
   * @param iPos 非表示にするキャラを設定する変数
   * @return 名前の表示状態
   */
  public boolean changeName(int iPos)
  {
    // The return value is the name's display state after the change.
    return this.pXGRDemo3d.changeName(iPos);
  }

  /**
   * キャラの位置を取得
   * @param iCharaPos キャラの位置
   * @param pTinyRectangle セットする変数
   */
  public void getCharaPosition(int iCharaPos,TinyRectangle pTinyRectangle)
  {
    // The result is written into the caller's TinyRectangle instead of being returned;
    // getNamePosition works the same way.
    this.pXGRDemo3d.getCharaPosition(iCharaPos,pTinyRectangle);
  }


  /**
   * 名前の座標を取得
   * @param iCharaPos 名前の座標
   * @param pTinyRectangle セットする変数
   */
  public void getNamePosition(int iCharaPos,TinyRectangle pTinyRectangle)
  {
    this.pXGRDemo3d.getNamePosition(iCharaPos,pTinyRectangle);
  }


  /**
   * {@inheritDoc}
   */
	@Override
	public void renderAllGraphicsLayer(IRenderer pRenderer)
	{
        // 3D mode and the animation set's textures must be set before the image layer renders.
        pRenderer.setGraphics3D();
        pRenderer.setTexture(this.pAnimationSet.getImageArray());
        ppGraphicsLayer[LAYER_ID_IMG].render(pRenderer);
        // Flushing finishes the 3D image drawing before the text layer is drawn, so the text
        // appears on top.
        pRenderer.flush();
        ppGraphicsLayer[LAYER_ID_TEXT].render(pRenderer);
	}
 
}
