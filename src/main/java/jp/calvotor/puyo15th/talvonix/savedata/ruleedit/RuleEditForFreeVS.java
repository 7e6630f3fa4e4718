/*
 * Keeps the free-VS rule settings for twelve play-style IDs in one save record, with one
 * mode-specific snapshot per ID in mRuleEditData. save copies a PuyoRuleEdit into the slot for an
 * ID, then writes the whole record to SVar.ppSram[9] at offset 0. load reads that record back, or
 * writes defaults when none is stored. load should run before putData, otherwise the slots hand
 * out zeros.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;
import jp.calvotor.puyo15th.talvonix.savedata.ICheckVersion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * フリーＶＳ用ルール設定のセーブデータ管理クラスです。<br>
 * 
 */
public class RuleEditForFreeVS implements ISerializable, ICheckVersion {

    private int            mSaveDataVersion;
    private ISerializable[] mRuleEditData;

    public RuleEditForFreeVS() {
        // The index is the iID passed to putData and save. IDs 0, 1 and 11 keep only the common
        // settings. The order also fixes the serialized layout, so reordering breaks stored data.
        mRuleEditData = new ISerializable[12];
        // 遊び方指定値に応じたクラスへ設定
        mRuleEditData[0] = new RuleEditCommon();
        mRuleEditData[1] = new RuleEditCommon();
        mRuleEditData[2] = new RuleEditFever();
        mRuleEditData[3] = new RuleEditTreasure();
        mRuleEditData[4] = new RuleEditBomb();
        mRuleEditData[5] = new RuleEditRolling();
        mRuleEditData[6] = new RuleEditFever();
        mRuleEditData[7] = new RuleEditEndlessFever();
        mRuleEditData[8] = new RuleEditWater();
        mRuleEditData[9] = new RuleEditFreeze();
        mRuleEditData[10] = new RuleEditNazo();
        mRuleEditData[11] = new RuleEditCommon();
    }

    /**
     * 呼び出し先クラスのＩＤに応じた設定情報のセーブデータを対象ＩＤにコピーします。
     * 
     * @param to
     */
    public void putData(PuyoRuleEdit to, int iID) {
        ((ISaveDataForRuleEdit)mRuleEditData[iID]).putData(to);
    }

    /**
     * 設定情報を保存します。
     * 
     * @param from
     */
    public void save(PuyoRuleEdit from, int iID) {
        ((ISaveDataForRuleEdit)mRuleEditData[iID]).setData(from);
        // Each save rewrites the whole record, not just the slot for iID.
        save();
    }

    /**
     * 保存します。
     */
    private void save() {
        int iSize = SSerializeUtility.getSize(this);
        byte[] abSave = new byte[iSize];
        // If serialization reports failure nothing is written, so the previous SRAM contents stay
        // as they were.
        if (SSerializeUtility.serialize(this, abSave)) {
            // ルール設定用セーブデータへ書き込み
            SVar.ppSram[9].write(0, abSave);
        }
    }

    /**
     * ロードします。
     */
    public void load() {
        byte[] abSave = SVar.ppSram[9].read(0);
        // A missing or empty record gets defaults written right away, so the next load finds data.
        if (abSave == null || abSave.length <= 0) {
            // データが保存されていない
            resetAll();
            save();
            return;
        }
        // データを読み込み
        SSerializeUtility.deserialize(this, abSave);
        // バージョンチェック
        checkSaveDataVersion(SVar.pAppInitialData.getSavedataVersion());
    }

    /**
     * すべてのデータを初期化します。
     */
    private void resetAll() {
        // バージョンを更新
        mSaveDataVersion = SVar.pAppInitialData.getSavedataVersion();
        // 各データを初期化
        PuyoRuleEdit pTemp = new PuyoRuleEdit();
        // One temporary object is initialized per ID and its values copied into that slot; reusing
        // it works because setData copies values out.
        for (int i = 0; i < 12; i++) {
            // 各遊び方ごとの設定値を設定用クラスに初期化
            pTemp.initialize(5, i);
            // 初期値を保存
            ((ISaveDataForRuleEdit)mRuleEditData[i]).setData(pTemp);
        }
    }

    @Override
    public void checkSaveDataVersion(int saveDataVersionOnCurrentApp) {
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeInt(mSaveDataVersion);
        pOutputStream.writeISerializeObjectArray(mRuleEditData);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        mSaveDataVersion = pInputStream.readInt();
        pInputStream.readISerializeObjectArray(mRuleEditData);
    }
}
