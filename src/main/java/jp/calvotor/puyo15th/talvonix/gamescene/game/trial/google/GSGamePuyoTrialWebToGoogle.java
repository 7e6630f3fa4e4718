/*
 * A trial dialog scene that shows a loading dialog while it loads the shared menu resources and
 * its own dialog graphics, then fades in, waits for taps, fades out and requests scene 2. mState
 * drives act. At most one transition happens per call, and calls that do not return early also
 * advance the dialog's graphics layer. In standby, tap area 0 forwards to the base activity's
 * subscription handler and stays in standby, while tap area 1 starts the fade-out. notifyStop
 * frees resources with retry, notifyRestart queues them for reload, and actRestart registers them
 * and rebuilds the tap areas.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.trial.google;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleSubscriptionsListener;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGamePuyoTrialWebToGoogle implements IGameScene {

	private static final int STATE_RES_LOADING = 0;
	private static final int STATE_FADE_IN = 1;
	private static final int STATE_STANDBY = 2;
	private static final int STATE_FADE_OUT = 3;
	private int mState;
	private GRMenu3dTrialDialogGoogle mRes;

	private void setNextState( final int nextState ) {
		this.mState = nextState;
	}

	public GSGamePuyoTrialWebToGoogle( final IRendererManager rendManager, final IResourceDisposeListener disposeLis ) {
		// The resource object is created once per scene instance and reused on every entry.
		this.mRes = new GRMenu3dTrialDialogGoogle( rendManager, disposeLis );
	}

	@Override
	public void notifyEnter( ) {
		AnalyticsCommon.getInstance( ).setEvent( 524293 );
		// Tap areas are cleared on entry and installed again only after fade-in finishes.
		SVar.touchManager.clearTapArea( );
		SVar.pSound.getSound( ).stop( );

		SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager, 0, 0 );
		SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager, 1, 0 );
		this.mRes.makeEntry( SVar.pResourceLoadManager, 0, 0 );
		SVar.pResourceLoadManager.start( );

		// All three callbacks are empty. act removes this dialog itself once loading ends.
		DialogControl.getInstance( ).requestShowDialog( 16, new IDialogListener( ) {
			@Override
			public void other( ) {}
			@Override
			public void ok( ) {}
			@Override
			public void cancel( ) {}
		}, "Now Loading", "", "", "", "", -1 );

		this.setNextState( STATE_RES_LOADING );
	}

	@Override
	public void notifyExited( ) {
		SVar.touchManager.clearTapArea( );
		this.mRes.unregisterResource( 0, false );
		SVar.pGRMenu2d.unregisterResource( -1, false );

		System.gc( );
	}

	@Override
	public void notifyPause( ) {

	}

	@Override
	public void notifyResumed( ) {

	}

	@Override
	public void act( final boolean bNeedPause ) {

		switch( this.mState ) {
		case STATE_RES_LOADING:
			if( !SVar.pResourceLoadManager.getIsLoading( ) ) {
				this.initializeResource( );
				// The fade runs from black with step -32 toward 255, as set in initializeFader.
				this.initializeFader( true );
				this.setNextState( STATE_FADE_IN );

				DialogControl.getInstance( ).requestremoveDialog( 16 );
			}
			// The loading state always returns, so the dialog layer is never advanced before
			// initializeResource has run.
			return;
		case STATE_FADE_IN:
			if( SVar.pGRFader3D.getIsFadeFinished( ) ) {
				// Taps only become active after the fade-in is complete.
				this.initializeTapArea( );
				this.setNextState( STATE_STANDBY );
				return;
			} else {
				SVar.pGRFader3D.actAllGraphicsLayer( );
			}
			break;
		case STATE_STANDBY:
			if( this.actStandby( ) ) {
				this.initializeFader( false );
				this.setNextState( STATE_FADE_OUT );
				return;
			}
			break;
		case STATE_FADE_OUT:
			if( SVar.pGRFader3D.getIsFadeFinished( ) ) {
				SVar.pGameSceneManager.requestToChangeGameScene( 2 );
				return;
			} else {
				SVar.pGRFader3D.actAllGraphicsLayer( );
			}
			break;
		}

		// This is reached only when a state did not return early.
		this.mRes.actAllGraphicsLayer( );
	}

	private void initializeResource( ) {
		SVar.pGRMenu2d.registerResource( -1, 0 );
		SVar.pGRMenu2d.initialize( 0 );

		this.mRes.registerResource( 0, 0 );
		this.mRes.initialize( );
	}

	private boolean actStandby( ) {
		// Only tap area 1 returns true. After tap area 0 the method returns false and the scene
		// stays in standby.
		boolean isSelected = true;
		if( SVar.touchManager.actTap( 0 ) ) {
			// If the base object lacks the subscription interface, a tap on area 0 throws instead
			// of being ignored.
			if( SVar.pBase instanceof IPuyo15thGoogleSubscriptionsListener ) {
				SVar.pSound.getSound( ).playSe( 24 );
				AnalyticsCommon.getInstance( ).setEvent( 524294 );
				( ( IPuyo15thGoogleSubscriptionsListener )SVar.pBase ).onClickSubscriptionsButton( );
			} else {
				throw new RuntimeException( "Click SubscriptionButton on Trial Dialog, but Game Activity is not implemented IPuyo15thGoogleSubscriptionsListener!" );
			}
		} else if( SVar.touchManager.actTap( 1 ) ) {
			SVar.pSound.getSound( ).playSe( 24 );
			AnalyticsCommon.getInstance( ).setEvent( 524295 );
			return isSelected;
		}
		return false;
	}

	@Override
	public void render( ) {
		if( this.mState == STATE_RES_LOADING ) {
			SVar.pRenderer.fillRect( 0xFF000000, 0, 0, 640, 480 );
		} else {
			SVar.pGRMenu2d.renderDeepPlane( SVar.pRenderer );
			// The dialog layer is drawn above the menu plane and below the fader overlay.
			this.mRes.renderAllGraphicsLayer( SVar.pRenderer );

			if( this.mState == STATE_FADE_IN ||
					this.mState == STATE_FADE_OUT ) {
				SVar.pGRFader3D.renderAllGraphicsLayer( SVar.pRenderer );
			}
		}
	}

	@Override
	public void notifyStop( ) {
		SVar.touchManager.clearTapArea( );
		// This passes true so the resources are marked for the reload started in notifyRestart.
		this.mRes.unregisterResource( 0, true );
		SVar.pGRMenu2d.unregisterResource( -1, true );
	}

	@Override
	public void notifyRestart( ) {
		SVar.pGRMenu2d.makeEntryForReload( SVar.pResourceLoadManager, -1, 0 );
		this.mRes.makeEntryForReload( SVar.pResourceLoadManager, 0, 0 );
		SVar.pResourceLoadManager.start( );
	}

	@Override
	public boolean actRestart( ) {
		boolean isWaitingLoad = false;
		if( SVar.pResourceLoadManager.getIsLoading( ) ) {
			isWaitingLoad = true;
		} else {
			SVar.pGRMenu2d.registerResourceForReload( -1, 0 );
			this.mRes.registerResourceForReload( 0, 0 );

			// Tap areas cleared in notifyStop are rebuilt once the reload has registered.
			this.initializeTapArea( );
		}

	    return isWaitingLoad;
	}

	private void initializeFader( final boolean isFadeIn ) {
		// For fade-in the step is -32 with target 255. For fade-out the step is 32 with target 0.
		SVar.pGRFader3D.setFadeParam( 0, 0xFF000000, isFadeIn ? -32 : 32, isFadeIn ? 255 : 0 );
	}

	private void initializeTapArea( ) {
		TapAreaDataAnimationManager.initializeTapArea( 35 );
	}

}
