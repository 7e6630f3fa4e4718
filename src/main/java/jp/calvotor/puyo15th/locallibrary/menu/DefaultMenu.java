/*
 * Runs a menu cursor as a per-frame state machine that can nest. Each act reads an
 * IMenuActionListener, moves the cursor over mItemNum items and steps through standby, moving,
 * selecting to selected and canceling to canceled, timed by mStateCount. While this menu is
 * standby, the child IMenu under the cursor acts first, and a child state with non-zero low 16
 * bits makes this menu NEGATIVE and is returned upward. setCursorPosForce leaves a flag that the
 * next act consumes. init must run before act or setChild, which need the listener and the child
 * array.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

/**
 * メニュー管理クラスのデフォルト実装。
 */
public class DefaultMenu implements IMenu
{
	// オプション
	private int mItemNum;							// 子の数
	private int mCursorPosCurrent;					// 現在のカーソルの位置
	private int mCursorPosPrevious;					// 1つ前のカーソルの位置
	private int mLoopType;							// ループの型
	private int mMoveTime;							// 選択中に移る間隔
	private int mSelectTime;						// 選択状態遷移に要する時間(キー等の入力を無視)
	private int mCancelTime;						// キャンセル状態遷移に要する時間(キー等の入力を無視)
	private IMenuActionListener mActionListener;	// 入力インタフェース
	
	// 状態
	private int mState;								// 現在の状態
	private int mStateCount;						// 状態で経過した時間
	private IMenu[] mMenuChildren;					// 子メニュー
	/**
	 * Set by setCursorPosForce and cleared by the next act.
	 */
	private boolean mIsChangeCursorForce;			// 外部からの強制カーソル移動を通知

