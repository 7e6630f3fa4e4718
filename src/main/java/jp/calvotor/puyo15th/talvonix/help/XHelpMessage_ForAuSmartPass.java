/*
 * Supplies the help dialog content for the app's screens as fixed Japanese text held in one
 * ordered table. Each entry of the table carries a title, a body and two button labels. A caller
 * passes a message id, and getMessage uses that id directly as the table index. The isTrial flag
 * is accepted but has no effect on which entry comes back. The table's order therefore defines the
 * meaning of every id, and that order must stay in step with whatever code chooses the ids.
 */
package jp.calvotor.puyo15th.talvonix.help;

/**
 * The table holds 13 entries, so the valid ids run from 0 to 12. Entry 0 is the opening screen's
 * offer to switch help on, with the buttons はい and いいえ. Every later entry uses ＯＫ and 以後表示しない as
 * its buttons. Index 9 is the longer game select text, which also explains rules that cannot yet
 * be chosen, and index 10 is a shorter game select text without that paragraph. Adding, removing
 * or reordering entries shifts the id of every entry after that point.
 */
public class XHelpMessage_ForAuSmartPass implements IHelpMessage
{
    // 定数定義==========================================================================

    // ヘルプテキスト-----------------------------------------------------------------------

    // 「キャラクターセレクト」画面
    private static final String MSG_TEXT_CHARACTER_SELECT_IN =
            "使用するキャラクターを選択します。\n" +
            "自分の使用したいキャラクターをタップして選択してください。\n\n" +

            "選択できないキャラクターは使用条件を満たす必要があるキャラクターです。条件は「かくにん」で見ることができます。\n\n" +

            "「フリーたいせん」では自分の使用キャラクターを選んだ後に、対戦相手も選んでください。";

    // 「ゲームセレクト」画面
    private static final String MSG_TEXT_GAME_SELECT_IN =
            "遊ぶルールを選択します。\n" +
            "自分の使用したいルールをタップして選択してください。\n\n" +

            "選択できないルールは使用条件を満たす必要があるルールです。条件は「かくにん」で見ることができます。";

    // 「ひとりでぷよぷよ」画面
    private static final String MSG_TEXT_HITOPUYO_IN =
            "いろいろなモードで、ぷよぷよを遊ぶことができます。\n" +
            "遊びたいモードを選んでください。\n\n" +

            "「たいかい」\n" +
            "つぎつぎに現れる対戦相手とぷよぷよで対戦するモードです。対戦ルールはルーレットで選択します。\n\n" +

            "「とことん」\n" +
            "基本的に対戦相手がいない、ひとりで遊ぶためのモードです。ハイスコアをめざしたり、連鎖の練習をするのに最適です。\n\n" +

            "「フリーたいせん」\n" +
            "遊びたいルールで、対戦したいキャラクターと自由に対戦できるモードです。\n\n" +

            "どれを遊ぶか迷った場合は、まずは「たいかい」から遊んでみてください。";

    // 「確認」画面
    private static final String MSG_TEXT_KAKUNIN_IN =
            "利用条件があるルールやキャラのオープン状況を確認できます。\n" +
            "画面端の「ルール」ボタン、「キャラ」ボタンをタップすると、ルール/キャラの表示を切り替えることができます。";

    // 「メインメニュー」画面
    private static final String MSG_TEXT_MAIN_MENU_IN =
            "メインメニューではアプリのいろいろな機能を利用できます。\n" +
            "ぷよぷよを遊びたい場合は、まずは「ひとりでぷよぷよ」を選んでください。\n\n" +

            "「ひとりでぷよぷよ」\n" +
            "ゲームをプレイします。いろいろなモードで、ぷよぷよを遊ぶことができます。\n\n" +

            "「かくにん」\n" +
            "利用条件があるルールやキャラのオープン状況を確認できます。\n\n" +

            "「せいせき」\n" +
            "たいかいモードのクリア状況や、とことんモードのせいせきを見ることができます。\n\n" +

            "「おぷしょん」\n" +
            "おぷしょんの設定を行うことができます。COMのなんいど設定や、サウンド・アニメのON/OFFなどを変更することができます。";

    // 「せいせき」画面
    private static final String MSG_TEXT_SEISEKI_IN =
            "「とことん」のハイスコアと、「たいかい」の各キャラクターでのクリアランク、じっせきの達成状況を確認できます。\n\n" +

            "せいせきを見たいモードのボタンをタップすると、そのモードのせいせきが表示されます。\n\n" +

