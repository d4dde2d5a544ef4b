/*
 * Shows one place's details, passed in as string extras, and wires buttons that hand those details
 * to other activities or apps. onCreate installs the button listeners first and then fills the
 * TextViews from the extras. Most listeners read those TextViews back at click time, not the
 * extras, so the call, image-search and weather actions depend on the comment format rendered
 * here. The favorite button instead captures the fourteen extras directly, forwards them to
 * Favorite and stores them through the DatabaseHandler field. Every activity launch catches a
 * thrown exception and records it to Crashlytics instead of letting it propagate.
 */
package com.dalvitra.mil;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

/** @noinspection ALL*/
public class Detail extends AppCompatActivity {

	/**
	 * Database access used by the favorite button; it is built at field initialisation with this
	 * activity as context, before onCreate runs.
	 */
	private final DatabaseHandler db = new DatabaseHandler(this);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) item is handled: it navigates to the parent activity declared for
		// this one and consumes the event by returning true, while any other item falls through to
		// the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Closes this screen, returning to whatever started it, and reports the up navigation as
		// handled.
		Detail.this.finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		Detail.this.setTitle("Details");

		//Get ActionBar View
		ActionBar actionbar = getSupportActionBar();
		// Throws right away when the theme provides no action bar, so actionbar on the next line
		// is never dereferenced as null.
		Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
		actionbar.setDisplayHomeAsUpEnabled(true);

		//GET PACKAGE NAME..
		String packageName = getApplicationContext().getPackageName();

		// Attaching listeners before the views are filled is fine, because each listener reads the
		// views only when clicked.
		addListenerUrlButton();
		addListenerDirButton();
		addListenerCallButton();
		addListenerWeatherButton();
		addListenerIsearchButton();
		addListenerRatingButton();

		/*
		 * GET TK_ vars from bundle..
		 */
		final String tk_IdStr = getIntent().getStringExtra("tkIdStr");
		final String tk_Lat = getIntent().getStringExtra("tkLat");
		final String tk_Long = getIntent().getStringExtra("tkLong");
		final String tk_Name = getIntent().getStringExtra("tkName");
		final String tk_Comment = getIntent().getStringExtra("tkComment");
		final String tk_Type = getIntent().getStringExtra("tkType");
		final String tk_Icon = getIntent().getStringExtra("tkIcon");
		final String tk_Url = getIntent().getStringExtra("tkUrl");
		final String tk_Filter = getIntent().getStringExtra("tkFilter");
		final String tk_Street = getIntent().getStringExtra("tkStreet");
		final String tk_City = getIntent().getStringExtra("tkCity");
		final String tk_State = getIntent().getStringExtra("tkState");
		final String tk_Zip = getIntent().getStringExtra("tkZip");
		final String tk_Extras = getIntent().getStringExtra("tkExtras");
		// Dumps every received extra at debug level, which makes it easy to see which keys a
		// caller left null.
		Log.d("Details_INFO: ","UCid: "+tk_IdStr+", Lat: "+tk_Lat+" , Long: "+tk_Long+" , Name: "+tk_Name+" , Comment: "+tk_Comment+" , Type: "+tk_Type+" , Icon: "+tk_Icon+" , URL: "+tk_Url+ " , Filter: "+tk_Filter+ " , Street: "+tk_Street+ " , City: "+tk_City+ " , State: "+tk_State+ " , Zip: "+tk_Zip+ " , Extras: "+tk_Extras);

		/*
		 * PROCESS TK_ VARS..
		 */
		TextView textId = findViewById(R.id.textId);
		textId.setText(tk_IdStr);

		TextView textLat = findViewById(R.id.textLat);
		textLat.setText(tk_Lat);

		TextView textLong = findViewById(R.id.textLong);
		textLong.setText(tk_Long);

		TextView textName = findViewById(R.id.textName);
		textName.setText(tk_Name);

		TextView textState = findViewById(R.id.textState);
		textState.setText(tk_State);

		TextView textType = findViewById(R.id.textType);

		// Type labels are resolved only under this exact package name; under any other package
		// textType keeps whatever the layout gives it.
		if (packageName.equals("com.dalvitra.mil")) {
			// Switching on a null tk_Type throws, so callers in this package must pass tkType; a
			// code that matches no case leaves the label untouched.
			switch (tk_Type) {
				case "af":
					textType.setText(R.string.strFavUSAirForce);
					break;
				case "ar":
					textType.setText(R.string.strFavUSArmy);
					break;
				case "cg":
					textType.setText(R.string.strFavCG);
					break;
				case "mc":
					textType.setText(R.string.strFavMarines);
					break;
				case "na":
					textType.setText(R.string.strFavUSNavy);
					break;
				case "ng":
					textType.setText(R.string.strFavNG);
					break;
				case "ns":
					textType.setText(R.string.strFavNASA);
					break;
				case "misc":
					textType.setText(R.string.strFavMisc);
					break;
			}
		}

		TextView textAddress = findViewById(R.id.textStreet);
		String add1 = "";
		// The literal "n", in any case, marks an absent address part; street, city and zip must be
		// non-null because equalsIgnoreCase is called on them.
		if (!tk_Street.equalsIgnoreCase("n")) {
			add1 = add1.concat(tk_Street).concat("\n");
		}
		if (!tk_City.equalsIgnoreCase("n")) {
			if (tk_City.equalsIgnoreCase("n")) {
				add1 = add1.concat(tk_City);
			} else {
				add1 = add1.concat(tk_City).concat(", ");
			}
		}
		// State is always appended, and the ", " separator follows it only when a zip comes after,
		// so with zip "n" the text ends at the state.
		if (tk_Zip.equalsIgnoreCase("n")) {
			add1 = add1.concat(tk_State);
		} else {
			add1 = add1.concat(tk_State).concat(", ");
		}
		if (!tk_Zip.equalsIgnoreCase("n")) {
			add1 = add1.concat(tk_Zip);
		}
		// Blanks the address when the assembled text is exactly two characters: street, city and
		// zip all "n" with state "CA" gives just "CA", which is hidden. A full example: "1 Main
		// St", "Foo", "CA" and "12345" give "1 Main St\nFoo, CA, 12345".
		if (add1.length() != 2) {
			textAddress.setText(add1);
		} else {
			textAddress.setText("");
		}

		TextView textUrl = findViewById(R.id.textUrl);
		textUrl.setText(tk_Url);

		TextView textComment = findViewById(R.id.textComment);

		// A null comment leaves an empty array, so the loop adds nothing and the view shows a
		// single space.
		String[] fromComment = new String[0];
		if (tk_Comment != null) {
			fromComment = tk_Comment.split(",");
		}
		// Each comma-separated part goes on its own line; e.g. "Tel: 555-0100, Nearest town: Foo,
		// State: CA" renders as " Tel: 555-0100\n Nearest town: Foo\n State: CA\n". Each part
		// keeps the space that followed its comma, and the call, image-search and weather buttons
		// parse this rendered text.
		StringBuilder output = new StringBuilder(" ");
		for (String aFromComment : fromComment) {
			output.append("".concat(aFromComment).concat("\n"));
		}

		textComment.setText(output.toString());
		ImageView imageView = findViewById(R.id.imageView);
		// Looks up a drawable in this app's package by the resource name given in tkIcon.
		imageView.setImageResource(getResources().getIdentifier(tk_Icon, "drawable", getPackageName()));

		// Filter
		TextView textFilter = findViewById(R.id.textFilter);
		String output1 = "";
		String output2 = "";

		// Each three-digit code found anywhere in the filter string adds one label: 028 to 033
		// fill the amenities list, 035 to 048 the activities list.
		if (tk_Filter != null) {
			if (tk_Filter.contains("028")) {
				output1 = output1.concat("Equipment rentals, ");
			}
			if (tk_Filter.contains("029")) {
				output1 = output1.concat("Firepits, ");
			}
			if (tk_Filter.contains("030")) {
				output1 = output1.concat("Firewood for sale, ");
			}
			if (tk_Filter.contains("031")) {
				output1 = output1.concat("Camp store, ");
			}
			if (tk_Filter.contains("032")) {
				output1 = output1.concat("Barbeque grills, ");
			}
			if (tk_Filter.contains("033")) {
				output1 = output1.concat("Snackbar, ");
			}
			if (tk_Filter.contains("035")) {
				output2 = output2.concat("Surfing, ");
			}
			if (tk_Filter.contains("036")) {
				output2 = output2.concat("Skiing, ");
			}
			if (tk_Filter.contains("037")) {
				output2 = output2.concat("Hiking, ");
			}
			if (tk_Filter.contains("038")) {
				output2 = output2.concat("Mountain biking, ");
			}
			if (tk_Filter.contains("039")) {
				output2 = output2.concat("Fishing, ");
			}
			if (tk_Filter.contains("040")) {
				output2 = output2.concat("Swimming, ");
			}
			if (tk_Filter.contains("041")) {
				output2 = output2.concat("Power Boating, ");
			}
			if (tk_Filter.contains("042")) {
				output2 = output2.concat("Hunting, ");
			}
			if (tk_Filter.contains("043")) {
				output2 = output2.concat("Rock Climbing, ");
			}
			if (tk_Filter.contains("044")) {
				output2 = output2.concat("Motor sports, ");
			}
			if (tk_Filter.contains("045")) {
				output2 = output2.concat("Non-power boating, ");
			}
			if (tk_Filter.contains("046")) {
				output2 = output2.concat("White water rafting, ");
			}
			if (tk_Filter.contains("047")) {
				output2 = output2.concat("Golf, ");
			}
			if (tk_Filter.contains("048")) {
				output2 = output2.concat("Equestrian, ");
			}
		}

		// Adds a heading and cuts the trailing ", "; e.g. filter "029,037" gives "Amenities:
		// Firepits\n" followed by "Activities: Hiking". With no matching codes both stay empty and
		// the view is cleared.
		if (output1.trim().length() > 0) {
			output1 = "Amenities: ".concat(output1);
			output1 = output1.substring(0, output1.length() - 2) + "\n";
		}
		if (output2.trim().length() > 0) {
			output2 = "Activities: ".concat(output2);
			output2 = output2.substring(0, output2.length() - 2);
		}
		output1 = output1.concat(output2);
		textFilter.setText(output1);

		/*
		 * FAVORITE BUTTON...
		 */
		ImageButton myFavoriteButton = findViewById(R.id.buttonFavorite);
		// Uses the original extras rather than view text, so all fourteen values, including
		// tkExtras, which is never displayed, are forwarded and stored as received.
		myFavoriteButton.setOnClickListener(view -> {

			Intent intent = new Intent(Detail.this, Favorite.class);

			//VARIABLES FOR QUERY STRING
			Bundle b1 = new Bundle();

			b1.putString("tkIdStr", tk_IdStr);
			b1.putString("tkLat", tk_Lat);
			b1.putString("tkLong", tk_Long);
			b1.putString("tkName", tk_Name);
			b1.putString("tkComment", tk_Comment);
			b1.putString("tkType", tk_Type);
			b1.putString("tkIcon", tk_Icon);
			b1.putString("tkUrl", tk_Url);
			b1.putString("tkFilter", tk_Filter);
			b1.putString("tkStreet", tk_Street);
			b1.putString("tkCity", tk_City);
			b1.putString("tkState", tk_State);
			b1.putString("tkZip", tk_Zip);
			b1.putString("tkExtras", tk_Extras);
			//ADD BUNDLE...
			intent.putExtras(b1);

			//START ACTIVITY...
			try {
				// A failed launch is only recorded; the favorite is still checked and stored
				// below.
				startActivity(intent);
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			//ADD FAVORITE
			if (db.checkIfExist(tk_IdStr)) {
				db.addFavorite(new DatabaseHelper(tk_IdStr, tk_Lat, tk_Long, tk_Name, tk_Comment, tk_Type, tk_Icon, tk_Url, tk_Filter, tk_Street, tk_City, tk_State, tk_Zip, tk_Extras));
				Toast.makeText(getApplicationContext(), "Favorite added!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Favorite already exists!", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/*
	 * CALL BUTTON..
	 */
	private void addListenerCallButton() {

		ImageButton imgCall = findViewById(R.id.buttonPhone);
		imgCall.setOnClickListener(view -> {
				// Reads the rendered comment, where each original part already sits on its own
				// line.
				String string_Comment = ((TextView) findViewById(R.id.textComment)).getText().toString();
				if (string_Comment.contains("Tel:")) {
					String useNumber = "";
					// The "Tel: Info:" form is tested first because it also contains "Tel:", and
					// splitting on plain "Tel:" would keep "Info:" ahead of the number.
					if (string_Comment.contains("Tel: Info:")) {
						// Same extraction as the plain "Tel:" branch, starting after the longer
						// marker.
						useNumber = string_Comment.split("Tel: Info:")[1].trim().split(",")[0].trim();
						useNumber = useNumber.substring(0, Math.min(useNumber.length(), 12));
						useNumber = useNumber.replaceAll("\\D", "");
						Log.d("Call Number: ",useNumber);
						Toast.makeText(getApplicationContext(), "Dialing phone number...", Toast.LENGTH_SHORT).show();

						// Intent Call to /DIAL PHONE NUMBER
						Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						phoneIntent.setData(Uri.parse("tel:".concat(useNumber)));
						try {
							startActivity(phoneIntent);
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					} else {
						// Takes the text after "Tel:", keeps at most 12 characters, then only
						// digits. For " Tel: 555-123-4567\n Nearest town: Foo\n" this gives
						// "555-123-4567\n Nearest town: Foo\n" after trimming, "555-123-4567"
						// after the cut and "5551234567" after stripping. The comma split finds no
						// commas, since rendering turned them into newlines.
						useNumber = string_Comment.split("Tel:")[1].trim().split(",")[0].trim();
						useNumber = useNumber.substring(0, Math.min(useNumber.length(), 12));
						useNumber = useNumber.replaceAll("\\D", "");
						Log.d("Call Number: ",useNumber);
						Toast.makeText(getApplicationContext(), "Dialing phone number...", Toast.LENGTH_SHORT).show();

						// Intent Call to /DIAL PHONE NUMBER
						Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
						phoneIntent.setData(Uri.parse("tel:".concat(useNumber)));
						try {
							startActivity(phoneIntent);
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "Phone number does not exist for this campground.", Toast.LENGTH_LONG).show();
				}
			});
	}

	/*
	 * DIRECTIONS BUTTON...
	 */
	private void addListenerDirButton() {

		ImageButton myDirButton = findViewById(R.id.buttonDirection);
		myDirButton.setOnClickListener(view -> {
				// Coordinates come from the displayed text, so they enter the maps URL exactly as
				// received in the extras.
				String string_Lat = ((TextView) findViewById(R.id.textLat)).getText().toString();
				String string_Long = ((TextView) findViewById(R.id.textLong)).getText().toString();
				Toast.makeText(getApplicationContext(), "Loading directions...", Toast.LENGTH_SHORT).show();
				// Create a Uri for directions to the campground's coordinates
				Uri gmmIntentUri = Uri.parse("http://maps.google.com/?daddr=" + string_Lat + "," + string_Long);
				// Create an intent using the action ACTION_VIEW and a Uri.
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				// EXTRA_APPLICATION_ID tags the request with this package so a browser can reuse
				// one window for repeated launches from this app.
				mapIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				try {
					startActivity(mapIntent);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			});
	}
	/*
	 * ISearch BUTTON...
	 */
	private void addListenerIsearchButton() {

		ImageButton myIsearchButton = findViewById(R.id.buttonIsearch);
		myIsearchButton.setOnClickListener(view -> {

				String string_State = ((TextView) findViewById(R.id.textState)).getText().toString();
				String string_Name = ((TextView) findViewById(R.id.textName)).getText().toString();
				String string_Comments = ((TextView) findViewById(R.id.textComment)).getText().toString();
				// Newlines from the rendered comment become commas again, so the town can be cut
				// out between "Nearest town:" and ", State:".
				string_Comments = string_Comments.replace("\n", ",");
				Toast.makeText(getApplicationContext(), "Searching for campground images...", Toast.LENGTH_LONG).show();
				if (string_Comments.contains("Nearest town:")) {
					// E.g. " Tel: 555-0100\n Nearest town: Foo\n State: CA\n" becomes " Tel:
					// 555-0100, Nearest town: Foo, State: CA," and yields "Foo". Only the name is
					// URL-encoded; town and state are inserted as they stand.
					string_Comments = string_Comments.split("Nearest town:")[1].trim().split(", State:")[0];
					// Create a Uri for a Google image search of the campground
					Uri isearchIntentUri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(string_Name) + ",+" + string_Comments + ",+" + string_State + ",+camping&safe=on&source=lnms&tbm=isch");
					// Create an intent using the action ACTION_VIEW and a Uri.
					Intent isearchIntent = new Intent(Intent.ACTION_VIEW, isearchIntentUri);

					isearchIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(isearchIntent);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				} else {
					// Without a "Nearest town:" entry the query uses just the name and state.
					Uri isearchIntentUri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(string_Name) + ",+" + string_State + ",+camping&safe=on&source=lnms&tbm=isch");
					// Create an intent using the action ACTION_VIEW and a Uri.
					Intent isearchIntent = new Intent(Intent.ACTION_VIEW, isearchIntentUri);

					isearchIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(isearchIntent);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}
			});
	}

	/*
	 * WEATHER BUTTON...
	 */
	private void addListenerWeatherButton() {

		ImageButton myWeatherButton = findViewById(R.id.buttonWeather);
		myWeatherButton.setOnClickListener(view -> {
				String string_Lat = ((TextView) findViewById(R.id.textLat)).getText().toString();
				String string_Long = ((TextView) findViewById(R.id.textLong)).getText().toString();
				String string_Comments = ((TextView) findViewById(R.id.textComment)).getText().toString();
				Toast.makeText(getApplicationContext(), "Loading weather forecast...", Toast.LENGTH_SHORT).show();
				// A comment that mentions "Province" anywhere selects the worldwide weather site;
				// every other comment goes to the US weather service page for the same
				// coordinates.
				if (string_Comments.contains("Province")) {
					Uri weatherIntentUri1 = Uri.parse("http://www.worldweatheronline.com/v2/weather.aspx?q=" + string_Lat + "," + string_Long);
					Intent weatherIntent1 = new Intent(Intent.ACTION_VIEW, weatherIntentUri1);
					weatherIntent1.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(weatherIntent1);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				} else {
					Uri weatherIntentUri2 = Uri.parse("http://mobile.weather.gov/index.php?lat=" + string_Lat + "&lon=" + string_Long);
					Intent weatherIntent2 = new Intent(Intent.ACTION_VIEW, weatherIntentUri2);
					weatherIntent2.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(weatherIntent2);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}

				}
			});
	}

	/*
	 * URL BUTTON..
	 */
	private void addListenerUrlButton() {

		ImageButton myUrlButton = findViewById(R.id.buttonUrl);

		myUrlButton.setOnClickListener(view -> {

				String string_Url = ((TextView) findViewById(R.id.textUrl)).getText().toString();

				// Only text containing an http or https scheme is opened; anything else, including
				// an empty URL, shows the not-available toast.
				if ((string_Url.contains("http://") || string_Url.contains("https://"))) {
					Toast.makeText(getApplicationContext(), "Loading website...", Toast.LENGTH_SHORT).show();

					// Create a Uri from the campground's website address.
					Uri gmmIntentUri = Uri.parse(string_Url);
					// Create an intent using the action ACTION_VIEW and a Uri.
					Intent urlIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					try {
						startActivity(urlIntent);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				} else {
					Toast.makeText(getApplicationContext(), "URL does not exist for this campground.", Toast.LENGTH_LONG).show();

				}
			});
	}

	private void addListenerRatingButton() {

		ImageButton myRatingButton = findViewById(R.id.buttonRating);
		myRatingButton.setOnClickListener(view -> {

				// Id and name are read from the views filled in onCreate and sent under the cgid
				// and cgname keys, which Rating falls back to when its tkIdStr and tkName extras
				// are absent.
				String cgid = ((TextView) findViewById(R.id.textId)).getText().toString();
				String cgname = ((TextView) findViewById(R.id.textName)).getText().toString();

				// Explicit Intent - moves to Rating
				// Start the Activity.
				Intent i = new Intent(Detail.this, Rating.class);
				i.putExtra("cgid", cgid);
				i.putExtra("cgname", cgname);
				try {
					startActivity(i);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			});
	}
}
