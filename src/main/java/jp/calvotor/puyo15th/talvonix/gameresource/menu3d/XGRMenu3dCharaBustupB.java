/*
 * Keeps two character sprites, left at index 0 and right at index 1, bound to the parent's
 * animation set 1 and reused across calls. initialize cleans both, then prepares them by scene:
 * scene 0 sets up both hidden and unattached, scene 1 sets the left animation without attaching,
 * scene 2 puts the left sprite on layer 0, and scene 3 puts the right sprite on layer 0 with the
 * type as its frame. addChara and removeChara place or take down the left sprite on layer 0 and
 * the right on layer 1. setRoulettChara and setBGChara reuse the left sprite, so the last frame
 * set on it wins wherever it is shown.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRMenu3dCharaBustupB
{
    /** キャラの注目位置_左 */
    public static final int     ATTENTION_CHARA_POS_L           = 0x0;
    
    /** キャラの注目位置_右 */
    public static final int     ATTENTION_CHARA_POS_R           = 0x1;
    
    /** キャラの注目位置_なし */
    public static final int     ATTENTION_CHARA_POS_NON         = 0x2;

	/**
	 * Two sprites are allocated; the other SPRITE_ID constants index into this same pair.
	 */
	private static final int SPRITE_ID_NUM                      = 2;
    private static final int SPRITE_ID_CHARA_BG	                = 0;
	
	private static final int	SPRITE_ID_CHARA_L				= 0;
	private static final int	SPRITE_ID_CHARA_R				= 1;

	private static final int	SPRITE_ID_CHARA_R_UPPER			= 0;

    //***************************************************************
    // メンバ変数
    //***************************************************************
    private ROSprite3D[] 			ppSprite3D        = new ROSprite3D[SPRITE_ID_NUM];

    //***************************************************************
    // コンストラクタ
    //***************************************************************
    public XGRMenu3dCharaBustupB( GRMenu3d pParent )
    {
        for( int i_Sprite = 0 ; i_Sprite < SPRITE_ID_NUM ; i_Sprite++ )
        {
            ppSprite3D[i_Sprite] = new ROSprite3D();
            ppSprite3D[i_Sprite].setAnimationSet( pParent.ppAnimationSet[ 1 ] );
        }
    }
    
    //***************************************************************
    // 初期化
    //***************************************************************
    public void initialize( GRMenu3d pParent, int iScene, int iType )
    {
        for( int i_Sprite = 0 ; i_Sprite < SPRITE_ID_NUM ; i_Sprite++ )
        {
            ppSprite3D[i_Sprite].clean();
        }
        
        // Unknown scenes do nothing beyond the clean() above.
        switch( iScene )
        {
        case 0:
        	//左右とも非表示で準備しておく
            ppSprite3D[SPRITE_ID_CHARA_L].setAnimationId( 2 );
            ppSprite3D[SPRITE_ID_CHARA_L].setIsPlaying(false);
            ppSprite3D[SPRITE_ID_CHARA_L].setIsVisible(false);
            ppSprite3D[SPRITE_ID_CHARA_R].setAnimationId( 0 );
            ppSprite3D[SPRITE_ID_CHARA_R].setIsPlaying(false);
            ppSprite3D[SPRITE_ID_CHARA_R].setIsVisible(false);
            break;
        case 1:
            ppSprite3D[SPRITE_ID_CHARA_L].setAnimationId( 1 );
            ppSprite3D[SPRITE_ID_CHARA_L].setIsPlaying(false);
            break;
        case 2:
            ppSprite3D[SPRITE_ID_CHARA_L].setAnimationId( 3 );
            ppSprite3D[SPRITE_ID_CHARA_L].setIsPlaying(false);
			pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_CHARA_L]);
            break;
        case 3:
            ppSprite3D[SPRITE_ID_CHARA_R].setAnimationId( 0 );
            ppSprite3D[SPRITE_ID_CHARA_R].setIsPlaying(false);
            // iType is used only here, as the right sprite's frame.
            ppSprite3D[SPRITE_ID_CHARA_R].setFrameCount( iType );
			pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_CHARA_R]);
            break;
        default:
            break;
        }
    }

    /**
     * iPos is one of the ATTENTION_CHARA_POS constants; any other value, including
     * ATTENTION_CHARA_POS_NON, changes nothing after the id remapping.
     */
    public void addChara(GRMenu3d pParent, int iPos, int iCharaId)
    {
        //表示用のキャラIDへ置き換える
        if(iCharaId == 22){
            iCharaId = 2;
        }

        if(iCharaId == 25 || iCharaId == 15){
            iCharaId = 22;
        }
        
        if( iPos == ATTENTION_CHARA_POS_L )
        {
        	ppSprite3D[SPRITE_ID_CHARA_L].setFrameCount(iCharaId);
			// Layer 0 is re-initialized before the left sprite is added back to it.
			pParent.ppGraphicsLayer[0].initialize();
			pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_CHARA_L]);
        }
        else if( iPos == ATTENTION_CHARA_POS_R )
        {
        	ppSprite3D[SPRITE_ID_CHARA_R].setFrameCount(iCharaId);
			pParent.ppGraphicsLayer[1].initialize();
			pParent.ppGraphicsLayer[1].add(ppSprite3D[SPRITE_ID_CHARA_R]);
        }
    }
    
    public void setIsVisible( int iPos , boolean isVisible)
    {
        if( iPos == ATTENTION_CHARA_POS_L )
        {
            ppSprite3D[ SPRITE_ID_CHARA_L ].setIsVisible( isVisible );
        }
        else if( iPos == ATTENTION_CHARA_POS_R )
        {
            ppSprite3D[ SPRITE_ID_CHARA_R ].setIsVisible( isVisible );
        }
    }
    
    /**
     * Uses the same layers as addChara: left from layer 0, right from layer 1; other positions are
     * ignored.
     */
    public void removeChara(GRMenu3d pParent, int iPos)
    {
        if( iPos == ATTENTION_CHARA_POS_L )
        {
        	pParent.ppGraphicsLayer[0].remove(ppSprite3D[SPRITE_ID_CHARA_L]);
		}
		else if( iPos == ATTENTION_CHARA_POS_R )
        {
        	pParent.ppGraphicsLayer[1].remove(ppSprite3D[SPRITE_ID_CHARA_R]);
        }
    }
    
    /**
     * ルーレット用キャラをセット
     */
    public void setRoulettChara(GRMenu3d pParent, int iCharaId)
    {
		// Sets the frame on the same left sprite used by addChara and setBGChara, so this
		// overwrites the character they set.
		ppSprite3D[SPRITE_ID_CHARA_L].setFrameCount(iCharaId);
		//初期化
		pParent.ppGraphicsLayer[2].initialize();
		pParent.ppGraphicsLayer[2].add(ppSprite3D[SPRITE_ID_CHARA_L]);
    }
    
    /**
     * BG用にキャラをセット
     */
    public void setBGChara(int iCharaId)
    {
    	// Only changes the left sprite's frame and attaches it to no layer; it shows only where
    	// the sprite was already added, as in scene 2.
    	ppSprite3D[SPRITE_ID_CHARA_L].setFrameCount(iCharaId);
    }
    
}
