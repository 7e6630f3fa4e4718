/*
 * Contract for a main-menu component whose update and intro/outro completion check both take a
 * main-menu mode, and whose cursor animation can be restarted with a reset flag.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;

public interface IGRMenu3dMainMenuForRuleCharSingleOpen {

	void initialize(GRMenu3d parent, int StartOnePlay);
	void initializeOutro(GRMenu3d parent, int selectType);
	void startCursorAnimationOnePlay(boolean isReset);
	void update(GRMenu3d parent, int mainMenuMode);
	boolean checkIsFinishedIntroOutro(
			GRMenu3d parent,
			int mainMenuMode,
			boolean isReadySelected,
			int menuMode
	);

}
