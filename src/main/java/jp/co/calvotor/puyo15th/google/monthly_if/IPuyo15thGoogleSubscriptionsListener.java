package jp.co.calvotor.puyo15th.google.monthly_if;

/**
 * Subscriptions Listener
 *
 */
public interface IPuyo15thGoogleSubscriptionsListener {

	/**
	 * MoreGamesボタンを押した際に行う処理
	 */
	 void onClickMoreGamesButton();

	/**
	 * Subscriptionsボタンを押した際に行う処理
	 */
	 void onClickSubscriptionsButton();

	/**
	 * Loginボタンを押した際に行う処理
	 */
	 void onClickLoginButton();

	/**
	 * Ratingボタンを押した際に行う処理
	 */
	 void onClickRatingButton();

	/**
	 * 会員登録情報の判定
	 *
	 * @return 会員登録済みの場合 true
	 */
	boolean getIsMember();

	/**
	 * 以前に登録していた課金プランが既にキャンセルされているかの判定
	 *
	 * @return 課金プランがすでにキャンセルされていたら true
	 */
	boolean getIsPurchaseCanceled();

}
