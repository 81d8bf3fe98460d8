package com.vellevo.agecalc;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.vellevo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Reads a birth date from the picker and opens AgeResult with the age breakdown, all passed as
 * string extras.
 */
public class AgeActivity extends AppCompatActivity  {

	DatePicker datepicker;
	Button resultButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ageactivity);
		datepicker = (DatePicker) findViewById(R.id.datePicker1);

		resultButton = (Button) findViewById(R.id.button);

		AdView mAdView = findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		resultButton.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {

				Calendar c = Calendar.getInstance();
				// Only the date is replaced, so birthDate keeps the current clock time. Both
				// DatePicker and Calendar use 0-based months.
				c.set(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth());
				Date today = Calendar.getInstance().getTime();
				Date birthDate = c.getTime();

				// Today's date still passes because c was read a moment before today. A later date
				// shows the toast instead.
				if (birthDate.compareTo(today) < 0) {

					String[] yearMonthDay = calculateAge(birthDate);

					// Integer division by DAY_IN_MILLIS drops partial days. For example, 36 hours
					// gives 1. The zone offsets count local days, so a daylight-saving shift
					// between the dates loses no day.
					TimeZone zone = TimeZone.getDefault();
					long dayDiff = (today.getTime() + zone.getOffset(today.getTime()) - birthDate.getTime() - zone.getOffset(birthDate.getTime())) / DateUtils.DAY_IN_MILLIS;

					// Hours, minutes and seconds derive from whole days. For example, 10 days
					// gives 240, 14,400 and 864,000.
					long hourDiff = dayDiff * 24;

					long minDiff = dayDiff * 24 * 60;

					long secondsDiff = dayDiff * 24 * 60 * 60;

					Intent intent = new Intent(getApplicationContext(), AgeResult.class);
					intent.putExtra("Years", yearMonthDay[0]);
					intent.putExtra("Months", yearMonthDay[1]);
					intent.putExtra("Days", yearMonthDay[2]);


					intent.putExtra("numofdays", "" + dayDiff);
					intent.putExtra("numofhours", "" + hourDiff);
					intent.putExtra("numofminutes", "" + minDiff);
					intent.putExtra("numofseconds", "" + secondsDiff);

					startActivity(intent);

				}
				else{
					Toast.makeText(getApplicationContext(), "قمت باداخال تاريخ ميلاد في المستقبل", Toast.LENGTH_LONG).show();
				}
			}

		});

	}


	// Returns {years, months, days} elapsed from birthDate until now.
	public String[] calculateAge(Date birthDate) {

		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(birthDate.getTime());

		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());


		// Raw differences first; the +1 on both sides cancels. The branches then borrow a year or
		// month when today's month or day is behind the birth one.
		int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1 - (birth.get(Calendar.MONTH) + 1);
		int days = 0;

		// For example, born March 20 and today January 10 gives years-1 and month 12-3+1=10, then
		// 9 because the day is behind.
		if (month < 0) {
			years--;
			month = 12 - (birth.get(Calendar.MONTH) + 1) + (now.get(Calendar.MONTH) + 1);
			if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
				month--;
			}

		} else if (month == 0) {
			if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
				month = 11;
				years--;
			}

		} else if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
			month--;
		}

		// When today's day is behind, days borrow the previous month's length. For example, born
		// on the 20th and today March 10 gives 28-20+10=18 in a non-leap year. A birth day past
		// that month's end counts from its last day, so born January 31 and today March 1 gives 1.
		if (now.get(Calendar.DAY_OF_MONTH) > birth.get(Calendar.DAY_OF_MONTH)) {
			days = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
		} else if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
			int today = now.get(Calendar.DAY_OF_MONTH);
			now.add(Calendar.MONTH, -1);
			days = Math.max(0, now.getActualMaximum(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH)) + today;
		} else {
			if (month == 12) {
				years++;
				month = 0;
			}
		}

		return new String[] { "" + years, "" + month, "" + days };
	}

}
