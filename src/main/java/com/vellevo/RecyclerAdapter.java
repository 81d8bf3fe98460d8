/*
 * Shows a grid of drawable thumbnails loaded through Picasso. A tap builds an intent for
 * addnametoimage carrying the tile position and the type given to the constructor, then shows a
 * spinner that cannot be cancelled. After two seconds the spinner closes and the interstitial is
 * shown if it has loaded; otherwise the intent starts right away. When the ad is closed, its
 * listener starts the same intent. One interstitial is created and loaded in the constructor and
 * shared by every tap.
 */
package com.vellevo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder>{
    Intent i1;
    private Context context;
    private ProgressDialog pDialog;
    /**
     * Drawable resource ids; their count sets the item count.
     */
    public int[] mThumbIds;
    /**
     * Forwarded unchanged to the next screen, for example "A" or "B" as sent by CustomList.
     */
    String type;

    public RecyclerAdapter(Context context, int[] mThumbIds,String type ) {
        this.context=context;
        this.mThumbIds=mThumbIds;
        this.type=type;

        // The ad starts loading as soon as the adapter is built, so it may be ready by the time of
        // the first tap.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout_images,viewGroup,false);
        return new ViewHolder(view);
    }
    InterstitialAd mInterstitialAd ;

    @Override
    public void onBindViewHolder(RecyclerAdapter.ViewHolder viewHolder, int i) {
        // Scaling to 300 by 300 pixels before display keeps the decoded bitmaps small.
        Picasso.with(context).load( mThumbIds[i]).resize(300,300)
                .into(viewHolder.img_android);
    }

    @Override
    public int getItemCount() {
        return mThumbIds.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_android ;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            img_android = (ImageView)itemView.findViewById(R.id.img_android);
        }

        @Override
        public void onClick(View v) {

        i1 = new Intent(v.getContext(), addnametoimage.class);

            // The position goes as a decimal string under the key "URL", so the third tile sends
            // "2".
            i1.putExtra("URL", ""+getPosition());
            i1.putExtra("type", type);
            i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            pDialog = new ProgressDialog(v.getContext());
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("برجاء الانتظار...");
            // The user cannot dismiss the spinner and must wait out the delay.
            pDialog.setCancelable(false);
            pDialog.show();

            // The handler is bound to the thread that handles the click, so the runnable runs on
            // that thread after 2000 ms.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        context.startActivity(i1);
                    }
                    // Closing the ad starts the same intent, so the ad path still reaches the next
                    // screen.
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            context.startActivity(i1);
                        }

                        @Override
                        public void onAdLoaded() {

                        }

                    });

                }
            },2000);
        }
    }
}
