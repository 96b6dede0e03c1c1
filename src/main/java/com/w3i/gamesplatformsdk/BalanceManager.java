package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.CurrencyAdjustment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton holding the in-memory balance per Currency. HashMap lookups use Currency's equals and
 * hashCode, so a currency counts as known only if an equal key was put by loadBalances.
 */
public class BalanceManager {

	// Map to hold the user balance informations.
	private Map<Currency, Double> userBalances = new HashMap<Currency, Double>();

	// BalanceManager is a singleton.
	private static BalanceManager balanceManager;

	/**
	 * Instantiate the singleton.
	 */
	private BalanceManager() {

	}

	/**
	 * Creat an instance of the object.
	 */
	public static synchronized void createInstance() {
		// Repeated calls keep the existing instance and its balances.
		if (balanceManager == null) {
			balanceManager = new BalanceManager();
		}
	}

	/**
	 * Destroy the singleton and release the user balances.
	 */
	public static synchronized void destroyInstance() {
		if (balanceManager != null) {
			// The map is nulled before the singleton is dropped, so a reference kept from
			// getInstance() stops working after this.
			balanceManager.userBalances = null;
			balanceManager = null;
		}
	}

	/**
	 * Returns, if any, the current instance of the BalanceManager.
	 * 
	 * @return an instance of the BalanceManager, null if not previously created.
	 */
	public static BalanceManager getInstance() {
		return balanceManager;
	}

	/**
	 * Disable cloning of the object.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Initialize the user Balance map looking form "user balances" preferences.
	 * 
	 * @param currencies
	 *            List of currencies to load the balances for.
	 */
	public void loadBalances(List<Currency> currencies) {
		if (currencies != null) {
			Double amount = 0D;
			for (Currency currency : currencies) {
				// Each listed currency's amount is replaced by the stored value. Currencies
				// already in the map but missing from the list keep their entries.
				amount = PreferencesManager.getInstance().getUserBalance(currency).doubleValue();
				userBalances.put(currency, amount);
			}

		}
	}

	/**
	 * Store the user Balance map into "user balances" preferences.
	 */
	public void saveBalances() {
		for (Map.Entry<Currency, Double> entry : userBalances.entrySet()) {
			// Every entry is written, changed or not, and each amount is narrowed to float, so the
			// stored value can differ from the Double in memory.
			PreferencesManager.getInstance().storeUserBalance(entry.getKey(), entry.getValue().floatValue());
		}
	}

	/**
	 * Return the current user Balance map.
	 * 
	 * @return a Map containing the currency as key and the amount as value field. The key is an object of type {@link Currency}.
	 */
	public Map<Currency, Double> getUserBalances() {
		// Returns the live map, not a copy. Caller changes alter the balances and are written on
		// the next save.
		return userBalances;
	}

	/**
	 * Calculate the new user balances subtracting the currencies (
	 * {@link #calculateBalances(Map, boolean)}) and call the save method (
	 * {@link #saveBalances()}).
	 * 
	 * @param balanceToDeduct
	 *            a Map containing the currency and sum of currency to deduct.
	 */
	public void deductCurrencies(Map<Currency, Double> balanceToDeduct) {

		boolean shouldUpdate = calculateBalances(balanceToDeduct, false);
		if (shouldUpdate)
			saveBalances();
	}

	/**
	 * Calculate the new user balances adding the currencies (
	 * {@link #calculateBalances(Map, boolean)}) and call the save method (
	 * {@link #saveBalances()}).
	 * 
	 * @param balanceToAdd
	 *            a Map containing the currency and sum of currency to add.
	 */
	public void addCurrencies(Map<Currency, Double> balanceToAdd) {
		boolean shouldUpdate = calculateBalances(balanceToAdd, true);
		if (shouldUpdate)
			saveBalances();
	}

