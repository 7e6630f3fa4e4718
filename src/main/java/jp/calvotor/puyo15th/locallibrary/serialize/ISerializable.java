/*
 * Lets an object write itself and read itself back, with the field order matching in both
 * directions.
 */
package jp.calvotor.puyo15th.locallibrary.serialize;

import java.io.IOException;

public interface ISerializable {
    public void serialize( ExDataOutputStream pStream ) throws IOException;
    public void deserialize( ExDataInputStream pStream ) throws IOException;
}
