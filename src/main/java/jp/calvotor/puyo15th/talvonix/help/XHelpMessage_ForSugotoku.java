/*
 * Supplies help-dialog text from one static table of thirteen HelpMessageData entries, each built
 * from a heading, a body and two more strings: はい/いいえ in the first entry and ＯＫ/以後表示しない in all the
 * others. getMessage overrides IHelpMessage, ignores isTrial and returns the array element at
 * msgId. The entry labelled 1 is therefore ID 0, and the handicap screen, labelled 13, is ID 12.
 * An ID below 0 or above 12 throws ArrayIndexOutOfBoundsException. The table is shared by every
 * instance and the constructor sets nothing, so every instance returns the same entry objects for
 * a given ID.
 */
package jp.calvotor.puyo15th.talvonix.help;

/**
 * ヘルプメッセージ定数データを保持するクラス（すごとく版）
 */
public class XHelpMessage_ForSugotoku implements IHelpMessage {
    
    
    //----------------------------------------------------------
    // 定数
    //----------------------------------------------------------
    private static final String MSG_TEXT_CHARACTER_SELECT_IN =
            "使用するキャラクターを選択します。\n" +
            "自分の使用したいキャラクターをタップして選択してください。\n" +
            "\n" +
            "選択できないキャラクターは使用条件を満たす必要があるキャラクターです。" +
            "条件は「ショップ」で見ることができます。\n" +
            "\n" +
            "「フリーたいせん」では自分の使用キャラクターを選んだ後に、対戦相手も選んでください。";
    
    /**
     * Game-select body text: pick a rule by tapping it, and rules that cannot be picked have
     * conditions that the shop lists. It matches the body of table entry 10 (ID 9) exactly. Entry
     * 11 (ID 10) shares only its first two sentences and drops the note about locked rules. Each
     * table entry holds its own literal, so changing this constant leaves the table text as it is,
     * and the reverse.
     */
    private static final String MSG_TEXT_GAME_SELECT_IN =
            "遊ぶルールを選択します。\n" +
            "自分の使用したいルールをタップして選択してください。\n" +
            "\n" +
            "選択できないルールは使用条件を満たす必要があるルールです。" +
            "条件は「ショップ」で見ることができます。";
    
    /**
     * Body text for the one-player mode screen. It lists four modes: the tournament, whose rules
     * come from a roulette; the endless mode for practice and high scores; free battle with a
     * chosen rule and opponent; and a ranking mode whose scores reset each month. It ends by
     * suggesting the tournament first. The same text appears as the body of table entry 3, ID 2.
     */
    private static final String MSG_TEXT_HITOPUYO_IN =
            "いろいろなモードで、ぷよぷよを遊ぶことができます。\n" +
            "遊びたいモードを選んでください。\n" +
            "\n" +
            "「たいかい」\n" +
            "つぎつぎに現れる対戦相手とぷよぷよで対戦するモードです。" +
            "対戦ルールはルーレットで選択します。\n" +
            "\n" +
            "「とことん」\n" +
            "基本的に対戦相手がいない、ひとりで遊ぶためのモードです。" +
            "ハイスコアをめざしたり、連鎖の練習をするのに最適です。\n" +
            "\n" +
            "「フリーたいせん」\n" +
            "遊びたいルールで、対戦したいキャラクターと自由に対戦できるモードです。\n" +
            "\n" +
            "「ランキングモード」\n" +
            "全国のプレイヤーとスコアを競うランキングモードです。" +
            "月ごとにスコアはリセットされます。\n" +
            "\n" +
            "どれを遊ぶか迷った場合は、まずは「たいかい」から遊んでみてください。";
    
    /**
     * Shop body text. Locked rules and characters are opened by spending points. A rule opens
     * through the button beside it, and a character opens on a second tap after it has been
     * selected. The text matches the body of table entry 5 (ID 4). The heading for that entry is
     * kept separately below.
     */
    private static final String MSG_TEXT_KAKUNIN_IN =
            "利用条件があるルールやキャラを、ポイントを消費してオープンすることができます。\n" +
            "\n" +
            "ルールをオープンするには、オープンしたいルールの横にある「オープン」ボタンをタップしてください。\n" +
            "\n" +
            "キャラをオープンするには、オープンしたいキャラを選択した状態で、もう一度タップをしてください。";
    
    /**
     * Main-menu body text covering four items: one-player play, the shop, records, and options
     * such as computer difficulty and sound or animation switches. It recommends one-player play
     * as the starting point. The text is identical to the body of table entry 2, ID 1.
     */
    private static final String MSG_TEXT_MAIN_MENU_IN =
            "メインメニューではアプリのいろいろな機能を利用できます。\n" +
            "ぷよぷよを遊びたい場合は、まずは「ひとりでぷよぷよ」を選んでください。\n" +
            "\n" +
            "「ひとりでぷよぷよ」\n" +
            "ゲームをプレイします。いろいろなモードで、ぷよぷよを遊ぶことができます。\n" +
            "\n" +
            "「ショップ」\n" +
            "利用条件があるルールやキャラを、ポイントを消費してオープンすることができます。\n" +
            "\n" +
            "「せいせき」\n" +
            "たいかいモードのクリア状況や、とことんモードのせいせきを見ることができます。\n" +
            "\n" +
            "「おぷしょん」\n" +
            "おぷしょんの設定を行うことができます。COMのなんいど設定や、サウンド・アニメのON/OFFなどを変更することができます。";
    
