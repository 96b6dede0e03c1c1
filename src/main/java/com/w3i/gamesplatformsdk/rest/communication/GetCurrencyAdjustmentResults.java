/*
 * Holds a currency adjustment response: one timestamp and a list of adjustments, on top of the
 * violations kept by OnlyViolationResults. No setters are declared, so the protected fields are
 * written only by subclasses, same-package code or reflection. Equality and hashing fold these two
 * fields onto the parent's results.
 */
package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.Utils;
import com.w3i.gamesplatformsdk.rest.entities.CurrencyAdjustment;

import java.util.Date;
import java.util.List;

public class GetCurrencyAdjustmentResults extends OnlyViolationResults {
	protected Date AdjustmentDateTime;
	protected List<CurrencyAdjustment> Adjustments;
	/**
	 * @return the adjustmentDateTime
	 */
	public Date getAdjustmentDateTime() {
		return AdjustmentDateTime;
	}
	/**
	 * @return the adjustments
	 */
	public List<CurrencyAdjustment> getAdjustments() {
		return Adjustments;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from OnlyViolationResults' hash. With Violations and both fields null, the value
		// steps 31, then 961, then 29791.
		int result = super.hashCode();
		result = prime
				* result
				+ (AdjustmentDateTime == null ? 0 : AdjustmentDateTime
						.hashCode());
		result = prime * result
				+ (Adjustments == null ? 0 : Adjustments.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// super.equals already rejects null and any object of a different runtime class, so the
		// instanceof test below always passes once it is reached.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof GetCurrencyAdjustmentResults))
			return false;
		GetCurrencyAdjustmentResults other = (GetCurrencyAdjustmentResults) obj;
		if (AdjustmentDateTime == null) {
			if (other.AdjustmentDateTime != null)
				return false;
		} else if (!AdjustmentDateTime.equals(other.AdjustmentDateTime))
			return false;
		if (Adjustments == null) {
			if (other.Adjustments != null)
				return false;
		} else if (!Utils.areEquals(Adjustments, other.Adjustments))
			return false;
		return true;
	}

	
}
