/*
 * Holds one store item as plain fields (ids, names, image link, time window, description, platform
 * product ids, price and a list of Attribute objects) and derives filtered views and prices from
 * that list. Each filtered getter scans Attributes once, keeps its result in a transient field
 * with a matching "checked" flag, and returns the cached value afterwards. getItemPrice and
 * getItemPriceForCurrency build on the user-purchase view, while getItemSummary and getItemDetails
 * combine the user-sell, custom-action and custom views. equals and hashCode cover the data fields
 * but not the tag or the caches.
 */
package com.w3i.gamesplatformsdk.rest.entities;

import com.w3i.gamesplatformsdk.Utils;
import com.w3i.gamesplatformsdk.rest.entities.enums.AttributeCurrencyAction;
import com.w3i.gamesplatformsdk.rest.entities.enums.AttributeType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item 
{
	// ---- Variables - Private
	private String __type;
	private Long Id;
	private Integer Type;
	private String DisplayName;
	private String StoreImageUrl;
	private Date StartTimeUTC;
	private Date ExpirationTimeUTC;
	private List<Attribute> Attributes;
	private String Description;
	private String ITunesProductId;
	private String AndroidProductId;
	private Double PurchasePrice;

	/**
	 * Free slot for caller data; it is left out of equals and hashCode, so setting it never
	 * changes equality.
	 */
	private Object tag;

	// lazily filtered attribute lists
	private transient List<Attribute> contentFileAttributes;
	private transient List<Attribute> customAttributes;
	private transient List<Attribute> userPurchaseCurrencyAttributes;
	private transient List<Attribute> userSellCurrencyAttributes;
	private transient List<Attribute> customActionCurrencyAttributes;
	private transient List<Attribute> displayInSummary;
	private transient List<Attribute> displayInDetails;

	/**
	 * Each flag is set on the first call to its getter, so the list beside it is computed once and
	 * reflects Attributes as it was at that call; later changes to that list are not picked up.
	 */
	private transient boolean contentFileAttributesChecked;
	private transient boolean customAttributesChecked;
	private transient boolean userPurchaseCurrencyAttributesChecked;
	private transient boolean userSellCurrencyAttributesChecked;
	private transient boolean customActionCurrencyAttributesChecked;
	private transient boolean displayInSummaryChecked;
	private transient boolean displayInDetailsChecked;

	// ---- Public methods

	public String getItemType() 
	{
		// Returns the __type field, which is separate from the numeric Type returned by getType.
		return __type;
	}

	public Long getId() 
	{
		return Id;
	}

	public Integer getType() 
	{
		return Type;
	}

	public String getDisplayName() 
	{
		return DisplayName;
	}

	public String getStoreImageUrl() 
	{
		return StoreImageUrl;
	}

	public Date getStartTimeUTC() 
	{
		// The stored Date itself is returned, so a caller that mutates it also changes this item's
		// equals and hashCode results.
		return StartTimeUTC;
	}

	public Date getExpirationTimeUTC() 
	{
		return ExpirationTimeUTC;
	}
	
	public List<Attribute> getAttributes()
	{
		return Attributes;
	}

	public String getDescription() 
	{
		return Description;
	}

	public String getITunesProductId() 
	{
		return ITunesProductId;
	}

	public String getAndroidProductId() 
	{
		return AndroidProductId;
	}

	public Double getPurchasePrice() 
	{
		return PurchasePrice;
	}

	@Override
	public int hashCode() 
	{
		// Folds the twelve data fields in a fixed order with multiplier 31, using 0 for each null
		// field; tag and the cached lists are ignored.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((AndroidProductId == null) ? 0 : AndroidProductId.hashCode());
		result = prime * result
				+ ((Attributes == null) ? 0 : Attributes.hashCode());
		result = prime * result
				+ ((Description == null) ? 0 : Description.hashCode());
		result = prime * result
				+ ((DisplayName == null) ? 0 : DisplayName.hashCode());
		result = prime
				* result
				+ ((ExpirationTimeUTC == null) ? 0 : ExpirationTimeUTC
						.hashCode());
		result = prime
				* result
				+ ((ITunesProductId == null) ? 0 : ITunesProductId.hashCode());
		result = prime * result + ((Id == null) ? 0 : Id.hashCode());
		result = prime * result
				+ ((StartTimeUTC == null) ? 0 : StartTimeUTC.hashCode());
		result = prime * result
				+ ((StoreImageUrl == null) ? 0 : StoreImageUrl.hashCode());
		result = prime * result + ((Type == null) ? 0 : Type.hashCode());
		result = prime * result + ((__type == null) ? 0 : __type.hashCode());
		result = prime * result
				+ ((PurchasePrice == null) ? 0 : PurchasePrice.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		// Compares the same twelve fields as hashCode, treating two nulls as equal; instanceof
		// lets subclasses of Item compare equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Item))
			return false;
		Item other = (Item) obj;
		if (AndroidProductId == null) 
		{
			if (other.AndroidProductId != null)
				return false;
		} 
		else if (!AndroidProductId.equals(other.AndroidProductId))
			return false;
		// The attribute lists are compared through Utils.areEquals rather than List.equals.
		if (Attributes == null) 
		{
			if (other.Attributes != null)
				return false;
		} 
		else if (!Utils.areEquals(Attributes, other.Attributes))
			return false;
		if (Description == null) 
		{
			if (other.Description != null)
				return false;
		} 
		else if (!Description.equals(other.Description))
			return false;
		if (DisplayName == null) 
		{
			if (other.DisplayName != null)
				return false;
		} 
		else if (!DisplayName.equals(other.DisplayName))
			return false;
		if (ExpirationTimeUTC == null) 
		{
			if (other.ExpirationTimeUTC != null)
				return false;
		} 
		else if (!ExpirationTimeUTC.equals(other.ExpirationTimeUTC))
			return false;
		if (ITunesProductId == null) 
		{
			if (other.ITunesProductId != null)
				return false;
		} 
		else if (!ITunesProductId.equals(other.ITunesProductId))
			return false;
		if (Id == null) 
		{
			if (other.Id != null)
				return false;
		} 
		else if (!Id.equals(other.Id))
			return false;
		if (StartTimeUTC == null) 
		{
			if (other.StartTimeUTC != null)
				return false;
		} 
		else if (!StartTimeUTC.equals(other.StartTimeUTC))
			return false;
		if (StoreImageUrl == null) 
		{
			if (other.StoreImageUrl != null)
				return false;
		} 
		else if (!StoreImageUrl.equals(other.StoreImageUrl))
			return false;
		if (Type == null) 
		{
			if (other.Type != null)
				return false;
		} 
		else if (!Type.equals(other.Type))
			return false;
		if (__type == null) 
		{
			if (other.__type != null)
				return false;
		} 
		else if (!__type.equals(other.__type))
			return false;
		if (PurchasePrice == null) 
		{
			if (other.PurchasePrice != null)
				return false;
		} 
		else if (!PurchasePrice.equals(other.PurchasePrice))
			return false;
		return true;
	}
	
	/**
	 * Returns the attributes whose type equals the CONTENT_FILE value, in list order, or null when
	 * there are none.
	 */
	public List<Attribute> getContentFileAttributes()
	{
		if(!contentFileAttributesChecked)
		{
			// The flag is set before scanning, so a null or empty Attributes also caches a null
			// result and is not rescanned.
			contentFileAttributesChecked = true;
			if(getAttributes() != null && getAttributes().size() > 0)
			{
				for(Attribute attribute : getAttributes())
				{
					if(attribute.getType() == AttributeType.CONTENT_FILE.getValue())
					{
						if(contentFileAttributes == null)
						{
							// The list is created only on the first match, which is why callers
							// get null rather than an empty list when nothing matches.
							contentFileAttributes = new ArrayList<Attribute>();
						}
						contentFileAttributes.add(attribute);
					}
				}
			}
		}
		return contentFileAttributes;
	}
	
	public List<Attribute> getCustomAttributes()
	{
		if(!customAttributesChecked)
		{
			customAttributesChecked = true;
			if(getAttributes() != null && getAttributes().size() > 0)
			{
				for(Attribute attribute : getAttributes())
				{
					if(attribute.getType() == AttributeType.CUSTOM.getValue())
					{
						if(customAttributes == null)
						{
							customAttributes = new ArrayList<Attribute>();
						}
						customAttributes.add(attribute);
					}
				}
			}
		}
		return customAttributes;
	}
	
	/**
	 * Returns CURRENCY-type attributes whose currency action is USER_PURCHASE, or null when none
	 * match; the two price methods depend on this view.
	 */
	public List<Attribute> getUserPurchaseCurrencyAttributes()
	{
		if(!userPurchaseCurrencyAttributesChecked)
		{
			userPurchaseCurrencyAttributesChecked = true;
			if(getAttributes() != null && getAttributes().size() > 0)
			{
				for(Attribute attribute : getAttributes())
				{
					// Both the type and the currency action must match, so a CURRENCY attribute
					// with the USER_SELL action goes only to getUserSellCurrencyAttributes.
					if(attribute.getType() == AttributeType.CURRENCY.getValue() && attribute.getCurrencyAction() == AttributeCurrencyAction.USER_PURCHASE.getValue())
					{
						if(userPurchaseCurrencyAttributes == null)
						{
							userPurchaseCurrencyAttributes = new ArrayList<Attribute>();
						}
						userPurchaseCurrencyAttributes.add(attribute);
					}
				}
			}
		}
		return userPurchaseCurrencyAttributes;
	}
	
	public List<Attribute> getUserSellCurrencyAttributes()
	{
		if(!userSellCurrencyAttributesChecked)
		{
			userSellCurrencyAttributesChecked = true;
			if(getAttributes() != null && getAttributes().size() > 0)
			{
				for(Attribute attribute : getAttributes())
				{
					if(attribute.getType() == AttributeType.CURRENCY.getValue() && attribute.getCurrencyAction() == AttributeCurrencyAction.USER_SELL.getValue())
					{
						if(userSellCurrencyAttributes == null)
						{
							userSellCurrencyAttributes = new ArrayList<Attribute>();
						}
						userSellCurrencyAttributes.add(attribute);
					}
				}
			}
		}
		return userSellCurrencyAttributes;
	}
	
	public List<Attribute> getCustomActionCurrencyAttributes()
	{
		if(!customActionCurrencyAttributesChecked)
		{
			customActionCurrencyAttributesChecked = true;
			if(getAttributes() != null && getAttributes().size() > 0)
			{
				for(Attribute attribute : getAttributes())
				{
					if(attribute.getType() == AttributeType.CURRENCY.getValue() && attribute.getCurrencyAction() == AttributeCurrencyAction.CUSTOM_ACTION.getValue())
					{
						if(customActionCurrencyAttributes == null)
						{
							customActionCurrencyAttributes = new ArrayList<Attribute>();
						}
						customActionCurrencyAttributes.add(attribute);
					}
				}
			}
		}
		return customActionCurrencyAttributes;
	}
	
	/**
	 * Unlike getItemSummary, this view takes attributes of every type, including content files and
	 * purchase currencies, whenever their summary flag is true.
	 */
	public List<Attribute> getDisplayInSummary()
	{
		if(!displayInSummaryChecked)
		{
			displayInSummaryChecked = true;
			if(getAttributes() != null && getAttributes().size() > 0)
			{
				for(Attribute attribute : getAttributes())
				{
					// The null check comes first so that a missing flag counts as false instead of
					// being unboxed.
					if(attribute.getDisplayInItemSummary() != null && attribute.getDisplayInItemSummary() == true)
					{
						if(displayInSummary == null)
						{
							displayInSummary = new ArrayList<Attribute>();
						}
						displayInSummary.add(attribute);
					}
				}
			}
		}
		return displayInSummary;
	}
	
	public List<Attribute> getDisplayInDetails()
	{
		if(!displayInDetailsChecked)
		{
			displayInDetailsChecked = true;
			if(getAttributes() != null && getAttributes().size() > 0)
			{
				for(Attribute attribute : getAttributes())
				{
					if(attribute.getDisplayInItemDetails() != null && attribute.getDisplayInItemDetails() == true)
					{
						if(displayInDetails == null)
						{
							displayInDetails = new ArrayList<Attribute>();
						}
						displayInDetails.add(attribute);
					}
				}
			}
		}
		return displayInDetails;
	}
	
	/**
	 * Maps each available currency to its price under the default user-purchase attribute; returns
	 * null for null or empty input, when no purchase attribute is marked default, or when no
	 * available currency matches.
	 */
	public Map<Currency, Double> getItemPrice(List<Currency> availableCurrencies)
	{
		if(availableCurrencies != null && availableCurrencies.size() > 0 && getUserPurchaseCurrencyAttributes() != null && getUserPurchaseCurrencyAttributes().size() > 0)
		{
			Attribute defaultPurchaseAttrbiute = null;
			Map<Currency, Double> itemPrice = null;
			
			for(Attribute attribute : getUserPurchaseCurrencyAttributes())
			{
				// Only the first attribute marked default is used, even if several are marked.
				if(attribute.getIsDefaultCurrencyForAction())
				{
					defaultPurchaseAttrbiute = attribute;
					break;
				}
			}
			
			if(defaultPurchaseAttrbiute != null)
			{
				for(Currency currency : availableCurrencies)
				{
					for(AttributeCurrency attrCurrency : defaultPurchaseAttrbiute.getCurrencies())
					{
						// Currencies are matched by id, and the first matching entry wins; with
						// available ids 1 and 2 and a default attribute holding ids 2 and 3, the
						// map holds only currency 2 and its value.
						if(currency.getId() == attrCurrency.getId())
						{
							if(itemPrice == null)
							{
								itemPrice = new HashMap<Currency, Double>();
							}
							itemPrice.put(currency, attrCurrency.getValue());
							break;
						}
					}
				}
				// This can still be null when the loop found no matching id, because the map is
				// created only on a match.
				return itemPrice;
			}
			else
			{
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Single-currency form of getItemPrice: returns the value stored under the default
	 * user-purchase attribute for this currency's id, or null when the currency is null, no
	 * default exists, or the id is absent.
	 */
	public Double getItemPriceForCurrency(Currency currency)
	{
		if(currency != null && getUserPurchaseCurrencyAttributes() != null && getUserPurchaseCurrencyAttributes().size() > 0)
		{
			Attribute defaultPurchaseAttrbiute = null;
			
			for(Attribute attribute : getUserPurchaseCurrencyAttributes())
			{
				if(attribute.getIsDefaultCurrencyForAction())
				{
					defaultPurchaseAttrbiute = attribute;
					break;
				}
			}
			
			if(defaultPurchaseAttrbiute != null)
			{
				for(AttributeCurrency attrCurrency : defaultPurchaseAttrbiute.getCurrencies())
				{
					if(currency.getId() == attrCurrency.getId())
					{
						return attrCurrency.getValue();
					}
				}
				return null;
			}
			else
			{
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Gathers the summary-flagged attributes from the user-sell, custom-action and custom views,
	 * leaving out content files and purchase currencies.
	 */
	public List<Attribute> getItemSummary()
	{
		// Null is returned only when all three views are null; if any exists but none of its
		// entries are flagged, an empty list comes back.
		if(getUserSellCurrencyAttributes() == null && getCustomActionCurrencyAttributes() == null && getCustomAttributes() == null)
		{
			return null;
		}
		
		// Entries are appended in fixed group order: user-sell first, then custom-action, then
		// custom, each keeping its original list order.
		List<Attribute> list = new ArrayList<Attribute>();
		
		if(getUserSellCurrencyAttributes() != null)
		{
			for(Attribute attribute : getUserSellCurrencyAttributes())
			{
				if(attribute.getDisplayInItemSummary() != null && attribute.getDisplayInItemSummary())
				{
					list.add(attribute);
				}
			}
		}
		
		if(getCustomActionCurrencyAttributes() != null)
		{
			for(Attribute attribute : getCustomActionCurrencyAttributes())
			{
				if(attribute.getDisplayInItemSummary() != null && attribute.getDisplayInItemSummary())
				{
					list.add(attribute);
				}
			}
		}
		
		if(getCustomAttributes() != null)
		{
			for(Attribute attribute : getCustomAttributes())
			{
				if(attribute.getDisplayInItemSummary() != null && attribute.getDisplayInItemSummary())
				{
					list.add(attribute);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Same three groups, order and null-versus-empty rule as getItemSummary, but selected by the
	 * details flag.
	 */
	public List<Attribute> getItemDetails()
	{
		if(getUserSellCurrencyAttributes() == null && getCustomActionCurrencyAttributes() == null && getCustomAttributes() == null)
		{
			return null;
		}
		
		List<Attribute> list = new ArrayList<Attribute>();
		
		if(getUserSellCurrencyAttributes() != null)
		{
			for(Attribute attribute : getUserSellCurrencyAttributes())
			{
				if(attribute.getDisplayInItemDetails() != null && attribute.getDisplayInItemDetails())
				{
					list.add(attribute);
				}
			}
		}
		
		if(getCustomActionCurrencyAttributes() != null)
		{
			for(Attribute attribute : getCustomActionCurrencyAttributes())
			{
				if(attribute.getDisplayInItemDetails() != null && attribute.getDisplayInItemDetails())
				{
					list.add(attribute);
				}
			}
		}
		
		if(getCustomAttributes() != null)
		{
			for(Attribute attribute : getCustomAttributes())
			{
				if(attribute.getDisplayInItemDetails() != null && attribute.getDisplayInItemDetails())
				{
					list.add(attribute);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Has no effect on equals, hashCode or any of the derived views.
	 */
	public void setTag(Object tag)
	{
		this.tag = tag;
	}
	
	public Object getTag()
	{
		return tag;
	}
}