    /**
     * Records body text: endless-mode high scores, tournament clear ranks per character and
     * achievement progress, each shown by tapping that mode's button. Table entry 6 (ID 5) holds
     * the same characters, although it splits the first sentence across two literals. Concatenated
     * literals join into one string, so the displayed text does not change.
     */
    private static final String MSG_TEXT_SEISEKI_IN =
            "「とことん」のハイスコアと、「たいかい」の各キャラクターでのクリアランク、じっせきの達成状況を確認できます。\n" +
            "\n" +
            "せいせきを見たいモードのボタンをタップすると、そのモードのせいせきが表示されます。";
    
    /**
     * Shop heading, the same string as the heading of table entry 5. Every heading in the table
     * starts with the ● mark except the first entry (ID 0), which asks whether to turn help on.
     */
    private static final String TITLE_TEXT_KAKUNIN_IN =
            "●ショップ";
    
    /** ヘルプメッセージデータテーブル */
    private static final HelpMessageData[] HELP_MESSAGE_DATA_TABLE =
    {
        // 1.ヘルプ機能の確認を表示
        new HelpMessageData(
                "はじめて「ぷよぷよ！」を遊ぶ方へ",
                "「ぷよぷよ！」では、はじめてプレイする方でも操作に迷わないよう、画面が進んだときに、このようなかたちで操作の説明を表示するヘルプ機能がついています。\n" +
                "\n" +
                "ヘルプ機能をオンにしますか？\n" +
                "\n" +
                "※機能のオン・オフを後から変更したい場合は、「おぷしょん」の「ヘルプ」で設定を変更できます。",
                "はい",
                "いいえ"
        ),
        
        // 2.「メインメニュー」を表示
        new HelpMessageData(
                "●メインメニュー",
                "メインメニューではアプリのいろいろな機能を利用できます。\n" +
                "ぷよぷよを遊びたい場合は、まずは「ひとりでぷよぷよ」を選んでください。\n" +
                "\n" +
                "「ひとりでぷよぷよ」\n" +
                "ゲームをプレイします。いろいろなモードで、ぷよぷよを遊ぶことができます。\n" +
                "\n" +
                "「ショップ」\n" +
                "利用条件があるルールやキャラを、ポイントを消費してオープンすることができます。\n" +
                "\n" +
                "「せいせき」\n" +
                "たいかいモードのクリア状況や、とことんモードのせいせきを見ることができます。\n" +
                "\n" +
                "「おぷしょん」\n" +
                "おぷしょんの設定を行うことができます。COMのなんいど設定や、サウンド・アニメのON/OFFなどを変更することができます。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 3.「ひとりでぷよぷよ」を表示
        new HelpMessageData(
                "●ひとりでぷよぷよ",
                "いろいろなモードで、ぷよぷよを遊ぶことができます。\n" +
                "遊びたいモードを選んでください。\n" +
                "\n" +
                "「たいかい」\n" +
                "つぎつぎに現れる対戦相手とぷよぷよで対戦するモードです。" +
                "対戦ルールはルーレットで選択します。\n" +
                "\n" +
                "「とことん」\n" +
                "基本的に対戦相手がいない、ひとりで遊ぶためのモードです。" +
                "ハイスコアをめざしたり、連鎖の練習をするのに最適です。\n" +
                "\n" +
                "「フリーたいせん」\n" +
                "遊びたいルールで、対戦したいキャラクターと自由に対戦できるモードです。\n" +
                "\n" +
                "「ランキングモード」\n" +
                "全国のプレイヤーとスコアを競うランキングモードです。" +
                "月ごとにスコアはリセットされます。\n" +
                "\n" +
                "どれを遊ぶか迷った場合は、まずは「たいかい」から遊んでみてください。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 4.「とことん」を表示
        new HelpMessageData(
                "●とことん",
                "対戦相手のいない、ひとりで遊ぶためのモードです。" +
                "「とことんたいせん」以外では、対戦相手は登場しません。\n" +
                "\n" +
                "「とことんたいせん」\n" +
                "つぎつぎに現れる対戦相手と対戦するとことんルールです。\n" +
                "\n" +
                "「とことんぷよぷよ」\n" +
                "落ちてくるぷよを、ひたすら消しつづける、一番基本のとことんルールです。\n" +
                "\n" +
                "「とことんフィーバー」\n" +
                "つぎつぎ落ちてくる連鎖のタネを、時間内に消しつづけるとことんルールです。\n" +
                "\n" +
                "「とことんなぞぷよ」\n" +
                "つぎつぎ出てくる問題を、時間内にクリアしつづけるとことんルールです。\n" +
                "\n" +
                "「せいせき」\n" +
                "各モードのせいせきを見ることができます。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 5.「ショップ」を表示
        new HelpMessageData(
                "●ショップ",
                "利用条件があるルールやキャラを、ポイントを消費してオープンすることができます。\n" +
                "\n" +
                "ルールをオープンするには、オープンしたいルールの横にある「オープン」ボタンをタップしてください。\n" +
                "\n" +
                "キャラをオープンするには、オープンしたいキャラを選択した状態で、もう一度タップをしてください。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 6.「せいせき」を表示
        new HelpMessageData(
                "●せいせき",
                "「とことん」のハイスコアと、「たいかい」の各キャラクターでのクリアランク、" +
                "じっせきの達成状況を確認できます。\n" +
                "\n" +
                "せいせきを見たいモードのボタンをタップすると、" +
                "そのモードのせいせきが表示されます。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 7.「じっせき」を表示
        new HelpMessageData(
                "●じっせき",
                "じっせきの達成状況を確認できます。\n" +
                "\n" +
                "見たいじっせきの種類を選んで、左のボタンをタップすると、" +
                "その種類のじっせきが表示されます。\n" +
                "\n" +
                "？マークで表示されているじっせきは、" +
                "条件が分からないじっせきです。" +
                "いろいろなじっせきを達成していくと、" +
                "条件が表示されるようになります。\n" +
                "\n" +
                "「せいせきにもどる」をタップすると前の画面に戻ります。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 8.「おぷしょん」を表示
        new HelpMessageData(
                "●おぷしょん",
                "アプリの設定を変更できます。\n" +
                "\n" +
                "変更したい項目を選択した後、左右の矢印をタップすることで設定を変更できます。" +
                "変更が終わったら「けってい」ボタンを押してください。\n" +
                "\n" +
                "「けってい」を押さずに前の画面に戻ると、設定は変更されません。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 9.「キャラクターセレクト」を表示
        new HelpMessageData(
                "●キャラクターセレクト",
                "使用するキャラクターを選択します。\n" +
                "自分の使用したいキャラクターをタップして選択してください。\n" +
                "\n" +
                "選択できないキャラクターは使用条件を満たす必要があるキャラクターです。" +
                "条件は「ショップ」で見ることができます。\n" +
                "\n" +
                "「フリーたいせん」では自分の使用キャラクターを選んだ後に、対戦相手も選んでください。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        
        // 10.「ゲームセレクト」を表示
        new HelpMessageData(
                "●ゲームセレクト",
                "遊ぶルールを選択します。\n" +
                "自分の使用したいルールをタップして選択してください。\n" +
                "\n" +
                "選択できないルールは使用条件を満たす必要があるルールです。" +
                "条件は「ショップ」で見ることができます。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 11.「ゲームセレクト」を表示
        new HelpMessageData(
                "●ゲームセレクト",
                "遊ぶルールを選択します。\n" +
                "自分の使用したいルールをタップして選択してください。",
                "ＯＫ",
                "以後表示しない"
        ),
        
        // 12.「ルールエディット」を表示
        new HelpMessageData(
                "●ルールエディット",
                "対戦の細かなルールを設定できます。\n" +
                "\n" +
                "普段通りのルールで遊びたい場合、特に設定を変える必要はありません。" +
                "そのまま「このルールで遊ぶ」を選んでください。\n" +
                "\n" +
                "設定を変更する場合、変更したい項目を選択した後、左右の矢印をタップすることで設定を変更できます。" +
                "変更が終わったら「このルールで遊ぶ」を選んでください。\n" +
                "\n" +
                "設定できる項目は選んだルールごとに異なります。",
                "ＯＫ",
                "以後表示しない"
        ),

        // 13.「ハンデ設定」を表示
        new HelpMessageData(
                "●ハンデ設定",
                "対戦する前に、この対戦のハンデを設定します。\n" +
                "「激甘」～「激辛」の中からハンデを選んでください。\n" +
                "\n" +
                "「激甘」に近いほど、ぷよの落下スピードが遅くなり、出てくるぷよの色の数が少なくなるので、ゲームがかんたんになります。\n" +
                "\n" +
                "「激辛」に近いほど、ぷよの落下スピードや、出てくるぷよの色の数が増えて、むずかしくなります。\n" +
                "\n" +
                "「中辛」は特にハンデがない状態です。\n" +
                "\n" +
                "良く分からない場合は、「中辛」が一番普通の状態なので、まずは「中辛」を選んでみてください。\n" +
                "\n" +
                "ハンデを選択するとゲームがはじまります。\n" +
                "ゲームがはじまった後に、ゲームを中断したくなった場合は、右上のポーズボタンをタップしてください。",
                "ＯＫ",
                "以後表示しない"
        ),
    };
    
    
    //----------------------------------------------------------
    // コンストラクタ
    //----------------------------------------------------------
    public XHelpMessage_ForSugotoku()
    {
        // 何もしない
    }
    
    
    //----------------------------------------------------------
    // 関数
    //----------------------------------------------------------
    @Override
    public HelpMessageData getMessage(int msgId, boolean isTrial)
    {
        // ヘルプメッセージIDに対応したヘルプメッセージデータを返す
        return HELP_MESSAGE_DATA_TABLE[msgId];
    }
    
}
