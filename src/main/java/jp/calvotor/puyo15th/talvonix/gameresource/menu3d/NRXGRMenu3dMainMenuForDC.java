/*
 * Builds and rebuilds the sprites for three menu panels: a six-digit readout of the current DC
 * value, an all-open button and a pack-open button. Each panel is split across background, text
 * and (for buttons) highlight layers, each holding one ROSprite3DMotion that owns that layer's
 * child sprites. Background and highlight layers come from the parent GRMenu3d, while text layers
 * come from SVar.pGRAdditionPackText. The constructor allocates every sprite once against the
 * parent's animation set 5, and initialize may then be called repeatedly to clean and re-attach
 * them. initialize leaves each motion stopped; its frame is moved through the setFrameCountFor*
 * methods, and changeAnim* swaps a button background by selection state.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtilityPuyo15th;

/**
 * The sprites and motions below live as long as the instance; initialize reuses them rather than
 * creating new ones.
 */
public class NRXGRMenu3dMainMenuForDC 
{
	//DC関連文字色
	private static final int NR_TEXT_COLOR				= 0xffffffff;
	private static final int NR_SHADOW_COLOR			= 0xff000000;
	private static final int NR_EDGE_COLOR				= 0xff422110;
	
	//DC関連文字列
	private static final String NR_BUTTON_LABEL_ALL_OPEN = "\u5168\uff75\uff70\uff8c\uff9f\uff9d";
	private static final String NR_BUTTON_LABEL_PACK_OPEN = "\uff75\uff70\uff8c\uff9f\uff9d";
	
	/**
	 * Draw order inside one motion: background 0, text 4, highlight 8, so highlight is above text,
	 * which is above background.
	 */
	private static final int PRIORITY_BG		= 0;
	private static final int PRIORITY_TEXT		= PRIORITY_BG + 4;
	private static final int PRIORITY_HIGHLIGHT	= PRIORITY_TEXT + 4;
	
	private ROSprite3D 			mSprite3DCurrentDcBg;
	/**
	 * Six digit sprites for the readout; element i is drawn 23 pixels further left than element
	 * i-1, so index 0 is the rightmost digit.
	 */
	private ROSprite3DOffset[] 			mTextCurrentDc;
	private ROSprite3DMotion	mSprite3DMotionCurrentDcBg;
	private ROSprite3DMotion	mSprite3DMotionCurrentDcText;
	
	//すべて開くボタン
	private ROSprite3D			mSprite3DAllOpenButtonBg;
	private ROSprite3D			mTextAllOpenButton;
	private ROSprite3D			mSprite3DAllOpenButtonHighlight;
	private ROSprite3DMotion	mSprite3DMotionAllOpenButtonBg;
	private ROSprite3DMotion	mSprite3DMotionAllOpenButtonText;
	private ROSprite3DMotion	mSprite3DMotionAllOpenButtonHighlight;
	//パックを開くボタン
	private ROSprite3D			mSprite3DPackOpenButtonBg;
	private ROSprite3D			mTextPackOpenButton;
	private ROSprite3D			mSprite3DPackOpenButtonHighlight;
	private ROSprite3DMotion	mSprite3DMotionPackOpenButtonBg;
	private ROSprite3DMotion	mSprite3DMotionPackOpenButtonText;
	private ROSprite3DMotion	mSprite3DMotionPackOpenButtonHighlight;
	
