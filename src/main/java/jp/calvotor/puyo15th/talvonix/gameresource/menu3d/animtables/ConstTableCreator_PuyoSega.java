/*
 * Passes scene ids straight into the shared IConstTableCreator tables, so an id outside 0 to 11
 * throws ArrayIndexOutOfBoundsException.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public class ConstTableCreator_PuyoSega implements IConstTableCreator {
	
	public int[][] getSCENE_LOAD_IMAGE_LIST( int id ){
		return SCENE_LOAD_IMAGE_LIST[id];
	}
	
	public int[] getLAYER_SIZE_TABLE(){
		return piLAYER_SIZE_TABLE;
	}
	
	public int[] getSCENE_LOAD_LIST( int id ) {
		return SCENE_LOAD_LIST[id];
	}
}
