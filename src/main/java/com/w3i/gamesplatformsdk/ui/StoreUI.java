/*
 * Shows one level of an in-app store (a store's top categories, one category's subcategories and
 * items, or one item's detail), chosen by intent extras, and lets the user buy items with virtual
 * currencies or through the market. onResume opens a session and requests currencies; the
 * currencies callback calls getData, which fetches the store, category or item named by the
 * extras; the Listener callbacks render the result and report views to tracking. Tapping a row
 * starts another instance of this activity carrying that row's id. The single dialog field is
 * shared by every fetch, and each completion callback dismisses it.
 */
package com.w3i.gamesplatformsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.w3i.gamesplatformsdk.BalanceManager;
import com.w3i.gamesplatformsdk.GamesPLatformListenerAdapter;
import com.w3i.gamesplatformsdk.GamesPlatformListener;
import com.w3i.gamesplatformsdk.GamesPlatformSDK;
import com.w3i.gamesplatformsdk.Log;
import com.w3i.gamesplatformsdk.R;
import com.w3i.gamesplatformsdk.TrackManager;
import com.w3i.gamesplatformsdk.Utils;
import com.w3i.gamesplatformsdk.rest.entities.Attribute;
import com.w3i.gamesplatformsdk.rest.entities.Category;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.Item;
import com.w3i.gamesplatformsdk.rest.entities.enums.ItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the two fixed buttons, for category and item rows, and for
 * buy buttons; onClick tells them apart by view id and tag type.
 */
public class StoreUI extends Activity implements View.OnClickListener {

	/**
	 * These four extras are read only when the SDK singleton does not exist yet, to create it.
	 */
	public static final String MARKET_EXTRA_KEY = "PublicKey";
	public static final String PUB_EXTRA_KEY = "PublisherId";
	public static final String APP_EXTRA_KEY = "ApplicationId";
	public static final String REST_EXTRA_KEY = "RestServiceURL";

	/**
	 * Only one of these three navigation extras is acted on per screen; getData checks store, then
	 * category, then item.
	 */
	public static final String STORE_EXTRA_KEY = "Store";
	public static final String CATEGORY_EXTRA_KEY = "Category";
	public static final String ITEM_EXTRA_KEY = "Item";
	/**
	 * Amount added to every loaded currency on each tap of the add-funds button.
	 */
	public static final Double ADD_FUNDS_DEFAULT = 1000d;
	/**
	 * The -1 defaults mark an absent extra; getData treats only values greater than -1 as present,
	 * so a store type or id of 0 is valid.
	 */
	public static final int PUB_DEFAULT = -1;
	public static final int APP_DEFAULT = -1;
	public static final int STORE_DEFAULT = -1;
	public static final long CATEGORY_DEAFULT = -1;
	public static final long ITEM_DEAFULT = -1;

	/**
	 * Prefix for the tag set on each quantity field, giving "qty" followed by the item id.
	 */
	public static final String QTY_TXT_PREF = "qty";
	public static final String QTY_BTN_PREF = "btn";

	/**
	 * Progress dialog shared by session, currency and fetch requests; each completion callback
	 * dismisses it, and getData dismisses any earlier one before showing a new one.
	 */
	private ProgressDialog dialog;
	private GamesPlatformListener listener;
	private DrawableBackgroundDownloader imgDownloader;
	private Drawable draw;
	/**
	 * Null until getCurrenciesCompleted succeeds; price maps and add funds depend on it.
	 */
	private List<Currency> currencies;

