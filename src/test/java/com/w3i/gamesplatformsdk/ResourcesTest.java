/*
 * Checks by reflection that each field of every public nested class of R, except the listed ones,
 * names a resource whose type and entry name match that class and field. It also checks that more
 * than 70 such fields were seen.
 */
package com.w3i.gamesplatformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** Declared in R.java, used by no code or layout, and not shipped. */
	private static final Set<String> NOT_SHIPPED = new HashSet<String>(Arrays.asList("layout/add_funds",
			"string/storeList", "id/contentsScrollView", "id/itemImgProgress", "id/linearLayout1", "id/relativeLayout1",
			"id/scrollView1", "drawable/close", "drawable/edit_text", "drawable/facebook_icon", "drawable/ic_launcher",
			"style/itemImage", "style/itemTitle", "style/titleBar"));

	@Test
	public void everyShippedFieldOfRResolvesToItsTypeAndName() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// The nested class's simple name is the resource type, so R.id.contents gives
				// id/contents, the same form that getResourceTypeName and getResourceEntryName
				// return for its id.
				String name = type.getSimpleName() + "/" + field.getName();
				if (NOT_SHIPPED.contains(name)) {
					continue;
				}
				int id = field.getInt(null);
				assertEquals(name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
				shipped++;
			}
		}
		assertTrue(shipped > 70);
	}
}
