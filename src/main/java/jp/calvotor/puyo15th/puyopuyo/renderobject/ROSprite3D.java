/*
 * Reads a packed binary animation format and draws one frame of it as a list of parts. The data
 * starts with a 4-byte header of two 16-bit fields, the second being the frame count. Then come
 * 5-byte frame headers, each a 32-bit offset to that frame's part stream followed by a one-byte
 * part count. draw_local walks a frame's parts in order: it draws normal parts from a separate
 * 10-byte parts table, fills box parts, recurses into nested animations, and steps over area,
 * motion and text parts by their fixed sizes. The static helpers read the first part of a frame to
 * fill rectangles or to place, scale and rotate other render objects.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.core.utility.SBinary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.AROSprite;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;

//-----------------------------------------------------------------------------------------------------------
//	スプライトオブジェクトクラス
//-----------------------------------------------------------------------------------------------------------
public class ROSprite3D extends AROSprite {
	/**
	 * Bytes per record in a parts table: image id, x, y, width and height, each 16 bits.
	 */
	private		static final    int	PARTS_DATA_SIZE = 10;
	protected	static final    int SIZE_OF_ANIMATION_INFO_HEADER = 4;
	/**
	 * Each frame header is a 4-byte part-stream offset plus a 1-byte part count, so frame n's
	 * header starts at 4 + 5n.
	 */
	protected   static final    int SIZE_OF_ANIMATION_FRAME_HEADER = 5;
	/**
	 * Nested part layout: file id, animation id, x, y and two 16-bit scale ratios, 2 bytes each.
	 */
	protected	static final int SIZE_OF_IREKO_PARTS_IN_ANIM = 12;
    //エリア（8) 中心(2+2)+変形(2+2)
	protected	static final int SIZE_OF_AREA_PARTS_IN_ANIM = 12;
    //モーション（10) 中心(2+2)+変形(2+2)+角度(2)
	protected	static final int SIZE_OF_MOTION_PARTS_IN_ANIM = 14;
    //通常（10) 中心(2+2)+変形(2+2)+角度(2)+モーション(2)
	protected	static final int SIZE_OF_NORMAL_PARTS_IN_ANIM = 16;
	//四角＋色(3)
	protected	static final int SIZE_OF_PRIMITIVE_PARTS_IN_ANIM = SIZE_OF_MOTION_PARTS_IN_ANIM + 3;
	/**
	 * A text part takes 8 bytes in the parts stream: the two ids and the position.
	 */
	protected	static final int SIZE_OF_TEXT_PARTS_IN_ANIM = 8;

    //テーブルオフセット（アニメーションヘッダ）
	private		static final int OFFSET_LOOP_NUM            = 0;
	private		static final int OFFSET_FRAME_NUM           = 2;
    //パーツデータ内オフセット
	private		static	final int OFFSET_IMG_ID_IN_PARTS        = 0;
    private		static	final int OFFSET_X_IN_PARTS             = 2;
	private		static	final int OFFSET_Y_IN_PARTS             = 4;
    private		static	final int OFFSET_W_IN_PARTS             = 6;
    private		static	final int OFFSET_H_IN_PARTS             = 8;
	/**
	 * OFFSET_X_OF_PARTS_IN_ANIM (4) also equals the position of the part count byte within a frame
	 * header, and the code uses it for both.
	 */
	protected	static final int OFFSET_X_OF_PARTS_IN_ANIM      = 4;
    protected	static final int OFFSET_Y_OF_PARTS_IN_ANIM      = 6;
	//イレコパーツと四角
	protected	static final int OFFSET_W_OF_PARTS_IN_ANIM      = 8;
	//イレコパーツと四角
	protected	static final int OFFSET_H_OF_PARTS_IN_ANIM      = 10;

	/**
	 * Offsets 8 and 10 are the same bytes as OFFSET_W/H_OF_PARTS_IN_ANIM. Callers read them as a
	 * size or as a scale depending on the method.
	 */
	protected	static final int OFFSET_SCALEX_OF_PARTS_IN_ANIM = 8;
	protected	static final int OFFSET_SCALEY_OF_PARTS_IN_ANIM = 10;
	protected	static final int OFFSET_ROTATE_OF_PARTS_IN_ANIM = 12;

	/**
	 * In a normal part, the low two bits of this byte are the flip and the upper six are the ink,
	 * split by BITMASK_FLIP and BITMASK_INK; the next byte is the alpha.
	 */
	protected	static final int OFFSET_FLG_OF_PARTS_IN_ANIM    = 14;
	protected	static final int OFFSET_ALPHA_OF_PARTS_IN_ANIM    = 15;
    //四角のみ
	protected	static	final int OFFSET_COLOR_OF_PRIMITIVE_PARTS_IN_ANIM = 12;
	protected	static final int OFFSET_BLEND_OF_PRIMITIVE_PARTS_IN_ANIM = OFFSET_FLG_OF_PARTS_IN_ANIM + 1;
	protected	static final int OFFSET_ALPHA_OF_PRIMITIVE_PARTS_IN_ANIM = OFFSET_FLG_OF_PARTS_IN_ANIM + 2;

    /**
     * アニメーションデータ中、パーツファイルＩＤの位置
     */
	protected	static	final int OFFSET_PARTSFILEID_OF_PARTS_IN_ANIM = 0;

    /**
     * アニメーションデータ中、ノーマルパーツで使用する
     */
	protected	static	final int OFFSET_PARTSID_OF_PARTS_IN_ANIM  = OFFSET_PARTSFILEID_OF_PARTS_IN_ANIM + 2;

	private		static	final int SIZE_OF_LOOP_NUM              = 2;
	private		static	final int SIZE_OF_FRAME_NUM             = 2;
    private		static	final int SIZE_OF_PARTS_NUM             = 1;
	protected	static	final int SIZE_OF_FRAME_ADDRESS         = 4;

	/**
	 * Ranges for the 16-bit part id when the file id is negative: 0 and up is a nested animation,
	 * -63..-1 a box, -127..-64 an area, -255..-128 a motion part and -511..-256 a text part.
	 */
	private		static	final int	SPECIAL_PARTSID_BORDER_IREKO = 0;
	private		static	final int	SPECIAL_PARTSID_BORDER_BOX = -64;
	private		static	final int	SPECIAL_PARTSID_BORDER_ARIA = -128;
	private		static	final int SPECIAL_PARTSID_BORDER_POSITION = -256;

	private		static	final int	BITMASK_FLIP = 3;
	private		static	final int	BITMASK_INK = 0xFC;

