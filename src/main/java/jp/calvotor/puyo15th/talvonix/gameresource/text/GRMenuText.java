/*
 * Shows one explanatory text sprite on a single layer for a menu. The resource lifecycle overrides
 * do nothing because the sprite uses animation set 5 taken from GRMenu3d. setText looks up an
 * animation id and frame pair through the IUtilGRMenuText callback for a pack id. initialize must
 * run before setText so the sprite has its animation set; setWindowOffsetX moves the whole layer.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.text;

import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class GRMenuText extends AGameResource
{
	/**
	 * Values passed to setText and forwarded to getTextAnimId to choose a table.
	 */
	public static final int RESOURCEPACK_ID_HITOPUYO    = 0;
	public static final int RESOURCEPACK_ID_TOKOTON     = 1;
	public static final int RESOURCEPACK_ID_OPTION      = 2;
	public static final int RESOURCEPACK_ID_CONNECT     = 3;
	public static final int RESOURCEPACK_ID_RULE_EDIT   = 4;

	private static final int LAYER_ID_EXPLANATION		= 0;
	private static final int LAYER_NUM					= 1;

	private static final int LAYER_SIZE_OF_EXPLANATION	= 3;
	private static final int[] LAYER_SIZE_TABLE =
	{
		LAYER_SIZE_OF_EXPLANATION,
	};

	private ROSprite3D pDrawText;
	/**
	 * Supplies the animation id and frame table for each pack id.
	 */
	private IUtilGRMenuText mXUtilGRMenuText;

	public GRMenuText(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener, IUtilGRMenuText xUtilGRMenuText)
	{
		super(LAYER_NUM, LAYER_SIZE_TABLE);

		mXUtilGRMenuText = xUtilGRMenuText;
		pDrawText = new ROSprite3D();

		ppGraphicsLayer[LAYER_ID_EXPLANATION].add(pDrawText);
	}

	/**
	 * Nothing is loaded here; the animations come from the animation set GRMenu3d provides.
	 */
	@Override
	public void makeEntry
		(
			ResourceLoadManager pResourceLoadManager,
			int					iResourcePackId,
			int					iResourceId
		)
	{
	}

	@Override
	public void registerResource
		(
			int				iResourcePackId,
			int				iResourceId
		)
	{
	}

	@Override
	public void unregisterResource
		(
			int				iResourcePackId,
			boolean			isTemporary
		)
	{
	}


	@Override
	public void makeEntryForReload
		(
			ResourceLoadManager	resourceLoadManager,
			int					resourcePackId,
			int					ResourceId
		)
	{
	}

	@Override
	public void registerResourceForReload
		(
			int				resourcePackId,
			int				ResourceId
		)
	{
	}

	//=========================================================================================
	// 処理
	//=========================================================================================

	public void initialize
		(
			GRMenu3d	iGRMenu3d,
			int			iX,
			int			iY
		)
	{
		pDrawText.clean();
		pDrawText.setAnimationSet(iGRMenu3d.getAnimationSet(5));
		// Hidden until setText chooses a text.
		pDrawText.setIsVisible(false);
	}

	public void setWindowOffsetX(final int iOffsetX)
	{
		ppGraphicsLayer[LAYER_ID_EXPLANATION].setOffsetX(iOffsetX);
	}

	public void setText(final int iResourcePackId, final int iTextId)
	{
		// Each row is {animation id, frame} and iTextId selects the row; the frame is held still,
		// not played.
		final int[][] textAnimId = mXUtilGRMenuText.getTextAnimId(iResourcePackId);
		pDrawText.setAnimationId(textAnimId[iTextId][0]);
		pDrawText.setFrameCount(textAnimId[iTextId][1]);
		pDrawText.setIsPlaying(false);
		pDrawText.setIsVisible(true);
	}
}
