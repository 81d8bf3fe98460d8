/*
 * Shows the ten cake drawables as a two-column RecyclerView grid and gives RecyclerAdapter this
 * activity, the array and the "type" extra of the intent that opened the picker.
 */
package com.vellevo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The cake picker. addnametoimage reads images by the index a tap sends, so the order is
 * significant.
 */
public class selectimage extends AppCompatActivity {
    /**
     * A tile's position indexes this array, so the tile tapped at position 2 puts image003 behind
     * the editor's texts.
     */
    public int[] images = {R.drawable.image001, R.drawable.image002, R.drawable.image003,
            R.drawable.image004, R.drawable.image005, R.drawable.image006, R.drawable.image007,
            R.drawable.image008, R.drawable.image009, R.drawable.image010};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectimage);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // getStringExtra gives null when the launching intent has no "type" extra, and that null
        // is passed on as it is.
        recyclerView.setAdapter(new RecyclerAdapter(this, images, getIntent().getStringExtra("type")));
    }
}