//-----------------------------------------------------------------------------------------------------------
//	定義ＢＯＸオフセット取得
//-----------------------------------------------------------------------------------------------------------
	public		int	getReturnFrameId(byte[] pbAnimationData)
	{
		// Reads the header's first 16-bit field, the slot that OFFSET_LOOP_NUM names.
		return	(SBinary.getUINT16(pbAnimationData, 0));
	}

//-----------------------------------------------------------------------------------------------------------
//	フレーム数取得
//-----------------------------------------------------------------------------------------------------------
	public	int	getMaxFrameCount(byte[] pbAnimationData)
	{
		return	SBinary.getUINT16(pbAnimationData, OFFSET_FRAME_NUM);
	}

//-----------------------------------------------------------------------------------------------------------
//	パーツ参照情報取得
//-----------------------------------------------------------------------------------------------------------
	public	static	int	sGetAnimationOffsetOfFrameData(byte[] pbAnimationData, int iFrameCount)
	{
		// Example: frame 3's header starts at 4 + 3 * 5 = 19, and its part-stream offset is read
		// from bytes 19..22.
		int offset = SIZE_OF_ANIMATION_INFO_HEADER + (iFrameCount * SIZE_OF_ANIMATION_FRAME_HEADER);
		return SBinary.getSINT32(pbAnimationData, offset);
	}

//-----------------------------------------------------------------------------------------------------------
//	角度取得
//-----------------------------------------------------------------------------------------------------------
	public	static	int	sGetRotateAngle(byte[] pbAnimationData, int iFrameCount)
	{
		int	iAnimationOffset = sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);
		// Reads only the frame's first part, giving its angle in degrees as stored.
		return 	SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_ROTATE_OF_PARTS_IN_ANIM);
	}

//-----------------------------------------------------------------------------------------------------------
//	横幅取得
//-----------------------------------------------------------------------------------------------------------
	public	static	int	sGetScaleXByMotion(byte[] pbAnimationData, int iFrameCount)
	{
		int	iAnimationOffset = sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);
		// Reads the first part's field at 8 as an unsigned 16-bit value.
		return 	SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_SCALEX_OF_PARTS_IN_ANIM);
	}

