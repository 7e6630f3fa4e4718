/*
 * Sets up the shared menu part for the scene held in game scene slot 9 as GSNewsAuSmartPass: an
 * icon animation on layer 11 and the selected character's name on layer 12, both created once on
 * animation set 6. initialize reads the selected id, cleans both sprites and adds them to their
 * layers, and update resets the name frame every frame to follow the selection. The outro pauses
 * the icon layer and hides the name; checkIsFinished lets the icon layer play once the outro count
 * is non-negative and returns the icon sprite's finished state.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMenuCommonForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.ausmartpass.GSNewsAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRMenu3dMenuCommon_AuSmartPass implements IGRMenu3dMenuCommonForRuleCharSingleOpen
{
	// ///////////////////////////////////////////////////////////////////
	//
	// 初期化・終了処理
	//
	// ///////////////////////////////////////////////////////////////////
	// スプライト生成
	public XGRMenu3dMenuCommon_AuSmartPass(GRMenu3d parent)
	{
		AnimationSet animSetMenuCommon = parent
				.getAnimationSet(6);

		// 両フレームプレイヤー
		mSpriteAllIcon = new ROSprite3D();
		mSpriteAllIcon.setAnimationSet(animSetMenuCommon);

		// キャラ名プレイヤー
		mSpriteCharName = new ROSprite3D();
		mSpriteCharName.setAnimationSet(animSetMenuCommon);
	}

	// ///////////////////////////////////////////////////////////////////
	//
	// 処理
	//
	// ///////////////////////////////////////////////////////////////////
	// 初期化
	@Override
	public void initialize(GRMenu3d parent)
	{
		// シーン
		GSNewsAuSmartPass scene = getScene();

		// キャラ種類
		final int charId = scene.getCharIdSelected();

		// レイヤーを初期化
		parent.initializeLayerForConnectMenuCommonSingleOpen();

		// 両フレームアイコン
		{
			GraphicsLayer layer = parent.ppGraphicsLayer[11];
			// Layer 11 starts paused; in this class only checkIsFinished makes it playable.
			layer.setIsPlayable(false);

			{
				ROSprite3D spt = mSpriteAllIcon;
				spt.clean();

				// Animation 6 is used here; XGRMenu3dMenuCommon_Sugotoku takes the same steps with
				// animation 7.
				spt
						.setAnimationId(6);

				layer
						.add(spt);
			}
		}

		// キャラ名
		{
			GraphicsLayer layer = parent.ppGraphicsLayer[12];
			layer.setIsVisible(false);

			{
				ROSprite3D spt = mSpriteCharName;
				spt.clean();

				// Animation 2 with the character id as frame, so each id needs its own frame
				// there; update reapplies this state with the current id.
				spt
						.setState(
								2,
								0, charId);

				// 座標位置設定
				{
					// 位置データ取得
					final byte[] posDataInMainMenu = parent
							.getAnimationSet(
									5)
							.getAnimationData(
									160);

					// The name is placed by frame 0 of animation 160 in set 5, the same position
					// data the character-select screen uses for its type text and dot.
					ROSprite3D.sSetSpritePosition2(spt,
							posDataInMainMenu,
							FRAME_OF_CHAR_NAME_POS);
				}

				// Playback is stopped so the name stays on the frame for the chosen id.
				spt.setIsPlaying(false);

				layer
						.add(spt);

			}
		}
	}

	// 終了判定
	@Override
	public boolean checkIsFinished(GRMenu3d parent, int in_outroCount)
	{
		// レイヤー
		GraphicsLayer layer = parent.ppGraphicsLayer[11];

		// A negative outro count leaves layer 11 paused; from zero upward it is made playable,
		// once.
		if (in_outroCount >= 0)
		{
			if (!layer.getIsPlayable())
			{
				layer.setIsPlayable(true);
			}

		}

		// The result is the icon sprite's own finished state, whether or not the layer was just
		// made playable.
		return mSpriteAllIcon.getIsFinished();
	}

	// アウトロ初期化
	@Override
	public void initializeOutro(GRMenu3d parent)
	{
		parent.ppGraphicsLayer[11].setIsPlayable(false);
		// The flag is set while layer 11 is paused, so it already applies when checkIsFinished
		// lets the icon play.
		mSpriteAllIcon.setIsReverseRestIsFinished(true);

		// キャラ名も表示しない。
		parent.ppGraphicsLayer[12].setIsVisible(false);
	}

	// 更新
	@Override
	public void update(GRMenu3d parent)
	{
		// シーン
		GSNewsAuSmartPass scene = getScene();

		// キャラ種類
		final int charId = scene.getCharIdSelected();

		// キャラ名変更
		mSpriteCharName
				.setState(
						2,
						0, charId);
	}

	// ///////////////////////////////////////////////////////////////////
	//
	// その他
	//
	// ///////////////////////////////////////////////////////////////////
	// シーン取得
	private GSNewsAuSmartPass getScene()
	{
		// Slot 9 of SVar.ppGameScene must hold a GSNewsAuSmartPass, or this cast throws
		// ClassCastException.
		return (GSNewsAuSmartPass) SVar.ppGameScene[9];
	}

	// ///////////////////////////////////////////////////////////////////
	//
	// 変数群
	//
	// ///////////////////////////////////////////////////////////////////
	// 両フレームアイコン
	private ROSprite3D mSpriteAllIcon;

	// キャラ名
	private ROSprite3D mSpriteCharName;

	// ///////////////////////////////////////////////////////////////////
	//
	// 定数
	//
	// ///////////////////////////////////////////////////////////////////
	// キャラ名称の位置フレーム
	private static final int FRAME_OF_CHAR_NAME_POS = 0;
}