            "「ランキング」ボタンをタップすると全国ランキングの順位を見ることができます。";

    // 「かくにん」画面のタイトル
    private static final String TITLE_TEXT_KAKUNIN_IN =
            "●かくにん";

    // ヘルプ個別データのテーブル
    private static final HelpMessageData [] HELP_MESSAGE_DATA_TABLE =
    {
        // 「デモプレイ」画面
        new HelpMessageData(
            "はじめて「ぷよぷよ！」を遊ぶ方へ",
            "「ぷよぷよ！」では、はじめてプレイする方でも操作に迷わないよう、画面が進んだときに、このようなかたちで操作の説明を表示するヘルプ機能がついています。\n\n" +
            "ヘルプ機能をオンにしますか？\n\n" +
            "※機能のオン・オフを後から変更したい場合は、「おぷしょん」の「ヘルプ」で設定を変更できます。",
            "はい", "いいえ"
        ),

        // 「メインメニュー」画面
        new HelpMessageData(
            "●メインメニュー",
            "メインメニューではアプリのいろいろな機能を利用できます。\n" +
            "ぷよぷよを遊びたい場合は、まずは「ひとりでぷよぷよ」を選んでください。\n\n" +

            "「ひとりでぷよぷよ」\n" +
            "ゲームをプレイします。いろいろなモードで、ぷよぷよを遊ぶことができます。\n\n" +

            "「かくにん」\n" +
            "利用条件があるルールやキャラのオープン状況を確認できます。\n\n" +

            "「せいせき」\n" +
            "たいかいモードのクリア状況や、とことんモードのせいせきを見ることができます。\n\n" +

            "「おぷしょん」\n" +
            "おぷしょんの設定を行うことができます。COMのなんいど設定や、サウンド・アニメのON/OFFなどを変更することができます。",
            "ＯＫ", "以後表示しない"
        ),

        // 「ひとりでぷよぷよ」画面
        new HelpMessageData(
            "●ひとりでぷよぷよ",
            "いろいろなモードで、ぷよぷよを遊ぶことができます。\n" +
            "遊びたいモードを選んでください。\n\n" +

            "「たいかい」\n" +
            "つぎつぎに現れる対戦相手とぷよぷよで対戦するモードです。対戦ルールはルーレットで選択します。\n\n" +

            "「とことん」\n" +
            "基本的に対戦相手がいない、ひとりで遊ぶためのモードです。ハイスコアをめざしたり、連鎖の練習をするのに最適です。\n\n" +

            "「フリーたいせん」\n" +
            "遊びたいルールで、対戦したいキャラクターと自由に対戦できるモードです。\n\n" +

            "どれを遊ぶか迷った場合は、まずは「たいかい」から遊んでみてください。",
            "ＯＫ", "以後表示しない"
        ),

        // 「とことん」画面
        new HelpMessageData(
            "●とことん",
            "対戦相手のいない、ひとりで遊ぶためのモードです。「とことんたいせん」以外では、対戦相手は登場しません。\n\n" +

            "「とことんたいせん」\n" +
            "つぎつぎに現れる対戦相手と対戦するとことんルールです。\n\n" +

            "「とことんぷよぷよ」\n" +
            "落ちてくるぷよを、ひたすら消しつづける、一番基本のとことんルールです。\n\n" +

            "「とことんフィーバー」\n" +
            "つぎつぎ落ちてくる連鎖のタネを、時間内に消しつづけるとことんルールです。\n\n" +

            "「とことんなぞぷよ」\n" +
            "つぎつぎ出てくる問題を、時間内にクリアしつづけるとことんルールです。\n\n" +

            "「せいせき」\n" +
            "各モードのせいせきを見ることができます。",
            "ＯＫ", "以後表示しない"
        ),

        // 「かくにん」画面
        new HelpMessageData(
            "●かくにん",
            "利用条件があるルールやキャラのオープン状況を確認できます。\n" +
            "画面端の「ルール」ボタン、「キャラ」ボタンをタップすると、ルール/キャラの表示を切り替えることができます。",
            "ＯＫ", "以後表示しない"
        ),

        // 「せいせき」画面
        new HelpMessageData(
            "●せいせき",
            "「とことん」のハイスコアと、「たいかい」の各キャラクターでのクリアランク、じっせきの達成状況を確認できます。\n\n" +

            "せいせきを見たいモードのボタンをタップすると、そのモードのせいせきが表示されます。\n\n" +

            "「ランキング」ボタンをタップすると全国ランキングの順位を見ることができます。",
            "ＯＫ", "以後表示しない"
        ),

        // 「じっせき」画面
        new HelpMessageData(
            "●じっせき",
            "じっせきの達成状況を確認できます。\n\n" +

            "見たいじっせきの種類を選んで、左のボタンをタップすると、その種類のじっせきが表示されます。\n\n" +

            "？マークで表示されているじっせきは、条件が分からないじっせきです。いろいろなじっせきを達成していくと、条件が表示されるようになります。\n\n" +

            "「せいせきにもどる」をタップすると前の画面に戻ります。",
            "ＯＫ", "以後表示しない"
        ),

        // 「おぷしょん」画面
        new HelpMessageData(
            "●おぷしょん",
            "アプリの設定を変更できます。\n\n" +

            "変更したい項目を選択した後、左右の矢印をタップすることで設定を変更できます。変更が終わったら「けってい」ボタンを押してください。\n\n" +

            "「けってい」を押さずに前の画面に戻ると、設定は変更されません。",
            "ＯＫ", "以後表示しない"
        ),

        // 「キャラクターセレクト」画面
        new HelpMessageData(
            "●キャラクターセレクト",
            "使用するキャラクターを選択します。\n" +
            "自分の使用したいキャラクターをタップして選択してください。\n\n" +

            "選択できないキャラクターは使用条件を満たす必要があるキャラクターです。条件は「かくにん」で見ることができます。\n\n" +

            "「フリーたいせん」では自分の使用キャラクターを選んだ後に、対戦相手も選んでください。",
            "ＯＫ", "以後表示しない"
        ),

        // 「ゲームセレクト」画面
        new HelpMessageData(
            "●ゲームセレクト",
            "遊ぶルールを選択します。\n" +
            "自分の使用したいルールをタップして選択してください。\n\n" +

            "選択できないルールは使用条件を満たす必要があるルールです。条件は「かくにん」で見ることができます。",
            "ＯＫ", "以後表示しない"
        ),

        // 「ゲームセレクト」画面
        new HelpMessageData(
            "●ゲームセレクト",
            "遊ぶルールを選択します。\n" +
            "自分の使用したいルールをタップして選択してください。",
            "ＯＫ", "以後表示しない"
        ),

        // 「ルールエディット」画面
        new HelpMessageData(
            "●ルールエディット",
            "対戦の細かなルールを設定できます。\n\n" +

            "普段通りのルールで遊びたい場合、特に設定を変える必要はありません。そのまま「このルールで遊ぶ」を選んでください。\n\n" +

            "設定を変更する場合、変更したい項目を選択した後、左右の矢印をタップすることで設定を変更できます。変更が終わったら「このルールで遊ぶ」を選んでください。\n\n" +

            "設定できる項目は選んだルールごとに異なります。",
            "ＯＫ", "以後表示しない"
        ),

        // 「ハンデ設定」画面
        new HelpMessageData(
            "●ハンデ設定",
            "対戦する前に、この対戦のハンデを設定します。\n" +
            "「激甘」～「激辛」の中からハンデを選んでください。\n\n" +

            "「激甘」に近いほど、ぷよの落下スピードが遅くなり、出てくるぷよの色の数が少なくなるので、ゲームがかんたんになります。\n\n" +

            "「激辛」に近いほど、ぷよの落下スピードや、出てくるぷよの色の数が増えて、むずかしくなります。\n\n" +

            "「中辛」は特にハンデがない状態です。\n\n" +

            "良く分からない場合は、「中辛」が一番普通の状態なので、まずは「中辛」を選んでみてください。\n\n" +

            "ハンデを選択するとゲームがはじまります。\n" +
            "ゲームがはじまった後に、ゲームを中断したくなった場合は、右上のポーズボタンをタップしてください。",
            "ＯＫ", "以後表示しない"
        ),
    };

    // メソッド定義======================================================================

    @Override
    public HelpMessageData getMessage(int msgId, boolean isTrial)
    {
        // Returns the array element itself, so each call with the same id gives back the same
        // object and nothing is copied. There is no bounds check here, so an id below 0 or above
        // 12 throws ArrayIndexOutOfBoundsException. As worked examples, getMessage(1, true) and
        // getMessage(1, false) both return the main menu entry, because isTrial is ignored.
        // getMessage(12, false) returns the handicap setting entry, and getMessage(13, false)
        // fails because the array has only 13 elements.
        return HELP_MESSAGE_DATA_TABLE[msgId];
    }
}