//-----------------------------------------------------------------------------------------------------------
//	描画矩形公得
//-----------------------------------------------------------------------------------------------------------
	public	static	void	setRectanglePosition(TinyRectangle pTinyRectangle, byte[] pbAnimationData, int iFrameCount)
	{
		int	iAnimationOffset	= sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);

		// Takes the first part's x, y, width and height as signed 16-bit values, so stored sizes
		// above 32767 come back negative.
		int	iX			= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
		int	iY			= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);
		int	iWidth	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_W_OF_PARTS_IN_ANIM);
		int	iHeight		= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_H_OF_PARTS_IN_ANIM);

		pTinyRectangle.setBounds(iX, iY, iWidth, iHeight);
	}
	
	//描画矩形の座標をスクリーン座標に変換
	public static void sSetRectanglePositionScreenCoordinate(TinyRectangle dst, byte[] animationData, int frameCount) {
		int animationOffset = sGetAnimationOffsetOfFrameData(animationData, frameCount);
		
		//X座標
		int screenX = SBinary.getSINT16(animationData, animationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
		int screenY = SBinary.getSINT16(animationData, animationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);
		
		//画面の原点を作成
		int basePointX = 320;
		int basePointY = 240;
		
		screenX += basePointX;
		screenY += basePointY;
		
		//スクリーン位置セット
		int width = SBinary.getSINT16(animationData, animationOffset + OFFSET_W_OF_PARTS_IN_ANIM);
		int height		= SBinary.getSINT16(animationData, animationOffset + OFFSET_H_OF_PARTS_IN_ANIM);
		dst.setBounds(screenX, screenY, width, height);
	}
//-----------------------------------------------------------------------------------------------------------
//	描画矩形公得（フレームチェックあり）
//-----------------------------------------------------------------------------------------------------------
	public	static	void	sSetRectanglePositionFrameCheck(TinyRectangle pTinyRectangle, byte[] pbAnimationData, int iFrameCount)
	{
        //フレームヘッダからパーツ数を取得
		int	iAnimationOffset	    = SIZE_OF_ANIMATION_INFO_HEADER + (iFrameCount * SIZE_OF_ANIMATION_FRAME_HEADER);
		// The byte after the 4-byte offset in the frame header is the part count. It is only
		// compared with zero, so reading it as a signed byte does not matter.
		int	iPartsNum	            = pbAnimationData[iAnimationOffset+OFFSET_X_OF_PARTS_IN_ANIM];

        //パーツがなければ描画矩形を無効化
		if(iPartsNum == 0) {
        	// Width and height of -1 mark the rectangle as empty; x and y keep whatever the
        	// rectangle held before.
        	pTinyRectangle.setWidth(-1);
        	pTinyRectangle.setHeight(-1);
		}else {
            //パーツがあるのでアニメィションから描画矩形を取得
            iAnimationOffset	= sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);

            int	iX			= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
            int	iY			= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);
            int	iWidth	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_W_OF_PARTS_IN_ANIM);
            int	iHeight	    = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_H_OF_PARTS_IN_ANIM);

            pTinyRectangle.setBounds(iX,iY,iWidth,iHeight);
		}

	}

	public	static	void	sSetRectangleTextPosition(TinyRectangle pTinyRectangle, byte[] pbAnimationData, int iFrameCount)
	{
		int	iAnimationOffset = sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);

		int	iX		= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
		int	iY		= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);

		// Uses only the first part's position; the size is always set to zero.
		pTinyRectangle.setBounds(iX, iY, 0, 0);
	}
//-----------------------------------------------------------------------------------------------------------
//	座標設定
//-----------------------------------------------------------------------------------------------------------
	public	static	void	sSetSpritePosition2(ROSprite3D pRenderObject, byte[] pbAnimationData, int iFrameCount)
	{
		final	int	iAnimationOffset = sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);

		int	iDrawX = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
		int	iDrawY = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);
		// Scale is read unsigned and handed on as is. The angle is stored in degrees and converted
		// with SinTable before it is kept.
		int	iScaleX = SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_SCALEX_OF_PARTS_IN_ANIM);
		int	iScaleY = SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_SCALEY_OF_PARTS_IN_ANIM);
		int	iRotateAngleDegree = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_ROTATE_OF_PARTS_IN_ANIM);

		pRenderObject.setDrawPosition(iDrawX, iDrawY);
		pRenderObject.setScaleXY(iScaleX, iScaleY);
		pRenderObject.setRotateAngleRad4096(SinTable.sDegree2Rad4096(iRotateAngleDegree));
	}

