/*
 * Runs one HTTP GET or POST at a time on a background thread and lets the caller poll for the
 * outcome. connect records the request in fields, asks for progress dialog 1001 and starts run on
 * a new thread; run sends headers and body, reads the response into the shared data buffer,
 * records the response code, Location and Set-Cookie, then clears the busy flag last. Callers poll
 * getIsConnecting, which also closes the progress dialog and can enforce a timeout, then read
 * getBinary, getResponseCode and getException. A separate group of methods pages through stored
 * HTTP debug texts in result dialog 1000.
 */
package jp.calvotor.puyo15th.core_d.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import jp.calvotor.puyo15th.core.utility.SBinary;
import jp.calvotor.puyo15th.core_if.IDialogListener;
import jp.calvotor.puyo15th.core_if.IHttpConnection;
import jp.calvotor.puyo15th.debug.DebugUtil;

public class DHttpConnectionForAndroid implements IHttpConnection,Runnable,IDialogListener
{
    /**
     * Per-request headers. fieldName and fieldValue are parallel lists kept in step by
     * addMessageHeader, and clean empties them.
     */
    private ArrayList<String> fieldName = new ArrayList<String>();
    private ArrayList<String> fieldValue = new ArrayList<String>();
    /**
     * Headers sent with every request. clean leaves them in place, and setHeader applies them
     * after the per-request ones.
     */
    private ArrayList<String> everyTimeFieldName = new ArrayList<String>();
    private ArrayList<String> everyTimeFieldValue = new ArrayList<String>();

    private HttpURLConnection pHttpURLConnection;

    /**
     * The volatile fields are written by the worker thread in run and read by the polling thread
     * through the getters.
     */
    private volatile String mUrl;
    private volatile byte[] data;
    private volatile boolean isConnecting;
    /**
     * Capacity of the response buffer. setBufferSize raises it to the Content-Length when that is
     * larger, and the read loop stops once this many bytes have arrived.
     */
    private volatile int iMaxNumberOfRead;
    private volatile int iNumberOfRead;
    private volatile int iResponseCode;
    private volatile Throwable pThrowable;

    /**
     * Zero means no timeout. The start time is re-stamped before connecting, after the input
     * stream opens and on each read that returns bytes, so the limit measures time without
     * progress, not total time.
     */
    private long lTimeOutMilliSeconds;
    private boolean bIsTimeOut;
    private long lStartTimeMilliSeconds;

    private boolean bContentTypeIsOctetStream;
    private boolean bPost;

    /**
     * Taken from the response headers in run even when the request fails; connect and clean reset
     * both to null.
     */
    private String mLocation;
    private String mCookie;

    //ダイアログ用変数

    private boolean isProgressDialog = false;
    private boolean isResultDialog = false;
    /**
     * Index into DebugUtil's stored HTTP debug texts for the page shown in dialog 1000; cancel and
     * other move it, and updateResltDialog shows it only while isUpdateResultDialog is set.
     */
    private int dialogTextNo = 0;
    private boolean isUpdateResultDialog = false;

/* メソッド ************************************************************************/

    public DHttpConnectionForAndroid()
    {
        DebugUtil.clearHttpDebugText();
    }

    public void addMessageHeader(
            String mFieldName,
            String mFieldValue)
    {
        fieldName.add( mFieldName);
        fieldValue.add(mFieldValue) ;
    }

    public void clearMessageHeader()
    {
        fieldName.clear() ;
        fieldValue.clear() ;
    }

    public void addEveryTimeMessageHeader(
            String mFieldName,
            String mFieldValue)
    {
        everyTimeFieldName.add( mFieldName);
        everyTimeFieldValue.add(mFieldValue) ;
    }

    public void clearEveryTimeMessageHeader()
    {
        everyTimeFieldName.clear() ;
        everyTimeFieldValue.clear() ;
    }

    public synchronized void connect(
            String url,
            byte[] data,
            int iMaxNumberOfRead
    )throws RuntimeException
    {
        // The shorter overloads fill in defaults: no timeout, no octet-stream Content-Type, POST
        // only when data is non-null, and the default dialog title.
        connect(url,data,iMaxNumberOfRead,0,false,false,null);
    }

    public synchronized void connect(
            String url,
            byte[] data,
            int iMaxNumberOfRead,
            long lTimeoutMilliSeconds
    )throws RuntimeException
    {
        connect(url,data,iMaxNumberOfRead,lTimeoutMilliSeconds,false,false,null);
    }

