package jp.calvotor.puyo15th.talvonix.gpgs.def;

////////////////////////////////////////////////////////////////
public class DSDefGpgsIdTable_Release {
////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////////
	//☆！　　実績ID定義テーブル　ここから　　！☆//
	//////////////////////////////////////////////////////////////////////////////////////////

	////////////////////////////
	public static final String[] ACHIEVEMENT_ID_TABLE = {
	////////////////////////////

		"CgkI7_Gk4JcbEAIQAQ",				//C01# ID_0001 DongleDrop
		"CgkI7_Gk4JcbEAIQAg",				//C02# ID_0002 Link3
		"CgkI7_Gk4JcbEAIQAw",				//C03# ID_0003 Link5
		"CgkI7_Gk4JcbEAIQBA",				//C04# ID_0004 Link7
		"CgkI7_Gk4JcbEAIQBQ",				//C05# ID_0005 Link10
		"CgkI7_Gk4JcbEAIQBg",				//C06# ID_0006 ChainCount2
		"CgkI7_Gk4JcbEAIQBw",				//C07# ID_0007 ChainCount3
		"CgkI7_Gk4JcbEAIQCA",				//C08# ID_0008 ChainCount5
		"CgkI7_Gk4JcbEAIQCQ",				//C09# ID_0009 ChainCount10
		"CgkI7_Gk4JcbEAIQCg",				//C10# ID_0010 ChainCount20
		"CgkI7_Gk4JcbEAIQCw",				//C11# ID_0011 ChainCount30
		"CgkI7_Gk4JcbEAIQDA",				//C12# ID_0012 ChainCount50
		"CgkI7_Gk4JcbEAIQDQ",				//C13# ID_0013 ChainCount100
		"CgkI7_Gk4JcbEAIQDg",				//C14# ID_0014 ConboCount2
		"CgkI7_Gk4JcbEAIQDw",				//C15# ID_0015 ConboCount5
		"CgkI7_Gk4JcbEAIQEA",				//C16# ID_0016 ConboCount10
		"CgkI7_Gk4JcbEAIQEQ",				//C17# ID_0017 ConboCount20
		"CgkI7_Gk4JcbEAIQEg",				//C18# ID_0018 ConboCount30
		"CgkI7_Gk4JcbEAIQEw",				//C19# ID_0019 ConboCount50
		"CgkI7_Gk4JcbEAIQFA",				//C20# ID_0020 ConboCount100
		"CgkI7_Gk4JcbEAIQFQ",				//C21# ID_0021 OpponentDongleDrop
		"CgkI7_Gk4JcbEAIQFg",				//C22# ID_0022 OpponentLink3
		"CgkI7_Gk4JcbEAIQFw",				//C23# ID_0023 PlayCount200
		"CgkI7_Gk4JcbEAIQGA",				//C24# ID_0024 PlayCount300
		"CgkI7_Gk4JcbEAIQGQ",				//C25# ID_0025 PlayCount400
		"CgkI7_Gk4JcbEAIQGg",				//C26# ID_0026 PlayCount500
		"CgkI7_Gk4JcbEAIQGw",				//C27# ID_0027 PlayCount600
		"CgkI7_Gk4JcbEAIQHA",				//C28# ID_0028 WinCount20
		"CgkI7_Gk4JcbEAIQHQ",				//C29# ID_0029 WinCount30
		"CgkI7_Gk4JcbEAIQHg",				//C30# ID_0030 WinCount40
		"CgkI7_Gk4JcbEAIQHw",				//C31# ID_0031 WinCount50
		"CgkI7_Gk4JcbEAIQIA",				//C32# ID_0032 WinCount60
		"CgkI7_Gk4JcbEAIQIQ",				//C33# ID_0033 WinCount80
		"CgkI7_Gk4JcbEAIQIg",				//C34# ID_0034 WinCount100
		"CgkI7_Gk4JcbEAIQIw",				//C35# ID_0035 Cawaii
		"CgkI7_Gk4JcbEAIQJA",				//C36# ID_0036 Issho
		"CgkI7_Gk4JcbEAIQJQ",				//C37# ID_0037 Jounetsu
		"CgkI7_Gk4JcbEAIQJg",				//C38# ID_0038 Kansei
		"CgkI7_Gk4JcbEAIQJw",				//C39# ID_0039 Gettan
		"CgkI7_Gk4JcbEAIQKA",				//C40# ID_0040 Gensou
		"CgkI7_Gk4JcbEAIQKQ",				//C41# ID_0041 Ousan
		"CgkI7_Gk4JcbEAIQKg",				//C42# ID_0042 Zetsumei
		"CgkI7_Gk4JcbEAIQKw",				//C43# ID_0043 Kodoku
		"CgkI7_Gk4JcbEAIQLA",				//C44# ID_0044 Kufuu
		"CgkI7_Gk4JcbEAIQLQ",				//C45# ID_0045 Tousou
		"CgkI7_Gk4JcbEAIQLg",				//C46# ID_0046 Love
		"CgkI7_Gk4JcbEAIQLw",				//C47# ID_0047 Sinnzyuu
		"CgkI7_Gk4JcbEAIQMA",				//C48# ID_0048 Netubou
		"CgkI7_Gk4JcbEAIQMQ",				//C49# ID_0049 Furioki
		"CgkI7_Gk4JcbEAIQMg",				//C50# ID_0050 RevengeWin
		"CgkI7_Gk4JcbEAIQMw",				//C51# ID_0051 OpponentRevengeWin
		"CgkI7_Gk4JcbEAIQNA",				//C52# ID_0052 FullPowerGauge
		"CgkI7_Gk4JcbEAIQNQ",				//C53# ID_0053 LoseCount100
		"CgkI7_Gk4JcbEAIQNg",				//C54# ID_0054 WinCount20Cont
		"CgkI7_Gk4JcbEAIQNw",				//C55# ID_0055 PlayCount
		"CgkI7_Gk4JcbEAIQOA",				//C56# ID_0056 WinCount
		"CgkI7_Gk4JcbEAIQOQ",				//C57# ID_0057 LoseCount
		"CgkI7_Gk4JcbEAIQOg",				//C58# ID_0058 adventure_clear_map_1_easy
		"CgkI7_Gk4JcbEAIQOw",				//C59# ID_0059 adventure_clear_map_2_easy
		"CgkI7_Gk4JcbEAIQPA",				//C60# ID_0060 adventure_clear_map_5_easy
		"CgkI7_Gk4JcbEAIQPQ",				//C61# ID_0061 adventure_clear_map_7_easy
		"CgkI7_Gk4JcbEAIQPg",				//C62# ID_0062 adventure_clear_map_10_easy
		"CgkI7_Gk4JcbEAIQPw",				//C63# ID_0063 adventure_clear_map_12_easy
		"CgkI7_Gk4JcbEAIQQA",				//C64# ID_0064 adventure_clear_map_15_easy
		"CgkI7_Gk4JcbEAIQQQ",				//C65# ID_0065 adventure_clear_map_17_easy
		"CgkI7_Gk4JcbEAIQQg",				//C66# ID_0066 adventure_clear_map_20_easy
		"CgkI7_Gk4JcbEAIQQw",				//C67# ID_0067 adventure_clear_map_22_easy
		"CgkI7_Gk4JcbEAIQRA",				//C68# ID_0068 adventure_clear_map_25_easy
		"CgkI7_Gk4JcbEAIQRQ",				//C69# ID_0069 adventure_clear_map_27_easy
		"CgkI7_Gk4JcbEAIQRg",				//C70# ID_0070 adventure_clear_map_30_easy
		"CgkI7_Gk4JcbEAIQRw",				//C71# ID_0071 adventure_clear_map_32_easy
		"CgkI7_Gk4JcbEAIQSA",				//C72# ID_0072 adventure_clear_map_35_easy
		"CgkI7_Gk4JcbEAIQSQ",				//C73# ID_0073 adventure_clear_map_37_easy
		"CgkI7_Gk4JcbEAIQSg",				//C74# ID_0074 adventure_clear_map_40_easy
		"CgkI7_Gk4JcbEAIQSw",				//C75# ID_0075 adventure_clear_map_42_easy
		"CgkI7_Gk4JcbEAIQTA",				//C76# ID_0076 adventure_clear_map_45_easy
		"CgkI7_Gk4JcbEAIQTQ",				//C77# ID_0077 adventure_clear_map_47_easy
		"CgkI7_Gk4JcbEAIQTg",				//C78# ID_0078 adventure_clear_map_50_easy
		"CgkI7_Gk4JcbEAIQTw",				//C79# ID_0079 adventure_clear_map_1_normal
		"CgkI7_Gk4JcbEAIQUA",				//C80# ID_0080 adventure_clear_map_2_normal
		"CgkI7_Gk4JcbEAIQUQ",				//C81# ID_0081 adventure_clear_map_5_normal
		"CgkI7_Gk4JcbEAIQUg",				//C82# ID_0082 adventure_clear_map_7_normal
		"CgkI7_Gk4JcbEAIQUw",				//C83# ID_0083 adventure_clear_map_10_normal
		"CgkI7_Gk4JcbEAIQVA",				//C84# ID_0084 adventure_clear_map_12_normal
		"CgkI7_Gk4JcbEAIQVQ",				//C85# ID_0085 adventure_clear_map_15_normal
		"CgkI7_Gk4JcbEAIQVg",				//C86# ID_0086 adventure_clear_map_17_normal
		"CgkI7_Gk4JcbEAIQVw",				//C87# ID_0087 adventure_clear_map_20_normal
		"CgkI7_Gk4JcbEAIQWA",				//C88# ID_0088 adventure_clear_map_22_normal
		"CgkI7_Gk4JcbEAIQWQ",				//C89# ID_0089 adventure_clear_map_25_normal
		null,								//C90# ID_0090 未登録（null）
		null,								//C91# ID_0091 未登録（null）
		null,								//C92# ID_0092 未登録（null）
		null,								//C93# ID_0093 未登録（null）
		null,								//C94# ID_0094 未登録（null）
		null,								//C95# ID_0095 未登録（null）
		null,								//C96# ID_0096 未登録（null）
		null,								//C97# ID_0097 未登録（null）
		null,								//C98# ID_0098 未登録（null）
		null,								//C99# ID_0099 未登録（null）
		"CgkI7_Gk4JcbEAIQWw",				//C100# ID_0100
		"CgkI7_Gk4JcbEAIQXA",				//C101# ID_0101
		"CgkI7_Gk4JcbEAIQXQ",				//C102# ID_0102
		"CgkI7_Gk4JcbEAIQXg",				//C103# ID_0103
		"CgkI7_Gk4JcbEAIQXw",				//C104# ID_0104
	};


