/*
 * Sends the player's unlocked achievements and rated-match win counts to the Google Play Games
 * service through the game activity, which SVar.pBase must implement. sendAchievement drains the
 * shared manager's queue of newly opened ids, unlocks each id and every lower id in that id's list
 * once, then pushes the new win-count difference. sendAchievementHasOpenedAll re-sends every
 * opened achievement without the win counts. The win-count difference is measured against a
 * baseline kept in SVar.mIncrementAchievementHistoryGPGS, which is moved forward only after a
 * positive difference has been sent.
 */
package jp.calvotor.puyo15th.talvonix.gpgs.gamescene.achievement;

import java.util.ArrayList;

import jp.calvotor.puyo15th.talvonix.gpgs.def.PSDefGpgsIdTable;
import jp.calvotor.puyo15th.talvonix.savedata.achievement.AchievementManager;
import jp.calvotor.puyo15th.talvonix.savedata.achievement.AchievementState;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;

public class AchievementManagerGPGS extends AchievementManager{
    public AchievementManagerGPGS(int ruleCharOpenType,
            int defaultNumOfItemsAPage,
            boolean isValidRanking) {
        // The arguments pass unchanged to the base manager; this subclass adds only the sending
        // logic.
        super(ruleCharOpenType, defaultNumOfItemsAPage, isValidRanking);
    }
    
    // 開放待ちのアチーブメント、または勝利数の増分があるかを判定する
    public boolean isExistsAchievement() {
        // Queries the shared SVar.mAchievementManager rather than this object, and is true when an
        // id is queued or at least one new rated win exists.
        return (!SVar.mAchievementManager.isEnptyNextAchievementIdToOpen())
                || (getIncrementWinCount() > 0);
    }

    // アチーブメントを送信する
    public void sendAchievement() {
        // One flag per achievement id, so ids that appear in the lists of several opened ids are
        // unlocked only once per call.
        boolean[] wasSend = new boolean[TOTAL_NUM];

        while (true) {
            // 開放されたアチーブメントを、アチーブメントIDリストから取得する
            Integer id = SVar.mAchievementManager.getNextAchievementIdToOpen();
            // The loop has no other exit, so it ends only when the manager yields -1.
            if (id.intValue() == -1) {
                break;
            }

            // 開放されたアチーブメントID以下のアチーブメントIDリストを取得する
            ArrayList<Integer> list = SVar.mAchievementManager.getAchievementIdOrLessList(id);

            // リスト内の各アチーブメントを処理する
            int size = list.size();
            for (int i = 0; i < size; i++) {
                int achievementId = list.get(i).intValue();

                // 送信済みフラグにより、既に送信済みかを判定
                if (wasSend[achievementId]) {
                    // Skips ids already unlocked earlier in this call, for example when two opened
                    // ids share lower ids.
                    continue;
                }

                // レート対戦勝利数アチーブメントは送信しない
                if (SVar.mAchievementManager.getCategory(achievementId) == 7) {
                    continue;
                }

                // GPGSのアチーブメントIDがあれば送信して、送信済みとして記録する
                String strGPGSId = PSDefGpgsIdTable.ACHIEVEMENT_ID_TABLE[achievementId];
                if (strGPGSId != null) {
                    getGameService().unlockAchievement(strGPGSId);
                    // The flag is set only after a real unlock, so an id with no table entry is
                    // looked up again each time it appears and is skipped again.
                    wasSend[achievementId] = true;
                }
            }
        }

        // レート対戦勝利数アチーブメントを処理する
        sendIncrementAchievementWinCount();
    }

    // 開放済みのアチーブメント全てを送信する
    public void sendAchievementHasOpenedAll() {
        // 開放済みのアチーブメント全てを、アチーブメントIDリストから取得する
        ArrayList<Integer> list = SVar.mAchievementManager.getAchievementIdHasOpenedAll();

        // Unlike sendAchievement, this keeps no sent flags, so any id that repeats in the list is
        // unlocked once for each time it appears.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int achievementId = list.get(i).intValue();

            // レート対戦勝利数アチーブメントは送信しない
            if (SVar.mAchievementManager.getCategory(achievementId) == 7) {
                continue;
            }

            // GPGSのアチーブメントIDがあれば送信する
            String strGPGSId = PSDefGpgsIdTable.ACHIEVEMENT_ID_TABLE[achievementId];
            if (strGPGSId != null) {
                getGameService().unlockAchievement(strGPGSId);
            }
        }
    }

    // 送信先: ゲームのActivity(サインインしていなければ、そこで何もしない)
    private static IPuyo15thGoogleGameServiceListener getGameService() {
        // Throws ClassCastException if the activity does not implement the listener interface.
        return (IPuyo15thGoogleGameServiceListener) SVar.pBase;
    }

    // (レート対戦の)前回通信対戦勝数から現在までの(レート対戦の)通信対戦勝利数の差分を取得する
    private int getIncrementWinCount() {
        // 前回通信対戦勝利数を取得する
        int previousWinCount = SVar.mIncrementAchievementHistoryGPGS.getPreviousWinCount();

        // 現在の通信対戦勝利数を取得する
        int currentWinCount = SVar.mAchievementManager.getTotalWinCount();

        // For example, a stored baseline of 10 and a current total of 13 give 3; the result is
        // negative if the total is below the baseline.
        return (currentWinCount - previousWinCount);
    }

    // 通信対戦勝利数について、前回通信対戦勝数から現在までの(レート対戦の)通信対戦勝利数の差分の処理を行う
    private void sendIncrementAchievementWinCount() {
        // 差分が0以下の場合は何もしない
        int incrementWinCount = getIncrementWinCount();
        // The baseline is updated only inside this branch, so a zero or negative difference sends
        // nothing and leaves it unchanged.
        if (incrementWinCount > 0) {
            // Category 7 ids are taken to be contiguous from the category's first id.
            int achievementIdTop = SVar.mAchievementManager.getAchievementIdAtTopOfCategory(7);
            int count = AchievementState.CATEGORY.getNumOfItemsInCategory(7);

            // For example, a first id of 40 and a count of 3 give ids 40, 41 and 42, and each one
            // is incremented by the same difference.
            for (int i = achievementIdTop; i < achievementIdTop + count; i++) {
                // 勝利数アチーブメントそれぞれに差分を加算する
                String strGPGSId = PSDefGpgsIdTable.ACHIEVEMENT_ID_TABLE[i];
                if (strGPGSId != null) {
                    getGameService().incrementAchievement(strGPGSId, incrementWinCount);
                }
            }

            // (レート対戦の)前回通信対戦勝利数の更新を行う
            SVar.mIncrementAchievementHistoryGPGS.updatePreviousWinCount(
                    SVar.mAchievementManager.getTotalWinCount());
        }
    }
}
