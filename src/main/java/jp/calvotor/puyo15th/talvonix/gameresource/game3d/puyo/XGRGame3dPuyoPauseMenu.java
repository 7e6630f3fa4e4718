/*
 * Builds and drives the sprites of a pause or continue menu: the constructor allocates one
 * pause-effect sprite and five menu-item sprites, initialize puts the needed ones on graphics
 * layer 23, and moveCursor later swaps item animations to show the cursor. Animation IDs come from
 * tables indexed by menu type, mode, item index and selected flag. A member or trial table set is
 * chosen through getAnimationIdMenuItem. initialize must run before moveCursor, because moveCursor
 * only changes sprites that initialize set up.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.talvonix.def.game.SDefMode;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Pause menu
 */
public class XGRGame3dPuyoPauseMenu {
	/** Pause menu type */
	public static final int MENU_TYPE_PAUSE = 0x00;
	/**
	 * Both menu types are used as the first index of piMENU_POS, piMENU_ITEM and
	 * SDefMode.piMENU_ITEM_NUM, so they must stay 0 and 1.
	 */
	public static final int MENU_TYPE_CONTINUE = 0x01;
	/**
	 * The sprite ID
	 */
	private static final int SPRITE_ID_PAUSE = 0;
	private static final int SPRITE_ID_MENU00 = 1;
	private static final int SPRITE_ID_MENU04 = 5;
	/**
	 * 5 - 0 + 1 = 6 sprites: slot 0 for the pause effect and slots 1 to 5 for up to five menu
	 * items.
	 */
	private static final int SPRITE_NUM = SPRITE_ID_MENU04 - SPRITE_ID_PAUSE + 1;

	/**
	 * Index of animation
	 */
	private static final int[] piPAUSE_MENU_POS    = { 21, 22, 22, 22, 22, 26 };
	/**
	 * Indexed [menu type][mode]; each value is the animation whose data gives the on-screen
	 * position of each item slot.
	 */
	private static final int[] piCONTINUE_MENU_POS = { 21, 24, 24, 24, 24, 23 };
	private static final int[][] piMENU_POS = { piPAUSE_MENU_POS, piCONTINUE_MENU_POS };

	/**
	 * Animation ID of pause menu items (not selected, selected)
	 */
	private static final int[][] piPAUSE_MENU_ITEM_KATINUKI       = { { 28, 34 }, { 31, 37 } };
	/**
	 * Same as the katinuki table except for the second item, which uses 33/39 instead of 31/37.
	 */
	private static final int[][] piPAUSE_MENU_ITEM_KATINUKI_TRIAL = { { 28, 34 }, { 33, 39 } };
	private static final int[][] piPAUSE_MENU_ITEM_TOKOTAI        = { { 28, 34 }, { 29, 35 }, { 30, 36 }, { 31, 37 } };
	private static final int[][] piPAUSE_MENU_ITEM_FREE_PAUSE     = { { 28, 34 }, { 29, 35 }, { 30, 36 }, { 32, 38 }, { 31, 37 } };
	/**
	 * Animation ID of menu items in the tokopuyo mode (not selected, selected)
	 */
	private static final int[][] piCONTINUE_MENU_ITEM_TOKOPUYO = { { 28, 34 }, { 30, 36 }, { 31, 37 } };
	private static final int[][] piPAUSE_MENU_ITEM_TOKOPUYO    = { { 28, 34 }, { 30, 36 }, { 32, 38 }, { 31, 37 } };

	// Indexed by mode
	private static final int[][][] piPAUSE_MENU_ITEM = {
		piPAUSE_MENU_ITEM_KATINUKI,
		piPAUSE_MENU_ITEM_TOKOTAI,
		piPAUSE_MENU_ITEM_TOKOPUYO,
		piPAUSE_MENU_ITEM_TOKOPUYO,
		piPAUSE_MENU_ITEM_TOKOPUYO,
		piPAUSE_MENU_ITEM_FREE_PAUSE,
	};
	private static final int[][][] piPAUSE_MENU_ITEM_TRIAL = {
		piPAUSE_MENU_ITEM_KATINUKI_TRIAL,
		piPAUSE_MENU_ITEM_TOKOTAI,
		piPAUSE_MENU_ITEM_TOKOPUYO,
		piPAUSE_MENU_ITEM_TOKOPUYO,
		piPAUSE_MENU_ITEM_TOKOPUYO,
		piPAUSE_MENU_ITEM_FREE_PAUSE,
	};
	private static final int[][][] piCONTINUE_MENU_ITEM = {
		piPAUSE_MENU_ITEM_KATINUKI,
		piCONTINUE_MENU_ITEM_TOKOPUYO,
		piCONTINUE_MENU_ITEM_TOKOPUYO,
		piCONTINUE_MENU_ITEM_TOKOPUYO,
		piCONTINUE_MENU_ITEM_TOKOPUYO,
		piPAUSE_MENU_ITEM_TOKOTAI,
	};

