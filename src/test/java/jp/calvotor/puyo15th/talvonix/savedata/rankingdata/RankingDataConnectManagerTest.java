package jp.calvotor.puyo15th.talvonix.savedata.rankingdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import jp.calvotor.puyo15th.core_if.IHttpConnection;
import jp.calvotor.puyo15th.core_if.ISram;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega_if.IMemberCheckForPuyopuyo15th;
import jp.calvotor.puyo15th.talvonix.data.DAppInitialData_ForGoogle;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;

import org.junit.Before;
import org.junit.Test;

/** The score-ranking request (URL) and the CSV reply, as GSScore's send dialog runs them. */
public class RankingDataConnectManagerTest {
	private String mRequestedUrl;
	private byte[] mReply;

	@Before
	public void setUp() {
		SVar.pAppInitialData = new DAppInitialData_ForGoogle();
		SVar.pAppInitialData.initialize();
		SVar.pMemberCheck = new IMemberCheckForPuyopuyo15th() {
			public String getEncryptionSubID() { return "SUB1"; }
			public int getResult() { return RESULT_IS_MEMBER; }
			public void debugSetResultForce(int result) {}
		};
		SVar.ppSram = new ISram[12];
		for (int i = 0; i < SVar.ppSram.length; i++) {
			final Map<Integer, byte[]> bank = new HashMap<>();
			SVar.ppSram[i] = new ISram() {
				public boolean write(int no, byte[] data) { bank.put(no, data.clone()); return true; }
				public byte[] read(int no) { return bank.get(no); }
			};
		}
		SVar.pRankingDataTokotai = new RankingDataTokotai();
		SVar.pRankingDataTokotai.setData(0, 5, 30000, 4, 6, 90000L);
		// a finished HTTP request answering 200 with mReply
		SVar.pHttpConnection = (IHttpConnection) Proxy.newProxyInstance(IHttpConnection.class.getClassLoader(),
				new Class<?>[] { IHttpConnection.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "connect": mRequestedUrl = (String) args[0]; return null;
					case "getResponseCode": return 200;
					case "getBinary": return mReply;
					}
					final Class<?> r = method.getReturnType();
					return (r.isPrimitive() && r != void.class) ? Array.get(Array.newInstance(r, 1), 0) : null;
				});
	}

	@Test
	public void tokotaiRankingIsRequestedAndTheReplyIsStored() {
		final RankingDataConnectManager manager = new RankingDataConnectManager();
		assertTrue(manager.actstart(RankingDataConnectManager.ID_TOKOTAI));
		assertTrue(mRequestedUrl, mRequestedUrl.startsWith(SVar.pAppInitialData.getServerUrlRanking()
				+ "?esubid=SUB1&mode=1&ver=110&puyoch=" + SDefCharacter.piID2RANKINGID[5] + "&"));
		assertTrue(mRequestedUrl, mRequestedUrl.contains("&puyosc=30000&puyorl=4&puyomc=6&puyotm=90000&puyo2ch="));

		mReply = "0,2026,12,14,1000,12,45000,3,2000,150,60000,4,3000,999,70000,5".getBytes();
		manager.act();
		assertEquals(RankingDataConnectManager.INNERSCENE_OK, manager.getState());
		assertEquals(1000, SVar.pRankingDataTokotai.getTotalNumberOfPeople(0));
		assertEquals(12, SVar.pRankingDataTokotai.getRanking(0));
		assertEquals(60000, SVar.pRankingDataTokotai.getServerScore(1));
		// the server answers in ranking ids; the record holds character ids
		assertEquals(SDefCharacter.piRANKINGID2ID[5], SVar.pRankingDataTokotai.getServerRankingCharacterId(2));
	}

	@Test
	public void serverErrorGivesItsMessageLinesAndUrl() {
		final RankingDataConnectManager manager = new RankingDataConnectManager();
		assertTrue(manager.actstart(RankingDataConnectManager.ID_TOKOTAI));
		mReply = "200,Please update/the app,http://www.games.example/puyo15th/".getBytes();
		manager.act();
		assertEquals(RankingDataConnectManager.INNERSCENE_CONNECT_ERROR, manager.getState());
		assertEquals(200, manager.getErrorCode());
		assertArrayEquals(new String[] { "Please update", "the app" }, manager.getErrorMessage());
		assertEquals("http://www.games.example/puyo15th/", manager.getErrorUrl());
		assertEquals(0, SVar.pRankingDataTokotai.getTotalNumberOfPeople(0));
	}
}
