/*
 * Adds to DataOutputStream writes of whole short, int and ISerializable arrays, zero-padded
 * fixed-width strings, and a bit mode that packs small fields into 32-bit ints. Bits gather in
 * iBitData until the next field would not fit, then the int is written. exitBitStreamMode writes
 * the last, partly filled int, so it must be called to end each bit section.
 */
package jp.calvotor.puyo15th.locallibrary.serialize;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <P>DataOutputStreamの拡張版</P>
 */
public final class ExDataOutputStream extends DataOutputStream {
    /**
     * コンストラクタ
     * @param pOutputStream ストリーム
     */
    public ExDataOutputStream( final OutputStream pOutputStream ) {
        super( pOutputStream );
    }
    
    public void writeShortArray( final short[] pshData ) throws IOException {
        for ( int i = 0; i < pshData.length; i++ ) {
            writeShort( pshData [ i ] );
        }
    }
    
    public void writeIntArray( final int[] piData ) throws IOException {
        for ( int i = 0; i < piData.length; i++ ) {
            writeInt( piData [ i ] );
        }
    }
    
    /**
     * A null string is written as iSize zero bytes. An encoding longer than iSize makes arraycopy
     * throw IndexOutOfBoundsException, and a shorter one is padded with zeros.
     */
    public void writeString( String pString, final int iSize, final String pEncoding ) throws IOException {
        if ( pString == null ) {
            pString = "";
        }
        
        byte[] pbData = pString.getBytes( pEncoding );
        final byte[] pbDst = new byte[ iSize ];
        
        System.arraycopy( pbData, 0, pbDst, 0, pbData.length );
        
        write( pbDst );
    }
    
    public void writeISerializeObject( final ISerializable pData ) throws IOException {
        pData.serialize( this );
    }
    
    public void writeISerializeObjectArray( final ISerializable[] ppData ) throws IOException {
        for ( int i = 0; i < ppData.length; i++ ) {
            ppData[ i ].serialize( this );
        }
    }
    
    /** ビットストリーム開始 */
    public void enterBitStreamMode() {
        isBitStreamMode = true;
    }
    
    /** ビットストリーム終了 */
    public void exitBitStreamMode() throws IOException {
        // The pending int is written whatever its fill, so each bit section takes a whole number
        // of 4-byte ints.
        writeInt( iBitData );
        
        iUseBitNum = 0;
        iBitData = 0;
        
        isBitStreamMode = false;
    }
    
    /** ビット書き込み */
    public void writeBits( final int iData, final int iUseBitCount ) throws IOException {
        if ( iUseBitNum + iUseBitCount > 32 ) {
            writeInt( iBitData );
            
            iUseBitNum = 0;
            iBitData = 0;
        }
        
        // Masks the value to its width and places it above the bits already used: writeBits(5, 3)
        // then writeBits(2, 2) leaves iBitData at 5 | (2 << 3) = 21 with 5 bits used.
        iBitData |= ( iData & ( ( 1 << iUseBitCount ) - 1 ) ) << iUseBitNum;
        iUseBitNum += iUseBitCount;
    }
    
    /** ビット書き込み */
    public void writeBit( final boolean isOn ) throws IOException {
        writeBits( ( isOn != false ) ? 1 : 0, 1 );
    }
    
    /** {@inheritDoc} */
    @Override
    public void close() throws RuntimeException, IOException {
        super.close();
    }
    
    private boolean isBitStreamMode;
    private int iBitData;
    private int iUseBitNum;
}
