/*
 * Base for responses whose only shared content is a list of violations. Subclasses add their own
 * fields and chain into its hashCode and equals; result classes with empty bodies get all their
 * behaviour from here.
 */
package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.Utils;
import com.w3i.gamesplatformsdk.rest.entities.Violation;

import java.util.List;

/**
 * Base class for API calls that only return the Violations in the response.
 *
 */
public abstract class OnlyViolationResults implements GamesPlatformResults {
		
	protected List<Violation> Violations;
	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults#getViolations()
	 */
	@Override
	public List<Violation> getViolations() {
		return Violations;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeded with 1, so a null list hashes to 31.
		int result = 1;
		result = prime * result
				+ ((Violations == null) ? 0 : Violations.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match, rather than instanceof, keeps equals symmetric across subclasses:
		// two empty result types holding the same violations are still unequal.
		if (getClass() != obj.getClass())
			return false;
		OnlyViolationResults other = (OnlyViolationResults) obj;
		if (Violations == null) {
			if (other.Violations != null)
				return false;
		} else if (!Utils.areEquals(Violations, other.Violations))
			return false;
		return true;
	}

}
