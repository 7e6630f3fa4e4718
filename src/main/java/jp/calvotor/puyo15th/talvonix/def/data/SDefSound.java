package jp.calvotor.puyo15th.talvonix.def.data;

public class SDefSound {

	// --------------------------------------------------
	// パス関係
	// --------------------------------------------------

	// 再生可能音数
	public static final int VOICE_SOUND_POOL_NUM				= 3;

	// 音声の再生トラック
	public static final int VOICE_TRACK_0						= 0;
	public static final int VOICE_TRACK_1						= 1;
	public static final int VOICE_TRACK_2						= 2;
	/**
	 * Works out to 3 tracks (0, 1, 2); keep it as the last track plus one so arrays sized by it
	 * cover every track.
	 */
	public static final int VOICE_TRACK_NUM						= SDefSound.VOICE_TRACK_2 + 1;
	/**
	 * Title and character select are on different tracks, so a title voice and a select voice can
	 * be handled apart.
	 */
	public static final int VOICE_TRACK_TITLE					= SDefSound.VOICE_TRACK_0;				// タイトルのトラックNo.
	public static final int VOICE_TRACK_SELECT_CHAR				= SDefSound.VOICE_TRACK_2;				// キャラセレクトのトラックNo.

	// SE再生トラック
	public static final int SE_TRACK_0 = 0;
	public static final int SE_TRACK_1 = SE_TRACK_0 + 1;
	public static final int SE_TRACK_2 = SE_TRACK_1 + 1;
	/**
	 * Works out to 3 (0, 1, 2). Every value in SE_TRACK_TABLE must stay below this.
	 */
	public static final int SE_TRACK_NUM = SE_TRACK_2 + 1;

	// 音声ファイルのパス書式
	public static final String VOICE_PATH_FORMAT				= "voice/PV%02d_%02d.ogg";

	// ボイス優先順位
	public static final int PRIORITY_SE							= 0;
	/**
	 * Above every value in SE_PRIORITY_TABLE, whose highest entry is 30, so a voice ranks over any
	 * sound effect.
	 */
	public static final int PRIORITY_VOICE						= 32;

	// タイトルのボイスファイル番号
	public static final int FILENAME_SUFFIX_VOICE_TITLE			= 20;


	// キャラクタ音声のID
	public final class VOICE {
		// 連鎖音声
		public static final int ID_RENSA1					= 0;
		public static final int ID_RENSA2					= 1;
		public static final int ID_RENSA3					= 2;
		public static final int ID_RENSA4					= 3;
		public static final int ID_RENSA5					= 4;

		// 連鎖音声(2P)
		public static final int OFFSET_2P					= 19;

		// その他音声
		public static final int ID_COUNTER					= 5;
		public static final int ID_FINISH1					= 6;
		public static final int ID_FINISH2					= 7;
		public static final int ID_FINISH3					= 8;
		public static final int ID_FINISH4					= 9;

		public static final int ID_FINISH5					= 10;

		public static final int ID_SELECT					= 11;		// キャラクタ選択時

		public static final int ID_FEVER					= 12;
		public static final int ID_DAMAGE1					= 13;
		public static final int ID_DAMAGE2					= 14;
		public static final int ID_WIN						= 15;
		public static final int ID_LOSE						= 16;
		public static final int ID_FEVER_SUCCESS			= 17;
		public static final int ID_FEVER_MISS				= 18;
		public static final int ID_TITLE					= 19;

		// 使用する音声数
		public static final int NUM_1P						= 19;
		/**
		 * Twice NUM_1P (19 + 19), matching OFFSET_2P of 19 added to a 1P ID.
		 */
		public static final int NUM_2P						= 38;
	}

