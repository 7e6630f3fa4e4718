/*
 * Builds a monthly new-ranking panel on GRMenu3d layers 8, 9 and 10 with the same layout steps as
 * the PuyoSega variant but its own artwork and fewer numbers: the rule background comes from
 * animation 47, the score background from animation 11, and only the monthly high score is drawn
 * as digits, anchored at rectangle 0 of animation 13. The constructor binds the rule background to
 * animation set 5 and every other sprite to set 4; initialize then places them each time it is
 * called with ranking data.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.newranking;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dRuleSelectForNewRanking;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewRanking;

/** すごとく用ニューランキング表示用インプリメントクラス */
public class XGRMenu3dRuleSelectForNewRanking_Sugotoku
	implements IGRMenu3dRuleSelectForNewRanking
{
	/**
	 * At most nine score digits are drawn, so a ten-digit score loses its leading digit.
	 */
	private static final int NUM_OF_DIGITS		= 9;

	private static final int PRIORITY_BG		= 0;
	private static final int PRIORITY_TEXT		= 4;

	private ROSprite3D			mSprite3DMonthlyRuleBg;
	private ROSprite3D			mSprite3DMonthlyScoreBg;
	private ROSprite3D			mSprite3DMonthlyOkButton;
	private ROSprite3DOffset[]	mSprite3DScoreNum;
	private ROSprite3DOffset[]	mSprite3DRankingNum;
	private ROSprite3DOffset[]	mSprite3DPeopleNum;

	/**
	 * parent must already hold animation sets 5 and 4; the digit arrays get set 4 because animSet
	 * keeps its last assigned value.
	 */
	public XGRMenu3dRuleSelectForNewRanking_Sugotoku( GRMenu3d parent )
	{
		AnimationSet animSet;

		animSet = parent.getAnimationSet( 5 );
		mSprite3DMonthlyRuleBg = new ROSprite3D();
		mSprite3DMonthlyRuleBg.setAnimationSet( animSet );

		animSet = parent.getAnimationSet( 4 );
		mSprite3DMonthlyScoreBg = new ROSprite3D();
		mSprite3DMonthlyScoreBg.setAnimationSet( animSet );

		animSet = parent.getAnimationSet( 4 );
		mSprite3DMonthlyOkButton = new ROSprite3D();
		mSprite3DMonthlyOkButton.setAnimationSet( animSet );

		mSprite3DScoreNum = new ROSprite3DOffset[ NUM_OF_DIGITS ];
		for( int i = 0; i < NUM_OF_DIGITS; i++ )
		{
			mSprite3DScoreNum[ i ] = new ROSprite3DOffset();
			mSprite3DScoreNum[ i ].setAnimationSet( animSet );
		}

		mSprite3DRankingNum = new ROSprite3DOffset[ NUM_OF_DIGITS ];
		for( int i = 0; i < NUM_OF_DIGITS; i++ )
		{
			mSprite3DRankingNum[ i ] = new ROSprite3DOffset();
			mSprite3DRankingNum[ i ].setAnimationSet( animSet );
		}

		mSprite3DPeopleNum = new ROSprite3DOffset[ NUM_OF_DIGITS ];
		for( int i = 0; i < NUM_OF_DIGITS; i++ )
		{
			mSprite3DPeopleNum[ i ] = new ROSprite3DOffset();
			mSprite3DPeopleNum[ i ].setAnimationSet( animSet );
		}
	}

	@Override
	public void initialize( GRMenu3d parent, NRINewRanking newRanking )
	{
		ROSprite3D					sprite;
		ROSprite3DOffset			spriteOffset;

		GraphicsLayer layerMonthlyRuleBg = parent.ppGraphicsLayer[ 8 ];
		GraphicsLayer layerScoreBg       = parent.ppGraphicsLayer[ 9 ];
		GraphicsLayer layerText          = parent.ppGraphicsLayer[ 10 ];

		layerMonthlyRuleBg.initialize();
		layerScoreBg.initialize();
		layerText.initialize();

		// The three layers were initialized before this return, so a null ranking leaves them with
		// no sprites added.
		if( null == newRanking )
		{
			return;
		}

		int animId				= 0;
		int frameId				= 0;

		int eventMode			= newRanking.getEventMode();
		AnimationSet animSet	= null;
		byte[] pbSizeAnimationData	= null;
		byte[] pbPosAnimationData	= null;
		int score				= 0;
		TinyRectangle size		= new TinyRectangle();
		TinyRectangle pos		= new TinyRectangle();

		// OKボタン
		animId	= 15;
		sprite	= this.mSprite3DMonthlyOkButton;

		sprite.clean();
		sprite.setAnimationId( animId );
		sprite.setIsPlaying( false );
		sprite.setPriority( PRIORITY_BG );
		layerMonthlyRuleBg.add( sprite );


		// ルール背景
		animId	= 47;
		// For example eventMode 1 selects frame 0 of animation 47, and eventMode 4 selects frame
		// 3.
		frameId	= eventMode - 1;		// イベントモードから1引いた値がルール
		sprite	= this.mSprite3DMonthlyRuleBg;

		sprite.clean();
		sprite.setState( animId, 0, frameId );
		sprite.setIsPlaying( false );
		sprite.setPriority( PRIORITY_BG );
		layerMonthlyRuleBg.add( sprite );

		// スコア背景
		animId	= 11;
		sprite	= this.mSprite3DMonthlyScoreBg;

		sprite.clean();
		sprite.setAnimationId( animId );
		sprite.setIsPlaying( false );
		sprite.setPriority( PRIORITY_BG );
		layerScoreBg.add( sprite );

		// スコア
		animId				= 14;
		// Digit frames and the one-digit width both come from animation 14 of set 4; the anchor
		// position is read from animation 13 instead.
		animSet				= parent.getAnimationSet( 4 );
		pbSizeAnimationData	= animSet.getAnimationData( animId );
		pbPosAnimationData	= animSet.getAnimationData( 13 );
		ROSprite3D.setRectanglePosition( size, pbSizeAnimationData, 0 );			// 数字1桁のサイズを取得、サイズ=オフセット
		ROSprite3D.setRectanglePosition( pos, pbPosAnimationData, 0 );				// 0番目の矩形から座標を取得
		score	= newRanking.getMonthlyHiScore();
		// With score 40 the loop adds two sprites, 0 at offset 0 and 4 one digit width left of it,
		// then stops because score2 reaches 0.
		for( int i = 0, score2 = score; i < NUM_OF_DIGITS; ++i )
		{
			spriteOffset = this.mSprite3DScoreNum[ i ];

			spriteOffset.clean();
			spriteOffset.setState( animId, 0, score2 % 10 );			// 下1桁の数字を描画
			spriteOffset.setIsPlaying( false );
			spriteOffset.setIsVisible( true );
			spriteOffset.setDrawPosition( pos.x, pos.y );
			spriteOffset.setOffsetX( -( size.width * i ) );				// アニメーションオフセットで桁数分左にオフセットさせて桁描画
			spriteOffset.setPriority( PRIORITY_TEXT );
			layerText.add( spriteOffset );

			// 1桁左へ
			score2 /= 10;
			// Testing after drawing means a zero score still shows one 0 digit.
			if( score2 <= 0 )
			{
				break;
			}
		}
	}
}
