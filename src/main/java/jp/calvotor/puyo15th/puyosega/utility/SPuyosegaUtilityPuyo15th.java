/*
 * Formats DC amounts into fixed six-character labels or digit arrays, and caps counters so that
 * they fit a maximum number of digits. The width rules use MAX_DIGIT_OF_CURRENT_DC_VALUE, and the
 * digit counts include a minus sign because they come from Integer.toString.
 */
package jp.calvotor.puyo15th.puyosega.utility;

public class SPuyosegaUtilityPuyo15th
{
    public static final int MAX_DIGIT_OF_CURRENT_DC_VALUE = 6;
    public static final int TYPE_CURRENT_DC = 0;
    public static final int TYPE_PRICE_DC = 1;

    private static final String LABEL_PREFIX_CURRENT_DC = "所持DC:";
    private static final String LABEL_PREFIX_PRICE_DC = "消費DC:";
    private static final String LABEL_SUFFIX_CURRENT_DC = "DC";
    
    /**
     * Pads the number on the left with spaces to six characters, or drops leading characters when
     * it is longer, so 1234567 becomes "234567". Any type other than TYPE_CURRENT_DC gets the
     * price prefix.
     */
    public static String createTextForDc( final int dc, final int type )
    {
        StringBuffer buffer = new StringBuffer( Integer.toString(dc) );
        int space = MAX_DIGIT_OF_CURRENT_DC_VALUE - buffer.length();
        if( space > 0 )
        {
            for( int i = 0; i < space; ++i )
            {
                buffer.insert( 0, ' ' );
            }
        }
        else if( space < 0 )
        {
            buffer.delete( 0, -space );
        }

        return new StringBuilder( type == TYPE_CURRENT_DC
                                  ? LABEL_PREFIX_CURRENT_DC
                                  : LABEL_PREFIX_PRICE_DC
        )
            .append( buffer.toString() )
            .append( LABEL_SUFFIX_CURRENT_DC )
            .toString()
            ;
    }

    /**
     * Returns the digits least significant first, with -1 marking the unused high positions. For
     * example, 42 gives [2,4,-1,-1,-1,-1]. Digits beyond the sixth are dropped.
     */
    public static int[] createTextForDcArray( final int dc )
    {
        StringBuffer buffer = new StringBuffer( Integer.toString(dc) );
        int space = MAX_DIGIT_OF_CURRENT_DC_VALUE - buffer.length();

        int[] array = new int[ MAX_DIGIT_OF_CURRENT_DC_VALUE ];

        {
            int num = dc;
            for( int i = 0; i < MAX_DIGIT_OF_CURRENT_DC_VALUE; ++i )
            {
                array[i] = num % 10;
                num /= 10;
            }
        }

        if( space > 0 )
        {
            for( int i = 0; i < space; ++i )
            {
                array[ MAX_DIGIT_OF_CURRENT_DC_VALUE - 1 - i ] = -1;
            }
        }

        return array;
    }

    /**
     * When srcNum has more characters than maxDigit, the method returns the all-nines cap with no
     * padding, so 12345 with maxDigit 3 gives "999". Otherwise it prepends the space string once
     * per missing digit. A null space string means no padding is added.
     */
    public static String createNumberTextCheckCounterStop ( int srcNum, int maxDigit, String space )
    {
        String info = Integer.toString(srcNum);
        int digitNum = info.length();

        StringBuffer space_num_info =  new StringBuffer();
        String numStr;
        if (maxDigit < digitNum)
        {
            numStr = Integer.toString((int)Math.pow(10,maxDigit)-1);
        }else
        {
            if (space != null)
            {
                for (int i = 0; i < (maxDigit - digitNum); i++)
                {
                    space_num_info.append(space);
                }
            }
            space_num_info.append(info);
            numStr = space_num_info.toString();
        }

        return numStr;
    }

    /**
     * Caps srcNum at 10^maxDigit - 1 when its decimal form has more than maxDigit characters, and
     * otherwise returns it unchanged.
     */
    public static int checkCounterStop ( int srcNum, int maxDigit )
    {
        String info = Integer.toString(srcNum);

        int digitNum = info.length();

        if (maxDigit < digitNum)
        {
            srcNum = (int)Math.pow(10,maxDigit)-1;
        }

        return srcNum;
    }

    public static int getDigit ( int srcNum )
    {
        String info = Integer.toString(srcNum);

        int digitNum = info.length();

        return digitNum;
    }

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private SPuyosegaUtilityPuyo15th() { }
}