	// キャラクタ音声の再生時間(ナノ秒)
	public final static long[][] VOICE_PLAY_TIME_NANO_SEC = {
		{
				409000000,				//	 "RENSA1",
				945000000,				//	 "RENSA2",
				94000000,				//	 "RENSA3",
				902000000,				//	 "RENSA4",
				601000000,				//	 "RENSA5",
				923000000,				//	 "COUNTER",
				546000000,				//	 "FINISH1",
				1156000000,				//	 "FINISH2",
				949000000,				//	 "FINISH3",
				1451000000,				//	 "FINISH4",
				1388000000,				//	 "FINISH5",
				1436000000,				//	 "SELECT",
				95000000,				//	 "FEVER",
				992000000,				//	 "DAMAGE1",
				1115000000,				//	 "DAMAGE2",
				791000000,				//	 "WIN",
				1869000000,				//	 "LOSE",
				1117000000,				//	 "FEVERSUCCESS",
				1012000000,				//	 "FEVERMISS",
				1022000000,				//	 "TITLE",
		},
		{
				566000000,				//	 "RENSA1",
				514000000,				//	 "RENSA2",
				929000000,				//	 "RENSA3",
				636000000,				//	 "RENSA4",
				561000000,				//	 "RENSA5",
				1056000000,				//	 "COUNTER",
				753000000,				//	 "FINISH1",
				923000000,				//	 "FINISH2",
				787000000,				//	 "FINISH3",
				1297000000,				//	 "FINISH4",
				1358000000,				//	 "FINISH5",
				1468000000,				//	 "SELECT",
				1351000000,				//	 "FEVER",
				1274000000,				//	 "DAMAGE1",
				711000000,				//	 "DAMAGE2",
				156000000,				//	 "WIN",
				2073000000,				//	 "LOSE",
				898000000,				//	 "FEVERSUCCESS",
				556000000,				//	 "FEVERMISS",
				874000000,				//	 "TITLE",
		},
		{
				719000000,				//	 "RENSA1",
				624000000,				//	 "RENSA2",
				661000000,				//	 "RENSA3",
				1707000000,				//	 "RENSA4",
				687000000,				//	 "RENSA5",
				544000000,				//	 "COUNTER",
				579000000,				//	 "FINISH1",
				852000000,				//	 "FINISH2",
				1001000000,				//	 "FINISH3",
				1136000000,				//	 "FINISH4",
				1107000000,				//	 "FINISH5",
				739000000,				//	 "SELECT",
				460000000,				//	 "FEVER",
				232000000,				//	 "DAMAGE1",
				1469000000,				//	 "DAMAGE2",
				1160000000,				//	 "WIN",
				950000000,				//	 "LOSE",
				486000000,				//	 "FEVERSUCCESS",
				922000000,				//	 "FEVERMISS",
				1130000000,				//	 "TITLE",
		},
		{
				385000000,				//	 "RENSA1",
				600000000,				//	 "RENSA2",
				967000000,				//	 "RENSA3",
				1099000000,				//	 "RENSA4",
				1011000000,				//	 "RENSA5",
				1173000000,				//	 "COUNTER",
				740000000,				//	 "FINISH1",
				1091000000,				//	 "FINISH2",
				1336000000,				//	 "FINISH3",
				1132000000,				//	 "FINISH4",
				1541000000,				//	 "FINISH5",
				2130000000,				//	 "SELECT",
				2012000000,				//	 "FEVER",
				427000000,				//	 "DAMAGE1",
				1095000000,				//	 "DAMAGE2",
				2357000000L,			//	 "WIN",
				1978000000,				//	 "LOSE",
				333000000,				//	 "FEVERSUCCESS",
				434000000,				//	 "FEVERMISS",
				1168000000,				//	 "TITLE",
		},
		{
				669000000,				//	 "RENSA1",
				733000000,				//	 "RENSA2",
				911000000,				//	 "RENSA3",
				981000000,				//	 "RENSA4",
				1043000000,				//	 "RENSA5",
				1107000000,				//	 "COUNTER",
				792000000,				//	 "FINISH1",
				787000000,				//	 "FINISH2",
				1119000000,				//	 "FINISH3",
				1075000000,				//	 "FINISH4",
				1375000000,				//	 "FINISH5",
				1066000000,				//	 "SELECT",
				1191000000,				//	 "FEVER",
				293000000,				//	 "DAMAGE1",
				657000000,				//	 "DAMAGE2",
				1304000000,				//	 "WIN",
				1362000000,				//	 "LOSE",
				1359000000,				//	 "FEVERSUCCESS",
				894000000,				//	 "FEVERMISS",
				1040000000,				//	 "TITLE",
		},
		{
				607000000,				//	 "RENSA1",
				769000000,				//	 "RENSA2",
				588000000,				//	 "RENSA3",
				576000000,				//	 "RENSA4",
				720000000,				//	 "RENSA5",
				822000000,				//	 "COUNTER",
				710000000,				//	 "FINISH1",
				777000000,				//	 "FINISH2",
				781000000,				//	 "FINISH3",
				1065000000,				//	 "FINISH4",
				1158000000,				//	 "FINISH5",
				1073000000,				//	 "SELECT",
				520000000,				//	 "FEVER",
				679000000,				//	 "DAMAGE1",
				859000000,				//	 "DAMAGE2",
				1019000000,				//	 "WIN",
				1193000000,				//	 "LOSE",
				388000000,				//	 "FEVERSUCCESS",
				815000000,				//	 "FEVERMISS",
				893000000,				//	 "TITLE",
		},
		{
				684000000,				//	 "RENSA1",
				774000000,				//	 "RENSA2",
				1079000000,				//	 "RENSA3",
				1111000000,				//	 "RENSA4",
				1085000000,				//	 "RENSA5",
				1081000000,				//	 "COUNTER",
				987000000,				//	 "FINISH1",
				1059000000,				//	 "FINISH2",
				1509000000,				//	 "FINISH3",
				1644000000,				//	 "FINISH4",
				1272000000,				//	 "FINISH5",
				1336000000,				//	 "SELECT",
				528000000,				//	 "FEVER",
				276000000,				//	 "DAMAGE1",
				1227000000,				//	 "DAMAGE2",
				2121000000,				//	 "WIN",
				2056000000,				//	 "LOSE",
				731000000,				//	 "FEVERSUCCESS",
				252000000,				//	 "FEVERMISS",
				1132000000,				//	 "TITLE",
		},
		{
				397000000,				//	 "RENSA1",
				894000000,				//	 "RENSA2",
				438000000,				//	 "RENSA3",
				594000000,				//	 "RENSA4",
				967000000,				//	 "RENSA5",
				1714000000,				//	 "COUNTER",
				1545000000,				//	 "FINISH1",
				1472000000,				//	 "FINISH2",
				1160000000,				//	 "FINISH3",
				1484000000,				//	 "FINISH4",
				1448000000,				//	 "FINISH5",
				1284000000,				//	 "SELECT",
				1192000000,				//	 "FEVER",
				972000000,				//	 "DAMAGE1",
				1009000000,				//	 "DAMAGE2",
				869000000,				//	 "WIN",
				1451000000,				//	 "LOSE",
				1534000000,				//	 "FEVERSUCCESS",
				831000000,				//	 "FEVERMISS",
				1227000000,				//	 "TITLE",
		},
		{
				425000000,				//	 "RENSA1",
				882000000,				//	 "RENSA2",
				965000000,				//	 "RENSA3",
				947000000,				//	 "RENSA4",
				1008000000,				//	 "RENSA5",
				993000000,				//	 "COUNTER",
				991000000,				//	 "FINISH1",
				1207000000,				//	 "FINISH2",
				1289000000,				//	 "FINISH3",
				1714000000,				//	 "FINISH4",
				1846000000,				//	 "FINISH5",
				1811000000,				//	 "SELECT",
				2018000000,				//	 "FEVER",
				1272000000,				//	 "DAMAGE1",
				1393000000,				//	 "DAMAGE2",
				1725000000,				//	 "WIN",
				2302000000L,			//	 "LOSE",
				950000000,				//	 "FEVERSUCCESS",
				321000000,				//	 "FEVERMISS",
				1361000000,				//	 "TITLE",
		},
		{
				870000000,				//	 "RENSA1",
				850000000,				//	 "RENSA2",
				1055000000,				//	 "RENSA3",
				957000000,				//	 "RENSA4",
				990000000,				//	 "RENSA5",
				1034000000,				//	 "COUNTER",
				950000000,				//	 "FINISH1",
				1495000000,				//	 "FINISH2",
				1571000000,				//	 "FINISH3",
				1640000000,				//	 "FINISH4",
				1703000000,				//	 "FINISH5",
				1429000000,				//	 "SELECT",
				1221000000,				//	 "FEVER",
				361000000,				//	 "DAMAGE1",
				1128000000,				//	 "DAMAGE2",
				1320000000,				//	 "WIN",
				1098000000,				//	 "LOSE",
				1369000000,				//	 "FEVERSUCCESS",
				1702000000,				//	 "FEVERMISS",
				1174000000,				//	 "TITLE",
		},
		{
				306000000,				//	 "RENSA1",
				663000000,				//	 "RENSA2",
				555000000,				//	 "RENSA3",
				732000000,				//	 "RENSA4",
				282000000,				//	 "RENSA5",
				401000000,				//	 "COUNTER",
				1254000000,				//	 "FINISH1",
				723000000,				//	 "FINISH2",
				1820000000,				//	 "FINISH3",
				1211000000,				//	 "FINISH4",
				1819000000,				//	 "FINISH5",
				232000000,				//	 "SELECT",
				1394000000,				//	 "FEVER",
				272000000,				//	 "DAMAGE1",
				1248000000,				//	 "DAMAGE2",
				1350000000,				//	 "WIN",
				1477000000,				//	 "LOSE",
				968000000,				//	 "FEVERSUCCESS",
				1289000000,				//	 "FEVERMISS",
				893000000,				//	 "TITLE",
		},
		{
				676000000,				//	 "RENSA1",
				784000000,				//	 "RENSA2",
				931000000,				//	 "RENSA3",
				1044000000,				//	 "RENSA4",
				709000000,				//	 "RENSA5",
				663000000,				//	 "COUNTER",
				508000000,				//	 "FINISH1",
				522000000,				//	 "FINISH2",
				917000000,				//	 "FINISH3",
				1227000000,				//	 "FINISH4",
				1209000000,				//	 "FINISH5",
				1042000000,				//	 "SELECT",
				912000000,				//	 "FEVER",
				632000000,				//	 "DAMAGE1",
				768000000,				//	 "DAMAGE2",
				978000000,				//	 "WIN",
				1075000000,				//	 "LOSE",
				917000000,				//	 "FEVERSUCCESS",
				1314000000,				//	 "FEVERMISS",
				833000000,				//	 "TITLE",
		},
		{
				950000000,				//	 "RENSA1",
				806000000,				//	 "RENSA2",
				1003000000,				//	 "RENSA3",
				707000000,				//	 "RENSA4",
				906000000,				//	 "RENSA5",
				845000000,				//	 "COUNTER",
				969000000,				//	 "FINISH1",
				989000000,				//	 "FINISH2",
				1192000000,				//	 "FINISH3",
				1208000000,				//	 "FINISH4",
				1538000000,				//	 "FINISH5",
				2144000000,				//	 "SELECT",
				1041000000,				//	 "FEVER",
				579000000,				//	 "DAMAGE1",
				1798000000,				//	 "DAMAGE2",
				1222000000,				//	 "WIN",
				1086000000,				//	 "LOSE",
				1268000000,				//	 "FEVERSUCCESS",
				2522000000L,			//	 "FEVERMISS",
				836000000,				//	 "TITLE",
		},
		{
				1056000000,				//	 "RENSA1",
				815000000,				//	 "RENSA2",
				365000000,				//	 "RENSA3",
				1130000000,				//	 "RENSA4",
				993000000,				//	 "RENSA5",
				1964000000,				//	 "COUNTER",
				634000000,				//	 "FINISH1",
				1325000000,				//	 "FINISH2",
				853000000,				//	 "FINISH3",
				1599000000,				//	 "FINISH4",
				1905000000,				//	 "FINISH5",
				1128000000,				//	 "SELECT",
				3607000000L,			//	 "FEVER",
				680000000,				//	 "DAMAGE1",
				1964000000,				//	 "DAMAGE2",
				1926000000,				//	 "WIN",
				1868000000,				//	 "LOSE",
				372000000,				//	 "FEVERSUCCESS",
				1550000000,				//	 "FEVERMISS",
				1097000000,				//	 "TITLE",
		},
		{
				537000000,				//	 "RENSA1",
				437000000,				//	 "RENSA2",
				710000000,				//	 "RENSA3",
				660000000,				//	 "RENSA4",
				686000000,				//	 "RENSA5",
				1037000000,				//	 "COUNTER",
				726000000,				//	 "FINISH1",
				622000000,				//	 "FINISH2",
				880000000,				//	 "FINISH3",
				1093000000,				//	 "FINISH4",
				1663000000,				//	 "FINISH5",
				2974000000L,			//	 "SELECT",
				2003000000,				//	 "FEVER",
				733000000,				//	 "DAMAGE1",
				998000000,				//	 "DAMAGE2",
				3192000000L,			//	 "WIN",
				2884000000L,			//	 "LOSE",
				1248000000,				//	 "FEVERSUCCESS",
				1242000000,				//	 "FEVERMISS",
				1244000000,				//	 "TITLE",
		},
		{
				417000000,				//	 "RENSA1",
				316000000,				//	 "RENSA2",
				1027000000,				//	 "RENSA3",
				707000000,				//	 "RENSA4",
				1059000000,				//	 "RENSA5",
				868000000,				//	 "COUNTER",
				772000000,				//	 "FINISH1",
				1185000000,				//	 "FINISH2",
				1085000000,				//	 "FINISH3",
				867000000,				//	 "FINISH4",
				1201000000,				//	 "FINISH5",
				1188000000,				//	 "SELECT",
				739000000,				//	 "FEVER",
				1332000000,				//	 "DAMAGE1",
				1167000000,				//	 "DAMAGE2",
				976000000,				//	 "WIN",
				1759000000,				//	 "LOSE",
				846000000,				//	 "FEVERSUCCESS",
				867000000,				//	 "FEVERMISS",
				1180000000,				//	 "TITLE",
		},
		{
				267000000,				//	 "RENSA1",
				253000000,				//	 "RENSA2",
				281000000,				//	 "RENSA3",
				481000000,				//	 "RENSA4",
				1107000000,				//	 "RENSA5",
				1048000000,				//	 "COUNTER",
				1001000000,				//	 "FINISH1",
				1259000000,				//	 "FINISH2",
				1695000000,				//	 "FINISH3",
				1451000000,				//	 "FINISH4",
				1991000000,				//	 "FINISH5",
				1177000000,				//	 "SELECT",
				1606000000,				//	 "FEVER",
				768000000,				//	 "DAMAGE1",
				1475000000,				//	 "DAMAGE2",
				1780000000,				//	 "WIN",
				1555000000,				//	 "LOSE",
				1370000000,				//	 "FEVERSUCCESS",
				1364000000,				//	 "FEVERMISS",
				2606000000L,			//	 "TITLE",
		},
		{
				326000000,				//	 "RENSA1",
				782000000,				//	 "RENSA2",
				867000000,				//	 "RENSA3",
				1012000000,				//	 "RENSA4",
				1035000000,				//	 "RENSA5",
				1003000000,				//	 "COUNTER",
				1129000000,				//	 "FINISH1",
				949000000,				//	 "FINISH2",
				1455000000,				//	 "FINISH3",
				1467000000,				//	 "FINISH4",
				1780000000,				//	 "FINISH5",
				1559000000,				//	 "SELECT",
				1094000000,				//	 "FEVER",
				332000000,				//	 "DAMAGE1",
				1147000000,				//	 "DAMAGE2",
				1371000000,				//	 "WIN",
				1241000000,				//	 "LOSE",
				734000000,				//	 "FEVERSUCCESS",
				615000000,				//	 "FEVERMISS",
				1075000000,				//	 "TITLE",
		},
		{
				531000000,				//	 "RENSA1",
				665000000,				//	 "RENSA2",
				710000000,				//	 "RENSA3",
				937000000,				//	 "RENSA4",
				988000000,				//	 "RENSA5",
				1066000000,				//	 "COUNTER",
				1090000000,				//	 "FINISH1",
				1189000000,				//	 "FINISH2",
				1367000000,				//	 "FINISH3",
				1452000000,				//	 "FINISH4",
				1824000000,				//	 "FINISH5",
				1677000000,				//	 "SELECT",
				1167000000,				//	 "FEVER",
				681000000,				//	 "DAMAGE1",
				1103000000,				//	 "DAMAGE2",
				1667000000,				//	 "WIN",
				1897000000,				//	 "LOSE",
				1545000000,				//	 "FEVERSUCCESS",
				573000000,				//	 "FEVERMISS",
				1854000000,				//	 "TITLE",
		},
		{
				268000000,				//	 "RENSA1",
				498000000,				//	 "RENSA2",
				561000000,				//	 "RENSA3",
				950000000,				//	 "RENSA4",
				804000000,				//	 "RENSA5",
				756000000,				//	 "COUNTER",
				1042000000,				//	 "FINISH1",
				896000000,				//	 "FINISH2",
				788000000,				//	 "FINISH3",
				1371000000,				//	 "FINISH4",
				1323000000,				//	 "FINISH5",
				2072000000,				//	 "SELECT",
				787000000,				//	 "FEVER",
				759000000,				//	 "DAMAGE1",
				1486000000,				//	 "DAMAGE2",
				1261000000,				//	 "WIN",
				2177000000L,			//	 "LOSE",
				723000000,				//	 "FEVERSUCCESS",
				302000000,				//	 "FEVERMISS",
				2184000000L,			//	 "TITLE",
		},
		{
				309000000,				//	 "RENSA1",
				457000000,				//	 "RENSA2",
				581000000,				//	 "RENSA3",
				602000000,				//	 "RENSA4",
				1049000000,				//	 "RENSA5",
				1232000000,				//	 "COUNTER",
				682000000,				//	 "FINISH1",
				672000000,				//	 "FINISH2",
				1031000000,				//	 "FINISH3",
				911000000,				//	 "FINISH4",
				1176000000,				//	 "FINISH5",
				1167000000,				//	 "SELECT",
				1373000000,				//	 "FEVER",
				1249000000,				//	 "DAMAGE1",
				910000000,				//	 "DAMAGE2",
				1901000000,				//	 "WIN",
				1799000000,				//	 "LOSE",
				847000000,				//	 "FEVERSUCCESS",
				1104000000,				//	 "FEVERMISS",
				1253000000,				//	 "TITLE",
		},
		{
				299000000,				//	 "RENSA1",
				544000000,				//	 "RENSA2",
				665000000,				//	 "RENSA3",
				968000000,				//	 "RENSA4",
				1055000000,				//	 "RENSA5",
				1158000000,				//	 "COUNTER",
				675000000,				//	 "FINISH1",
				858000000,				//	 "FINISH2",
				755000000,				//	 "FINISH3",
				788000000,				//	 "FINISH4",
				591000000,				//	 "FINISH5",
				1193000000,				//	 "SELECT",
				1022000000,				//	 "FEVER",
				296000000,				//	 "DAMAGE1",
				680000000,				//	 "DAMAGE2",
				1717000000,				//	 "WIN",
				2008000000,				//	 "LOSE",
				1702000000,				//	 "FEVERSUCCESS",
				867000000,				//	 "FEVERMISS",
				1041000000,				//	 "TITLE",
		},
	};

