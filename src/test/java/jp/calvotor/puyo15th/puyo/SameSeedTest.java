package jp.calvotor.puyo15th.puyo;

import static jp.calvotor.puyo15th.puyo.RulesWorld.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import org.junit.Test;

/** ClPuyoMain seeds both players from one seed (SPuyoRandom). */
public class SameSeedTest {

    /** The first n pairs each player gets, player 1 played by the CPU. */
    private static List<List<Integer>> firstPairs(int seed, int n) {
        start(5, 1, seed);
        play();
        List<List<Integer>> seen = new ArrayList<>();
        int[] last = new int[2];
        for (int id = 0; id < 2; id++) {
            seen.add(new ArrayList<>());
        }
        assertTrue(runUntil(() -> {
            for (int id = 0; id < 2; id++) {
                KumiPuyo k = pd(id).pKumiPuyoManager.ppKumiPuyo[0];
                if (pd(id).iKumiCount != last[id] && seen.get(id).size() < n) {
                    last[id] = pd(id).iKumiCount;
                    seen.get(id).add(k.ppPuyoData[0].iColor * 10 + k.ppPuyoData[1].iColor);
                }
            }
            return seen.get(0).size() == n && seen.get(1).size() == n;
        }, 5000));
        return seen;
    }

    @Test
    public void oneSeedGivesBothPlayersTheSamePairsWhateverTheCpuDraws() {
        List<List<Integer>> game = firstPairs(2024, 5);
        assertEquals(game.get(0), game.get(1));
        assertEquals(game, firstPairs(2024, 5));

        // Each player's own stream (ojama columns and the like) starts alike too, and the CPU's
        // draws for its thinking do not move player 1's stream.
        assertEquals(pd(0).iRandomSeed, pd(1).iRandomSeed);
        for (int i = 0; i < 100; i++) {
            SPuyoRandom.getThink(pd(1), 1000);
        }
        for (int i = 0; i < 20; i++) {
            assertEquals(SPuyoRandom.get(pd(0), 6), SPuyoRandom.get(pd(1), 6));
        }
    }
}
