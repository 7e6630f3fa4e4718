/*
 * Draws a group of registered ROSprite3D objects as parts of this sprite's own animation. add and
 * remove manage a TinyLinkedList, and play advances this sprite and then every registered sprite.
 * drawImplement overwrites each registered sprite's position, scale and rotation with the current
 * frame's data combined with this sprite's own values, then draws it. List traversal is always
 * bracketed by setUpToSearch and endToSearch, and clean empties the list and turns scalable draw
 * positions off.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.core.utility.SBinary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.locallibrary.util.tds.TinyLinkedList;

/**
 * 登録したスプライトを、自分のアニメーションデータの位置・拡縮・回転に合わせて描画するスプライト。
 */
public class ROSprite3DMotion
	extends ROSprite3D
{
	
	/********************************************************
	 * 固有定数定義
	 *******************************************************/
	private static final int MIN_LIST_SIZE = 1;
	
	/********************************************************
	 * ROSprite3DMotionクラス メンバ定義
	 *******************************************************/
	private final TinyLinkedList pLinkedListSprite3D;
	/**
	 * When true, this sprite's draw position is multiplied by the frame's scale too, instead of
	 * being added unscaled; see drawImplement.
	 */
	private boolean bIsScalableDrawPos;
	
	/********************************************************
	 * ROSprite3DMotion クラス メソッド定義
	 *******************************************************/
	/**
	 * コンストラクタ
	 **/
	public ROSprite3DMotion(int iListSize) {
		// A requested size below 1 is raised to 1, so the list always has room for at least one
		// sprite.
		if( iListSize < MIN_LIST_SIZE )
		{
			iListSize = MIN_LIST_SIZE;
		}
		pLinkedListSprite3D = new TinyLinkedList(iListSize);
		local_clean();
	}
	
	public final void setIsScalableDrawPos(boolean bIsScalableDrawPos) {
		this.bIsScalableDrawPos = bIsScalableDrawPos;
	}
	public final boolean getIsScalableDrawPos() {
		return this.bIsScalableDrawPos;
	}
	
	/**************************************************
	 * cleanup。
	 * クリーンアップ。
	 * 	・superクラスの要素と、自分の要素をcleanする。
	 **************************************************/
	public void clean() {
		super.clean();
		local_clean();
	}
	
	/**************************************************
	 * オブジェクト毎の個別要素のcleanup。
	 * 	・自分の要素をcleanする。
	 **************************************************/
	private void local_clean() {
		pLinkedListSprite3D.initialize();
		bIsScalableDrawPos = false;
	}
	
	public void add(Object pROSprite3D) {
		pLinkedListSprite3D.add(pROSprite3D);
	}
	public boolean remove(Object pROSprite3D) {
		return pLinkedListSprite3D.remove(pROSprite3D);
	}
	
	/**
	 * Advances this sprite first, then walks the list and plays each registered sprite in list
	 * order; searchNextItem returns null at the end of the list.
	 */
	public void play() {
		super.play();
		
		pLinkedListSprite3D.setUpToSearch();
		
		Object pItemObject;
		ROSprite3D pCurrentROSprite3D;
		for( ; ; )
		{
			pItemObject = pLinkedListSprite3D.searchNextItem();
			if( pItemObject == null ) break;
			
			pCurrentROSprite3D = (ROSprite3D)pItemObject;
			pCurrentROSprite3D.play();
		}
		
		pLinkedListSprite3D.endToSearch();
	}
	
	/**************************************************
	 * simple描。
	 * シンプル描画。
	 *	 登録されたスプライトを、フレームデータの位置・拡縮・回転を自分の値に合わせて描画する。
	 **************************************************/
	protected void drawImplement(IRenderer pRenderer, int iOffsetX, int iOffsetY)
	{
		AnimationSet pAnimationSet = this.getAnimationSet();
		
		int AnimationDataIndex = this.getAnimationId();
		byte[] pbAnimationData = pAnimationSet.getAnimationData(AnimationDataIndex);
		
		final int FrameCount = this.getFrameCount();

		//パーツ数
		int iAnimationOffset = FrameCount * 5 + 4;
		// Byte at FrameCount*5+8 of the animation data, read unsigned (0..255); when it is 0, no
		// registered sprite is drawn this frame.
		int iNumberOfParts = (int)(pbAnimationData[iAnimationOffset + 4] & 0xFF);

		//フレームデータの先頭位置
		iAnimationOffset = ROSprite3D.sGetAnimationOffsetOfFrameData(pbAnimationData, FrameCount);
		
		// The list is sorted before each draw, so registered sprites are drawn in the list's
		// sorted order rather than the order of add.
		pLinkedListSprite3D.sort();
		pLinkedListSprite3D.setUpToSearch();
		
		ROSprite3D pSprite;
		int iDrawX;
		int iDrawY;
		int iScaleX;
		int iScaleY;
		int iRotateAngleRad4096;
		for( ; ; )
		{
			pSprite = (ROSprite3D)pLinkedListSprite3D.searchNextItem();
			if( pSprite == null ) break;
			if( 0 < iNumberOfParts )
			{
				// The offset is not advanced inside the loop, so every registered sprite receives
				// the same values read here.
				int iDrawXinData = SBinary.getSINT16( pbAnimationData, iAnimationOffset+ 4 );				//描画X座標
				int iDrawYinData = SBinary.getSINT16( pbAnimationData, iAnimationOffset+ 6 );				//描画Y座標
				int iScaleXinData = SBinary.getSINT16( pbAnimationData, iAnimationOffset+ 8 );			//Xスケール
				int iScaleYinData = SBinary.getSINT16( pbAnimationData, iAnimationOffset+ 10 );			//Yスケール
				int iRotateAngle = SBinary.getSINT16( pbAnimationData, iAnimationOffset+ 12 );			//回転角度（度）

				// Values are 4096-based fixed point (>>12). Example: own scale 4096, data X 100,
				// own X 40, data scale 2048. The scalable branch gives (409600+81920)>>12 = 120;
				// the other branch gives 100 + 40 = 140.
				if( this.bIsScalableDrawPos )
				{
					iDrawX = (((this.getScaleX() * iDrawXinData) + (this.getDrawX() * iScaleXinData)) >> 12);
					iDrawY = (((this.getScaleY() * iDrawYinData) + (this.getDrawY() * iScaleYinData)) >> 12);
				}
				else
				{
					iDrawX = ((this.getScaleX() * iDrawXinData) >> 12) + this.getDrawX();
					iDrawY = ((this.getScaleY() * iDrawYinData) >> 12) + this.getDrawY();
				}

				// The combined scale is the product in 4096 units, e.g. own 8192 and data 2048
				// give (8192*2048)>>12 = 4096.
				iScaleX = (((this.getScaleX() * iScaleXinData) >> 12));
				iScaleY = (((this.getScaleY() * iScaleYinData) >> 12));
					

				// Frame rotation is stored in degrees; it is converted to the 4096-step unit,
				// added to this sprite's rotation and normalized back into range.
				iRotateAngle = SinTable.sDegree2Rad4096(iRotateAngle);
				iRotateAngleRad4096 = SinTable.sNormalizeRad4096(iRotateAngle + this.getRotateAngleRad4096());

				//スプライトの描画パラメータを設定
				pSprite.setDrawPosition(iDrawX, iDrawY);
				// The registered sprite keeps these position, scale and rotation values after
				// drawing, replacing whatever was set on it before.
				pSprite.setScaleXY(iScaleX, iScaleY);
				pSprite.setRotateAngleRad4096(iRotateAngleRad4096);

				pSprite.draw(pRenderer, iOffsetX, iOffsetY);
			}
		}
		pLinkedListSprite3D.endToSearch();
	}
	
}
