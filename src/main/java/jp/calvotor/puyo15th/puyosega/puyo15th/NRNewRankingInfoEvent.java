/*
 * Tracks which of three event info pages is shown, turns a dialog button into a page step or an
 * exit result, and supplies the text lines for the current page. The message page 0 is used only
 * when initialize() was told a message exists, so paging covers pages 0 to 2 or 1 to 2.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRISystemSoundSePlayer;

public class NRNewRankingInfoEvent
{

	private static final int PAGE_0_MSG = 0;
	private static final int PAGE_1_RANKING = 1;
	private static final int PAGE_2_DOJO = 2;

	public static final int ACT_RESULT_CONTINUE = 0;
	public static final int ACT_RESULT_NEXT = 1;
	public static final int ACT_RESULT_BACK = 2;
	public static final int ACT_RESULT_WEBTO = 3;
	public static final int ACT_RESULT_BACK_PAGE = 4;
	public static final int ACT_RESULT_NEXT_PAGE = 5;

	private static final int NUM_OF_PAGES = 3;


	private int		mCurrentPage;
	private boolean	mIsExistsMsg;

	@SuppressWarnings("hiding")
	public NRNewRankingInfoEvent()
	{
	}

	/**
	 * Call before act(); it picks the first page.
	 */
	public void initialize(boolean isExistsMsg)
	{
		mIsExistsMsg = isExistsMsg;
		mCurrentPage = (isExistsMsg) ? PAGE_0_MSG : PAGE_1_RANKING ;
	}

	/**
	 *
	 * @param button 0:なし、1:OK、2:キャンセル、3:その他
	 * @param sePlayer
	 * @return ACT_RESULT_*
	 */
	public int act(int button, NRISystemSoundSePlayer sePlayer)
	{
		int result = ACT_RESULT_CONTINUE;
		final int START_PAGE = NRNewRankingInfoEvent.PAGE_0_MSG;
		// First page in use: 0 with a message, 1 without.
		final int starPage = (mIsExistsMsg) ? START_PAGE : START_PAGE + 1;

        // Next on the last page exits with ACT_RESULT_NEXT and back on the first page exits with
        // ACT_RESULT_BACK, so the later branches only move between pages; e.g. with a message,
        // next goes 0 to 1 to 2, and one more next returns ACT_RESULT_NEXT.
        if (button == 2 && mCurrentPage == 2)
        {
			sePlayer.playSeOk();
			result = ACT_RESULT_NEXT;
        }
        else if (button == 1 && mCurrentPage == starPage)
		{
			sePlayer.playSeCancel();
			result = ACT_RESULT_BACK;
		}
		else if (button == 3)
		{
			sePlayer.playSeOk();
			result = ACT_RESULT_WEBTO;
		}
		else if (button == 1)
		{
			sePlayer.playSeOk();
			mCurrentPage--;
			int start = (mIsExistsMsg) ? PAGE_0_MSG : PAGE_1_RANKING;
			// Stepping below the first page wraps to the last.
			if (mCurrentPage < start)
			{
				mCurrentPage = PAGE_2_DOJO;
			}
			result = ACT_RESULT_BACK_PAGE;
		}
		else if (button == 2)
		{
			sePlayer.playSeOk();
			mCurrentPage++;
			int start = (mIsExistsMsg) ? PAGE_0_MSG : PAGE_1_RANKING;
			if (PAGE_2_DOJO < mCurrentPage)
			{
				mCurrentPage = start;
			}
			result = ACT_RESULT_NEXT_PAGE;
		}
		return result;
	}

	/**
	 * Returns the creator's lines for the current page, or null for a page outside 0 to 2.
	 */
	public String[] getCurrentPageText(NRINewServerResponseData dataEvent, NRINewServerResponseData dataRanking, int carrierId)
	{
		String[] result = null;
		switch (mCurrentPage)
		{
			case PAGE_0_MSG :
				result = NRNewRankingTextCreator.createTextMsg(dataEvent);
				break;

			case PAGE_1_RANKING :
				result = NRNewRankingTextCreator.createTextRanking(dataEvent, dataRanking, carrierId);
				break;

			case PAGE_2_DOJO :
				result = NRNewRankingTextCreator.createTextDojo(dataEvent, dataRanking);
				break;
		}

		return result;
	}

}
