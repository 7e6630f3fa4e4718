/*
 * Steps a script of 4-byte command records through a table of command objects indexed by each
 * record's first byte. execution scans from the saved record and enters the requested state at
 * that state's marker command. It then runs commands until one returns true, keeping that index so
 * the next call with the same state resumes there. END sends the runner back to standby. Commands
 * read their parameters through getParam0 and getParam1 for the current record.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript;

import jp.calvotor.puyo15th.talvonix.manzaiscript.command.IPuyoScriptCommand;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCAttentionChara;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCCharnameChange;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCEnd;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCEnterChara;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCEnterMedal;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCExitChara;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCInitialize;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCLoadChara;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCMain;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCPlayBGM;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCSetBG;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCSetText;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCSetting;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCStopBGM;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCWait;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCWaitChara;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCWaitMedal;
import jp.calvotor.puyo15th.talvonix.manzaiscript.command.PSCWaitText;

public class ManzaiScript{
	// 状態
	public static final int STATE_SETTING	= 0;
	/**
	 * These values equal the SETTING, INITIALIZE and MAIN command IDs, which is how execution
	 * finds a state's marker record.
	 */
	public static final int STATE_INIT		= 1;
	public static final int STATE_MAIN		= 2;
	public static final int STATE_STANDBY	= 3;

	// データ
	private byte[]					pbBinary;
	private String[]				pTextData;

	// データID関連
	private int						iScriptId;
	/**
	 * Starts at 0, so execution(STATE_SETTING) runs before setScriptId is called, while calls for
	 * the other states are refused.
	 */
	private int						iState;

	// インスタンス関連
	private IPuyoScriptCommand[]	pCommand;

	/**
	 * コンストラクタ
	 */
	public ManzaiScript(){
		// Slots 0 to COMMAND_NUM-1 are all filled, and the objects persist with this runner, so
		// PSCWait's counter carries across calls.
		pCommand = new IPuyoScriptCommand[IPuyoScriptCommand.COMMAND_NUM];
		pCommand[IPuyoScriptCommand.SETTING]		= new PSCSetting();
		pCommand[IPuyoScriptCommand.INITIALIZE]		= new PSCInitialize();
		pCommand[IPuyoScriptCommand.MAIN]			= new PSCMain();
		pCommand[IPuyoScriptCommand.END]			= new PSCEnd();
		pCommand[IPuyoScriptCommand.WAIT]			= new PSCWait();
		pCommand[IPuyoScriptCommand.LOAD_CHARA]		= new PSCLoadChara();
		pCommand[IPuyoScriptCommand.ENTER_CHARA]	= new PSCEnterChara();
		pCommand[IPuyoScriptCommand.EXIT_CHARA]		= new PSCExitChara();
		pCommand[IPuyoScriptCommand.ATTENTION_CHARA]= new PSCAttentionChara();
		pCommand[IPuyoScriptCommand.CHARANAME_CHANGE]= new PSCCharnameChange();
		pCommand[IPuyoScriptCommand.WAIT_CHARA]		= new PSCWaitChara();
		pCommand[IPuyoScriptCommand.SET_TEXT]		= new PSCSetText();
		pCommand[IPuyoScriptCommand.WAIT_TEXT]		= new PSCWaitText();
		pCommand[IPuyoScriptCommand.SET_BG]			= new PSCSetBG();
		pCommand[IPuyoScriptCommand.ENTER_MEDAL]	= new PSCEnterMedal();
		pCommand[IPuyoScriptCommand.WAIT_MEDAL]		= new PSCWaitMedal();
		pCommand[IPuyoScriptCommand.PLAY_BGM]		= new PSCPlayBGM();
		pCommand[IPuyoScriptCommand.STOP_BGM]		= new PSCStopBGM();
	}

	public void setScript(Object pObject){
		if (pObject != null) {
			pbBinary = (byte[])pObject;
		}
	}

	public void setScriptId(int id){
		// Standby makes the next execution start at record 0, so id is only read back by
		// getScriptId until the loop overwrites it.
		iState = STATE_STANDBY;
		iScriptId = id;
	}

	public void setText(Object pObject){
		if (pObject != null) {

			int iStartPos = 0;
			// 事前に要素数を計算しておく
			byte[] pbTemp = (byte[])pObject;
			int iElementNum = 0;

			// Each zero byte ends a line, and bytes after the last zero are not stored; for the
			// bytes a b 0 c 0 the lines are ab and c.
			for(int i=0; i<pbTemp.length; i++){
				if(pbTemp[i] == 0){
					iElementNum++;
				}
			}
			pTextData = new String[iElementNum];

			String pTextLine = null;

			// Byte配列を文字列配列に変換
			pTextLine = new String((byte[])pObject);
			// 読み込んだシナリオデータの解体
			for (int i = 0; i < iElementNum; i++) {
				int iEndPos = pTextLine.indexOf(0, iStartPos);
				pTextData[i] = pTextLine.substring(iStartPos, iEndPos);
				iStartPos = iEndPos + 1;
			}
		}
	}

	public void execution(int iState){
		int iStartId;

		// 引数ステートが正しければ処理
		if(CheckState(iState)){
			// 現在のステートと引数ステートが一致した場合は途中から、待機中の場合は先頭から開始
			if(this.iState == iState){
				// Same state: resume at the saved record, so the command that returned true last
				// time runs again.
				iStartId = this.iScriptId;
			}else if(this.iState == STATE_STANDBY){
				iStartId = 0;
			}else{
				// Another state is mid-run, so nothing happens until END returns the runner to
				// standby.
				return;
			}

			for(int i=iStartId; i<getScriptNum(); i++){
				int iCommandId = getCommandId(i);

				// 次のステートに移行
				if(iCommandId == iState){
					this.iState = iState;
				}
				// Set before the command runs so that getParam0 and getParam1 read this record;
				// records before the marker are skipped because this.iState still differs.
				iScriptId = i;

				// 処理をし、trueが返ってきた場合はループから抜ける
				if(this.iState == iState && pCommand[iCommandId].execution(this)){
					// 終了コマンド実行時
					if(iCommandId == IPuyoScriptCommand.END){
						this.iState = STATE_STANDBY;
					}
					return;
				}
			}
		}
	}

	private boolean CheckState(int iState){
		return iState == STATE_SETTING || iState == STATE_INIT || iState == STATE_MAIN;
	}

	private int getScriptNum(){
		// Ten bytes give 2 records; a null script gives 0, so execution does nothing.
		return (pbBinary == null)? 0:pbBinary.length / IPuyoScriptCommand.SIZE;
	}

	private int getCommandId(int iCount){
		// The signed byte indexes pCommand, so it has to be 0 to 17.
		return pbBinary[IPuyoScriptCommand.OFFSET_COMMAND_ID+IPuyoScriptCommand.SIZE*iCount];
	}

	public int getState(){
		return this.iState;
	}

	public int getParam0(){
		// Bytes 1 and 2 form a signed big-endian 16-bit value: 0x01 0x2C gives 300, and 0xFF 0xFE
		// gives -2, since only the low byte is masked.
		return ((pbBinary[IPuyoScriptCommand.OFFSET_PARAM0+iScriptId*IPuyoScriptCommand.SIZE]<<8) | (pbBinary[(IPuyoScriptCommand.OFFSET_PARAM0+1)+iScriptId*IPuyoScriptCommand.SIZE] & 0xff));
	}

	public int getParam1(){
		return pbBinary[IPuyoScriptCommand.OFFSET_PARAM1+iScriptId*IPuyoScriptCommand.SIZE];
	}

	public String getstring(int iCount){
		return pTextData[iCount];
	}

	public int getScriptId(){
		return iScriptId;
	}
}
