/*
 * Shows a two-column image grid backed by ImageAdapter, a banner ad, and buttons for sharing and
 * rating the app. onCreate sets the layout and loads the banner with an AdRequest kept in a field.
 * It then builds the grid in initViews and wires the buttons. loadAds reuses that request for an
 * interstitial that is shown as soon as it loads. Rating opens this package's store page through a
 * market URI and shows a toast when no app can handle it.
 */
package com.vellevo.birthday;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellevo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    ImageView imageView;
    RecyclerView recyclerView;
    CustomSwipeAdapter customSwipeAdapter;
    InterstitialAd mInterstitialAd;
    /**
     * Built in onCreate and reused by loadAds, so loadAds must run only after onCreate has set it.
     */
    AdRequest adRequest;
    AdView mAdView;
    ImageButton btnshare,rate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.birthactivity_main );
        mAdView = (AdView) findViewById(R.id.adView1);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        customSwipeAdapter = new CustomSwipeAdapter(MainActivity.this);
        initViews();
        // These lookups depend on setContentView having already inflated the layout.
        btnshare = (ImageButton) findViewById(R.id.btnshare);
        rate = (ImageButton) findViewById(R.id.rate);
        btnshare.setOnClickListener(v -> action_Share());
        rate.setOnClickListener(v -> action_Rate());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added. Returning true only allows the empty menu to be displayed.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        // A span count of 2 lays the items out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the application context, which is why its click handler adds
        // FLAG_ACTIVITY_NEW_TASK.
        ImageAdapter imageAdapter = new ImageAdapter(getApplicationContext());
        recyclerView.setAdapter(imageAdapter);
    }
    public void action_Rate(){
        // Builds a market details URI for this app's own package name, so the store opens on its
        // listing.
        Uri uri = Uri.parse( "market://details?id=" + getPackageName() );
        Intent intent = new Intent( Intent.ACTION_VIEW,uri );
        try {
            startActivity( intent );
        }
        catch (ActivityNotFoundException e){
            Toast.makeText( getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG ).show();
        }

    }

    public void action_Share(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share text is a store link with the package name appended.
        sendIntent.putExtra(Intent.EXTRA_TEXT,"To Install App click \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser makes the system show the app picker every time instead of using a default
        // handler.
        startActivity(Intent.createChooser(sendIntent,"Share This !"));
    }
    public void loadAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("", "onAdLoaded");
                // Showing inside onAdLoaded ensures the ad has finished loading before it is
                // displayed.
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(adRequest);
        }
}
