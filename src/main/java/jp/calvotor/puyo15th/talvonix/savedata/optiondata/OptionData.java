/*
 * Holds the eight option choices as one byte each and pushes sound and vibration choices to the
 * shared SVar objects as they are set. The choices are persisted as a 12-byte record in save slot
 * 1 of SVar.ppSram. The push option is kept in step with the push preference in PrefManager: load
 * and backup copy the preference into the option, and save registers or unregisters when the two
 * disagree. Callers take backup before editing and call restore to undo.
 */
package jp.calvotor.puyo15th.talvonix.savedata.optiondata;

import android.content.Context;

import java.io.IOException;

import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.ServerUtilities;
import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.talvonix.savedata.IOverwritable;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class OptionData implements IOptionData,ISerializable , IOverwritable {

	/**
	 * Indexed by option id; must list NUM counts in ID_ order.
	 */
	private static final int[] piITEM_NUM = { ITEMNUM_SOUND, ITEMNUM_VIBLATION, ITEMNUM_CONTROL,
		ITEMNUM_DIFFICULTY, ITEMNUM_RENSA_ANIMATION, ITEMNUM_PUYO_TYPE, ITEMNUM_HELP, ITEMNUM_PUSH };

	private static final int[] piDEFAULT_VALUE = { ITEMID_SOUND_ON, ITEMID_VIBLATION_ON, 
		ITEMID_CONTROL_KEY, ITEMID_DIFFICULTY_EASY, ITEMID_RENSA_ANIMATION_ON, ITEMID_PUYO_TYPE0,
		ITEMID_HELP_OFF, ITEMID_PUSH_OFF };
	
	/**
	 * Current choice per option id; pbOptionBackUp holds the snapshot from backup, and pbPadding
	 * only fills the record out to 12 bytes.
	 */
	private final byte[] pbOption = new byte[8];
	private final byte[] pbOptionBackUp = new byte[8];
	private final byte[] pbPadding = new byte[4];
	
	private boolean[][] pbIsBlindItem = new boolean[NUM][];
	
	/**
	 * Copies getSize bytes from data starting at offset and applies them to this object. Only if
	 * that succeeds does it write them to save slot 1. data must hold at least offset plus that
	 * many bytes.
	 */
	public boolean overWrite(byte[] data, int offset) {
		final int size = SSerializeUtility.getSize(this);
		final byte[] pbLoadData = new byte[size];
		System.arraycopy(data, offset, pbLoadData, 0, size);
		
		if (!SSerializeUtility.deserialize(this, pbLoadData)) {
			return false;
		}
		
		SVar.ppSram[1].write(0, pbLoadData);
		return true;
	}
	
	public OptionData() {
		for ( int i = 0; i < pbIsBlindItem.length; i++ ) {
			pbIsBlindItem[i] = new boolean[piITEM_NUM[i]];
		}
		
		reset(false);
		
	}

	public void setIsBlindItem(final int iId, final int iItemId, boolean isBlind) {
		pbIsBlindItem[iId][iItemId] = isBlind;
	}
	
	public void reset(final  boolean isPlayDemoBgm) {
		for ( int i = 0; i < NUM; i++ ) {
			set( i, piDEFAULT_VALUE[i], isPlayDemoBgm );
		}
	}
	public void resetTargetData(final int id, final boolean isPlayDemoBgm) {
		set( id, piDEFAULT_VALUE[id], isPlayDemoBgm );
	}
	/**
	 * For ID_PUSH the current preference is copied into the option first, so a later restore
	 * reproduces the preference rather than an older value.
	 */
	public void backup() {
		for ( int i = 0; i < NUM; i++ ) {
			if(i == ID_PUSH) {
				pbOption[i] = (byte)(PrefManager.getNeedsPush((DBaseForAndroid) SVar.pBase) ? ITEMID_PUSH_ON : ITEMID_PUSH_OFF);
			}
			
			pbOptionBackUp[i] = pbOption[i];
		}
	}
	/**
	 * Passing true means that restoring a sound-on choice also starts demo BGM 1.
	 */
	public void restore() {
		for ( int i = 0; i < NUM; i++ ) {
			set( i, pbOptionBackUp[i], true );
		}
	}
	
	public void set( final int iId, final int iItemId , final boolean isPlayDemoBgm) {
		pbOption[iId] = (byte)iItemId;
		update( iId, isPlayDemoBgm);
	}
	public int get( final int iId ) {
		// Masks to 0..255 so a stored byte reads back as an unsigned choice index.
		return pbOption[iId] & 0xFF;
	}
	public void increment( final int iId, final boolean isLoop ) {
		int iItemId = get( iId );

		boolean isValueDirectionPlus = true;
		
		do {
			iItemId += isValueDirectionPlus ? +1:-1;
			// Example with ITEMNUM_CONTROL 4, current 3 and no loop: 4 passes the end and turns
			// back to 3. If 3 is skipped, the search goes on down to 2, 1 and then 0.
			if ( iItemId >= piITEM_NUM[iId] ) {
				if ( isLoop ) {
					iItemId = 0;
				} else {
					// 末尾を越えたら折り返して逆方向に探す
					isValueDirectionPlus = false;
					iItemId += -1;
				}
			}
			
			// Choice 0 is never skipped, so each search ends at 0 at the latest.
			if(pbIsBlindItem[iId][iItemId] && iItemId != 0 ) {
				continue;
			}
			else {
				break;
			}
		} while(true);
		
		set( iId, iItemId, true ); 
	}
	public void decriment( final int iId, final boolean isLoop ) {
		int iItemId = get( iId );
		
		boolean isValueDirectionPlus = false;

		
		do {
			iItemId += isValueDirectionPlus ? +1:-1;
			// Without loop the search stops at choice 0, which is never skipped.
			if ( iItemId < 0 ) {
				if ( isLoop ) {
					iItemId = piITEM_NUM[iId] - 1;
				} else {
					iItemId = 0;
					isValueDirectionPlus = true;
				}
			}
			
			if(pbIsBlindItem[iId][iItemId] && iItemId != 0 ) {
				continue;
			}
			else {
				break;
			}
		} while(true);

		
		set( iId, iItemId, true );
	}
	private void update( final int iId, final boolean isPlayDemoBgm ) {
		switch ( iId ) {
		case ID_SOUND:
			updateVolume();
			if ( get(ID_SOUND) == ITEMID_SOUND_OFF ) {
				SVar.pSound.getSound().stop();
			} else {
				if ( isPlayDemoBgm ) {
					SVar.pSound.getSound().playBgm( 1, false );
				}
			}
			break;
		case ID_VIBLATION:
			updateViblation();
			break;
		// NUM is not a slot id; deserialize passes it to reapply volume and vibration after a load
		// without starting BGM.
		case NUM:
			updateVolume();
			if ( get(ID_SOUND) == ITEMID_SOUND_OFF ) {
				SVar.pSound.getSound().stop();
			}
			updateViblation();
			break;
		}
	}
	private void updateVolume() {
		SVar.pSound.getSound().setVolumeLevel( get(ID_SOUND) );
	}
	private void updateViblation() {
		SVar.pVibration.setIsValid( get(ID_VIBLATION) == ITEMID_VIBLATION_ON );
	}
	public void load() {
		final byte[] pbData = SVar.ppSram[1].read(0);
		if ( pbData != null && pbData.length > 0 ) {
			SSerializeUtility.deserialize( this, pbData );
			// The preference overrides the stored push byte.
			pbOption[ID_PUSH] = (byte)(PrefManager.getNeedsPush((DBaseForAndroid) SVar.pBase) ? ITEMID_PUSH_ON : ITEMID_PUSH_OFF);
		} else {
			reset(false);
			pbOption[ID_PUSH] = (byte)(PrefManager.getNeedsPush((DBaseForAndroid) SVar.pBase) ? ITEMID_PUSH_ON : ITEMID_PUSH_OFF);
			save();
		}
	}
	
	public void save() {
		final Context ctx = (Context) SVar.pBase;
		
		// Registration is requested only when the preference and the option differ, and the
		// preference is then updated to match.
		if(PrefManager.getNeedsPush(ctx) && pbOption[ID_PUSH] == ITEMID_PUSH_OFF) {
			ServerUtilities.requestGcmRegisterOrUnregister(ctx, false);
			PrefManager.setNeedsPush(ctx, false);
		}
		else if(!PrefManager.getNeedsPush(ctx) && pbOption[ID_PUSH] == ITEMID_PUSH_ON) {
			ServerUtilities.requestGcmRegisterOrUnregister(ctx, true);
			PrefManager.setNeedsPush(ctx, true);
		}
		
		final byte[] pbData = new byte[12];
		if (SSerializeUtility.serialize(this, pbData)) {
			SVar.ppSram[1].write(0, pbData);
		}
		
	}
	public void deserialize(ExDataInputStream pInputStream) throws IOException {
		pInputStream.read( pbOption );
		pInputStream.read( pbPadding );
		update( NUM, false );
	}
	public void serialize(ExDataOutputStream pOutputStream) throws IOException {
		pOutputStream.write( pbOption );
		pOutputStream.write( pbPadding );
	}

}