	/**
	 * Every sprite and motion is bound to the parent's animation set 5 here, so initialize only
	 * has to set animation ids. The number passed to each ROSprite3DMotion matches how many
	 * children initialize adds to it: 6 for the digit motion, 1 for every other motion.
	 */
	public NRXGRMenu3dMainMenuForDC( GRMenu3d parent )
	{
		AnimationSet animSet = parent.ppAnimationSet[ 5 ];
		
		//現在のDC情報
		mSprite3DCurrentDcBg = new ROSprite3D();
		mSprite3DCurrentDcBg.setAnimationSet( animSet );
		mTextCurrentDc = new ROSprite3DOffset[ 6 ];
		for( int i = 0; i < 6; i++ )
		{
			mTextCurrentDc[ i ] = new ROSprite3DOffset();
			mTextCurrentDc[ i ].setAnimationSet( animSet );
		}
		mSprite3DMotionCurrentDcBg = new ROSprite3DMotion( 1 );
		mSprite3DMotionCurrentDcBg.setAnimationSet( animSet );
		mSprite3DMotionCurrentDcText = new ROSprite3DMotion( 6 );
		mSprite3DMotionCurrentDcText.setAnimationSet( animSet );
		
		//すべて開くボタン
		mSprite3DAllOpenButtonBg = new ROSprite3D();
		mSprite3DAllOpenButtonBg.setAnimationSet( animSet );
		mTextAllOpenButton = new ROSprite3D();
		mTextAllOpenButton.setAnimationSet( animSet );
		mSprite3DAllOpenButtonHighlight = new ROSprite3D();
		mSprite3DAllOpenButtonHighlight.setAnimationSet( animSet );
		mSprite3DMotionAllOpenButtonBg = new ROSprite3DMotion( 1 );
		mSprite3DMotionAllOpenButtonBg.setAnimationSet( animSet );
		mSprite3DMotionAllOpenButtonText = new ROSprite3DMotion( 1 );
		mSprite3DMotionAllOpenButtonText.setAnimationSet( animSet );
		mSprite3DMotionAllOpenButtonHighlight = new ROSprite3DMotion( 1 );
		mSprite3DMotionAllOpenButtonHighlight.setAnimationSet( animSet );
		
		//パックを開くボタン
		mSprite3DPackOpenButtonBg = new ROSprite3D();
		mSprite3DPackOpenButtonBg.setAnimationSet( animSet );
		mTextPackOpenButton = new ROSprite3D();
		mTextPackOpenButton.setAnimationSet( animSet );
		mSprite3DPackOpenButtonHighlight = new ROSprite3D();
		mSprite3DPackOpenButtonHighlight.setAnimationSet( animSet );
		mSprite3DMotionPackOpenButtonBg = new ROSprite3DMotion( 1 );
		mSprite3DMotionPackOpenButtonBg.setAnimationSet( animSet );
		mSprite3DMotionPackOpenButtonText = new ROSprite3DMotion( 1 );
		mSprite3DMotionPackOpenButtonText.setAnimationSet( animSet );
		mSprite3DMotionPackOpenButtonHighlight = new ROSprite3DMotion( 1 );
		mSprite3DMotionPackOpenButtonHighlight.setAnimationSet( animSet );
	}

	/**
	 * Rebuilds the readout, then the all-open button, then the pack-open button. needMotionClear
	 * true restarts every motion at frame 0; false keeps each motion's current frame across the
	 * rebuild. The two selection flags only choose each button's background animation, and
	 * validItemCount is used only by the pack-open button.
	 */
	public void initialize( GRMenu3d parent, boolean isAllOpenSelected, boolean isPackOpenSelected, boolean needMotionClear, int validItemCount)
	{
		initializeCurrentDc(parent, needMotionClear);
		initializeAllOpenButton(parent, isAllOpenSelected, needMotionClear);
		initializePackOpenButton(parent, isPackOpenSelected, needMotionClear, validItemCount);
	}

