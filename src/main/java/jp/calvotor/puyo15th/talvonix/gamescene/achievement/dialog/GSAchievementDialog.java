/*
 * Shows queued achievements one at a time over an optional background scene. notifyEnter exits at
 * once when nothing is queued; otherwise it starts loading the dialog graphics behind a loading
 * dialog. act then steps through loading, waiting for open, waiting for a tap, and waiting for
 * close. After each close it opens the next achievement or asks the scene manager to return.
 * notifyStop and notifyRestart release the graphics temporarily and reload them, with actRestart
 * polled until loading ends.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.dialog;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSAchievementDialog implements IGameSceneCanSetBgScene {
	/**
	 * States are chained by +1, giving values 0 to 4.
	 */
	private static final int STATE_RES_LOADING = 0;
	private static final int STATE_WAIT_DIALOG_OPEN = STATE_RES_LOADING + 1;
	private static final int STATE_STANDBY = STATE_WAIT_DIALOG_OPEN + 1;
	private static final int STATE_WAIT_DIALOG_CLOSE = STATE_STANDBY + 1;
	private static final int STATE_EXIT = STATE_WAIT_DIALOG_CLOSE + 1;

	private IGameScene mBgScene;

	private int mState;

	/**
	 * 背景シーンをセットする
	 */
	@Override
	public void setBgScene(IGameScene pBgScene) {
		mBgScene = pBgScene;
	}

	private void setState(int nState) {
		mState = nState;
	}

	@Override
	public void notifyEnter() {
		SVar.touchManager.clearTapArea();

		// Nothing to show: loading is skipped and the first act() returns straight away through
		// STATE_EXIT.
		if (SVar.mAchievementManager.isEnptyNextAchievementIdToOpen()) {
			// ダイアログに表示する実績が無い場合は、ダイアログを開かずに終了
			setState(STATE_EXIT);
		} else {
			// 画像ロード開始
			SVar.mGrMenu3dAchievementDialog.makeEntry(SVar.pResourceLoadManager, 0, 0);
			// makeEntry only queues the load; start() begins it, and act polls getIsLoading to see
			// it end.
			SVar.pResourceLoadManager.start();
			// ロード中ダイアログ表示
			DialogControl.getInstance().requestShowDialog(
					16, 
					new IDialogListener() {
						@Override
						public void ok() {
						}

						@Override
						public void cancel() {
						}

						@Override
						public void other() {
						}
					}, 
					"Now Loading", "", "", "", "", -1);
			setState(STATE_RES_LOADING);
		}
	}

	@Override
	public void notifyExited() {
		mBgScene = null;
		SVar.touchManager.clearTapArea();
		// Unlike notifyStop this is not temporary, so the next entry loads everything again.
		SVar.mGrMenu3dAchievementDialog.unregisterResource(0, false);
		System.gc();
	}

	@Override
	public void notifyPause() {
	}

	@Override
	public void notifyResumed() {
	}

	@Override
	public void act(boolean isActFrameRate) {
		switch (mState) {
		case STATE_RES_LOADING:
			if (!SVar.pResourceLoadManager.getIsLoading()) {
				initializeRes(false);
				// ロード中ダイアログを閉じる
				DialogControl.getInstance().requestremoveDialog(16);

				// 次に表示する実績画像をセットしてオープン
				if (openDialog()) {
					setState(STATE_WAIT_DIALOG_OPEN);
				} else {
					setState(STATE_EXIT);
				}
			}
			// Returns before actAllGraphicsLayer, so layers are only advanced once the sprites
			// have been registered and initialized.
			return;
		case STATE_WAIT_DIALOG_OPEN:
			if (SVar.mGrMenu3dAchievementDialog.wasDialogOpened()) {
				setState(STATE_STANDBY);
			}
			break;
		case STATE_STANDBY:
			// A tap in tap area 0 starts the close.
			if (SVar.touchManager.actTap(0)) {
				SVar.mGrMenu3dAchievementDialog.closeDialog();
				setState(STATE_WAIT_DIALOG_CLOSE);
			}
			break;
		case STATE_WAIT_DIALOG_CLOSE:
			if (SVar.mGrMenu3dAchievementDialog.wasDialogClosed()) {
				// 次に表示する実績画像をセットしてオープン
				if (openDialog()) {
					setState(STATE_WAIT_DIALOG_OPEN);
				} else {
					setState(STATE_EXIT);
				}
			}
			break;
			case STATE_EXIT:
				SVar.pGameSceneManager.requestToReturnGameScene();
				return;
		}

		SVar.mGrMenu3dAchievementDialog.actAllGraphicsLayer();
	}

	@Override
	public void render() {
		if (mBgScene != null) {
			mBgScene.render();
		}

		// The background is drawn every frame when set; the dialog is drawn only between load and
		// exit.
		if (STATE_RES_LOADING != mState && STATE_EXIT != mState) {
			SVar.mGrMenu3dAchievementDialog.renderAllGraphicsLayer(SVar.pRenderer);
		}
	}

	@Override
	public void notifyStop() {
		SVar.touchManager.clearTapArea();
		// Released temporarily so notifyRestart can reload only what the pack reports as needing
		// reload.
		SVar.mGrMenu3dAchievementDialog.unregisterResource(0, true);
	}

	@Override
	public void notifyRestart() {
		SVar.mGrMenu3dAchievementDialog.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
		SVar.pResourceLoadManager.start();
	}

	@Override
	public boolean actRestart() {
		// Returns true while loading continues; when done, it registers again without calling
		// initialize, so the sprite tree and current state are kept.
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			initializeRes(true);
			return false;
		}
		return true;
	}

	private void initializeRes(boolean isRestart) {
		if (isRestart) {
			SVar.mGrMenu3dAchievementDialog.registerResourceForReload(0, 0);
		} else {
			SVar.mGrMenu3dAchievementDialog.registerResource(0, 0);
			SVar.mGrMenu3dAchievementDialog.initialize();
		}

		//タッチ領域の設定
		TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_ACHIEVEMENT_DIALOG);
	}

	// ダイアログに表示する実績画像があればオープン
	private boolean openDialog() {
		int nextAchievementId = SVar.mAchievementManager.getNextAchievementIdToOpen();
		// -1 means no achievement is left to show.
		if (-1 == nextAchievementId) {
			return false;
		}
		SVar.mGrMenu3dAchievementDialog.openDialog(nextAchievementId);
		return true;
	}
}
