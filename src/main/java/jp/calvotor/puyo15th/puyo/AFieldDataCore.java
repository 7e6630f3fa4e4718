/*
 * A field cell that holds a kind value, a bit set of links and four neighbour references.
 * setLinkedList wires the neighbours, chkLink sets matching link bits on this cell and on each
 * neighbour of equal kind, and clearLink removes them from both sides again. Subclasses decide
 * through the two abstract checks whether a cell may link at all and whether it may link upward.
 */
package jp.calvotor.puyo15th.puyo;

public abstract class AFieldDataCore {
  /* 定数定義 */
  public static final int FIELD_DIR_DOWN = 0;
  public static final int FIELD_DIR_UP = 1;
  public static final int FIELD_DIR_RIGHT = 2;
  public static final int FIELD_DIR_LEFT = 3;
  public static final int FIELD_DIR_NUM = 4;
  /**
   * Each link bit is 1 shifted left by the matching FIELD_DIR index, so down (0) gives 0x01 and
   * left (3) gives 0x08.
   */
  public static final int PUYO_LINK_DOWN = 0x01;
  public static final int PUYO_LINK_UP = 0x02;
  public static final int PUYO_LINK_RIGHT = 0x04;
  public static final int PUYO_LINK_LEFT = 0x08;

  /* 変数定義 */
  public final AFieldDataCore[] pLinkedList = new AFieldDataCore[FIELD_DIR_NUM];
  protected int iKind;
  public int iLink;
  public int iPos;

  public void setLinkedList(AFieldDataCore pDown, AFieldDataCore pUp, AFieldDataCore pRight, AFieldDataCore pLeft) {
    pLinkedList[FIELD_DIR_DOWN] = pDown;
    pLinkedList[FIELD_DIR_UP] = pUp;
    pLinkedList[FIELD_DIR_RIGHT] = pRight;
    pLinkedList[FIELD_DIR_LEFT] = pLeft;
  }

  protected void localInitialize() {
    iKind = 0;
    iLink = 0;
    iPos = 0;
  }

  public void setKind(int iKind) {
    this.iKind = iKind;
  }

  public int getKind() {
    return this.iKind;
  }

  public int getMaskedKind() {
    // Keeps only the low five bits, so the 0x80 flag set by setCheckFlg is dropped; 0x85 gives 5.
    return (this.iKind & 0x1f);
  }

  public void deleteCheckFlg() {
    this.iKind &= (~0x80);
  }

  public void setCheckFlg() {
    this.iKind |= 0x80;
  }

  public void deleteLink(int iDeleteLinkFlg) {
    this.iLink &= ~iDeleteLinkFlg;
  }

  public void addLink(int iAddLinkFlg) {
    this.iLink |= iAddLinkFlg;
  }

  public void setLink(int iLink) {
    this.iLink = iLink;
  }

  public int getLink() {
    return this.iLink;
  }

  public boolean getIsLink(int iLink) {
    return ((this.iLink & iLink) != 0);
  }

  public void clearLink() {
    /* 管理ポインタを得る */
    AFieldDataCore pFd;

    /* 上を調べる */
    if ((this.iLink & PUYO_LINK_UP) != 0) {
      pFd = this.pLinkedList[FIELD_DIR_UP];
      if (pFd != null) {
        pFd.deleteLink(PUYO_LINK_DOWN);
      }
    }

    /* 下を調べる */
    if ((this.iLink & PUYO_LINK_DOWN) != 0) {
      pFd = this.pLinkedList[FIELD_DIR_DOWN];
      if (pFd != null) {
        pFd.deleteLink(PUYO_LINK_UP);
      }
    }

    /* 左を調べる */
    if ((this.iLink & PUYO_LINK_LEFT) != 0) {
      pFd = this.pLinkedList[FIELD_DIR_LEFT];
      if (pFd != null) {
        pFd.deleteLink(PUYO_LINK_RIGHT);
      }
    }

    /* 右を調べる */
    if ((this.iLink & PUYO_LINK_RIGHT) != 0) {
      pFd = this.pLinkedList[FIELD_DIR_RIGHT];
      if (pFd != null) {
        pFd.deleteLink(PUYO_LINK_LEFT);
      }
    }
    this.iLink = 0;
  }

  public void chkLink() {
    /* 設定されているぷよの種類を調べる */
    if (this.iKind > 5) {
      return;
    }

    if (this.iKind == 0) {
      return;
    }

    /* ℃の場合処理無し */
    if (this.checkIsLinkValid() == false) {
      return;
    }

    // Only this cell's bits are reset; neighbours keep the bits they already have, and each match
    // below adds the reverse bit to them.
    this.iLink = 0;
    /* 管理ポインタを得る */
    AFieldDataCore pFd = this.pLinkedList[FIELD_DIR_UP];
    // Only the upward match also needs checkIsLinkValidUp; the other three directions link on
    // equal kind alone. The raw iKind is compared, so a neighbour carrying the 0x80 flag never
    // matches.
    if (this.iKind == pFd.iKind) {//上を調べる
      if (this.checkIsLinkValidUp() == true) {//種類が一致したら「℃」かを調べる
        this.addLink(PUYO_LINK_UP);
        pFd.addLink(PUYO_LINK_DOWN);
      }
    }

    pFd = this.pLinkedList[FIELD_DIR_DOWN];
    if (this.iKind == pFd.iKind) {//下を調べる
      this.addLink(PUYO_LINK_DOWN);
      pFd.addLink(PUYO_LINK_UP);
    }

    pFd = this.pLinkedList[FIELD_DIR_LEFT];
    if (this.iKind == pFd.iKind) {//左を調べる
      this.addLink(PUYO_LINK_LEFT);
      pFd.addLink(PUYO_LINK_RIGHT);
    }

    pFd = this.pLinkedList[FIELD_DIR_RIGHT];
    if (this.iKind == pFd.iKind) {//右を調べる
      this.addLink(PUYO_LINK_RIGHT);
      pFd.addLink(PUYO_LINK_LEFT);
    }
  }

  protected abstract boolean checkIsLinkValid();
  protected abstract boolean checkIsLinkValidUp();
}