	//---------------------------------------------------------------------------
	/**
	 * コンストラクタ。
	 */
	public DefaultMenu()
	{
		dispose();
	}
	/**
	 * 便宜上のコンストラクタ。
	 * 引数の指定の仕方をinit関数に合わせたもの。
	 * 実質このコンストラクタを使っても、init関数を使っても変わらない。
	 */
	public DefaultMenu(int itemNum, int defaultCursorPos, int loopType, int moveTime, int selectTime, int cancelTime, IMenuActionListener actionListener)
	{
		init(itemNum, defaultCursorPos, loopType, moveTime, selectTime, cancelTime, actionListener);
	}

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
	public void init(int itemNum, int defaultCursorPos, int loopType, int moveTime, int selectTime, int cancelTime, IMenuActionListener actionListener)
	{
		mItemNum = itemNum;
		mMenuChildren = new IMenu[itemNum];
		mCursorPosCurrent = defaultCursorPos;
		// -1 matches no valid position, so getIsCursorMoved stays true until an act reaches the
		// input step.
		mCursorPosPrevious = CURSORPOS_NONE;
		mLoopType = loopType;
		mMoveTime = moveTime;
		mSelectTime = selectTime;
		mCancelTime = cancelTime;
		setActionListener(actionListener);
		
		mState = STATE_STANDBY;
		mStateCount = 0;
		mIsChangeCursorForce = false;
	}
	/**
	 * 入力インタフェースの設定。
	 * @param actionListener 入力インタフェース
	 */
	public void setActionListener(IMenuActionListener actionListener)
	{
		mActionListener = actionListener;
	}
	/**
	 * 片付け処理。
	 */
	public void dispose()
	{
		// Disposes the subtree before dropping it; mState and mStateCount are left unchanged.
		if(mMenuChildren != null)
			for(int i=mMenuChildren.length-1;i>=0;i--)
				if(mMenuChildren[i] != null)
					mMenuChildren[i].dispose();
		mMenuChildren = null;
		mItemNum = 0;
		mCursorPosCurrent = 0;
		mCursorPosPrevious = 0;
		mLoopType = 0;
		mMoveTime = 0;
		mSelectTime = 0;
		mCancelTime = 0;
		mActionListener = null;
	}
	//---------------------------------------------------------------------------
	/** 状態を初期化する。*/
	public void resetState()
	{
		if(mMenuChildren!=null)
			for(int i=mMenuChildren.length-1; i>=0;i--)
					if(mMenuChildren[i] != null)
						mMenuChildren[i].resetState();
		setState(STATE_STANDBY);
	}
	/**
	 * メニューを動かす。
	 */
	public int act(boolean isSetParentCursorPosForce)
	{
		//----------------------------------------
		// 強制カーソル移動
		{
			// フラグチェック
			if (mIsChangeCursorForce)
			{
				// スタンバイ状態に移行
				mIsChangeCursorForce = false;
				// The flag turns this into a forced act: the child also gets force, and input is
				// skipped below.
				setState(STATE_STANDBY);
				isSetParentCursorPosForce = true;
			}
			else if(isSetParentCursorPosForce)
			{
				// スタンバイ状態に移行
				setState(STATE_STANDBY);
			}
		}
		
		// 子が未設定なら
		if(mMenuChildren==null||mMenuChildren[mCursorPosCurrent]==null)
		{
			// With no child to defer to, a leftover NEGATIVE falls back to standby.
			if(mState==STATE_NEGATIVE)
				setState(STATE_STANDBY);
		}
		else if(mState==STATE_NEGATIVE||((mState&FLAG_MASK)==STATE_STANDBY))
		{
			// 子を操作
			int state=mMenuChildren[mCursorPosCurrent].act(isSetParentCursorPosForce);
			// 子が選択時、こちらも選択時
			if((state&FLAG_MASK)!=0)
			{
				// Any child state with non-zero low 16 bits takes over; SELECTED 0x00010003, for
				// example, masks to 3. This menu then skips its own input this frame and passes
				// the child's state up unchanged.
				setState(STATE_NEGATIVE);
				return state;
			}
			// 自分を操作
			else if(mState==STATE_NEGATIVE)
			{
				// The child is back in standby, so this menu reads its own input below in the same
				// call.
				setState(STATE_STANDBY);
			}
		}
		
		// Forced acts end here without counting or input, and mCursorPosPrevious keeps its value,
		// so getIsCursorMoved still reports a forced move.
		if(isSetParentCursorPosForce)
			return mState;

		//----------------------------------------
		// 自身の操作ステートカウント加算
		mStateCount++;

		//----------------------------------------
		// カーソルの位置を保存する。
		mCursorPosPrevious = mCursorPosCurrent;
		
		//----------------------------------------
		// オブジェクトの操作
		switch (mState)
		{
		/*-------------------------------------------------------------*/
		/* スタンバイ状態の操作 */
		/*-------------------------------------------------------------*/
		case STATE_STANDBY:
			// A pushed select key blocks cancel and movement for this frame, even when
			// getIsSelectable is false.
			if (mActionListener.getIsPushSelectKey())/* 決定ボタン */
			{
				/* 選択可能なら選択状態に移行 */
				if (mActionListener.getIsSelectable())
				{
					setState(STATE_SELECTING);
				}
			}
			else if(mActionListener.getIsPushCancelKey())/* キャンセルボタン */
			{
				/* キャンセル可能ならキャンセル状態に移行 */
				if (mActionListener.getIsCancelable())
				{
					setState(STATE_CANCELING);
				}
			}
			else if (actMoveCursor())/* カーソルの移動 */
			{
				/* カーソルが移動したら移動状態に移行 */
				setState((mMoveTime > 0) ? STATE_MOVING : STATE_STANDBY);
			}
			break;
		/*-------------------------------------------------------------*/
		/* 移動状態の操作 (移動後少しだけ無視されるような状態) */
		/*-------------------------------------------------------------*/
		case STATE_MOVING:
			// setState zeroed the count and each act adds one before this test. With mMoveTime 3,
			// the fourth act after the move returns to standby, and selecting and canceling are
			// timed the same way.
			if (mStateCount > mMoveTime)
			{
				/* スタンバイ状態に移行 */
				setState(STATE_STANDBY);
			}
			break;
		/*-------------------------------------------------------------*/
		/* 選択状態の操作 */
		/*-------------------------------------------------------------*/
		case STATE_SELECTING:
			if (mStateCount > mSelectTime)
			{
				/* 選択済み状態に移行 */
				setState(STATE_SELECTED);
			}
			break;
		/*-------------------------------------------------------------*/
		/* キャンセル状態の操作 */
		/*-------------------------------------------------------------*/
		case STATE_CANCELING:
			if (mStateCount > mCancelTime)
			{
				/* キャンセル済み状態に移行 */
				setState(STATE_CANCELED);
			}
			break;
		}

		// SELECTED and CANCELED have no case above, so they hold until setState or resetState.
		return mState;
	}
	/**
	 * 入力に応じてカーソルを移動する。
	 * @return カーソルが移動したらtrueを返す。
	 */
	private boolean actMoveCursor()
	{
		// The repeat count alone sets the step, and the push count only lets LOOPTYPE_PUSH wrap,
		// so under that type a repeat without a push stops at the ends.
		boolean isMoved = false;

		int moveCountByRepeat = mActionListener.getMoveCountByRepeat();
		int moveCountByPush = mActionListener.getMoveCountByPush();

		// 移動すべきか
		if(moveCountByRepeat != 0)
		{
			// 移動先のカーソル位置
			int nextCursorPos = mCursorPosCurrent + moveCountByRepeat;

			// 先頭より前に出た場合
			if (nextCursorPos < 0)
			{
				// リピート入力を使うループ or (プッシュ入力を使うループでプッシュ入力だった時)
				if ((mLoopType == LOOPTYPE_REPEAT) ||
					((mLoopType == LOOPTYPE_PUSH) && (moveCountByPush != 0)))
				{
					// With 5 items, cursor 0 and step -1, the target -1 becomes 4; mItemNum must
					// be above zero or this loop never ends.
					while (nextCursorPos < 0)
					{
						nextCursorPos += mItemNum;
					}
				}
				else
				{
					nextCursorPos = 0;
				}
			}
			// 末尾より後に出た場合
			else if (nextCursorPos >= mItemNum)
			{
				// リピート入力を使うループ or (プッシュ入力を使うループでプッシュ入力だった時)
				if ((mLoopType == LOOPTYPE_REPEAT) ||
					((mLoopType == LOOPTYPE_PUSH) && (moveCountByPush != 0)))
				{
					// Cursor 4 of 5 with step +1 gives 5 % 5 = 0; without wrapping it clamps to 4,
					// which equals the current position, so no move is reported.
					nextCursorPos %= mItemNum;
				}
				else
				{
					nextCursorPos = mItemNum-1;
				}
			}

			// 移動先が現在位置と異なり、移動可能な場合
			if ((nextCursorPos != mCursorPosCurrent) &&
				(mActionListener.getIsMovable()))
			{
				mCursorPosCurrent = nextCursorPos;
				isMoved = true;
			}
		}

		return isMoved;
	}
	//---------------------------------------------------------------------------
	// 取得
	//---------------------------------------------------------------------------
	/**
	 * 現在選択中の子オブジェクトを返す。
	 */
	public IMenu getChild()
	{
		return (mMenuChildren != null)? mMenuChildren[mCursorPosCurrent] : null;
	}
	/**
	 * 特定IDの子オブジェクトを返す。
	 * @param id オブジェクトID
	 */
	public IMenu getChild(int id)
	{
		return (mMenuChildren != null)? mMenuChildren[id] : null;
	}
	/**
	 * 現在のカーソル位置を返す。
	 */
	public int getCursorPosCurrent()
	{
		return mCursorPosCurrent;
	}
	/**
	 * 1つ前のカーソル位置を返す。
	 */
	public int getCursorPosPrivious()
	{
		return mCursorPosPrevious;
	}
	/**
	 * 前回の更新でカーソルが移動したかどうか。
	 */
	public boolean getIsCursorMoved()
	{
		// True after an act that moved the cursor, after a forced move until the next normal act,
		// and after init until the first normal act.
		return (mCursorPosCurrent != mCursorPosPrevious);
	}
	/**
	 * カーソルを強制変更する。
	 * スタンバイ状態に移行し、次のactで強制移動として処理される。
	 */
	public void setCursorPosForce(int pos)
	{
		// pos が 0 以上とは限らないの
		int nextCursorPos=pos%mItemNum;
		// 負の値の時は補正する。
		while(nextCursorPos<0)nextCursorPos+=mItemNum;
		
		// カーソルの移動先が移動
		if ((nextCursorPos != mCursorPosCurrent) && (mActionListener.getIsMovable()))
		{
			// With 5 items, pos 12 gives 2, and pos -7 gives -2 and then 3; mItemNum 0 makes the %
			// throw ArithmeticException. This branch runs only for a real change that getIsMovable
			// allows.
			mCursorPosPrevious = mCursorPosCurrent;
			mCursorPosCurrent = nextCursorPos;

			// スタンバイ状態に移行
			setState(STATE_STANDBY);
			mIsChangeCursorForce = true;
		}
	}
	/**
	 * 全項目数を返す。
	 */
	public int getItemCount()
	{
		return mItemNum;
	}
	/**
	 * 自身のステートを取得する。
	 */
	public int getState()
	{
		// While this menu is NEGATIVE, the child under the cursor reports instead, so a selection
		// deep in the tree shows at the top.
		return ((mState != STATE_NEGATIVE)
						? mState
						: mMenuChildren[mCursorPosCurrent].getState());
	}
	//---------------------------------------------------------------------------
	// 設定
	//---------------------------------------------------------------------------
	/**
	 * 子アイテムを設定する。
	 * child には null も指定できる。
	 */
	public void setChild(int id, IMenu child)
	{
		// Needs the array from init, and id must be below mItemNum; act treats a null child as no
		// child.
		mMenuChildren[id] = child;
	}
	/**
	 * 外部からステートを書き換える。
	 */
	public void setState(int state)
	{
		// Every state change, including those made inside act, restarts the timing count.
		mState = state;
		mStateCount = 0;
	}
}
