/*
 * Checks that the Privacy entry on GameActivity starts PrivacyActivity, and that this screen shows
 * the two addresses stored through PrivacyManager, privacy first and agreement second. The game
 * screen runs its full lifecycle. The test then takes the splash intent the game starts, clicks
 * the first view whose text holds Privacy, and builds the screen from the intent that click
 * starts.
 */
package com.game.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.RunSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void theGameScreensPrivacyEntryOpensTheStoredAddresses() {
        RunSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        PrivacyManager.getInstance().setGamePrivateUrl(app, "https://example.com/privacy");
        PrivacyManager.getInstance().setAgreementUrl(app, "https://example.com/agreement");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Taking the splash intent off the queue first makes the next call return the intent
        // started by the click.
        shadowOf(app).getNextStartedActivity(); // the splash ad
        ArrayList<View> entries = new ArrayList<>();
        game.getWindow().getDecorView().findViewsWithText(entries, "Privacy", View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        // The first child of the content frame is the screen's layout, and its first two children
        // are the text views checked below.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/privacy", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("https://example.com/agreement", ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
