/*
 * Static helpers for splitting text into tokens, formatting a millisecond time as a yyyymmdd
 * number string, and encrypting text to hex. The encryption path runs getEncryption, which turns
 * the text, key and IV into bytes, then encrypt for AES in CBC mode with PKCS5 padding, then
 * toHexString. No method keeps state between calls.
 */
package jp.calvotor.puyo15th.puyosega.utility;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SPuyosegaUtility
{
    /**
     * Splits on each occurrence of the delimiter into at most maxDelimit pieces, and the last
     * piece keeps the rest of the string. For example, ("a,b,c", ",", 2) gives "a" and then "b,c".
     * An empty source gives an empty array, and a trailing delimiter adds no empty final piece.
     */
    public static String[] split(final String source, final String delimiter, final int maxDelimit)
    {
        int length = source.length();
        int startIdx = 0;
        int index = 0;
        String[] temp = new String[maxDelimit];

        while (startIdx < length)
        {
            int idxDelimit = source.indexOf(delimiter, startIdx);
            // A negative indexOf result is below startIdx, so the missing-delimiter case and the
            // last-allowed-slot case share this branch.
            if (idxDelimit < startIdx || index >= maxDelimit - 1)
            {
                temp[index] = source.substring(startIdx);
                index++;
                break;
            }
            temp[index] = source.substring(startIdx, idxDelimit);
            startIdx = idxDelimit + 1;
            index++;
        }

        String[] result;
        // Trims the array so that its length equals the number of pieces actually found.
        if (index < maxDelimit)
        {
            result = new String[index];
            System.arraycopy(temp, 0, result, 0, index);
        }
        else
        {
            result = temp;
        }

        return result;
    }

    /**
     * Splits raw bytes into lines, treating any run of CR and LF bytes as one break, so blank
     * lines are dropped. A leading break still yields an empty first string, because the first
     * token ends at index 0. Bytes are decoded with the platform default charset.
     */
    public static String[] split(final byte[] source)
    {
        int index = 0;
        int start = 0;
        // Sized to the byte count, because no input can produce more lines than that.
        String[] temp = new String[source.length];

        while (start < source.length)
        {
            int tokenStart = start;
            int tokenEnd = tokenStart;
            while (tokenEnd < source.length)
            {
                if (source[tokenEnd] == '\n' || source[tokenEnd] == '\r')
                {
                    break;
                }
                tokenEnd++;
            }

            int offset = tokenStart;
            int length = tokenEnd - tokenStart;
            temp[index] = new String(source, offset, length);
            index++;

            start = tokenEnd;
            while (start < source.length)
            {
                if (source[start] == '\n' || source[start] == '\r')
                {
                    start++;
                    continue;
                }
                break;
            }
        }

        String[] result;
        if (index < temp.length)
        {
            result = new String[index];
            System.arraycopy(temp, 0, result, 0, index);
        }
        else
        {
            result = temp;
        }
        return result;
    }

    /**
     * Uses the default time zone of Calendar.getInstance and packs the fields as year*10000 +
     * month*100 + day. For example, month index 2 and day 5 give year*10000 + 305.
     */
    public static String time2YYYYMMDD(final long time)
    {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 0～11で取得されるしのでこの処理
        switch (month)
        {
            case 0:
                month = 1;
                break;
            case 1:
                month = 2;
                break;
            case 2:
                month = 3;
                break;
            case 3:
                month = 4;
                break;
            case 4:
                month = 5;
                break;
            case 5:
                month = 6;
                break;
            case 6:
                month = 7;
                break;
            case 7:
                month = 8;
                break;
            case 8:
                month = 9;
                break;
            case 9:
                month = 10;
                break;
            case 10:
                month = 11;
                break;
            case 11:
                month = 12;
                break;
        }
        return Integer.toString(year * 10000 + month * 100 + day);
    }

    /*
     * 暗号化
     */
    public static String getEncryption(String srcText, String key, String iv)
    {
        byte[] src = srcText.getBytes();
        byte[] pass = key.getBytes();
        byte[] ivByte = iv.getBytes();

        byte[] dst = encrypt(src, pass, ivByte);
        String base = toHexString(dst);

        return base;
    }

    /*
     * AES暗号化実行
     */
    private static byte[] encrypt(byte[] src, byte[] pass, byte[] iv)
    {
        SecretKeySpec key;
        Cipher cipher;
        AlgorithmParameterSpec ips;
        byte[] dst = null;

        try
        {
            key = new SecretKeySpec(pass, "AES");
            // The IV passed to init must be 16 bytes long, and the key must be 16, 24 or 32 bytes.
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ips = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, ips);
            dst = cipher.doFinal(src);
        }
        catch (Exception e)
        {
        }

        return dst;
    }

    /*
     * 2進数を文字列に変換
     */
    private static String toHexString(byte[] _src)
    {
        StringBuffer hexString = new StringBuffer();

        for (int i = 0; i < _src.length; i++)
        {
            // Masking with 0xff reads the signed byte as 0 to 255, so a byte of -1 gives "ff" and
            // not a sign-extended value.
            String plainText = Integer.toHexString(0xff & _src[i]);

            // Single-digit values are left-padded so that each byte takes exactly two characters,
            // for example 10 becomes "0a".
            if (plainText.length() < 2)
            {
                plainText = "0" + plainText;
            }
            hexString.append(plainText);
        }

        return new String(hexString);
    }
}