	/** 音声IDからボイスファイル番号への変換テーブル */
	public static final int[] VOICEGAME_ID = {
			0,
			1,
			2,
			3,
			4,
			5,
			6,
			7,
			8,
			9,
			10,

			12,
			13,
			14,
			15,
			16,
			17,
			18,
			19,
	};

	// ボイスファイル番号
	public static final int FILENAME_SUFFIX_VOICE_SELECT_CHAR	= VOICEGAME_ID[VOICE.ID_SELECT];	// キャラセレクトのボイスファイル番号


	// --------------------------------------------------
	// SE関係
	// --------------------------------------------------

//			- ゲーム中効果音 -
//			0						:0:連鎖１					:ＯＫ
//			1						:1:連鎖２					:ＯＫ
//			2						:2:連鎖３
//			3						:3:連鎖４
//			4						:4:連鎖５
//			5						:5:連鎖６
//			6						:6:連鎖７
//			7						:7:ぷよ移動
//			8						:8:回転
//			9						:9:設置
//			10					:10:カタ崩れ
//			11					:11:おじゃま崩れ
//			12					:12:おじゃま崩れ壊
//			13					:13:攻撃１
//			14					:14:攻撃２
//			15					:15:攻撃３
//			16					:16:相殺音
//			17					:17:フィーバー上昇
//			18					:18:アレンジ:全消し音
//			19					:19:フィーバー突入
//			20					:20:ターン立ち上げ
//			21					:21:バトルスタート
//			22					:22:タッチパネル反応
//			23					:23:メッセージスキップ
//			24					:24:１コマ送る
//			25					:25:キャンセル
//			26					:26:ポーズへ行く
//			27					:27:スライド矢印カーソル移動
//			28					:28:クレジット音
//			29					:アレンジ:連鎖下最大攻撃音
//			30					:アレンジ:フィーバータイムカウント
//			31					:アレンジ:フィーバー終了
//			32					:アレンジ:フィーバー負け
//			33					:アレンジ:爆弾縮小
//			34					:アレンジ:爆弾壊
//			35					:アレンジ:回転カウントダウン
//			36					:アレンジ:回転カウントダウン終了
//			37					:アレンジ:回転攻撃
//			38					:アレンジ:回転終了
//			39					:アレンジ:氷落ちる
//			40					:アレンジ:氷とける
//			41					:アレンジ:水フィールド　水上がる（ＵＩボタン）
//			42					:アレンジ:水フィールド　水おじゃま降り
//			43					:アレンジ:水フィールド　水面で鳴る
//			44					:アレンジ:水フィールド　水中下げ音
//			45					:アレンジ:宝箱で出てくる音
//			46					:アレンジ:宝箱を開けた時のどーんって音
	//		47					:アレンジ:ナゾ リーチ
	//		48					:アレンジ:LV上昇ムービーフレーム音
	//		49					:アレンジ:ナゾ専　クリアー音
	//		50					:アレンジ:ルーレット音
	//		51					:アレンジ:情報ＧＥＴ！＿アリスキャラ
	//		52					:アレンジ:花火
	//		53					:アレンジ:メダル終了パカパカ
	//		54					:アレンジ:おじゃま壊し状態からの攻撃
	//		55					:アレンジ:とこVS 撃破
//			- 効果音ここまで -

