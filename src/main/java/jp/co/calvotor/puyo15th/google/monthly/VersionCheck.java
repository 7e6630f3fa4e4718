/*
 * Asks a server for its verdict on this app version and blocks until it answers. checkAppliVersion
 * runs a small state machine: it starts a GoogleHttpConnection thread with the version parameters,
 * polls that thread until its conStatus reaches 2, parses the JSON reply into code, eurl and
 * err_msg, closes the thread and leaves the loop. The getters then return what was parsed.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.content.Context;

import org.json.JSONObject;

public class VersionCheck implements GeneralPurposeConstant
{

	public static final int				CONSTS_READY				=0;
	public static final int				CONSTS_SEND					=1;
	public static final int				CONSTS_RECV					=2;

	private static final int			MODE_NON					=-1;
	private static final int			MODE_VERCHECK_SEND			=10;
	private static final int			MODE_VERCHECK_RECV			=11;
	private static final int			MODE_VERCHECK_RETURN		=12;

	//URL
	private static final String			SEGA_SEVERURL_DEB			="http://vc-test.example";
	private static final String			SEGA_SEVERURL_REL			="http://vc.example";

	//アプリケーション情報
	private static int					versionCode					;
	private static String				binaryNumber				="1";						//バイナリ番号

	//コンテクスト
	Context								pCon;

	//スレッド保持
	protected GoogleHttpConnection		sendThread;
	protected byte serverResponse[];
	protected String servletName;
	private long waitStartTime;
	//制御用ﾌﾗｸﾞ
	boolean								mainLoop					=false;
	private int							mode;
	private int 						vchk_code;
	private String 						vchk_err_msg;
	private String 						vchk_eurl;

	public VersionCheck( int verCode )
	{
		// versionCode is static, so each new instance overwrites the value seen by every other
		// instance.
		versionCode = verCode;
		mainLoop=true;
		// バージョン情報
		vchk_code = -1;
		// With vchk_code at -1 above, a reply that cannot be parsed leaves checkAppliVersion
		// returning -1.
		vchk_err_msg ="";
		vchk_eurl = "";
		mode = MODE_VERCHECK_SEND;
	}

	//----------------------------------------------------
	//
	// UI表示制御
	//
	//----------------------------------------------------

	//エントリポイント
	public int checkAppliVersion()
	{
		// Busy-waits with no sleep: RECV repeats until recvData sees the connection finished and
		// sets RETURN, and one more pass clears mainLoop.
		while(mainLoop)
		{
			switch(mode)
			{
			case MODE_VERCHECK_SEND:						// バージョン情報を送信
				version_check_connect();
				mode=MODE_VERCHECK_RECV;
				break;
			case MODE_VERCHECK_RECV:						//バージョンチェック
				recvData();
				break;
			case MODE_VERCHECK_RETURN:
				mainLoop = false;
				break;
			}
		}
		return vchk_code;
	}

	//バージョンチェック処理要求
	private void version_check_connect() {
		String servlet = "comm/vercheck.php";
        String param = "pcd=05&gcd=" +"0001"
                        		+"&bin=" +binaryNumber
                        		+"&ver="+versionCode
                                ;
        String serverUrl = SEGA_SEVERURL_REL;
		// Mode 0 leaves the parameters without a leading ?; only mode 1 adds it.
		sendRequest(serverUrl,servlet,param,0);
	}

	//通信処理
	private void sendRequest(String sendUrl,String servletName,String param,int mode)
	{
		sendRequest(sendUrl, servletName, param, mode, 1);
	}

	private void sendRequest(String sendUrl,String servletName,String param,int mode, int method)
	{
		serverResponse = null;
		// 種別 1 の場合はパラメータの先頭に ? を付ける
		if( mode == 1 ) {
			if(!param.startsWith("?")) param = "?" + param;
		}
		try	{
			// waitStartTime is passed before it is set below, so the connection receives the
			// previous request's start time, which is 0 on the first request.
			sendThread = new GoogleHttpConnection(0,sendUrl,servletName,param,mode,method,waitStartTime);
			sendThread.setPriority(Thread.MIN_PRIORITY);
    		// recvData treats conStatus 2 as finished, so the status starts at 0 before the thread
    		// runs.
    		sendThread.conStatus = 0;
    		sendThread.start();
    		waitStartTime	=System.currentTimeMillis();
		}
		catch(Exception e)
		{
		}
	}
	//通信停止
	private void closeConnection()
	{
		if(sendThread!=null)
		{
			sendThread.connectClose();
			try{
				// join waits for the connection thread to end after connectClose, and only then is
				// the reference dropped.
				sendThread.join();
			}catch(Exception e){}
			sendThread=null;
		}
	}

	private void recvData() {
		String sResponse = null;
		JSONObject object;
        if (sendThread != null)
        {
			// 受信完了時のみ処理する
			if (sendThread.conStatus == 2)
			{
	            serverResponse = sendThread.getServerResponse();
	            try {
					// A null response makes this throw and leaves sResponse null, so the JSON step
					// below also fails and the earlier values stay.
					sResponse = new String(serverResponse);
				} catch (Exception e) {
				}

				try {
					// sResponseはJSON形式
					object = new JSONObject(sResponse);
					vchk_code = object.getInt("code");
					vchk_eurl = object.getString("eurl");
					// err_msg is only read for a non-zero code; with code 0 it stays empty.
					if (vchk_code != 0)
					{
						vchk_err_msg = object.getString("err_msg");
					}
				} catch (Exception e) {}

	            // Runs whether or not parsing worked, so the loop always ends once the reply has
	            // arrived.
	            closeConnection();
	            mode = MODE_VERCHECK_RETURN;
			}
        }
	}

	public int getCode()
	{
		return vchk_code;
	}

	public String getErrorMessage()
	{
		return vchk_err_msg;
	}

	public String getUrl()
	{
		return vchk_eurl;
	}

}
