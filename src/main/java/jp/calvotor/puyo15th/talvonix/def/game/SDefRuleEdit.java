/*
 * Ids for the settings a rule's edit screen can show, and for each rule the ordered list of
 * settings it offers.
 */
package jp.calvotor.puyo15th.talvonix.def.game;

public class SDefRuleEdit
{	
	/**
	 * Values 0 to 12 are what the rows of ppiRULE_ITEM hold.
	 */
	public static final int ID_MARGIN_TIME = 0;
	public static final int ID_RENSA_SIBARI= 1;
	public static final int ID_OJA_RATE    = 2;
	public static final int ID_ERASE       = 3;
	public static final int ID_OJA_TYPE    = 4;
	public static final int ID_GAUGE_ADD   = 5;
	public static final int ID_REVICE      = 6;
	public static final int ID_BOM_COUNT   = 7;
	public static final int ID_ROLLING_TIME_SECONDS = 8;
	public static final int ID_MELT_COUNT  = 9;
	public static final int ID_BGM         = 10;
	public static final int ID_RETURNS     = 11;
	public static final int ID_PLAY        = 12;
	/**
	 * One row per rule, indexed by SDefRule id, 12 rows to match SDefRule.NUM. Each row lists its
	 * settings in order, and the leading 0 equals ID_MARGIN_TIME. Rows run from 3 to 8 entries, so
	 * walk each row by its own length. Every row ends with ID_RETURNS then ID_PLAY, and only the
	 * ID_ENDLESSFEVER row lacks ID_BGM.
	 */
	public static final int[][] ppiRULE_ITEM = {
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_ERASE,
			ID_OJA_TYPE ,
			ID_BGM ,
			ID_RETURNS,
			ID_PLAY
		},
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_ERASE,
			ID_OJA_TYPE,
			ID_BGM ,
			ID_RETURNS,
			ID_PLAY
		},//ID_PUYO2
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_GAUGE_ADD,
			ID_REVICE,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_FEVER 2
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_TREASURE 3
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_BOM_COUNT,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_BOMB
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_ROLLING_TIME_SECONDS,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_ROLLING
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_GAUGE_ADD,
			ID_REVICE,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_SEARCHLIGHT
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_RETURNS,
			ID_PLAY
		},//ID_ENDLESSFEVER
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_ERASE,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_WATER
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_MELT_COUNT,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_FREEZE
		{
			ID_BGM ,
			ID_RETURNS,
			ID_PLAY
		},//ID_NAZO,
		{
			0,
			ID_RENSA_SIBARI,
			ID_OJA_RATE,
			ID_ERASE,
			ID_BGM,
			ID_RETURNS,
			ID_PLAY
		},//ID_BIG
	};

	private SDefRuleEdit() {}
}
