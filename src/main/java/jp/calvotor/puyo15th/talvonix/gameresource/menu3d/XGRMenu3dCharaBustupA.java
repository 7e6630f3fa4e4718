/*
 * Keeps a left and a right character bust-up sprite, both bound to the parent's animation set 0
 * and reused for the instance's lifetime. initialize cleans both, then attaches them by type: type
 * 1 puts the left sprite (animation 0) on layer 1; type 2 does the same and adds the right sprite
 * (animation 1) on layer 2. Any other type leaves both cleaned and attached to no layer. Both are
 * left stopped, and the shown character is chosen by setting a sprite's frame count through
 * actSelectCharacter or setCharaId_L/R.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRMenu3dCharaBustupA
{
    private static final int        SPRITE_ID_NUM           = 2;
    private static final int        SPRITE_ID_CHARA_L       = 0;
    private static final int        SPRITE_ID_CHARA_R       = 1;
    
    /**
     * Index 0 is the left character, index 1 the right.
     */
    private ROSprite3D[]            pSprite3D               = new ROSprite3D[ SPRITE_ID_NUM ];  /// スプライト
    
    /**
     * コンストラクタ
     */
    public XGRMenu3dCharaBustupA( GRMenu3d pParent )
    {
        for( int i_Sprite = 0 ; i_Sprite < SPRITE_ID_NUM ; i_Sprite++ )
        {
            pSprite3D[ i_Sprite ] = new ROSprite3D();
            pSprite3D[ i_Sprite ].setAnimationSet( pParent.ppAnimationSet[ 0 ] );
        }
    }

    /**
     * 初期化
     */
    public void initialize( GRMenu3d pParent, int iType )
    {
        for( int i_Sprite = 0 ; i_Sprite < SPRITE_ID_NUM ; i_Sprite++ )
        {
            pSprite3D[ i_Sprite ].clean();
        }
        
        // Types other than 1 and 2 leave both sprites cleaned and attached to no layer.
        switch( iType )
        {
            case 1:
                this.initializeCharaSelect1P( pParent );
                break;
            
            case 2:
                this.initializeCharaSelectVS( pParent );
                break;
        }
    }

    //***************************************************************
    // キャラ選択(1P)
    //***************************************************************
    private void initializeCharaSelect1P( GRMenu3d pParent )
    {
        pSprite3D[ SPRITE_ID_CHARA_L ]. setAnimationId( 0 );
        pSprite3D[ SPRITE_ID_CHARA_L ].setIsPlaying( false );
        
        pParent.ppGraphicsLayer[ 1 ].add( pSprite3D[ SPRITE_ID_CHARA_L ] );
    }
    
    //***************************************************************
    // キャラ選択(VS)
    //***************************************************************
    private void initializeCharaSelectVS( GRMenu3d pParent )
    {
        pSprite3D[ SPRITE_ID_CHARA_L ]. setAnimationId( 0 );
        pSprite3D[ SPRITE_ID_CHARA_L ].setIsPlaying( false );
        
        pParent.ppGraphicsLayer[ 1 ].add( pSprite3D[ SPRITE_ID_CHARA_L ] );
        
        
        pSprite3D[ SPRITE_ID_CHARA_R ]. setAnimationId( 1 );
        pSprite3D[ SPRITE_ID_CHARA_R ].setIsPlaying( false );

        pParent.ppGraphicsLayer[ 2 ].add( pSprite3D[ SPRITE_ID_CHARA_R ] );
    }

    // 選択キャラの変更
    public void actSelectCharacter( GRMenu3d pParent, int iSelectId, int iState )
    {
        // A negative id is ignored and leaves the current character.
        if( iSelectId >= 0 )
        {
            // Only state 0 picks the left sprite; 1, any larger value and any negative value pick
            // the right one. Example: id 4 with state 3 sets the right sprite to frame 4.
            if( iState >= 2 ) iState = 1;
            
            pSprite3D[ (iState == 0) ? SPRITE_ID_CHARA_L : SPRITE_ID_CHARA_R ].setFrameCount( iSelectId );
        }
    }
    
    public void setCharaId_L( int iCharaId )
    {
        pSprite3D[ SPRITE_ID_CHARA_L ].setFrameCount( iCharaId );
    }
    public void setCharaId_R( int iCharaId )
    {
        pSprite3D[ SPRITE_ID_CHARA_R ].setFrameCount( iCharaId );
    }

    public void setVisible_L( boolean bIsVisible )
    {
        pSprite3D[ SPRITE_ID_CHARA_L ].setIsVisible( bIsVisible );
    }
    public void setVisible_R( boolean bIsVisible )
    {
        pSprite3D[ SPRITE_ID_CHARA_R ].setIsVisible( bIsVisible );
    }

    /**
     * Returns the live sprite, so changes made by the caller show up in the layer this class
     * attached it to.
     */
    public ROSprite3D getCharaSprite3D_L()
    {
        return pSprite3D[ SPRITE_ID_CHARA_L ];
    }
    public ROSprite3D getCharaSprite3D_R()
    {
        return pSprite3D[ SPRITE_ID_CHARA_R ];
    }
}
