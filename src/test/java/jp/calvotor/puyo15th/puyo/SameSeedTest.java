/*
 * Checks that a match's pair sequence depends only on the seed. firstPairs starts a RulesWorld
 * match in mode 5, rule 1, steps frames and records each player's first n pairs. The test then
 * compares the two players, two runs with the same seed, and a run with another seed.
 */
package jp.calvotor.puyo15th.puyo;

import static jp.calvotor.puyo15th.puyo.RulesWorld.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** ClPuyoMain seeds both players from one seed: the same seed gives the same game, another seed another. */
public class SameSeedTest {

    /** The first n pairs each player gets, player 1 played by the CPU. */
    private static List<List<Integer>> firstPairs(int seed, int n) {
        start(5, 1, seed);
        play();
        List<List<Integer>> seen = new ArrayList<>();
        // Keeps the iKumiCount last seen per player; a pair is recorded only when the count
        // changes, so each pair is taken once, and a count still at 0 is never recorded.
        int[] last = new int[2];
        for (int id = 0; id < 2; id++) {
            seen.add(new ArrayList<>());
        }
        // Fails if both lists are not full within 5000 frames.
        assertTrue(runUntil(() -> {
            for (int id = 0; id < 2; id++) {
                KumiPuyo k = pd(id).pKumiPuyoManager.ppKumiPuyo[0];
                if (pd(id).iKumiCount != last[id] && seen.get(id).size() < n) {
                    last[id] = pd(id).iKumiCount;
                    // Stored as axis*10+child: axis 2 and child 3 give 23.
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
        assertNotEquals(game, firstPairs(2025, 5));
    }
}
