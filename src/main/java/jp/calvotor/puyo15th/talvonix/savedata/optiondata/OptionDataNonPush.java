/*
 * Same option storage and stepping as OptionData, but with no push handling: the ID_PUSH byte is
 * stored and saved like any other choice. Choices live one byte per option id. Sound and vibration
 * choices are applied to the shared SVar sound and vibration objects when set. The data persists
 * as a 12-byte record in save slot 1 of SVar.ppSram.
 */
package jp.calvotor.puyo15th.talvonix.savedata.optiondata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.talvonix.savedata.IOverwritable;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class OptionDataNonPush implements IOptionData,ISerializable , IOverwritable {

	private static final int[] piITEM_NUM = { ITEMNUM_SOUND, ITEMNUM_VIBLATION, ITEMNUM_CONTROL,
		ITEMNUM_DIFFICULTY, ITEMNUM_RENSA_ANIMATION, ITEMNUM_PUYO_TYPE, ITEMNUM_HELP, ITEMNUM_PUSH };

	private static final int[] piDEFAULT_VALUE = { ITEMID_SOUND_ON, ITEMID_VIBLATION_ON, 
		ITEMID_CONTROL_KEY, ITEMID_DIFFICULTY_EASY, ITEMID_RENSA_ANIMATION_ON, ITEMID_PUYO_TYPE0,
		ITEMID_HELP_OFF, ITEMID_PUSH_OFF };
	
	/**
	 * Current choice per id; backup copies it to pbOptionBackUp, and restore sets each id back
	 * from there.
	 */
	private final byte[] pbOption = new byte[8];
	private final byte[] pbOptionBackUp = new byte[8];
	private final byte[] pbPadding = new byte[4];
	
	private boolean[][] pbIsBlindItem = new boolean[NUM][];
	
	/**
	 * Deserializes getSize bytes taken from data at offset, and writes them to save slot 1 only on
	 * success.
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
	
	public OptionDataNonPush() {
		for ( int i = 0; i < pbIsBlindItem.length; i++ ) {
			pbIsBlindItem[i] = new boolean[piITEM_NUM[i]];
		}
		
		// Defaults are applied through set, which runs update, so SVar.pSound and SVar.pVibration
		// must be ready before construction.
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
	public void backup() {
		for ( int i = 0; i < NUM; i++ ) {
			
			pbOptionBackUp[i] = pbOption[i];
		}
	}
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
		return pbOption[iId] & 0xFF;
	}
	public void increment( final int iId, final boolean isLoop ) {
		int iItemId = get( iId );

		boolean isValueDirectionPlus = true;
		
		do {
			iItemId += isValueDirectionPlus ? +1:-1;
			// At the end, with loop it wraps to 0; otherwise it turns back and searches downward
			// from the last choice.
			if ( iItemId >= piITEM_NUM[iId] ) {
				if ( isLoop ) {
					iItemId = 0;
				} else {
					// 末尾を越えたら折り返して逆方向に探す
					isValueDirectionPlus = false;
					iItemId += -1;
				}
			}
			
			// Skipped choices are passed over, except choice 0, which ends any search.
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
			if ( iItemId < 0 ) {
				if ( isLoop ) {
					// Example with ITEMNUM_PUYO_TYPE 7, choice 0 and loop: -1 wraps to 6, and if 6
					// is skipped the search goes on to 5.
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
		// The sound choice doubles as the volume level. Turning it off stops playback, and turning
		// it on starts BGM 1 only when isPlayDemoBgm is true.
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
		// With data present, it is applied, and deserialize refreshes volume and vibration. With
		// none, the defaults are written so the next load finds a record.
		if ( pbData != null && pbData.length > 0 ) {
			SSerializeUtility.deserialize( this, pbData );
		} else {
			reset(false);
			save();
		}
	}
	
	public void save() {
		
		// 12 bytes is 8 option bytes plus 4 padding bytes; nothing is written if serializing
		// fails.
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
