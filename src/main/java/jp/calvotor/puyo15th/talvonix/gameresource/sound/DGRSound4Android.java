/*
 * Sets BGM, sound-effect and voice file lists on a DSoundForAndroid instance and drives BGM
 * changes during play. Each resource pack id maps to a makeEntry helper that assigns paths to
 * fixed slots. A loaded flag or a loaded character id guards each helper, so repeated calls do
 * nothing. Requested ids are kept apart from loaded ids, so a temporary unregister can drop the
 * data while makeEntryForReload later restores it. A BGM change takes two steps: bgmChange records
 * a pending state, and bgmChangeExe plays the new track and clears that state.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.sound;

import android.content.Context;

import jp.calvotor.puyo15th.base_if.ISoundUpdateListener;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.locallibrary.sound.DSoundForAndroid;
import jp.calvotor.puyo15th.locallibrary.sound.ISound;
import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class DGRSound4Android implements IGameResourceSound
{
    /**
     * Type of the BGM last applied by startBgm or bgmChangeExe, using the numbering given above
     * startBgm.
     */
    private int iNowBgmType;
    
    /**
     * Pending BGM change, one of the PUYO_BGM_CHANGE_ST values; bgmChangeExe acts on it and resets
     * it to NONE.
     */
    private int iState;
    private boolean isLoadedBgmResident;
    private boolean isLoadedSe;
    private boolean isLoadedVoiceSelectChar;

    /**
     * A requested id survives a temporary unregister, while a loaded id is -1 whenever nothing is
     * set on pSound; both start at -1.
     */
    private int iLoadRequestedMainBgmCharacterId;
    private int iLoadedMainBgmCharacterId;

    /**
     * Indexed by player id, 0 or 1.
     */
    private int[] piLoadRequestedVoiceGameCharacterId;
    private int[] piLoadedVoiceGameCharacterId;
    
    private int mLoadedCharacterIdVoiceTitle;
    private int mLoadRequestedCharacterIdVoiceTitle;
    
    private final ISound pSound;

    public DGRSound4Android(Context pContext)
    {
        pSound = new DSoundForAndroid(pContext,
        		13, 3, 3, 3);

        isLoadedBgmResident = false;
        isLoadedSe = false;
        isLoadedVoiceSelectChar = false;

        mLoadedCharacterIdVoiceTitle = -1;
        mLoadRequestedCharacterIdVoiceTitle = -1;
        
        iLoadRequestedMainBgmCharacterId = -1;
        iLoadedMainBgmCharacterId = -1;
        
        piLoadRequestedVoiceGameCharacterId =  new int[2];
        piLoadedVoiceGameCharacterId =         new int[2];
        for (int i = 0; i < 2; ++i)
        {
            piLoadRequestedVoiceGameCharacterId[i] = -1;
            piLoadedVoiceGameCharacterId[i] = -1;
        }
    }
    
	@Override
	public ISoundUpdateListener getSoundUpdateListener()
	{
		return pSound;
	}

    private int resourcePackId2PlayerId(int iResourcePackId)
    {
        // Maps VOICE_GAME0 (3) to player 0 and VOICE_GAME1 (4) to player 1.
        int iPlayerId = iResourcePackId - RESOURCEPACK_ID_VOICE_GAME0;
        return iPlayerId;
    }
    
    @Override
    public void makeEntry(ResourceLoadManager pResourceLoadManager, int iResourcePackId, int iResourceId)
    {
        // Unknown pack ids, including RESOURCEPACK_ID_ALL, do nothing.
        switch(iResourcePackId)
        {
        case RESOURCEPACK_ID_BGM_RESIDENT:
            this.makeEntryBgmResident();
            break;
            
        case RESOURCEPACK_ID_BGM_GAME:
            this.makeEntryBgmGame(iResourceId);
            break;
            
        case RESOURCEPACK_ID_SE:
            this.makeEntrySe();
            break;
            
        case RESOURCEPACK_ID_VOICE_GAME0:
        case RESOURCEPACK_ID_VOICE_GAME1:
            {
                int iPlayerId = resourcePackId2PlayerId(iResourcePackId);
                this.makeEntryVoiceGame(iPlayerId, iResourceId);
            }
            break;
            
        case RESOURCEPACK_ID_VOICE_SELECT_CHAR:
        	this.makeEntryVoiceSelect();
            break;
            
        case RESOURCEPACK_ID_VOICE_TITLE:
        	this.makeEntryVoiceTitle(iResourceId);
            break;
            
        default:
            break;
        }
    }

    private void makeEntryBgmResident()
    {
        if (isLoadedBgmResident) {
            return;
        }

        int iDataCount = 0;
        
        // Resident tracks take BGM slots 0 to 11 and read BGM_RESIDENT_PATH_TABLE in sequence. A
        // track flagged in pbINTRO_BGM_RESIDENT takes two consecutive paths and any other track
        // takes one, so iDataCount advances by 2 or 1.
        for (int i = 0; i < 12; i++)
        {
        	if (SDefSound.pbINTRO_BGM_RESIDENT[i])
        	{
        		pSound.setBgm(i,
        				SDefSound.BGM_RESIDENT_PATH_TABLE[iDataCount  ],
        				SDefSound.BGM_RESIDENT_PATH_TABLE[iDataCount+1],
        				SDefSound.pbBGM_LOOP[i]);
        		iDataCount += 2;
        	}
        	else
        	{
        		pSound.setBgm(i,
        				SDefSound.BGM_RESIDENT_PATH_TABLE[iDataCount],
        				SDefSound.pbBGM_LOOP[i]);
        		iDataCount += 1;
        	}
        }

        isLoadedBgmResident = true;
    }

    private void makeEntryBgmGame(int iCharacterId)
    {
        // Stored before the early return, so a later reload restores this character even when it
        // is already loaded.
        iLoadRequestedMainBgmCharacterId = iCharacterId;
        
        if (iLoadedMainBgmCharacterId == iCharacterId) {
            return;
        }

        int iDataCount = 0;
        // Finds this character's first path by summing the entries of earlier characters. With
        // intros for characters 0 and 1 but not for 2, character 3 starts at 2 + 2 + 1 = 5.
        for (int i=0; i<iCharacterId; i++)
        {
        	iDataCount += (SDefSound.pbINTRO_BGM_GAME[i]) ? 2 : 1;
        }
        
        // The game track always goes to slot 12, after the resident slots, and each new character
        // replaces it.
        if (SDefSound.pbINTRO_BGM_GAME[iCharacterId])
        {
        	pSound.setBgm(12,
        			SDefSound.BGM_GAME_PATH_TABLE[iDataCount],
        			SDefSound.BGM_GAME_PATH_TABLE[iDataCount+1],
        			SDefSound.pbBGM_LOOP[12]);
        }
        else
        {
        	pSound.setBgm(12,
        			SDefSound.BGM_GAME_PATH_TABLE[iDataCount  ],
        			SDefSound.pbBGM_LOOP[12]);
        }

        iLoadedMainBgmCharacterId = iLoadRequestedMainBgmCharacterId;
    }

    private void makeEntrySe()
    {
        if (isLoadedSe) {
            return;
        }

        pSound.setSe(SDefSound.SE_PATH_TABLE,
                SDefSound.SE_PRIORITY_TABLE,
                SDefSound.SE_LOOP_TABLE);

        isLoadedSe = true;
    }

    private void makeEntryVoiceTitle(int charId)
    {
        mLoadRequestedCharacterIdVoiceTitle = charId;
        // A charId of -1 means no title voice is requested, and a matching loaded id needs no new
        // entry.
        if ((mLoadedCharacterIdVoiceTitle == charId) || (charId == -1)) {
            return;
        }

        // For character 3 this gives the path voice/PV03_20.ogg.
        String[] pathList = {
        		String.format("voice/PV%02d_%02d.ogg", charId,  20)
            };
            
        int[] prioList = {
        		32,
            };
            
        long[] playingTimeNanoSec = {SDefSound.getPlayingTimeNanoSec(charId, 19)};
        // The title voice is a single entry set on voice slot 0.
        pSound.setVoice(0, pathList, prioList, playingTimeNanoSec);

        mLoadedCharacterIdVoiceTitle = mLoadRequestedCharacterIdVoiceTitle;
    }

    
    private void makeEntryVoiceSelect()
    {
        if (isLoadedVoiceSelectChar) {
            return;
        }

        // One select voice for each character id from 0 to 21, all set together on voice slot 2.
        String[] pathList = new String[22];
        int[] priorityList = new int[22];
        long[] playTimeNanoSecList = new long[22];

        for (int i=0; i<22; i++)
        {
        	pathList[i] =

        					String.format("voice/PV%02d_%02d.ogg",
        							i,  SDefSound.FILENAME_SUFFIX_VOICE_SELECT_CHAR
        					);
 
            priorityList[i] = 32;
            
            playTimeNanoSecList[i] = SDefSound.getPlayingTimeNanoSec(i,  11);
        }
        
        pSound.setVoice(2, pathList, priorityList, playTimeNanoSecList);

        isLoadedVoiceSelectChar = true;
    }

    private void makeEntryVoiceGame(int iPlayerId, int iCharacterId)
    {
        // Recorded before the early return so that makeEntryForReload can restore it.
        piLoadRequestedVoiceGameCharacterId[iPlayerId] = iCharacterId;
        
        if (iCharacterId == piLoadedVoiceGameCharacterId[iPlayerId]
         || iCharacterId == -1)
        {
            return;
        }
        
        String[] pathList = new String[19];
        int[] priorityList = new int[19];
        long[] playTimeNanoSecList = new long[19];

        // Nineteen voices per character; file suffixes come from VOICEGAME_ID, while play times
        // use the table position j.
        for (int j = 0; j < 19; j++) {

        	pathList[j] = String.format("voice/PV%02d_%02d.ogg",
        			iCharacterId,  SDefSound.VOICEGAME_ID[j]
        	);


            priorityList[j] = 32;
            
            playTimeNanoSecList[j] = SDefSound.getPlayingTimeNanoSec(iCharacterId, j );
        }
        // Each player's voices go to the voice slot equal to the player id.
        pSound.setVoice(iPlayerId, pathList, priorityList, playTimeNanoSecList);

        piLoadedVoiceGameCharacterId[iPlayerId] = iCharacterId;
    }

    
    @Override
    public void registerResource(int iResourcePackId, int iResourceId)
    {
        
    }

    
    @Override
    public void makeEntryForReload(ResourceLoadManager pResourceLoadManager, int iResourcePackId, int iResourceId)
    {
        // These three return at once if their data is still loaded, so only data that was dropped
        // is set again.
        this.makeEntryBgmResident();
        this.makeEntrySe();
        this.makeEntryVoiceSelect();
        
        // Character-dependent data is restored only where a request is still recorded; a temporary
        // unregister keeps the request and a full unregister clears it.
        if (iLoadRequestedMainBgmCharacterId != -1) {
            this.makeEntryBgmGame(iLoadRequestedMainBgmCharacterId);
        }
        
        int iPlayerId;
        for (iPlayerId = 0; iPlayerId < 2; ++iPlayerId)
        {
            if (piLoadRequestedVoiceGameCharacterId[iPlayerId] != -1)
            {
                makeEntryVoiceGame(iPlayerId, piLoadRequestedVoiceGameCharacterId[iPlayerId]);
            }
        }
        
        if(mLoadRequestedCharacterIdVoiceTitle != -1)
        {
        	this.makeEntryVoiceTitle(mLoadRequestedCharacterIdVoiceTitle);
        }
    }

    
    @Override
    public void registerResourceForReload(int iResourcePackId, int iResourceId)
    {
        	
    }
    
    
    @Override
    public void unregisterResource(int iResourcePackId, boolean isTemporary)
    {
        // RESOURCEPACK_ID_ALL clears every group; isTemporary matters only for the
        // character-dependent groups.
        switch(iResourcePackId){
        case RESOURCEPACK_ID_ALL:
            this.unregisterResourceBgmResident();
            this.unregisterResourceBgmGame(isTemporary);
            this.unregisterResourceSe();
            this.unregisterResourceVoiceTitle(isTemporary);
            this.unregisterResourceVoiceSelectChar();
            this.unregisterResourceVoiceGame(0, isTemporary);
            this.unregisterResourceVoiceGame(1, isTemporary);
            break;
            
        case RESOURCEPACK_ID_BGM_RESIDENT:
            this.unregisterResourceBgmResident();
            break;
            
        case RESOURCEPACK_ID_BGM_GAME:
            this.unregisterResourceBgmGame(isTemporary);
            break;
            
        case RESOURCEPACK_ID_SE:
            this.unregisterResourceSe();
            break;
            
        case RESOURCEPACK_ID_VOICE_GAME0:
        case RESOURCEPACK_ID_VOICE_GAME1:
            {
                int iPlayerId = resourcePackId2PlayerId(iResourcePackId);
                this.unregisterResourceVoiceGame(iPlayerId, isTemporary);
            }
            break;
            
        case RESOURCEPACK_ID_VOICE_SELECT_CHAR:
        	this.unregisterResourceVoiceSelectChar();
            break;
        
        case RESOURCEPACK_ID_VOICE_TITLE:
        	this.unregisterResourceVoiceTitle(isTemporary);
            break;
            
            
        default:
            break;
        }
    }
    
    
    private void unregisterResourceBgmResident()
    {
        if (! isLoadedBgmResident) {
            return;
        }
        // Clearing passes a null path to each resident slot.
        for (int i = 0; i < 12; i++)
        {
        	pSound.setBgm(i, null, false);
        }
        
        isLoadedBgmResident = false;
    }

    private void unregisterResourceBgmGame(boolean isTemporary)
    {
        // Slot 12 is cleared only if a track is loaded, but a full unregister clears the requested
        // id even when nothing was loaded.
        if (iLoadedMainBgmCharacterId != -1)
        {
            pSound.setBgm(12, null, false);
            iLoadedMainBgmCharacterId = -1;
        }

        if (! isTemporary)
        {
            iLoadRequestedMainBgmCharacterId = -1;
        }
    }

    private void unregisterResourceSe()
    {
        if (!isLoadedSe) {
            return;
        }

        pSound.setSe(null, null, null);
        isLoadedSe = false;
    }

    private void unregisterResourceVoiceTitle(boolean isTemporary)
    {
        if (mLoadedCharacterIdVoiceTitle != -1) {
            pSound.setVoice(0, null, null, null);

            mLoadedCharacterIdVoiceTitle = -1;
        }
        if(!isTemporary)
        {
        	mLoadRequestedCharacterIdVoiceTitle = -1;
        }
    }
    
    private void unregisterResourceVoiceSelectChar()
    {
        if (!isLoadedVoiceSelectChar) {
            return;
        }

        pSound.setVoice(2, null, null, null);
        isLoadedVoiceSelectChar = false;

    }

    
    private void unregisterResourceVoiceGame(int iPlayerId, boolean isTemporary)
    {
        if (piLoadedVoiceGameCharacterId[iPlayerId] != -1)
        {
            pSound.setVoice(iPlayerId, null, null, null);

            piLoadedVoiceGameCharacterId[iPlayerId] = -1;
        }
        if(!isTemporary)
        {
            piLoadRequestedVoiceGameCharacterId[iPlayerId] = -1;
        }
        
    }

    
    @Override
    public ISound getSound() {
        return pSound;
    }

    
    @Override
    public void playGameVoice(int iPlayerId, int iVoiceId) {
        pSound.playVoice(iPlayerId, iPlayerId, iVoiceId);
    }

    
    @Override
    public boolean getIsPlaingVoice(int iPlayerId)
    {
        return pSound.getIsPlayingVoice(iPlayerId);
    }

    
    @Override
    public void playSeOnOnlySeTrack(int iSeId) {
        pSound.playSe(0, iSeId);
    }

    @Override
    public void playSeOnOnlySeTrackOverPriority(int iSeId, int iPriority)
    {
        pSound.playSeOverPriority(0, iSeId, iPriority);
    }

    // BGM types: 0 = normal, 1 = fever, 2 = danger
    @Override
    public void startBgm()
    {
        // Drops any pending change and marks the normal track as current.
        iState = PUYO_BGM_CHANGE_ST_NONE;
        iNowBgmType = 0;
        getSound().playBgm( SVar.pGameWork.getIBgmIdGameNormal(), false);
    }

    @Override
    public void bgmChange(int iBgmTypeId)
    {
        // While stopped, no change is recorded.
        if (iState == PUYO_BGM_CHANGE_ST_STOP) {
            return;
        }

        // Compares with the type last applied by bgmChangeExe, not with a pending request.
        if (iNowBgmType == iBgmTypeId) {
            return;
        }

        switch (iBgmTypeId)
        {
        case 0:
            // Going back to normal from type 2 plays the normal track directly; from type 1 it
            // goes through RETURN_FEVER, which rechecks the pinch conditions first.
            if (iNowBgmType == 2) {
                
                iState = PUYO_BGM_CHANGE_ST_RETURN_PINCH;
            } else {
                iState = PUYO_BGM_CHANGE_ST_RETURN_FEVER;
            }
            break;

        case 2:
            iState = PUYO_BGM_CHANGE_ST_CHANGE_PINCH;
            break;

        case 1:
            iState = PUYO_BGM_CHANGE_ST_CHANGE_FEVER;
            break;

        default:
            break;
        }
           

    }
    
    @Override
    public void bgmChangeExe()
    {
        // Each handled state plays a track, sets iNowBgmType to the type of that track and resets
        // iState to NONE; in any other state nothing happens.
        switch (iState) {
        case PUYO_BGM_CHANGE_ST_CHANGE_PINCH:
            getSound().playBgm( 5, false );
            iNowBgmType = 2;
            iState = PUYO_BGM_CHANGE_ST_NONE;
            break;

        case PUYO_BGM_CHANGE_ST_CHANGE_FEVER:
            getSound().playBgm( 6, false );
            iNowBgmType = 1;
            iState = PUYO_BGM_CHANGE_ST_NONE;
            break;

        case PUYO_BGM_CHANGE_ST_RETURN_PINCH:
            getSound().playBgm( SVar.pGameWork.getIBgmIdGameNormal(), false );
            iNowBgmType = 0;
            iState = PUYO_BGM_CHANGE_ST_NONE;
            break;

        case PUYO_BGM_CHANGE_ST_RETURN_FEVER:
            // Leaving fever plays track 5 and sets type 2, instead of the normal track, when
            // either pinch check on SVar.pClPuyoMain holds.
            if (SVar.pClPuyoMain.chkPinchModeSpace() || SVar.pClPuyoMain.chkPinchModeTime()) {
                getSound().playBgm( 5, false );
                iNowBgmType = 2;
            } else {
                getSound().playBgm( SVar.pGameWork.getIBgmIdGameNormal(), false );
                iNowBgmType = 0;
            }
            iState = PUYO_BGM_CHANGE_ST_NONE;
            break;

        default:
            break;
        }
    }
}
