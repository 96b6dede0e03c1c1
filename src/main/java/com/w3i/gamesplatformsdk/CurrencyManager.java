package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.communication.GetCurrenciesRequest;
import com.w3i.gamesplatformsdk.rest.communication.GetCurrenciesResults;
import com.w3i.gamesplatformsdk.rest.communication.GetCurrencyAdjustmentRequest;
import com.w3i.gamesplatformsdk.rest.communication.GetCurrencyAdjustmentResults;
import com.w3i.gamesplatformsdk.rest.communication.RedeemAdjustmentRequest;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.CurrencyAdjustment;

import java.util.List;

/**
 * Singleton caching the currency list. Once filled, the cache is not refetched until
 * destroyInstance.
 */
public class CurrencyManager {

	// Local cache for currencies
	private List<Currency> currencies;

	// currencyManager is a singleton.
	private static CurrencyManager currencyManager;

	/**
	 * Instantiate the singleton.
	 */
	private CurrencyManager() {

	}

	/**
	 * Instance a CurrencyManager object.
	 */
	public static synchronized void createInstance() {
		if (currencyManager == null) {
			currencyManager = new CurrencyManager();
		}
	}

	/**
	 * Destroy the singleton and release the cached currencies.
	 */
	public static synchronized void destroyInstance() {
		if (currencyManager != null) {
			currencyManager.currencies = null;
			currencyManager = null;
		}
	}

	/**
	 * Returns, if any, the current instance of the CurrencyManager.
	 * 
	 * @return an instance of the CurrencyManager, null if not previously created.
	 */
	public static CurrencyManager getInstance() {
		return currencyManager;
	}

	/**
	 * Disable cloning of the object.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Return the cached list of currencies.
	 * 
	 * @return the {@link List} of {@link com.w3i.gamesplatformsdk.rest.entities.Currency} objects, null if not fetched yet.
	 */
	public List<Currency> getChachedCurrencies() {
		// Null until the first successful fetch.
		return currencies;
	}

	/**
	 * Retrieve a full list of all currencies.
	 * @param listener the platform listener.
	 */
	public void getCurrencies(final GamesPlatformListener listener) {
		try {
			// Only fetch currencies if not cached yet.
			if (currencies == null) {
				GetCurrenciesRequest request = new GetCurrenciesRequest();
				request.setSession(SessionManager.getInstance().getCurrentSession());
				TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
					@Override
					protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception) {
						// Runs from onPostExecute, so the cache and balances are updated on the UI
						// thread.
						getCurrenciesCompleted(request, result, exception, listener);
					}
				});
			} else {
				// Already has the currencies, just call the success listener.
				if (listener != null)
					listener.getCurrenciesCompleted(true, null, currencies);
			}
		} catch (Exception e) {
			// Covers failures while building or queueing the request. The listener is then called
			// synchronously, before this method returns.
			if (listener != null)
				listener.getCurrenciesCompleted(false, e, null);
		}
	}

	/**
	 * This method is the post-process to the hard work accomplished by the
	 * getCurrencies method. It caches the fetched currencies and loads the
	 * user balances for them.
	 * 
	 * @param request
	 *            the originating request.
	 * @param result
	 *            the remote response packaged as a results object.
	 * @param exception
	 *            the exception occurred in the getting currencies operation.
	 * @param listener
	 *            the platform listener.
	 */
	private void getCurrenciesCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener) {
		if (exception == null) {
			// On failure the cache stays null, so the next getCurrencies call fetches again.
			// BalanceManager must already exist.
			currencies = ((GetCurrenciesResults) result).getCurrencies();
			BalanceManager.getInstance().loadBalances(currencies);
		}

		if (listener != null)
			listener.getCurrenciesCompleted(exception == null, exception, currencies);
	}

	/**
	 * Ask on the server side the currency adjustments and apply them to the
	 * user balances.
	 * 
	 * @param listener
	 *            the platform listener.
	 */
	public void getCurrencyAdjustments(final GamesPlatformListener listener) {
		try {
			GetCurrencyAdjustmentRequest request = new GetCurrencyAdjustmentRequest();
			// Sends the time stored by the last successful adjustment fetch.
			request.setPreviousAdjustmentDateTime(Utils.convertFromLong(PreferencesManager.getInstance().getPreviousAdjustmentDateTime()));
			request.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception) {
					getCurrencyAdjustmentsCompleted(request, result, exception, listener);
				}
			});
		} catch (Exception e) {
			if (listener != null)
				listener.getCurrencyAdjustmentsCompleted(false, e, null);
		}
	}

	/**
	 * This method is the post-process to the hard work accomplished by the
	 * getCurrencyAdjustments method. It stores the adjustment date and
	 * applies the fetched adjustments to the user balances.
	 * 
	 * @param request
	 *            the originating request.
	 * @param result
	 *            the remote response packaged as a results object.
	 * @param exception
	 *            the exception occurred in the getting currencies adjustments
	 *            operation.
	 * @param listener
	 *            the platform listener.
	 */
	private void getCurrencyAdjustmentsCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener) {
		List<CurrencyAdjustment> adjustments = null;
		if (exception == null) {
			// The same stored time is what redeemAdjustment sends, so a redeem refers to the most
			// recently fetched batch.
			PreferencesManager.getInstance().storePreviousAdjustmentDateTime(((GetCurrencyAdjustmentResults) result).getAdjustmentDateTime().getTime());
			// Only currencies already loaded into BalanceManager are adjusted, so currencies must
			// be fetched first for adjustments to have an effect.
			BalanceManager.getInstance().applyCurrencyAdjustments(((GetCurrencyAdjustmentResults) result).getAdjustments());

			adjustments = ((GetCurrencyAdjustmentResults) result).getAdjustments();
		}

		if (listener != null)
			listener.getCurrencyAdjustmentsCompleted(exception == null, exception, adjustments);
	}

	/**
	 * Method to redeem the adjustment calculated by the getCurrencyAdjustments
	 * 
	 * @param listener
	 *            the platform listener.
	 */
	public void redeemAdjustment(final GamesPlatformListener listener) {
		try {
			RedeemAdjustmentRequest request = new RedeemAdjustmentRequest();
			// Uses the time saved by the last successful getCurrencyAdjustments.
			request.setAdjustmentDateTime(Utils.convertFromLong(PreferencesManager.getInstance().getPreviousAdjustmentDateTime()));
			request.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception) {
					redeemAdjustmentCompleted(request, result, exception, listener);
				}
			});
		} catch (Exception e) {
			if (listener != null)
				listener.redeemAdjustmentCompleted(false, e);
		}
	}

	/**
	 * This method is the post-process to the redeemAdjustment method. It
	 * notifies the listener about the outcome.
	 * 
	 * @param request
	 *            the originating request.
	 * @param result
	 *            the remote response packaged as a results object.
	 * @param exception
	 *            the exception occurred during the redeem call to the server
	 * @param listener
	 *            the platform listener.
	 */
	private void redeemAdjustmentCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener) {
		// The result is not read. Success means only that no exception occurred.
		if (listener != null)
			listener.redeemAdjustmentCompleted(exception == null, exception);
	}
}
