/*
 * Checks the home screen: a two-column grid of six entries, where each entry goes, and the dialog
 * the back key raises before the app closes. JUnit builds a new instance for each test, so each
 * test gets its own MainActivity. tap returns whatever the tapped entry started, which is a
 * chooser for share and nothing when no store app takes the link. The back dialog's three buttons
 * are tested for staying open, closing, and rating.
 */
package com.vellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.vellevo.agecalc.AgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built again for each test method, so no test sees another test's dialogs or started intents.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Intent tap(int entry) {
        RecyclerView grid = activity.findViewById(R.id.card_recycler_view1);
        grid.getChildAt(entry).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private AlertDialog back() {
        // Sending the key through dispatchKeyEvent goes through onKeyDown, the path a real back
        // press takes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is the support AlertDialog, so its title lives under appcompat's alertTitle
        // id.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted, such as the dismiss or the finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsSixEntriesInTwoColumns() {
        RecyclerView grid = activity.findViewById(R.id.card_recycler_view1);
        assertEquals(6, grid.getAdapter().getItemCount());
        // All six are laid out as children, which lets tap use getChildAt with the entry index.
        assertEquals(6, grid.getChildCount());
        // Entries 0 and 1 share a top edge, so they sit side by side in one row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertEquals("اعياد ميلاد", ((TextView) grid.getChildAt(0).findViewById(R.id.service_name)).getText().toString());
        assertNotNull(grid.getChildAt(5).findViewById(R.id.service_icon).getBackground());
        assertNotNull(activity.findViewById(R.id.adView1));
    }

    @Test
    public void birthdayEntryOpensCakePickerWithTypeB() {
        Intent intent = tap(0);
        assertEquals(selectimage.class.getName(), intent.getComponent().getClassName());
        // Entry 0 sends type "B" to the cake picker. The cake tests expect the birthday greeting
        // for that type.
        assertEquals("B", intent.getStringExtra("type"));
    }

    @Test
    public void anniversaryEntryOpensCakePickerWithTypeA() {
        Intent intent = tap(1);
        assertEquals(selectimage.class.getName(), intent.getComponent().getClassName());
        // Entry 1 uses the same picker but sends type "A".
        assertEquals("A", intent.getStringExtra("type"));
    }

    @Test
    public void greetingsEntryOpensGallery() {
        assertEquals(com.vellevo.birthday.MainActivity.class.getName(), tap(2).getComponent().getClassName());
    }

    @Test
    public void ageEntryOpensAgeCalculator() {
        assertEquals(AgeActivity.class.getName(), tap(3).getComponent().getClassName());
    }

    @Test
    public void otherAppsEntryToastsWhereNoStoreTakesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The market intent has no handler, and with activity checking on the start throws, so
        // only the toast is left to check.
        tap(4);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareEntryOpensChooserWithAppText() {
        Intent chooser = tap(5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the app's store link, built from the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.vellevo"));
    }

    @Test
    public void backAsksBeforeClosing() {
        // Other keys, such as volume, go on to the default handling.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        AlertDialog dialog = back();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // No only closes the dialog, and the activity keeps running.
        assertFalse(activity.isFinishing());

        // A second back press opens a new dialog, and yes on that one finishes the activity.
        press(back(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDialogRateToastsWhereNoStoreTakesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The neutral button is rate. It opens the market link, and with no store app here only
        // the toast follows.
        press(back(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
