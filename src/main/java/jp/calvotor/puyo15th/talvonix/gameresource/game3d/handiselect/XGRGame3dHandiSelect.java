/*
 * Builds and drives the sprites of one player's HandiSelect menu inside the parent's layers.
 * initialize resets the player's base and active layers and puts the item sprite on the base
 * layer. On the active layer it places the frame plus a position motion, which carries the
 * selected-item sprite and a cursor motion holding the cursor sprite, so moving the position
 * motion moves all three. The other methods switch the item sprite between appear/disappear
 * animations (2 or 3) and active/wait animations (0 or 1), and toggle the active layer. The cursor
 * uses animation 8 plus the index, and 13 on confirmation.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.handiselect;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public class XGRGame3dHandiSelect {


    /**
     * moveCursor places the cursor this many units per index: index 2 gives y = 116.
     */
    private static final int SELECT_ITEM_STEP_Y = 58;

    // Priority
    private static final int PRIORITY_BASE_ITEMS        = 8;
    private static final int PRIORITY_ACTIVE_FRAME      = 16;
    private static final int PRIORIRY_CURSOR            = 32;
    private static final int PRIORITY_SELECTED_ITEM     = 24;

    // Player Info
    private final int   iPlayerId   ;

    // Sprite
    private ROSprite3D          pSpriteBaseItems            ; // アイテム表示
    private ROSprite3D          pSpriteActiveFrame          ; // アクティブフレーム表示
    private ROSprite3D          pSpriteSelectedItem         ; // 確定アイテム
    private ROSprite3D          pSpriteCursor               ; // カーソル(ポインタ)
    private ROSprite3DMotion    pMotionCursor               ; // カーソルモーション（アイテム隅の矢印）
    private ROSprite3DMotion    pMotionCursorPos            ; // カーソルの位置移動用

    // Params
    private boolean             bIs5items                   ;

    // Layer
    private GraphicsLayer getLayer(GRGame3dHandiSelect pParent, int iLayerIdOffset) {
        // The 1P layer ids are used as offsets: player 1 with LAYER_ID_1P_BASE resolves to index 1
        // * 2 + 0 = 2.
        return pParent.ppGraphicsLayer[iPlayerId * GRGame3dHandiSelect.LAYER_NUM_AT_PLAYER + iLayerIdOffset];
    }

    /**
     * Objects are created once here; each initialize call reconfigures these same instances rather
     * than making new ones.
     */
    XGRGame3dHandiSelect(GRGame3dHandiSelect pParent, int iPlayerId) {
            // ID指定
            this.iPlayerId = iPlayerId;

            // 冗長だが、インスタンス生成をしておく
            pSpriteBaseItems    = new ROSprite3D();
            pSpriteActiveFrame  = new ROSprite3D();
            pSpriteSelectedItem = new ROSprite3D();
            pSpriteCursor       = new ROSprite3D();
            // The constructor argument equals the number of children initialize adds: one cursor
            // sprite here, and the selected item plus the cursor motion below.
            pMotionCursor       = new ROSprite3DMotion( 1 );
            pMotionCursorPos    = new ROSprite3DMotion( 2 );
    }

    // 実初期化
        /* package */ void initialize( GRGame3dHandiSelect pParent, TinyRectangle pLayerOffset, boolean bIs5Items ){
        bIs5items = bIs5Items;

        GraphicsLayer pLayerBase    = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_BASE   );
        GraphicsLayer pLayerActive  = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_ACTIVE );
        pLayerBase      .initialize();
        pLayerActive    .initialize();

        // オフセット値
        pLayerBase      .setOffsetRect( pLayerOffset );
        pLayerActive    .setOffsetRect( pLayerOffset );
        pLayerBase      .setIsVisible(true);
            // The active layer starts hidden; only setActiveState makes it visible again.
            pLayerActive  .setIsVisible( false );

        ROSprite3D pSprite;
        // アイテム表示
        pSprite = pSpriteBaseItems;
            pSprite.setAnimationSet( pParent.pAnimationSet );
        pSprite.clean();
            // No animation id is set for the item sprite here; startAppear, startDisappear,
            // changeActiveWait, setActiveState and setWaitState choose it.
            pSprite.setPriority( PRIORITY_BASE_ITEMS );
        pLayerBase.add( pSprite );


        // アクティブフレーム表示
        pSprite = pSpriteActiveFrame;
            pSprite.setAnimationSet( pParent.pAnimationSet );
        pSprite.clean();
            pSprite.setState(0x04,0,iPlayerId)    ;
            pSprite.setPriority(PRIORITY_ACTIVE_FRAME);
            pSprite.setIsPlaying(false);
        pSprite.setIsVisible(true);
            pLayerActive.add(pSprite);

        // カーソルモーションのパラメータ設定
        ROSprite3DMotion pMotionPos = pMotionCursorPos;
            pMotionPos.setAnimationSet( pParent.pAnimationSet );
            pMotionPos.clean();
            pMotionPos.setAnimationId( 5 );
            pMotionPos.setPriority( PRIORIRY_CURSOR );
            pMotionPos.setIsPlaying( false );
            pMotionPos.setIsVisible(true);
        pLayerActive.add( pMotionPos );

        pSprite = pSpriteSelectedItem;
            pSprite.setAnimationSet( pParent.pAnimationSet );
            pSprite.clean();
            pSprite.setAnimationId( 6 );
            pSprite.setPriority( PRIORITY_SELECTED_ITEM );
            pSprite.setIsPlaying( false );
            pSprite.setIsVisible( true );
        // Added to the position motion rather than the layer, so the setDrawY in moveCursor shifts
        // it together with the cursor.
        pMotionPos.add( pSprite );


        // カーソルモーションのパラメータ設定
        ROSprite3DMotion pMotion = pMotionCursor;
            pMotion.setAnimationSet( pParent.pAnimationSet );
        pMotion.clean();
            pMotion.setAnimationId( 8 );
            pMotion.setPriority( PRIORIRY_CURSOR );
            // The cursor motion is the only object started playing here; the frame, position
            // motion and selected item stay stopped.
            pMotion.setIsPlaying( true );
            pMotion.setIsVisible(true);
        pMotionPos.add( pMotion );

        pSprite = pSpriteCursor;
            pSprite.setAnimationSet( pParent.pAnimationSet );
        pSprite.clean();
            pSprite.setState(0x0E,0,iPlayerId)    ;
            pSprite.setIsPlaying(false);
        pSprite.setIsVisible(true);
        // The cursor sprite sits two levels down: active layer, position motion, cursor motion,
        // cursor sprite.
        pMotion.add(pSprite);
    }

    // レイヤーを初期化して非表示にする
        /* package */ void clean( GRGame3dHandiSelect pParent ){
        // Both layers are reset and hidden, and nothing is re-added, so initialize runs again
        // before this player's menu is shown.
        GraphicsLayer pLayer;
            pLayer = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_BASE    );
            pLayer.initialize();
            pLayer.setIsVisible( false );
        pLayer = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_ACTIVE  );
            pLayer.initialize();
            pLayer.setIsVisible( false );
    }

    // 表れる
        /* package */ void startAppear( GRGame3dHandiSelect pParent ){
        // The 5-item menu uses animation 2 and the other layout 3, played forward from the current
        // frame.
        pSpriteBaseItems.setAnimationId( (bIs5items ? 2 : 3) );
        pSpriteBaseItems.setIsVisible( true );
        pSpriteBaseItems.setIsPlaying( true );
        pSpriteBaseItems.setIsReverse( false );

        GraphicsLayer pLayer;
        pLayer = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_ACTIVE  );
        pLayer.setIsVisible( false );
    }

    // 消える
        /* package */ void startDisappear( GRGame3dHandiSelect pParent ){
        pSpriteBaseItems.setAnimationId( (bIs5items ? 2 : 3) );
        pSpriteBaseItems.setIsVisible( true );
        pSpriteBaseItems.setIsPlaying( true );
        // Disappearing plays the appear animation backwards, starting from its last frame,
        // maxFrameCount - 1.
        pSpriteBaseItems.setFrameCount( pSpriteBaseItems.getMaxFrameCount() - 1 );
        pSpriteBaseItems.setIsReverse( true );

        GraphicsLayer pLayer;
        pLayer = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_ACTIVE  );
        pLayer.setIsVisible( false );
    }

        // Active⇔Waitステート遷移
        /* package */ void changeActiveWait( GRGame3dHandiSelect pParent, boolean bIsActive2Wait ){
            pSpriteBaseItems.setAnimationId( (bIs5items ? 0 : 1) );
            pSpriteBaseItems.setIsVisible( true );
            pSpriteBaseItems.setIsPlaying( true );

            // Active to wait plays animation 0 or 1 forward; wait to active plays it backwards
            // from the last frame. Both directions hide the active layer until setActiveState
            // shows it.
            if( bIsActive2Wait ){
                pSpriteBaseItems.setIsReverse( false );
            } else {
                pSpriteBaseItems.setIsReverse( true );
                pSpriteBaseItems.setFrameCount( pSpriteBaseItems.getMaxFrameCount() - 1 );
            }

            GraphicsLayer pLayer = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_ACTIVE  );
                pLayer.setIsVisible( false );
    }

        // アクティブステートへ
    /* package */ void setActiveState( GRGame3dHandiSelect pParent, int iCurrentHandi ){ // ハンデ選択アクティブ状態へ戻す（選択指示前の状態）
            pSpriteBaseItems.setAnimationId( (bIs5items ? 0 : 1) );
        // The item animation is stopped here, so getIsFinishedBaseItems returns true at once
        // afterwards.
        pSpriteBaseItems.setIsPlaying( false );
        moveCursor( pParent, iCurrentHandi );

        GraphicsLayer pLayer = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_ACTIVE  );
        pLayer.setIsVisible( true );
    }

    public void setWaitState( GRGame3dHandiSelect pParent ){
        pSpriteBaseItems.setAnimationId( (bIs5items ? 0 : 1) );
        // Parks on the last frame, stopped, which is where a forward active-to-wait transition
        // ends.
        pSpriteBaseItems.setFrameCount( pSpriteBaseItems.getMaxFrameCount() - 1 );
        pSpriteBaseItems.setIsPlaying( false );

        GraphicsLayer pLayer = getLayer( pParent, GRGame3dHandiSelect.LAYER_ID_1P_ACTIVE  );
        pLayer.setIsVisible( false );
    }

    public void moveCursor( GRGame3dHandiSelect pParent, int iNextHandi ){
        // One index drives three things: for index 3, the position motion moves to y = 174, the
        // cursor plays animation 11, and the selected item gets state (0x06, 0, 3).
        int iDrawY = SELECT_ITEM_STEP_Y * iNextHandi;
        pMotionCursorPos.setDrawY( iDrawY );

        ROSprite3DMotion pMotion = pMotionCursor;
            pMotion.setAnimationId( 8 + iNextHandi );

        pSpriteSelectedItem.setState(0x06,0,iNextHandi);
    }

    public void setOkAnimationCursor( GRGame3dHandiSelect pParent ){
            // Cursor animation 13 is the one value getIsFinishedCursorMotion waits on.
            pMotionCursor.setAnimationId( 13 );
    }

    public boolean getIsFinishedCursorMotion( GRGame3dHandiSelect pParent ){
        // True unless animation 13 is set and still running, so it is also true when no
        // confirmation was ever started.
        return ( pMotionCursor.getAnimationId() != 13 || pMotionCursor.getIsFinished() );
    }

    public boolean getIsFinishedBaseItems(GRGame3dHandiSelect pParent){
        // Counts a sprite as finished either when its animation has ended or when it was stopped,
        // as setActiveState and setWaitState do.
        return  ( pSpriteBaseItems.getIsFinished() || !pSpriteBaseItems.getIsPlaying() );
    }


}
