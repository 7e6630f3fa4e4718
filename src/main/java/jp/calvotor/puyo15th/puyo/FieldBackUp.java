package jp.calvotor.puyo15th.puyo;

/**
 * Saved kind and link bits for one field cell.
 */
public class FieldBackUp {
  /* 変数定義 */
  /** ぷよの種類 */
  public int iKind;
  /** ぷよのつなぎフラグ */
  public int iLink;
  
  /** 初期化 */
  public void initialize() {
    /* 種類の初期化 */
    iKind = 0;
    /* リンク情報の初期化 */
    iLink = 0;
  }
}
