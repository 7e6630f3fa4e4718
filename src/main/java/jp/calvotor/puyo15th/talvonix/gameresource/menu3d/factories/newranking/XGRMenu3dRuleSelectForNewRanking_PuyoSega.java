/*
 * Fills three graphics layers of GRMenu3d, indices 8, 9 and 10, with a monthly new-ranking panel:
 * an OK button and a rule background on layer 8, a score background on layer 9, and digit sprites
 * for the monthly high score, ranking and total entry count on layer 10. The constructor allocates
 * every sprite once and binds it to an animation set; initialize reuses and cleans those same
 * sprites on each call with NRINewRanking data. All three numbers are drawn right to left from
 * their lowest digit with the same digit animation and width.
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

/** PuyoSega用ニューランキング表示用インプリメントクラス */
public class XGRMenu3dRuleSelectForNewRanking_PuyoSega
	implements IGRMenu3dRuleSelectForNewRanking
{
	/**
	 * Each number gets at most nine digit sprites, so higher digits are never drawn: 1234567890
	 * shows as 234567890.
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
	 * parent must already hold animation sets 5 and 4; only the rule background uses set 5.
	 */
	public XGRMenu3dRuleSelectForNewRanking_PuyoSega( GRMenu3d parent )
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

		// animSet still holds set 4 from the OK button step, so every sprite in all three digit
		// arrays is bound to set 4, the same set initialize reads the digit data from.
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

		GraphicsLayer layerMonthlyRuleBg	= parent.ppGraphicsLayer[ 8 ];
		GraphicsLayer layerScoreBg			= parent.ppGraphicsLayer[ 9 ];
		GraphicsLayer layerText				= parent.ppGraphicsLayer[ 10 ];

		layerMonthlyRuleBg.initialize();
		layerScoreBg.initialize();
		layerText.initialize();

		// All three layers are initialized before this check, so with null data they are still
		// initialized but receive no sprites.
		if( null == newRanking )
		{
			// ニューランキングデータがないので何もしない
			return;
		}

		int animId				= 0;
		int frameId				= 0;

		int eventMode			= newRanking.getEventMode();
		AnimationSet animSet	= null;
		byte[] pbSizeAnimationData	= null;
		byte[] pbPosAnimationData	= null;
		int score				= 0;
		int ranking				= 0;
		int peopleNum			= 0;
		TinyRectangle size		= new TinyRectangle();
		TinyRectangle pos		= new TinyRectangle();

		// OKボタン
		animId	= 15;
		sprite	= this.mSprite3DMonthlyOkButton;

		sprite.clean();
		sprite.setAnimationId( animId );//ＯＫボタン
		sprite.setIsPlaying( false );
		sprite.setPriority( PRIORITY_BG );
		layerMonthlyRuleBg.add( sprite );


		// ルール背景
		animId	= 46;
		// For example eventMode 1 selects frame 0 of animation 46, and eventMode 3 selects frame
		// 2.
		frameId	= eventMode - 1;		// イベントモードから1引いた値がルール
		sprite	= this.mSprite3DMonthlyRuleBg;

		sprite.clean();
		sprite.setState( animId, 0, frameId );
		sprite.setIsPlaying( false );
		sprite.setPriority( PRIORITY_BG );
		layerMonthlyRuleBg.add( sprite );

		// スコア背景
		animId	= 10;
		sprite	= this.mSprite3DMonthlyScoreBg;

		sprite.clean();
		sprite.setAnimationId( animId );
		sprite.setIsPlaying( false );
		sprite.setPriority( PRIORITY_BG );
		layerScoreBg.add( sprite );

		// スコア
		animId				= 14;
		// Animation 14 gives both the digit frames and, through rectangle 0 of its data, the
		// one-digit width kept in size; rectangles 0, 1 and 2 of animation 12 give the anchor
		// positions for score, ranking and entry count.
		animSet				= parent.getAnimationSet( 4 );
		pbSizeAnimationData	= animSet.getAnimationData( animId );
		pbPosAnimationData	= animSet.getAnimationData( 12 );
		ROSprite3D.setRectanglePosition( size, pbSizeAnimationData, 0 );			// 数字1桁のサイズを取得、サイズ=オフセット
		ROSprite3D.setRectanglePosition( pos, pbPosAnimationData, 0 );				// 0番目の矩形から座標を取得
		score	= newRanking.getMonthlyHiScore();
		// Works from the lowest digit leftward: with score 305 and digit width 10, sprite 0 shows
		// 5 at offset 0, sprite 1 shows 0 at -10, sprite 2 shows 3 at -20, then score2 becomes 0
		// and the loop stops after three sprites.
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
			// The test runs after drawing, so a value of 0 still shows one 0 digit; sprites past
			// the break are not added to the text layer in this call.
			if( score2 <= 0 )
			{
				break;
			}
		}

		// 順位
		pos				= new TinyRectangle();
		// A fresh rectangle holds the ranking anchor while size from the score step is reused, so
		// all three numbers share one digit width.
		ROSprite3D.setRectanglePosition( pos, pbPosAnimationData, 1 );				// 1番目の矩形から座標を取得
		ranking			= newRanking.getRanking();
		// Same scheme anchored at rectangle 1: ranking 12 adds two sprites, 2 at offset 0 and 1
		// one digit width to its left.
		for( int i = 0; i < NUM_OF_DIGITS; ++i )
		{
			spriteOffset = this.mSprite3DRankingNum[ i ];

			spriteOffset.clean();
			spriteOffset.setState( animId, 0, ranking % 10 );			// 下1桁の数字を描画
			spriteOffset.setIsPlaying( false );
			spriteOffset.setIsVisible( true );
			spriteOffset.setDrawPosition( pos.x, pos.y );
			spriteOffset.setOffsetX( -( size.width * i ) );				// アニメーションオフセットで桁数分左にオフセットさせて桁描画
			spriteOffset.setPriority( PRIORITY_TEXT );
			layerText.add( spriteOffset );

			// 1桁左へ
			ranking /= 10;
			if( ranking <= 0 )
			{
				break;
			}
		}

		// 人数
		pos				= new TinyRectangle();
		ROSprite3D.setRectanglePosition( pos, pbPosAnimationData, 2 );				// 2番目の矩形から座標を取得
		peopleNum		= newRanking.getTotalEntry();
		// Entry count uses rectangle 2 and the same scheme; a count of 0 still adds a single 0
		// digit.
		for( int i = 0; i < NUM_OF_DIGITS; ++i )
		{
			spriteOffset = this.mSprite3DPeopleNum[ i ];

			spriteOffset.clean();
			spriteOffset.setState( animId, 0, peopleNum % 10 );				// 下1桁の数字を描画
			spriteOffset.setIsPlaying( false );
			spriteOffset.setIsVisible( true );
			spriteOffset.setDrawPosition( pos.x, pos.y );
			spriteOffset.setOffsetX( -( size.width * i ) );					// アニメーションオフセットで桁数分左にオフセットさせて桁描画
			spriteOffset.setPriority( PRIORITY_TEXT );
			layerText.add( spriteOffset );

			// 1桁左へ
			peopleNum /= 10;
			if( peopleNum <= 0 )
			{
				break;
			}
		}
	}
}
