/*
 * Adds to DataInputStream reads that fill caller-owned short, int and ISerializable arrays in
 * place, fixed-width strings, and a bit mode that unpacks small fields from 32-bit big-endian
 * ints. Bit reads keep the current int and a count of bits already consumed, so fields must be
 * read with the same widths and in the same order as ExDataOutputStream wrote them.
 */
package jp.calvotor.puyo15th.locallibrary.serialize;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.calvotor.puyo15th.debug.DebugCore;

public final class ExDataInputStream extends DataInputStream {
    /**
     * コンストラクタ
     * @param pInputStream ストリーム
     */
    public ExDataInputStream( final InputStream pInputStream ) {
        super( pInputStream );
    }
    
    /**
     * The array's length sets how many shorts are read, and a stream that ends early throws
     * EOFException from readShort.
     */
    public void readShortArray( final short[] pshData ) throws IOException {
        for ( int i = 0; i < pshData.length; i++ ) {
            pshData [ i ] = readShort();
        }
    }
    
    public void readIntArray( final int[] piData ) throws IOException {
        for ( int i = 0; i < piData.length; i++ ) {
            piData [ i ] = readInt();
        }
    }
    
    /**
     * Reads exactly iSize bytes, and trim drops the zero padding that writeString adds, along with
     * any leading or trailing spaces.
     */
    public String readString( final int iSize, final String pEncoding ) throws IOException {
        final byte[] pbData = new byte[ iSize ];
        
        readFully( pbData );
        
        return ( new String( pbData, pEncoding ).trim() );
    }
    
    public void readISerializeObject( final ISerializable pData ) throws IOException {
        pData.deserialize( this );
    }
    
    /**
     * Each element must already exist; it is filled in place, in array order.
     */
    public void readISerializeObjectArray( final ISerializable[] ppData ) throws IOException {
        for ( int i = 0; i < ppData.length; i++ ) {
            DebugCore.ASSERT( ppData[ i ] != null, "" );
            
            ppData[ i ].deserialize( this );
        }
    }
    
    /** ビットストリーム開始 */
    public void enterBitStreamMode() {
        isBitStreamMode = true;
    }
    
    /** ビットストリーム終了 */
    public void exitBitStreamMode() {
        // Clearing the count makes the next readBits load a fresh int.
        iUseBitNum = 0;
        iBitData = 0;
        
        isBitStreamMode = false;
    }
    
    /** ビット読み出し */
    public int readBits( int iUseBitCount ) throws IOException {
        int iReturnValue;
        
        if ( ( iUseBitNum == 0 ) || ( iUseBitNum + iUseBitCount > 32 ) ) {
            iUseBitNum = 0;
            iBitData = readInt();
        }
        
        // Bits come out lowest first: with 3 bits used, readBits(5) returns (iBitData >> 3) & 0x1F
        // and leaves the count at 8, while a field that would cross bit 32 starts in the next int
        // instead.
        iReturnValue = ( iBitData >> iUseBitNum ) & ( ( 1 << iUseBitCount ) - 1 );
        iUseBitNum += iUseBitCount;
        
        return ( iReturnValue );
    }
    
    /** ビット読み出し */
    public boolean readBit() throws IOException {
        return ( readBits( 1 ) != 0 );
    }
    
    /** {@inheritDoc} */
    @Override
    public void close() throws IOException {
        super.close();
    }
    
    private boolean isBitStreamMode;
    /**
     * Current 32-bit word, with iUseBitNum counting its bits already consumed; 0 means no word is
     * loaded yet.
     */
    private int iBitData;
    private int iUseBitNum;
}