	/**
	 * Deduct the item price calculated as unit price multiplied by quantity to the user balance.
	 * @param itemPrice the Map containing the currencies and their prices.
	 * @param quantity the quantity bought by the user.
	 * @return true if amounts can be deducted, false otherwise.
	 */
	public boolean deductItemPurchasePrice(Map<Currency, Double> itemPrice, Long quantity) {
		// With null or empty prices, or a null or non-positive quantity, nothing is deducted and
		// true is still returned.
		if (itemPrice != null && itemPrice.size() > 0 && quantity != null && quantity > 0) {
			BigDecimal quantityBig = new BigDecimal(quantity);
			Map<Currency, Double> deductMap = new HashMap<Currency, Double>();
			BigDecimal priceBig;

			// It creates the Map with the deduct calculations.
			for (Map.Entry<Currency, Double> itemPriceRow : itemPrice.entrySet()) {
				// Multiplies in BigDecimal before converting back to double, e.g. price 2.5 and
				// quantity 4 give 10.0 to deduct.
				priceBig = new BigDecimal(itemPriceRow.getValue());
				deductMap.put(itemPriceRow.getKey(), priceBig.multiply(quantityBig).doubleValue());

				// If the user doesn't have the currency or not enough of it the
				// purchase cannot proceed.
				if (!userBalances.containsKey(itemPriceRow.getKey()) || userBalances.get(itemPriceRow.getKey()) < deductMap.get(itemPriceRow.getKey()))
					return false;
			}

			// Reached only when every priced currency is present and sufficient, so a false return
			// never leaves a partial deduction.
			deductCurrencies(deductMap);

		}
		return true;
	}

	/**
	 * Update the user balances adding or subtracting the currencies values.
	 * 
	 * @param balances
	 *            a Map containing the currency and sum of currency to add or subtract.
	 * @param add
	 *            true to add the amounts, false to subtract them.
	 * 
	 * @return true if user balances have been updated, false otherwise.
	 */
	private boolean calculateBalances(Map<Currency, Double> balances, boolean add) {

		// Unknown currencies are skipped. The result is true only if at least one key matched.
		// Subtraction does not check for sufficient balance.
		boolean shouldUpdate = false;
		if (balances != null) {
			Double amount = 0D;

			for (Map.Entry<Currency, Double> entry : balances.entrySet()) {
				if (userBalances.containsKey(entry.getKey())) {
					if (add)
						amount = userBalances.get(entry.getKey()) + entry.getValue();
					else
						amount = userBalances.get(entry.getKey()) - entry.getValue();
					userBalances.put(entry.getKey(), amount);

					shouldUpdate = true;
				}

			}
			return shouldUpdate;
		} else
			return shouldUpdate;

	}

	/**
	 * Add a a specific amount of currency to the user balance.
	 * 
	 * @param currency
	 *            the currency that user want buy.
	 * @param amount
	 *            the amount of the currency that user want buy.
	 */
	public void addAmount(Currency currency, Long amount) {
		// amount is unboxed, so it must not be null. Unknown currencies are ignored and nothing is
		// saved.
		if (userBalances.containsKey(currency)) {
			userBalances.put(currency, userBalances.get(currency) + amount);
			saveBalances();
		}
	}

	/**
	 * Apply the currency adjustments on user balance map. Only the first
	 * adjustment matching a currency is applied to it.
	 * 
	 * @param adjustments
	 *            a {@link List} containing the object {@link CurrencyAdjustment}.
	 */
	public void applyCurrencyAdjustments(List<CurrencyAdjustment> adjustments) {
		boolean shouldUpdate = false;
		// put only replaces values of existing keys, which is not a structural change, so
		// iterating the key set while updating is allowed.
		Set<Currency> currencies = userBalances.keySet();
		for (Currency currency : currencies) {
			// adjustments must not be null. Currencies with no matching adjustment stay unchanged.
			for (CurrencyAdjustment currencyAdjustment : adjustments) {
				if (currency.getId() == currencyAdjustment.getCurrencyId()) {
					userBalances.put(currency, userBalances.get(currency) + currencyAdjustment.getAmount());
					shouldUpdate = true;
					break;
				}
			}
		}

		if (shouldUpdate) {
			saveBalances();
		}
	}
}