	/**
	 * Recorded by getData so that displayStore and displayCategory can send the shown store type
	 * or category id to tracking after the fetch returns.
	 */
	private Integer displayedStoreType;
	private Long displayedCustomStoreId;
	private Long displayedCategoryId;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is created once per process from this intent's extras; later instances launched
		// by onClick carry no such extras and reuse it.
		if (GamesPlatformSDK.getInstance() == null) {
			int pub = getIntent().getIntExtra(PUB_EXTRA_KEY, PUB_DEFAULT);
			int app = getIntent().getIntExtra(APP_EXTRA_KEY, APP_DEFAULT);
			String base64EncodedPublicKey = getIntent().getStringExtra(
					MARKET_EXTRA_KEY);
			String rest = getIntent().getStringExtra(REST_EXTRA_KEY);
			GamesPlatformSDK.createInstance(pub, app, rest,
					base64EncodedPublicKey, this);
		}
		setContentView(R.layout.store);
		// Only these two buttons are wired here; rows and buy buttons get this listener when they
		// are built.
		findViewById(R.id.addFundsBtn).setOnClickListener(this);
		findViewById(R.id.viewBalanceBtn).setOnClickListener(this);
		listener = new Listener();
		imgDownloader = new DrawableBackgroundDownloader();
		// Placeholder image handed to every image download, shown until the real image arrives.
		draw = getResources().getDrawable(R.drawable.no_image);
	}

	@Override
	protected void onResume() {
		super.onResume();
		dialog = ProgressDialog.show(StoreUI.this, "",
				"Creating Session. Please wait...", true);
		GamesPlatformSDK.getInstance().createSession(listener);
		// getCurrenciesCompleted calls getData, so prices are computed with the loaded currencies.
		GamesPlatformSDK.getInstance().getCurrencies(listener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A showing progress dialog would leak its window when the screen closes; onResume shows a
		// new one.
		dialog.dismiss();
		// Each onResume opens a new session, so each pause closes it and unbinds the SDK service.
		GamesPlatformSDK.getInstance().endSession(listener);
		GamesPlatformSDK.getInstance().unbindService();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addFundsBtn) {
			// Before currencies load, the tap does nothing; afterwards each currency gains 1000,
			// e.g. two currencies give two map entries of 1000 each.
			if (currencies != null) {
				Map<Currency, Double> map = new HashMap<Currency, Double>();
				for (Currency c : currencies) {
					map.put(c, ADD_FUNDS_DEFAULT);
				}
				BalanceManager.getInstance().addCurrencies(map);
			}
		} else if (v.getId() == R.id.viewBalanceBtn) {
			// Builds one line per balance entry as "name: price", then shows it in a cancelable
			// dialog.
			StringBuilder balance = new StringBuilder();
			Map<Currency, Double> map = BalanceManager.getInstance()
					.getUserBalances();
			for (Map.Entry<Currency, Double> entry : map.entrySet()) {
				balance.append(entry.getKey().getDisplayName());
				balance.append(": ");
				balance.append(Utils.getPriceString(entry.getValue()
						.doubleValue()));
				balance.append("\n");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("User Balance").setMessage(balance)
					.setCancelable(true)
					.setNegativeButton("OK", null);
			AlertDialog alert = builder.create();
			alert.show();
		} else if (v.getTag() instanceof Item) {
			// The quantity field is a sibling of the buy button inside the same item bar layout.
			LinearLayout layout = (LinearLayout) v.getParent();
			EditText qty = layout.findViewById(R.id.quantity);
			// An empty field or a quantity of 0 or less makes the tap do nothing.
			if (qty.getText().length() > 0) {
				Long quantity = Long.parseLong(qty.getText().toString());
				if (quantity > 0) {
					Item item = (Item) v.getTag();
					// Custom items are paid from the local currency balances; in-app purchase
					// items go to the market flow.
					if (item.getType() == ItemType.CUSTOM.getValue()) {
						Map<Currency, Double> itemPurchasePriceMap = item
								.getItemPrice(currencies);
						// The deduction is given the per-unit price map and the quantity; a false
						// result leaves the purchase unrecorded and only shows a toast.
						if (!BalanceManager.getInstance()
								.deductItemPurchasePrice(itemPurchasePriceMap,
										quantity)) {
							Toast.makeText(this, "Insufficient funds",
									Toast.LENGTH_SHORT).show();
						} else {
							// The purchase is tracked with the price paid and the balances read
							// after the deduction.
							GamesPlatformSDK.getInstance().trackItemPurchase(
									item.getId(), quantity,
									itemPurchasePriceMap,
									BalanceManager.getInstance()
											.getUserBalances(), listener);
						}
					} else if (item.getType() == ItemType.IN_APP_PURCHASE
							.getValue()) {
						GamesPlatformSDK.getInstance().buyItemFromMarket(
								StoreUI.this, item.getId(), quantity, listener);
					}
				}
			}
		} else {
			// Row tags have the form "Category_<id>" or "Item_<id>"; e.g. "Category_42" yields the
			// text after the underscore, "42", parsed to 42.
			String tag = (String) v.getTag();
			if (tag.startsWith(CATEGORY_EXTRA_KEY)) {
				long categoryId = Long.parseLong(tag.substring(tag.indexOf('_') + 1));
				// The drill-down opens a new instance of this activity whose only navigation extra
				// is the chosen id, so its getData takes the category or item branch.
				Intent intent = new Intent(this, StoreUI.class);
				intent.putExtra(CATEGORY_EXTRA_KEY, categoryId);
				startActivity(intent);
			} else if (tag.startsWith(ITEM_EXTRA_KEY)) {
				long itemId = Long.parseLong(tag.substring(tag.indexOf('_') + 1));
				Intent intent = new Intent(this, StoreUI.class);
				intent.putExtra(ITEM_EXTRA_KEY, itemId);
				startActivity(intent);
			}
		}
	}

	/**
	 * Replaces the contents with one row per top-level category, then reports the store view using
	 * the type recorded in getData.
	 */
	private void displayStore(List<Category> cats) {
		((TextView) StoreUI.this.findViewById(R.id.titleBar)).setText("Store");
		LinearLayout layout = StoreUI.this.findViewById(R.id.contents);
		layout.removeAllViews();
		for (Category c : cats) {
			layoutCategory(layout, c);
		}
		GamesPlatformSDK.getInstance().trackStore(displayedStoreType,
				String.valueOf(displayedCustomStoreId), listener);
	}

	/**
	 * A null category leaves the screen unchanged, but the category view is still tracked.
	 */
	private void displayCategory(Category cat) {
		if (cat != null) {
			((TextView) StoreUI.this.findViewById(R.id.titleBar)).setText(cat
					.getDisplayName());
			LinearLayout layout = StoreUI.this.findViewById(R.id.contents);
			layout.removeAllViews();
			// display child categories if any
			if (cat.getChildCategories() != null) {
				for (Category c : cat.getChildCategories()) {
					layoutCategory(layout, c);
				}
			}
			// display items
			displayItems(cat.getItems(), layout);
		}
		GamesPlatformSDK.getInstance().trackCategory(displayedCategoryId,
				listener);
	}

	/**
	 * Adds a tappable category row followed by a delimiter; its tag carries the id that onClick
	 * parses to open the category.
	 */
	private void layoutCategory(LinearLayout layout, Category c) {
		LinearLayout itemLayout = (LinearLayout) View.inflate(StoreUI.this,
				R.layout.category, null);
		ImageView itemImg = itemLayout.findViewById(R.id.itemImg);
		LinearLayout bar = itemLayout
				.findViewById(R.id.itemImgProgressParent);
		// The image loads in the background with the placeholder shown and the progress bar parent
		// passed along.
		imgDownloader.loadDrawable(c.getStoreImageUrl(), itemImg, draw, bar);
		TextView itemName = itemLayout.findViewById(R.id.itemName);
		itemName.setText(c.getDisplayName());
		itemLayout.setClickable(true);
		itemLayout.setOnClickListener(StoreUI.this);
		itemLayout.setTag(CATEGORY_EXTRA_KEY + "_" + c.getId());
		layout.addView(itemLayout);
		layout.addView(View.inflate(StoreUI.this, R.layout.delimiter,
				null));
	}

	/**
	 * Shows each item as a summary row and tracks all shown ids in one call; an empty or null list
	 * shows and tracks nothing.
	 */
	private void displayItems(List<Item> items, LinearLayout layout) {
		if (items != null && items.size() > 0) {
			List<Long> itemIds = new ArrayList<Long>();
			for (Item item : items) {
				itemIds.add(item.getId());
				displayItem(item, layout, false);
			}

			if (itemIds.size() > 0) {
				GamesPlatformSDK.getInstance().trackItems(itemIds, listener);
			}
		}
	}

	/**
	 * Renders an item as a summary row (singleItem false, appended to the given layout) or as the
	 * detail view (singleItem true, drawn into the contents area when layout is null). Summary
	 * rows get a clickable tag, attributes from the summary list, and a delimiter; the detail view
	 * gets attributes from the details list, the description if present, and a detail-view
	 * tracking call.
	 */
	private void displayItem(Item item, LinearLayout layout, boolean singleItem) {
		if (singleItem && layout == null) {
			layout = StoreUI.this.findViewById(R.id.contents);
		}
		// item info
		RelativeLayout itemLayout = (RelativeLayout) View.inflate(
				StoreUI.this, R.layout.item, null);
		ImageView itemImg = itemLayout.findViewById(R.id.itemImg);
		imgDownloader.loadDrawable(item.getStoreImageUrl(), itemImg, draw, itemLayout
				.findViewById(R.id.itemImgProgressParent));
		TextView itemName = itemLayout.findViewById(R.id.itemName);
		// Only summary rows are tappable; the detail view is already the destination of that tap.
		if (!singleItem) {
			itemLayout.setClickable(true);
			itemLayout.setOnClickListener(StoreUI.this);
			itemLayout.setTag(ITEM_EXTRA_KEY + "_" + item.getId());
		}
		itemName.setText(item.getDisplayName());
		layout.addView(itemLayout);
		// item inline attributes
		List<Attribute> displayInItemList = null;

		// Which attribute list is shown depends on the view: details for the single item, summary
		// for rows.
		if (singleItem) {
			displayInItemList = item.getDisplayInDetails();
		} else {
			displayInItemList = item.getDisplayInSummary();
		}
		if (displayInItemList != null) {
			for (Attribute attribute : displayInItemList) {
				TextView tv = new TextView(StoreUI.this);
				tv.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setText(attribute.getDisplayName() + ": " + attribute.getValue());
				((LinearLayout) itemLayout.findViewById(R.id.itemSummary))
						.addView(tv);
			}
		}
		// price bar, if no prices do not display
		Map<Currency, Double> priceMap = item.getItemPrice(currencies);
		// A custom item with no price map gets neither price bar nor buy bar, so it cannot be
		// bought here; in-app purchase items always get both.
		if (priceMap != null
				|| item.getType() == ItemType.IN_APP_PURCHASE.getValue()) {
			LinearLayout priceBarLayout = new LinearLayout(StoreUI.this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			priceBarLayout.setLayoutParams(params);
			priceBarLayout.setOrientation(LinearLayout.HORIZONTAL);
			priceBarLayout.setGravity(Gravity.CENTER);
			// Custom items show one cell per currency in their price map, each with that
			// currency's image and amount.
			if (item.getType() != ItemType.IN_APP_PURCHASE.getValue()) {
				for (Currency currency : priceMap.keySet()) {
					LinearLayout cLayout = (LinearLayout) View.inflate(
							StoreUI.this, R.layout.currency, null);
					ImageView img = cLayout.findViewById(R.id.currencyImg);
					imgDownloader.loadDrawable(currency.getStoreImageUrl(), img, draw);
					TextView txt = cLayout.findViewById(R.id.currencyTxt);
					txt.setText(Utils.getPriceString(priceMap.get(currency)
							.doubleValue()));
					priceBarLayout.addView(cLayout);
				}
			} else {
				// In-app purchase items show a single cell with the item's purchase price and no
				// currency image.
				LinearLayout cLayout = (LinearLayout) View.inflate(
						StoreUI.this, R.layout.currency, null);
				TextView txt = cLayout.findViewById(R.id.currencyTxt);
				txt.setText(Utils.getPriceString(item.getPurchasePrice()
						.doubleValue()));
				priceBarLayout.addView(cLayout);
			}
			layout.addView(priceBarLayout);
			// buy bar
			LinearLayout itemBarLayout = (LinearLayout) View.inflate(
					StoreUI.this, R.layout.item_bar, null);
			// Quantity fields are tagged with the item id, e.g. "qty7"; onClick finds the field
			// through the button's parent instead.
			itemBarLayout.findViewById(R.id.quantity).setTag(
					QTY_TXT_PREF + item.getId());
			Button buyButton = itemBarLayout.findViewById(R.id.buyButton);
			// The button carries the Item itself, which is how onClick recognises a buy tap and
			// gets its price and type.
			buyButton.setTag(item);
			buyButton.setOnClickListener(StoreUI.this);
			layout.addView(itemBarLayout);
		}
		// do we show description ?
		if (singleItem && !Utils.isEmpty(item.getDescription())) {
			TextView tv = new TextView(StoreUI.this);
			tv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setText(item.getDescription());
			layout.addView(tv);
		} else {
			// otherwise just display delimiter
			layout.addView(View.inflate(StoreUI.this,
					R.layout.delimiter, null));
		}
		// Only the detail view is reported here; summary rows are reported together by
		// displayItems.
		if (singleItem) {
			TrackManager.getInstance().trackItemViewDetail(item.getId(),
					listener);
		}
	}

	/**
	 * Chooses what this screen shows from its intent extras, with store over category over item;
	 * e.g. store 0 with category 5 fetches the store, since 0 is greater than -1. Each branch
	 * shows a fetch dialog and starts the request whose callback renders the result.
	 */
	private void getData() {
		int store = getIntent().getIntExtra(STORE_EXTRA_KEY, STORE_DEFAULT);
		long category = getIntent()
				.getLongExtra(CATEGORY_EXTRA_KEY, CATEGORY_DEAFULT);
		long item = getIntent().getLongExtra(ITEM_EXTRA_KEY, ITEM_DEAFULT);
		if (store > STORE_DEFAULT) {
			// Dismissing first keeps a single dialog referenced, so the callback's dismiss closes
			// the one on screen.
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = ProgressDialog.show(this, "", "Fetching Store. Please wait...",
					true);
			displayedStoreType = store;
			GamesPlatformSDK.getInstance().getStore(store, listener);
		} else if (category > CATEGORY_DEAFULT) {
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = ProgressDialog.show(this, "", "Fetching Category. Please wait...", true);
			// Item fetches record no id, because displayItem tracks with the item's own id.
			displayedCategoryId = category;
			GamesPlatformSDK.getInstance().getCategory(category, listener);
		} else if (item > ITEM_DEAFULT) {
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = ProgressDialog.show(this, "", "Fetching Item. Please wait...", true);
			GamesPlatformSDK.getInstance().getItem(item, listener);
		} else {
			// With no usable extra, nothing is fetched and the contents area stays empty.
			Log.e("Error.");
		}
	}

	/**
	 * Receives the SDK's asynchronous results; fetch callbacks dismiss the shared dialog and
	 * render on success, while every tracking callback only shows a toast and writes a log line
	 * and changes no state.
	 */
	private class Listener extends GamesPLatformListenerAdapter {
		@Override
		public void createSessionCompleted(boolean success, long sessionId, Throwable exception) {
			// Session and currency requests start together and share one dialog, so whichever
			// completes first closes it.
			dialog.dismiss();
			if (!success) {
				Toast.makeText(StoreUI.this, "Session failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void getCurrenciesCompleted(boolean success, Throwable exception, List<Currency> currencies) {
			dialog.dismiss();
			if (success) {
				// On failure the previous value is kept (null on a first load), yet getData still
				// runs, so items are shown without currency prices.
				StoreUI.this.currencies = currencies;
			} else {
				Toast.makeText(StoreUI.this, "Currencies failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
			// No dialog is shown for a screen that is closing.
			if (!isFinishing()) {
				getData();
			}
		}

		@Override
		public void endSessionCompleted(boolean success, Throwable exception) {
			if (!success) {
				Toast.makeText(StoreUI.this, "End failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void getStoreTreeCompleted(boolean success, Throwable exception, List<Category> store) {
			// A failed fetch leaves the contents empty and only reports the failure by toast and
			// log.
			dialog.dismiss();
			if (success) {
				displayStore(store);
			} else {
				Toast.makeText(StoreUI.this, "Store failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void getCategoryTreeCompleted(boolean success, Throwable exception, Category category) {
			dialog.dismiss();
			if (success) {
				displayCategory(category);
			} else {
				Toast.makeText(StoreUI.this, "Category failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void getItemDetailsCompleted(boolean success, Throwable exception, Item item) {
			dialog.dismiss();
			if (success) {
				displayItem(item, null, true);
			} else {
				Toast.makeText(StoreUI.this, "Item failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void trackStoreViewCompleted(boolean success, Throwable exception) {
			// Tracking outcomes are surfaced to the user by toast and log only; neither branch
			// retries or alters the display.
			if (success) {
				Toast.makeText(StoreUI.this, "Store tracked.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			} else {
				Toast.makeText(StoreUI.this, "Store tracktion failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void trackCategoryClickCompleted(boolean success, Throwable exception) {
			if (success) {
				Toast.makeText(StoreUI.this, "Category click tracked.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			} else {
				Toast.makeText(StoreUI.this, "Category click tracking failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void trackItemViewCompleted(boolean success, Throwable exception) {
			if (success) {
				Toast.makeText(StoreUI.this, "Items tracked.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			} else {
				Toast.makeText(StoreUI.this, "Item(s) view tracking failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void trackItemPurchaseCompleted(boolean success, Throwable exception) {
			if (success) {
				Toast.makeText(StoreUI.this, "Item purchase tracked.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			} else {
				Toast.makeText(StoreUI.this, "Item purchase tracktion failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void trackItemViewDetailCompleted(boolean success, Throwable exception) {
			if (success) {
				Toast.makeText(StoreUI.this, "Item detail View tracked.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			} else {
				Toast.makeText(StoreUI.this, "Item detail view tracking failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}

		@Override
		public void trackItemClickCompleted(boolean success, Throwable exception) {
			if (success) {
				Toast.makeText(StoreUI.this, "Item click tracked.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			} else {
				Toast.makeText(StoreUI.this, "Item click tracking failed.", Toast.LENGTH_SHORT).show();
				Log.e(Log.getStackTraceString(exception));
			}
		}
	}
}
