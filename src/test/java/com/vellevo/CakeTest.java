/*
 * Drives the cake flow through Robolectric the way a user would. A tap on a home entry starts
 * selectimage, a tap on a cake tile starts addnametoimage after a timed wait, and the editor's
 * menu items then act on its two texts, the cake background and the files it writes. The helpers
 * hand each screen the exact intent the screen before it started, so the "type" and "URL" extras
 * are the real ones. Tests that write files grant storage before they build the editor. The
 * storage test builds its editor without a grant and checks what the editor does then.
 */
package com.vellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CakeTest {
    /**
     * Started intents are queued on this application's shadow, so every getNextStartedActivity
     * call below reads that same queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the home entry and returns the intent it starts. */
    private Intent home(int entry) {
        // Builds a new home screen on each call. getChildAt(entry) works only because all six
        // entries are laid out, as HomeTest checks.
        RecyclerView grid = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.card_recycler_view1);
        grid.getChildAt(entry).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the editor the way the picker does: home entry, then cake tile 2 after the wait. */
    private addnametoimage editor(int entry) {
        // Built from the intent the home tap started, so the picker gets that entry's "type"
        // extra.
        selectimage picker = Robolectric.buildActivity(selectimage.class, home(entry)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.card_recycler_view);
        // Tile 2 is the third cake, image003, which the greeting test looks for as the background.
        grid.getChildAt(2).performClick();
        // The tile tap only shows a progress dialog. The editor is started after a delay, and two
        // seconds of main-looper time is enough for it to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Robolectric.buildActivity(addnametoimage.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void grantStorage() {
        // Grants both storage permissions at once, so the editor is created with them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private TextView text(addnametoimage editor, int id) {
        return editor.findViewById(id);
    }

    @Test
    public void pickerTapWaitsThenOpensEditorWithTileAndType() {
        selectimage picker = Robolectric.buildActivity(selectimage.class, home(0)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.card_recycler_view);
        // One tile for each of the picker's ten drawables.
        assertEquals(10, grid.getAdapter().getItemCount());
        grid.getChildAt(3).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        // Nothing is started while the wait dialog is showing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Once the delay has run, the dialog is dismissed and the editor's intent is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(wait.isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(addnametoimage.class.getName(), opened.getComponent().getClassName());
        // The tapped position goes as a string: tile 3 sends "3", not the drawable id.
        assertEquals("3", opened.getStringExtra("URL"));
        // Entry 0 on the home screen sent "B", and the picker passes it on unchanged.
        assertEquals("B", opened.getStringExtra("type"));
    }

    @Test
    public void editorShowsCakeAndGreetingForType() {
        addnametoimage birthday = editor(0);
        // getCreatedFromResId shows which drawable the background was inflated from.
        assertEquals(R.drawable.image003, shadowOf(birthday.findViewById(R.id.container).getBackground()).getCreatedFromResId());
        assertEquals("Happy Birthday", text(birthday, R.id.txt1).getText().toString());
        // Entry 1 sends type "A", and that type gets the anniversary greeting instead.
        assertEquals("Happy Anniversary", text(editor(1), R.id.txt1).getText().toString());
    }

    @Test
    public void eachFontButtonSetsItsFontOnBothTexts() {
        addnametoimage editor = editor(0);
        LinearLayout fonts = editor.findViewById(R.id.lay_font);
        // Seventeen font rows. Each row is a ViewGroup whose first child is the button.
        assertEquals(17, fonts.getChildCount());
        TextView button = (TextView) ((ViewGroup) fonts.getChildAt(5)).getChildAt(0);
        assertEquals("Yikes", button.getText().toString());
        button.performClick();
        // One click gives the same Typeface to both the greeting and the name.
        assertEquals(button.getTypeface(), text(editor, R.id.txt1).getTypeface());
        assertEquals(button.getTypeface(), text(editor, R.id.txt2).getTypeface());
    }

    @Test
    public void editMenuPutsNameOnYesAndKeepsItOnNo() {
        addnametoimage editor = editor(0);
        shadowOf(editor).clickMenuItem(R.id.edit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText("Sara");
        // Yes copies the dialog's text into the name. idle() then runs whatever the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sara", text(editor, R.id.txt2).getText().toString());

        shadowOf(editor).clickMenuItem(R.id.edit);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText("Omar");
        // No closes the dialog and leaves the name as it was, even with "Omar" typed in.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Sara", text(editor, R.id.txt2).getText().toString());
    }

    @Test
    public void colorMenuGivesChosenColourToBothTexts() {
        addnametoimage editor = editor(0);
        shadowOf(editor).clickMenuItem(R.id.color);
        shadowOf(Looper.getMainLooper()).idle();
        // The colour picker is shown through the framework FragmentManager under this tag, so it
        // can be found only after idle() has committed it.
        DialogFragment picker = (DialogFragment) editor.getFragmentManager().findFragmentByTag("color-picker-dialog");
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) picker.getDialog();
        GridView presets = dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.gridView);
        // Picks the preset at index 1 by clicking its colour panel. Nothing changes until the
        // positive button confirms the choice.
        presets.getChildAt(1).findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_panel_view).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int chosen = text(editor, R.id.txt1).getCurrentTextColor();
        assertNotEquals(Color.BLACK, chosen);
        // The preset adapter's item at index 1 is the colour int itself, and it must match the
        // text colour exactly.
        assertEquals(presets.getAdapter().getItem(1), chosen);
        assertEquals(chosen, text(editor, R.id.txt2).getCurrentTextColor());
    }

    @Test
    public void fontMenuSeekBarSetsBothSizes() {
        addnametoimage editor = editor(0);
        shadowOf(editor).clickMenuItem(R.id.font);
        // The font dialog's custom view is the SeekBar, and setting its progress resizes the texts
        // at once, with no button press.
        SeekBar bar = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        bar.setProgress(40);
        // Progress is read as sp. Progress 40 at a scaledDensity of 2.0 would give 80 px.
        float px = 40 * editor.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, text(editor, R.id.txt1).getTextSize(), 0.01);
        assertEquals(px, text(editor, R.id.txt2).getTextSize(), 0.01);
    }

    private void drag(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_MOVE, with the same down and event time. The grab point still comes
        // from the ACTION_DOWN sent earlier.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void draggingNameMovesItInsideTheCake() {
        addnametoimage editor = editor(0);
        View container = editor.findViewById(R.id.container);
        View swap = editor.findViewById(R.id.swap);
        long now = SystemClock.uptimeMillis();
        // The press at (5, 5) sets the grab point that later moves are measured from.
        swap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        drag(swap, 35, 45);
        // For a move to (35, 45) after that press, the editor's arithmetic puts the name at (31,
        // 41).
        assertEquals(31, swap.getX(), 0);
        assertEquals(41, swap.getY(), 0);
        drag(swap, 5000, 5000);
        // A far move is clamped, so the name's right and bottom edges stop at the container's
        // edges.
        assertEquals(container.getWidth() - swap.getWidth(), swap.getX(), 0);
        assertEquals(container.getHeight() - swap.getHeight(), swap.getY(), 0);
        drag(swap, -5000, -5000);
        // A far move the other way stops at the container's top-left corner.
        assertEquals(0, swap.getX(), 0);
        assertEquals(0, swap.getY(), 0);
    }

    @Test
    public void saveWritesImageNamedAfterName() {
        grantStorage();
        addnametoimage editor = editor(0);
        text(editor, R.id.txt2).setText("Sara");
        shadowOf(editor).clickMenuItem(R.id.save);
        // The file takes its name from the name text, with ".jpg" added, inside the editor's
        // folder field.
        File saved = new File(editor.folder, "Sara.jpg");
        // A length above zero shows the bitmap was written, not merely the file created.
        assertTrue(saved.length() > 0);
        // Checks only the start of the toast, since more text follows the fixed message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("تم حفظ الصورة بنجاح"));
    }

    @Test
    public void shareSavesThenSharesContentUri() {
        grantStorage();
        // FileProvider keeps each authority's roots in a static cache, but every test has its own
        // external storage folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        addnametoimage editor = editor(0);
        text(editor, R.id.txt2).setText("Omar");
        shadowOf(editor).clickMenuItem(R.id.share);
        // Share writes the image first, and then shares that file.
        assertTrue(new File(editor.folder, "Omar.jpg").exists());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the real send intent as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.vellevo.GenericFileProvider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("Omar.jpg"));
    }

    @Test
    public void rateAndOtherAppsToastWhereNoStoreTakesThem() {
        addnametoimage editor = editor(0);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the market links have no handler here. The toast below
        // shows the editor catching that.
        shadowOf(app).checkActivities(true);
        shadowOf(editor).clickMenuItem(R.id.rate);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the rate toast.
        ShadowToast.reset();
        shadowOf(editor).clickMenuItem(R.id.otherapps);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionDecidesTheSaveFolder() {
        addnametoimage refused = editor(0);
        // Without a grant, the editor asks for storage as soon as it is built, with
        // WRITE_EXTERNAL_STORAGE first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // Without the folder nothing is written: save says so, and share shares nothing.
        shadowOf(refused).clickMenuItem(R.id.save);
        assertEquals("تعذر حفظ الصورة", ShadowToast.getTextOfLatestToast());
        // Empties the started-activity queue so that only what share itself starts can show up.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(refused).clickMenuItem(R.id.share);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The result is sent with the editor's own request code. A denial leaves the folder
        // uncreated.
        refused.onRequestPermissionsResult(addnametoimage.MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(refused.folder.exists());

        addnametoimage granted = editor(0);
        // A grant makes the editor create its folder as a directory.
        granted.onRequestPermissionsResult(addnametoimage.MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted.folder.isDirectory());
    }
}
