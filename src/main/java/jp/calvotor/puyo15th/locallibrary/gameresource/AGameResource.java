/*
 * Base for game resource holders that owns a fixed array of graphics layers built from a size
 * table and clears, acts and renders them together in index order. It also supplies default reload
 * helpers that, for each resource pack reporting needToReload, either enter the pack in a
 * ResourceLoadManager or register it through the subclass's registerResource.
 */
package jp.calvotor.puyo15th.locallibrary.gameresource;

import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

public abstract class AGameResource implements IGameResource {
	private final int iNumberOfGraphicsLayer;
	public final GraphicsLayer[] ppGraphicsLayer;
	
	/**
	 * piLayerSizeTable must hold at least iNumberOfGraphicsLayer entries; entry i sizes layer i.
	 */
	public AGameResource(int iNumberOfGraphicsLayer, int[] piLayerSizeTable) {
		this.iNumberOfGraphicsLayer = iNumberOfGraphicsLayer;
		this.ppGraphicsLayer = new GraphicsLayer[iNumberOfGraphicsLayer];
		for (int i = 0; i < this.iNumberOfGraphicsLayer; i++) {
			this.ppGraphicsLayer[i] = new GraphicsLayer(piLayerSizeTable[i]);
		}
	}
	
	public void clearAllLayer() {
		for (int i = 0; i < this.iNumberOfGraphicsLayer; i++) {
			this.ppGraphicsLayer[i].initialize();
		}
	}
	
	public void actAllGraphicsLayer() {
		for (int i = 0; i < this.iNumberOfGraphicsLayer; i++) {
			this.ppGraphicsLayer[i].act();
		}
	}
	
	/**
	 * Layer 0 renders first, so higher-numbered layers are drawn after it.
	 */
	public void renderAllGraphicsLayer(IRenderer pRenderer) {
		for (int i = 0; i < this.iNumberOfGraphicsLayer; i++) {
			this.ppGraphicsLayer[i].render(pRenderer);
		}
	}
	
	public void setIsGraphicsLayerVisible(int iLayerId, boolean isVisible) {
		this.ppGraphicsLayer[iLayerId].setIsVisible(isVisible);
	}
	
	protected void makeEntryForReloadDerault(ResourceLoadManager resourceLoadManager, ResourcePack[] resPackArray) {
		for (int i = 0; i < resPackArray.length; i++) {
			if (resPackArray[i].needToReload()) {
				resourceLoadManager.makeEntry(resPackArray[i]);
			}
		}
	}
	
	/**
	 * The array index is passed as the pack id with load sequence 0, so index i registers pack id
	 * i.
	 */
	protected void registerResourceForReloadDefault(ResourcePack[] resPackArray){
		for (int i = 0; i < resPackArray.length; i++) {
			if(resPackArray[i].needToReload()){
				this.registerResource(i,0);
			}
		}
	}

}