	public final class SE {
		/**
		 * These IDs index SE_PATH_TABLE, SE_PRIORITY_TABLE, SE_TRACK_TABLE and SE_LOOP_TABLE
		 * together. Adding, removing or reordering an ID means editing all four at the same
		 * position, and keeping NUM equal to the entry count.
		 */
		public static final int ID_CHAIN_1			= 0;
		public static final int ID_CHAIN_2			= 1;
		public static final int ID_CHAIN_3			= 2;
		public static final int ID_CHAIN_4			= 3;
		public static final int ID_CHAIN_5			= 4;
		public static final int ID_CHAIN_6			= 5;
		public static final int ID_CHAIN_7			= 6;
		public static final int ID_PUYO_MOVE		= 7;
		public static final int ID_PUYO_ROTATE		= 8;
		public static final int ID_PUYO_SET			= 9;
		public static final int ID_BREAK_KATA		= 10;
		public static final int ID_OJAMAFALL_1		= 11;
		public static final int ID_OJAMAFALL_2		= 12;
		public static final int ID_ATTACK_1			= 13;
		public static final int ID_ATTACK_2			= 14;
		public static final int ID_ATTACK_3			= 15;
		public static final int ID_SOUSAI			= 16;
		public static final int ID_FEVER_UP			= 17;
		public static final int ID_ALLCLEAR			= 18;
		public static final int ID_FEVER_START		= 19;
		public static final int ID_FIELD_TURN		= 20;
		public static final int ID_BATTLE_START		= 21;
		public static final int ID_TOUCH			= 22;
		public static final int ID_MSG_SKIP			= 23;
		public static final int ID_OK				= 24;
		public static final int ID_CANCEL			= 25;
		public static final int ID_PAUSE			= 26;
		public static final int ID_CURSOL			= 27;
		public static final int ID_CREDIT			= 28;
		public static final int ID_ATTACK_4			= 29;
		public static final int ID_FEVER_COUNT		= 30;
		public static final int ID_FEVER_END		= 31;
		public static final int ID_LOSE				= 32;
		public static final int ID_BOMB_DEC			= 33;
		public static final int ID_BOMB_BREAK		= 34;
		public static final int ID_ROLLING_COUNT		= 35;
		public static final int ID_ROLLING_COUNT_END	= 36;
		public static final int ID_ROLLING_ROTATE		= 37;
		public static final int ID_ROLLING_ROTATE_END	= 38;
		public static final int ID_ICE_CRACK		= 39;
		public static final int ID_ICE_MELT			= 40;
		public static final int ID_WATER_FALL		= 41;
		public static final int ID_WATER_OJA_FALL_1	= 42;
		public static final int ID_WATER_OJA_FALL_2	= 43;
		public static final int ID_WATER_FLOAT	= 44;
		public static final int ID_TREASURE_SET	= 45;
		public static final int ID_TREASURE_OPEN = 46;
		public static final int ID_NAZO_REACH	= 47;
		public static final int ID_LEVELUP	= 48;
		public static final int ID_NAZO_CLEAR	= 49;
		public static final int ID_ROULETTE	= 50;
		public static final int ID_GET_INFO	= 51;
		public static final int ID_HANABI	= 52;
		public static final int ID_MEDAL	= 53;
		public static final int ID_NAZO_BREAK	= 54;
		public static final int ID_TOKOVS_BEAT	= 55;
		/**
		 * Must equal the last ID plus one (55 + 1 = 56) and the length of each SE table.
		 */
		public static final int NUM	= 56;
	};

