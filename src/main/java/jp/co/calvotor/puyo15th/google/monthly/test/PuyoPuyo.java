package jp.co.calvotor.puyo15th.google.monthly.test;

import jp.co.calvotor.puyo15th.google.monthly.DPuyoPuyo_Google;

/**
 * Activity
 *
 * このプロジェクトにおいては何も実装を要しない
 *
 */
public abstract class PuyoPuyo extends DPuyoPuyo_Google{

	/*
	 *  PuyoPuyo.class のこのプロジェクトでの設定は
	 *  DPuyoPuyo_Google.class と同等
	 */
}
