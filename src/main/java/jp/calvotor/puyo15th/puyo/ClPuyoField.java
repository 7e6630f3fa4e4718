/*
 * Runs one player's field as a per-frame state machine. execute is called once per frame with a
 * PlayerData. It first runs the timer, pinch and fever-countdown checks and honours the shared
 * wait counter. It then dispatches on the field manager's state to a helper that returns the next
 * state, or -1 to stay where it is. Several cases fall through, so one call can pass through more
 * than one state. Counters such as iLoopCount and piWork carry timing between the vanish, wait and
 * fall steps, and SVar supplies the shared managers that all players use.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.debug.DebugUtil;
import jp.calvotor.puyo15th.puyo.data.SDefRuleData;
import jp.calvotor.puyo15th.puyo.nazopuyo.PuyoTaskData;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class ClPuyoField {
    
    /** タスククリア時、フィールド破棄後の待ちフレーム数 */
    private static final int NAZO_CLEAR_FIELD_WAIT_FRAME = 45;
    /** 制限時間カウントダウン有効時間のボーダー */
    private static final int NAZO_TIMER_COUNTDOWN_BORDER_FRAME = 180;
    
    /**
     * 450 frames, or 15 seconds at 30 frames per second: the timer pinch is released only once the
     * timer is back at or above this value.
     */
    private static final int LIMIT_OF_FRAME_FOR_NORMAL_BY_TIMER = 30 * 15;
    /**
     * 300 frames, or 10 seconds: the timer pinch turns on at or below this value. The gap up to
     * 450 means a timer between the two keeps whatever pinch state it already has.
     */
    private static final int LIMIT_OF_FRAME_FOR_PINCH_BY_TIMER =  30 * 10;
    

    /* フィールド遷移処理状態テーブル */
    public class FD_ST {
        public static final int INIT = 0x00;
        public static final int NEXT_PUYO_MOVE = 0x01;
        public static final int NEXT_PUYO_WAIT = 0x02;
        public static final int PUYO_THINK_WAIT = 0x03;
        
        public static final int PUYO_MOVE = 0x04;
        public static final int PUYO_SET_LAND = 0x05;
        public static final int FALL_OJAMA = 0x06;
        public static final int FALL_OJAMA_EXE = 0x07;
        public static final int WAIT = 0x08;
        public static final int WIN_WAIT  = 0x09;
        public static final int WAIT_CHAIN = 0x13;
        public static final int CHECK_ZENKESHI = 0x0a;
        
        public static final int PUYO_RENSA_COUNT_CHECK  = 0x0b;
        public static final int PUYO_RENSA_COUNT_CHECK2 = 0x0c;
        public static final int PUYO_VANISH_FAST        = 0x0d;
        public static final int PUYO_VANISH             = 0x0e;
        public static final int PUYO_VANISH_SET         = 0x0f;
        public static final int PUYO_VANISH_SET2        = 0x10;
        public static final int PUYO_VANISH_WAIT        = 0x11;
        public static final int PUYO_FALL               = 0x12;
        
        public static final int COLOR_DROP = 0x14;
        
        public static final int TURN_END   = 0x15;
        public static final int FEVER_ENTER = 0x16;
        public static final int FEVER_CLEAR = 0x17;
        public static final int FEVER_EXIT = 0x18;
        public static final int ROLLING_WAIT = 0x19;
        public static final int ROLLING_SYNC = 0x1a;
        public static final int ROLLING_START = 0x1b;
        public static final int ROLLING_TURN  = 0x1c;
        
        public static final int TREASURE_STAR_SET = 0x1d;
        public static final int TREASURE_START = 0x1e;
        
        public static final int TASK_CLEAR_FIELD = 0x20;
        public static final int TASK_CLEAR_FIELD_WAIT = 0x21;
        
        public static final int LOSE = 0x22;
        public static final int LOSE2 = 0x23;
        public static final int LOSE_WAIT = 0x24;
        public static final int WIN  = 0x25;
        public static final int WIN2 = 0x26;
        
        /** フィールド状態変更なし */
        public static final int NO_CHANGE = -1;
    }

    /**
     * Advances this player's field by one frame. It returns true only while the state is LOSE2 or
     * WIN2, so the caller can see that the field has finished; every other path returns false.
     */
    public static boolean execute(PlayerData pPd) {
        
        // Interrupt checks and the fever countdown run before the wait check, so timers keep
        // moving even while iWaitCount is pausing the state machine. They stop once the state
        // reaches LOSE or above.
        if (pPd.pPuyoFieldManager.getState() < FD_ST.LOSE) {
            everyInterruptChk(pPd);
            
            //フィーバータイムのカウント
            if (!pPd.checkRuleFlg(64)) {
                feverTimeCount(pPd);
            }
        }
    
        //爆弾ルールの連鎖演出待ち中の場合
        if (pPd.pBombRuleData.getIsExistsWaitExeCount()) {
            return false;
        }
    
        //Waitのチェック
        if (pPd.pPuyoFieldManager.iWaitCount-- > 0) {
            return false;
        }
        
        // Cases that end without break or return fall into the next case on purpose, so a finished
        // step can start the next one in the same frame.
        switch (pPd.pPuyoFieldManager.getState()) {
        // executeInit returns true only after it has set NEXT_PUYO_MOVE, so control falls straight
        // into spawning the next pair.
        case FD_ST.INIT:
            //初期化
            if (executeInit(pPd) == false) {
                return false;
            }
        // executeNextPuyoMove returns true only on the normal spawn path, which has already set
        // NEXT_PUYO_WAIT, so the first wait check happens in this same frame.
        case FD_ST.NEXT_PUYO_MOVE:
            //次のぷよアニメ実行
            if (executeNextPuyoMove(pPd) == false) {
                return false;
            }
        
        case FD_ST.NEXT_PUYO_WAIT:
            //次のぷよアニメ終了待ち
            executeNextPuyoWait(pPd);
            break;
            
        // Once the AI has a result, the state is set to PUYO_MOVE and control falls into the first
        // move step in the same frame.
        case FD_ST.PUYO_THINK_WAIT:
            //Thinkの処理待ち
            if (executePuyoThinkWait(pPd)) {
                pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_MOVE);
            } else {
                return false;
            }
        // executePuyoMove returns true once the pair has landed. Landing is then handled in the
        // same frame, and the chain count runs on the next one.
        case FD_ST.PUYO_MOVE:
            //ぷよ移動
            if (executePuyoMove(pPd) == false) {
                return false;
            }
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_SET_LAND);
        case FD_ST.PUYO_SET_LAND:
            //着地
            executePuyoSetLand(pPd);
            
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_RENSA_COUNT_CHECK);
            return false;
            
        // executeFallOjama returns ROLLING_WAIT, TURN_END or FALL_OJAMA_EXE. Only FALL_OJAMA_EXE
        // continues, in the same frame, into the actual drop.
        case FD_ST.FALL_OJAMA:
        {
            //おじゃま準備
            int ret = executeFallOjama(pPd);
            if (ret == -1) {
                return false;
            } else {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
                if (ret != FD_ST.FALL_OJAMA_EXE) {
                    return false;
                }
            }
        }
        
        // Reached either by falling through or on a later frame; the helper returns -1 while
        // pieces are still moving, which keeps the state.
        case FD_ST.FALL_OJAMA_EXE:
        {
            //おじゃま
            int ret = executeFallOjamaExe(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
            }
        }
            return false;
            
        // The simulated chain count is taken first, and then CHECK2 reads its result in the same
        // frame.
        case FD_ST.PUYO_RENSA_COUNT_CHECK:
            //連鎖カウント取得
            executeRensaCountCheck(pPd);
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_RENSA_COUNT_CHECK2);
        // executeRensaCountCheck2 returns false only after setLose, so a loss stops the chain
        // pipeline here.
        case FD_ST.PUYO_RENSA_COUNT_CHECK2:
            //連鎖カウント取得
            if (!executeRensaCountCheck2(pPd)) {
                return false;
            }
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_VANISH_FAST);
        // executePuyoVanishFast returns PUYO_VANISH when a chain is predicted and FALL_OJAMA
        // otherwise.
        case FD_ST.PUYO_VANISH_FAST:
        {
            //消える前
            int ret = executePuyoVanishFast(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
            }
        }
            return false;
            
        // When vanishing starts, the VANISH_SET work is done here at once and the state jumps to
        // VANISH_WAIT, so scoring does not lose a frame.
        case FD_ST.PUYO_VANISH:
        {
            //消える
            int ret = executePuyoVanish(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
                if (ret == FD_ST.PUYO_VANISH_SET) {
                    executePuyoVanishSet(pPd);
                    
                    pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_VANISH_WAIT);
                    return false;
                }
            }
        }
            return false;
            
        // Same two steps as the inline path above, for a state set to PUYO_VANISH_SET directly.
        case FD_ST.PUYO_VANISH_SET:
            //消えおちる前
            executePuyoVanishSet(pPd);
            
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_VANISH_WAIT);
            return false;
            
        // Counts frames through the vanish animation using the iLoopCount and piWork limits set in
        // executePuyoVanishSet.
        case FD_ST.PUYO_VANISH_WAIT:
            //消えおちる開始待ち
            {
                int ret = executePuyoVanishWait(pPd);
                if (ret != -1) {
                    pPd.pPuyoFieldManager.changeFD_ST(ret);
                }
            }
            return false;
        
        // WAIT_CHAIN from executePuyoFall means something is still falling. It is replaced by
        // PUYO_VANISH at once, so the next frame checks again for groups that vanish, which is how
        // a chain moves on to its next link.
        case FD_ST.PUYO_FALL:
        {
            //落ちる
            int ret = executePuyoFall(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
                
                //まだ落ちるぷよがあれば再度消えチェック
                if (ret == FD_ST.WAIT_CHAIN) {
                    pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_VANISH);
                    return false;
                }
            }
        }
            return false;
        
        // Gives the same redirect to PUYO_VANISH one frame later, for a state that was set to
        // WAIT_CHAIN.
        case FD_ST.WAIT_CHAIN:
            //次の連鎖へ
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_VANISH);
            return false;
            
        case FD_ST.COLOR_DROP:
        {
            //色ぷよ落下
            int ret = executeColorDrop(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
            }
        }
            return false;
        
        case FD_ST.FEVER_ENTER:
        {
            //フィーバー開始処理
            int ret = executeFeverEnter(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
            }
        }
        
            return false;
        
        case FD_ST.FEVER_CLEAR:
            //フィーバー中の全消し時処理
            executeFeverClear(pPd);
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.TURN_END);
            return false;
            
        case FD_ST.FEVER_EXIT:
        {
            //フィーバー終了処理
            int ret = executeFeverExit(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
            }
        }
            return false;
            
        // When an end interrupt holds, executeTurnEnd hands back the current state; this test
        // skips the needless state change for TURN_END, so the next frame simply tries again.
        case FD_ST.TURN_END:
        {
            int ret = executeTurnEnd(pPd);
            if (ret != FD_ST.TURN_END && ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
            }
            return false;
        }
        
        case FD_ST.CHECK_ZENKESHI:
        {
            //全消しチェック
            int ret = executeCheckZenkeshi(pPd);
            if (ret != -1) {
                pPd.pPuyoFieldManager.changeFD_ST(ret);
            }
            return false;
        }
        
        // Creates the star task once, then falls into TREASURE_START, which keeps returning to
        // this state until the field has stopped moving.
        case FD_ST.TREASURE_STAR_SET:
            //お宝開始前処理
            treasureSetStar(pPd);
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.TREASURE_START);
        case FD_ST.TREASURE_START:
            //お宝開始
            if (executeTreasureStart(pPd)) {
                pPd.pPuyoFieldManager.changeFD_ST(FD_ST.TURN_END);
            }
            return false;
            
        // ROLLING_WAIT moves to ROLLING_SYNC on the next frame, and ROLLING_SYNC falls straight
        // into ROLLING_START.
        case FD_ST.ROLLING_WAIT:
            //ローリングストップ待ち
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.ROLLING_SYNC);
            return false;
        case FD_ST.ROLLING_SYNC:
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.ROLLING_START);
        case FD_ST.ROLLING_START:
            //ローリングストップ対戦相手待ち
            if (SVar.pClPuyoMain.chkAllPlayerState(FD_ST.ROLLING_START, FD_ST.ROLLING_TURN)) {
                pPd.pPuyoFieldManager.initializeRollingStart();
                pPd.pPuyoFieldManager.changeFD_ST(FD_ST.ROLLING_TURN);
            }
            return false;
            
        // No transition out of ROLLING_TURN is made in this class; actRollingTurn is called on
        // every frame.
        case FD_ST.ROLLING_TURN:
            //ローリング
            pPd.pPuyoFieldManager.actRollingTurn();
            return false;
    
        case FD_ST.TASK_CLEAR_FIELD:
            //フィールド一度破棄始め
            SVar.pSound.getSound().playSe(54);
            
            pPd.pPuyoOjama.ojaFallFlgReset();

            //フィールドを破棄
            pPd.pPuyoFieldManager.breakField();
            
            // The count is zeroed to match the emptied field, because the space-pinch checks in
            // executeNextPuyoMove read it.
            pPd.pPuyoFieldManager.iPuyoCount = 0;
            
            pPd.pPuyoFieldManager.iWaitCount = NAZO_CLEAR_FIELD_WAIT_FRAME;
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.TURN_END);
            return false;
    
        // Clears the pending ojama fall flags and arrows, then waits 4 frames before LOSE2, which
        // makes execute return true.
        case FD_ST.LOSE:
            //負け
            pPd.pPuyoOjama.ojaFallFlgReset();
    
            SVar.pGRGame3dPuyo.deleteArrowAll(pPd.iId);
            pPd.pPuyoFieldManager.iWaitCount = 4;
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.LOSE2);
            return false;
        case FD_ST.LOSE2:
            //負けループ
            return true;
        
        // Waits 8 frames before WIN2, which makes execute return true.
        case FD_ST.WIN:
            //勝つ前待ち
            pPd.pPuyoFieldManager.iWaitCount = 8;
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.WIN2);
            return false;
        case FD_ST.WIN2:
            //勝ち
            return true;
        }
        // WAIT, WIN_WAIT and LOSE_WAIT have no case, so in those states the field does nothing and
        // the method returns false.
        return false;
    }
    
    /**
     * Checks run on every frame before the wait counter. The mode chooses the pinch and task-timer
     * work, and the rule chooses the shared timer or the task handling.
     */
    private static void everyInterruptChk(PlayerData pPd) {
        int mode = SVar.pGameWork.getIMode();
        int rule = SVar.pGameWork.getIRule();
        switch (mode) {
        case 3:
            tokoPinchChk(pPd);
            break;
        case 4:
            taskModeExe(pPd);
            tokoPinchChk(pPd);
            break;
        default:
            break;
        }
        switch (rule) {
        case 5:
            pPd.commonTimerCount(FD_ST.LOSE2, FD_ST.LOSE_WAIT);
            break;
            
        case 10:
            // Mode 4 has already run taskModeExe above, so this skip stops it from running twice
            // in one frame.
            if (mode != 4) {
                taskModeExe(pPd);
                taskPinchReleaseChk(pPd);
            }
            break;
            
        default:
            break;
        }
    }

    /**
     * Hysteresis on the timer. For example, a timer of 290 frames turns the pinch on, and it then
     * stays on until the timer climbs back to 450 or more.
     */
    private static void tokoPinchChk(PlayerData pPd) {
        if (SVar.pClPuyoMain.chkPinchModeTime() == false) {
            if (pPd.iTimer <= LIMIT_OF_FRAME_FOR_PINCH_BY_TIMER) {
                SVar.pClPuyoMain.setPinchModeTime(true);
            }
        } else {
            if (pPd.iTimer >= LIMIT_OF_FRAME_FOR_NORMAL_BY_TIMER) {
                SVar.pClPuyoMain.setPinchModeTime(false);
            }
        }
    }
    
    /**
     * Holds the chain in VANISH_FAST and VANISH while rule 5 is in force and rollingStartChk
     * reports true.
     */
    private static boolean chainInterruptChk(PlayerData pPd) {
        return (SVar.pGameWork.getIRule() == 5
                && pPd.rollingStartChk());
    }
    
    /**
     * Same test as chainInterruptChk, but used in FALL_OJAMA, where it sends the field to
     * ROLLING_WAIT instead of dropping ojama.
     */
    private static boolean operateEndInterruptChk(PlayerData pPd) {
        return (SVar.pGameWork.getIRule() == 5
                && pPd.rollingStartChk());
    }
    
    /**
     * Returns true to hold the turn in TURN_END. Under rule 5 it holds while rollingStartChk is
     * true and under rule 8 until the water shake ends. Under rule 6 it only resizes the spotlight
     * and never holds.
     */
    private static boolean endInterruptChk(PlayerData pPd) {
        
        int rule = SVar.pGameWork.getIRule();
        if (rule == 5) {
            if (pPd.rollingStartChk()) {
                return true;
            }
        } else if (rule == 6) {
            pPd.pPuyoFieldManager.resetFieldForSearchLight();
            int color = pPd.pPuyoFieldManager.getFieldColorPuyo(); //色ぷよ
            int oja = pPd.pPuyoFieldManager.getFieldPuyo(6); //おじゃまぷよ
            int i;
            // Each table is searched in order for the first row whose threshold is at least the
            // count, or whose threshold is 0 as a catch-all. With thresholds of 10, 20 and 0, a
            // count of 15 picks the second row and 25 the third. If no row matches, the previous
            // width or speed is kept.
            for (i = 0; i < SDefRuleData.SearchLight.piSpotWidthData.length; i++) {
                if (color <= SDefRuleData.SearchLight.piSpotWidthData[i][0]
                        || SDefRuleData.SearchLight.piSpotWidthData[i][0] == 0) {
                    pPd.pSearchLightData.setSpotOWidth(SDefRuleData.SearchLight.piSpotWidthData[i][1]);
                    break;
                }
            }
            for (i = 0; i < SDefRuleData.SearchLight.piSpotSpeedData.length; i++) {
                if (oja <= SDefRuleData.SearchLight.piSpotSpeedData[i][0]
                        || SDefRuleData.SearchLight.piSpotSpeedData[i][0] == 0) {
                    pPd.pSearchLightData.setSpotSpeed(SDefRuleData.SearchLight.piSpotSpeedData[i][1]);
                    break;
                }
            }
        } else if (rule == 8) {
            if (!pPd.pPuyoFieldManager.isWaterShakeEnd()) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * During fever, outside rule 7 and outside the FEVER_ENTER state, this takes one frame off a
     * nonzero timer. Only player 0 plays the sounds.
     */
    private static void feverTimeCount(PlayerData pPd) {
        
        int rule = SVar.pGameWork.getIRule();
        if (rule != 7
                && pPd.pPuyoFieldManager.bNowFever
                && pPd.pPuyoFieldManager.getState() != FD_ST.FEVER_ENTER && pPd.iTimer != 0) {
            
            // Whole seconds before the decrement. A tick plays when the second value drops: a
            // timer of 150 becomes 149, which is 5 seconds becoming 4, so it ticks; 151 becoming
            // 150 stays at 5 and does not.
            int beforeSec = pPd.iTimer / 30;

            pPd.iTimer--;

            if (pPd.iId == 0) {
                if (pPd.iTimer == 0) {
                    SVar.pSound.playSeOnOnlySeTrack(31);
                } else if (pPd.iTimer > NAZO_TIMER_COUNTDOWN_BORDER_FRAME 
                        || pPd.iTimer / 30 >= beforeSec) {
                    ;
                } else {
                    SVar.pSound.getSound().playSe(30);
                }
            }
        }
    }
    
    /**
     * Prepares the next turn. It returns true only when it has set NEXT_PUYO_MOVE for execute to
     * fall into; every false return leaves the state alone for this frame.
     */
    private static boolean executeInit(PlayerData pPd) {
        int rule = SVar.pGameWork.getIRule();
        if (rule == 10) {
            SVar.pClPuyoTaskMode.updateTask(pPd.iId);
        }

        int i;
        // The loop bound of 1 inspects only piShakePow[0]: any shake still there delays the turn,
        // and indices 0 to 6 are cleared below once it is zero.
        for (i = 0; i < 1; i++) {
            if (pPd.pPuyoFieldManager.piShakePow[i] != 0) {
                return false;
            }
        }
        
        //フィーバーゲージ加算演出の終了待ち
        if (!pPd.checkRuleFlg(64)
                && !pPd.pPuyoFieldManager.bNowFever) {
            if (pPd.isFeverGaugeAddEffMove()) {
                if (pPd.pFeverRuleData.checkWaitingStart()) {
                    return false;
                }
            }
        }
        
        for (i = 0; i < 7; i++) {
            pPd.pPuyoFieldManager.piShakePow[i] = 0;
        }
        // Java binds && before ||, so the turn goes ahead either under rule 9 with the move check
        // pending, or when chkLose is false.
        if (rule == 9 && pPd.pFreezeRuleData.bPuyoMoveCheck
                || !pPd.chkLose()) {
            // Under rule 9 the turn is counted only when bPuyoMoveCheck is set, so the pass that
            // runs the freeze check counts once and the pass that follows it does not.
            if (rule != 9
                    || pPd.pFreezeRuleData.bPuyoMoveCheck) {
                pPd.iTurnCount++;
            }
            
            if (!pPd.checkRuleFlg(64)) {
                if (!pPd.pPuyoFieldManager.bNowFever) {
                    //フィーバーに入れるかどうか
                    if (pPd.pFeverRuleData.bEnter) {
                        // Fever entry takes the place of the spawn; the method returns false
                        // without choosing a next state here.
                        pPd.feverEnter();
                        return false;
                    }
                } else { //フィーバー中
                    // A fever timer that has reached 0 ends the fever here, before another pair
                    // can be spawned.
                    if (pPd.iTimer == 0) {
                        //フィーバー終了へ
                        pPd.feverExit();
                        return false;
                    }
                }
            }
            
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.NEXT_PUYO_MOVE);
            // Under rule 9 with the check pending, the method returns false, so
            // executeNextPuyoMove runs its freeze check on the next frame rather than by falling
            // through.
            if (rule == 9 && pPd.pFreezeRuleData.bPuyoMoveCheck) {
                return false;
            }
            
            return true;
        } else {
            // In VS nazo a topped-out field is cleared through TASK_CLEAR_FIELD rather than
            // counted as a loss.
            if (SVar.pGameWork.checkIsVSNazo()) {
                pPd.pPuyoFieldManager.changeFD_ST(FD_ST.TASK_CLEAR_FIELD);
                return false;
            }
            
            pPd.setLose();
            return false;
        }
    }
    
    @SuppressWarnings("unused")
    private static boolean debugColDrop(PlayerData pPd) {
        int tmpColDropChain = DebugUtil.getColDropChainCount();
        
        if (tmpColDropChain != 0) {
            
            if (SVar.pGameWork.getIRule() == 8) {
                
                pPd.pPuyoFieldManager.debugSetFieldDataWaterHugeChain(tmpColDropChain);
                DebugUtil.finishColDropDebug();
            } else {
        
                pPd.pPuyoFieldManager.iColorDropChain = tmpColDropChain;
                
                if (tmpColDropChain < 16) {
                    //フィーバータイム色ぷよ落下の開始
                    pPd.pPuyoFieldManager.iColorDropType = SVar.pGRPuyoColDrop.setColDrop(
                            pPd, tmpColDropChain, -1,
                            pPd.pKumiPuyoManager.ppKumiPuyo[1].ppPuyoData[0].iColor);
                } else {
                    pPd.pPuyoFieldManager.iColorDropType = SVar.pGRPuyoColDrop.debugSetColDrop(
                            pPd, tmpColDropChain, DebugUtil.getSeedData(tmpColDropChain),
                            DebugUtil.getKumiData(tmpColDropChain));
                }
                DebugUtil.finishColDropDebug();
            
                pPd.pPuyoFieldManager.bIsColorDrop = false;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Spawns the next pair, or starts a colour drop. It returns true only after setting
     * NEXT_PUYO_WAIT, so execute can fall into the first wait check.
     */
    private static boolean executeNextPuyoMove(PlayerData pPd) {
        if (SVar.pGameWork.getIRule() == 9) {
            // This block runs only when bPuyoMoveCheck is already true, which executeInit
            // arranges. The flag is cleared first, so when a chain is found the early return
            // leaves it false and the following INIT takes the ordinary path. Otherwise it is set
            // true again below.
            if (pPd.pFreezeRuleData.bPuyoMoveCheck) {
                pPd.pFreezeRuleData.bPuyoMoveCheck = false;

                pPd.pPuyoFieldManager.setAllChk();
                pPd.pThinkWork.puyoThinkSetFieldData();
                pPd.iRensaCountEmu = 0;
        
                //連鎖数を数える
                pPd.pPuyoRule.iRensaAddRensa = 0;
                pPd.pPuyoRule.iRensaAddRate = 0;
                pPd.pThinkWork.puyoThinkRensa();
            
                //連鎖が起きたら
                if (pPd.iRensaCountEmu > 0) {
                    pPd.bRensaFinish = true;
                    pPd.iCreateOjaEmu = pPd.pThinkWork.puyoThinkCalcOjama(
                            pPd.iRensaCountEmu);
                    // 12 frames pass before the frozen field's chain starts vanishing.
                    pPd.pPuyoFieldManager.iWaitCount = 12;
                    pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_VANISH_FAST);
                    return false;
                } else if (pPd.chkLose()) {
                    pPd.setLose();
                    return false;
                }
            }
            pPd.pFreezeRuleData.bPuyoMoveCheck = true;
        }
        
        // A pending colour drop replaces the normal spawn. In fever its chain size follows the
        // fever drop level (iDrop + 3), and outside fever it is 5. The method returns false, so
        // COLOR_DROP runs on the next frame.
        if (pPd.pPuyoFieldManager.bIsColorDrop) {
            
            if (pPd.pPuyoFieldManager.bNowFever){
                pPd.pPuyoFieldManager.iColorDropChain = pPd.pFeverRuleData.iDrop + 3;
                SVar.ppFieldBgManager[pPd.iId].startMoveBackCenterFeverBg();
            } else {
                pPd.pPuyoFieldManager.iColorDropChain = 5;
            }
            //フィーバータイム色ぷよ落下の開始
            pPd.pPuyoFieldManager.iColorDropType = SVar.pGRPuyoColDrop.setColDrop(
                    pPd, pPd.pPuyoFieldManager.iColorDropChain, -1,
                    pPd.pKumiPuyoManager.ppKumiPuyo[1].ppPuyoData[0].iColor);
        
            // The all-erase flag is cleared when the drop starts, so the later bonus in
            // executePuyoVanishSet is not paid for this drop.
            pPd.pPuyoScore.bIsAllErase = false;
            
            if (pPd.bThinkFlg) {
                pPd.pThinkWork.puyoThinkStart(2);
            }
            pPd.pPuyoFieldManager.bIsColorDrop = false;
        
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.COLOR_DROP);
            
        } else {
            pPd.pPuyoFieldManager.iSousaiFlg = 0;

            int mode = SVar.pGameWork.getIMode();
            // Modes 2 and 4 use a space pinch with hysteresis: it turns on at 54 or more puyo and
            // off at 42 or fewer, so a field of 50 keeps the state it has. The second argument is
            // false while the timer pinch is already active.
            if (mode == 2
                    || mode == 4) {
                
                boolean tempoFlg = false;
                if (SVar.pClPuyoMain.chkPinchModeTime()) {
                    tempoFlg = true;
                }
                
                if (!SVar.pClPuyoMain.chkPinchModeSpace()) { //ピンチ状態でない場合
                    if (pPd.pPuyoFieldManager.iPuyoCount >= 54) {
                        SVar.pClPuyoMain.setPinchModeSpace(true, !tempoFlg);
                    }
                } else if (pPd.pPuyoFieldManager.iPuyoCount <= 42) {
                    SVar.pClPuyoMain.setPinchModeSpace(false, !tempoFlg);
                }
            }
            
            pPd.pKumiPuyoManager.createNewPuyo();
            
            SVar.pGRGame3dPuyo.startNextPuyoMove(pPd.iId);
            // The increment stops at Integer.MAX_VALUE, so the pair count cannot wrap to a
            // negative number.
            if (pPd.iKumiCount < Integer.MAX_VALUE) {
                pPd.iKumiCount++;
            }
            pPd.pPuyoKey.clearPreKeyData();
            pPd.pPuyoFieldManager.clearMovePuyoCount();
            
            pPd.pPuyoFieldManager.changeFD_ST(FD_ST.NEXT_PUYO_WAIT);
            return true; //executeNextPuyoWaitをすぐに呼ぶ
        }
        
        return false;
    }
    
    private static void executeNextPuyoWait(PlayerData pPd) {
        // A human player's early key input is read during the next-pair animation, limited by the
        // pair's current left and right columns.
        if (!pPd.bThinkFlg) { //プレイヤー
            pPd.pPuyoKey.puyoGetPreKeyData(pPd.pKumiPuyoManager.getMapXLeft(),
                    pPd.pKumiPuyoManager.getMapXRight());
        }
        // When the animation ends, the pair is shown and the reach check runs. AI players move to
        // THINK_WAIT and humans to PUYO_MOVE on the next frame.
        if (SVar.pGRGame3dPuyo.getIsFinishedNextPuyoMove(pPd.iId)) {
            pPd.pKumiPuyoManager.appearKumiPuyo();
            
            pPd.pPuyoFieldManager.clearMovePuyoCount();
            pPd.pPuyoFieldManager.chkReach();
        
            if (pPd.bThinkFlg) {
                pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_THINK_WAIT);
            } else {
                pPd.pPuyoFieldManager.changeFD_ST(FD_ST.PUYO_MOVE);
            }
        }
    }
    
    /**
     * Returns true as soon as the AI result is ready. When no chain is set (iSetRensa is 0), it
     * also restarts the AI with puyoThinkStart(4).
     */
    private static boolean executePuyoThinkWait(PlayerData pPd) {
        if (pPd.pThinkWork.puyoThinkGetResult() == false) {
            return false;
        }
        
        //AI連鎖をセット
        if (pPd.pThinkWork.iSetRensa == 0) {
            pPd.pThinkWork.puyoThinkStart(4);
        }
        
        return true;
    }
    
    private static boolean executePuyoMove(PlayerData pPd) {
        if (pPd.bThinkFlg) {
            pPd.pThinkWork.puyoThinkMove();
        } else { //プレイヤー
            // A human's input is read with the pair's left and right columns and two flags:
            // whether puyoChkMove one column to the left, and then to the right, returns 0.
            pPd.pPuyoKey.puyoGetKeyData(pPd.pKumiPuyoManager.getMapXLeft(),
                    (pPd.pKumiPuyoManager.puyoChkMove(-1, 0) == 0),
                    pPd.pKumiPuyoManager.getMapXRight(),
                    (pPd.pKumiPuyoManager.puyoChkMove(1, 0) == 0));
        }
        
        // puyoMove returns true when the pair has finished moving and has landed. Only then is the
        // key state refreshed and true returned. While it is still moving, the reach marks are
        // re-checked when bNeedReachCheck asks for it.
        if (pPd.pKumiPuyoManager.puyoMove()) {
            pPd.pPuyoKey.refresh();
            return true;
        } else {
            if (pPd.pKumiPuyoManager.bNeedReachCheck) {
                pPd.pPuyoFieldManager.chkReach();
            }
        }
        
        return false;
    }
    
    /**
     * After landing, this copies the field into the AI work data (the water variant under rule 8)
     * and zeroes iRensaCountEmu, so the chain count that follows starts from 0.
     */
    private static void executePuyoSetLand(PlayerData pPd) {
        pPd.pPuyoFieldManager.clearReach();
        
        if (SVar.pGameWork.getIRule() == 8) {
            pPd.pThinkWork.wpuyoThinkSetFieldDataWater();
        } else {
            pPd.pThinkWork.puyoThinkSetFieldData();
        }
        
        pPd.iRensaCountEmu = 0;
        
        SVar.pGRGame3dPuyo.deleteArrowAll(pPd.iId);
    }
    
    /**
     * Resets the chain-add bonus fields, then runs the chain simulation (the water variant under
     * rule 8). CHECK2 then reads iRensaCountEmu.
     */
    private static void executeRensaCountCheck(PlayerData pPd) {
        //連鎖数を数える
        pPd.pPuyoRule.iRensaAddRensa = 0;
        pPd.pPuyoRule.iRensaAddRate = 0;
        if (SVar.pGameWork.getIRule() != 8) {
            pPd.pThinkWork.puyoThinkRensa();
        } else {
            pPd.pThinkWork.wpuyoThinkRensaWater();
        }
    }

    /**
     * When a chain is predicted, this records the chain frame under rule 10 and works out the
     * expected ojama from the chain count. Otherwise, under rule 8 only, a topped-out field loses
     * after a 10-frame wait and false is returned.
     */
    private static boolean executeRensaCountCheck2(PlayerData pPd) {
        int rule = SVar.pGameWork.getIRule();
        //連鎖が起きたら
        if (pPd.iRensaCountEmu > 0) {
            if (rule == 10) {
                pPd.pNazoRuleData.iRensaFrame = pPd.iFrame;
            }
            pPd.bRensaFinish = true;
            pPd.iCreateOjaEmu = pPd.pThinkWork.puyoThinkCalcOjama(
                    pPd.iRensaCountEmu);
        } else if (rule == 8 && pPd.chkLose()) {
            pPd.pPuyoFieldManager.iWaitCount = 10;
            pPd.setLose();
            return false;
        }
        return true;
    }
    
    /**
     * Returns -1 until the field stops moving and no chain interrupt holds. It then starts the
     * vanish steps for a predicted chain, or skips to the ojama fall.
     */
    private static int executePuyoVanishFast(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.waitPuyoMove() == false
                || chainInterruptChk(pPd)) {
            return -1;
        }
        
        //連鎖が起きたら
        if (pPd.iRensaCountEmu != 0) {
            
            // An AI player outside fever restarts its thinking while the chain plays, with the
            // wait based on the predicted chain length.
            if (pPd.bThinkFlg && !pPd.pPuyoFieldManager.bNowFever) {
                //次の連鎖数をセットするためのステータス移行
                pPd.pThinkWork.puyoThinkStart(0);
                pPd.pThinkWork.puyoThinkResetThinkWait(
                        pPd.iRensaCountEmu, false);
            }
            
            // Per-chain totals are zeroed here, so the sums made in executePuyoVanishSet cover
            // only this chain.
            pPd.pPuyoScore.iScoreChainTotal = 0;
            
            pPd.pPuyoOjama.iCreateOja = 0;
            pPd.pPuyoOjama.iCreateOjaTotal = 0;
            
            pPd.pPuyoOjama.iSendOjaTotal = 0;
            
            int iLoop1;
            // Always fills both player slots from SVar.pPlayerData, whichever player pPd is, with
            // 1 for a player in fever and 0 otherwise.
            for (iLoop1 = 0; iLoop1 < 2; iLoop1++) {
                pPd.pPuyoOjama.piNowOja[iLoop1] =
                    (SVar.pPlayerData[iLoop1].pPuyoFieldManager.bNowFever) ? 1 : 0;
            }
                
            pPd.pPuyoLevel.copyLevel2LevelTemp();
                
            pPd.pPuyoFieldManager.piWork[3] = 0;
            
            return FD_ST.PUYO_VANISH;
        } else {
            // With no chain, an AI player restarts thinking in mode 1 after a missed move or when
            // it has a chain planned.
            if (pPd.bThinkFlg) {
                if (pPd.pThinkWork.bMoveMiss) {
                    pPd.pThinkWork.puyoThinkStart(1);
                } else if (pPd.pThinkWork.iSetRensa > 0) {
                    pPd.pThinkWork.puyoThinkStart(1);
                }
            }
            
            if (SVar.pGameWork.getIRule() == 8) {
                pPd.pPuyoFieldManager.iWaitCount = 10;
            }
            
            return FD_ST.FALL_OJAMA;
        }
    }
    
    /**
     * Finds the groups that vanish in one chain link. It returns PUYO_FALL when nothing is
     * removed, PUYO_VANISH_SET when something is, and -1 to wait.
     */
    private static int executePuyoVanish(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.waitPuyoMove() == false) {
            return -1;
        }
        
        int rule = SVar.pGameWork.getIRule();
        if (rule == 8) {
            // Under rule 8 the vanish waits until the shown chain count has nearly caught up with
            // the simulated one (one less or more) or the water shake has ended.
            if (pPd.pPuyoScore.iRensaCount >= pPd.iRensaCountEmu - 1
                    || pPd.pPuyoFieldManager.isWaterShakeEnd()) {
                pPd.pPuyoFieldManager.setAllChk();
            } else {
                return -1;
            }
        } else if (rule == 9) {
            // Under rule 9 the melt count is reset here, so executePuyoFall sees only the melts
            // from this link.
            pPd.pPuyoFieldManager.setAllChk();
            pPd.pFreezeRuleData.iMeltCount = 0; //溶けカウントはここでリセット
        }
        
        if (chainInterruptChk(pPd) == false) {
            //消えるぷよチェックと消えアニメ実行
            pPd.pPuyoFieldManager.chkVanish();
            // If nothing was removed, the vanish animation and scoring are skipped; PUYO_FALL
            // still runs, so settling and melts are handled.
            if (pPd.pPuyoScore.iRemovePuyoCount == 0) {
                return FD_ST.PUYO_FALL;
            }
        } else {
            return -1;
        }
        return FD_ST.PUYO_VANISH_SET;
    }
    
    /**
     * Scores one chain link and sets the frame limits for the vanish animation that follows.
     */
    private static void executePuyoVanishSet(PlayerData pPd) {
        pPd.pPuyoScore.calsScore();
        pPd.pPuyoScore.dispCalc();
    
        //全消しスコア加算
        if (pPd.checkRuleFlg(16)
                && pPd.pPuyoScore.bIsAllErase) {
            pPd.pPuyoScore.bIsAllErase = false;
            SVar.pGRGame3dPuyo.setAllClearPuyo2(pPd.iId, false);
            pPd.pPuyoScore.addScore(30 * pPd.pPuyoRule.iOjaRateBase, true);
        }
        
        if (SVar.pGameWork.getIRule() == 10) {
            SVar.pClPuyoTaskMode.updateIsActiveTask(pPd, 11);
        }
        
        // The ojama made by this link is added both to the match total (iCreateOjaAll) and to the
        // chain total (iCreateOjaTotal), which VANISH_FAST reset.
        pPd.pPuyoOjama.iCreateOja = pPd.pPuyoOjama.getCreateOjamaCount();
        pPd.pPuyoOjama.iCreateOjaAll += pPd.pPuyoOjama.iCreateOja;
        //連鎖ごとのえぐった数を累積
        pPd.pPuyoOjama.iCreateOjaTotal += pPd.pPuyoOjama.iCreateOja;
        
        pPd.pPuyoFieldManager.iLoopCount = 0;
        if (pPd.pPuyoFieldManager.bNowFever) {
            pPd.pPuyoFieldManager.piWork[0] = 3;
            pPd.pPuyoFieldManager.piWork[1] = 6;
        } else {
            // piWork[0] is the frame that fires the vanish effect and piWork[1] the frame that
            // creates the ojama and ends the wait: 11 and 15 normally, 3 and 6 in fever.
            pPd.pPuyoFieldManager.piWork[0] = 10 + 1;
            pPd.pPuyoFieldManager.piWork[1] = 14 + 1;
        }
    }
    
    /**
     * iLoopCount rises by one per frame up to piWork[1]. Outside fever, frames 1 to 10 return -1,
     * frame 11 plays the effects and returns -1, frames 12 to 14 do nothing, and frame 15 creates
     * the ojama and returns PUYO_FALL.
     */
    private static int executePuyoVanishWait(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.iLoopCount < pPd.pPuyoFieldManager.piWork[1]) {
            pPd.pPuyoFieldManager.iLoopCount++;
        }
        
        if (pPd.pPuyoFieldManager.iLoopCount < pPd.pPuyoFieldManager.piWork[0]) {
            return -1;
        }
        
        if (pPd.pPuyoFieldManager.iLoopCount == pPd.pPuyoFieldManager.piWork[0]) {
            int rule = SVar.pGameWork.getIRule();
            
            if (rule == 10) {
                pPd.pNazoRuleData.bIsWaitClear = false;
            }
            
            // The sound index is the chain count minus 1, capped at 6: link 1 plays index 0 and
            // link 9 plays index 6.
            int nazoTaskType = pPd.pPuyoScore.iRensaCount - 1;
            if (nazoTaskType >= 0) {
                if (nazoTaskType > 6) {
                    nazoTaskType = 6;
                }
                SVar.pSound.getSound().playSe(nazoTaskType);
            }

            //カウンター攻撃用判定
            if (pPd.pPuyoScore.iRensaCount >= 3) {
                int oja = pPd.pPuyoOjama.getSumWaitAndFireOja();
                if (!pPd.checkRuleFlg(2)
                        && pPd.checkRuleFlg(4)) {
                    if (pPd.pPuyoFieldManager.piWork[2] == 1
                            || oja >= 6) {
                        if (oja < pPd.pPuyoOjama.iCreateOja) {
                            pPd.pPuyoFieldManager.piWork[2] = 2; //カウンター成功
                        } else {
                            pPd.pPuyoFieldManager.piWork[2] = 1; //今は不成功
                        }
                    }
                }
            }
            
            boolean needRensaVoice = true;
            
            //消えエフェクト
            SVar.pGRGame3dPuyo.createPuyoVanishEff(pPd.iId, pPd.pPuyoOjama.getFireXFp(),
                    pPd.pPuyoOjama.getFireYFp());
            
            // Under rule 10 the chain text shows a task-specific value instead of the chain count
            // when a task is active. Task type 4 shows the remaining target, for all colours or
            // for one colour, clamped at 0: a target of 20 with 26 removed shows 0.
            if (rule == 10) {
                int rensaCount = pPd.pPuyoScore.iRensaCount;
                int rensaType = 0;
                if (SVar.pClPuyoTaskMode.getIsTaskActive()) {
                    PuyoTaskData taskData = SVar.pClPuyoTaskMode.getTaskData();
                    switch (taskData.getType()) {
                    case 2:
                        rensaCount = pPd.pPuyoScore.iRemovePuyoCount;
                        rensaType = 1;
                        break;
                        
                    case 3:
                    {
                        rensaCount = PuyoRule4PlayerData.piERASE_COLOR_TABLE[pPd.pPuyoScore.iColorFlg];
                        rensaType = 2;
                    }
                        break;
                    case 4:
                    {
                        int color = taskData.getWork(1);
                        if (color == 0) {
                            rensaCount = taskData.getWork(0) - pPd.pPuyoScore.iRemovePuyoCountTotal;
                        } else {
                            rensaCount = taskData.getWork(0) - pPd.pPuyoScore.piRemovePuyoCountColorTotal[color - 1];
                        }
                        if (rensaCount < 0) {
                            rensaCount = 0;
                        }
                        rensaType = 3;
                    }
                        break;
                        
                    default:
                        break;
                    }
                }
                
                pPd.pNazoRuleData.bClearFlg = false;

                //タスククリア判定
                if (pPd.pNazoRuleData.bIsActiveTask) {
                    // A cleared task turns off the chain voice, which is passed to the chain
                    // cut-in below.
                    if (SVar.pClPuyoTaskMode.isClearTask(pPd, null, false)) {
                        pPd.pNazoRuleData.bClearFlg = true;
                        needRensaVoice = false;
                    }
                }
                pPd.pNazoRuleData.bIsActiveTask = false;
                pPd.pNazoRuleData.iAnswerPosFlg = 0;
                
                // レベルアップ
                pPd.pPuyoLevel.levelUpCheck();
                
                SVar.pGRGame3dPuyo.createRensaTextEffect(pPd.iId,
                        pPd.pPuyoOjama.getFireX(), pPd.pPuyoOjama.getFireY(),
                        rensaCount, rensaType, pPd.pNazoRuleData.bClearFlg, true);
            }

            int workIndex = 2;
            // The chain cut-in is skipped when piWork[2] is 2; that link gets the counter cut-in
            // when the ojama is created.
            if (pPd.pPuyoFieldManager.piWork[workIndex] != 2) {
                pPd.pPuyoCutIn.createChainCutIn(pPd.pPuyoScore.iRensaCount,
                        pPd.iRensaCountEmu, needRensaVoice);
            }
            
        } else if (pPd.pPuyoFieldManager.iLoopCount == pPd.pPuyoFieldManager.piWork[1]) {
        
            // While checkPrevFire is true, the decrement means the next frame's increment comes
            // back to piWork[1], so this step is tried again on each frame until it is false.
            if (pPd.checkPrevFire()) {
                pPd.pPuyoFieldManager.iLoopCount--;
                return -1;
            }
            int rule = SVar.pGameWork.getIRule();
            pPd.pNazoRuleData.bIsWaitClear = false;
            if (rule != 10) {
                int rensaAddExpController = 0;
                // Outside rule 10 the chain text is made at this second timing point, with type 5
                // under rule 5 when a chain-add rate applies.
                if (rule == 5
                        && pPd.pPuyoRule.iRensaAddRate > 0) {
                    rensaAddExpController = 5;
                }
                
                //レベルアップ
                pPd.pPuyoLevel.levelUpCheck();
                SVar.pGRGame3dPuyo.createRensaTextEffect(pPd.iId,
                        pPd.pPuyoOjama.getFireX(), pPd.pPuyoOjama.getFireY(),
                        pPd.pPuyoScore.iRensaCount, rensaAddExpController, false, true);
            }
            
            // In fever, every link that vanishes sets bIsColorDrop. CHECK_ZENKESHI then sends the
            // field to FEVER_CLEAR, which empties it, and the next spawn becomes a new drop.
            if (pPd.pPuyoFieldManager.bNowFever) {
                SVar.ppFieldBgManager[pPd.iId].requestEff();
                pPd.pPuyoFieldManager.bIsColorDrop = true;
            }
            pPd.pPuyoOjama.createOjama();
    
            //カウンター攻撃成功か？
            if (pPd.pPuyoFieldManager.piWork[2] == 2) {
                //カウンター成功
                pPd.pPuyoFieldManager.piWork[2] = 0;
                pPd.pPuyoCutIn.createCounterCutIn();
            }
        }
        if (pPd.pPuyoFieldManager.iLoopCount < pPd.pPuyoFieldManager.piWork[1]) {
            return -1;
        }
        
        // iLoopCount is reused as a pause before the fall check: 4 frames in fever and 12
        // otherwise, counted down in executePuyoFall.
        if (pPd.pPuyoFieldManager.bNowFever) {
            pPd.pPuyoFieldManager.iLoopCount = 4;
        } else {
            pPd.pPuyoFieldManager.iLoopCount = 12;
        }
        return FD_ST.PUYO_FALL;
    }
    
    /**
     * Counts down the pause left by VANISH_WAIT and returns -1 until it reaches 0. After that it
     * waits for movement to stop and runs the fall check: WAIT_CHAIN if pieces moved,
     * CHECK_ZENKESHI when the field is settled, or PUYO_VANISH under rule 9 when something melted.
     */
    private static int executePuyoFall(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.iLoopCount > 0) {
            if (!pPd.checkRuleFlg(64)) {
                // Fever time for the chain is added once, when the countdown reads 2 on the final
                // predicted link (shown count equal to iRensaCountEmu).
                if (pPd.pPuyoFieldManager.bNowFever
                        && pPd.pPuyoFieldManager.iLoopCount == 2
                        && pPd.pPuyoScore.iRensaCount == pPd.iRensaCountEmu) {
                    pPd.addFeverTimeRensa(pPd.pPuyoScore.iRensaCount);
                }
            }
            pPd.pPuyoFieldManager.iLoopCount--;
        } else {
            if (!pPd.pPuyoFieldManager.waitPuyoMove()) {
                return -1;
            }
            
            int rule = SVar.pGameWork.getIRule();
            if (rule == 8) {
                pPd.pPuyoFieldManager.chkFallWater();
            } else {
                pPd.pPuyoFieldManager.chkFall();
            }
        
            SVar.pGRGame2d.setActiveGameScorePlane(pPd.iId, 0);
        
            if (pPd.pPuyoFieldManager.getMovePuyoCount() == 0) {
                if (rule == 9 && pPd.pFreezeRuleData.iMeltCount > 0) {
                    return FD_ST.PUYO_VANISH;
                } else {
                    return FD_ST.CHECK_ZENKESHI;
                }
            } else {
                return FD_ST.WAIT_CHAIN;
            }
        }
        return -1;
    }
    
    /**
     * Runs after a chain ends. It sets the all-clear result, adjusts the fever drop level, resets
     * the chain counters, and chooses FEVER_CLEAR, LOSE or FALL_OJAMA.
     */
    private static int executeCheckZenkeshi(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.waitPuyoMove() == false) {
            return -1;
        }
    
        //全消し判定
        pPd.pPuyoScore.bIsAllErase = pPd.pPuyoFieldManager.chkZenkeshi();
        if (pPd.pPuyoFieldManager.bNowFever) {
            // The next drop level is the chain count minus 2, plus 2 for an all-clear, capped at
            // 12, with a floor of iDrop minus 2 but never below 2. For example, iDrop 5 with a 6
            // chain gives 4, so the level drops to 4; a 3 chain gives 1, which is raised to the
            // floor of 3.
            int iDropChain = pPd.pPuyoScore.iRensaCount + (pPd.pPuyoScore.bIsAllErase ? 2 : 0) + 1 - 3;
            if (iDropChain > 12) {
                iDropChain = 12;
            }
            int iBase = pPd.pFeverRuleData.iDrop - 2;
            if (iBase < 2) {
                iBase = 2;
            }
            // iColorDropMaxAdd keeps the largest amount by which a chain beat its drop size: a
            // 5-chain drop fired as 8 records 3.
            if (pPd.pPuyoScore.iRensaCount > pPd.pPuyoFieldManager.iColorDropChain) {
                int iAddChain = pPd.pPuyoScore.iRensaCount - pPd.pPuyoFieldManager.iColorDropChain;
                if (iAddChain >= pPd.pPuyoScore.iColorDropMaxAdd) {
                    pPd.pPuyoScore.iColorDropMaxAdd = iAddChain;
                }
            }
            // When the level changes, or the raw value falls below the floor, and more than 15
            // frames of fever remain, a task is created with 1 for a rise and 0 otherwise.
            if ((pPd.pFeverRuleData.iDrop < iDropChain || iDropChain < iBase || pPd.pFeverRuleData.iDrop > iDropChain)
                && pPd.iTimer > 15) {
                SVar.ppSimpleTaskManager[pPd.iId].createTask(
                    1, 0, 0,
                    pPd.iId, (pPd.pFeverRuleData.iDrop < iDropChain) ? 1 : 0, 0);
            }
            if (iDropChain < iBase) {
                iDropChain = iBase;
            }
            pPd.pFeverRuleData.iDrop = iDropChain;
        }
        
        if (pPd.pPuyoScore.bIsAllErase) {
            //全消しカウント加算
            pPd.pPuyoScore.setAllEraseCount(pPd.pPuyoScore.getAllEraseCount() + 1);
            SVar.pSound.playSeOnOnlySeTrack(18);
            if (pPd.checkRuleFlg(16)) {
                SVar.pGRGame3dPuyo.setAllClearPuyo2(pPd.iId, true);
            } else {
                SVar.pGRGame3dPuyo.createAllClearEffect(pPd.iId);
            }
            // With flag 262144 the all-clear is counted and shown but cleared at once, so
            // executePuyoVanishSet pays no bonus for it later.
            if (pPd.checkRuleFlg(262144)) {
                pPd.pPuyoScore.bIsAllErase = false;
            }
            // With flag 8, an all-clear outside fever queues a colour drop and adds fever time,
            // while one in fever only adds time and clears the flag. Without flag 8 it only adds a
            // 10-frame wait.
            if (pPd.checkRuleFlg(8)) {
                //フィーバー中以外の全消し
                if (!pPd.pPuyoFieldManager.bNowFever) {
                    pPd.pPuyoFieldManager.bIsColorDrop = true;
                    if (!pPd.checkRuleFlg(64)) {
                        pPd.addFeverTimeAllClear();
                    }
                } else { //フィーバー時の全消し
                    if (!pPd.checkRuleFlg(64)) {
                        pPd.addFeverTimeAllClear();
                    }
                    pPd.pPuyoScore.bIsAllErase = false;
                }
            } else {
                pPd.pPuyoFieldManager.iWaitCount = 10;
            }
        }
            
        // The maximum chain is updated before the counters are zeroed, because it is computed from
        // the iRensaCount value being reset here.
        pPd.pPuyoScore.updateRensaCountMax(pPd.pPuyoFieldManager.bNowFever);
        pPd.bRensaFinish = false;
            
        pPd.pPuyoScore.iRensaCount = 0;
        pPd.iRensaCountEmu = 0;
        pPd.iCreateOjaEmu = 0;
        
        if (pPd.pPuyoFieldManager.bNowFever && pPd.pPuyoFieldManager.bIsColorDrop) {
            return FD_ST.FEVER_CLEAR;
        } else if (SVar.pGameWork.getIRule() == 8 && pPd.chkLose()) {
            pPd.pPuyoFieldManager.iWaitCount = 10;
            pPd.setLose();
            return FD_ST.LOSE;
        } else {
            return FD_ST.FALL_OJAMA;
        }
    }
    
    /**
     * Decides how much ojama falls this turn, taken from the fever or normal wait slot. It returns
     * TURN_END when the amount is not positive; ROLLING_WAIT, taken under the rolling interrupt,
     * comes before any fall.
     */
    private static int executeFallOjama(PlayerData pPd) {
        int rule = SVar.pGameWork.getIRule();
        if (rule == 8) {
            pPd.pPuyoFieldManager.chkBigOja();
        }
        if (operateEndInterruptChk(pPd)) {
            return FD_ST.ROLLING_WAIT;
        }
            
        pPd.pPuyoOjama.iFallOja = pPd.pPuyoOjama.piWaitOja[(pPd.pPuyoFieldManager.bNowFever) ? 1 : 0];
    
        //フィーバー終了タイミング
        if ((pPd.pPuyoFieldManager.bNowFever && pPd.iTimer == 0)
                || pPd.pPuyoFieldManager.bIsColorDrop) {
            pPd.pPuyoOjama.iFallOja = 0;
        }
        
        if (pPd.pPuyoFieldManager.isOjamaFall() == false) {
            pPd.pPuyoOjama.iFallOja = 0;
        }
        
        if (pPd.pPuyoOjama.iFallOja <= 0) {
            return FD_ST.TURN_END;
        }
        
        return FD_ST.FALL_OJAMA_EXE;
    }
    
    /**
     * Drops the chosen amount once movement stops: 18 or more shows the large damage cut-in, 6 to
     * 17 the small one, and fewer none. An AI player restarts its thinking after the drop.
     */
    private static int executeFallOjamaExe(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.waitPuyoMove() == false) {
            return -1;
        }
        
        pPd.pPuyoOjama.ojaFallFlgReset();
        if (pPd.pPuyoOjama.iFallOja >= 18) {
            pPd.pPuyoCutIn.createDamageCutIn(true);
        } else if (pPd.pPuyoOjama.iFallOja >= 6) {
            pPd.pPuyoCutIn.createDamageCutIn(false);
        }
        pPd.pPuyoFieldManager.ojamaFall(pPd.pPuyoOjama.iFallOja);
        if (pPd.bThinkFlg) {
            pPd.pThinkWork.puyoThinkStart(1);
            pPd.pThinkWork.puyoThinkResetThinkWait(0, true);
        }
        
        return FD_ST.TURN_END;
    }
    
    /**
     * After the dropped pattern settles, a human fever player outside rule 7 with execute flag 64
     * is shown the trigger hint. The wait is then cleared and the next pair is spawned.
     */
    private static int executeColorDrop(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.waitPuyoMove() == false) {
            return -1;
        }
        
        if (SVar.pGameWork.getIRule() != 7
                && !pPd.bThinkFlg && pPd.pPuyoFieldManager.bNowFever
                && pPd.checkExeFlg(64)) {
            int pos = SVar.pGRPuyoColDrop.getKibakuPos(pPd.pKumiPuyoManager.pPuyoTsumo.iColorMax,
                    pPd.pPuyoFieldManager.iColorDropChain, pPd.pPuyoFieldManager.iColorDropType);
            pPd.pPuyoFieldManager.puyoFeverHintDisp(pos);
        }
        pPd.pPuyoFieldManager.iWaitCount = 0;
            
        return FD_ST.NEXT_PUYO_MOVE;
    }
    
    /**
     * Runs in three sub-steps, one per call. Step 0 starts the effects, step 1 turns fever on once
     * the normal background has gone, and step 2 waits for the fever background and returns
     * TURN_END with a colour drop queued.
     */
    private static int executeFeverEnter(PlayerData pPd) {
        switch (pPd.pPuyoFieldManager.getWorkFeverEnterState()) {
        case 0:
        {
            pPd.pFeverRuleData.bEnter = false;
            //フィーバーカットイン
            pPd.pPuyoCutIn.createFeverCutIn();
            // フィーバータイム開始演出
            SVar.pGRGame3dPuyo.createFeverFont(pPd.iId);
            // おじゃまマーク枠の移動
            SVar.pGRGame3dPuyo.ojaMarkFrameMoveEnterOrExitFever(pPd.iId, true);
            SVar.pSound.playGameVoice(pPd.iId, 12);
            
            SVar.pGRGame3dPuyo.changeFeverGaugeState(pPd.iId, true, pPd.pFeverRuleData.iGaugeStart);
            // フィールド背景をフィーバー突入状態に
            SVar.ppFieldBgManager[pPd.iId].setState(1);
            
            int rule = SVar.pGameWork.getIRule();
            if (rule != 7) {
                // フィーバータイマー移動開始
                SVar.pGRGame3dPuyo.moveStartFeverTimer(pPd.iId, true);
                
                if (rule == 6) {
                    // サーチライトレイヤ非表示
                    SVar.pGRGame3dPuyo.setIsVisibleLayerOfSearchLight(pPd.iId, false);
                }
            }
            
            // バツ印非表示
            SVar.pGRGame3dPuyo.setIsVisibleBatu(pPd.iId, false);
            
            pPd.pPuyoFieldManager.setWorkFeverEnterState(1);
            break;
        }
            
        case 1:
        {
            // 通常背景が消えるのを待つ
            if (SVar.ppFieldBgManager[pPd.iId].checkIsWaitingFeverEnterDisappearNormalBg()) {
                break;
            }
            
            SVar.pSound.getSound().playSe(19);
            
            // bNowFever is set only after the normal background is gone; feverTimeCount also skips
            // the FEVER_ENTER state, so the countdown starts after entry is complete.
            pPd.pPuyoFieldManager.bNowFever = true;
            pPd.pFeverRuleData.setGaugeMax(); //フィーバゲージを上限にしておく
            
            // storeField here and restoreField in executeFeverExit bracket the fever, so the
            // normal field comes back after the fever fields.
            pPd.pPuyoFieldManager.storeField();
            
            //フィーバ回数加算
            if (pPd.pPuyoScore.iFeverCnt < 99) {
                pPd.pPuyoScore.iFeverCnt++;
            }
            
            boolean playFeverBgm = true;
            // The fever music starts only when no other player is in fever and the mode is neither
            // 3 nor 1.
            if (SVar.pClPuyoMain.chkOtherFeverPlayer(pPd.iId)) {
                playFeverBgm = false;
            }
            
            int mode = SVar.pGameWork.getIMode();
            if (mode == 3 || mode == 1) {
                playFeverBgm = false;
            }
            
            if (playFeverBgm) {
                SVar.pSound.bgmChange(1);
            }
                
            pPd.pPuyoFieldManager.setWorkFeverEnterState(2);
            break;
        }
            
        case 2:
            // フィーバタイム中のフィールド背景が出てくるのを待つ
            if (SVar.ppFieldBgManager[pPd.iId].checkIsWaitingFeverEnterAppearFeverBg()) {
                break;
            }
            
            if (SVar.pGameWork.getIRule() != 7) {
                //タイマ表示
                SVar.pGRGame3dPuyo.setIsVisibleFeverTimer(pPd.iId, false);
                SVar.pGRGame3dPuyo.setIsVisibleTimer(pPd.iId, true, pPd.getTimerSeconds());
            } else {
                // バツ印表示
                SVar.pGRGame3dPuyo.setIsVisibleBatu(pPd.iId, true);
            }
            
            pPd.pPuyoFieldManager.bIsColorDrop = true;
            return FD_ST.TURN_END;
            
        default:
            break;
        }
        return -1;
    }
    
    /**
     * Runs in three sub-steps, one per call. It hides the fever timer, brings back the normal
     * field once the fever background has gone, then updates the ojama marks and returns
     * FALL_OJAMA, or LOSE in mode 3.
     */
    private static int executeFeverExit(PlayerData pPd) {
        switch (pPd.pPuyoFieldManager.getWorkFeverExitState()) {
        case 0:
        {
            // フィールド背景をフィーバー終了状態に
            SVar.ppFieldBgManager[pPd.iId].setState(3);
            
            pPd.pPuyoFieldManager.iLoopCount = 1;
            
            int rule = SVar.pGameWork.getIRule();
            if (rule != 7) {
                // フィーバータイムタイマをアウトさせる
                SVar.pGRGame3dPuyo.setIsVisibleTimer(pPd.iId, false, pPd.getTimerSeconds());
                SVar.pGRGame3dPuyo.moveStartFeverTimer(pPd.iId, false);
            } else {
                // バツ印非表示
                SVar.pGRGame3dPuyo.setIsVisibleBatu(pPd.iId, false);
            }
            
            pPd.pPuyoFieldManager.setWorkFeverExitState(1);
            break;
        }
            
        case 1:
        {
            // フィーバー背景が消えるのを待つ
            if (SVar.ppFieldBgManager[pPd.iId].checkIsWaitingFeverExitDisappearFeverBg()) {
                break;
            }
            
            // おじゃまマーク枠を戻す
            SVar.pGRGame3dPuyo.ojaMarkFrameMoveEnterOrExitFever(pPd.iId, false);
            
            SVar.pSound.getSound().playSe(20);
            
            boolean playBgm = true;
            if (SVar.pClPuyoMain.chkOtherFeverPlayer(pPd.iId)) {
                playBgm = false;
            }
            
            int mode = SVar.pGameWork.getIMode();
            if (mode == 3 || mode == 1) {
                playBgm = false;
            }
            
            if (playBgm) {
                // The pinch music is chosen when a space or timer pinch is active, and the normal
                // music otherwise.
                if (SVar.pClPuyoMain.chkPinchModeSpace() || SVar.pClPuyoMain.chkPinchModeTime()) {
                    SVar.pSound.bgmChange(2);
                } else {
                    SVar.pSound.bgmChange(0);
                }
            }
            pPd.pFeverRuleData.bEnter = false;
            
            pPd.pPuyoFieldManager.bNowFever = false;
            
            // Outside mode 3 the timer and gauge are reset for the next fever; in mode 3 the gauge
            // is shown at its maximum instead.
            if (mode != 3) {
                
                pPd.resetTimer4Fever();
                pPd.pFeverRuleData.startGauge(); //フィーバ終了後のゲージにセット
                SVar.pGRGame3dPuyo.changeFeverGaugeState(pPd.iId, false, pPd.pFeverRuleData.iGaugeStart);
            } else {
                SVar.pGRGame3dPuyo.changeFeverGaugeState(pPd.iId, false, pPd.pFeverRuleData.iGaugeMax);
            }
            pPd.pPuyoFieldManager.bIsColorDrop = false;
            pPd.pPuyoFieldManager.restoreField();
            // バツ印表示
            SVar.pGRGame3dPuyo.setIsVisibleBatu(pPd.iId, true);
            
            pPd.pPuyoFieldManager.setWorkFeverExitState(2);
            break;
        }
            
        case 2:
        {
            if (SVar.ppFieldBgManager[pPd.iId].checkIsWaitingFeverExitAppearNormalBg()) {
                break;
            }
            //おじゃまマーク更新
            pPd.pPuyoOjama.ojaMarkUpdate();
            SVar.pGRGame3dPuyo.ojaMarkUpdate(pPd.iId);
            
            int mode = SVar.pGameWork.getIMode();
            // In mode 3 the player loses when the fever ends.
            if (mode == 3) {
                pPd.setLose();
                return FD_ST.LOSE;
            }
            
            int rule = SVar.pGameWork.getIRule();
            if (rule == 6) {
                // サーチライトレイヤ表示
                SVar.pGRGame3dPuyo.setIsVisibleLayerOfSearchLight(pPd.iId, true);
            }
            return FD_ST.FALL_OJAMA;
        }
            
        default:
            break;
        }
        
        return -1;
    }
    
    /**
     * Clears the field after a fever chain or all-clear and counts one more drop, so that
     * NEXT_PUYO_MOVE starts the next drop on an empty field.
     */
    private static void executeFeverClear(PlayerData pPd) {
        pPd.pPuyoOjama.ojaFallFlgReset();
        
        //フィールドを破棄
        pPd.pPuyoFieldManager.breakField();
            
        pPd.pPuyoFieldManager.iPuyoCount = 0;
        
        int count = pPd.pPuyoFieldManager.getColorDropCount() + 1;
        pPd.pPuyoFieldManager.setColorDropCount(count);
    }
    
    /**
     * Closes a turn once movement stops. When endInterruptChk holds, it returns the current state
     * so that execute leaves it and tries again next frame; otherwise it clears the wait and
     * returns INIT.
     */
    private static int executeTurnEnd(PlayerData pPd) {
        if (pPd.pPuyoFieldManager.waitPuyoMove() == false) {
            return -1;
        }
        
        pPd.pPuyoOjama.ojaFallFlgReset();
        pPd.pPuyoFieldManager.chkBigOja();
            
        if (endInterruptChk(pPd)) {
            return pPd.pPuyoFieldManager.getState();
        }
            
        pPd.pPuyoFieldManager.iWaitCount = 0;
    
        return FD_ST.INIT;
    }
    
    private static void treasureSetStar(PlayerData pPd) {
        
        // The column is SPuyoRandom.get(pPd, 6) plus 1, and it is passed with row 14 to the star
        // task.
        int fieldX = SPuyoRandom.get(pPd, 6) + 1;
        SVar.ppSimpleTaskManager[pPd.iId].createTask(
            0, 0, 15, pPd.iId, fieldX, 14);
    }
    
    /**
     * Returns false until the field stops moving. It then sets up the treasure field and restarts
     * AI thinking, and execute moves on to TURN_END.
     */
    private static boolean executeTreasureStart(PlayerData pPd) {
        
        if (!pPd.pPuyoFieldManager.waitPuyoMove()) {
            return false;
        }
        
        pPd.pPuyoFieldManager.treasureFieldInit();
        //ThinkWork：状態を変える
        if (pPd.bThinkFlg) {
            pPd.pThinkWork.puyoThinkStart(1);
            pPd.pThinkWork.puyoThinkResetThinkWait(0, true);
        }
        return true;
    }
    
    /**
     * Copies the task-mode timer into this player each frame. In mode 4 it plays the same
     * per-second tick as the fever countdown, and the player loses when an active task reaches 0
     * with no predicted chain still pending.
     */
    private static void taskModeExe(PlayerData pPd) {
        int beforeSec = pPd.iTimer / 30;
        pPd.iTimer = SVar.pClPuyoTaskMode.getTimer();
        
        if (SVar.pGameWork.getIMode() == 4) {
            if (pPd.iTimer > NAZO_TIMER_COUNTDOWN_BORDER_FRAME
                    || pPd.iTimer / 30 >= beforeSec) {
                ;
            } else {
                SVar.pSound.getSound().playSe(30);
            }
            
            if (SVar.pClPuyoTaskMode.getIsTaskActive()
                    && pPd.iTimer == 0 && pPd.iRensaCountEmu == 0) {
                pPd.setLose();
                pPd.pPuyoFieldManager.clearReach();
            }
        }
    }
    
    /**
     * The space pinch is kept while any other enabled player who has not lost still has a nazo
     * reach. When none does, it is released.
     */
    private static void taskPinchReleaseChk(PlayerData pPd) {
        if (SVar.pClPuyoMain.chkPinchModeSpace()) {
            for (int i = 0; i < 2; i++) {
                if (SVar.pGameWork.getIsEnablePlayer(i)) {
                    PlayerData playerData = SVar.pPlayerData[i];
                    if (!playerData.chkLose() && i != pPd.iId) {
                        // 生きているほかのプレイヤーでリーチ中がいればよし
                        if (playerData.pNazoRuleData.checkIsReach(false)) {
                            return;
                        }
                    }
                }
            }
            // 誰もリーチがいない場合、スペースピンチ解除
            SVar.pClPuyoMain.setPinchModeSpace(false, true);
        }
    }

}
