/*
 * Each call advances one seed with next and then maps the new seed to 0..n-1 with range. The three
 * get methods differ only in which seed they advance. The first uses the static iSeed. The other
 * two use the iRandomSeed or iRandomSeedThink field of the given PlayerData, which is updated in
 * place.
 */
package jp.calvotor.puyo15th.puyo.util;

import jp.calvotor.puyo15th.puyo.PlayerData;

/**
 * Seedable random numbers for the game rules.
 * Every stream is a linear congruential sequence that depends only on its seed, so a game started
 * from the same seed repeats itself. The global stream (init/get) is shared by the rules; each
 * player has its own stream in PlayerData.iRandomSeed, and the CPU player draws from a separate
 * one in PlayerData.iRandomSeedThink so its thinking never shifts the other streams.
 */
public class SPuyoRandom {
    private static final int MUL = 1103515245;
    /**
     * The product and sum in next overflow int and wrap, so the sequence runs modulo 2^32.
     */
    private static final int ADD = 12345;

    // 全体で共有する乱数の種.
    private static int iSeed;

    private SPuyoRandom() {
    }

    /**
     * 共有の乱数の種を設定する.
     */
    public static void init(int seed) {
        iSeed = seed;
    }

    /**
     * 共有の乱数から 0..n-1 の値を返す (n が 0 以下なら 0).
     */
    public static int get(int n) {
        // The seed advances even when n <= 0, so every call uses up one step whatever n is.
        iSeed = next(iSeed);
        return range(iSeed, n);
    }

    /**
     * プレイヤーの乱数から 0..n-1 の値を返す.
     */
    public static int get(PlayerData pd, int n) {
        pd.iRandomSeed = next(pd.iRandomSeed);
        return range(pd.iRandomSeed, n);
    }

    /**
     * 思考用の乱数から 0..n-1 の値を返す.
     */
    public static int getThink(PlayerData pd, int n) {
        pd.iRandomSeedThink = next(pd.iRandomSeedThink);
        return range(pd.iRandomSeedThink, n);
    }

    private static int next(int seed) {
        return seed * MUL + ADD;
    }

    // The upper 16 bits are used (the low bits of an LCG have short periods) and scaled to 0..n-1.
    private static int range(int seed, int n) {
        if (n <= 0) {
            return 0;
        }
        // seed >>> 16 gives 0..65535, and the long product keeps a large n from overflowing. For
        // example, an upper half of 32768 with n = 6 gives 196608 >>> 16 = 3.
        return (int) (((long) (seed >>> 16) * n) >>> 16);
    }
}
