/*
 * Static helpers that advance and draw the game screen's graphics layers each frame, all through
 * shared state held in SVar. The act methods step the 2D, 3D puyo, character, field background and
 * control layers. The render methods then draw those layers in a fixed order, where each later
 * call paints over the earlier ones. Normal play covers both player slots and skips any slot
 * without a chosen character or not enabled, while the result variants use slot 0 only.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class SGSGameUtility {

	// 横画面かどうか
	public static boolean isLandscape() { return true; }

	//------------------------------------------------------------------------------
	/**
	* レイヤの行動
	*/
	public static void actAllLayer() {
		SVar.pGRGame2d.actAllGraphicsLayer();
		SVar.pGRGame3dPuyo.actAllGraphicsLayer();
		// Only slots 0 and 1 exist, and the character layer and field background at each index are
		// stepped only for a slot that has a character.
		for( int iPlayerId=0; iPlayerId<2; ++iPlayerId ){
			// ISelectedCharacterId が -1 (未選択) の場合、これらの行動は行わない。
			if ( -1 == SVar.pGameWork.getISelectedCharacterId( iPlayerId ) ) continue;
			SVar.ppGRGame3dChara[iPlayerId].actAllGraphicsLayer();
			SVar.ppFieldBgManager[iPlayerId].act();
		}
		// The control layer is stepped last, after every player's layers.
		SVar.grControl.actAllGraphicsLayer();
	}
	//------------------------------------------------------------------------------
	/**
	* レイヤの行動(リザルト用)
	*/
	public static void actResult() {
		SVar.pGRGame2d.actAllGraphicsLayer();
		SVar.pGRGame3dPuyo.actAllGraphicsLayer();
		// Result mode steps only the slot 0 character layer and acts on no field background at
		// all.
		SVar.ppGRGame3dChara[0].actAllGraphicsLayer();
		SVar.grControl.actAllGraphicsLayer();
	}
	//------------------------------------------------------------------------------
	/**
	* 全レイヤーの描画
	* @param[in]	IsShowControl		コントロールを表示するかどうか。
	*/
	public static void renderAllLayer( boolean IsShowControl ) {

		// The 2D deep plane, the next-puyo layer and then the shallow plane are drawn in that
		// order, so the next-puyo layer sits between the two planes; renderResult passes true
		// instead of false here.
		SVar.pGRGame2d.renderDeepPlane( SVar.pRenderer );
		SVar.pGRGame3dPuyo.renderGraphicsLayerOfNextPuyo( SVar.pRenderer, false );
		SVar.pGRGame2d.renderShallowPlane( SVar.pRenderer );

		// 有効なプレイヤーのみ描画する
		for( int iPlayerId=0; iPlayerId<2; ++iPlayerId ){
			// Here a player is chosen by getIsEnablePlayer, not by the selected character id that
			// actAllLayer and renderPause check.
			if( SVar.pGameWork.getIsEnablePlayer( iPlayerId ) ){
				SVar.ppFieldBgManager[iPlayerId].render( SVar.pRenderer );	// フィールド背景
			}
		}

		SVar.pGRGame3dPuyo.renderGraphicsLayerOfFieldPuyo( SVar.pRenderer );

		SVar.pGRGame3dPuyo.renderGraphicsLayerOfLight( SVar.pRenderer );

		SVar.pGRGame3dPuyo.renderGraphicsLayerOfCommonEffect( SVar.pRenderer, false );	// エフェクト関連

		// カットイン
		// 有効なプレイヤーのみ、エフェクト関連のlayerより後に描画する
		for( int iPlayerId=0; iPlayerId<2; ++iPlayerId ){
			if( SVar.pGameWork.getIsEnablePlayer( iPlayerId ) ){
				SVar.ppGRGame3dChara[iPlayerId].renderGraphicsLayerOfCutIn( SVar.pRenderer );
			}
		}

		SVar.pGRGame3dPuyo.renderGraphicsLayerOfCommonEffectText( SVar.pRenderer );					// エフェクト文字関連

		SVar.pGRGame3dPuyo.renderGraphicsLayerOfEffectRensaTextForNazo( SVar.pRenderer );			// 謎連鎖数表示出現

		SVar.pGRGame2d.renderTokoResult( SVar.pRenderer );

		// Ready-go is drawn after all effects and texts so it covers them; only the control layer,
		// when shown, is drawn over it.
		SVar.pGRGame3dPuyo.renderGraphicsLayerOfReadyGo( SVar.pRenderer );							// レディゴー

		if( IsShowControl )
			SVar.grControl.renderAllGraphicsLayer( SVar.pRenderer, 0 );	// コントロール

	}
	//------------------------------------------------------------------------------
	/**
	* ポーズ時の描画
	*/
	public static void renderPause() {

		// Pause draws no next puyo, field puyo, light, cut-in or text layers, only the planes, the
		// backgrounds and the effects with the true flag.
		SVar.pGRGame2d.renderDeepPlane( SVar.pRenderer );
		SVar.pGRGame2d.renderShallowPlane( SVar.pRenderer );

		for( int iPlayerId=0; iPlayerId<2; ++iPlayerId ){
			// ISelectedCharacterId が -1 (未選択) の場合、描画は行わない。
			if ( -1 == SVar.pGameWork.getISelectedCharacterId( iPlayerId ) ) continue;
			SVar.ppFieldBgManager[iPlayerId].render( SVar.pRenderer );	// フィールド背景
		}

		SVar.pGRGame3dPuyo.renderGraphicsLayerOfCommonEffect( SVar.pRenderer, true );	// エフェクト関連

	}
	//------------------------------------------------------------------------------
	/** リザルト描画メソッド
	 */
	public static void renderResult() {

		SVar.pGRGame2d.renderDeepPlane( SVar.pRenderer );
		SVar.pGRGame3dPuyo.renderGraphicsLayerOfNextPuyo( SVar.pRenderer, true );
		SVar.pGRGame2d.renderShallowPlane( SVar.pRenderer );

		// The slot 0 background is drawn without any enable or selection check.
		SVar.ppFieldBgManager[0].render( SVar.pRenderer );									// フィールド背景

		// リザルトEffect
		SVar.pGRGame3dPuyo.renderGraphicsLayerOfEffectText1P( SVar.pRenderer );
		SVar.ppGRGame3dChara[0].renderGraphicsLayerOfCutIn( SVar.pRenderer );
	}
	//------------------------------------------------------------------------------
	/** VS選択画面勝者キャラクタ描画メソッド
	 */
	public static void renderVictoryCharacter() {
		// キャラクター

		SVar.pGRMenu3d.renderGraphicsLayerCharaVSResult( SVar.pRenderer );

		// 勝利ポーズ
		SVar.pGRMenu3dWinPose.renderAllGraphicsLayer( SVar.pRenderer );

		// キャラクター名

		SVar.pGRMenu3d.renderGraphicsLayerNameVSResult( SVar.pRenderer );
	}
}
