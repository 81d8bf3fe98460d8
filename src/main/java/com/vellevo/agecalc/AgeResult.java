/*
 * Shows an age result handed over as string extras. onCreate reads the years, months and days and
 * the day, hour, minute and second totals, derives a total month count, and fills one EditText per
 * value. The options menu offers two actions built from the package name: sharing a text link to
 * the app, or opening its store page.
 */
package com.vellevo.agecalc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.vellevo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AgeResult extends AppCompatActivity {

	String Years, Months, Days, result;
	EditText edtresult, edtmonths, edtdays, edthours, edtminutes, edtseconds;
	String numofdays, numofhours, numofminutes, numofseconds;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ageresult);
		edtresult = (EditText) findViewById(R.id.edtresult);
		edtmonths = (EditText) findViewById(R.id.edtmonhts);
		edtdays = (EditText) findViewById(R.id.edtdays);
		edthours = (EditText) findViewById(R.id.edthours);
		edtminutes = (EditText) findViewById(R.id.edtminutes);
		edtseconds = (EditText) findViewById(R.id.edtseonds);

		AdView mAdView = findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Without extras every string field stays null, because the null check below guards only
		// the reads and not the parsing that follows.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			Years = bundle.getString("Years");
			Months = bundle.getString("Months");
			Days = bundle.getString("Days");
			numofdays = bundle.getString("numofdays");
			numofhours = bundle.getString("numofhours");
			numofminutes = bundle.getString("numofminutes");
			numofseconds = bundle.getString("numofseconds");
		}


		// Each whole year counts as 12 months, so Years "2" and Months "5" give 29.
		// Integer.parseInt throws NumberFormatException on a null or non-numeric extra, and that
		// exception propagates out of onCreate.
		int monthsYears = Integer.parseInt(Years) * 12 + Integer.parseInt(Months);
		edtmonths.setText(String.valueOf(monthsYears));
		edtresult.setText(Years + "سنة--" + Months + "شهر--" + Days + "يوم");
		edtdays.setText(numofdays);
		edthours.setText(numofhours);
		edtminutes.setText(numofminutes);

		edtseconds.setText(numofseconds);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.agemenu_main, menu);
		return true;
	}


	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case R.id.action_share:

				shareURL();
				break;

			case R.id.action_rate:

				action_Rate();
				break;
		}
		// Share and rate still fall through to the superclass, and its result is returned rather
		// than true.
		return super.onOptionsItemSelected(item);
	}


	private void shareURL() {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Because the link uses getPackageName, it follows whatever application id this build has.
		String shareBody = "To Install App click \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share This !"));
	}


	public void action_Rate() {
		// A market: URI needs an installed app that handles it. Without one, startActivity throws
		// ActivityNotFoundException and a toast is shown instead.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(gotoMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

}
