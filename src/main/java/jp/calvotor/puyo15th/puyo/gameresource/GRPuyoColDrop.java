/*
 * Loads chain seed tables for one of three drop types and uses them to drop a prebuilt chain shape
 * onto a player's field. makeEntry queues the type's resources with the load manager, then
 * registerResource binds each color kind to a loaded byte array; setColDrop and getKibakuPos need
 * that binding first. A lookup goes from a table header (chain range and per-chain offsets) to a
 * seed count and fixed-size seed records. The chosen record is copied into a shared scratch buffer
 * that getKind and getKibakuData then read. debugSetColDrop drops a field given by the caller
 * instead of a stored seed.
 */
package jp.calvotor.puyo15th.puyo.gameresource;

import jp.calvotor.puyo15th.core.utility.SBinary;
import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRPuyoColDrop implements IGameResource
{
    /**
     * Drop type values index the rows of piCOMMAND_TABLE and piRESOURCE_TO_SEED, so they must stay
     * 0..NUM_OF_TYPE-1.
     */
    public static final int    ePUYO_DROP_NORMAL     = 0;
    public static final int    ePUYO_DROP_TOKOFEVER  = 1;
    public static final int    ePUYO_DROP_ENDLESSFEVER  = 2;

    private    static final int    RESOURCE_NUM                    = 11;
    private    static final int DROP5F_DAT = 10;

    private    static final int    NUM_OF_TYPE                     = 3;
    private    static final int    NUM_OF_COLOR_KIND               = 5;
    private    static final int    NO_TYPE                         = -1;

    /**
     * One pack holds the resources of whichever type was last requested; each new type disposes
     * the previous resources first.
     */
    private final ResourcePack     pResourcePack;
    private       byte[][]         ppChainData;
    /**
     * Scratch copy of one 38-byte seed record, reused by every lookup; getKind and getKibakuData
     * read whatever record was copied last.
     */
    private       byte[]           pChainDataTemp;

    /**
     * iRequestLoadType records what makeEntry queued, and iLoadedType what registerResource bound;
     * they differ while a load is pending.
     */
    private       int              iRequestLoadType;
    private       int              iLoadedType;

    /**
     * Record layout: 36 bytes of field cells (12 rows of 3 bytes, two 4-bit cells per byte for 6
     * columns), then the ignition byte at index 36.
     */
    private static final int        DATA_SIZE_OF_A_SEED             = 38;
    private static final int        DATA_SIZE_OF_A_FIELD_DATA       = 4*9;
    private static final int        DATA_SIZE_OF_A_KIBAKU           = 1;
    private static final int        DATA_OFFSET_OF_DATA_TOP         = 2;
    /**
     * Table header: UINT16 chain minimum at 0, UINT16 chain maximum at 2, then one 4-byte seed
     * block offset per chain starting at 4.
     */
    private static final int        TOTAL_HEADER_SIZE_OF_OFFSET        = 4;
    private static final int        TOTAL_HEADER_OFFSET_OF_CHAIN_MIN   = 0;
    private static final int        TOTAL_HEADER_OFFSET_OF_CHAIN_MAX   = 2;
    private static final int        TOTAL_HEADER_OFFSET_OF_OFFSET_TOP  = 4;

    private static final int        COMMAND_SIZE                       = 12;
    private static final int[][][]  piCOMMAND_TABLE;
    private static final int[][]    piRESOURCE_TO_SEED;

    static
    {
        // Each row is a pair passed to ResourceLoadList.add; the normal row count equals
        // RESOURCE_NUM, while the fever types list 8.
        final int[][][] pCommandTable =
        {
            { // 標準
                { 4096,     3},
                { 12288,    1},
                { 16384,    1},
                { 12288,    1},
                { 16384,    1},
                { 12288,    1},
                { 16384,    1},
                { 12288,    1},
                { 16384,    1},
                { 12288,    1},
                { 8192,     0},
            },
            { //TokoFever
                { 4096,     3},
                { 16384,    3},
                { 12288,    1},
                { 16384,    3},
                { 12288,    1},
                { 16384,    2},
                { 12288,    1},
                { 8192,     0},
            },
            { //エンレスFever用
                { 4096,     3},
                { 16384,    1},
                { 12288,    2},
                { 16384,    2},
                { 12288,    2},
                { 16384,    2},
                { 12288,    1},
                { 8192,     0},
            }
        };
        piCOMMAND_TABLE = pCommandTable;

        // Maps color kind index to resource index per type; under TokoFever, kinds 0 and 2 share
        // resource 0 and kinds 1 and 3 share resource 1.
        final int[][] pResourceToSeed =
        {
            { 1, 3, 0, 2, 4 },
            { 0, 1, 0, 1, 2 },
            { 1, 3, 0, 2, 4 }
        };
        piRESOURCE_TO_SEED = pResourceToSeed;
    }

    public GRPuyoColDrop( final IResourceDisposeListener pResourceDisposer )
    {
        pResourcePack      = new ResourcePack( pResourceDisposer, RESOURCE_NUM, COMMAND_SIZE );
        ppChainData        = new byte[NUM_OF_COLOR_KIND][];
        pChainDataTemp     = new byte[DATA_SIZE_OF_A_SEED];

        iLoadedType        = NO_TYPE;
        iRequestLoadType   = NO_TYPE;
    }

    @Override
    public void    makeEntry(
        final ResourceLoadManager pResourceLoadManager,
        final int      iType,
        final int      iDummy )
    {
// Skips reloading when the requested type is already bound, so repeated calls for the same type
// cost nothing.
if( iLoadedType == iType )
{
return;
}
        iRequestLoadType = iType;

        // Clears the old binding and sets iLoadedType to NO_TYPE before queuing, so the next
        // registerResource always rebinds.
        unregisterResource( 0, false );
        {
            final ResourceLoadList pResourceLoadList = pResourcePack.getResourceLoadList( true );
            for( int i = 0; i < piCOMMAND_TABLE[ iType ].length; i++ )
            {
                pResourceLoadList.add( piCOMMAND_TABLE[ iType ][ i ][ 0 ], piCOMMAND_TABLE[ iType ][ i ][ 1 ] );
            }
        }
        pResourceLoadManager.makeEntry( pResourcePack );
    }

    @Override
    public void    registerResource(
        final int    iResourcePackId,
        final int    ResourceId )
    {
if( iRequestLoadType != iLoadedType )
{
        for( int i = 0; i < NUM_OF_COLOR_KIND; i++ )
        {
            // Example: normal type, kind 0 binds resource 1 and kind 2 binds resource 0.
            ppChainData[ i ] = (byte[])pResourcePack.getResource( piRESOURCE_TO_SEED[ iRequestLoadType ][ i ] );
        }
        iLoadedType = iRequestLoadType;
}
    }

    @Override
    public void    unregisterResource( final int iResourcePackId, final boolean isTemporary )
    {
        for( int i = 0; i < NUM_OF_COLOR_KIND; i++ )
        {
            ppChainData[ i ] = null;
        }
        pResourcePack.disposeAll( isTemporary );
        iLoadedType = NO_TYPE;
    }

    @Override
    public void    makeEntryForReload(
        final ResourceLoadManager resourceLoadManager,
        final int                 resourcePackId,
        final int                 ResourceId )
    {
        // Queues the pack again only when its resources were dropped, reusing the load list built
        // by makeEntry.
        if( pResourcePack.needToReload() )
        {
            resourceLoadManager.makeEntry( pResourcePack );
        }
    }

    @Override
    public void    registerResourceForReload(
        final int                 resourcePackId,
        final int                 ResourceId )
    {
        if( pResourcePack.needToReload() )
        {
            // Rebinding only happens when iLoadedType differs from the request, which is true
            // after unregisterResource has reset it.
            registerResource( 0, 0 );
        }
    }

    private int getColorKind( final int iMaxColor )
    {
        // Equals iMaxColor - 1, so a color count of 4 selects kind index 3; valid counts are 1 to
        // 5 for the five arrays.
        return ( iMaxColor + 2 - 3 );
    }

    private int    getChainMin( final int iMaxColor )
    {
        return SBinary.getUINT16( ppChainData[ getColorKind( iMaxColor ) ], TOTAL_HEADER_OFFSET_OF_CHAIN_MIN, false );
    }

    private int    getChainMax( final int iMaxColor )
    {
        return SBinary.getUINT16( ppChainData[ getColorKind( iMaxColor ) ], TOTAL_HEADER_OFFSET_OF_CHAIN_MAX, false );
    }

    /**
     * Clamps the chain count into the table's range before indexing, so a request above the
     * maximum uses the largest stored chain.
     */
    private int    getSeedDataOffset(
        final int    iMaxColor,
        int          iChain )
    {
        byte[] pSeed = ppChainData[ getColorKind( iMaxColor ) ];

        final int    iChainMin   = getChainMin( iMaxColor );
        final int    iChainMax   = getChainMax( iMaxColor );

        if     ( iChain < iChainMin ){ iChain = iChainMin; }
        else if( iChain > iChainMax ){ iChain = iChainMax; }

        // Example: chain minimum 2, request 5 gives offset 4 + (5 - 2) * 4 = 16.
        final int    iOffset = TOTAL_HEADER_OFFSET_OF_OFFSET_TOP
                         + ( ( iChain - iChainMin ) * TOTAL_HEADER_SIZE_OF_OFFSET );

        return (int)( SBinary.getUINT32( pSeed, iOffset, false ) );
    }

    private void    setSeedDataToTemp(
        final int    iMaxColor,
        final int    iChain,
        final int    iType )
    {
        final byte[] pbData       = ppChainData[ getColorKind( iMaxColor ) ];

        int iDataOffset     = getSeedDataOffset( iMaxColor, iChain );
        // The first UINT16 at the seed block gives how many records exist for this chain; records
        // start two bytes later.
        final int    iSeedMax        = SBinary.getUINT16( pbData, iDataOffset, false );
        iDataOffset += DATA_OFFSET_OF_DATA_TOP;

        // Type values past the record count fall back to the last record.
        System.arraycopy( pbData,  iDataOffset + ( ( iType >= iSeedMax ? iSeedMax - 1 : iType ) * DATA_SIZE_OF_A_SEED ),
                          pChainDataTemp, 0, DATA_SIZE_OF_A_SEED );
    }

    private int    getKibakuData(
        final int    iMaxColor,
        final int    iChain,
        final int    iType )
    {
        // The arguments do not affect the result; it reads the ignition byte of whichever record
        // was copied to the scratch buffer last.
        return( pChainDataTemp[ DATA_SIZE_OF_A_FIELD_DATA ] & 0xff );
    }

    public int getKibakuPos(
        final int    iMaxColor,
        final int    iChain,
        final int    iType )
    {
        setSeedDataToTemp( iMaxColor, iChain, iType );

        final int    iKibakuData = getKibakuData( iMaxColor, iChain, iType );

        // High nibble is the column and low nibble the row; example 0x25 gives column 3 and row 8
        // after the +1 and +3 shifts to field coordinates.
        final int    iFieldX     = ( iKibakuData >> 4 ) + 1;
        final int    iFieldY     = ( iKibakuData & 0xf ) + 3;

        return SDefPuyoData.FPOS( iFieldX, iFieldY );
    }

    /**
     * Returns the record index actually used, so a caller that passed a negative type can learn
     * which random record was picked.
     */
    public int setColDrop(
        final PlayerData pPd,
        final int    iChain,
        int          iType,
        final int    iPuyoColor )
    {
        final int    iMaxColor   = pPd.pKumiPuyoManager.pPuyoTsumo.iColorMax;

        int iDataOffset     = getSeedDataOffset( iMaxColor, iChain );
        final byte[] pbData       = ppChainData[ getColorKind( iMaxColor ) ];
        final int    iSeedMax        = SBinary.getUINT16( pbData, iDataOffset, false );
        iDataOffset += DATA_OFFSET_OF_DATA_TOP;

        // A negative type asks for a random record bounded by the record count; too large a type
        // is clamped to the last record.
        if     ( iType  < 0              ){ iType = SPuyoRandom.get( pPd, iSeedMax ); }
        else if( iType >= iSeedMax ) { iType = iSeedMax - 1; }

        System.arraycopy( pbData,  iDataOffset + ( iType * DATA_SIZE_OF_A_SEED ),
                          pChainDataTemp, 0, DATA_SIZE_OF_A_SEED );

        final int    iKibakuData = getKibakuData( iMaxColor, iChain, iType );

        // ベースぷよ色はランダムに決める
        int iBaseColor  = SPuyoRandom.get( pPd, iMaxColor );

        final int iRule = SVar.pGameWork.getIRule();

        // 条件を満たす場合は起爆位置の色からベースぷよ色を求める
        if( ( iRule != 7 ) &&
            ( !pPd.bThinkFlg ) && ( pPd.checkExeFlg( 64 ) ) )
        {
            final int iX = ( iKibakuData >> 4 );
            final int iY = ( iKibakuData & 0x0F );
            // Reads the stored color at the ignition cell using the same nibble packing as
            // getKind.
            int iColor = pChainDataTemp[ iY * 3 + ( iX >> 1 ) ];

            if( ( iX & 0x01 ) != 0x00 )
            {
                iColor &= 0x0F;
            }
            else
            {
                iColor >>= 4;
            }

            // Picks the rotation so the ignition cell ends up in iPuyoColor; example with 4
            // colors: iPuyoColor 1 and stored color 3 give -2, wrapped to 2.
            iBaseColor = iPuyoColor - iColor;
            if( iBaseColor < 0 )
            {
                iBaseColor += iMaxColor;
            }
        }

        // iAddY falls by one per scanned row, and fallPuyo gets it together with its negation, so
        // higher rows get a larger offset.
        int iAddY               = 0;
        pPd.pPuyoFieldManager.iPuyoCount = 0;
        final int[] piFallY             = new int[ 6 ];

        // 初期値 15 は未検出を表す
        for( int iCol = 0; iCol < 6; iCol++ )
        {
            piFallY[ iCol ] = 15;
        }

        // Scans data rows from 11 up to 0, placing them at field rows 14 up to 3, so the bottom
        // row is handled first.
        for( int j = 0; j < 12; j++ )
        {
            for( int i = 0; i < 6; i++ )
            {
                int iKind = getKind( i, 11 - j );
                if( iKind != 0 )
                {
                    // Rotates the stored color by the base and wraps into 1..iMaxColor; example: 3
                    // + 2 with 4 colors gives 5, which becomes 1.
                    iKind += iBaseColor;
                    if( iKind > iMaxColor )
                    {
                       iKind -= iMaxColor;
                    }

                    pPd.pPuyoFieldManager.fallPuyo( i + 1, 14 - j, iAddY, -iAddY, iKind, true );
                    pPd.pPuyoFieldManager.iPuyoCount++;

                    // 各列で最初に見つかった位置だけ記録する
                    if( piFallY[ i ] == 15 )
                    {
                        // Since the scan starts at the bottom, this holds the lowest filled field
                        // row of each column.
                        piFallY[ i ] = 14 - j;
                    }
                }
            }
            iAddY--;
        }


        // フィーバー中以外はサーチライト用のフィールド設定を行う
        if( ( iRule == 6 ) &&
            ( !pPd.pPuyoFieldManager.bNowFever )    )
        {
            pPd.pPuyoFieldManager.setFieldForSearchLightColorDrop( piFallY );
        }

//***************************************** コンピュータベース処理
//コンピュータ処理の場合は現在のキバクをパラメータに保持しておく

        if( pPd.bThinkFlg )
        {
            // Kept as raw seed nibbles, without the +1 and +3 offsets that getKibakuPos applies.
            final int    iKibakuX    = ( iKibakuData >> 4 );
            final int    iKibakuY    = ( iKibakuData & 0x0F );

            pPd.pThinkWork.puyoThinkSetKibakuPos( iKibakuX, iKibakuY );
        }

        return iType;
    }

    private int getKind(
        final int    iVisibleFieldX,
        final int    iVisibleFieldY )
    {
        int iKind = pChainDataTemp[ iVisibleFieldY * 3 + ( iVisibleFieldX >> 1 ) ];
        // Odd columns use the low nibble and even columns the high nibble; example: column 3, row
        // 2 reads byte 7 low nibble.
        return ( ( ( iVisibleFieldX & 1 ) != 0 ) ? ( iKind & 0x0F ) : ( iKind >> 4 ) );
    }

    /**
     *  デバッグでセットしたフィールドにあわせて、ふってくる色を決定する。
     *  連鎖確定は行わない
     *
     * @param pPd プレイヤーデータ
     * @param iChain 連鎖数
     * @param bSeedData フィールドの種データ
     * @param ppbKumiPuyoData 組ぷよデータ
     * @return 常に0
     */
    public int debugSetColDrop(
        final PlayerData pPd,
        final int    iChain,
        final byte[]    bSeedData,
        final byte[][]    ppbKumiPuyoData )
    {
        // Replaces the next two falling pairs with the given data before the field is filled.
        pPd.pKumiPuyoManager.ppKumiPuyo[ 1 ].debugChange( ppbKumiPuyoData[ 0 ] );
        pPd.pKumiPuyoManager.ppKumiPuyo[ 2 ].debugChange( ppbKumiPuyoData[ 1 ] );

        int iAddY               = 0;
        pPd.pPuyoFieldManager.iPuyoCount = 0;
        final int[] piFallY             = new int[ 6 ];

        // 初期値 15 は未検出を表す
        for( int iCol = 0; iCol < 6; iCol++ )
        {
            piFallY[ iCol ] = 15;
        }

        // Scans 13 rows, one more than setColDrop; data rows 11 down to -1 land on field rows 14
        // down to 2, and colors are used as given without rotation.
        for( int j = -1; j < 12; j++ )
        {
            for( int i = 0; i < 6; i++ )
            {
                int iKind = debugGetKindFromSeedData( i, (DROP5F_DAT) - j , bSeedData );
                if( iKind != 0 )
                {
                    int y = 14 - ( j + 1 );

                    pPd.pPuyoFieldManager.fallPuyo( i + 1, y, iAddY, -iAddY, iKind, true );
                    pPd.pPuyoFieldManager.iPuyoCount++;

                    // 各列で最初に見つかった位置だけ記録する
                    if( piFallY[ i ] == 15 )
                    {
                        piFallY[ i ] = y;
                    }
                }
            }
            iAddY--;
        }

        // フィーバー中以外はサーチライト用のフィールド設定を行う
        if( ( SVar.pGameWork.getIRule() == 6 ) &&
            ( !pPd.pPuyoFieldManager.bNowFever ) )
        {
            pPd.pPuyoFieldManager.setFieldForSearchLightColorDrop( piFallY );
        }

        return 0;
    }

    private int debugGetKindFromSeedData( final int fieldX, final int fieldY, final byte[] seedData )
    {
        // Field data here starts one row (3 bytes) later than in a stored record, so fieldY -1
        // reads from byte 0.
        int iDataOffset  = ( ( fieldY + 1 ) * 3 + ( fieldX >> 1 ) );
        int iKind = seedData[ iDataOffset ];
        return ( ( ( fieldX & 1 ) != 0 ) ? ( iKind &  0x0f ) : ( iKind >> 4 ) );
    }

    private int debugGetKibakuFieldX( final byte[] seedData )
    {
        return ( ( seedData[ DATA_SIZE_OF_A_FIELD_DATA + 3 ] & 0xff ) >> 4 );
    }

    private int debugGetKibakuFieldY( final byte[] seedData )
    {
        return ( seedData[ DATA_SIZE_OF_A_FIELD_DATA + 3 ] & 0x0f );
    }
}
