package jp.calvotor.puyo15th.talvonix.gpgs.gamescene.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.calvotor.puyo15th.core_d.android.DSramForAndroidInternalStorage;
import jp.calvotor.puyo15th.core_if.ISram;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.data.DAppInitialData_ForGoogle;
import jp.calvotor.puyo15th.talvonix.data.game.GameWork;
import jp.calvotor.puyo15th.talvonix.data.regdata.RegData;
import jp.calvotor.puyo15th.talvonix.gpgs.def.PSDefGpgsIdTable;
import jp.calvotor.puyo15th.talvonix.gpgs.ranking.RankingGPGS;
import jp.calvotor.puyo15th.talvonix.gpgs.savedata.achievement.IncrementAchievementHistoryGPGS;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataTokopuyo;
import jp.co.calvotor.puyo15th.google.monthly.PuyoPuyoMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Achievements and game-service scores, as a member's result hands them on: the result advances
 * the progress AchievementManager keeps in save banks 10 and 11, the achievement scene (slot 30)
 * hands each pending achievement's game-service id (and the win-count increments) to the game
 * Activity, the progress survives a restart without being sent again, and a new endless record
 * goes to the Activity as a leaderboard score. The Activity is the real game Activity (its
 * never-signed-in games service drops everything), recording what it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	/** The game Activity, recording what the game hands its games service. */
	public static class RecordingGame extends PuyoPuyoMain {
		final List<String> handed = new ArrayList<String>();

		@Override
		public void unlockAchievement(String achievementId) {
			handed.add("unlock " + achievementId);
			super.unlockAchievement(achievementId);
		}

		@Override
		public void incrementAchievement(String achievementId, int cnt) {
			handed.add("increment " + achievementId + " " + cnt);
			super.incrementAchievement(achievementId, cnt);
		}

		@Override
		public void submitScore(String leaderboardId, int score) {
			handed.add("score " + leaderboardId + " " + score);
			super.submitScore(leaderboardId, score);
		}
	}

	@Test
	public void resultsAdvanceSavedProgressAndReachTheGameActivity() throws Exception {
		Activity files = Robolectric.buildActivity(Activity.class).create().get();
		RecordingGame game = Robolectric.buildActivity(RecordingGame.class).get();
		SVar.pBase = game;
		SVar.ppSram = new ISram[12];
		for (int bank : new int[] { 4, 10, 11 }) {
			SVar.ppSram[bank] = new DSramForAndroidInternalStorage(files, bank);
		}
		SVar.pAppInitialData = new DAppInitialData_ForGoogle();
		SVar.pAppInitialData.initialize();
		SVar.pRegData = new RegData();
		SVar.pRegData.setData(true, null);
		start();

		// an endless-VS win (mode 1, rule 0) with a 3 chain, 8 puyos at once in 2 colours and an offset
		SVar.mAchievementManager.addToBufferAtVsResult(true, 3, 8, 2, false, true, false, 30);
		SVar.mAchievementManager.updateAtVsResult(1, 0, 1);

		GSAchievementGPGS scene = new GSAchievementGPGS();
		scene.notifyEnter();
		scene.act(false);
		// opened: chains 2 and 3 (ids 0, 1), 6 and 8 puyos (18, 19), 2 colours (28), a win at rule
		// 0 (44), the offset (87); the four total-win achievements (56..59) count the new win
		List<String> expected = new ArrayList<String>();
		for (int id : new int[] { 0, 1, 18, 19, 28, 44, 87 }) {
			expected.add("unlock " + PSDefGpgsIdTable.ACHIEVEMENT_ID_TABLE[id]);
		}
		for (int id = 56; id < 60; id++) {
			expected.add("increment " + PSDefGpgsIdTable.ACHIEVEMENT_ID_TABLE[id] + " 1");
		}
		assertEquals(expected, game.handed);
		assertTrue(SVar.mAchievementManager.isEnptyNextAchievementIdToOpen());

		// a restart reads the progress back from banks 10 and 11; nothing is pending or sent again
		List<Integer> opened = SVar.mAchievementManager.getAchievementIdHasOpenedAll();
		start();
		assertEquals(opened, SVar.mAchievementManager.getAchievementIdHasOpenedAll());
		assertEquals(1, SVar.mAchievementManager.getTotalWinCount());
		assertEquals(1, SVar.mIncrementAchievementHistoryGPGS.getPreviousWinCount());
		// so the achievement scene has nothing to send and returns at once
		assertFalse(((AchievementManagerGPGS) SVar.mAchievementManager).isExistsAchievement());
		game.handed.clear();

		// a new endless-puyo record (mode 2, handicap 0) goes out as leaderboard 3 (mode 2, first level)
		SVar.pRankingDataTokopuyo = new RankingDataTokopuyo();
		SVar.pRankingDataTokopuyo.load();
		SVar.pRankingDataTokopuyo.setData(0, 1, 52000, 21, 300, 60000L);
		SVar.pGameWork = new GameWork();
		// (setIMode also updates the game screen, which is not built here)
		Field mode = GameWork.class.getDeclaredField("iMode");
		mode.setAccessible(true);
		mode.setInt(SVar.pGameWork, 2);
		SVar.pGameWork.setIHandi(0, 0);
		RankingGPGS ranking = new RankingGPGS();
		ranking.initialize(1, 0);
		ranking.act();
		assertEquals(List.of("score " + PSDefGpgsIdTable.LEADERBOARD_ID_TABLE[3] + " 52000"), game.handed);
	}

	/** What a start of the game does for achievements (PSVar, SVar.loadAllSaveData). */
	private static void start() {
		SVar.mAchievementManager = new AchievementManagerGPGS(2, 7, false);
		SVar.mIncrementAchievementHistoryGPGS = new IncrementAchievementHistoryGPGS();
		SVar.mAchievementManager.load();
		SVar.mIncrementAchievementHistoryGPGS.load();
	}
}
