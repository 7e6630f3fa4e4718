/*
 * Holds the playback state of one animated sprite (animation id, frame, loop count, speed,
 * direction, palette, scale and draw-mode flags) and advances and draws it for ARenderObject's
 * play and draw. setAnimationId reads the frame count and return frame from the animation data
 * through the two abstract readers. playImplement steps the frame by the play speed, and
 * setFrameCount wraps the frame and moves the loop count, which in turn decides isFinished.
 * drawImplement turns the draw position into a screen point and hands it, with the current state,
 * to the subclass's draw_local. An animation set must be given before any animation id is set.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

/**
 * スプライトの抽象クラス
 */
public abstract class AROSprite extends ARenderObject {
	/**
	 * Scales are fixed point with 12 fractional bits, so SCALE_DEFAULT, 4096, is a scale of 1.
	 */
	public static final int SCALE_FIXED_POINT = 12;
	public static final int SCALE_DEFAULT     = (1 << AROSprite.SCALE_FIXED_POINT);

    private static int LCM_2_22 = 232792560;

	private int     iAnimationId;
	private int     mReturnFrameId;
	private int     iMaxFrameCount;

	private int     iLoopCount;
	private int     iFrameCount;
	private int     iFrameSubCount;
	private int     iPlaySpeed;

	private int     iPalette;

	private boolean isFinished;
	private boolean isReverse;

	protected int   iScaleX;
	protected int   iScaleY;

	private boolean isDrawInDevice;
	private boolean isDrawIn_x0y0;

    protected boolean isBlendAlphaMask;

    private AnimationSet pAnimationSet;
    
	public AROSprite() {
		local_clean();
	}

	public final void setAnimationSet(AnimationSet pAnimationSet) {
		this.pAnimationSet = pAnimationSet;
	}

	public final AnimationSet getAnimationSet() {
		return pAnimationSet;
	}

	/**
	 * Needs setAnimationSet first, or the lookup throws NullPointerException. Resets playback to
	 * frame 0, loop 0, forward and unfinished, and clears the draw-mode and blend flags, but keeps
	 * speed, palette, scale and the sub-frame counter.
	 */
	public final void setAnimationId(final int iID) {
        byte [] pbAnimationData;

		pbAnimationData = pAnimationSet.getAnimationData(iID);

		iAnimationId = iID;
		mReturnFrameId = getReturnFrameId(pbAnimationData);
		iMaxFrameCount = getMaxFrameCount(pbAnimationData);

		iLoopCount = 0;
		iFrameCount = 0;
		isFinished  = false;
		isReverse   = false;

		isDrawInDevice = false;
		isDrawIn_x0y0  = false;

        isBlendAlphaMask = false;
	}

    /**
     * With bIsReverse the sprite starts on the last frame and plays backwards; e.g. an animation
     * of 10 frames starts at frame 9.
     */
    public final void setAnimationId(final int iID, boolean bIsReverse) {
		setAnimationId(iID);
        if (bIsReverse) {
            setIsReverse(true);
            setFrameCount(getLastFrameId());
        }
    }

	public final int getAnimationId() {
		return iAnimationId;
	}

	public final int getReturnFrameId() {
		return mReturnFrameId;
	}

	public final int getMaxFrameCount() {
		return iMaxFrameCount;
	}

	/**
	 * Returns 0 for an animation with no frames rather than -1.
	 */
	public final int getLastFrameId() {
		return ((iMaxFrameCount < 1) ? 0 : (iMaxFrameCount - 1));
	}

	/**
	 * An animation whose return frame equals its frame count does not loop: a positive count pins
	 * it on the last frame and a negative count on frame 0, both with loop 0 and isFinished set;
	 * any other animation only clears isFinished. This overrides the frame that setFrameCount has
	 * just stored.
	 */
	public final void setLoopCount(final int iCount) {
		iLoopCount = iCount;
		if (mReturnFrameId == iMaxFrameCount) {
			if (iLoopCount > 0) {
				iLoopCount = 0;
				iFrameCount = (iMaxFrameCount == 0) ? 0 : (iMaxFrameCount - 1);
				isFinished = true;
			} else if (iLoopCount < 0) {
				iLoopCount = 0;
				iFrameCount = 0;
				isFinished = true;
			} else {
				isFinished = false;
			}
		} else {
			isFinished = false;
		}
	}

	public final int getLoopCount() {
		return iLoopCount;
	}

	/**
	 * Counts past the end wrap to the return frame and add a loop; counts below 0 wrap from the
	 * end and remove a loop; either result may then be changed by setLoopCount.
	 */
	public final void setFrameCount(final int iCount) {
		if (iCount >= iMaxFrameCount) {
			/* モーションの最後 → ループ回数+1 → 戻りフレームから */
			iFrameCount = (iMaxFrameCount > 1 && mReturnFrameId >= 1) ? ((iCount % iMaxFrameCount) + (mReturnFrameId - 1)) : 0;
			iFrameSubCount = 0;
			setLoopCount(iLoopCount+1);	/* over_flowは考慮しない */
		} else if (iCount < 0) {
			/* モーションの最初 → ループ回数-1 → 最後から */
			iFrameCount = (iMaxFrameCount > 1) ? (iCount + iMaxFrameCount) : 0;

            /* 負のフレーム番号にならないよう補正する */
            while (iFrameCount < 0) {
                // E.g. with 10 frames, -25 becomes -15 above and two passes give 5; with fewer
                // than two frames the value is already 0 and no pass runs.
                iFrameCount += iMaxFrameCount;
            }
			setLoopCount(iLoopCount-1);	/* over_flowは考慮しない */
		} else {
			iFrameCount = iCount;
			iFrameSubCount = 0;
		}
	}