	/**
	 * Indexed by SE ID, not by the number in the file name. The file numbers skip values (ID 11
	 * loads SE_12, ID 16 loads SE_20), so a path cannot be built from the ID and entries must stay
	 * in ID order.
	 */
	public static final String[] SE_PATH_TABLE = {
		"se/SE_00.ogg",
		"se/SE_01.ogg",
		"se/SE_02.ogg",
		"se/SE_03.ogg",
		"se/SE_04.ogg",
		"se/SE_05.ogg",
		"se/SE_06.ogg",
		"se/SE_07.ogg",
		"se/SE_08.ogg",
		"se/SE_09.ogg",
		"se/SE_10.ogg",
		"se/SE_12.ogg",
		"se/SE_13.ogg",
		"se/SE_14.ogg",
		"se/SE_15.ogg",
		"se/SE_16.ogg",
		"se/SE_20.ogg",
		"se/SE_21.ogg",
		"se/SE_22.ogg",
		"se/SE_23.ogg",
		"se/SE_24.ogg",
		"se/SE_25.ogg",
		"se/SE_28.ogg",
		"se/SE_29.ogg",
		"se/SE_36.ogg",
		"se/SE_37.ogg",
		"se/SE_38.ogg",
		"se/SE_39.ogg",
		"se/SE_41.ogg",
		"se/SE_42.ogg",
		"se/SE_44.ogg",
		"se/SE_45.ogg",
		"se/SE_47.ogg",
		"se/SE_48.ogg",
		"se/SE_52.ogg",
		"se/SE_53.ogg",
		"se/SE_54.ogg",
		"se/SE_55.ogg",
		"se/SE_56.ogg",
		"se/SE_58.ogg",
		"se/SE_59.ogg",
		"se/SE_62.ogg",
		"se/SE_63.ogg",
		"se/SE_64.ogg",
		"se/SE_65.ogg",
		"se/SE_67.ogg",
		"se/SE_68.ogg",
		"se/SE_74.ogg",
		"se/SE_75.ogg",
		"se/SE_76.ogg",
		"se/SE_77.ogg",
		"se/SE_78.ogg",
		"se/SE_80.ogg",
		"se/SE_81.ogg",
		"se/SE_82.ogg",
		"se/SE_83.ogg",
	};

