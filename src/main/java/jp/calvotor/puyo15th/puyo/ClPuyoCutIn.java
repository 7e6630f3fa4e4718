/*
 * Picks and plays per-player cut-in animations and voices for chain, counter, damage, loss, win
 * and fever events through the shared SVar objects, indexed by the owner's iId. Chain events look
 * up a sequence in piCutinTable by the chain's maximum and current step and turn it into a voice
 * id. An animation is shown only for voice ids 6 to 10, and only when option 4 is 0.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ClPuyoCutIn {
  public ClPuyoCutIn(PlayerData pOwner) {
    this.pOwner = pOwner;
  }

  private PlayerData pOwner;

  public void createChainCutIn(int iNowChain, int iMaxChain, boolean bNeedVoice) {
    // iNowChain and iMaxChain count from 1; here they become zero-based table indices.
    int iNowChainId = iNowChain - 1;
    int iMaxChainId = iMaxChain - 1;
    // Chains longer than the table are clamped: the last step maps to index 19 and earlier steps
    // wrap modulo 19. For example, max 25 and now 21 give max id 19 and now id 20 % 19 = 1, so
    // sequence 1 and voice 1.
    if (iMaxChainId >= RENSA_ID_MAX_CUTIN) {
      if (iMaxChainId == iNowChainId) {
        iNowChainId = RENSA_ID_MAX_CUTIN;
      } else {
        iNowChainId %= RENSA_ID_MAX_CUTIN;
      }
      iMaxChainId = RENSA_ID_MAX_CUTIN;
    }
    int iSequenceId = piCutinTable[iMaxChainId][iNowChainId];
    int iVoiceId = 0;
    // The final step of a chain of two or more picks a voice from 6 to 10 by length band. For
    // example, now 5 of max 5 gives ids 4 and 4; 4 is below 6, so the voice is 7 and the cut-in is
    // 2.
    if (iMaxChainId > 0 && iNowChainId == iMaxChainId) {
      if (iMaxChainId < 3) {
        iVoiceId = 6;
      } else if (iMaxChainId < 6) {
        iVoiceId = 7;
      } else if (iMaxChainId < 9) {
        iVoiceId = 8;
      } else if (iMaxChainId < 12) {
        iVoiceId = 9;
      } else {
        iVoiceId = 10;
      }
    } else if (0 <= iSequenceId && iSequenceId <= 4) {
      iVoiceId = 0 + iSequenceId;
    } else if (6 <= iSequenceId && iSequenceId <= 10) {
      iVoiceId = 6 + (iSequenceId - 6);
    }

    // カットインを再生
    if (SVar.pOptionData.get(4) == 0 && 6 <= iVoiceId && iVoiceId <= 10) {
      // Voices 6 to 10 map to cut-ins 1 to 5.
      int iCutInOffset = iVoiceId - 6;
      SVar.ppGRGame3dChara[pOwner.iId].createCutIn(1 + iCutInOffset);
    }

    if (bNeedVoice) {
      SVar.pSound.playGameVoice(pOwner.iId, iVoiceId);
    }
  }

  public void createCounterCutIn() {
    if (SVar.pOptionData.get(4) == 0) {
      SVar.ppGRGame3dChara[pOwner.iId].createCutIn(8);
    }

    SVar.pSound.playGameVoice(pOwner.iId, 5);
  }

  public void createDamageCutIn(boolean bIsHigh) {
    int iAnimationId = bIsHigh ? 7 : 6;
    int voiceId = bIsHigh ? 14 : 13;

    if (SVar.pOptionData.get(4) == 0) {
      SVar.ppGRGame3dChara[pOwner.iId].createCutIn(iAnimationId);
    }

    SVar.pSound.playGameVoice(pOwner.iId, voiceId);
  }

  public void createLoseCutIn() {
    int iMode = SVar.pGameWork.getIMode();
    // Only mode 1 with player 1 skips the cut-in and keeps the BGM running; both branches play
    // sound effect 32.
    if ((iMode == 1) && (pOwner.iId == 1)) {
      // 負け
      SVar.pSound.playGameVoice(pOwner.iId, 16);
      SVar.pSound.playSeOnOnlySeTrack(32);
    } else {
      SVar.ppGRGame3dChara[pOwner.iId].createCutIn(12);
      SVar.pSound.getSound().stopBgm();
      SVar.pSound.playSeOnOnlySeTrack(32);
    }
  }

  public void createWinCutIn() {
    SVar.ppGRGame3dChara[pOwner.iId].createCutIn(10);
  }

  public void createFeverCutIn() {
    SVar.ppGRGame3dChara[pOwner.iId].createCutIn(9);
  }

  // これはVoiceとAnimationのテーブルであることに注意
  public static final int[][] piCutinTable = {
    { 0, 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 0
    { 0, 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 1
    { 0, 1,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 2
    { 0, 1,  2,  1,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 3
    { 0, 1,  2,  3,  1,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 4
    { 0, 1,  2,  3,  4,  2,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 5
    { 0, 1,  2,  3,  4,  4,  2,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 6
    { 0, 1,  2,  3,  4,  4,  4,  3,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 7
    { 0, 1,  2,  3,  6,  4,  4,  4,  3,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 8
    { 0, 1,  2,  3,  6,  3,  4,  4,  4,  3,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 9
    { 0, 1,  2,  3,  6,  2,  3,  4,  4,  4,  4,  0,  0,  0,  0,  0,  0,  0,  0,  0 }, // 10
    { 0, 1,  2,  4,  6,  2,  3,  4,  7,  4,  4,  4,  0,  0,  0,  0,  0,  0,  0,  0 }, // 11
    { 0, 1,  2,  4,  6,  2,  3,  4,  7,  4,  4,  4,  4,  0,  0,  0,  0,  0,  0,  0 }, // 12
    { 0, 1,  2,  4,  6,  1,  2,  3,  4,  7,  3,  4,  4,  4,  0,  0,  0,  0,  0,  0 }, // 13
    { 0, 1,  2,  4,  6,  1,  2,  3,  4,  7,  2,  3,  4,  4,  4,  0,  0,  0,  0,  0 }, // 14
    { 0, 1,  2,  3,  4,  6,  1,  3,  4,  7,  1,  2,  3,  4,  4,  4,  0,  0,  0,  0 }, // 15
    { 0, 1,  2,  3,  4,  6,  1,  3,  4,  7,  1,  2,  3,  4,  4,  4,  4,  0,  0,  0 }, // 16
    { 0, 1,  2,  3,  4,  6,  1,  2,  3,  4,  7,  1,  2,  3,  2,  3,  4,  4,  0,  0 }, // 17
    { 0, 1,  2,  3,  4,  6,  1,  2,  3,  4,  7,  1,  2,  3,  2,  3,  4,  4,  4,  0 }, // 18
    { 0, 1,  2,  3,  4,  6,  1,  2,  3,  4,  7,  1,  2,  3,  2,  3,  4,  4,  4,  4 }, // 19
  };
  
  private static final int RENSA_ID_MAX_CUTIN = 19;
  private static final int RENSA_COUNT_MAX_CUTIN = 20;
}
