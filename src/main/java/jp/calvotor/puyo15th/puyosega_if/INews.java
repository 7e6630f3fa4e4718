/*
 * Parser for a notice fetched from the server: it reports whether the data is valid (0), expired
 * (1) or undeterminable (-1), and gives the notice's text lines and line count.
 */
package jp.calvotor.puyo15th.puyosega_if;

/*
 * サーバから取得したデータを解析するクラスが実装するインターフェース
 */
public interface INews extends IServerResponseData {
	static public final int	STATE_INVALID = 1;	//サーバから取得したデータの有効期限切れ
	static public final int	STATE_VALID   = 0;	//サーバから取得したデータが有効
	static public final int	STATE_ERROR   =-1;	//有効かどうかを判別できなかったときはこれ

	public int getStateOfValidity();
	public String[] getLines();
	public int getNumberOfLines();		//サーバから取得したお知らせの行数を返す
}
