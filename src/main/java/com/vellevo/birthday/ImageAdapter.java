/*
 * Shows a fixed, ordered list of drawable resource ids as a scrolling list of images and opens a
 * details screen for the one tapped. onCreateViewHolder inflates a row and wraps it in a
 * ViewHolder that listens for its own clicks. onBindViewHolder loads the image at the row's
 * position through Picasso, and getItemCount limits positions to the array length. A click starts
 * DetailsActivity with the row position as a decimal string under the "URL" extra, so the receiver
 * must read positions in the same order as mThumbIds. The stored context serves both the image
 * loads and the activity launch.
 */
package com.vellevo.birthday;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellevo.R;
import com.squareup.picasso.Picasso;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Set once in the constructor and used by Picasso and onClick. When this is not an Activity,
     * as with the application context MainActivity passes, startActivity needs
     * FLAG_ACTIVITY_NEW_TASK, which onClick sets.
     */
    private Context context;
    /**
     * The index in this array is the grid position, and the same index is sent on click.
     * Reordering, inserting or removing entries changes which image a given position means for the
     * details screen.
     */
    public Integer[] mThumbIds = {
                    R.drawable.sour001,
                    R.drawable.sour002,
    R.drawable.sour006,
                    R.drawable.sour007,
                    R.drawable.sour008,
                    R.drawable.sour009,
                    R.drawable.sour010,
                    R.drawable.sour011,
                    R.drawable.sour012,
                    R.drawable.sour013,
                    R.drawable.sour014,
                    R.drawable.sour015,
                    R.drawable.sour016,
                    R.drawable.sour017,
                    R.drawable.sour018,
                    R.drawable.sour019,
                    R.drawable.sour020,
                    R.drawable.sour021,
                    R.drawable.sour022,
                    R.drawable.sour023,
                    R.drawable.sour024,
                    R.drawable.sour025,
                    R.drawable.sour026,
                    R.drawable.sour027,
                    R.drawable.sour028,
                    R.drawable.sour029,
                    R.drawable.sour030,
                    R.drawable.sour035,
                    R.drawable.sour036,
                    R.drawable.sour037,
                    R.drawable.sour038,
                    R.drawable.sour039,
                    R.drawable.sour040,
                    R.drawable.sour041,
                    R.drawable.sour042,
                    R.drawable.sour043,
                    R.drawable.sour044,
                    R.drawable.sour045,
                    R.drawable.sour046,
                    R.drawable.sour047,
                    R.drawable.sour048,
                    R.drawable.sour049,
                    R.drawable.sour051,
                    R.drawable.sour052,
                    R.drawable.sour053,
                    R.drawable.sour054,
                    R.drawable.sour055,
                    R.drawable.sour056,
                    R.drawable.sour057,
                    R.drawable.sour058,
                    R.drawable.sour059,
                    R.drawable.sour060,
                    R.drawable.sour061,
                    R.drawable.sour062,
                    R.drawable.sour063,
                    R.drawable.sour064,
                    R.drawable.sour065,
                    R.drawable.sour066,
                    R.drawable.sour067,
                    R.drawable.sour068,
                    R.drawable.sour069,
                    R.drawable.sour070,
                    R.drawable.sour071,
                    R.drawable.sour072,
                    R.drawable.sour073,
                    R.drawable.sour074,
                    R.drawable.sour075,
                    R.drawable.sour076,
                    R.drawable.sour077,
                    R.drawable.sour078,
                    R.drawable.sour079,
                    R.drawable.sour080,
                    R.drawable.sour081,
                    R.drawable.sour082,
                    R.drawable.sour083,
                    R.drawable.sour084,
                    R.drawable.sour085,
                    R.drawable.sour086,
                    R.drawable.sour087,
                    R.drawable.sour088,
                    R.drawable.sour089,
                    R.drawable.sour090,
                    R.drawable.sour091,
                    R.drawable.sour092,
                    R.drawable.sour093,
                    R.drawable.sour094,
                    R.drawable.sour095,
                    R.drawable.sour096,
                    R.drawable.sour097,
                    R.drawable.sour098,
                    R.drawable.sour099,

                    R.drawable.sour100,
                    R.drawable.sour101,
                    R.drawable.sour102,
                    R.drawable.sour103,
                    R.drawable.sour104,
                    R.drawable.sour105,
                    R.drawable.sour106,
                    R.drawable.sour107,
                    R.drawable.sour108,
                    R.drawable.sour109

    };
    public ImageAdapter( Context c){
        context= c;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here
        // would add it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthrow_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,final int i) {
        // Picasso decodes the resource off the main thread and scales it to exactly 300 by 300
        // pixels before setting it. A new into() on a recycled ImageView cancels that view's
        // earlier request, so a late load cannot land in the wrong row.
        Picasso.with(context).load(mThumbIds[i]).resize(300, 300).into(viewHolder.img_android);
    }

    @Override
    public int getItemCount() {
        // Positions run from 0 to length minus 1, so mThumbIds[i] in onBindViewHolder stays in
        // range.
        return mThumbIds.length;
    }

    /**
     * Non-static inner class, so onClick can reach the adapter's context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_android;
        public ViewHolder(View view) {
            super(view);
            // The listener is set once per holder rather than on every bind, because the position
            // is read at click time instead of being captured.
            view.setOnClickListener(this);
            img_android = (ImageView) view.findViewById(R.id.img_android);
        }
        @Override
        public void onClick(View view) {
            // Opens the details screen with the clicked position as a string extra
            Intent i = new Intent(view.getContext(), DetailsActivity.class);
            // Adding "" turns the int position into text, so the third cell sends "2".
            i.putExtra("URL", (getPosition()) + "");
            // Needed because the context may be the application context rather than an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
