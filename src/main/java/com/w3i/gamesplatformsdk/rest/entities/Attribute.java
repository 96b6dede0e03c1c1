package com.w3i.gamesplatformsdk.rest.entities;

import com.w3i.gamesplatformsdk.Utils;

import java.util.List;

/**
 * An item attribute: a content file, a currency price for an action, or a custom value. Items
 * compare their attribute lists, so attributes compare and hash by all their fields.
 */
public class Attribute 
{
	private Integer Type;
	private Integer CurrencyAction;
	private Boolean DisplayInItemSummary;
	private Boolean DisplayInItemDetails;
	private Boolean IsDefaultCurrencyForAction;
	private List<AttributeCurrency> Currencies;
	private String DisplayName;
	private String Value;

	public Integer getType() 
	{
		return Type;
	}

	public Integer getCurrencyAction() 
	{
		return CurrencyAction;
	}

	public Boolean getDisplayInItemSummary() 
	{
		return DisplayInItemSummary;
	}

	public Boolean getDisplayInItemDetails() 
	{
		return DisplayInItemDetails;
	}

	/**
	 * @return true when this attribute is the default one for its currency action; false when unset.
	 */
	public boolean getIsDefaultCurrencyForAction() 
	{
		return IsDefaultCurrencyForAction != null && IsDefaultCurrencyForAction;
	}

	public List<AttributeCurrency> getCurrencies() 
	{
		return Currencies;
	}

	public String getDisplayName() 
	{
		return DisplayName;
	}

	public String getValue() 
	{
		return Value;
	}

	@Override
	public int hashCode() 
	{
		return java.util.Arrays.hashCode(new Object[] { Type, CurrencyAction, DisplayInItemSummary,
				DisplayInItemDetails, IsDefaultCurrencyForAction, Currencies, DisplayName, Value });
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (!(obj instanceof Attribute))
			return false;
		Attribute other = (Attribute) obj;
		if (Currencies == null ? other.Currencies != null : !Utils.areEquals(Currencies, other.Currencies))
			return false;
		return java.util.Arrays.equals(
				new Object[] { Type, CurrencyAction, DisplayInItemSummary, DisplayInItemDetails, IsDefaultCurrencyForAction, DisplayName, Value },
				new Object[] { other.Type, other.CurrencyAction, other.DisplayInItemSummary, other.DisplayInItemDetails,
						other.IsDefaultCurrencyForAction, other.DisplayName, other.Value });
	}
}
