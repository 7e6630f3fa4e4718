/*
 * Chooses and places the two still background sprites of the 2D game screen: a main background on
 * layer 0 and a next-piece frame on layer 1. Both sprites are built once from animation set 0 and
 * reused, and each initialize call clears both layers, picks frames from mode, rule and the
 * background-only flag, then re-adds the sprites with playback stopped.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game2d;

import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRGame2dBg
{
	private ROSprite3D	pSprite2dBg;
	private ROSprite3D	pSprite2dBgNextPuyoFrame;
	
	/**
	 * Frame indices for the main background, animation 0.
	 */
	private static final int FRAME_ID_BG00_2PVS	= 0;
	private static final int FRAME_ID_BG00_1P	= 1;
	private static final int FRAME_ID_BG00_BGONLY	= 2;
	
	/**
	 * Frame indices for the next-piece frame, animation 1.
	 */
	private static final int FRAME_ID_BG01_2PVS_NEXT1	= 0;
	private static final int FRAME_ID_BG01_2PVS_NEXT2	= 1;
	private static final int FRAME_ID_BG01_1P_NEXT2	= 3;
	
	XGRGame2dBg(GRGame2d pGRGame2d)
	{
		this.pSprite2dBg	= new ROSprite3D();
		this.pSprite2dBg.setAnimationSet(pGRGame2d.ppAnimationSet[0]);

		this.pSprite2dBgNextPuyoFrame	= new ROSprite3D();
		this.pSprite2dBgNextPuyoFrame.setAnimationSet(pGRGame2d.ppAnimationSet[0]);
	}
	
	void initialize(GRGame2d pGRGame2d, int iMode, int iRule, boolean bIsBgOnly)
	{
		pGRGame2d.ppGraphicsLayer[0].initialize();
		pGRGame2d.ppGraphicsLayer[1].initialize();
		
		int iFrameCountBg	= 0;
		int iFrameCountBgNextPuyoFrame	= 0;
		
		// In background-only mode only the plain background frame is picked, and the next-frame
		// sprite is not added to layer 1 below.
		if(bIsBgOnly == true) {
			iFrameCountBg	= FRAME_ID_BG00_BGONLY;
		} else {
			// Modes 2 to 4 use the 1P layout, and every other mode, unknown values included, uses
			// the 2P layout, where rule 0 picks NEXT1 and any other rule NEXT2; for example, mode
			// 3 gives frames 1 and 3.
			switch(iMode) {
			default:
				if(iRule == 0) {
					iFrameCountBg	= FRAME_ID_BG00_2PVS;
					iFrameCountBgNextPuyoFrame	= FRAME_ID_BG01_2PVS_NEXT1;
				} else {
					iFrameCountBg	= FRAME_ID_BG00_2PVS;
					iFrameCountBgNextPuyoFrame	= FRAME_ID_BG01_2PVS_NEXT2;
				}
				break;
				
			case 2:
			case 3:
			case 4:
				iFrameCountBg	= FRAME_ID_BG00_1P;
				iFrameCountBgNextPuyoFrame	= FRAME_ID_BG01_1P_NEXT2;
				break;
			}
		}
		
		// The same instance is re-added on every initialize, so its state is reset first, then it
		// shows one still frame at the origin.
		this.pSprite2dBg.clean();
		this.pSprite2dBg.setDrawPosition(0, 0);
		this.pSprite2dBg.setState(0, 0, iFrameCountBg);
		this.pSprite2dBg.setIsPlaying(false);
		pGRGame2d.ppGraphicsLayer[0].add(this.pSprite2dBg);
		
		if(bIsBgOnly == false) {
			this.pSprite2dBgNextPuyoFrame.clean();
			this.pSprite2dBgNextPuyoFrame.setDrawPosition(0, 0);
			this.pSprite2dBgNextPuyoFrame.setState(1, 0, iFrameCountBgNextPuyoFrame);
			this.pSprite2dBgNextPuyoFrame.setIsPlaying(false);
			pGRGame2d.ppGraphicsLayer[1].add(this.pSprite2dBgNextPuyoFrame);
		}
	}
}
