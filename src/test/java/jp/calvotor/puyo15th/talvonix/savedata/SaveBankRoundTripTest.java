package jp.calvotor.puyo15th.talvonix.savedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import jp.calvotor.puyo15th.core_d.android.DSramForAndroidInternalStorage;
import jp.calvotor.puyo15th.core_if.ISram;
import jp.calvotor.puyo15th.core_if.IVibration;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.locallibrary.sound.ISound;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.gameresource.sound.IGameResourceSound;
import jp.calvotor.puyo15th.talvonix.savedata.gamedata.GameData;
import jp.calvotor.puyo15th.talvonix.savedata.optiondata.IOptionData;
import jp.calvotor.puyo15th.talvonix.savedata.optiondata.OptionData;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataTokotai;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Save records written to the app's banks (private files) read back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SaveBankRoundTripTest {

	@Before
	public void setUp() {
		final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		SVar.ppSram = new ISram[12];
		for (int i = 0; i < SVar.ppSram.length; i++) {
			SVar.ppSram[i] = new DSramForAndroidInternalStorage(activity, i);
		}
		// options apply volume and vibration as they change; nothing to hear here
		SVar.pSound = quiet(IGameResourceSound.class, quiet(ISound.class, null));
		SVar.pVibration = quiet(IVibration.class, null);
	}

	@Test
	public void optionsRankingAndGameDataSurviveARestart() {
		// ranking record (bank 3): a new best score is saved at once
		assertTrue(new RankingDataTokotai().setData(1, 7, 50000, 12, 9, 123000L));
		// game data (bank 7)
		new GameData().nrUpdateNewRankingData(2, 31, 4200, 3, 1, 6, 11);
		// options (bank 1), taken over from a record
		final OptionData options = new OptionData();
		options.set(IOptionData.ID_DIFFICULTY, IOptionData.ITEMID_DIFFICULTY_HARD, false);
		options.set(IOptionData.ID_PUYO_TYPE, IOptionData.ITEMID_PUYO_TYPE4, false);
		final byte[] record = new byte[12];
		assertTrue(SSerializeUtility.serialize(options, record));
		assertTrue(new OptionData().overWrite(record, 0));

		// "restart": fresh objects read the banks
		final RankingDataTokotai ranking = new RankingDataTokotai();
		assertTrue(ranking.load());
		assertEquals(50000, ranking.getScore(1));
		assertEquals(7, ranking.getCharacterId(1));
		assertEquals(9, ranking.getMaxChain(1));
		assertEquals(123000L, ranking.getPlayTime(1));

		final GameData game = new GameData();
		game.load();
		assertEquals(2, game.nrGetNewRankingMode());
		assertEquals(31, game.nrGetNewRankingEventId());
		assertEquals(4200, game.nrGetNewRankingScore());
		assertEquals(11, game.nrGetNewRankingCharacterId());

		final OptionData loaded = new OptionData();
		assertTrue(SSerializeUtility.deserialize(loaded, SVar.ppSram[1].read(0)));
		assertEquals(IOptionData.ITEMID_DIFFICULTY_HARD, loaded.get(IOptionData.ID_DIFFICULTY));
		assertEquals(IOptionData.ITEMID_PUYO_TYPE4, loaded.get(IOptionData.ID_PUYO_TYPE));
	}

	/** An interface whose methods do nothing (getters return {@code inner} or zero). */
	@SuppressWarnings("unchecked")
	private static <T> T quiet(Class<T> type, final Object inner) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			final Class<?> r = method.getReturnType();
			if (r.isPrimitive() && r != void.class) return Array.get(Array.newInstance(r, 1), 0);
			return (inner != null && r.isInstance(inner)) ? inner : null;
		});
	}
}