    public synchronized void connect(
            String url,
            byte[] data,
            int iMaxNumberOfRead,
            long lTimeoutMilliSeconds,
            boolean bContentTypeIsOctetStream
    )throws RuntimeException
    {
        connect(url,data,iMaxNumberOfRead,lTimeoutMilliSeconds,bContentTypeIsOctetStream,false,null);
    }

    public synchronized void connect(
            String url,
            byte[] data,
            int iMaxNumberOfRead,
            long lTimeoutMilliSeconds,
            boolean bContentTypeIsOctetStream,
            boolean bPost
    )throws RuntimeException
    {
        connect(url,data,iMaxNumberOfRead,lTimeoutMilliSeconds,bContentTypeIsOctetStream,bPost,null);
    }

    public synchronized void connect(
            String url,
            byte[] data,
            int iMaxNumberOfRead,
            long lTimeoutMilliSeconds,
            boolean bContentTypeIsOctetStream,
            boolean bPost,
            String dialogTitle
    )throws RuntimeException
    {
        // Only one request may be in flight. A call while busy throws IllegalStateException, and
        // that includes the time after the worker ends but before dialog 1001 has been removed.
        if (getIsConnecting())
            throw new IllegalStateException();

        setIsConnecting(true);
        this.mUrl = url;
        this.data = data;
        this.iMaxNumberOfRead = iMaxNumberOfRead;
        this.iNumberOfRead = 0;
        this.iResponseCode = 0;
        this.pThrowable = null;
        // Negative timeouts are clamped to zero, which turns the timeout check off.
        this.lTimeOutMilliSeconds = lTimeoutMilliSeconds > 0 ? lTimeoutMilliSeconds : 0;
        this.bIsTimeOut = false;
        setStartTimeMilliSeconds();

        this.bContentTypeIsOctetStream = bContentTypeIsOctetStream;
        this.bPost = bPost;
        this.mLocation = null;
        this.mCookie = null;

        //通信中ダイアログ呼び出し
        isProgressDialog = true;

        if(dialogTitle == null)
        {
            DialogControlForAndroid.setTitle("通信中...");
        }
        else
        {
            DialogControlForAndroid.setTitle(dialogTitle);
        }

        // The dialog is requested before the worker starts, so getIsConnecting sees
        // isProgressDialog set and keeps reporting busy until dialog 1001 is dealt with.
        DialogControlForAndroid.getInstance().requestShowDialog(1001, this);
        // Each call starts a fresh thread running run on this same object. All per-request state
        // lives in fields, so the busy check above is what keeps requests from overlapping.
        new Thread(this).start();
    }

    public synchronized void clean()
        throws RuntimeException
    {
        // Allowed only when idle. It resets every per-request field and the per-request headers,
        // but keeps the every-time headers.
        if (getIsConnecting())
            throw new IllegalStateException();

        setIsConnecting(false);
        this.mUrl = null;
        this.data = null;
        this.iMaxNumberOfRead = 0;
        this.iNumberOfRead = 0;
        this.iResponseCode = 0;
        this.pThrowable = null;
        this.lTimeOutMilliSeconds = 0;
        this.bIsTimeOut = false;
        this.bContentTypeIsOctetStream = false;
        this.bPost = false;
        this.mLocation = null;
        this.mCookie = null;
        clearMessageHeader();
        this.result = "";
    }

