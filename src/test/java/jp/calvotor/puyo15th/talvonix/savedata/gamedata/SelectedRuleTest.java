package jp.calvotor.puyo15th.talvonix.savedata.gamedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import org.junit.Test;

public class SelectedRuleTest {

	@Test
	public void rulesSelectedInTheRouletteSurviveTheSaveRecord() {
		final SelectedRule saved = new SelectedRule();
		saved.setState(7, SelectedRule.STATE_ALREADY_SELECTED);
		final byte[] record = new byte[SelectedRule.DATA_SIZE];
		assertTrue(SSerializeUtility.serialize(saved, record));

		final SelectedRule loaded = new SelectedRule();
		assertTrue(SSerializeUtility.deserialize(loaded, record));
		for (int i = 0; i < 12; i++) {
			assertEquals("rule " + i, saved.getState(i), loaded.getState(i));
		}
		assertEquals(SelectedRule.STATE_NEVER_SELECTED, loaded.getState(8));
	}
}
