package jp.calvotor.puyo15th.talvonix.gpgs.def;

////////////////////////////////////////////////////////////////
public class DSDefGpgsIdTable_Debug {
////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////////
	//☆！　　実績ID定義テーブル　ここから　　！☆//
	//////////////////////////////////////////////////////////////////////////////////////////

	////////////////////////////
	public static final String[] ACHIEVEMENT_ID_TABLE = {
	////////////////////////////

		"CgkIgLePnJoGEAIQAQ",				//C01# ID_0001 DongleDrop
		"CgkIgLePnJoGEAIQAg",				//C02# ID_0002 Link3
		"CgkIgLePnJoGEAIQAw",				//C03# ID_0003 Link5
		"CgkIgLePnJoGEAIQCg",				//C04# ID_0004 Link7
		"CgkIgLePnJoGEAIQDQ",				//C05# ID_0005 Link10
		"CgkIgLePnJoGEAIQDg",				//C06# ID_0006 ChainCount2
		"CgkIgLePnJoGEAIQDw",				//C07# ID_0007 ChainCount3
		"CgkIgLePnJoGEAIQEA",				//C08# ID_0008 ChainCount5
		"CgkIgLePnJoGEAIQEQ",				//C09# ID_0009 ChainCount10
		"CgkIgLePnJoGEAIQEg",				//C10# ID_0010 ChainCount20
		"CgkIgLePnJoGEAIQEw",				//C11# ID_0011 ChainCount30
		"CgkIgLePnJoGEAIQFA",				//C12# ID_0012 ChainCount50
		"CgkIgLePnJoGEAIQFQ",				//C13# ID_0013 ChainCount100
		"CgkIgLePnJoGEAIQFg",				//C14# ID_0014 ConboCount2
		"CgkIgLePnJoGEAIQFw",				//C15# ID_0015 ConboCount5
		"CgkIgLePnJoGEAIQGA",				//C16# ID_0016 ConboCount10
		"CgkIgLePnJoGEAIQGQ",				//C17# ID_0017 ConboCount20
		"CgkIgLePnJoGEAIQGg",				//C18# ID_0018 ConboCount30
		"CgkIgLePnJoGEAIQGw",				//C19# ID_0019 ConboCount50
		"CgkIgLePnJoGEAIQHA",				//C20# ID_0020 ConboCount100
		"CgkIgLePnJoGEAIQHQ",				//C21# ID_0021 OpponentDongleDrop
		"CgkIgLePnJoGEAIQHg",				//C22# ID_0022 OpponentLink3
		"CgkIgLePnJoGEAIQHw",				//C23# ID_0023 PlayCount200
		"CgkIgLePnJoGEAIQIA",				//C24# ID_0024 PlayCount300
		"CgkIgLePnJoGEAIQIQ",				//C25# ID_0025 PlayCount400
		"CgkIgLePnJoGEAIQIg",				//C26# ID_0026 PlayCount500
		"CgkIgLePnJoGEAIQIw",				//C27# ID_0027 PlayCount600
		"CgkIgLePnJoGEAIQJA",				//C28# ID_0028 WinCount20
		"CgkIgLePnJoGEAIQJQ",				//C29# ID_0029 WinCount30
		"CgkIgLePnJoGEAIQJg",				//C30# ID_0030 WinCount40
		"CgkIgLePnJoGEAIQJw",				//C31# ID_0031 WinCount50
		"CgkIgLePnJoGEAIQKA",				//C32# ID_0032 WinCount60
		"CgkIgLePnJoGEAIQKQ",				//C33# ID_0033 WinCount80
		"CgkIgLePnJoGEAIQKg",				//C34# ID_0034 WinCount100
		"CgkIgLePnJoGEAIQKw",				//C35# ID_0035 Cawaii
		"CgkIgLePnJoGEAIQLA",				//C36# ID_0036 Issho
		"CgkIgLePnJoGEAIQLQ",				//C37# ID_0037 Jounetsu
		"CgkIgLePnJoGEAIQLg",				//C38# ID_0038 Kansei
		"CgkIgLePnJoGEAIQLw",				//C39# ID_0039 Gettan
		"CgkIgLePnJoGEAIQMA",				//C40# ID_0040 Gensou
		"CgkIgLePnJoGEAIQMQ",				//C41# ID_0041 Ousan
		"CgkIgLePnJoGEAIQMg",				//C42# ID_0042 Zetsumei
		"CgkIgLePnJoGEAIQMw",				//C43# ID_0043 Kodoku
		"CgkIgLePnJoGEAIQNA",				//C44# ID_0044 Kufuu
		"CgkIgLePnJoGEAIQNQ",				//C45# ID_0045 Tousou
		"CgkIgLePnJoGEAIQNg",				//C46# ID_0046 Love
		"CgkIgLePnJoGEAIQNw",				//C47# ID_0047 Sinnzyuu
		"CgkIgLePnJoGEAIQOA",				//C48# ID_0048 Netubou
		"CgkIgLePnJoGEAIQOQ",				//C49# ID_0049 Furioki
		"CgkIgLePnJoGEAIQOg",				//C50# ID_0050 RevengeWin
		"CgkIgLePnJoGEAIQOw",				//C51# ID_0051 OpponentRevengeWin
		"CgkIgLePnJoGEAIQPA",				//C52# ID_0052 FullPowerGauge
		"CgkIgLePnJoGEAIQPQ",				//C53# ID_0053 LoseCount100
		"CgkIgLePnJoGEAIQPg",				//C54# ID_0054 WinCount20Cont
		"CgkIgLePnJoGEAIQPw",				//C55# ID_0055 PlayCount
		"CgkIgLePnJoGEAIQQA",				//C56# ID_0056 WinCount
		"CgkIgLePnJoGEAIQBA",				//C57# ID_0057 LoseCount
		"CgkIgLePnJoGEAIQBQ",				//C58# ID_0058 adventure_clear_map_1_easy
		"CgkIgLePnJoGEAIQCw",				//C59# ID_0059 adventure_clear_map_2_easy
		"CgkIgLePnJoGEAIQDA",				//C60# ID_0060 adventure_clear_map_5_easy
		"CgkIgLePnJoGEAIQQQ",				//C61# ID_0061 adventure_clear_map_7_easy
		"CgkIgLePnJoGEAIQQg",				//C62# ID_0062 adventure_clear_map_10_easy
		"CgkIgLePnJoGEAIQQw",				//C63# ID_0063 adventure_clear_map_12_easy
		"CgkIgLePnJoGEAIQRA",				//C64# ID_0064 adventure_clear_map_15_easy
		"CgkIgLePnJoGEAIQRQ",				//C65# ID_0065 adventure_clear_map_17_easy
		"CgkIgLePnJoGEAIQRg",				//C66# ID_0066 adventure_clear_map_20_easy
		"CgkIgLePnJoGEAIQRw",				//C67# ID_0067 adventure_clear_map_22_easy
		"CgkIgLePnJoGEAIQSA",				//C68# ID_0068 adventure_clear_map_25_easy
		"CgkIgLePnJoGEAIQSQ",				//C69# ID_0069 adventure_clear_map_27_easy
		"CgkIgLePnJoGEAIQSg",				//C70# ID_0070 adventure_clear_map_30_easy
		"CgkIgLePnJoGEAIQSw",				//C71# ID_0071 adventure_clear_map_32_easy
		"CgkIgLePnJoGEAIQTA",				//C72# ID_0072 adventure_clear_map_35_easy
		"CgkIgLePnJoGEAIQTQ",				//C73# ID_0073 adventure_clear_map_37_easy
		"CgkIgLePnJoGEAIQTg",				//C74# ID_0074 adventure_clear_map_40_easy
		"CgkIgLePnJoGEAIQTw",				//C75# ID_0075 adventure_clear_map_42_easy
		"CgkIgLePnJoGEAIQUA",				//C76# ID_0076 adventure_clear_map_45_easy
		"CgkIgLePnJoGEAIQUQ",				//C77# ID_0077 adventure_clear_map_47_easy
		"CgkIgLePnJoGEAIQUg",				//C78# ID_0078 adventure_clear_map_50_easy
		"CgkIgLePnJoGEAIQUw",				//C79# ID_0079 adventure_clear_map_1_normal
		"CgkIgLePnJoGEAIQVA",				//C80# ID_0080 adventure_clear_map_2_normal
		"CgkIgLePnJoGEAIQVQ",				//C81# ID_0081 adventure_clear_map_5_normal
		"CgkIgLePnJoGEAIQVg",				//C82# ID_0082 adventure_clear_map_7_normal
		"CgkIgLePnJoGEAIQVw",				//C83# ID_0083 adventure_clear_map_10_normal
		"CgkIgLePnJoGEAIQWA",				//C84# ID_0084 adventure_clear_map_12_normal
		"CgkIgLePnJoGEAIQWQ",				//C85# ID_0085 adventure_clear_map_15_normal
		"CgkIgLePnJoGEAIQWg",				//C86# ID_0086 adventure_clear_map_17_normal
		"CgkIgLePnJoGEAIQWw",				//C87# ID_0087 adventure_clear_map_20_normal
		"CgkIgLePnJoGEAIQXA",				//C88# ID_0088 adventure_clear_map_22_normal
		"CgkIgLePnJoGEAIQXQ",				//C89# ID_0089 adventure_clear_map_25_normal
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
		"CgkIgLePnJoGEAIQXw",				//C100# ID_0100
		"CgkIgLePnJoGEAIQYA",				//C101# ID_0101
		"CgkIgLePnJoGEAIQYQ",				//C102# ID_0102
		"CgkIgLePnJoGEAIQYg",				//C103# ID_0103
		"CgkIgLePnJoGEAIQYw",				//C104# ID_0104
	};