	/**
	 *現在のDCのアニメ初期化 
	 */
	private void initializeCurrentDc( GRMenu3d parent, boolean needMotionClear )
	{
        int motionFrameCount, dcValues[];
        
		//背景
        GraphicsLayer pGraphicsLayer = parent.ppGraphicsLayer[ 9 ];
        // The layer is re-initialized before the motion is added back to it.
        pGraphicsLayer.initialize();
		ROSprite3DMotion pSprite3DMotion = mSprite3DMotionCurrentDcBg;
        // The frame is read before clean() and written back after it; when needMotionClear is true
        // it stays 0 and the motion restarts.
        motionFrameCount = 0;
        if( !needMotionClear ){
            motionFrameCount = pSprite3DMotion.getFrameCount();
        }
        pSprite3DMotion.clean();
		pSprite3DMotion.setAnimationId( 87 );
		pSprite3DMotion.setFrameCount( motionFrameCount );
		pSprite3DMotion.setIsPlaying( false );
        if( !needMotionClear ){
			pSprite3DMotion.setFrameCount( motionFrameCount );
        }
        pGraphicsLayer.add( pSprite3DMotion );

		//背景
		ROSprite3D pSprite3D = mSprite3DCurrentDcBg;
		pSprite3D.clean();
		pSprite3D.setAnimationId( 154 );
		pSprite3D.setPriority( PRIORITY_BG );
		// The background sprite becomes a child of the motion, so it is drawn through that
		// motion's frame.
		pSprite3DMotion.add( pSprite3D );
		
		//テキスト
		pGraphicsLayer = SVar.pGRAdditionPackText.ppGraphicsLayer[ 12 ];
		// Text goes on a layer owned by SVar.pGRAdditionPackText rather than by parent, unlike the
		// background and highlight.
		pGraphicsLayer.initialize();
		pSprite3DMotion = mSprite3DMotionCurrentDcText;
        motionFrameCount = 0;
        if( !needMotionClear ){
            motionFrameCount = pSprite3DMotion.getFrameCount();
        }
        pSprite3DMotion.clean();
		pSprite3DMotion.setAnimationId( 87 );
		pSprite3DMotion.setFrameCount( motionFrameCount );
		pSprite3DMotion.setIsPlaying( false );
        pGraphicsLayer.add( pSprite3DMotion );

		final TinyRectangle pTinyRectanglePosInfo = new TinyRectangle();
        
        // Fills pTinyRectanglePosInfo with the anchor position taken from animation 156, used
        // below as the rightmost digit's offset.
        ROSprite3D.sSetRectangleTextPosition( pTinyRectanglePosInfo, mTextCurrentDc[0].getAnimationSet().getAnimationData( 156 ), 0 );
		// One entry per digit of the current value, with -1 for a digit that is not shown; the
		// loop reads six entries, so the array must hold at least six.
		dcValues = SPuyosegaUtilityPuyo15th.createTextForDcArray(SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueCurrent());
		final ROSprite3DOffset[] pSprite3D_CurrentTime = mTextCurrentDc;
		for( int i = 0 ; i < 6 ; i++ )
		{
			ROSprite3DOffset pSp3D = pSprite3D_CurrentTime[i];
			pSp3D.clean();
			pSp3D.setAnimationId( 172 );
			pSp3D.setPriority( PRIORITY_TEXT );
			
			// -1 の桁は表示しない
			if( dcValues[ i ] != -1 ){
				// The digit value is used as the frame of animation 172, so each frame is expected
				// to show one digit.
				pSp3D.setFrameCount( dcValues[ i ] );
			}else{
				pSp3D.setIsVisible( false );
			}
			
			// Example: with an anchor x of 200, digit 0 sits at x 200, digit 1 at 177 and digit 5
			// at 85, all at the anchor's y.
			pSp3D.setOffset( (pTinyRectanglePosInfo.getX() - i * 23), pTinyRectanglePosInfo.getY() );
			pSprite3DMotion.add( pSp3D );
		}		
	}
	
