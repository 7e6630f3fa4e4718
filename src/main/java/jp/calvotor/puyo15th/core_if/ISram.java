/*
 * Save storage contract: write bytes to a numbered slot with a success flag, and read them back.
 */
package jp.calvotor.puyo15th.core_if;

public interface ISram {

    abstract public boolean write(int saveNo, byte[] saveData);

    abstract public byte[] read(int saveNo);
    
}
