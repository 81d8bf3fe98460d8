/*
 * Shows a grid of service tiles built from parallel arrays of labels and drawable ids, and turns a
 * tap into an action chosen by the tile's position. Positions 0 and 1 open selectimage with type
 * "B" or "A". Positions 2 and 3 open two other activities, 4 opens a store search page, and 5
 * shares a text through a chooser. The intent field is shared by every holder and rebuilt on each
 * tap.
 */
package com.vellevo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevo.agecalc.AgeActivity;

public class CustomList extends RecyclerView.Adapter<CustomList.ViewHolder> {
    /**
     * Rebuilt on every tap, but only positions 0 and 1 start it; the other branches build their
     * own intents.
     */
    Intent i;
    /**
     * Parallel to icons by index; the item count comes from this array, so icons must be at least
     * as long or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] services;
    private int[] icons;
    private Context context;

    public CustomList(Context context, String[] services, int[] icons) {
        this.context = context;
        this.services = services;
        this.icons = icons;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.service_name.setText(services[i]);
        // The icon is set as the view's background, not its image source.
        viewHolder.service_icon.setBackgroundResource(icons[i]);

    }

    @Override
    public int getItemCount() {
        return services.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView service_name;
        ImageView service_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, not just the icon or the label.
            itemView.setOnClickListener(this);
            service_name = (TextView) itemView.findViewById(R.id.service_name);
            service_icon = (ImageView) itemView.findViewById(R.id.service_icon);
        }

        @Override
        public void onClick(View v) {

            i = new Intent(v.getContext(), selectimage.class);

            // Branches follow the order of the arrays MainActivity passes in, so reordering those
            // arrays changes what each tile does; positions past 5 do nothing.
            if (getPosition() == 0) {
                i.putExtra("type", "B");
                // The new-task flag lets this start from the adapter's stored context even when
                // that context is not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (getPosition() == 1) {
                i.putExtra("type", "A");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (getPosition() == 2) {
                Intent i1 = new Intent(v.getContext(), com.vellevo.birthday.MainActivity.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i1);
            } else if (getPosition() == 3) {
                Intent i2 = new Intent(v.getContext(), AgeActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i2);
            } else if (getPosition() == 4) {

                // If no app can open the link, the exception is caught below and a toast is shown
                // instead of crashing.
                Uri uri = Uri.parse("https://play.google.com/store/search?q=ExampleDeveloper&hl=en");
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            } else if (getPosition() == 5) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, " اكتب اسمك في تورتة \n" +
                        "https://play.google.com/store/apps/details?id=com.vellevo");
                sendIntent.setType("text/plain");
                // A chooser is shown every time rather than reusing a default sharing app.
                v.getContext().startActivity(Intent.createChooser(sendIntent, "Share This !"));
            }

        }
    }

}
