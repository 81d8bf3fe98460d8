/*
 * Tests the greetings gallery. Its grid of 101 images opens DetailsActivity at the tapped
 * position, where a ViewPager shows the images and buttons save or share the current one. The
 * details helper passes the intent the grid tap started, so the "URL" extra is the real one. Save
 * and share write temporary_file plus the current image's drawable id plus ".jpg" into the
 * activity's folder field, and share needs that file to exist. Tests that write files grant
 * storage first, and the permission test checks what happens without a grant.
 */
package com.vellevo.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.vellevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a tile of the gallery grid and opens the details screen it asks for. */
    private DetailsActivity details(int tile) {
        MainActivity gallery = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.card_recycler_view);
        grid.getChildAt(tile).performClick();
        // The details screen is built from the grid's own intent, so it opens at the tapped image.
        return Robolectric.buildActivity(DetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void gridTapOpensDetailsAtThatImage() {
        MainActivity gallery = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.card_recycler_view);
        // One tile for each of the 101 images.
        assertEquals(101, grid.getAdapter().getItemCount());
        grid.getChildAt(3).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        // As in the cake picker, the position goes as a string.
        assertEquals("3", opened.getStringExtra("URL"));
    }

    @Test
    public void pagerStartsAtTappedImageAndSwipesOn() {
        DetailsActivity details = details(3);
        ViewPager pager = details.findViewById(R.id.viewpager);
        // The pager starts at the position from "URL" and holds all 101 pages.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(101, pager.getAdapter().getCount());
        // One step right moves to the next page, from 3 to 4.
        pager.arrowScroll(ViewPager.FOCUS_RIGHT);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void saveWritesCurrentImageAsJpeg() {
        grantStorage();
        DetailsActivity details = details(2);
        details.findViewById(R.id.imgbtnsave).performClick();
        // The file is named after the drawable id of the page shown. These names pair tile 2 with
        // sour006 and tile 1 with sour002.
        File saved = new File(details.folder, "temporary_file" + R.drawable.sour006 + ".jpg");
        assertTrue(saved.length() > 0);
        // The toast names the folder the image was saved into.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(details.folder.getName()));
    }

    @Test
    public void shareSavesCaptureAndSharesContentUri() {
        grantStorage();
        // FileProvider keeps each authority's roots in a static cache, but every test has its own
        // external storage folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        DetailsActivity details = details(1);
        details.findViewById(R.id.imgbtnshare).performClick();
        // Sharing first writes the current image, here sour002, the same way save does.
        assertTrue(new File(details.folder, "temporary_file" + R.drawable.sour002 + ".jpg").exists());
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream is a content URI from the FileProvider authority.
        assertEquals("com.vellevo.GenericFileProvider", stream.getAuthority());
    }

    @Test
    public void galleryShareAndRateButtons() {
        MainActivity gallery = Robolectric.setupActivity(MainActivity.class);
        // The share and rate buttons are public fields of the gallery.
        gallery.btnshare.performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A plain ACTION_SEND whose text ends with the app's store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        shadowOf(app).checkActivities(true);
        // With no store app to take the rate link, the start throws and the toast is shown.
        gallery.rate.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionDecidesTheSaveFolder() {
        DetailsActivity refused = details(0);
        // The details screen asks for two permissions, where the cake editor's request is checked
        // only for its first.
        assertEquals(2, shadowOf(refused).getLastRequestedPermission().requestedPermissions.length);
        // Without the folder nothing is written, so nothing is shared and the user is told.
        shadowOf(app).clearNextStartedActivities();
        refused.findViewById(R.id.imgbtnshare).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Share without the folder starts nothing and shows the could-not-save toast.
        assertEquals("تعذر حفظ الصورة", ShadowToast.getTextOfLatestToast());
        refused.onRequestPermissionsResult(DetailsActivity.MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial leaves the folder uncreated.
        assertFalse(refused.folder.exists());

        DetailsActivity granted = details(0);
        granted.onRequestPermissionsResult(DetailsActivity.MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant creates the folder as a directory.
        assertTrue(granted.folder.isDirectory());
    }
}