	public final int getFrameCount() {
		return iFrameCount;
	}

	public final void setPlaySpeed(final int iSpeed) {
		iPlaySpeed = iSpeed;
	}

	public final int getPlaySpeed() {
		return iPlaySpeed;
	}

	public final void setPalette(final int iID) {
		iPalette = iID;
	}

	public final int getPalette() {
		return iPalette;
	}

	protected final void resetIsFinished() {
		isFinished = false;
	}

	public final boolean getIsFinished() {
		return isFinished;
	}

	public final void setIsReverse(final boolean bFlg) {
		isReverse = bFlg;
	}

    public final void setIsReverseRestIsFinished(boolean isReverse) {
        setIsReverse(isReverse);
        resetIsFinished();
	}

	public final boolean getIsReverse() {
		return isReverse;
	}

	public final void setIsDrawInDevice(final boolean bFlg) {
		isDrawInDevice = bFlg;
	}

	public final boolean getIsDrawInDevice() {
		return isDrawInDevice;
	}

	public final void setIsDrawIn_x0y0(final boolean bFlg) {
		isDrawIn_x0y0 = bFlg;
	}

	public final boolean getIsDrawIn_x0y0() {
		return isDrawIn_x0y0;
	}

	/**
	 * Order matters: setAnimationId zeroes loop and frame, the loop is then set, and a frame
	 * outside the animation wraps starting from that loop.
	 */
	public final void setState(final int iAnimId, final int iLoop, final int iFrame) {
		setAnimationId(iAnimId);
		setLoopCount(iLoop);
		setFrameCount(iFrame);
	}

	public final void setScaleXY(final int x, final int y) {
		iScaleX = x;
		iScaleY = y;
	}

	public final int getScaleX() {
		return iScaleX;
	}

	public final int getScaleY() {
		return iScaleY;
	}

    public final void setIsBlendAlphaMask(boolean isMask) {
        isBlendAlphaMask = isMask;
    }

    public final boolean getIsBlendAlphaMask() {
        return isBlendAlphaMask;
    }

	/**
	 * Clears the sprite state, with scale back to SCALE_DEFAULT, then the base position, priority
	 * and flags.
	 */
	public void clean() {
		local_clean();
		super.clean();
	}

	private void local_clean() {
		iAnimationId = 0;
		mReturnFrameId = 0;
		iMaxFrameCount = 0;

		iLoopCount = 0;
		iFrameCount = 0;
		iFrameSubCount = 0;
		iPlaySpeed = 0;

		iPalette = 0;

		isFinished  = false;
		isReverse   = false;

		iScaleX = SCALE_DEFAULT;
		iScaleY = SCALE_DEFAULT;

		isDrawInDevice = false;
		isDrawIn_x0y0  = false;

        isBlendAlphaMask = false;
	}
    
	protected abstract void draw_local(
		final IRenderer pRenderer,
		final int iX,
		final int iY,
		final int iScaleX,
		final int iScaleY,
		final int iMotion,
		final int iLoop,
		final int iFrame
	);

    public abstract int getMaxFrameCount(final byte[] pbAnimationData);
    public abstract int getReturnFrameId(final byte[] pbAnimationData);

    /**
     * A speed n of 0 or more moves n+1 frames per call, backwards when reversed. A negative speed
     * adds LCM_2_22 / -n to iFrameSubCount per call and moves one frame once the sum reaches
     * LCM_2_22; e.g. speed -2 adds 116396280 twice and the third call moves a frame, so each frame
     * lasts |n|+1 calls.
     */
    protected void playImplement() {
        if (iPlaySpeed >= 0) {
            setFrameCount(
                iFrameCount + 
                    (isReverse ? (-(iPlaySpeed + 1)) : (iPlaySpeed + 1))
            );
        } else {
            if (iFrameSubCount >= LCM_2_22) {
                setFrameCount(
                    isReverse ? (iFrameCount - 1) : (iFrameCount + 1)
                );
            } else {
                iFrameSubCount -= LCM_2_22 / iPlaySpeed;
            }
        }
    }

    protected void drawImplement(
        final IRenderer pRenderer,
        final int iOffsetX,
        final int iOffsetY
    ) {
        int x;
        int y;

        // Positions are relative to the screen centre, or to the device screen centre when
        // isDrawInDevice is set; isDrawIn_x0y0 uses them as absolute and overrides both. The
        // centred modes need setScreenInfo to have been called.
        if (!isDrawIn_x0y0) {
            if (!isDrawInDevice) {
                x = iOffsetX + (getDrawX() + ARenderObject.screenInfo.getScreenCenterX());
                y = iOffsetY + (getDrawY() + ARenderObject.screenInfo.getScreenCenterY());
            } else {
                x = iOffsetX + (getDrawX() + ARenderObject.screenInfo.getDeviceScreenCenterX());
                y = iOffsetY + (getDrawY() + ARenderObject.screenInfo.getDeviceScreenCenterY());
            }
        } else {
            x = iOffsetX + getDrawX();
            y = iOffsetY + getDrawY();
        }

        // A RuntimeException from draw_local is caught, so the sprite draws nothing this call and
        // the exception does not reach the caller.
        try {
            draw_local(
                pRenderer,
                x,
                y,
                getScaleX(),
                getScaleY(),
                getAnimationId(),
                getLoopCount(),
                getFrameCount()
            );
        } catch (RuntimeException pException) {}
    }
}