//-----------------------------------------------------------------------------------------------------------
//	座標設定
//-----------------------------------------------------------------------------------------------------------
	public	static	void	sSetSpritePosition(ARenderObject pRenderObject, byte[] pbAnimationData, int iFrameCount)
	{
		final	int	iAnimationOffset = sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);

		// Places the object at the centre of the first part's rectangle. Fields 8 and 10 are read
		// signed and halved by an arithmetic shift, so x 100 with width 41 gives 120.
		int	iDrawX = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM) +
				(SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_SCALEX_OF_PARTS_IN_ANIM) >> 1);
		int	iDrawY = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM) +
				(SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_SCALEY_OF_PARTS_IN_ANIM) >> 1);


		pRenderObject.setDrawPosition(iDrawX, iDrawY);
	}

//-----------------------------------------------------------------------------------------------------------
//	変種角度設定
//-----------------------------------------------------------------------------------------------------------
	protected	int	iRotateAngleRad4096;

	public void	setRotateAngleRad4096(int _rotateAngleRad4096)
	{
		iRotateAngleRad4096 = _rotateAngleRad4096;
	}

	public int	getRotateAngleRad4096()
	{
		return iRotateAngleRad4096;
	}

//-----------------------------------------------------------------------------------------------------------
//	コンストラクタ
//-----------------------------------------------------------------------------------------------------------
	public ROSprite3D() {
		local_clean();
	}

