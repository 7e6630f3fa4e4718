package jp.calvotor.puyo15th.talvonix.def.system;

import talvonix.def.system.DSDef4Doja51_Debug4Emu;

/**
* システム共通定義クラス
*/
public class PSDef extends DSDef4Doja51_Debug4Emu
{
}
