/*
 * Serves the shared scene tables like ConstTableCreator_PuyoSega, except that scene id 7, the
 * connect-menu slot, gets the _SUGOTOKU image and load lists, and the layer-size table is the
 * _SUGOTOKU one.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public class ConstTableCreator_Sugotoku implements IConstTableCreator{
	

	/** get CONNECTMENU_SCENE_LOAD */
	public int[][] getSCENE_LOAD_IMAGE_LIST( int id ) {
		if ( id == 7 ) {
			return CONNECT_MENU_SCENE_LOAD_IMAGE_LIST_SUGOTOKU;
		} else {
			return SCENE_LOAD_IMAGE_LIST[id];
		}
	}

	public int[] getLAYER_SIZE_TABLE(){
		return piLAYER_SIZE_TABLE_SUGOTOKU;
	}

	/** get CONNECTMENU_SCENE_LOAD */
	public int[] getSCENE_LOAD_LIST(int id) {
		if ( id == 7 ) {
			return SCENE_LOAD_LIST_CONNECTMENU_SUGOTOKU;
		} else {
			return SCENE_LOAD_LIST[id];
		}
	}

}
