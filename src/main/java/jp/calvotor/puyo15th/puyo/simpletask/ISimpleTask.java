/*
 * Contract for small tasks that SimpleTaskManager drives once per frame. create resets a task from
 * a state, a loop count, a player id and two task-specific values. execute returns true once the
 * task is done, and the manager then removes it from its list. The work methods pass extra values
 * in or out by id. Each TASK_ID constant indexes the manager's prototype array, which has TASK_NUM
 * slots.
 */
package jp.calvotor.puyo15th.puyo.simpletask;

/**********************************************************************
 * 個別の簡単なタスクの、インターフェースです <BR>
 **********************************************************************/
public interface ISimpleTask {

    public final static int DUMMY_PARAM = 0;
    /**
     *
     * このISimpleTaskでの初期化、登録をします。 <BR>
     * ステート、ループカウント、プレイヤーのＩＤ、タスク固有のパラメーター２つ
     *
     */
    public void create(int iState,
            int iLoopCount,
            int iPlayerId,
            int iDummyParam1,
            int iDummyParam2);

    /**
     *
     * このISimpleTaskを実行をします。 <BR>
     *
     *
     */
    public boolean execute();

    /**
     * ステートを取得をします。 <BR>
     *
     *
     */
    public int getIState();

    /**
     * ステートを設定をします。 <BR>
     *
     *
     */
    public void setIState(int iState);

    /**
     * ループカウントを取得をします。 <BR>
     *
     *
     */
    public int getILoopCount();

    /**
     * ループカウントを設定をします。 <BR>
     *
     *
     */
    public void setILoopCount(int iLoopCount);

    /**
     * プレイヤーのＩＤを取得をします。 <BR>
     *
     *
     */
    public int getIPlayerId();

    /**
     * プレイヤーのＩＤを設定をします。 <BR>
     *
     *
     */
    public void setIPlayerId(int iPlayerId);

    /**
     * ISimpleTask::にデータを引き渡すためのメソッド。
     * @param workId
     *
     * @param value
     *
     */
    public void setIWork(int workId, int value);

    /**
     * ISimpleTask::からデータを引っぺす為のメソッド
     *
     * @param iWorkId
     * @return
     */
    public int getIWork(int iWorkId);

    ///定数。
    /** TreasuerSetStar */
    public final static int TASK_ID_TREASUER_SET_STAR = 0;
    /** PuyoFeverVoice */
    public final static int TASK_ID_PUYO_FEVER_VOICE = 1;
    /** NazoAddTime */
    public final static int TASK_ID_NAZO_ADD_TIME = 2;
    /**
     * Id of the nazo window task.
     */
    public final static int TASK_ID_NAZO_WINDOW = 3;
    /**
     * Must stay one above the highest task id, because the manager sizes its prototype array from
     * it.
     */
    public final static int TASK_NUM = 4;
}