    public synchronized boolean getIsConnecting()
    {
        if(isConnecting == true)
        {
            return true;
        }

        // Once the worker has finished, the progress dialog still has to close. If getuseDialg
        // reports dialog 1001, its removal is requested and the flag cleared; otherwise the call
        // keeps returning true and retries on the next poll.
        if(isProgressDialog == true)
        {
            if (DialogControlForAndroid.getInstance().getuseDialg(1001))
            {
                DialogControlForAndroid.getInstance().requestremoveDialog(1001);
                isProgressDialog = false;
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    public synchronized boolean getIsConnecting(boolean bNeedCheckTimeOut)
    {
        // The timeout is enforced only when a caller polls with true; nothing else watches the
        // clock.
        if (bNeedCheckTimeOut)
            checkTimeOut();
        return getIsConnecting();
    }

    public int getNumberOfRead()
    {
        // Not gated on the busy flag, so it can be polled during the transfer to show progress.
        return iNumberOfRead;
    }

    public byte[] getBinary()
    {
        // The result getters hide partial state: they return null or 0 until getIsConnecting
        // returns false.
        return getIsConnecting() ? null : data;
    }

    public int getResponseCode()
    {
        return getIsConnecting() ? 0 : iResponseCode;
    }

    public Throwable getException()
    {
        return getIsConnecting() ? null : pThrowable;
    }

    public boolean getIsTimeOut()
    {
        return bIsTimeOut;
    }

    private String result;

    public void run()
    {
        pHttpURLConnection = null;

        OutputStream pOutputStream = null;
        InputStream pInputStream = null;

        try
        {
            try
            {
                setStartTimeMilliSeconds();
                URL url = new URL(mUrl);
                // GET is used only when there is no body and bPost is false. A body, or bPost
                // true, forces POST, and a POST without a body opens no output stream.
                if (data == null && !bPost)
                {
                    //GET送信
                    pHttpURLConnection = (HttpURLConnection)url.openConnection();
                    pHttpURLConnection.setRequestMethod("GET");
                    //ヘッダー設定
                    setHeader();
                }
                else
                {
                    //POST送信
                    pHttpURLConnection = (HttpURLConnection)url.openConnection();
                    pHttpURLConnection.setRequestMethod("POST");
                    if (bContentTypeIsOctetStream)
                        pHttpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
                    //ヘッダー設定
                    setHeader();
                    // Redirects are disabled only for POST, so a 3xx response comes back as is,
                    // with its target readable through getLocation.
                    pHttpURLConnection.setInstanceFollowRedirects(false);
                    if (data != null)
                    {
                        pHttpURLConnection.setDoOutput(true);
                        pOutputStream = pHttpURLConnection.getOutputStream();
                        pOutputStream.write(data);
                        pOutputStream.close();
                        pOutputStream = null;
                    }
                }
                pHttpURLConnection.connect();
                // The data field changes role here. The request body has already been sent, and
                // setBufferSize replaces it with a fresh response buffer.
                setBufferSize(pHttpURLConnection.getContentLength());
                pInputStream = pHttpURLConnection.getInputStream();
                setStartTimeMilliSeconds();
                // Reads until the buffer is full or the stream ends. Example: with capacity 4096
                // and a 1500-byte body, one read returns 1500, the next returns -1, and the loop
                // exits with iNumberOfRead at 1500.
                for ( ; ; )
                {
                    int iRead = pInputStream.read(data, iNumberOfRead, iMaxNumberOfRead - iNumberOfRead);
                    if (iRead > 0)
                    {
                        iNumberOfRead += iRead;
                        setStartTimeMilliSeconds();
                    }
                    Thread.yield();
                    if (iNumberOfRead == iMaxNumberOfRead || iRead < 0)
                        break;
                }
                // When fewer bytes arrived than the buffer holds, data is passed to SBinary.resize
                // with 0 and iNumberOfRead, as with 1500 of 4096.
                if (iNumberOfRead != iMaxNumberOfRead)
                    data = SBinary.resize(data, 0, iNumberOfRead);
            }
            finally
            {
                // ヘッダー・レスポンスコード取得時の例外は無視する
                try
                {
                    // Headers and the response code are read even after a failure. setResponseCode
                    // throws for any code other than 200; that exception, and any other from this
                    // block, is swallowed so the streams below still get closed.
                    mLocation = pHttpURLConnection.getHeaderField("Location");
                    mCookie = pHttpURLConnection.getHeaderField("Set-Cookie");
                    setResponseCode(pHttpURLConnection.getResponseCode());
                }
                catch (Throwable pThrow)
                {
                }
                if (pOutputStream != null)
                {
                    pOutputStream.close();
                }
                if (pInputStream != null)
                {
                    pInputStream.close();
                }
                if (pHttpURLConnection != null)
                {
                    pHttpURLConnection.disconnect();
                }
            }
        }
        catch (Throwable pThrow)
        {
            // On any failure the body is dropped and the throwable is kept for getException. A
            // recorded 200 becomes 0, so a failed transfer never reports 200, while other codes
            // stay as they are.
            if (iResponseCode == HttpURLConnection.HTTP_OK)
                iResponseCode = 0;
            data = null;
            pThrowable = pThrow;
        }
        finally
        {
            pHttpURLConnection = null;
        }
        // Cleared last, after every result field is written, so a poller that sees false reads
        // complete results.
        setIsConnecting(false);
    }

    @SuppressWarnings("unused")
    private synchronized void setIsConnecting(boolean bIsConnecting)
    {
        this.isConnecting = bIsConnecting;
    }

    private synchronized void setStartTimeMilliSeconds()
    {
        lStartTimeMilliSeconds = System.currentTimeMillis();
    }

    @SuppressWarnings("unused")
    private synchronized boolean checkTimeOut()
    {
        boolean bIsTimeOut = false;
        // Compares the time since the last progress stamp with the limit. Example: with a 5000 ms
        // limit and the last stamp 6000 ms ago, kill disconnects and bIsTimeOut stays true until
        // the next connect or clean.
        if (lTimeOutMilliSeconds > 0)
        {
            long lCurrentTimeMilliSeconds = System.currentTimeMillis();
            if (lCurrentTimeMilliSeconds - lStartTimeMilliSeconds > lTimeOutMilliSeconds)
            {
                kill();
                this.bIsTimeOut = true;
                bIsTimeOut = true;
            }
        }
        return bIsTimeOut;
    }

    @SuppressWarnings("unused")
    private synchronized void kill()
    {
        // Disconnects only while a request is running and its connection object exists; the
        // worker's own finally block also disconnects it and then nulls it.
        if (getIsConnecting() && pHttpURLConnection != null)
        {
            try
            {
                pHttpURLConnection.disconnect();
            }
            catch (Throwable pThrow)
            {
            }
        }
    }

    private void setResponseCode(int iResponseCode)
        throws RuntimeException
    {
        this.iResponseCode = iResponseCode;
        // The code is stored before throwing, so a non-200 status stays visible through
        // getResponseCode.
        if (iResponseCode != HttpURLConnection.HTTP_OK)
            throw new RuntimeException();
    }

    private void setBufferSize(long lContentLength)
    {
        // Takes the larger of the requested capacity and the Content-Length, so an unknown length
        // of -1 keeps the requested size. Example: 4096 requested with a Content-Length of 10000
        // gives a 10000-byte buffer.
        iMaxNumberOfRead = iMaxNumberOfRead > lContentLength ? iMaxNumberOfRead : (int)lContentLength;
        data = null;
        data = new byte[iMaxNumberOfRead];
    }

    private void setHeader()
    {
        // Per-request headers are set first, then every-time headers, so when the same name
        // appears in both, setRequestProperty leaves the every-time value.
        if(!fieldName.isEmpty() && !fieldValue.isEmpty())
        {
            for(int i = 0; i < fieldName.size(); ++i)
            {
                pHttpURLConnection.setRequestProperty( fieldName.get(i), fieldValue.get(i)) ;
            }
        }
        if(!everyTimeFieldName.isEmpty() && !everyTimeFieldValue.isEmpty())
        {
            for(int i = 0; i < everyTimeFieldName.size(); ++i)
            {
                pHttpURLConnection.setRequestProperty( everyTimeFieldName.get(i), everyTimeFieldValue.get(i)) ;
            }
        }
    }

    @Override
    public String getLocation()
    {
        return mLocation;
    }

    @Override
    public String getCookie()
    {
        return mCookie;
    }

    // ←[インターフェース]    IDialogListener

    public void dispResltDialog(String reslt)
    {
        // Stores the text through DebugUtil and shows dialog 1000 at index 0. The Back label is
        // added only when more than one text is stored.
        dialogTextNo = 0;
        isUpdateResultDialog = false;
        DebugUtil.setHttpDebugText(reslt);

        if(DebugUtil.getHttpDebugTextNum() == 1)
        {
        DialogControlForAndroid.setText("", reslt, "OK", "");
        }
        else
        {
            DialogControlForAndroid.setText("", reslt, "OK", "Back");
        }

        DialogControlForAndroid.getInstance().requestShowDialog(1000, this);
    }

    public void updateResltDialog()
    {
        // Runs only after cancel or other has moved dialogTextNo. Index 0 shows OK and Back, the
        // last index shows OK and Next, and any index in between shows all three.
        if(isUpdateResultDialog)
        {
            isUpdateResultDialog = false;

            String reslt = DebugUtil.getHttpDebugText(dialogTextNo);

            if(dialogTextNo == 0)
            {
                DialogControlForAndroid.setText("", reslt, "OK", "Back");
            }
            else if(dialogTextNo == DebugUtil.getHttpDebugTextNum() - 1)
            {
                DialogControlForAndroid.setText("", reslt, "OK", "", "Next");
            }
            else
            {
                DialogControlForAndroid.setText("", reslt, "OK", "Back", "Next");
            }

            DialogControlForAndroid.getInstance().requestShowDialog(1000, this);
        }
    }

    @Override
    public void ok()
    {
        isResultDialog = false;
    }

    @Override
    public void cancel()
    {
        // cancel moves forward one text and other moves back one; updateResltDialog must be called
        // before the change appears.
        isUpdateResultDialog = true;
        dialogTextNo ++;
    }

    @Override
    public void other()
    {
        isUpdateResultDialog = true;
        dialogTextNo --;
    }

    // →[インターフェース]    IDialogListener

}
