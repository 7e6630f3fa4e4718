package jp.calvotor.puyo15th.base_if;

/**
 * Maps device key codes to the app's key flags.
 */
public interface IKeyEventListener {
	public abstract void initialize();
	/**
	 * デバイス依存のキーコードをアプリで使用できる形に変換します。
	 * @param iDeviceKeyCode : 入力されたキーコード
	 * @return : 対応したキーフラグ
	 */
	public abstract int getKeyFlag(int iDeviceKeyCode);
}
