/*
 * Checks balance deduction and item price selection against two currencies, gold (id 1000) holding
 * 1000 and gems (id 1001) holding 1, loaded before each test. The currencies are parsed with Gson,
 * and their value equality lets map lookups match by field values.
 */
package com.w3i.gamesplatformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BalanceAndPriceTest {

	private final Gson gson = new Gson();
	private Currency gold;
	private Currency gems;
	private BalanceManager balances;

	@Before
	public void setUp() throws Exception {
		Sdk.start();
		gold = gson.fromJson("{\"Id\":1000,\"DisplayName\":\"Gold\"}", Currency.class);
		gems = gson.fromJson("{\"Id\":1001,\"DisplayName\":\"Gems\"}", Currency.class);
		balances = BalanceManager.getInstance();
		balances.loadBalances(Arrays.asList(gold, gems));
		Map<Currency, Double> funds = new HashMap<Currency, Double>();
		funds.put(gold, 1000d);
		funds.put(gems, 1d);
		balances.addCurrencies(funds);
	}

	@After
	public void tearDown() {
		GamesPlatformSDK.destroyInstance();
	}

	private static Map<Currency, Double> price(Currency currency, double amount) {
		Map<Currency, Double> price = new HashMap<Currency, Double>();
		price.put(currency, amount);
		return price;
	}

	@Test
	public void deductTakesPriceTimesQuantityAndSavesIt() {
		// A price of 250 times quantity 3 is 750, so gold drops from 1000 to 250, and the
		// persisted balance matches.
		assertTrue(balances.deductItemPurchasePrice(price(gold, 250d), 3L));
		assertEquals(250d, balances.getUserBalances().get(gold), 0);
		assertEquals(250f, PreferencesManager.getInstance().getUserBalance(gold), 0);
	}

	@Test
	public void deductRefusesAShortOrMissingCurrencyWithoutPartialDeduction() {
		Map<Currency, Double> price = price(gold, 250d);
		price.put(gems, 2d);
		// Gold covers its 250, but gems at 2 exceed the balance of 1, so the whole purchase fails
		// and gold must stay at 1000.
		assertFalse(balances.deductItemPurchasePrice(price, 1L));
		// 400 times 3 is 1200, more than the 1000 gold held.
		assertFalse(balances.deductItemPurchasePrice(price(gold, 400d), 3L));
		Currency unknown = gson.fromJson("{\"Id\":2000}", Currency.class);
		// A currency with no balance entry is refused as well.
		assertFalse(balances.deductItemPurchasePrice(price(unknown, 1d), 1L));
		assertEquals(1000d, balances.getUserBalances().get(gold), 0);
		assertEquals(1d, balances.getUserBalances().get(gems), 0);
		assertEquals(1000f, PreferencesManager.getInstance().getUserBalance(gold), 0);
	}

	@Test
	public void itemPriceTakesTheDefaultPurchaseAttribute() {
		// Three attributes of type 2: a non-default one for action 1, a default one for action 2,
		// and a default one for action 1 priced at 250 gold plus 2 gems. The assertions expect the
		// last one to supply the price.
		Item item = gson.fromJson("{\"Id\":4001,\"Type\":2,\"Attributes\":["
				+ "{\"Type\":2,\"CurrencyAction\":1,\"IsDefaultCurrencyForAction\":false,\"Currencies\":[{\"Id\":1001,\"Value\":9}]},"
				+ "{\"Type\":2,\"CurrencyAction\":2,\"IsDefaultCurrencyForAction\":true,\"Currencies\":[{\"Id\":1000,\"Value\":5}]},"
				+ "{\"Type\":2,\"CurrencyAction\":1,\"IsDefaultCurrencyForAction\":true,\"Currencies\":[{\"Id\":1000,\"Value\":250},{\"Id\":1001,\"Value\":2}]}]}",
				Item.class);
		Map<Currency, Double> price = item.getItemPrice(Arrays.asList(gold, gems));
		assertEquals(2, price.size());
		assertEquals(250d, price.get(gold), 0);
		assertEquals(2d, price.get(gems), 0);
		// Restricting the currencies to gold drops the gems entry from the price.
		assertEquals(Collections.singletonMap(gold, 250d), item.getItemPrice(Collections.singletonList(gold)));
		List<Currency> none = Collections.singletonList(gson.fromJson("{\"Id\":2000}", Currency.class));
		// When none of the given currencies appears in the chosen attribute, the result is null
		// rather than an empty map.
		assertNull(item.getItemPrice(none));
	}
}