	/**
	 * Indexed [menu type][mode][item index][0 = not selected, 1 = selected]; each mode row needs
	 * at least as many items as SDefMode.piMENU_ITEM_NUM gives for it.
	 */
	private static final int[][][][] piMENU_ITEM = { piPAUSE_MENU_ITEM, piCONTINUE_MENU_ITEM };
	private static final int[][][][] piMENU_ITEM_TRIAL = { piPAUSE_MENU_ITEM_TRIAL, piCONTINUE_MENU_ITEM };

	private static final int PRIORITY_PAUSE_EFFECT = 8;
	/**
	 * Menu items have a higher priority than the pause effect (16 against 8).
	 */
	private static final int PRIORITY_MENU_ITEM    = 16;

	/**
	 * Sprites for pause menu
	 */
	private ROSprite3D[] pSprite3D;

	/**
	 * Every sprite shares the parent's animation set, so the IDs in the tables refer to that set.
	 */
	public XGRGame3dPuyoPauseMenu(GRGame3dPuyo pParent) {
		this.pSprite3D = new ROSprite3D[SPRITE_NUM];
		for (int i = 0; i < SPRITE_NUM; i++) {
			pSprite3D[i] = new ROSprite3D();
			pSprite3D[i].setAnimationSet(pParent.pAnimationSet);
		}
		// Hide the common effect layer drawn over the field.
		pParent.setIsVisibleLayerOfCommonEffectOver(false);
	}

	/**
	 * Initialize pause menu.
	 */
	public void initialize(GRGame3dPuyo pParent, int iMenuType, int iMode){
		// prepare to write to graphics layer
		GraphicsLayer pLayer = pParent.ppGraphicsLayer[23];
		pLayer.initialize();

		ROSprite3D pSprite;
		// The pause effect sprite (animation 54) is only shown for the pause menu; the continue
		// menu shows items only.
		if (iMenuType == MENU_TYPE_PAUSE) {
			pSprite = pSprite3D[SPRITE_ID_PAUSE - SPRITE_ID_PAUSE];
			pSprite.clean();
			pSprite.setAnimationId(54);
			pSprite.setPriority(PRIORITY_PAUSE_EFFECT);
			pSprite.setIsPlaying(true);
			pSprite.setIsVisible(true);
			pLayer.add(pSprite);
		}

		// set up menu animation
		for (int i = 0; i < SDefMode.piMENU_ITEM_NUM[iMenuType][iMode]; i++) {
			// Item i uses sprite slot 1 + i, so the item count must not exceed five.
			pSprite = pSprite3D[SPRITE_ID_MENU00 - SPRITE_ID_PAUSE + i];
			pSprite.clean();
			pSprite.setPriority(PRIORITY_MENU_ITEM);
			pSprite.setIsPlaying(true);
			pSprite.setIsVisible(true);
			// Item 0 starts out selected, so the cursor begins on the first entry.
			pSprite.setAnimationId(getAnimationIdMenuItem(iMenuType, iMode,i, i == 0));

			byte[] pbAnimationData = pSprite.getAnimationSet().getAnimationData(piMENU_POS[iMenuType][iMode]);
			// The item index picks which position in the position animation this sprite takes.
			ROSprite3D.sSetSpritePosition2(pSprite, pbAnimationData, i);

			// put it on layer
			pLayer.add(pSprite);
		}
	}

	/**
	 * Move the pause menu cursor.
	 */
	public void moveCursor(int iMenuType, int iSelectedPos, int iMode) {
		// For the continue menu in mode 0 the cursor is not redrawn; every other combination
		// updates the items.
		if ((iMode != 0) || (iMenuType != MENU_TYPE_CONTINUE)) {
			ROSprite3D	pSprite;
			for (int i = 0; i < SDefMode.piMENU_ITEM_NUM[iMenuType][iMode]; i++) {
				pSprite = pSprite3D[SPRITE_ID_MENU00 - SPRITE_ID_PAUSE + i];

				int iCurrentAnimationId = pSprite.getAnimationId();
				int iNextAnimationId = getAnimationIdMenuItem(iMenuType, iMode, i, (iSelectedPos == i));

				// Only items whose selected state changes get a new animation ID; the others keep
				// their current animation.
				if (iCurrentAnimationId != iNextAnimationId) {
					// update animation
					pSprite.setAnimationId(iNextAnimationId);
				}
			}
		}
	}

	/**
	 * Get animation ID of menu item.
	 */
	private int getAnimationIdMenuItem(int menuType, int mode, int index, boolean isSelected) {
		final int iSelectedOffset = 0x01;
		// Members use piMENU_ITEM and others piMENU_ITEM_TRIAL. For example, pause menu, mode 0,
		// item 1, selected gives 37 for a member and 39 for a trial user.
		return SVar.pRegData.isMember() ?
					piMENU_ITEM[menuType][mode][index][isSelected ? iSelectedOffset : 0x00] :
					piMENU_ITEM_TRIAL[menuType][mode][index][isSelected ? iSelectedOffset : 0x00];
	}

}