	////////////////////////////////////////////////////////////////////////////////
	//☆！　　ランキングＩＤテーブル　ここから　　！☆//
	////////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////
	public static final String[] LEADERBOARD_ID_TABLE = {
	/////////////////////////////////////////

		"CgkIgLePnJoGEAIQZA",			/* 通算プレイ回数_easy */
		"CgkIgLePnJoGEAIQZQ",			/* 通算プレイ回数_normal */
		"CgkIgLePnJoGEAIQZg",			/* 通算プレイ回数_hard */
		"CgkIgLePnJoGEAIQZw",			/* 最大チェイン数_easy */
		"CgkIgLePnJoGEAIQaA",			/* 最大チェイン数_normal */
		"CgkIgLePnJoGEAIQaQ",			/* 最大チェイン数_hard */
		"CgkIgLePnJoGEAIQag",			/* 通算消し数_easy */
		"CgkIgLePnJoGEAIQaw",			/* 通算消し数_normal */
		"CgkIgLePnJoGEAIQbA",			/* 通算消し数_hard */
		"CgkIgLePnJoGEAIQbQ",			/* スコア_easy */
		"CgkIgLePnJoGEAIQbg",			/* スコア_normal */
		"CgkIgLePnJoGEAIQbw",			/* スコア_hard */
	};

}
