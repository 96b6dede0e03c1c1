/*
 * Request that adds a category id to the session request and includes it in equality and hashing.
 */
package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Asks for one category by id. Subclasses send the same body to a tracking resource.
 */
public class GetCategoryTreeRequest extends OnlySessionRequest {

	protected Long CategoryId;

	public void setCategoryId(Long value) {
		CategoryId = value;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_CATEGORY_TREE;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// A null id adds 0, so a null id and an id hashing to 0 differ only through
		// super.hashCode.
		result = prime * result + ((CategoryId == null) ? 0 : CategoryId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Uses instanceof rather than a class comparison, so a subclass instance with the same id
		// passes this check too.
		if (!(obj instanceof GetCategoryTreeRequest))
			return false;
		GetCategoryTreeRequest other = (GetCategoryTreeRequest) obj;
		return CategoryId == null ? other.CategoryId == null : CategoryId.equals(other.CategoryId);
	}
}