//-----------------------------------------------------------------------------------------------------------
//	クリーンメソッド
//-----------------------------------------------------------------------------------------------------------
	private void	local_clean()
	{
		iRotateAngleRad4096 = 0;
	}

	public void	clean()
	{
		super.clean();
		// Runs after super.clean, so this class's rotation is reset last.
		local_clean();
	}

    /**
     * 指定フレームのパーツを描画する
     * @param pRenderer
     * @param _offsetX
     * @param _offsetY
     * @param _scaleX
     * @param _scaleY
     * @param _animationId
     * @param _loopCount
     * @param _frameCount 描画するフレーム番号
     */
	protected	void	draw_local(IRenderer pRenderer, int _offsetX, int _offsetY, int _scaleX, int _scaleY, int _animationId,int _loopCount, int _frameCount)
	{
        //アニメーションデータ取得
		final	AnimationSet	pAnimationSet	    = getAnimationSet();
		// The animation id selects the data; nested parts call back in with their part id as the
		// animation id. If the data holds a frame count of zero, the modulo below throws
		// ArithmeticException.
		final	byte[] pbAnimationData	            = pAnimationSet.getAnimationData(_animationId);
        //ループ分を含んだフレーム番号が渡されるので、ループあたりのフレーム数で剰余をとる
		final   int iFrameCount                     = _frameCount % getMaxFrameCount(pbAnimationData);

		// Example: with 10 frames per loop, frame count 25 gives frame 5, whose header starts at 4
		// + 5 * 5 = 29, with the part count at byte 33.
		int	iAnimationOffset	= SIZE_OF_ANIMATION_INFO_HEADER + (iFrameCount * SIZE_OF_ANIMATION_FRAME_HEADER);
		// Masked to 0..255, so a frame has at most 255 parts; zero draws nothing.
		int	iNumberOfParts	                        = (pbAnimationData[iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM] & 0xFF);

		// From here iAnimationOffset is a cursor into the part stream. The branches below move it
		// by the size of the kind of part just read, since the kinds differ in length.
		iAnimationOffset	= sGetAnimationOffsetOfFrameData(pbAnimationData, iFrameCount);

        //パーツ数分描画を繰り返す（０だと描画しない）
		for(int iPartIndex = 0; iPartIndex < iNumberOfParts; ++iPartIndex)
		{
			// A non-negative file id picks the parts table for a normal part; a negative one marks
			// a special part whose kind comes from the part id range.
			final int	iPartsFileId	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_PARTSFILEID_OF_PARTS_IN_ANIM);
			if(iPartsFileId >= 0)
			{//通常処理
                //パーツデータ取得
				final byte[] pParts             = pAnimationSet.getPartsData(iPartsFileId);
                //パーツデータ内のオフセット位置算出
				final int	iPartsId	        = SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_PARTSID_OF_PARTS_IN_ANIM);
				// Example: part id 7 starts at byte 70 of the parts table.
				final int	iPartsOffset	    = iPartsId * PARTS_DATA_SIZE;
                //フラグ取得
				final int	iFlgTemp	        = pbAnimationData[iAnimationOffset + OFFSET_FLG_OF_PARTS_IN_ANIM];
				final int	iFlip	            = iFlgTemp & BITMASK_FLIP;
				final int	iBlend	            = iFlgTemp & BITMASK_INK;
				final int	alpha100	        = pbAnimationData[iAnimationOffset + OFFSET_ALPHA_OF_PARTS_IN_ANIM] & 255;
                //描画矩形（スケールは12ビット固定小数）
                int	        iDstX	            = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
                // Scales are 12-bit fixed point, where 4096 is 1.0: multiply, round at one half,
                // then shift. For example, x 3 at scale 2048 gives 6144, which rounds to 10240 and
                // shifts to 2, while -3 gives -1.
                iDstX *= _scaleX;
                iDstX = RoundOff(iDstX);
                iDstX >>= 12;
                int	        iDstY	            = SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);
                iDstY *= _scaleY;
                iDstY = RoundOff(iDstY);
				iDstY >>= 12;
                int	        iDstW	            = SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_W_OF_PARTS_IN_ANIM);
				iDstW *= _scaleX;
                iDstW = RoundOff(iDstW);
				iDstW >>= 12;
                int	        iDstH	            = SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_H_OF_PARTS_IN_ANIM);
				iDstH *= _scaleY;
                iDstH = RoundOff(iDstH);
				iDstH >>= 12;
				// Converts the part's own angle from degrees and then adds this object's extra
				// rotation.
				final int	iLocalAngleRad4096	= SinTable.sDegree2Rad4096(SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_ROTATE_OF_PARTS_IN_ANIM)) + iRotateAngleRad4096;
                //パーツ実態
				final int	imgId	= SBinary.getUINT16(pParts, iPartsOffset + OFFSET_IMG_ID_IN_PARTS)+getPalette();
				final int	srcX	= SBinary.getUINT16(pParts, iPartsOffset + OFFSET_X_IN_PARTS);
				final int	srcY	= SBinary.getUINT16(pParts, iPartsOffset + OFFSET_Y_IN_PARTS);
				final int	srcW	= SBinary.getUINT16(pParts, iPartsOffset + OFFSET_W_IN_PARTS);
				final int	srcH	= SBinary.getUINT16(pParts, iPartsOffset + OFFSET_H_IN_PARTS);
                //通常のパーツあたり1６バイトだけ
				iAnimationOffset+=SIZE_OF_NORMAL_PARTS_IN_ANIM;

				// When isBlendAlphaMask is set, 128 replaces the part's ink bits; the flip and the
				// alpha still come from the data.
				pRenderer.set3DSpriteAlpha(pAnimationSet.getImageArray(),
						imgId,
						srcX,
						srcY,
						srcW,
						srcH,
						_offsetX + iDstX, _offsetY + iDstY,
						iDstW,
						iDstH,
						iLocalAngleRad4096,
						iFlip,
						isBlendAlphaMask ? 128 : iBlend,
						alpha100);
			}
			else
			{
                //スペシャル処理（パーツＩＤの範囲で種類を判別する）
				final int	iPartsId	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_PARTSID_OF_PARTS_IN_ANIM);
				// Nested animation: the part id becomes the animation id drawn by the recursive
				// call.
				if(iPartsId >= SPECIAL_PARTSID_BORDER_IREKO)
				{
					//＜＜＜イレコ処理実態＞＞＞＞
					int	iIrekoFrameCount	= iFrameCount;
					int	iDX	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
                    iDX *= _scaleX;
                    iDX = RoundOff(iDX);
                    iDX >>= 12;

					int	iDY	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);
					iDY *= _scaleY;
                    iDY = RoundOff(iDY);
					iDY >>= 12;
					// The stored width and height become the nested animation's scale directly,
					// without multiplying by this call's scale; only the offset is scaled.
					int	iIrekoRatioX	= SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_W_OF_PARTS_IN_ANIM);
					int	iIrekoRatioY	= SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_H_OF_PARTS_IN_ANIM);
					// Adds back the whole loops so the nested animation keeps counting across this
					// one's loops. At frame 4 of loop 2 with 10 frames, the nested call gets 24,
					// and a 7-frame nested animation shows frame 24 % 7 = 3.
					iIrekoFrameCount	+= (getMaxFrameCount(pbAnimationData) * _loopCount);
					//パーツＩＤをアニメーションＩＤとして、ループ分を足したフレーム番号で描画処理に回す
					draw_local(pRenderer, _offsetX+iDX, _offsetY+iDY, iIrekoRatioX, iIrekoRatioY, iPartsId, 0, iIrekoFrameCount);

					iAnimationOffset += SIZE_OF_IREKO_PARTS_IN_ANIM;
				}
				else if(iPartsId > SPECIAL_PARTSID_BORDER_BOX)
				{//四角パーツ
					int	iDstX	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_X_OF_PARTS_IN_ANIM);
                    iDstX *= _scaleX;
                    iDstX = RoundOff(iDstX);
                    iDstX >>= 12;

					int	iDstY	= SBinary.getSINT16(pbAnimationData, iAnimationOffset + OFFSET_Y_OF_PARTS_IN_ANIM);
					iDstY *= _scaleY;
                    iDstY = RoundOff(iDstY);
					iDstY >>= 12;
					int	iDstW	= SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_W_OF_PARTS_IN_ANIM);
					iDstW *= _scaleX;
                    iDstW = RoundOff(iDstW);
					iDstW >>= 12;
					int	iDstH	= SBinary.getUINT16(pbAnimationData, iAnimationOffset + OFFSET_H_OF_PARTS_IN_ANIM);
					iDstH *= _scaleY;
                    iDstH = RoundOff(iDstH);
					iDstH >>= 12;

                    //四角の情報は各パーツの位置から
                    final int iPartsOffset = iAnimationOffset;
                    // Subtracting 0x1000000 sets the top byte to 0xFF, so 0x336699 becomes
                    // 0xFF336699 as an int.
                    final int	iColor	=  (SBinary.getUINT24(pbAnimationData, iPartsOffset + OFFSET_COLOR_OF_PRIMITIVE_PARTS_IN_ANIM)-0x1000000);   //上位バイトを0xFFにする
                    // A box's blend byte sits at 15, where a normal part keeps its alpha; the
                    // box's alpha is at 16.
                    final int	iBlend	= pbAnimationData[iPartsOffset + OFFSET_BLEND_OF_PRIMITIVE_PARTS_IN_ANIM]&BITMASK_INK;
					final int	alpha100	= pbAnimationData[iPartsOffset + OFFSET_ALPHA_OF_PRIMITIVE_PARTS_IN_ANIM] & 255;
					pRenderer.fillRect3DAlpha(iColor, _offsetX+iDstX, _offsetY+iDstY,iDstW,iDstH, isBlendAlphaMask ? 128 : iBlend,alpha100);

                    //四角専用データ分ずらす
					iAnimationOffset += SIZE_OF_PRIMITIVE_PARTS_IN_ANIM;
				}
				else if(iPartsId > SPECIAL_PARTSID_BORDER_ARIA)
				{//エリアパーツ
					// Area, motion and text parts draw nothing here; they are only stepped over by
					// their sizes of 12, 14 and 8 bytes.
					iAnimationOffset += SIZE_OF_AREA_PARTS_IN_ANIM;
				}
				else if(iPartsId > SPECIAL_PARTSID_BORDER_POSITION)
				{//モーションパーツ
					iAnimationOffset += SIZE_OF_MOTION_PARTS_IN_ANIM;
				}
				else if(iPartsId > -512)
				{//テキストパーツ
					iAnimationOffset += SIZE_OF_TEXT_PARTS_IN_ANIM;
				}
			}
		}
	}

	//12ビット固定小数の四捨五入
	private	int	RoundOff(int iValue)
	{
		// Adds one unit when the low 12 bits are at least one half (2048). After the caller's
		// shift, halves round toward positive infinity: 1.5 becomes 2 and -1.5 becomes -1.
		int	v = iValue & 4095;
		if(v>=2048){
			iValue+=4096;
		}
		return iValue;
	}
}
