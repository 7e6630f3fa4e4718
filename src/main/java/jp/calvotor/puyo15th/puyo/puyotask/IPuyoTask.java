/*
 * Declares the contract for per-cell puyo tasks, plus the shared task IDs and movement constants.
 * Each task receives the player's PlayerData and one FieldData cell and advances that cell by one
 * step. Task IDs are consecutive integers from 0, each defined as the previous one plus one, so
 * inserting an ID shifts every later one. Tasks look each other up by ID through
 * SVar.pPuyoTaskManager.getTask and swap a cell's behaviour with setPuyoTask, forming chains such
 * as fall, then ground, then setNormal.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public interface IPuyoTask {

    /**
     * Downward impulse passed to FieldData.addPowY when a puyo lands in non-classic rules; it
     * equals 4096, the rest value that iLocalScaleY returns to in the ground tasks.
     */
    public static final int PUYO_FALL_POWER = 1    * 4096;
    /**
     * Lowest task ID; every later ID is this plus its position in the chain below.
     */
    public static final int PUYO_TASK_DEF          = 0;
    public static final int PUYO_TASK_FALL1        = PUYO_TASK_DEF          + 1;
    public static final int PUYO_TASK_FALL2        = PUYO_TASK_FALL1        + 1;
    public static final int PUYO_TASK_FALL3        = PUYO_TASK_FALL2        + 1;
    public static final int PUYO_TASK_FALL4        = PUYO_TASK_FALL3        + 1;
    public static final int PUYO_TASK_GROUND1      = PUYO_TASK_FALL4        + 1;
    public static final int PUYO_TASK_GROUND2      = PUYO_TASK_GROUND1      + 1;
    public static final int PUYO_TASK_GROUND3      = PUYO_TASK_GROUND2      + 1;
    public static final int PUYO_TASK_VANISH1      = PUYO_TASK_GROUND3      + 1;
    public static final int PUYO_TASK_VANISH_FEVER1= PUYO_TASK_VANISH1      + 1;
    public static final int PUYO_TASK_VANISH_CLASSIC1= PUYO_TASK_VANISH_FEVER1 + 1;
    public static final int PUYO_TASK_VANISH_OJA1  = PUYO_TASK_VANISH_CLASSIC1   + 1;
    public static final int PUYO_TASK_VANISH_OJA_FEVER1= PUYO_TASK_VANISH_OJA1  + 1;
    public static final int PUYO_TASK_VANISH_OJA_CLASSIC1= PUYO_TASK_VANISH_OJA_FEVER1   + 1;
    public static final int PUYO_TASK_CHANGE_KATA  = PUYO_TASK_VANISH_OJA_CLASSIC1   + 1;
    public static final int PUYO_TASK_VANISH_KATA  = PUYO_TASK_CHANGE_KATA  + 1;
    public static final int PUYO_TASK_BREAK        = PUYO_TASK_VANISH_KATA  + 1;
    public static final int PUYO_TASK_FALL_WATER        = PUYO_TASK_BREAK        + 1;
    public static final int PUYO_TASK_FALL_OJA_WATER    = PUYO_TASK_FALL_WATER   + 1;
    public static final int PUYO_TASK_WATER             = PUYO_TASK_FALL_OJA_WATER   + 1;
    public static final int PUYO_TASK_WATER2            = PUYO_TASK_WATER        + 1;
    public static final int PUYO_TASK_GROUND_WATER      = PUYO_TASK_WATER2       + 1;
    public static final int PUYO_TASK_FREEZE            = PUYO_TASK_GROUND_WATER + 1;
    public static final int PUYO_TASK_BOMB              = PUYO_TASK_FREEZE       + 1;
    public static final int PUYO_TASK_BOMB_BOMB         = PUYO_TASK_BOMB         + 1;
    public static final int PUYO_TASK_VANISH_TREASURE   = PUYO_TASK_BOMB_BOMB    + 1;
    public static final int PUYO_TASK_VANISH2           = PUYO_TASK_VANISH_TREASURE  + 1;
    public static final int PUYO_TASK_VANISH3           = PUYO_TASK_VANISH2          + 1;
    public static final int PUYO_TASK_VANISH_FEVER2     = PUYO_TASK_VANISH3          + 1;
    public static final int PUYO_TASK_VANISH_FEVER3     = PUYO_TASK_VANISH_FEVER2    + 1;
    public static final int PUYO_TASK_VANISH_CLASSIC2   = PUYO_TASK_VANISH_FEVER3    + 1;
    public static final int PUYO_TASK_VANISH_CLASSIC3   = PUYO_TASK_VANISH_CLASSIC2  + 1;
    public static final int PUYO_TASK_VANISH_OJA2       = PUYO_TASK_VANISH_CLASSIC3  + 1;
    public static final int PUYO_TASK_VANISH_OJA_FEVER2 = PUYO_TASK_VANISH_OJA2      + 1;
    public static final int PUYO_TASK_VANISH_OJA_CLASSIC2 = PUYO_TASK_VANISH_OJA_FEVER2    + 1;
    /**
     * One past the largest ID, so it counts the IDs and can bound a table indexed by them.
     */
    public static final int PUYO_TASK_MAX           = PUYO_TASK_VANISH_OJA_CLASSIC2 + 1;
    /**
     * Velocity cap of 131072 applied by the accelerating fall tasks to piWork[1]; the same value
     * appears as MAX_VY and DY_DEFAULT in other tasks.
     */
    public static final int VY_MAX = 8 * 4096 * 4;
    /**
     * Advances cell fd of player pd by one step; each implementation uses fd.piWork as its own
     * scratch slots, so a slot's meaning depends on the current task.
     */
    public void execute( PlayerData pd, FieldData fd );
}
