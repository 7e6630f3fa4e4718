/*
 * Runs a list that holds at most one active instance of each task kind. One prototype per task id
 * is created up front and reused. createTask resets that instance and adds it only if it is not
 * already listed. executeAllTask runs every listed task once and collects those whose execute
 * returns true. They are removed only after the scan ends, through a stack, so the list is not
 * changed while it is being walked.
 */
package jp.calvotor.puyo15th.puyo.simpletask;

import jp.calvotor.puyo15th.locallibrary.util.tds.TinyLinkedList;
import jp.calvotor.puyo15th.locallibrary.util.tds.TinyStack;

/**********************************************************************
 * 群マネージャクラスです。
 **********************************************************************/

public class SimpleTaskManager {

    //---------- 変数 ---------
    /** タスクを実際に保持してろ。 */
    private TinyLinkedList pList;
    /** ループの中での remove 対応用です ***/
    private TinyStack pRemoveTask;
    /** プロトタイプのみをもしてろ。 */
    private ISimpleTask[] ppTask;

    /**
     *
     * 子供タスクのマネージャクラスです。 <BR>
     *
     *
     * @param iMaxSize maxSize
     */
    public SimpleTaskManager(final int iMaxSize) {
        //生産拠点作成
        pList = new TinyLinkedList(iMaxSize);
        // Same capacity as the list, since every listed task could finish in a single pass.
        pRemoveTask = new TinyStack(iMaxSize);
        initialize();
        initializeTask();
    }

    /**
     * [タスク]を引数として取得します。
     *
     * @param iTaskId タスクのＩＤ
     *
     * @return [タスク]
     */
    public ISimpleTask getTask(final int iTaskId) {
        // Returns the prototype whether or not it is listed, which lets callers use setIWork on a
        // running task. An id outside 0 to TASK_NUM-1 throws.
        return ppTask[iTaskId];
    }

    /**
     * マネージャークらすの初期化をします。 <BR>
     *
     *
     *
     */
    public void initialize() {
        //リストの初期化
        pList.initialize();
        //スタックの初期化
        pRemoveTask.initialize();
    }


    /**
     * 子供タスクの初期化をします。 <BR>
     */
    public void initializeTask() {
        ppTask = new ISimpleTask[ISimpleTask.TASK_NUM];
        ppTask[ISimpleTask.TASK_ID_TREASUER_SET_STAR] = new STTreasureSetStar();
        ppTask[ISimpleTask.TASK_ID_PUYO_FEVER_VOICE] = new STPuyoFeverVoice();
        ppTask[ISimpleTask.TASK_ID_NAZO_ADD_TIME] = new STNazoAddTime();
        ppTask[ISimpleTask.TASK_ID_NAZO_WINDOW] = new STNazoWindow();
    }

    /**
     *
     * 全てのタスクを動かします。 <BR>
     *
     *
     */
    public void executeAllTask()  {

        // setUpToSearch and endToSearch bracket each walk of the list.
        pList.setUpToSearch();
        // リストを走査
        while (true) {
            final ISimpleTask pTask = (ISimpleTask) pList.searchNextItem();
            if (pTask == null) {
            	// 最後まで走査した
                break;
            }
            // A finished task is only queued here; it is removed after the scan.
            if (pTask.execute()) {
            	// 終了したタスクを削除候補に積む
            	pRemoveTask.push(pTask);
            }
        }
        // 走査終了
        pList.endToSearch();
        // ゾンビどもの始末
        while (pRemoveTask.getNumberOfItem() > 0) {
        	// Removal runs after endToSearch, once iteration has closed.
        	final ISimpleTask pTask = (ISimpleTask) pRemoveTask.pop();
        	pList.remove(pTask);
        }
    }

    /**
     *
     * タスクの登録をします <BR>
     * 実際にはシングルトンな子供タスクを新たにリストに追加することと同値。
     *
     * @param iTaskId
     *            [タスク]のＩＤ
     * @param iState
     *            タスクのInithialize時点でのステート
     * @param iLoopCount
     *            ループカウント（フレーム数)
     * @param iPlayerId
     *            PLAYERのＩＤ
     * @param iParam0
     *            タスク固有のパラメーター
     * @param iParam1
     *            タスク固有のパラメーター
     */
    public void createTask(
            final int iTaskId,
            final int iState,
            final int iLoopCount,
            final int iPlayerId,
            final int iParam0,
            final int iParam1) {
        final ISimpleTask pTask = ppTask[iTaskId];
        // If the task is already listed, the call is dropped: create is not called, and the
        // running task keeps its state and ignores the new arguments.
        if (!getIsExists(pTask)) {
        	pTask.create(iState, iLoopCount, iPlayerId, iParam0, iParam1);
        	pList.add(pTask);
        }
    }


    private boolean getIsExists(final ISimpleTask pTask) {
        boolean bIsExists = false;
        // Scans the list linearly and matches the instance by identity.
        pList.setUpToSearch();
        while (true) {
            final ISimpleTask pTaskTemp = (ISimpleTask) pList.searchNextItem();
            if (pTaskTemp == null) {
                // ループが終わりました。
                break;
            } else if (pTaskTemp == pTask) {
                bIsExists = true;
                break;
            }
        }
        pList.endToSearch();
        return bIsExists;
    }
}