	////////////////////////////////////////////////////////////////////////////////
	//☆！　　ランキングＩＤテーブル　ここから　　！☆//
	////////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////
	public static final String[] LEADERBOARD_ID_TABLE = {			//リリース用！
	/////////////////////////////////////////

		"CgkI7_Gk4JcbEAIQYA",			/* 通算プレイ回数_easy */
		"CgkI7_Gk4JcbEAIQYQ",			/* 通算プレイ回数_normal */
		"CgkI7_Gk4JcbEAIQYg",			/* 通算プレイ回数_hard */
		"CgkI7_Gk4JcbEAIQYw",			/* 最大チェイン数_easy */
		"CgkI7_Gk4JcbEAIQZA",			/* 最大チェイン数_normal */
		"CgkI7_Gk4JcbEAIQZQ",			/* 最大チェイン数_hard */
		"CgkI7_Gk4JcbEAIQZg",			/* 通算消し数_easy */
		"CgkI7_Gk4JcbEAIQZw",			/* 通算消し数_normal */
		"CgkI7_Gk4JcbEAIQaA",			/* 通算消し数_hard */
		"CgkI7_Gk4JcbEAIQaQ",			/* スコア_easy */
		"CgkI7_Gk4JcbEAIQag",			/* スコア_normal */
		"CgkI7_Gk4JcbEAIQaw",			/* スコア_hard */
	};

}
