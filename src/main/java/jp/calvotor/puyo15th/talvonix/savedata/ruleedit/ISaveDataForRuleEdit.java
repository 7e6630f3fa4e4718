/*
 * Two-way copy contract between a PuyoRuleEdit and a saved snapshot of some of its rule values.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public interface ISaveDataForRuleEdit {

    void setData(PuyoRuleEdit from);

    void putData(PuyoRuleEdit to);
}
