/*
 * Manages the graphics for the trial dialog: one graphics layer holding a single 3D sprite, plus a
 * resource pack with one parts-data, two animation and one image resource. makeEntry queues the
 * load items into the pack, registerResource hands consecutive slices of the loaded pack to the
 * parts, animation and image registries, and initialize resets the layer and adds the sprite
 * stopped at animation 0. mIsLoaded prevents queuing or registering a second time until
 * unregisterResource clears it. The reload variants act only when the pack reports needToReload.
 * The rno and lno arguments are not read.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.trial.google;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.ImageRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.PartsDataRegistrary;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class GRMenu3dTrialDialogGoogle extends AGameResource {

	private static final int LAYER_NUM = 1;
	private static final int LAYER_SIZE = 1;
	private static final int[] LAYER_SIZE_TABLE = new int[] { LAYER_SIZE };
	private static final int RES_NUM_OF_ANIM = 2;
	private static final int RES_NUM_OF_IMG = 1;
	private static final int RES_NUM_OF_PARTS = 1;
	/**
	 * Worked out: RES_NUM_TOTAL = 2 + 1 + 1 = 4, and COMMAND_SIZE = 1 + 4 = 5.
	 */
	private static final int RES_NUM_TOTAL = RES_NUM_OF_ANIM + RES_NUM_OF_IMG + RES_NUM_OF_PARTS;
	private static final int COMMAND_SIZE = 1 + RES_NUM_OF_ANIM + RES_NUM_OF_IMG + RES_NUM_OF_PARTS;
	private boolean mIsLoaded = false;
	private final ResourcePack mResPack;
	private final AnimationSet mAnimSet;
	private final PartsDataRegistrary mPatsReg;
	private final AnimationDataRegistrary mAnimReg;
	private final ImageRegistrary mImgReg;
	private ROSprite3D mSprite;

	public GRMenu3dTrialDialogGoogle( final IRendererManager rendManager, final IResourceDisposeListener disposeLis ) {
		super( LAYER_NUM, LAYER_SIZE_TABLE );

		// The pack is sized for 4 resources and 5 load commands, which matches the five list.add
		// calls in makeEntry.
		this.mResPack = new ResourcePack( disposeLis, RES_NUM_TOTAL, COMMAND_SIZE );

		this.mAnimSet = new AnimationSet( 1, RES_NUM_OF_ANIM, RES_NUM_OF_IMG );
		this.mPatsReg = this.mAnimSet.createPartsDataRegistrary( );
		this.mAnimReg = this.mAnimSet.createAnimationDataRegistrary( );
		this.mImgReg = this.mAnimSet.createImageRegistrary( );
		// The renderer manager receives this animation set under id 27, and the sprite below uses
		// the same set.
		rendManager.setAnimationSet( 27, this.mAnimSet );

		this.mSprite = new ROSprite3D( );
		this.mSprite.setAnimationSet( this.mAnimSet );
	}

	@Override
	public void makeEntry( final ResourceLoadManager mng, final int rno, final int lno ) {
		if( !this.mIsLoaded ) {
			// Any earlier registrations and pack contents are disposed before the load list is
			// rebuilt.
			this.unregisterResource( 0, false );

			final ResourceLoadList list = this.mResPack.getResourceLoadList( true );

			// These are five items, equal to COMMAND_SIZE.
			list.add( 4096, 3091 );
			list.add( 12288, 0x0001 );
			list.add( 12288, 0x0002 );
			list.add( 13312, 0x0001 );
			list.add( 8192, 0 );

			mng.makeEntry( this.mResPack );
		}
	}

	@Override
	public void registerResource( final int rno, final int lno ) {
		if( !this.mIsLoaded ) {
			// The slices start at 0 for one parts resource, at 1 for two animations, and at 3 for
			// one image. This assumes the pack holds its results in that order.
			int gpIdx = 0;
			int resNum = RES_NUM_OF_PARTS;
			this.mPatsReg.register( 0, this.mResPack, gpIdx, resNum );


			gpIdx += resNum;
			resNum = RES_NUM_OF_ANIM;
			this.mAnimReg.register( 0, this.mResPack, gpIdx, resNum );

			gpIdx += resNum;
			resNum = RES_NUM_OF_IMG;
			this.mImgReg.register( 0, this.mResPack, gpIdx, resNum );

			this.mIsLoaded = true;
		}
	}

	@Override
	public void unregisterResource( final int rno, final boolean willRetryLoad ) {
		// Disposal runs in the reverse order of registration (image, animation, parts) and then
		// empties the pack itself.
		this.mImgReg.disposeAll( );

		this.mAnimReg.disposeAll( );

		this.mPatsReg.disposeAll( );

		this.mResPack.disposeAll( willRetryLoad );
		this.mIsLoaded = false;
	}

	@Override
	public void makeEntryForReload( final ResourceLoadManager mng, final int rno, final int lno ) {
		if( this.mResPack.needToReload( ) ) {
			mng.makeEntry( this.mResPack );
		}
	}

	@Override
	public void registerResourceForReload( final int rno, final int lno ) {
		if( this.mResPack.needToReload( ) ) {
			// unregisterResource has already cleared mIsLoaded, so registerResource runs in full
			// here.
			this.registerResource( 0, 0 );
		}
	}

	public void initialize( ) {
		final GraphicsLayer layer = this.ppGraphicsLayer[ 0 ];

		layer.initialize( );

		// The sprite is cleaned and left on animation 0 without playing, then added as the layer's
		// only object.
		this.mSprite.clean( );
		this.mSprite.setAnimationId( 0 );
		this.mSprite.setIsPlaying( false );

		layer.add( this.mSprite );
	}

}
