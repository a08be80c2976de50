/*
 * Checks under Robolectric that UnionSplashDialog's window fills the screen when built and, two
 * seconds later, has the size a plain AlertDialog is shown with. The plain dialog is shown and
 * dismissed first only to learn that size.
 */
package com.selsania.union.sdk.project_util.utils.ui_util.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash dialog fills the window, and after two seconds gets back the size it was shown with. */
@RunWith(RobolectricTestRunner.class)
public class UnionSplashDialogTest {
    @Test
    public void fullWindowForTwoSecondsThenShownSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the size a dialog of this kind is shown with
        AlertDialog plain = new AlertDialog.Builder(activity).create();
        plain.show();
        WindowManager.LayoutParams shown = plain.getWindow().getAttributes();
        plain.dismiss();
        UnionSplashDialog splash = new UnionSplashDialog(activity);
        WindowManager.LayoutParams attributes = splash.dialog.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attributes.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attributes.height);
        // Tasks posted to the main looper run only when it is idled, so up to this call the splash
        // window still has MATCH_PARENT; idling two seconds runs what falls due within them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown.width, splash.dialog.getWindow().getAttributes().width);
        assertEquals(shown.height, splash.dialog.getWindow().getAttributes().height);
    }
}
