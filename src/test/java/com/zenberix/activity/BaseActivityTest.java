/*
 * Creates BaseActivity under Robolectric and checks that its setup ends with a single permission
 * request, code 100, for external storage and fine location.
 */
package com.zenberix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void itAsksForStorageAndLocationOnCreate() {
		// Android 10 and later: the phone state is not asked for.
		ShadowActivity.PermissionsRequest asked = shadowOf(Robolectric.setupActivity(BaseActivity.class)).getLastRequestedPermission();
		assertEquals(100, asked.requestCode);
		// assertArrayEquals also pins the order: storage first, then location.
		assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"}, asked.requestedPermissions);
	}
}
