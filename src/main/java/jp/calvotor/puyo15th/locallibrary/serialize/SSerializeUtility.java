/*
 * Runs an ISerializable through an in-memory stream to copy it into a byte array, fill it back
 * from one, or measure its encoded size. Each method builds a fresh stream pair and catches every
 * Throwable, reporting failure as false or 0 instead of throwing. Both streams are closed in
 * finally, where a close failure also counts as failure.
 */
package jp.calvotor.puyo15th.locallibrary.serialize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SSerializeUtility {
    /**
     * The buffer must be at least as large as the encoded object; a shorter one makes arraycopy
     * throw, so false is returned.
     */
    public static boolean serialize( final ISerializable pSerializableObject, final byte[] pbBuffer ) {
        ByteArrayOutputStream pByteArrayOutputStream = null;
        ExDataOutputStream pDataOutputStream = null;
        boolean isSuccess = false;
        
        try {
            pByteArrayOutputStream = new ByteArrayOutputStream();
            pDataOutputStream = new ExDataOutputStream( pByteArrayOutputStream );
            
            pDataOutputStream.writeISerializeObject( pSerializableObject );
            
            // DataOutputStream passes writes straight through, so the byte array already holds
            // every byte before the streams are closed.
            final byte[] pbData = pByteArrayOutputStream.toByteArray();
            
            System.arraycopy( pbData, 0, pbBuffer, 0, pbData.length );
            
            // Clears the rest of the buffer so bytes from an earlier, longer object do not remain
            // after the new data.
            for ( int i = pbData.length; i < pbBuffer.length; i++ ) {
                pbBuffer[ i ] = 0;
            }
            
            isSuccess = true;
        } catch ( final Throwable pException ) {
        } finally {
            try {
                if ( pDataOutputStream != null ) {
                    // Closing the data stream also closes the byte array stream beneath it, and
                    // the second close has no effect on a ByteArrayOutputStream.
                    pDataOutputStream.close();
                }
                
                if ( pByteArrayOutputStream != null ) {
                    pByteArrayOutputStream.close();
                }
            } catch ( final Throwable pException ) {
                // 後始末に失敗した場合も失敗扱い
                isSuccess = false;
            }
        }
        
        return ( isSuccess );
    }
    
    public static boolean deserialize( final ISerializable pSerializableObject, final byte[] pbData ) {
        ByteArrayInputStream pByteArrayInputStream = null;
        ExDataInputStream pDataInputStream = null;
        boolean isSuccess = false;
        
        try {
            // Reading starts at index 0, and any bytes past what deserialize consumes are ignored.
            // Too few bytes end in EOFException and false, and the object may be left partly
            // filled.
            pByteArrayInputStream = new ByteArrayInputStream( pbData );
            pDataInputStream = new ExDataInputStream( pByteArrayInputStream );
            
            pDataInputStream.readISerializeObject( pSerializableObject );
            
            isSuccess = true;
        } catch ( final Throwable pException ) {
        } finally {
            try {
                if ( pDataInputStream != null ) {
                    pDataInputStream.close();
                }
                
                if ( pByteArrayInputStream != null ) {
                    pByteArrayInputStream.close();
                }
            } catch ( final Throwable pException ) {
                isSuccess = false;
            }
        }
        
        return ( isSuccess );
    }
    
    /**
     * Returns the byte count serialize would produce, or 0 on failure, which cannot be told apart
     * from an object that writes nothing.
     */
    public static int getSize( final ISerializable pSerializableObject ) {
        ByteArrayOutputStream pByteArrayOutputStream = null;
        ExDataOutputStream pDataOutputStream = null;
        int iSize = 0;
        
        try {
            pByteArrayOutputStream = new ByteArrayOutputStream();
            pDataOutputStream = new ExDataOutputStream( pByteArrayOutputStream );
            
            pDataOutputStream.writeISerializeObject( pSerializableObject );
            
            iSize = pByteArrayOutputStream.size();
        } catch ( final Throwable pException ) {
        } finally {
            try {
                if ( pDataOutputStream != null ) {
                    pDataOutputStream.close();
                }
                
                if ( pByteArrayOutputStream != null ) {
                    pByteArrayOutputStream.close();
                }
            } catch ( final Throwable pException ) {
                iSize = 0;
            }
        }
        
        return ( iSize );
    }
    
    private SSerializeUtility() {
    }
}