	/**
	 * One entry per SE ID in the same order as SE.ID_*. The entries for IDs 10 and 23 carry the
	 * values 0 and 8 and are read like any other entry.
	 */
	public static final int[] SE_PRIORITY_TABLE = {
		// 優先順位なので、数字は大きい方が優先される

		// 0:系
		4,	//		: 0:連鎖１
		5,	//		: 1:連鎖２
		6,	//		: 2:連鎖３
		7,	//		: 3:連鎖４
		8,	//		: 4:連鎖５
		9,	//		: 5:連鎖６
		10,	//		: 6:連鎖７
		1,	//		: 7:ぷよ移動
		2,	//		: 8:回転
		3,	//		: 9:設置
		0,
		15,	//		:11:おじゃま崩れ
		19,	//		:12:おじゃま崩れ壊	:
		14,	//		:13:攻撃１
		16,	//		:14:攻撃２
		18,	//		:15:攻撃３
		13,	//		:16:相殺音
		12,	//		:17:フィーバー上昇
		29,	//		:18:アレンジ:全消し音
		20,	//		:19:フィーバー突入
		16,	//		:20:ターン立ち上げ
		29,	//		:21:バトルスタート
		28,	//		:22:タッチパネル反応
		8,	//		:23:メッセージスキップ
		29,	//		:24:１コマ送る
		27,	//		:25:キャンセル
		30,	//		:26:ポーズへ行く
		26,	//		:27:スライド矢印カーソル移動
		29,	//		:28:クレジット音
		19,	//		:29:連鎖下最大攻撃音
		24,	//		:30:フィーバータイムカウント
		25,	//		:31:フィーバー終了
		29,	//		:32:フィーバー負け
		19,	//		:33:爆弾縮小
		29,	//		:34:爆弾壊
		24,	//		:35:回転カウントダウン
		25,	//		:36:回転カウントダウン終了
		16,	//		:37:回転攻撃
		16,	//		:38:回転終了
		19,	//		:39:氷落ちる
		19,	//		:40:氷とける
		3,	//		:41:水フィールド　水上がる（ＵＩボタン）
		15,	//		:42:水フィールド　水おじゃま降り
		19,	//		:43:水フィールド　水面で鳴る
		2,	//		:44:水フィールド　水中下げ音
		29,	//		:45:宝箱で出てくる音
		29,	//		:46:宝箱を開けた時のどーんって音
		20,	//		:47:ナゾ リーチ
		20,	//		:48:ナゾレベルアップ
		20,	//		:49:ナゾ　クリアー
		20,	//		:50:ルーレット
		20,	//		:51:情報ＧＥＴ！＿アリスキャラ
		20,	//		:52:花火
		20,	//		:53:メダル終了パカパカ
		20,	//		:54:ナゾ　おじゃま壊し状態からの攻撃
		27,	//		:55:闘神戦こわしプリカン
	};

