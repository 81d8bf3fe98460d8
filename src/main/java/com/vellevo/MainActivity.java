/*
 * Home screen that loads a banner ad and fills a two-column grid with a CustomList built from the
 * label and icon arrays. The Back key is intercepted to show a dialog offering exit, staying, or
 * rating the app. Rating opens this package's store page and shows a toast if no app can handle
 * it.
 */
package com.vellevo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * The order matters: CustomList picks each tile's action by position, so entries 0 to 5 must
     * stay in this order and stay aligned with images.
     */
    String services[]={"اعياد ميلاد", "اعياد زواج",
            "صور تهاني اعياد الميلاد", "خاسبة العمر",
            "برامج اخري","مشاركة "
    };
    /**
     * Six drawables, one per label, matched by index.
     */
    int images[]={R.drawable.image001,R.drawable.image010,R.drawable.sour053,
            R.drawable.agecalc,
            R.drawable.moreapp_blacks,R.drawable.share_icn_black   };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A default ad request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) findViewById(R.id.adView1);
        adView.loadAd(adRequest);

        CustomList adapter = new CustomList(this,services,images);
        recyclerView = (RecyclerView)findViewById(R.id.card_recycler_view1);
        // Tiles are laid out in two columns, so the six entries fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Tells the RecyclerView its own size does not change with adapter content, which skips
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog opens only on the first event of a press, so holding Back does not stack
        // dialogs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("هل تريد إغلاق التطبيق ؟");
            builder.setCancelable(true);
            builder.setPositiveButton("نعم",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Closes only this activity.
                            MainActivity.this.finish();
                        }
                    });

            builder.setNegativeButton("لا",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Dismisses the dialog and leaves the activity open.
                            dialog.cancel();
                        }
                    });

            builder.setNeutralButton("تقييم التطبيق",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            action_Rate();
                        }
                    });

            AlertDialog alert = builder.create();

            alert.setTitle(getResources().getString(R.string.app_name));
            // The dialog icon is set only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert.setIcon(R.drawable.icon);
            }
            alert.show();

        }
        // Back is handled here, repeats included; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }
    /**
     * The market scheme is handled by a store app; if none is installed, ActivityNotFoundException
     * is caught and a toast is shown.
     */
    public void action_Rate() {
        Uri uri = Uri.parse("market://details?id="
                + this.getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(
                    getApplicationContext(),
                    " unable to find market app",
                    Toast.LENGTH_LONG).show();
        }

    }
}
