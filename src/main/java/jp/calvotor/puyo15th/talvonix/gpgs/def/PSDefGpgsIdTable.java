/*
 * Exposes the release achievement and leaderboard ID tables under one class name through
 * inheritance.
 */
package jp.calvotor.puyo15th.talvonix.gpgs.def;

/**
 * The debug and release tables declare the same field names, so either one can serve as the
 * parent.
 */
public class PSDefGpgsIdTable extends DSDefGpgsIdTable_Release {				//リリース用！

}
