package jp.calvotor.puyo15th.locallibrary.menu;

public interface IMenu
{
	/** State flag bit masks. */
	final static int	FLAG_MASK				= 0x0000FFFF;
	final static int	STATEFLAG_TERMINATED	= 0x00010000;
	final static int	STATEFLAG_ACTED			= 0x00020000;
	final static int	STATEFLAG_FORCE_MOVED	= 0x00040000;

	/** State flags. */
	final static int	STATE_STANDBY			= 0;
	final static int	STATE_MOVING			= 1;
	final static int	STATE_SELECTING			= 2;
	/**
	 * Not a real state of its own: getState returns the current child's state instead.
	 */
	final static int	STATE_NEGATIVE			= 6;	// 子の状態を参照する
	/**
	 * Selected and canceled carry STATEFLAG_TERMINATED, so (state & FLAG_MASK) tests standby and
	 * the high bits test completion.
	 */
	final static int	STATE_SELECTED			= 0x00010003;
	final static int	STATE_CANCELING			= 4;
	final static int	STATE_CANCELED			= 0x00010005;

	/** Loop flags. */
	final static int	LOOPTYPE_NONE			= 0;
	/**
	 * Repeat loops always wrap; push loops wrap only when the move came from a push, and otherwise
	 * clamp.
	 */
	final static int	LOOPTYPE_REPEAT			= 1;
	final static int	LOOPTYPE_PUSH			= 2;

	/** Axes flags. */
	final static int	AXIS_X					= 0;
	final static int	AXIS_Y					= 1;
	final static int	AXIS_Z					= 2;

	/** Specifiers. */
	final static int	CURSORPOS_NONE			= -1;

	//---------------------------------------------------------------------------
	/**
	 * 初期化処理。
	 * コンストラクタとほぼ同じ。
	 * @param itemNum メニュー項目の数
	 * @param defaultCursorPos 初期カーソル位置
	 * @param loopType カーソルループの型
	 * @param moveTime キープ時カーソル移動にかかる時間
	 * @param selectTime 選択移行にかかる時間
	 * @param cancelTime キャンセル移行にかかる時間
	 * @param actionListener 入力インタフェース
	 */
	void init(int itemNum, int defaultCursorPos, int loopType, int moveTime, int selectTime, int cancelTime, IMenuActionListener actionListener);

	void setActionListener(IMenuActionListener actionListener);

	void dispose();

	void resetState();

	/**
	 * The flag forces a reset to standby without processing input this frame.
	 */
	int act(boolean isSetParentCursorPosForce);

	IMenu getChild();

	IMenu getChild(int id);

	int getCursorPosCurrent();

	int getCursorPosPrivious();

	boolean getIsCursorMoved();

	void setCursorPosForce(int pos);

	int getItemCount();

	int getState();

	void setChild(int id, IMenu child);

	void setState(int state);

}