	/**
	 *すべて開くボタン初期化
	 */
	private void initializeAllOpenButton( GRMenu3d parent, boolean isSelected, boolean needMotionClear )
	{
		// The button is built only when the open level is 0; at any other level its background,
		// text and highlight layers are each hidden instead.
		boolean valid = (SVar.pLimitManagementData.getOpenLevel() == 0);
		int motionFrameCount;

        //背景
        GraphicsLayer pGraphicsLayer = parent.ppGraphicsLayer[ 10 ];
        pGraphicsLayer.initialize();
        if( valid == true ){
			ROSprite3DMotion pSprite3DMotion = mSprite3DMotionAllOpenButtonBg;
			motionFrameCount = 0;
	        if( !needMotionClear ){
	            motionFrameCount = pSprite3DMotion.getFrameCount();
	        }
	        pSprite3DMotion.clean();
			pSprite3DMotion.setAnimationId( 87 );
			pSprite3DMotion.setFrameCount( motionFrameCount );
			pSprite3DMotion.setIsPlaying( false );
	        pGraphicsLayer.add( pSprite3DMotion );

			ROSprite3D pSprite3D = mSprite3DAllOpenButtonBg;
			pSprite3D.clean();
			// Runs after clean() and sets the animation id on this same background sprite (158
			// selected, 159 not).
			changeAnimAllOpenButton( isSelected );
			pSprite3D.setPriority( PRIORITY_BG );
			pSprite3DMotion.add( pSprite3D );
        }else{
        	// Hidden layers get no motion added, so later frame updates to these motions change
        	// nothing on screen.
        	pGraphicsLayer.setIsVisible( false );
        }

        //テキスト
		pGraphicsLayer = SVar.pGRAdditionPackText.ppGraphicsLayer[ 13 ];
		pGraphicsLayer.initialize();
		if( valid == true ){
			ROSprite3DMotion pSprite3DMotion = mSprite3DMotionAllOpenButtonText;
			motionFrameCount = 0;
	        if( !needMotionClear ){
	            motionFrameCount = pSprite3DMotion.getFrameCount();
	        }
	        pSprite3DMotion.clean();
			pSprite3DMotion.setAnimationId( 87 );
			pSprite3DMotion.setFrameCount( motionFrameCount );
			pSprite3DMotion.setIsPlaying( false );
	        pGraphicsLayer.add( pSprite3DMotion );
	        
	        ROSprite3D pSprite3D = mTextAllOpenButton;
	        pSprite3D.clean();
	        pSprite3D.setAnimationId( 162 );
			pSprite3D.setPriority( PRIORITY_TEXT );
			pSprite3DMotion.add( pSprite3D );
		}else{
			pGraphicsLayer.setIsVisible( false );
		}
		        
        //ハイライト
		pGraphicsLayer = parent.ppGraphicsLayer[ 11 ];
		pGraphicsLayer.initialize();
		if( valid == true ){
			ROSprite3DMotion pSprite3DMotion = mSprite3DMotionAllOpenButtonHighlight;
			motionFrameCount = 0;
	        if( !needMotionClear ){
	            motionFrameCount = pSprite3DMotion.getFrameCount();
	        }
	        pSprite3DMotion.clean();
			pSprite3DMotion.setAnimationId( 87 );
			pSprite3DMotion.setFrameCount( motionFrameCount );
			pSprite3DMotion.setIsPlaying( false );
	        pGraphicsLayer.add( pSprite3DMotion );
	        
	        ROSprite3D pSprite3D = mSprite3DAllOpenButtonHighlight;
	        pSprite3D.clean();
	        pSprite3D.setAnimationId( 165 );
	        pSprite3D.setPriority( PRIORITY_HIGHLIGHT );
	        pSprite3DMotion.add( pSprite3D );
		}else{
			pGraphicsLayer.setIsVisible( false );
		}
	}
	
