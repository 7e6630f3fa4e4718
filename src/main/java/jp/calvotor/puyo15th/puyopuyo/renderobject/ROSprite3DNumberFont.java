/*
 * Draws an integer with a digit animation, one digit per draw call from the least significant
 * digit leftward. The digit's value is used as the animation frame (0 to 9), and frame 10 is the
 * group delimiter. The font size comes from a frame rectangle read by initializeFontSize, either
 * from a separate position animation or from frame 0 of the digit animation, so initializeAll sets
 * the IDs before calling it. The start position is the draw position plus the offsets from
 * ROSprite3DOffset, then shifted by the anchor bits and the character offset. At most iDigitSize
 * digits are shown and higher digits are dropped.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;

/**
 * ROSprite 3Dフォントクラス。
 */
public class ROSprite3DNumberFont
	extends ROSprite3DOffset
{
	/**
	 * Scratch rectangle shared by initializeFontSize and drawImplement; each setRectanglePosition
	 * call overwrites it.
	 */
	private TinyRectangle pTinyRectanglePosInfo;
	
	private int iValue;					//表示する数値
	private int iFontWidth;				//フォント1文字の幅
	private int iFontHeight;			//フォント1文字の高さ
	private int iDigitSize;				//表示する桁数を設定（iValueでiDigitSizeよりも大きい値が設定されても iDigitSizeの桁数分が表示される（上位桁は切り捨てられる）
	private boolean isNeedZeroPadding;	//0詰めが必要かどうかを設定
	private int iPosAnimationId;		//位置情報が格納されているアニメーションのID（指定がない場合は負の値）
	private int iPosFrameCount;		//位置情報が格納されているフレーム番号
	private int iOffsetCharacter;		//数字を表示する位置を文字単位でずらす量
	private int iAnchor;				//アンカー位置
	private int iDelimiterDigitSize;	//区切りの頻度(0の場合は区切りを追加しない	例3が指定された場合3桁単位で区切りが入る	1234567→1,234,567)
	
	/**
	 * コンストラクタ
	 **/
	public ROSprite3DNumberFont() {
		super();
		// Assigned after super() returns. The clean calls made from the superclass constructor run
		// before this field is set, and local_clean does not touch it.
		pTinyRectanglePosInfo = new TinyRectangle();
		clean();
	}
	
	public void clean() {
		super.clean();
		local_clean();
	}
	
	/**************************************************
	 * オブジェク毎の個別要素のcleanup。
	 * オブジェク毎の個別要素のクリーンアップ処理。
	 * 	・自分の要素をcleanする。
	 **************************************************/
	private void local_clean() {
		// iAnchor, iFontWidth and iFontHeight are not reset here and keep their previous values.
		this.iValue = 0;
		this.iDigitSize = 1;
		this.isNeedZeroPadding = false;
		// A negative ID marks "no position animation", which selects the fallback branches in
		// initializeFontSize and drawImplement.
		this.iPosAnimationId = -1;
		this.iPosFrameCount = 0;
		this.iOffsetCharacter = 0;
		this.iDelimiterDigitSize = 0;
	}
	
	/**
	 * 表示する数値設定とセット
	 **/
	public void setIValue(int iValue) {
		this.iValue = iValue;
	}
	/**
	 * 表示している数値の取得
	 **/
	public int getIValue() {
		return this.iValue;
	}
	
	/**
	 * サイズをセット・単独で呼ばず何かしらの初期化とセットで呼ぶべき
	 **/
	public void initializeFontSize()
	{
		// Needs the animation set and the animation ID (or the position ID and frame) set
		// beforehand; without position data, width and height come from frame 0 of the digit
		// animation.
		AnimationSet pAnimationSet = this.getAnimationSet();
		byte[] pbAnimationData;

		if(this.iPosAnimationId >= 0){//位置情報データがセットされている場合
			pbAnimationData = pAnimationSet.getAnimationData(this.iPosAnimationId);
			ROSprite3D.setRectanglePosition(this.pTinyRectanglePosInfo, pbAnimationData, this.iPosFrameCount);
		}else{
			//位置情報データがセットされていない場合
			pbAnimationData = pAnimationSet.getAnimationData(this.getAnimationId());
			ROSprite3D.setRectanglePosition(this.pTinyRectanglePosInfo, pbAnimationData, 0);
		}

		this.iFontWidth = this.pTinyRectanglePosInfo.getWidth();
		this.iFontHeight = this.pTinyRectanglePosInfo.getHeight();
	}
	
	/**
	 * Private, so the position ID only changes through initializeAll or is cleared by clean.
	 */
	private void setIPosAnimationId( int iPosAnimationId ){
		this.iPosAnimationId = iPosAnimationId;
	}
	public void setIPosFrameCount( int iPosFrameCount ){
		this.iPosFrameCount = iPosFrameCount;
	}
	public void setIDigitSize( int iDigitSize ){
		this.iDigitSize = iDigitSize;
	}
	public void setIsNeedZeroPadding( boolean isNeedZeroPadding ){
		this.isNeedZeroPadding = isNeedZeroPadding;
	}
	public void setIAnchor( int iAnchor ){
		this.iAnchor = iAnchor;
	}
	
	/**
	 * 全部のデータをセットするためのセット用関数
	 **/
	public void initializeAll(
		int iAnimationId, int iPosAnimationId, int iPosFrameCount,
		int iDigitSize, boolean bNeedZeroPadding, int iAnchor )
	{
		// Order matters: the animation ID, position ID and position frame must all be set before
		// initializeFontSize reads them.
		super.setAnimationId( iAnimationId );

		this.setIPosAnimationId( iPosAnimationId );
		this.setIPosFrameCount( iPosFrameCount );
		this.initializeFontSize();
		this.setIDigitSize( iDigitSize );
		this.setIsNeedZeroPadding( bNeedZeroPadding );
		this.setIAnchor( iAnchor );
	}
	
	//simple描画
	/**
	 * 数値を1桁ずつ描画する。
	 **/
	protected void drawImplement(IRenderer pRenderer, int iOffsetX, int iOffsetY)
	{
		//描画位置オフセットに自分の描画したい位置を入れる
		int iPosX	= iOffsetX;
		int iPosY	= iOffsetY;
		
		// Adds the same fixed 320 and 240 shift as ROSprite3DOffset.drawImplement, followed by
		// this sprite's own offset.
		iPosX	+= this.getDrawX() + 320;
		iPosY	+= this.getDrawY() + 240;

		iPosX	+= this.getOffsetX();
		iPosY	+= this.getOffsetY();
		
		int iNumberFontInterval = 11;//区切り文字の幅（初期値）

		int iFontWidth = this.getFontWidth();
		//位置情報IDがセットされている場合
		if(this.iPosAnimationId >= 0){
			AnimationSet pAnimationSet = this.getAnimationSet();
			byte[] pbAnimationData;

			// With position data, the start point is the centre of the frame rectangle and the
			// font width is taken from its width instead of getFontWidth; the delimiter spacing
			// stays at the default 11.
			pbAnimationData = pAnimationSet.getAnimationData(this.iPosAnimationId);
			ROSprite3D.setRectanglePosition(this.pTinyRectanglePosInfo, pbAnimationData, this.iPosFrameCount);
			//x,y位置のセット
			iPosX += (int) this.pTinyRectanglePosInfo.x
						+(int) (this.pTinyRectanglePosInfo.width>>1);
			iPosY += (int) this.pTinyRectanglePosInfo.y
						+(int) (this.pTinyRectanglePosInfo.height>>1);
			iFontWidth = this.pTinyRectanglePosInfo.width;
			//アンカー判定
			if(( iAnchor & 4 ) != 0){//右揃えの場合
				// Right alignment moves the start to the rightmost digit's place, e.g. 5 digits of
				// width 20 add 80.
				iPosX += (this.iDigitSize-1)*iFontWidth;
			}
		//位置情報IDがセットされていない場合
		}else{

			//区切り文字のサイズを設定する
			if( 0 < this.iDelimiterDigitSize && this.iPosAnimationId < 0){
				AnimationSet pAnimationSet = this.getAnimationSet();
				byte[] pbAnimationData;

				pbAnimationData = pAnimationSet.getAnimationData(this.getAnimationId());
				ROSprite3D.setRectanglePosition(this.pTinyRectanglePosInfo, pbAnimationData, 10); //10は区切り文字のフレーム数
				// Frame 10 of the digit animation is the delimiter; the width of its rectangle
				// becomes the spacing used for each delimiter.
				iNumberFontInterval = this.pTinyRectanglePosInfo.getWidth();

			}
		
			//y座標の始点をアンカーに合わせて調整
			if(( iAnchor & 0x20 ) != 0){
				// Bit 0x20 moves the start up by half the font height and bit 0x10 moves it down
				// by half; 0x20 wins if both are set.
				iPosY -= iFontHeight>>1;
			}else{
				if(( iAnchor & 0x10 ) != 0){
					iPosY += iFontHeight>>1;
				}
			}
			//x座標の始点を中央寄せ、右寄せに合わせて調整を計算する
			//左寄せの場合は調整なし
			if( ( iAnchor & 8 ) == 0 ){
				// Bit 8 skips horizontal adjustment. Otherwise bit 4 (right) is checked before bit
				// 1 (centre), and with neither set the start stays where it is, giving left
				// alignment.
				if(( iAnchor & 4 ) != 0){//右詰めの場合
					if( this.iDelimiterDigitSize <= 0 ){
						iPosX += this.iDigitSize*iFontWidth-iFontWidth;
					}else{// 区切り文字が必要
						// (d + k - 1) / k - 1 is the delimiter count, ceil(d/k) - 1. Example: 7
						// digits, k = 3, width 20, spacing 11 give 9/3 - 1 = 2 delimiters, so x
						// moves 140 + 22 - 20 = 142, the place of the ones digit.
						iPosX += this.iDigitSize*iFontWidth //数字の幅
								+ (( this.iDigitSize + this.iDelimiterDigitSize - 1)/this.iDelimiterDigitSize - 1)// 区切り文字の数
									* iNumberFontInterval //区切り文字の幅
								-iFontWidth;
					}
				}else{
					if( (iAnchor & 1 ) != 0){//中央よせの場合
						if( this.iDelimiterDigitSize <= 0 ){
							iPosX += (this.iDigitSize*iFontWidth>>1)-iFontWidth;
						}else{// 区切り文字が必要
							// Centring uses half the total width minus one digit; with the same
							// numbers, (162 >> 1) - 20 = 61.
							iPosX += (this.iDigitSize*iFontWidth //数字の幅
								+ (( this.iDigitSize + this.iDelimiterDigitSize - 1)/this.iDelimiterDigitSize - 1)// 区切り文字の数
									* iNumberFontInterval //区切り文字の幅
								>>1)-iFontWidth;
						}
					}
				}
			}
		}

		//表示位置を文字単位でずらす
		iPosX += this.iOffsetCharacter * iFontWidth;

		int iHorizontalDisplayPosition;
		// Each character of offset moves all digits by one font width; the digits are then drawn
		// from this x leftward.
		int iValueTemp = this.iValue;
		int iDelimiterCount = 0;
		
		if(this.iDelimiterDigitSize <= 0 ){//区切り文字が指定されていない場合
			// The loop stops after iDigitSize digits, or once the remaining value is no longer
			// positive unless zero padding is on. The i == 0 case still draws one 0 for a value of
			// zero. Example: 42 with 5 digits and padding draws 2, 4, 0, 0, 0 from right to left.
			for( int i = 0; (i < this.iDigitSize)// 表示する箇所が残っているかどうか
				&& (iValueTemp > 0 || this.isNeedZeroPadding || i==0 ); //iValueに残りがあるか または 0詰めの場合かi=0の場合（0の場合はiValueTemp=0で一番最下位の桁表示をするため）
				iValueTemp /= 10,//数を10で割り次の位に
				i++) { //現在表示している位を表す
				int iDlgt = iValueTemp%10 ;//1桁分の数値を取得

				//描画
				this.draw_local(pRenderer, //アクティブスクリーン
					iPosX-i*iFontWidth - iDelimiterCount * iFontWidth,	//X座標
					iPosY,		//Y座標
					this.getScaleX(), this.getScaleY(),		//拡大縮小パラメータ
					this.getAnimationId(),			//アニメーションデータID
					0,								//LoopCount
					iDlgt							//FrameCount
					);
			}
		}else{//区切り文字が必要
			// Example: 1234 with group size 3 and digit width w. The digits 4, 3 and 2 go at x,
			// x-w and x-2w. At i = 3 the count becomes 1, the delimiter goes one spacing left of
			// the digit 2, and the digit 1 goes at x-3w minus one spacing.
			for(int i = 0; (i < this.iDigitSize)// 表示する箇所が残っているかどうか
				&& (iValueTemp > 0 || this.isNeedZeroPadding || i==0 ); //iValueに残りがあるか または 0詰めの場合かi=0の場合（0の場合はiValueTemp=0で一番最下位の桁表示をするため）
				iValueTemp /= 10,//数を10で割り次の位に
				i++) { //現在表示している位を表す
				//区切り文字の表示
				//区切り文字を表示すべき個所かどうか
				if( 0 < this.iDelimiterDigitSize
					&& 0 < i //一番最下位か否か
					&& (i % this.iDelimiterDigitSize) == 0 ) { //最下位ではなく、なおかつ区切り箇所ならば
					iDelimiterCount ++;

					draw_local( pRenderer, //アクティブスクリーン
						 iPosX - (i-1)*iFontWidth  - (iDelimiterCount * iNumberFontInterval),//X座標
										//1つ下位の桁の位置から、区切りの分だけ移動させる
						iPosY,		//Y座標
						this.getScaleX(), this.getScaleY(),		//拡大縮小パラメータ
						this.getAnimationId(),			//アニメーションデータID
						0,								//LoopCount
						0xA								//FrameCount
					);
				}

				//区切り文字の数を合わせて座標のずらし
				
				iHorizontalDisplayPosition = //X座標
					iPosX
					- i * iFontWidth
					- iDelimiterCount * iNumberFontInterval;
					
				int iDlgt = iValueTemp%10 ;//1桁分の数値を取得
				
				//描画

				this.draw_local(pRenderer, //アクティブスクリーン
					iHorizontalDisplayPosition,		//X座標
					iPosY,		//Y座標
					this.getScaleX(), this.getScaleY(),		//拡大縮小パラメータ
					this.getAnimationId(),			//アニメーションデータID
					0,								//LoopCount
					iDlgt							//FrameCount
					);
			}
		}
	}
	
	/**************************************************
	 * 再生処理。何もしない。
	 **/
	protected void playImplement()
	{
	}
	
	/**
	 * Width from the last initializeFontSize call; drawImplement uses the position rectangle's
	 * width instead when a position animation is set.
	 */
	public int getFontWidth() {
		return this.iFontWidth;
	}
	public void setOffsetCharacter( int iOffsetCharacter )
	{
		this.iOffsetCharacter = iOffsetCharacter;
	}
	public void setDelimiterDigitSize( int iDelimiterDigitSize )
	{
		// A value of 0 or less disables delimiters; a value k puts one delimiter between every k
		// digits.
		this.iDelimiterDigitSize = iDelimiterDigitSize;
	}
}
