/*
 * An editor screen that places greeting text over a chosen background image, lets the user restyle
 * it (typeface, colour, size, name) and drag it, then saves the container as a JPEG and can share
 * it. onCreate builds one button per bundled font, loads the ads, sets the background from an
 * index passed in the intent, and picks the greeting from a type extra. The save and share menu
 * actions first show the interstitial when it is loaded and do their work in its close callback;
 * otherwise they act at once. saveBitmap records the written file in imagePath, which shareIt
 * reads, so a share always follows a successful save. The drag listeners move the overlay through
 * the shared xAxis/yAxis fields, clamped to the container.
 */
package com.vellevo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class addnametoimage extends AppCompatActivity implements
		ColorPickerDialogListener {
	private SharedPreferences sharedpreferences;
	private RelativeLayout layout1;
	private LinearLayout layout2;
	/**
	 * Position of the draggable overlay inside the container, shared by both drag listeners. It
	 * starts at 1 on each axis, and each move clamps it to the range 0 to (container size minus
	 * overlay size).
	 */
	float xAxis=1;
	float yAxis=1;
	/**
	 * folder is the directory that saved images go into. onCreate creates it when the permissions
	 * are already granted; otherwise createFolder creates it after the grant arrives.
	 */
	File sdcard,folder;
	private TextView txt1,txt2;
	private FloatingActionButton fab;
	/**
	 * font and fontsample are parallel arrays: index i pairs a button label with an asset under
	 * fonts/. Both must keep the same length, because the loop indexes fontsample by font.length.
	 */
	String[] font,fontsample;
	/**
	 * Request code that onRequestPermissionsResult matches to recognise this activity's permission
	 * request.
	 */
	public static final int MULTIPLE_PERMISSIONS = 10;
	InterstitialAd mInterstitialAd;
	/**
	 * Set by saveBitmap to the file it just wrote and read by shareIt to build the stream URI.
	 */
	File imagePath;
	/**
	 * Each entry still lacking a grant is requested in a single call by checkPermissions.
	 */
	String[] permissions= new String[]{
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
	@Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnametoimage);
		fontsample=new String[]{"Grilcbc","Cake","GoodDog","BoldHandwriting","Jandamanatee","Yikes","CookieMonster",
				"AlwaysInMyHeart","HeyPrettyGirl","DancingintheMinefields","NipCensHandwritingRegular","Edomhn","BarelyHandwritten"
				,"Feltpen","JandaHappyDay","GrandHotelRegular","Trendy"};
		font=new String[]{"Grilcbc.ttf","CAKE!__.TTF","GoodDog.otf","BoldHandwriting.ttf","JANDAMANATEESOLID.TTF","YIKES!_.TTF","CookieMonster.ttf",
				"Always In My Heart.ttf","Hey Pretty Girl.ttf","DancingintheMinefields.ttf","NipCens Handwriting Regular.ttf",
				"EDOMHN_.TTF","Barely_Handwritten.ttf","FELTPEN.TTF","JandaHappyDay.ttf","GrandHotel-Regular.ttf","Trendy.ttf"};
		LinearLayout lay=(LinearLayout)findViewById(R.id.lay_font);
		sdcard = Environment.getExternalStorageDirectory();
		folder = new File(sdcard.getAbsoluteFile(), "\u0627\u0633\u0645\u0643 \u0639\u0644\u064a \u062a\u0648\u0631\u062a\u0629");//the file path and name
		// If any permission is missing, checkPermissions starts the request and returns false, and
		// the folder is then made in createFolder once the result comes back.
		if(checkPermissions()){
		folder.mkdir();}

		LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One button per font; the button ids run from 1 to font.length, so 17 fonts give ids 1 to
		// 17.
		for (int i=0;i<font.length;i++)
		{
			LinearLayout layout=new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			Button tv1=new Button(this);
			tv1.setId(i+1);
			tv1.setTextSize(18f);
			tv1.setSingleLine();
			tv1.setText(fontsample[i]);
			tv1.setBackgroundResource(R.drawable.font_custom_button);
			// The typeface is loaded once per button here and captured by the listener, so a tap
			// reuses it instead of reading the asset again.
			final Typeface my_font=Typeface.createFromAsset(getAssets(),"fonts/"+font[i]);
			tv1.setTypeface(my_font);
			tv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					txt1.setTypeface(my_font);
					txt2.setTypeface(my_font);
				}
			});
			tv1.setLayoutParams(layoutParams);
			layout.addView(tv1);
			lay.addView(layout);

		}
		AdRequest adRequest =new AdRequest.Builder().build();
		AdView mAdView =(AdView)findViewById(R.id.adView1);
		mAdView.loadAd(adRequest);
		// The interstitial is loaded once with the same request; save and share check isLoaded
		// before showing it.
		mInterstitialAd=new InterstitialAd(this);
		 mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		 mInterstitialAd.loadAd(adRequest);
		Bundle extras = getIntent().getExtras();
		layout1 = (RelativeLayout)findViewById(R.id.container);
		layout2=(LinearLayout)findViewById(R.id.swap);
                // The URL extra is a decimal string used as an index into selectimage's images
                // array, whose values are passed as background resource ids; for example "3"
                // selects images[3].
                if (extras != null) {
	                layout1.setBackgroundResource(new selectimage().images[Integer
                                                                                                     .parseInt(extras.getString("URL"))]);
                }
		txt1=(TextView)findViewById(R.id.txt1);
		txt2=(TextView)findViewById(R.id.txt2);
		// A type of "A" selects the anniversary greeting; any other value gets the birthday one.
		if(extras.getString("type").equals("A"))
		{
			txt1.setText("Happy Anniversary");
		}
		else {
			txt1.setText("Happy Birthday");
		}
		// The drag listener returns false, so the view's own touch handling must consume
		// ACTION_DOWN for the later MOVE events to reach the listener. Being long-clickable makes
		// it do that.
		layout2.setLongClickable(true);
		layout2.setOnTouchListener(new DragTouchListener());
	}

	@Override
	public void onColorSelected(int dialogId, int color) {
		txt1.setTextColor(color);
		txt2.setTextColor(color);
	}

	@Override
	public void onDialogDismissed(int dialogId) {

	}

	/**
	 * Returns the container's drawing cache: the background plus the texts at their current
	 * position and style. The cache stays enabled after the first call.
	 */
	public Bitmap takeScreenshot() {
		View rootView = findViewById(R.id.container);//get root id
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.custom, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.color:
			// A presets-style picker that starts at black and shows an alpha slider; its result
			// arrives in onColorSelected.
			ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS).setAllowPresets(false).setDialogId(1).setColor(Color.BLACK).setShowAlphaSlider(true).show(this);
			return true;
		case R.id.edit:
			showEditNameDialog();

			return true;
		case R.id.rate:
			// Opens this package's store page through the market scheme; if no app handles the
			// intent, a toast is shown instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent myIntent = new Intent(Intent.ACTION_VIEW,uri);
			try {
				startActivity(myIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			}


			return true;
		case R.id.otherapps:
		{
			Uri uri1 = Uri.parse("https://play.google.com/store/search?q=ExampleDeveloper&hl=en");
			Intent myIntent1 = new Intent(Intent.ACTION_VIEW,uri1);
			try {
				startActivity(myIntent1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			}
		}
			return true;

            case R.id.font:
                showFontSizeDialog();


			return true;
			// When the interstitial is ready it is shown, and the save runs in onAdClosed of the
			// listener set below, which replaces any earlier listener. Otherwise the screenshot is
			// saved immediately.
			case R.id.save:
				if(mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}
				else {

					if (saveBitmap(takeScreenshot()))
						Toast.makeText(getApplicationContext(), "تم حفظ الصورة بنجاح\n\\Strorage\\اسمك في تورتة", Toast.LENGTH_LONG).show();
				}
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdClosed() {
						if (saveBitmap(takeScreenshot()))
							Toast.makeText(getApplicationContext(),"تم حفظ الصورة بنجاح\n\\Strorage\\اسمك في تورتة", Toast.LENGTH_LONG).show();

					}
				});



                return true;
            // Same flow as save. shareIt runs only after saveBitmap returns true, because it reads
            // the imagePath that this save sets.
            case R.id.share:
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
				else {
					if (saveBitmap(takeScreenshot()))
						shareIt();
				}
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
						if (saveBitmap(takeScreenshot()))
							shareIt();

                    }
                });


                return true;
	

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Writes the bitmap into folder as a JPEG and stores the path in imagePath. Returns true on
	 * success; on failure it shows a toast and returns false.
	 */
	public boolean saveBitmap(Bitmap bitmap){
		// The file is named after the text in txt2. The same name overwrites the earlier file, and
		// an empty name gives just ".jpg".
		imagePath = new File(folder.getAbsolutePath()+File.separator+txt2.getText()+".jpg");
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(imagePath);
			// Quality is on the 0–100 scale. Errors are logged under GREC, shown and reported as false.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(),e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(),e);
		}
		Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
		return false;
	}
	private void shareIt() {
		Uri uri=null;
		// From API 24 the file goes out as a content URI through the FileProvider authority, since
		// a file URI passed to another app is rejected there; older versions use a file URI. If
		// getUriForFile throws, uri stays null and the chooser opens without a stream.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
			try {
				uri = FileProvider.getUriForFile(getApplicationContext(), "com.vellevo.GenericFileProvider", imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			uri = Uri.fromFile(imagePath);
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT,"حمل التطبيق من هنا\n https://play.google.com/store/apps/details?id=com.vellevo");
		startActivity(Intent.createChooser(share, "Share via"));
	}
    public void showFontSizeDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        SeekBar s=new SeekBar(this);
        // Progress runs from 0 to 100, and each change sets both text sizes directly in sp, the
        // unit setTextSize(float) uses. Progress 40 gives 40sp, and 0 gives size 0.
        s.setMax(100);
        s.setKeyProgressIncrement(1);
        alert.setTitle("اختيار حجم الخط");
        alert.setView(s);
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txt1.setTextSize(i);
                txt2.setTextSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // OK only closes the dialog, because size changes are already applied live as the bar
        // moves.
        alert.setPositiveButton("موافق", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        // Create dialog object
        alert.create();
        // Display dialog box
        alert.show();
    }

	/**
	 * Asks for a name and puts it in txt2. The same text later becomes the file name in
	 * saveBitmap.
	 */
	public void showEditNameDialog()
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		View view=getLayoutInflater().inflate(R.layout.edit_name, null);
		builder.setView(view);
		builder.setTitle("ادخل الاسم");
		final EditText edt1=(EditText)view.findViewById(R.id.edit1);
		builder.setPositiveButton("نعم", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Applied only on the positive button; the negative button leaves txt2 unchanged.
				txt2.setText(edt1.getText().toString());
			}
		});
		builder.setNegativeButton("لا", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

        // Create dialog object
        AlertDialog dialog=builder.create();
        // Display dialog box
		dialog.show();
	}
	/**
	 * Collects every permission not yet granted and requests them together under
	 * MULTIPLE_PERMISSIONS. Returns true only when none is missing.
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
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MULTIPLE_PERMISSIONS:{
				// Only the first grant result is checked, and the folder is created if it was
				// granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permissions granted.
					createFolder();
				} else {
					String permission_denial = "";
					for (String per : permissions) {
						permission_denial += "\n" + per;
					}
				}
				return;
			}
		}
	}

	/**
	 * mkdir creates only the last path level, so the external storage directory above it must
	 * already exist.
	 */
	private void createFolder() {
		if (!folder.exists()) {
			folder.mkdir();
		}
	}

	// Drags the name overlay inside the image container
	class DragTouchListener implements View.OnTouchListener{

		/**
		 * Touch point at ACTION_DOWN, in the dragged view's own coordinates.
		 */
		float lastXAxis = 0;
		float lastYAxis = 0;

		private static final int START_DRAGGING = 0;
		private static final int STOP_DRAGGING = 1;


		private int status;
		int flag = 0;
		@Override
		public boolean onTouch(View v, MotionEvent me) {
			Log.e("me.getAction()", ""+me.getAction());
			// DOWN arms dragging and records the touch point, MOVE shifts the view only while
			// armed, and UP disarms.
			if (me.getAction() == MotionEvent.ACTION_DOWN){
				status = START_DRAGGING;
				lastXAxis = me.getX();
				lastYAxis = me.getY();

			} else if (me.getAction() == MotionEvent.ACTION_UP){
				status = STOP_DRAGGING;
				flag = 0 ;

			} else if (me.getAction() == MotionEvent.ACTION_MOVE){

				if(status == START_DRAGGING) {
					flag = 1;
					// The offset is measured from the down point in view coordinates. Because the
					// view follows the finger, the touch stays near that spot, so the difference
					// is the step since the last move. For example, down at x=20 and the finger
					// now at x=25 relative to the view moves it 5 pixels.
					float diffX = me.getX() - lastXAxis;
					float diffY = me.getY() - lastYAxis;
					xAxis += diffX;
					yAxis += diffY;
					Log.e("me.getY()", ""+layout1.getHeight());
					Log.e("me.getY()1", ""+yAxis);
					if(yAxis < 0){
						yAxis = 0;
					}
					// This clamp keeps the overlay fully inside the container. With a container
					// 800 tall and an overlay 100 tall, yAxis stays within 0 to 700.
					if(yAxis > layout1.getHeight()-layout2.getHeight()){
						yAxis = layout1.getHeight()-layout2.getHeight();
					}
					if(xAxis < 0){
						xAxis = 0;
					}
					if(xAxis > layout1.getWidth()-layout2.getWidth()){
						xAxis = layout1.getWidth()-layout2.getWidth();
					}

					// The float position is truncated to whole pixels before the view is placed.
					v.setX((int) xAxis);
					v.setY((int) yAxis);
					v.invalidate();

				}
			}
			// Returning false lets the view's own touch handling run as well, which keeps the
			// event stream coming (see the long-clickable setting in onCreate).
			return false;

		}

	}

	/**
	 * Same drag logic as DragTouchListener, moving the view through the same shared xAxis/yAxis
	 * fields and clamped against the same container and overlay.
	 */
	class SecondDragTouchListener implements View.OnTouchListener{

		float lastXAxis = 0;
		float lastYAxis = 0;

		private static final int START_DRAGGING = 0;
		private static final int STOP_DRAGGING = 1;

		private int status;
		int flag = 0;


		@Override
		public boolean onTouch(View v, MotionEvent me) {
			Log.e("me.getAction()", ""+me.getAction());
			if (me.getAction() == MotionEvent.ACTION_DOWN){
				status = START_DRAGGING;
				lastXAxis = me.getX();
				lastYAxis = me.getY();

			} else if (me.getAction() == MotionEvent.ACTION_UP){
				status = STOP_DRAGGING;
				flag = 0 ;

			} else if (me.getAction() == MotionEvent.ACTION_MOVE){

				if(status == START_DRAGGING) {


					flag = 1;
					float diffX = me.getX() - lastXAxis;
					float diffY = me.getY() - lastYAxis;
					xAxis += diffX;
					yAxis += diffY;

					Log.e("me.getY()", ""+layout1.getHeight());
					Log.e("me.getY()1", ""+yAxis);
					if(yAxis < 0){
						yAxis = 0;
					}
					if(yAxis > layout1.getHeight()-layout2.getHeight()){
						yAxis = layout1.getHeight()-layout2.getHeight();
					}
					if(xAxis < 0){
						xAxis = 0;
					}
					if(xAxis > layout1.getWidth()-layout2.getWidth()){
						xAxis = layout1.getWidth()-layout2.getWidth();
					}

					v.setX((int) xAxis);
					v.setY((int) yAxis);
					v.invalidate();

				}
			}
			return false;
		}

	}
	
}