	/**
	 * パックを開くボタン初期化  
	 */
	private void initializePackOpenButton( GRMenu3d parent, boolean isSelected, boolean needMotionClear, int validItemCount )
	{
		// The button shows while the open level is below 5, and every layer is moved down by 58
		// pixels per level.
		int openLevel = SVar.pLimitManagementData.getOpenLevel();
		boolean valid = (openLevel < 5);

		// When the valid item count has not passed the open level, every motion restarts at frame
		// 0 even if needMotionClear is false. Example: open level 2 with 2 valid items rewinds;
		// with 3 valid items the current frames are kept.
		boolean rewindMotion = (validItemCount <= openLevel);

		int motionFrameCount;

        //背景
        GraphicsLayer pGraphicsLayer = parent.ppGraphicsLayer[ 12 ];
        pGraphicsLayer.initialize();
        if( valid == true ){
    		// Example: open level 3 gives an offset of 174; the text and highlight layers get the
    		// same offset so all three line up.
    		pGraphicsLayer.setOffsetY( openLevel * 58 );
			ROSprite3DMotion pSprite3DMotion = mSprite3DMotionPackOpenButtonBg;
			motionFrameCount = 0;
	        if( needMotionClear == false && rewindMotion == false){
	            motionFrameCount = pSprite3DMotion.getFrameCount();
	        }
			pSprite3DMotion.clean();
			pSprite3DMotion.setAnimationId( 84 );
			pSprite3DMotion.setFrameCount( motionFrameCount );
			pSprite3DMotion.setIsPlaying( false );
	        pGraphicsLayer.add( pSprite3DMotion );

			ROSprite3D pSprite3D = mSprite3DPackOpenButtonBg;
			pSprite3D.clean();
			// Runs after clean(); it sets this background sprite's animation id to 149 when
			// selected, else 150.
			changeAnimPackOpenButton( isSelected );
			pSprite3D.setPriority( PRIORITY_BG );
			pSprite3DMotion.add( pSprite3D );
        }else{
        	pGraphicsLayer.setIsVisible( false );
        }
        
        //テキスト
		pGraphicsLayer = SVar.pGRAdditionPackText.ppGraphicsLayer[ 14 ];
		pGraphicsLayer.initialize();
		if( valid == true ){
    		pGraphicsLayer.setOffsetY( openLevel * 58 );
			ROSprite3DMotion pSprite3DMotion = mSprite3DMotionPackOpenButtonText;
			motionFrameCount = 0;
	        if( needMotionClear == false && rewindMotion == false){
	            motionFrameCount = pSprite3DMotion.getFrameCount();
	        }
			pSprite3DMotion.clean();
			pSprite3DMotion.setAnimationId( 84 );
			pSprite3DMotion.setFrameCount( motionFrameCount );
			pSprite3DMotion.setIsPlaying( false );
	        pGraphicsLayer.add( pSprite3DMotion );

			ROSprite3D pSprite3D = mTextPackOpenButton;
			pSprite3D.clean();
			pSprite3D.setAnimationId( 151 );
			pSprite3D.setPriority( PRIORITY_TEXT );
			pSprite3DMotion.add( pSprite3D );

        }else{
        	pGraphicsLayer.setIsVisible( false );
        }

        //ハイライト
		pGraphicsLayer = parent.ppGraphicsLayer[ 13 ];
		pGraphicsLayer.initialize();
		if( valid == true ){
    		pGraphicsLayer.setOffsetY( openLevel * 58 );
			ROSprite3DMotion pSprite3DMotion = mSprite3DMotionPackOpenButtonHighlight;
			motionFrameCount = 0;
	        if( needMotionClear == false && rewindMotion == false){
	            motionFrameCount = pSprite3DMotion.getFrameCount();
	        }
			pSprite3DMotion.clean();
			pSprite3DMotion.setAnimationId( 84 );
			pSprite3DMotion.setFrameCount( motionFrameCount );
			pSprite3DMotion.setIsPlaying( false );
	        pGraphicsLayer.add( pSprite3DMotion );
	        
	        ROSprite3D pSprite3D = mSprite3DPackOpenButtonHighlight;
	        pSprite3D.clean();
	        pSprite3D.setAnimationId( 153 );
	        pSprite3D.setPriority( PRIORITY_HIGHLIGHT );
	        pSprite3DMotion.add( pSprite3D );
		}else{
			pGraphicsLayer.setIsVisible( false );
		}


	}
	
	//--------------------------------------------------
    /**
     * 現在のDC背景欄のモーションアニメ設定.<br>
     */
    public void setFrameCountForCurrentDcBgMotion( int frameCount )
    {
        // Both readout motions get the same frame so the background and digits move together.
        mSprite3DMotionCurrentDcBg.setFrameCount( frameCount );
        mSprite3DMotionCurrentDcText.setFrameCount( frameCount );
    }

    /**
     * すべて開くボタンモーションフレーム設定.<br>
     */
    public void setFrameCountForAllOpenButtonMotion( int frameCount )
    {
        // All three button motions share one frame so background, text and highlight stay aligned;
        // if the button was hidden by initialize this still updates the stored motions.
        mSprite3DMotionAllOpenButtonBg.setFrameCount( frameCount );
        mSprite3DMotionAllOpenButtonText.setFrameCount( frameCount );
        mSprite3DMotionAllOpenButtonHighlight.setFrameCount( frameCount );
    }
    
    /**
     * パックを開くボタンモーションフレーム設定.<br>
     */
    public void setFrameCountForPackOpenButtonMotion( int frameCount )
    {
        mSprite3DMotionPackOpenButtonBg.setFrameCount( frameCount );
        mSprite3DMotionPackOpenButtonText.setFrameCount( frameCount );
        mSprite3DMotionPackOpenButtonHighlight.setFrameCount( frameCount );
    }
    
    /**
     * すべて開くボタンの選択状態アニメ設定.<br>
     */
    public void changeAnimAllOpenButton( boolean isSelected )
    {
		// Only the background sprite changes; text and highlight keep their animations, so the
		// selection can switch without a full initialize.
		int animId = ( isSelected ) ? 158 : 159;
		mSprite3DAllOpenButtonBg.setAnimationId( animId );
    }
    
    /**
     * パックを開くボタンの選択状態アニメ設定.<br>
     */
    public void changeAnimPackOpenButton( boolean isSelected )
    {
        int animId = ( isSelected ) ? 149 : 150;
		mSprite3DPackOpenButtonBg.setAnimationId( animId );
    }    
}
