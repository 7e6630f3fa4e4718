/*
 * Loads two binary text tables from one resource pack and drives sprite-based text for a
 * pack-opening screen: five item rows, each with a label sprite and a state sprite, a six-digit DC
 * price, and an explanation block with its own digit sprites. makeEntry queues the pack's open,
 * load and close commands, and registerResource then copies the two loaded byte arrays into
 * ppbBinary; the reload pair repeats this only when the pack reports it needs reloading.
 * initialize must run with an AnimationSet before the text setters, because they read animation
 * data through the digit sprites. Explanation frame indices and digit placement are derived from
 * DC values read from the shared SVar limit data.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.text;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.util.STextUtility;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtility;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtilityPuyo15th;

public class GRAdditionPackText extends AGameResource
{
	/**
	 * Indexed by iResourcePackId in makeEntry; it holds one entry, so only pack id 0 is in range.
	 */
	private static final int[] RESOURCEPACK_LOAD_FILE_LIST =
	{
		3390,
	};

	/**
	 * Both resources come from the single LOAD_BINARY command and land in ppbBinary, which is
	 * indexed by state id, so state 0 and state 1 each read their own table.
	 */
	private static final int NUMBER_OF_RESOURCE = 2;
	/**
	 * Matches the three commands makeEntry queues: open, load binary, close.
	 */
	private static final int COMMAND_SIZE = 3;

	/**
	 * Added to itemId * 2 in getTextId, so the explanation is the odd entry of each item's pair.
	 */
	private static final int NR_TEXT_KIND_EXPLANATION = 1;

	/**
	 * Caps the public split; the string builder splits with one more because it merges two lines
	 * into one.
	 */
	private static final int NR_MAX_LINE_FOR_EXPLANATION = 6;
	/**
	 * Index of the split line after which the DC cost is appended in place of a line break.
	 */
	private static final int NR_LINE_ID_FOR_ADD_DC = 1;

	private static final String NR_CRLF = String.valueOf('\n');

	private static final String[] NR_EXPLANATION_ALL_OPEN =
	{
		"■全パックまとめてオープン",
		"DC消費でオープンできます。",
		"※個別にｵｰﾌﾟﾝするよりﾁｮｯﾄお得♪",
	};

	private static final int NUMBER_OF_ITEM = 5;

	/**
	 * Layer ids run items 0-4, item states 5-9, number 10, explanation 11, current DC 12, all-open
	 * button 13, pack-open button 14, giving LAYER_NUM 15.
	 */
	private static final int LAYER_ID_ITEM = 0;
	private static final int LAYER_ID_ITEM_STATE = LAYER_ID_ITEM + NUMBER_OF_ITEM;
	private static final int LAYER_ID_NUM = LAYER_ID_ITEM_STATE + NUMBER_OF_ITEM;
	private static final int LAYER_ID_EXPLANATION = LAYER_ID_NUM + 1;
	public static final int LAYER_ID_CURRENT_DC = LAYER_ID_EXPLANATION + 1;
	public static final int LAYER_ID_ALL_OPEN_BUTTON = LAYER_ID_CURRENT_DC + 1;
	public static final int LAYER_ID_PACK_OPEN_BUTTON = LAYER_ID_ALL_OPEN_BUTTON + 1;
	private static final int LAYER_NUM = LAYER_ID_PACK_OPEN_BUTTON + 1;

	private static final int LAYER_SIZE_OF_ITEM = 1;
	private static final int LAYER_SIZE_OF_ITEM_STATE = 1;
	private static final int LAYER_SIZE_OF_NUM = 6;
	private static final int LAYER_SIZE_OF_EXPLANATION = 8;
	private static final int LAYER_SIZE_OF_CURRENT_DC = 1;
	private static final int LAYER_SIZE_OF_ALL_OPEN_BUTTON = 1;
	private static final int LAYER_SIZE_OF_PACK_OPEN_BUTTON = 1;
	/**
	 * Capacity per layer in layer-id order; it must stay aligned with the LAYER_ID constants,
	 * since both go to the base constructor together. The explanation size of 8 covers six digits
	 * plus the two text fields.
	 */
	private static final int[] LAYER_SIZE_TABLE =
	{
		LAYER_SIZE_OF_ITEM, LAYER_SIZE_OF_ITEM, LAYER_SIZE_OF_ITEM, LAYER_SIZE_OF_ITEM, LAYER_SIZE_OF_ITEM,
		LAYER_SIZE_OF_ITEM_STATE, LAYER_SIZE_OF_ITEM_STATE, LAYER_SIZE_OF_ITEM_STATE, LAYER_SIZE_OF_ITEM_STATE, LAYER_SIZE_OF_ITEM_STATE,
		LAYER_SIZE_OF_NUM, LAYER_SIZE_OF_EXPLANATION,
		LAYER_SIZE_OF_CURRENT_DC, LAYER_SIZE_OF_ALL_OPEN_BUTTON, LAYER_SIZE_OF_PACK_OPEN_BUTTON,
	};

	/**
	 * Also the number of entries read from each createTextForDcArray result.
	 */
	private static final int DIGIT_NUMBER = 6;

	private final ResourcePack pResourcePack;

	/**
	 * Text binaries per state id, filled by registerResource and read by
	 * nrCreateExplanationTextForSelectedNoneString.
	 */
	private byte[][] ppbBinary;
	private ROSprite3D[] ppItemTextField;
	private ROSprite3DOffset[] ppItemStateTextField;
	/**
	 * Digits of the price drawn beside an item's state text, all on LAYER_ID_NUM.
	 */
	private ROSprite3DOffset[] ppSprite3DNum;
	/**
	 * Digits of the DC value inside the explanation block.
	 */
	private ROSprite3DOffset[] pExplanationTextFieldDcNum;
	private ROSprite3D pExplanationTextField;
	private ROSprite3DOffset pExplanationTextFieldDc;

	public GRAdditionPackText(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener)
	{
		// The base class builds ppGraphicsLayer from these sizes; the add calls below rely on it.
		super(LAYER_NUM, LAYER_SIZE_TABLE);

		pResourcePack = new ResourcePack(pResourceDisposeListener, NUMBER_OF_RESOURCE, COMMAND_SIZE);

		ppbBinary = new byte[NUMBER_OF_RESOURCE][];

		ppItemTextField = new ROSprite3D[NUMBER_OF_ITEM];
		ppItemStateTextField = new ROSprite3DOffset[NUMBER_OF_ITEM];

		for(int i = 0; i < NUMBER_OF_ITEM; i++)
		{
			ppItemTextField[i] = new ROSprite3D();
			ppItemStateTextField[i] = new ROSprite3DOffset();
		}

		ppSprite3DNum = new ROSprite3DOffset[DIGIT_NUMBER];
		pExplanationTextFieldDcNum = new ROSprite3DOffset[DIGIT_NUMBER];

		for(int i = 0; i < DIGIT_NUMBER; i++)
		{
			ppSprite3DNum[i] = new ROSprite3DOffset();
			pExplanationTextFieldDcNum[i] = new ROSprite3DOffset();
		}

		pExplanationTextField = new ROSprite3D();
		pExplanationTextFieldDc = new ROSprite3DOffset();

		// Layer membership is fixed here; later methods move or hide whole layers instead of
		// single sprites.
		for(int i = 0; i < NUMBER_OF_ITEM; i++)
		{
			ppGraphicsLayer[LAYER_ID_ITEM + i].add(ppItemTextField[i]);
			ppGraphicsLayer[LAYER_ID_ITEM_STATE + i].add(ppItemStateTextField[i]);
		}

		// Explanation layer ends with six digits plus two fields, filling its capacity of 8.
		for(int i = 0; i < DIGIT_NUMBER; i++)
		{
			ppGraphicsLayer[LAYER_ID_NUM].add(ppSprite3DNum[i]);
			ppGraphicsLayer[LAYER_ID_EXPLANATION].add(pExplanationTextFieldDcNum[i]);
		}

		ppGraphicsLayer[LAYER_ID_EXPLANATION].add(pExplanationTextField);
		ppGraphicsLayer[LAYER_ID_EXPLANATION].add(pExplanationTextFieldDc);
	}

	@Override
	public void makeEntry(ResourceLoadManager pResourceLoadManager, int iResourcePackId, int iResourceId)
	{
		final ResourceLoadList pList = pResourcePack.getResourceLoadList(true);

		pList.initialize();

		// Commands run in the order added: open the pack file, read NUMBER_OF_RESOURCE binaries,
		// then close.
		pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, RESOURCEPACK_LOAD_FILE_LIST[iResourcePackId]);

		pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, NUMBER_OF_RESOURCE);

		pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

		pResourceLoadManager.makeEntry(pResourcePack);
	}

	@Override
	public void registerResource(int iResourcePackId, int iResourceId)
	{
		// The casts rely on the LOAD_BINARY command having produced byte arrays in slots 0 and 1.
		ppbBinary[0] = (byte[])pResourcePack.getResource(0);
		ppbBinary[1] = (byte[])pResourcePack.getResource(1);
	}

	@Override
	public void unregisterResource(int resourcePackId, boolean isTemporary)
	{
		pResourcePack.disposeAll(isTemporary);
	}

	@Override
	public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int resourcePackId, int ResourceId)
	{
		if(pResourcePack.needToReload())
		{
			resourceLoadManager.makeEntry(pResourcePack);
		}
	}

	@Override
	public void registerResourceForReload(int resourcePackId, int ResourceId)
	{
		if(pResourcePack.needToReload())
		{
			// Arguments are placeholders because registerResource does not read them.
			registerResource(0, 0);
		}
	}

	//=========================================================================================
	//インターフェイス
	//=========================================================================================

	public void initialize(AnimationSet pAnimationSet)
	{
		// Label sprites use animation 134 and state sprites 141; frames are chosen later in
		// setItemText.
		for(int i = 0; i < NUMBER_OF_ITEM; i++)
		{
			ppItemTextField[i].clean();
			ppItemTextField[i].setAnimationSet(pAnimationSet);
			ppItemTextField[i].setAnimationId(134);

			ppItemStateTextField[i].clean();
			ppItemStateTextField[i].setAnimationSet(pAnimationSet);
			ppItemStateTextField[i].setAnimationId(141);
		}

		TinyRectangle pTinyRectanglePosInfo = new TinyRectangle();
		for(int i = 0; i < DIGIT_NUMBER; i++)
		{
			ppSprite3DNum[i].clean();
			ppSprite3DNum[i].setAnimationSet(pAnimationSet);
			ppSprite3DNum[i].setAnimationId(172);
			ROSprite3D.sSetRectangleTextPosition(pTinyRectanglePosInfo, pAnimationSet.getAnimationData(147), 0);
			ppSprite3DNum[i].setDrawPosition(pTinyRectanglePosInfo.getX(), pTinyRectanglePosInfo.getY());
			ppSprite3DNum[i].setIsVisible(false);

			pExplanationTextFieldDcNum[i].clean();
			pExplanationTextFieldDcNum[i].setAnimationSet(pAnimationSet);
			pExplanationTextFieldDcNum[i].setAnimationId(172);
			ppSprite3DNum[i].setIsVisible(false);
		}

		pExplanationTextField.clean();
		pExplanationTextField.setAnimationSet(pAnimationSet);

		pExplanationTextFieldDc.clean();
		pExplanationTextFieldDc.setAnimationSet(pAnimationSet);

		for(int i = 0; i < NUMBER_OF_ITEM; i++)
		{
			// Rows sit 31 units apart, so item 3 is at Y 93.
			ppGraphicsLayer[LAYER_ID_ITEM + i].setOffsetY(31 * i);
			ppGraphicsLayer[LAYER_ID_ITEM_STATE + i].setOffsetY(31 * i);
		}
	}

	public void setAnimationId(final int iAnimationId)
	{
		pExplanationTextField.setIsPlaying(false);
	}

	public void setExplanationsetIsVisible(boolean isVisible)
	{
		ppGraphicsLayer[LAYER_ID_EXPLANATION].setIsVisible(isVisible);
	}

	public void setItemIsVisible(final int iItemId, boolean isVisible)
	{
		ppGraphicsLayer[LAYER_ID_ITEM + iItemId].setIsVisible(isVisible);
	}

	/**
	 * The price layer follows a state's visibility only when that state sprite is on frame 1, the
	 * frame setItemText gives when the price is shown.
	 */
	public void setItemStateIsVisible(final int iItemId, boolean isVisible)
	{
		ppGraphicsLayer[LAYER_ID_ITEM_STATE + iItemId].setIsVisible(isVisible);
		if(ppItemStateTextField[iItemId].getFrameCount() == 1)
		{
			ppGraphicsLayer[LAYER_ID_NUM].setIsVisible(isVisible);
		}
	}

	public void setItemOffset(final int iItemId, final TinyRectangle pTinyRectangle)
	{
		ppGraphicsLayer[LAYER_ID_ITEM + iItemId].setOffset(pTinyRectangle.x, pTinyRectangle.y);
	}

	public void setItemStateOffset(final int iItemId, final TinyRectangle pTinyRectangle)
	{
		ppGraphicsLayer[LAYER_ID_ITEM_STATE + iItemId].setOffset(pTinyRectangle.x, pTinyRectangle.y);
		// Same frame-1 rule, so the price digits move with the state that displays them.
		if(ppItemStateTextField[iItemId].getFrameCount() == 1)
		{
			ppGraphicsLayer[LAYER_ID_NUM].setOffset(pTinyRectangle.x, pTinyRectangle.y);
		}
	}

	public void setIsVisibleNumText(boolean isVisible)
	{
		for(int i = 0; i < DIGIT_NUMBER; i++)
		{
			ppSprite3DNum[i].setIsVisible(isVisible);
		}
	}

	/**
	 * The label frame comes from getTextFrameCount. The state frame is pString, except that 2 is
	 * shifted per item: state 1, item 3 gives 2 + 2 = 4; state 0, item 3 gives 2 + 7 = 9; other
	 * states keep 2.
	 */
	public void setItemText(final int iItemId, final int iStateId, int pString)
	{
		ppItemTextField[iItemId].setFrameCount(getTextFrameCount(iItemId, iStateId));
		ppItemTextField[iItemId].setIsPlaying(false);
		ppItemTextField[iItemId].setIsVisible(true);

		int frame = pString;

		if(pString == 2)
		{
			if(iStateId == 1)
			{
				frame += (iItemId - 1);
			}
			else if(iStateId == 0)
			{
				frame += (iItemId - 1 + 5);
			}
		}

		ppItemStateTextField[iItemId].setFrameCount(frame);
		ppItemStateTextField[iItemId].setIsPlaying(false);
		ppItemStateTextField[iItemId].setIsVisible(true);

		// Frame 1 shows the cost of the next open level, the current open level plus 1.
		if(pString == 1)
		{
			int nextOpenLevel = SVar.pLimitManagementData.getOpenLevel() + 1;

			int[] dcNum = SPuyosegaUtilityPuyo15th.createTextForDcArray(
				SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(nextOpenLevel)
				);

			// Counts the digits not marked -1; placement assumes those digits fill the leading
			// entries.
			int offset = 0;

			for(int i = 0; i < DIGIT_NUMBER; i++)
			{
				if(dcNum[i] != -1)
				{
					offset++;

					ppSprite3DNum[i].setFrameCount(dcNum[i]);
					ppSprite3DNum[i].setIsVisible(true);
				}
				else
				{
					ppSprite3DNum[i].setIsVisible(false);
				}
			}
			// Index 0 ends right-most: with three digits the offsets are 46, 23 and 0.
			for(int i = 0; i < offset; i++)
			{
				ppSprite3DNum[i].setOffsetX((offset - i - 1) * 23);
			}

			// Shifts the state text past the number, for example 3 * 23 = 69.
			ppItemStateTextField[iItemId].setOffsetX(offset * 23);
		}
		else
		{
			// Resets the shift so a previously shown price does not leave the text displaced.
			ppItemStateTextField[iItemId].setOffsetX(0);
		}
	}

	/**
	 * Kind 1 maps items to frames 0-4 and any other kind to 5-9.
	 */
	private int getTextFrameCount(final int iItemId, final int iKind)
	{
		return iItemId + ((iKind == 1) ? 0 : NUMBER_OF_ITEM);
	}

	/**
	 * Two entries per item: item 2, kind 1 gives entry 5.
	 */
	private int getTextId(final int iItemId, final int iKind)
	{
		return iItemId * 2 + iKind;
	}

	public void nrSetExplanationText(final int iItemId, final int iStateId, final int iNRSelectedOpenButton)
	{
		// State 0 uses one pair of animations and every other state the other pair.
		pExplanationTextField.setAnimationId((iStateId == 0) ? 104 : 93);
		pExplanationTextFieldDc.setAnimationId((iStateId == 0) ? 127 : 117);
		// Button 1 is the next-open button and 2 the all-open button; any other value falls to the
		// no-selection layout. For 1 and 2 the helper runs twice, repeating the same digit layout,
		// so both fields get the same frame.
		if(iNRSelectedOpenButton == 1)
		{
			pExplanationTextField.setFrameCount(nrCreateExplanationTextForSelectedNextOpenButton(iItemId, iStateId));
			pExplanationTextFieldDc.setFrameCount(nrCreateExplanationTextForSelectedNextOpenButton(iItemId, iStateId));
		}
		else if(iNRSelectedOpenButton == 2)
		{
			pExplanationTextField.setFrameCount(nrCreateExplanationTextForSelectedAllOpenButton(iStateId));
			pExplanationTextFieldDc.setFrameCount(nrCreateExplanationTextForSelectedAllOpenButton(iStateId));
		}
		else
		{
			// Here the helper sets the DC field's frame itself.
			pExplanationTextField.setFrameCount(nrCreateExplanationTextForSelectedNone(iItemId, iStateId));
		}

		pExplanationTextField.setIsPlaying(false);
	}

	public String[] nrCreateExplanationTextForOpenPackByDc(final int itemId, final int stateId)
	{
		// Splits the string built below into at most six lines.
		return SPuyosegaUtility.split(
			nrCreateExplanationTextForSelectedNoneString(itemId, stateId),
			NR_CRLF,
			NR_MAX_LINE_FOR_EXPLANATION
			);
	}

	public String[] nrCreateExplanationTextForOpenPackByDcAllOpen()
	{
		int iDCValueForAllOpen = SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(0);

		String[] tmp = new String[NR_EXPLANATION_ALL_OPEN.length];

		for(int i = 0; i < tmp.length; i++)
		{
			if(i == 1)
			{
				tmp[i] = new StringBuilder().append(iDCValueForAllOpen).append(NR_EXPLANATION_ALL_OPEN[i]).toString();
			}
			else
			{
				 tmp[i] = NR_EXPLANATION_ALL_OPEN[i];
			}
		}

		return tmp;
	}

	/**
	 * The frame index doubles as the line index used to place the digits. It starts at the item id
	 * and adds itemNum (2 for state 0, 5 otherwise) when affordable, or twice that when short:
	 * state 1, item 2 gives 7 or 12.
	 */
	private int nrCreateExplanationTextForSelectedNextOpenButton(final int iItemId, final int iStateId)
	{
		int iNextOpenLevel = iItemId + 1;

		int iDCValueCurrent = SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueCurrent();
		int iDCValueForNextOpen = SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(iNextOpenLevel);

		int iNRLineCountDc = iItemId;
		int itemNum = iStateId == 0 ? 2 : 5;

		if(iDCValueCurrent < iDCValueForNextOpen)
		{
			iNRLineCountDc += itemNum * 2;
		}
		else
		{
			iNRLineCountDc += itemNum;
		}

		int[] dcNum = SPuyosegaUtilityPuyo15th.createTextForDcArray(iDCValueForNextOpen);

		int offset = 0;

		for(int i = 0; i < DIGIT_NUMBER; i++)
		{
			if(dcNum[i] != -1)
			{
				offset++;

				pExplanationTextFieldDcNum[i].setFrameCount(dcNum[i]);
				pExplanationTextFieldDcNum[i].setIsVisible(true);
			}
			else
			{
				pExplanationTextFieldDcNum[i].setIsVisible(false);
			}
		}
		TinyRectangle pTinyRectanglePosInfo = new TinyRectangle();
		// Digit position comes from the animation data of the chosen line, read through
		// ppSprite3DNum[0], so initialize must have set its animation set.
		ROSprite3D.sSetRectangleTextPosition(pTinyRectanglePosInfo, ppSprite3DNum[0].getAnimationSet().getAnimationData((iStateId == 0) ? 122 : 111), iNRLineCountDc);
		for(int i = 0; i < offset; i++)
		{
			pExplanationTextFieldDcNum[i].setDrawPosition(pTinyRectanglePosInfo.getX(), pTinyRectanglePosInfo.getY());
			pExplanationTextFieldDcNum[i].setOffsetX((offset - i - 1) * 23);
		}

		pExplanationTextFieldDc.setFrameCount(iNRLineCountDc);
		pExplanationTextFieldDc.setOffsetX(offset * 23);
		return iNRLineCountDc;
	}

	/**
	 * The frame is itemNum * 3, plus 1 when the current DC is below the all-open cost: state 1
	 * gives 15 or 16, state 0 gives 6 or 7.
	 */
	private int nrCreateExplanationTextForSelectedAllOpenButton(final int iStateId)
	{
		int iDCValueCurrent = SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueCurrent();
		int iDCValueForAllOpen = SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(0);

		int itemNum = iStateId == 0 ? 2 : 5;

		int iNRLineCountDc = itemNum * 3;
		if(iDCValueCurrent < iDCValueForAllOpen)
		{
			iNRLineCountDc += 1;
		}

		int[] dcNum = SPuyosegaUtilityPuyo15th.createTextForDcArray(iDCValueForAllOpen);

		int offset = 0;

		for(int i = 0; i < DIGIT_NUMBER; i++)
		{
			if(dcNum[i] != -1)
			{
				offset++;

				pExplanationTextFieldDcNum[i].setFrameCount(dcNum[i]);
				pExplanationTextFieldDcNum[i].setIsVisible(true);
			}
			else
			{
				pExplanationTextFieldDcNum[i].setIsVisible(false);
			}
		}

		TinyRectangle pTinyRectanglePosInfo = new TinyRectangle();
		ROSprite3D.sSetRectangleTextPosition(pTinyRectanglePosInfo, ppSprite3DNum[0].getAnimationSet().getAnimationData((iStateId == 0) ? 122 : 111), iNRLineCountDc);
		for(int i = 0; i < offset; i++)
		{
			pExplanationTextFieldDcNum[i].setDrawPosition(pTinyRectanglePosInfo.getX(), pTinyRectanglePosInfo.getY());
			pExplanationTextFieldDcNum[i].setOffsetX((offset - i - 1) * 23);
		}

		pExplanationTextFieldDc.setFrameCount(iNRLineCountDc);
		pExplanationTextFieldDc.setOffsetX(offset * 23);
		return iNRLineCountDc;
	}

	/**
	 * With nothing selected, the frame and the line index both equal the item id, and the cost is
	 * for level iItemId + 1.
	 */
	private int nrCreateExplanationTextForSelectedNone(final int iItemId, final int iStateId)
	{
		int iNextOpenLevel = iItemId + 1;

		int[] dcNum = SPuyosegaUtilityPuyo15th.createTextForDcArray(SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(iNextOpenLevel));

		int offset = 0;

		for(int i = 0; i < DIGIT_NUMBER; i++)
		{
			if(dcNum[i] != -1)
			{
				offset++;

				pExplanationTextFieldDcNum[i].setFrameCount(dcNum[i]);
				pExplanationTextFieldDcNum[i].setIsVisible(true);
			}
			else
			{
				pExplanationTextFieldDcNum[i].setIsVisible(false);
			}
		}
		TinyRectangle pTinyRectanglePosInfo = new TinyRectangle();
		ROSprite3D.sSetRectangleTextPosition(pTinyRectanglePosInfo, ppSprite3DNum[0].getAnimationSet().getAnimationData((iStateId == 0) ? 122 : 111), iItemId);

		for(int i = 0; i < offset; i++)
		{
			pExplanationTextFieldDcNum[i].setDrawPosition(pTinyRectanglePosInfo.getX(), pTinyRectanglePosInfo.getY());
			pExplanationTextFieldDcNum[i].setOffsetX((offset - i - 1) * 23);
		}

		pExplanationTextFieldDc.setFrameCount(iItemId);
		pExplanationTextFieldDc.setOffsetX(offset * 23);
		return iItemId;
	}

	private String nrCreateExplanationTextForSelectedNoneString
		(
			final int iItemId,
			final int iStateId
		)
	{
		// Splits into up to seven parts because two of them merge, leaving the six allowed by the
		// public split.
		String[] temp = SPuyosegaUtility.split(
			STextUtility.getText(ppbBinary[iStateId], getTextId(iItemId, NR_TEXT_KIND_EXPLANATION)),
			NR_CRLF,
			NR_MAX_LINE_FOR_EXPLANATION + 1
		);

		int iNextOpenLevel = iItemId + 1;
		String dcForOpen = Integer.toString(SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(iNextOpenLevel));

		StringBuffer sbResult = new StringBuffer("");

		for(int i = 0; i < temp.length; i++)
		{
			sbResult.append(temp[i]);
			if(i == NR_LINE_ID_FOR_ADD_DC)
			{
				sbResult.append(dcForOpen);
			}
			else if(i < temp.length - 1)
			{
				sbResult.append(NR_CRLF);
			}
		}

		return sbResult.toString();
	}
}
