/*
 * Holds one cell of a working field copy: the inherited kind, link and position, plus a scratch
 * iWork value. Cells are filled from live cells or from backups, and any kind of 15 or more is
 * clamped to 6.
 */
package jp.calvotor.puyo15th.puyo;

public class ThinkField extends AFieldDataCore {
    public int iWork;

    @Override
    protected boolean checkIsLinkValid() {
        return this.iPos < 104;
    }

    @Override
    protected boolean checkIsLinkValidUp() {
        return this.pLinkedList[1].checkIsLinkValid();
    }

    public void initialize() {
        super.localInitialize();
        this.iWork = 0;
    }

    /**
     * Unlike sCopy, the two copyFrom methods leave iPos and iWork as they were.
     */
    public void copyFromFieldData(final AFieldDataCore pSrc) {
        this.iKind = pSrc.getMaskedKind();
        if (this.iKind >= 15) {
            this.iKind = 6;
        }
        this.iLink = pSrc.iLink;
    }

    public void copyFromFieldBackUp(final FieldBackUp pSrc) {
        // Only the low five bits of the backup kind are kept, giving 0 to 31, before the same
        // clamp to 6.
        this.iKind = (pSrc.iKind & 31);
        if (this.iKind >= 15) {
            this.iKind = 6;
        }
        this.iLink = pSrc.iLink;
    }

    public static void sCopy(final ThinkField pSrc, final ThinkField pDest) {
        pDest.iKind = pSrc.iKind;
        pDest.iLink = pSrc.iLink;
        pDest.iPos = pSrc.iPos;
        pDest.iWork = pSrc.iWork;
    }

    /**
     * Copies cells pairwise, ppSrc[iSrcPos + k] to ppDest[iDestPos + k], for each k below iLength.
     * A length of 0 or less copies nothing.
     */
    public static void sCopy(final ThinkField[] ppSrc, final int iSrcPos, final ThinkField[] ppDest, final int iDestPos, final int iLength) {
        for (int i = iSrcPos; i < iSrcPos + iLength; ++i) {
            sCopy(ppSrc[i], ppDest[iDestPos + i - iSrcPos]);
        }
    }
}
