/*
 * Checks that MiniProgramLauncher.launchMiniProgram starts nothing until the shadow package
 * manager lists a launcher activity for the package the test registers. Once that activity is
 * present, the started Intent carries the user name under "userName" and, for a null path, an
 * empty "path" extra.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramLauncherTest {

	@Test
	public void theMiniProgramOpensOnlyWhenWeChatIsThere() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Nothing is registered yet, so no activity is started.
		MiniProgramLauncher.launchMiniProgram(app, "wx1", "gh_game", null);
		assertNull(shadowOf(app).getNextStartedActivity());

		ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
		// The MAIN/LAUNCHER filter makes the registered component match queries for the package's
		// launcher activity, not only queries for its class name.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, filter);

		MiniProgramLauncher.launchMiniProgram(app, "wx1", "gh_game", null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("gh_game", started.getStringExtra("userName"));
		// The null path argument arrives as an empty string.
		assertEquals("", started.getStringExtra("path"));
	}
}
