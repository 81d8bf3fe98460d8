/*
 * Shows the drawables as swipeable pages with banner and interstitial ads, opening at a page index
 * passed in the intent, and lets the user save or share the current page. Saving decodes the
 * page's drawable to JPEG and writes it into a named folder on external storage, either at once
 * or, when an interstitial is loaded, after that ad closes. Sharing captures the container view
 * and writes it through saveBitmap, which sets imagePath; shareIt then sends that file to a
 * chooser. checkPermissions gates folder creation and requests any missing storage permissions,
 * and onRequestPermissionsResult creates the folder on a grant.
 */
package com.vellevo.birthday;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.vellevo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends AppCompatActivity {
    CustomSwipeAdapter customSwipeAdapter;
    ViewPager viewPager;
    InterstitialAd mInterstitialAd;
    /**
     * Both storage permissions that checkPermissions checks and requests together.
     */
    String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE };
    int swipe=0;
    /**
     * Set by saveBitmap and read by shareIt, so shareIt must run only after a successful save.
     */
    File imagePath;
     File folder;
    ImageButton btnrate ,btnshare ,btnsave;

    /**
     * Request code that ties requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdetails_activity);
        File sdCard = Environment.getExternalStorageDirectory();
        // Uses the same folder name as createFolder. The File object exists even when the
        // directory does not, and mkdir runs here only when every permission is already granted.
        folder = new File(sdCard.getAbsoluteFile(), "اسمك في تورتة");
        if (checkPermissions()) {
            folder.mkdir();
        }


        viewPager=(ViewPager)findViewById(R.id.viewpager);

        ImageButton imgbtnShare =(ImageButton)findViewById(R.id.imgbtnshare);
        ImageButton imgbtnSave =(ImageButton)findViewById(R.id.imgbtnsave);


        // Kept in a field because the save and share paths read its image_resources with the
        // pager's current item.
        customSwipeAdapter = new CustomSwipeAdapter(this);
        viewPager.setAdapter(customSwipeAdapter);

        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The same AdRequest serves both the banner and the interstitial. isLoaded on the save
        // button then decides which save path runs.
        mInterstitialAd.loadAd(adRequest);


        String urlValue = getIntent().getStringExtra("URL");
        // The "URL" extra carries a page index as decimal text, so "3" opens the fourth image. A
        // missing or non-numeric extra makes parseInt throw, and onCreate fails.
        viewPager.setCurrentItem(Integer.parseInt(urlValue));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Counts user-started drags only.
                if(state==ViewPager.SCROLL_STATE_DRAGGING)
                    swipe++;
            }
        });





        imgbtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure saveBitmap returns false after showing its own toast, so shareIt only
                // runs once imagePath points at a written file.
                if (saveBitmap(takeScreenshot()))
                    shareIt();

            }
        });



        imgbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an interstitial is ready, the save is deferred. Showing the ad skips the
                // immediate write, and the listener set below performs it in onAdClosed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    // Decodes the current page's drawable, not a screenshot, and compresses it in
                    // memory to JPEG at quality 75 before any file is opened.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), customSwipeAdapter.image_resources[viewPager.getCurrentItem()]);
                    ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream1);



                    // A false result has already asked for permission, but the write below is
                    // still attempted. If the folder is absent, it fails with IOException and the
                    // failure toast shows.
                    if (checkPermissions()) {
                        folder.mkdir();
                    }

                    // The file name comes from the drawable resource id, so saving the same page
                    // again overwrites that file.
                    File imagePath = new File(folder.getAbsolutePath()
                            + File.separator + "temporary_file" + customSwipeAdapter.image_resources[viewPager.getCurrentItem()] + ".jpg");

                    try {
                        imagePath.createNewFile();

                        FileOutputStream fos1 = new FileOutputStream(imagePath);
                        fos1.write(outputStream1.toByteArray());
                        fos1.close();
                        Toast.makeText(getApplicationContext(), " تم تخزين الصورة بنجاح\n" + "\\Storage\\"+folder.getName(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
                    }
                }

                // Save the image once the interstitial ad is dismissed
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    // Runs the same decode, compress and write as the immediate path, reading the
                    // pager's current item at close time. The listener set on each click replaces
                    // the previous one.
                    @Override
                    public void onAdClosed() {

                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), customSwipeAdapter.image_resources[viewPager.getCurrentItem()]);
                        ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream1);

                        if (checkPermissions()) {
                            folder.mkdir();
                        }

                        File imagePath = new File(folder.getAbsolutePath()
                                + File.separator + "/temporary_file" + customSwipeAdapter.image_resources[viewPager.getCurrentItem()] + ".jpg");

                        try {
                            imagePath.createNewFile();

                            Toast.makeText(getApplicationContext(), " تم تخزين الصورة بنجاح\n" + "\\Storage\\"+folder.getName(), Toast.LENGTH_LONG).show();
                            FileOutputStream fos1 = new FileOutputStream(imagePath);
                            fos1.write(outputStream1.toByteArray());
                            fos1.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
                        }

                    }
                });

            }
        });

    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when every entry in permissions is granted. Otherwise it requests just the
     * missing ones and returns false at once, before the user answers, so callers skip folder
     * creation and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {

                // Only grantResults[0] is checked, so the folder is created when the first
                // permission in the request was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFolder();
                } else {
                    String permissionsDenied = "";
                    for (String per : permissions) {
                            permissionsDenied += "\n" + per;
                    }

                }
                return;
            }
        }
    }





    private void createFolder(){
        File myDir = new File(Environment.getExternalStorageDirectory(), "اسمك في تورتة");
        // mkdir creates only the last path element, and it is skipped when the directory already
        // exists.
        if(!myDir.exists()){
            myDir.mkdir();
        }
    }



    /**
     * Writes JPEG at quality 75 and sets the imagePath field that shareIt uses. On IOException it
     * tells the user and returns false.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        try {
            // The name matches the save button's file for the same page, so sharing replaces any
            // saved copy of that page with the screenshot.
            imagePath = new File(folder.getAbsolutePath()
                    + File.separator + "temporary_file" + customSwipeAdapter.image_resources[viewPager.getCurrentItem()] + ".jpg");
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void shareIt() {
        Uri uri = null;
        // From API 24 on, a content URI from FileProvider with this authority is used, while older
        // versions get a plain file URI. If getUriForFile throws, uri stays null and the chooser
        // still opens with a null stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri =FileProvider.getUriForFile(getApplicationContext(), "com.vellevo.GenericFileProvider", imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            uri = Uri.fromFile(imagePath);
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "حمل التطبيق من هنا\n https://play.google.com/store/apps/details?id=com.vellevo");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    public Bitmap takeScreenshot() {
        View v = findViewById(R.id.container);
        // The returned bitmap is the drawing cache of the view as currently rendered, and
        // saveBitmap compresses it straight to disk.
        v.setDrawingCacheEnabled(true);
        return v.getDrawingCache();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated leaves the menu empty, so onOptionsItemSelected
        // only delegates.
        return true;
    }

}
