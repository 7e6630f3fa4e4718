/*
 * Types a string out progressively and draws it inside an animated sprite. setText resets the
 * state and stores the source; each playImplement call then moves a cursor through it, appending
 * characters to the current ROTextString segment and acting on angle-bracket tags for colour, new
 * page, key wait and timed wait. Segments come from a fixed pool and are put into a
 * TinyLinkedList. draw walks the parts of the current animation frame and calls draw_items at each
 * text-anchor part. A key wait stops typing until liftingWait is called, which also hides the
 * optional indicator sprite placed by the tag.
 */
package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.core.utility.SBinary;
import jp.calvotor.puyo15th.debug.DebugCore;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.AROSprite;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ROTextString;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.locallibrary.util.tds.TinyLinkedList;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ROTextField extends AROSprite {
	/**
	 * Size of the segment pool. Each <c> tag or newline moves on to the next segment, so one page
	 * may use at most this many; <p> starts counting again from segment 0.
	 */
	private static final int NUMBER_OF_TEXT					= 16;
	//------------------------------------------------------------
	private static final int SIZE_OF_ANIMATION_FRAME_HEADER	= 3;
	/**
	 * Animation data begins with a one-byte loop count and a UINT16 frame count, so the frame
	 * table starts at byte 3. Each frame entry holds a UINT16 offset to its part records and a
	 * one-byte part count.
	 */
	private static final int SIZE_OF_ANIMATION_INFO_HEADER	= 3;
	private static final int OFFSET_LOOP_NUM				= 0;
	private static final int OFFSET_FRAME_NUM				= 1;
	private static final int SIZE_OF_LOOP_NUM				= 1;
	private static final int SIZE_OF_FRAME_NUM				= 2;
	private static final int SIZE_OF_FRAME_ADDRESS			= 2;
	private static final int SIZE_OF_PARTS_NUM				= 1;
	public  static final int RULE_TEXT_SHADOW_COLOR			= 0x70581B;
	public  static final int RULE_TEXT_EDGE_COLOR			= 0x442411;
	//------------------------------------------------------------
	
	private static final String BR				= String.valueOf((char)('\n'));

	/**
	 * Indexed by the number in a <c n> tag, for example <c 1> gives 0xFF0000FF's neighbour entry
	 * 1, 0xFFFF0000. Index 0 is also used for segment 0 on reset.
	 */
	static final int[] STRING_COLOR_TABLE =
	{
	 	0xFFFFFFFF,		// #FFFFFF（白）
	 	0xFFFF0000,		// #FF0000（赤）
	 	0xFF00FF00,		// #00FF00（緑）
	 	0xFF0000FF,		// #0000FF（青）
	 	0xFF808080,		// #808080（灰色）
	 	0xFF000000,		// #000000（黒）
	 	0xFFFF00FF,		// #FF00FF（紫）
	 	0xFF00FFFF,		// #00FFFF（空色）
	 	0xFFFFFF00,		// #FFFF00（黄色）
	 	0xFF000000,		// #000000（黒）
	 	0xFF000000,		// #000000（黒）
	 	0xFF000000,		// #000000（黒）
	 	0xFF000000,		// #000000（黒）
	 	0xFFC5C5C5,		// #C5C5C5
	 	0xFFDFDBEF,		// #DFDBEF
	 	0xFF91F041,		// #91F041
	 	0xFFEF525A,		// #EF525A
	 	0xFFDCC300,		// #DCC300
	};
	
	/**
	 * Indexed by the id passed to setCharaColer; valid ids are 0 to 25.
	 */
	public static final int[] CHARA_COLOR_TABLE = 
	{
	 	0xFFFF528B,
	 	0xFFFF6239,
	 	0xFF00A4AC,
	 	0xFF31945A,
	 	0xFFA431BD,
	    0xFF835AC5,
	    0xFFFF4A9C,
	    0xFF00ACA4,
	    0xFFBD8B00,
	 	0xFFFF4A62,
	    0xFF00AC00,
	    0xFF207B7B,
	    0xFF8B527B,
	    0xFFFF525A,
	    0xFFE6737B,
	 	0xFF417BFF,
        0xFF9452C5,
        0xFFCD8300,
        0xFF627B29,
        0xFF29529C,
        0xFFD54AA4,
        0xFF107B41,
        0xFF00A4AC,
        0xFF319CCD,
        0xFF6A839C,
        0xFFCD9C31,
	};
	
	/**
	 * Optional indicator shown while a <k> wait is pending; null means no indicator is handled.
	 */
	private ROSprite3DOffset pSprite3DOffset;
	
	private String pSrcText;
	/**
	 * Segments drawn for the current page. <p> empties it, and each new segment is added as typing
	 * reaches it.
	 */
	private final TinyLinkedList	pLinkedList = new TinyLinkedList(NUMBER_OF_TEXT);
	/**
	 * Preallocated and reused. iDrawTextIndex selects the segment that currently receives
	 * characters.
	 */
	private ROTextString ppDrawText[] = new ROTextString[ NUMBER_OF_TEXT ];
	/**
	 * One-shot request. playImplement reads and clears it on its next call.
	 */
	private boolean isDrawAll;
	
	private boolean isKeyWait;
	private boolean isEndText;
	
	/**
	 * Cursor into pSrcText for the next character or tag.
	 */
	private int iTextColIndex;
	/**
	 * Calls left to skip before the next step, set by <wait n>.
	 */
	private int iWaitTime;
	private int iDrawTextIndex;
	
	private boolean hasShadow;
	private boolean hasEdge;
	private int iDefaultColer;
	private int iDefaultShadowColor;
	private int iDefaultEdgeColor;
	/**
	 * Scratch rectangle filled by ROSprite3D.sSetRectangleTextPosition when placing the key-wait
	 * indicator.
	 */
	TinyRectangle pTinyRectangle;
	
	/**
	 * When true, lines advance 13 pixels instead of 14.
	 */
	private boolean bLineHight13;
	
	
	public ROTextField() {
		for( int i = 0; i < NUMBER_OF_TEXT; i++) {
			ppDrawText[i] = new ROTextString();
		}
		
		iDefaultColer =  STRING_COLOR_TABLE[ 0 /* #FFFFFF（白） */ ];
		iDefaultShadowColor    =  STRING_COLOR_TABLE[ 4 /* #808080（灰色） */ ];
		iDefaultEdgeColor = 0x422110;
		
		hasShadow = false;
		hasEdge = false;

		pTinyRectangle = new TinyRectangle();
		
		bLineHight13 = false;
		
		// Must come after the decoration fields are set, because local_clean copies them into
		// segment 0.
		local_clean();
	}
	
	/**
	 * Clears every pooled segment and the draw list, then makes segment 0 the only listed segment:
	 * empty, table white, and using the current shadow and edge settings.
	 */
	private void local_clean() {
		pSrcText = null;
		isKeyWait = false;
		isDrawAll = false;
		isEndText = false;
		iTextColIndex = 0;
		iWaitTime = 0;
		iDrawTextIndex = 0;
		pLinkedList.initialize();
		
		for( int i = 0; i < NUMBER_OF_TEXT; i++ ) {
			ppDrawText[i].clean();
		}
		
		ppDrawText[0].setColor( STRING_COLOR_TABLE[0 /* #FFFFFF（白） */ ] );
		ppDrawText[0].setString("");
		ppDrawText[0].setHasShadow( hasShadow );
		ppDrawText[0].setHasEdge( hasEdge );
		ppDrawText[0].setShadowColor( iDefaultShadowColor );
		ppDrawText[0].setEdgeColor( iDefaultEdgeColor );
		
		pLinkedList.add( ppDrawText[0] );
	}
	
	/**
	 * Restarts from a fresh first segment. With null text, draw and playImplement do nothing.
	 */
	public void setText( String ppText ) {
		local_clean();
		pSrcText = ppText;
	}
	
	public boolean getIsKeyWait() {
		return isKeyWait;
	}
	
	/**
	 * Resumes typing after a <k> tag and hides the indicator if one is set.
	 */
	public void liftingWait() {
		isKeyWait = false;
	
		if( pSprite3DOffset != null ) {
			pSprite3DOffset.setIsVisible( false );
		}
	}
	
	/**
	 * On the next playImplement call, any pending wait is ignored and steps repeat until the text
	 * ends or a <k> tag is met.
	 */
	public void setAllDraw() {
		isDrawAll = true;
	}
	
	public boolean getIsEndText() {
		return isEndText;
	}
	
	public int getReturnFrameId( byte[] pbAnimationData ) {
		return (int) SBinary.getUINT16( pbAnimationData, 0 );
	}
	
	/**
	 * Reads the UINT16 at byte 1. draw_local uses it to wrap the frame index.
	 */
	public int getMaxFrameCount( byte[] pbAnimationData ) {
		return SBinary.getUINT16( pbAnimationData, 1 );
	}
	
	/**
	 * Byte 0 masked to an unsigned value from 0 to 255.
	 */
	public int getMaxLoopCount( byte[] pbAnimationData ) {
		return (int) (pbAnimationData[0] & 0xFF);
	}
	
	/**
	 * Also detaches the indicator, so setKeyWaitSprite must be called again after this.
	 */
	public void clean() {
		super.clean();
		local_clean();
		pSprite3DOffset = null;
	}
	
	// 描画
	public void draw( IRenderer pRenderer, int iOffsetX, int iOffsetY ) {
		if( pSrcText != null && getIsVisible() ) {
			// Fixed offsets of 320 and 240 are added on top of the sprite's draw position. Each
			// anchor's own offset is added later in draw_local.
			iOffsetX += getDrawX() + 320;
			iOffsetY += getDrawY() + 240;
			
			// A RuntimeException from malformed data is logged, and that frame's text is not
			// drawn.
			try {
				draw_local( pRenderer, iOffsetX, iOffsetY, 0, 0,
								getAnimationId(), getLoopCount(), getFrameCount() );
			} catch( RuntimeException e ) {
				DebugCore.PRINT_STACK_TRACE( e );
			}
		}
	}
	
	// 描画処理（親から継承）
	protected void draw_local( IRenderer pRenderer, int iOffsetX, int iOffsetY,
									  	 int iScaleX, int iScaleY, int iAnimation, int iLoopCount, int iFrameCount ) {
		AnimationSet pAnimationSet = getAnimationSet();
		byte[] pbAnimationData = pAnimationSet.getAnimationData( iAnimation );
			
		// Wraps the frame. For example, frame 7 with 5 frames selects frame 2.
		iFrameCount %= getMaxFrameCount( pbAnimationData );
		
		// For frame 2 this is 3 + 2 * 3 = 9. The part count is byte 11, and the UINT16 at byte 9
		// is the start of the part records.
		int iAnimationOffsetFrameData = (int) SIZE_OF_ANIMATION_INFO_HEADER + iFrameCount * SIZE_OF_ANIMATION_FRAME_HEADER;
		int iNumberOfParts = (int) (pbAnimationData[iAnimationOffsetFrameData + 2] & 0xFF);
		// The variable is reused from here on as a read cursor over the part records.
		iAnimationOffsetFrameData = (int) SBinary.getUINT16( pbAnimationData, iAnimationOffsetFrameData );
		
		for( int iParts = 0; iParts < iNumberOfParts; iParts++ ) {
			// A non-negative first SINT16 marks a 13-byte record that is skipped. A negative one
			// is followed by a SINT16 id. An id of 0 or more skips 8 more bytes. Ids from -255 to
			// -1 and from -511 to -256 are text anchors: their first two SINT16 values are the x
			// and y offsets, and their remaining lengths differ (11 and 4 bytes).
			int iPartsFileId = (int) SBinary.getSINT16( pbAnimationData, iAnimationOffsetFrameData );
			
			if( iPartsFileId >= 0 ) {
				iAnimationOffsetFrameData += 13;
			} else {
				iAnimationOffsetFrameData += 2;
				int iId = (int) SBinary.getSINT16( pbAnimationData, iAnimationOffsetFrameData );
				iAnimationOffsetFrameData += 2;
				if( iId >= 0 ) {
					iAnimationOffsetFrameData += 8;
				} else if( -256 < iId ) {
					int iDstX = (int) SBinary.getSINT16( pbAnimationData, iAnimationOffsetFrameData + 0 );
					int iDstY = (int) SBinary.getSINT16( pbAnimationData, iAnimationOffsetFrameData + 2 );
					
					draw_items( pRenderer, iOffsetX + iDstX, iOffsetY + iDstY );
					iAnimationOffsetFrameData += 11;
				} else if( -512 < iId ) {
					int iDstX = (int) SBinary.getSINT16( pbAnimationData, iAnimationOffsetFrameData + 0 );
					int iDstY = (int) SBinary.getSINT16( pbAnimationData, iAnimationOffsetFrameData + 2 );
					
					draw_items( pRenderer, iOffsetX + iDstX, iOffsetY + iDstY );
					iAnimationOffsetFrameData += 4;
				}
			}
		}
	}
	
	/**
	 * Sorts the list, then draws each visible segment relative to the anchor. endToSearch closes
	 * the iteration opened by setUpToSearch.
	 */
	private void draw_items( IRenderer pRenderer, int iOffsetX, int iOffsetY ) {
		pLinkedList.sort();
		pLinkedList.setUpToSearch();
		
		for( ;; ) {
			ARenderObject pItem = (ARenderObject) pLinkedList.searchNextItem();
			if( pItem == null ) {
				break;
			}
			if( pItem.getIsVisible() ) {
				pItem.draw( pRenderer, iOffsetX, iOffsetY );
			}
		}
		
		pLinkedList.endToSearch();
	}
	
	public void playImplement() {
		// Read into a local and cleared first, so the request covers only this call.
		boolean bDrawAll = isDrawAll;
		isDrawAll = false;
		
		// During a key wait, or with no text, nothing advances, and the wait counter is not
		// decremented either.
		if( pSrcText != null && isKeyWait == false ) {
			// After <wait 5> sets 5, the next five calls only count down, and the sixth resumes
			// typing.
			if( (iWaitTime > 0) && (bDrawAll == false) ) {
				iWaitTime--;
			} else {
				if( isEndText == false ) {
					// Runs once per call, so one character, tag or newline is handled, unless
					// draw-all repeats it.
					do {
						String pCurrentString = pSrcText;
						
						// END MESAGE
						if( pCurrentString.length() <= iTextColIndex ) {
							// This is end.
							isEndText = true;
							break;
						}
						
						// ____________________________________________________________
						if( pCurrentString.startsWith( "<", iTextColIndex ) ) {
							// Text command
							iTextColIndex++;
							
							// ____________________
							// <c>
							if( pCurrentString.startsWith( "c", iTextColIndex ) ) {
								// Closes the current segment and starts the next one on the same
								// line, at the pixel width of the text typed so far. Decoration
								// and priority + 1 carry over from the previous segment.
								ROTextString pSrc    = ppDrawText[iDrawTextIndex++];
								ROTextString pDst = ppDrawText[iDrawTextIndex];
								pDst.clean();
								pDst.setString( "" );
								pDst.setDrawPosition(
										pSrc.getDrawX() + SVar.pRendererManager.getStringWidth(0, pSrc.getString()),
										pSrc.getDrawY() );
								
								pDst.setPriority( pSrc.getPriority() + 1 );
								pDst.setEdgeColor( pSrc.getEdgeColor() );
								pDst.setHasEdge( pSrc.getHasEdge() );
								pDst.setShadowColor( pSrc.getShadowColor() );
								pDst.setHasShadow( pSrc.getHasShadow() );
								
								// <cd> restores iDefaultColer.
								if( pCurrentString.startsWith( "cd", iTextColIndex ) ) {
									pDst.setColor( iDefaultColer );
									
								} else {
									// Parses the text between the first space and the '>' after
									// the cursor, so <c 3> selects entry 3, 0xFF0000FF. A
									// non-numeric value falls back to iDefaultColer.
									try {
										int iStringColorId
										= Integer.parseInt(
												pCurrentString.substring(
														pCurrentString.indexOf( " ", iTextColIndex ) + 1,
														pCurrentString.indexOf( ">", iTextColIndex ) ) );
										pDst.setColor( STRING_COLOR_TABLE[ iStringColorId ] );
										
									} catch( NumberFormatException e ) {
										DebugCore.ASSERT( false, e.toString() );
										pDst.setColor( iDefaultColer );
									}								
								}
								
								pLinkedList.add( pDst );
								
								// Moves the cursor just past the closing '>'.
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
							
								// ____________________
								// <p>
							} else if( pCurrentString.startsWith( "p", iTextColIndex ) ) {
								// New page: the list is emptied and segment 0 is reused with the
								// current defaults, at the position set by clean.
								pLinkedList.initialize();
								iDrawTextIndex = 0;
								ppDrawText[iDrawTextIndex].clean();
								ppDrawText[iDrawTextIndex].setString("");
								ppDrawText[iDrawTextIndex].setColor( iDefaultColer );
								ppDrawText[iDrawTextIndex].setHasShadow( hasShadow );
								ppDrawText[iDrawTextIndex].setHasEdge( hasEdge );
								ppDrawText[iDrawTextIndex].setShadowColor( iDefaultShadowColor );
								ppDrawText[iDrawTextIndex].setEdgeColor( iDefaultEdgeColor );
								pLinkedList.add( ppDrawText[iDrawTextIndex] );
								
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
								
								// A newline right after <p> is consumed so the page does not begin
								// with an empty line.
								if( pCurrentString.startsWith( BR, iTextColIndex ) ) {
									iTextColIndex += 1;
								}
								
								// ____________________
								// <k>
							} else if( pCurrentString.startsWith( "k", iTextColIndex ) ) {
								// Breaks out even in draw-all mode. The indicator goes just after
								// the last typed character, offset by the text rectangle read from
								// frame 0 of the current animation plus fixed pixel gaps.
								isKeyWait = true;
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
								
								if( pSprite3DOffset != null ) {
									ROSprite3D.sSetRectangleTextPosition(
											pTinyRectangle, getAnimationSet().getAnimationData( getAnimationId() ), 0 );
									
									ROTextString pSrc = ppDrawText[iDrawTextIndex];
									pSprite3DOffset.setOffset( 
											pSrc.getDrawX() + SVar.pRendererManager.getStringWidth(0, pSrc.getString()) +
											+ pTinyRectangle.x + 6 + 2 ,
											pSrc.getDrawY() + pTinyRectangle.y + 6 );
									pSprite3DOffset.setIsVisible( true );
								}
								
								break;
								
								// ____________________
								// <nt>
							} else if( pCurrentString.startsWith( "nt", iTextColIndex ) ) {
								// <nt> and <speed> are consumed with no effect.
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
								
								// ____________________
								// <speed>
							} else if( pCurrentString.startsWith( "speed", iTextColIndex ) ) {
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
								
								// ____________________
								// <wait 5>
							} else if( pCurrentString.startsWith( "wait", iTextColIndex ) ) {
								// <wait n> uses the same space-to-'>' parse as <c n>. A
								// non-numeric value leaves iWaitTime unchanged.
								try {
									iWaitTime
									= Integer.parseInt(
											pCurrentString.substring(
													pCurrentString.indexOf( " ", iTextColIndex ) + 1,
													pCurrentString.indexOf( ">", iTextColIndex ) ) );
								} catch( NumberFormatException e ) {
									DebugCore.ASSERT( false, e.toString() );
								}
								
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
								
								// ____________________
								// <se>
							} else if( pCurrentString.startsWith( "se", iTextColIndex ) ) {
								// <se> and <voice> only raise a debug assertion and are then
								// skipped.
								DebugCore.ASSERT( false, "Text data play se" );
								
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
								
								// ____________________
								// <voice>
							} else if( pCurrentString.startsWith( "voice", iTextColIndex ) ) {
								DebugCore.ASSERT( false, "Text data play voice" );
								
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
								
								// ____________________
								// 他の解析不能タグ
							} else {
								// Any other tag is skipped through its '>'.
								iTextColIndex = pCurrentString.indexOf( ">", iTextColIndex ) + 1;
							}
							
							// ____________________________________________________________
							// マルチテキスト BR
						} else if( pCurrentString.startsWith( BR, iTextColIndex ) ) {
							// A newline starts the next segment at x 0, one line lower. For
							// example, y 0 becomes 14, or 13 when bLineHight13 is set.
							ROTextString pSrc    = ppDrawText[iDrawTextIndex++];
							ROTextString pDst = ppDrawText[iDrawTextIndex];
							pDst.clean();
							pDst.setString( "" );
							pDst.setDrawPosition( 0, pSrc.getDrawY() + ( 13 + 1 ) - (bLineHight13 ? 1 : 0 ));
							
							pDst.setPriority( pDst.getPriority() + 1 );
							// The colour carries over, so a <c> colour continues onto the next
							// line.
							pDst.setColor( pSrc.getColor() );
							pDst.setIsVisible( true );
							pDst.setEdgeColor( pSrc.getEdgeColor() );
							pDst.setHasEdge( pSrc.getHasEdge() );
							pDst.setShadowColor( pSrc.getShadowColor() );
							pDst.setHasShadow( pSrc.getHasShadow() );
							
							pLinkedList.add( pDst );
							
							iTextColIndex += BR.length();
							
							// ____________________________________________________________
							// 一文字プッシュ
						} else {
							// Appends one char, rebuilding the segment's string on each step.
							String pPushString = pCurrentString.substring( iTextColIndex, iTextColIndex + 1 );
							ppDrawText[iDrawTextIndex].setString( ppDrawText[iDrawTextIndex].getString() + pPushString );
							iTextColIndex++;
						}
						
					} while( bDrawAll );
				}
			}
		}
	}
	
	/**
	 * Affects segments created later by <p>, <cd> and colour parse fallback, not the segment
	 * already being typed.
	 */
	public void setDefaultColer( int iColor ) {
		iDefaultColer = iColor;
	}
	

	public void setColer( int iColor ) {
		iDefaultColer = iColor;
	}

	/**
	 * Recolours segment 0 at once and makes the same colour the default. local_clean later resets
	 * segment 0 to table white.
	 */
	public void setCharaColer( int iCharaId ) {
		ppDrawText[0].setColor( CHARA_COLOR_TABLE[ iCharaId ] );
		iDefaultColer = CHARA_COLOR_TABLE[ iCharaId ];
	}
	
	public void setKeyWaitSprite( ROSprite3DOffset pSprite3DOffset ) {
		this.pSprite3DOffset = pSprite3DOffset;
	}
	
	/**
	 * Takes effect when segment 0 is next set up by setText, clean or <p>. Later segments copy
	 * decoration from their predecessor.
	 */
	public void setTextDecoration( boolean bDecShadow, boolean bDecEdge ) {
		hasShadow = bDecShadow;
		hasEdge    = bDecEdge;
	}
	
	/**
	 * A value outside 0 to 0xFFFFFF turns the decoration off and keeps the previous colour. For
	 * example, -1 disables the shadow.
	 */
	public void setTextDecoration( int iShadowColor, int iEdgeColor ) {
		if( iShadowColor < 0 || 0xFFFFFF < iShadowColor ) {
			hasShadow = false;
		} else {
			hasShadow = true;
			iDefaultShadowColor = iShadowColor;
		}
		
		if( iEdgeColor < 0 || 0xFFFFFF < iEdgeColor ) {
			hasEdge = false;
		} else {
			hasEdge = true;
			iDefaultEdgeColor = iEdgeColor;
		}
	}
	
	public void setEdgeColer( int iColor ) {
		iDefaultEdgeColor = iColor;
	}
	
	public void setLineHight13( boolean bFlag ) {
		bLineHight13 = bFlag;
	}
}