	/**
	 * One entry per SE ID. Each value must be SE_TRACK_0, SE_TRACK_1 or SE_TRACK_2, since
	 * SE_TRACK_NUM is 3. IDs 0 to 6 use the literal 0, which equals SE_TRACK_0.
	 */
	public static final int[] SE_TRACK_TABLE = {
		// 0:系
		0,	//		: 0:連鎖１
		0,	//		: 1:連鎖２
		0,	//		: 2:連鎖３
		0,	//		: 3:連鎖４
		0,	//		: 4:連鎖５
		0,	//		: 5:連鎖６
		0,	//		: 6:連鎖７
		SE_TRACK_1,	//		: 7:ぷよ移動
		SE_TRACK_1,	//		: 8:回転
		SE_TRACK_1,	//		: 9:設置
		SE_TRACK_1,	//		:10:カタ崩れ
		SE_TRACK_1,	//		:11:おじゃま崩れ
		SE_TRACK_1,	//		:12:おじゃま崩れ壊	:
		SE_TRACK_2,	//		:13:攻撃１
		SE_TRACK_2,	//		:14:攻撃２
		SE_TRACK_2,	//		:15:攻撃３
		SE_TRACK_2,	//		:16:相殺音
		SE_TRACK_2,	//		:17:フィーバー上昇
		SE_TRACK_2,	//		:18:アレンジ:全消し音
		SE_TRACK_0,	//		:19:フィーバー突入
		SE_TRACK_0,	//		:20:ターン立ち上げ
		SE_TRACK_0,	//		:21:バトルスタート
		SE_TRACK_2,	//		:22:タッチパネル反応
		SE_TRACK_0,	//		:23:メッセージスキップ
		SE_TRACK_0,	//		:24:１コマ送る
		SE_TRACK_0,	//		:25:キャンセル
		SE_TRACK_0,	//		:26:ポーズへ行く
		SE_TRACK_0,	//		:27:スライド矢印カーソル移動
		SE_TRACK_2,	//		:28:クレジット音
		SE_TRACK_2,	//		:29:連鎖下最大攻撃音
		SE_TRACK_2,	//		:30:フィーバータイムカウント
		SE_TRACK_2,	//		:31:フィーバー終了
		SE_TRACK_2,	//		:32:フィーバー負け
		SE_TRACK_1,	//		:33:爆弾縮小
		SE_TRACK_1,	//		:34:爆弾壊
		SE_TRACK_2,	//		:35:回転カウントダウン
		SE_TRACK_2,	//		:36:回転カウントダウン終了
		SE_TRACK_2,	//		:37:回転攻撃
		SE_TRACK_2,	//		:38:アレンジ:回転終了
		SE_TRACK_0,	//		:39:氷落ちる
		SE_TRACK_0,	//		:40:氷とける
		SE_TRACK_0,	//		:41:水フィールド　水上がる（ＵＩボタン）
		SE_TRACK_1,	//		:42:水フィールド　水おじゃま降り
		SE_TRACK_1,	//		:43:水フィールド　水面で鳴る
		SE_TRACK_1,	//		:44:水フィールド　水中下げ音
		SE_TRACK_0,	//		:45:宝箱で出てくる音
		SE_TRACK_0,	//		:46:宝箱を開けた時のどーんって音
		SE_TRACK_0,	//		:47:ナゾ リーチ
		SE_TRACK_0,	//		:48:ナゾレベルアップ
		SE_TRACK_0,	//		:49:ナゾ　クリアー
		SE_TRACK_0,	//		:50:ルーレット
		SE_TRACK_0,	//		:51:情報ＧＥＴ！＿アリスキャラ
		SE_TRACK_0,	//		:52:花火
		SE_TRACK_0,	//		:53:メダル終了パカパカ
		SE_TRACK_0,	//		:54:ナゾ　音
		SE_TRACK_0,	//		:55:闘神戦こわしプリカン音
	};

	// ループ設定（-1 でループ再生）
	public static final int SE_LOOP_TABLE[] = {
		0,				//		:00
		0,				//		:01
		0,				//		:02
		0,				//		:03
		0,				//		:04
		0,				//		:05
		0,				//		:06
		0,				//		:07
		0,				//		:08
		0,				//		:09
		0,				//		:10
		0,				//		:11
		0,				//		:12
		0,				//		:13
		0,				//		:14
		0,				//		:15
		0,				//		:16
		0,				//		:17
		0,				//		:18
		0,				//		:19
		0,				//		:20
		0,				//		:21
		0,				//		:22
		0,				//		:23
		0,				//		:24
		0,				//		:25
		0,				//		:26
		0,				//		:27
		0,				//		:28
		0,				//		:29
		0,				//		:30
		0,				//		:31
		0,				//		:32
		0,				//		:33
		0,				//		:34
		0,				//		:35
		0,				//		:36
		0,				//		:37
		0,				//		:38
		0,				//		:39
		0,				//		:40
		0,				//		:41
		0,				//		:42
		0,				//		:43
		0,				//		:44
		0,				//		:45
		0,				//		:46
		0,				//		:47
		0,				//		:48
		0,				//		:49
		-1,				//		:50 ルーレット
		0,				//		:51
		0,				//		:52
		0,				//		:53
		0,				//		:54
		0,				//		:55
	};


	// --------------------------------------------------
	// BGM関係
	// --------------------------------------------------

	public final class BGM {
		// 常駐する音楽
		public static final int ID_TITLE									= 0;
		/**
		 * IDs 0 to 11 are resident. They index BGM_RESIDENT_PATH_TABLE and pbINTRO_BGM_RESIDENT
		 * directly, so the order here must match the fill order below.
		 */
		public static final int ID_MENU										= 1;
		public static final int ID_OPENING									= 2;
		public static final int ID_ROULETTE									= 3;
		public static final int ID_SELECT_CHARACTER							= 4;
		public static final int ID_PINCH									= 5;
		public static final int ID_FEVER									= 6;
		public static final int ID_CONTINUE									= 7;
		public static final int ID_GAMEOVER									= 8;
		public static final int ID_WIN										= 9;
		public static final int ID_RANK										= 10;
		public static final int ID_ENDING									= 11;

