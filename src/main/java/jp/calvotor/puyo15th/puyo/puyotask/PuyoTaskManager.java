/*
 * Builds one shared instance of each field-puyo task and hands them out by integer id, so a cell's
 * FieldData can move to its next step by asking for an id. initializeAllTask must run before
 * getTask. After disposeAllTask the table is gone until initializeAllTask runs again. Multi-step
 * vanish animations put their first step in ids 8 to 13 and their later steps in ids 26 to 34.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

public class PuyoTaskManager {
	private IPuyoTask[] ppPuyoTask;
	public void initializeAllTask() {
		// Size 35 covers ids 0 through 34, and every slot is filled below, so any id in that range
		// returns a task.
		ppPuyoTask = new IPuyoTask[35];
		ppPuyoTask[ 0  ]= new PuyoTaskDummy();
		ppPuyoTask[ 1  ]= new PuyoFallPuyoTask();
		ppPuyoTask[ 2  ]= new PuyoFallPuyoTask2();
		ppPuyoTask[ 3  ]= new PuyoFallPuyoTask3();
		ppPuyoTask[ 4  ]= new PuyoFallPuyoTask4();
		ppPuyoTask[ 5  ]= new PuyoGroundPuyoTask();
		ppPuyoTask[ 6  ]= new PuyoGroundPuyoTask2();
		ppPuyoTask[ 7  ]= new PuyoGroundPuyoTask3();
		ppPuyoTask[ 8  ]= new PuyoVanishPuyoTask1();
		// Second and third vanish steps go in 26 to 34, which keeps ids 0 to 25 for the remaining
		// tasks.
		ppPuyoTask[ 26 ]= new PuyoVanishPuyoTask2();
		ppPuyoTask[ 27 ]= new PuyoVanishPuyoTask3();
		ppPuyoTask[ 9  ]= new PuyoVanishPuyoTaskFever1();
		ppPuyoTask[ 28 ]= new PuyoVanishPuyoTaskFever2();
		ppPuyoTask[ 29 ]= new PuyoVanishPuyoTaskFever3();
		ppPuyoTask[ 10 ]= new PuyoVanishPuyoTaskClassic1();
		ppPuyoTask[ 30 ]= new PuyoVanishPuyoTaskClassic2();
		ppPuyoTask[ 31 ]= new PuyoVanishPuyoTaskClassic3();
		ppPuyoTask[ 11 ]= new PuyoVanishOjaTask1();
		ppPuyoTask[ 32 ]= new PuyoVanishOjaTask2();
		ppPuyoTask[ 12 ]= new PuyoVanishOjaTaskFever1();
		ppPuyoTask[ 33 ]= new PuyoVanishOjaTaskFever2();
		ppPuyoTask[ 13 ]= new PuyoVanishOjaTaskClassic1();
		ppPuyoTask[ 34 ]= new PuyoVanishOjaTaskClassic2();
		ppPuyoTask[ 14 ]= new PuyoChangeKataTask1();
		ppPuyoTask[ 15 ]= new PuyoVanishKataTask1();
		ppPuyoTask[ 16 ]= new PuyoBreakPuyoTask();
		ppPuyoTask[ 17 ]= new PuyoFallWaterPuyoTask();
		ppPuyoTask[ 18 ]= new PuyoFallOjamaTaskWater();
		ppPuyoTask[ 19 ]= new PuyoWaterPuyoTask();
		ppPuyoTask[ 20 ]= new PuyoWaterPuyoTask2();
		ppPuyoTask[ 21 ]= new PuyoGroundPuyoTaskWater();
		ppPuyoTask[ 22 ]= new PuyoFreezePuyoTask();
		ppPuyoTask[ 23 ]= new PuyoBombPuyoTask();
		ppPuyoTask[ 24 ]= new PuyoBombPuyoBombTask();
		ppPuyoTask[ 25 ]= new PuyoTreasureVanishTask();
	}
    /**
     * There is no range check: an id outside 0 to 34 throws ArrayIndexOutOfBoundsException, and a
     * call before initializeAllTask throws NullPointerException.
     */
    public IPuyoTask getTask( int iId ) {
        return ppPuyoTask[iId];
    }
    
	public void disposeAllTask() {
		ppPuyoTask = null;
	}
}