		// 常駐しない音楽
		public static final int ID_GAME										= 12;

		/**
		 * Works out to 13 (12 + 1), the length pbBGM_LOOP must have.
		 */
		public static final int NUM								= SDefSound.BGM.ID_GAME + 1;
		/**
		 * Works out to 12 (11 + 1). A new resident track must come before ID_GAME, and ID_GAME
		 * must be renumbered.
		 */
		public static final int NUM_RESIDENT							= SDefSound.BGM.ID_ENDING + 1;							// 常駐する曲の数
		/**
		 * Works out to 1 (13 - 12), since ID_GAME is the only non-resident entry.
		 */
		public static final int NUM_NONRESIDENT							= SDefSound.BGM.NUM - SDefSound.BGM.NUM_RESIDENT;		// 常駐しない曲の数

	}

	/**
	 * Separate from the BGM IDs, so these values are not array indexes into the BGM tables.
	 */
	public final class BGM_TYPE {
		public static final int NORMAL	= 0;
		public static final int FEVER	= 1;
		public static final int PINCH	= 2;
	}

	/**
	 * Indexed by BGM ID, with 13 entries to match BGM.NUM. Entry 12 covers ID_GAME, whatever game
	 * track is chosen. Not final, so code elsewhere can change entries at run time.
	 */
	public static boolean[] pbBGM_LOOP = {												// ループ設定のフラグ
		false,			//0;
		true,			//1;
		true,			//2;
		true,			//3://
		true,			//4:
		true,			//5:
		true,			//6:
		true,			//7:
		false,			//8:
		false,			//9:
		false,			//10:
		true,			//11:
		true,			//12:フィールド系
	};

	/**
	 * Sized by NUM_RESIDENT (12). The static block below must assign exactly that many paths.
	 */
	public static String[] BGM_RESIDENT_PATH_TABLE = new String[SDefSound.BGM.NUM_RESIDENT] ;
	static {
		{
			// Fills by post-increment in BGM ID order. A 13th assignment throws during class
			// initialization, and one fewer leaves the last slot null.
			int cntr = 0;

			// 常駐BGM
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM00.ogg";		//	BG_TITLE
			// Index 1 is BGM.ID_MENU. Each following line lands on the next ID, so inserting a
			// line shifts every later track.
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM02.ogg";		//	BG_MENU
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM04.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM05.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM06.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM30.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM31.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM32.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM33.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM34.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM35.ogg";
			BGM_RESIDENT_PATH_TABLE[cntr++] = "bgm/BGM37.ogg";
		}
	}

	/**
	 * Java starts every element as false until other code sets them. The length tracks
	 * NUM_RESIDENT.
	 */
	public static boolean[] pbINTRO_BGM_RESIDENT = new boolean[SDefSound.BGM.NUM_RESIDENT] ;

	/**
	 * Fixed at 25 slots, one per assignment below. This size, the count of assignments and
	 * pbINTRO_BGM_GAME's size must change together.
	 */
	public static String[] BGM_GAME_PATH_TABLE = new String[25];
	static {
		// Same post-increment fill as the resident table. Index 0 gets BGM07 and index 24 gets
		// BGM47.
		int cntr = 0;
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM07.ogg";		//	BG_STAGE_01
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM08.ogg";		//	BG_STAGE_02
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM09.ogg";		//	BG_STAGE_03
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM10.ogg";		//	BG_STAGE_04
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM11.ogg";		//	BG_STAGE_05
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM12.ogg";		//	BG_STAGE_06
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM13.ogg";		//	BG_STAGE_07
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM14.ogg";		//	BG_STAGE_08
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM15.ogg";		//	BG_STAGE_09
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM16.ogg";		//	BG_STAGE_10
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM17.ogg";		//	BG_STAGE_11
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM18.ogg";		//	BG_STAGE_12
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM19.ogg";		//	BG_STAGE_13
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM20.ogg";		//	BG_STAGE_14
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM21.ogg";		//	BG_STAGE_15
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM22.ogg";		//	BG_STAGE_16
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM23.ogg";		//	BG_STAGE_17
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM24.ogg";		//	BG_STAGE_18
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM25.ogg";		//	BG_STAGE_19
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM26.ogg";		//	BG_STAGE_20
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM27.ogg";		//	BG_STAGE_21
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM28.ogg";		//	BG_STAGE_22
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM29.ogg";		//	BG_STAGE_23
		// File numbers jump from 29 to 46 here, so the index cannot be derived from the file name.
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM46.ogg";		//	BG_STAGE_24
		BGM_GAME_PATH_TABLE[cntr++] = "bgm/BGM47.ogg";		//	BG_STAGE_25
	}

	/**
	 * Must match BGM_GAME_PATH_TABLE's length (25), since both are indexed by the same game track
	 * number. Every element starts false.
	 */
	public static boolean[] pbINTRO_BGM_GAME = new boolean[25];


	// --------------------------------------------------
	// 関数系
	// --------------------------------------------------

	/**
	 *
	 * @param  characterID : キャラID
	 * @param  voiceID     : ボイスID
	 * @return ボイスの長さ
	 */
	public static long getPlayingTimeNanoSec(int characterID, int voiceID) {
		// Rows are indexed by character ID and columns by voice ID. Each row holds 20 entries,
		// ordered RENSA1 through TITLE like the VOICE IDs. An ID outside those ranges throws
		// ArrayIndexOutOfBoundsException. Values are nanoseconds, so 409000000 is 0.409 s. Entries
		// above Integer.MAX_VALUE (2147483647), such as 2357000000L, need the L suffix to compile.
		return SDefSound.VOICE_PLAY_TIME_NANO_SEC[characterID][voiceID];
	}

	/**
	 * Protected so the class is not instantiated from outside its package. Everything is static,
	 * so the class serves only as a holder.
	 */
	protected SDefSound() {}

}
