/*
 * Shows the user's saved favorite campgrounds as a scrollable list and lets each row open
 * directions, a website, the dialer, the main map, a weather forecast, an image search or a rating
 * screen, or remove the entry. onCreate reads every favorite from DatabaseHandler into fourteen
 * parallel string lists, one per field, and hands them to the inner VehicleAdapter. The adapter
 * inflates one row per favorite and binds that index from every list. Delete clicks change those
 * same lists and the database together, then ask the list to redraw. Up navigation and the locate
 * button write flags into a shared preferences file before going back to MainActivity.
 */
package com.dalvitra.mil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Favorite extends AppCompatActivity {
	/**
	 * Name of the SharedPreferences file written by up navigation ("aftersettings") and by the
	 * locate button ("panmap" keys).
	 */
	private final String mypref = "MyUCPref";
	/**
	 * Static, so it keeps the package name set by the most recent onCreate. getView compares it
	 * against two literal package names to choose which type-code table applies.
	 */
	private static String PACKAGE_NAME;
	/**
	 * Shared by the initial load in onCreate and by every row's delete click.
	 */
	private final DatabaseHandler db = new DatabaseHandler(this);
	/**
	 * Kept as a field so the delete click, which runs inside the adapter, can call
	 * notifyDataSetChanged on the adapter that is attached to the list.
	 */
	private VehicleAdapter myadapter;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar home item is handled here; every other item falls through to the
		// superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				// Clears "aftersettings" before returning. apply() writes in the background, so
				// the new value is visible in memory at once but may reach disk later.
				SharedPreferences pref = getApplicationContext().getSharedPreferences(mypref, MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("aftersettings", false);
				editor.apply();
				// Besides navigateUpFromSameTask, an explicit MainActivity intent with CLEAR_TOP
				// is started after finish(). Any MainActivity instance already on the back stack
				// therefore ends up on top, and this screen is closed.
				Intent upInt = new Intent(this, MainActivity.class);
				upInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(upInt);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Builds the whole screen in one pass. The list is filled once from the database and is not
	 * reloaded on resume, so only in-screen deletes change it afterwards.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTitle("Favorites");
		ActionBar actionBar = getSupportActionBar();
		// requireNonNull throws at once if the theme gives no support action bar. The unchecked
		// actionBar call on the next line depends on the same bar existing.
		Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.colorPrimary)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Must run before the adapter binds any row, because getView reads PACKAGE_NAME without a
		// null check.
		PACKAGE_NAME = getApplicationContext().getPackageName();

		// Index i in each of these fourteen lists describes the same favorite. Every add here and
		// every remove in the delete handler must touch all fourteen lists so they stay aligned.
		ArrayList<String> arr_callid_name = new ArrayList<>();
		ArrayList<String> arr_calllat_name = new ArrayList<>();
		ArrayList<String> arr_calllong_name = new ArrayList<>();
		ArrayList<String> arr_callname_name = new ArrayList<>();
		ArrayList<String> arr_callcomment_name = new ArrayList<>();
		ArrayList<String> arr_calltype_name = new ArrayList<>();
		ArrayList<String> arr_callicon_name = new ArrayList<>();
		ArrayList<String> arr_callurl_name = new ArrayList<>();
		ArrayList<String> arr_callfilter_name = new ArrayList<>();
		ArrayList<String> arr_callstreet_name = new ArrayList<>();
		ArrayList<String> arr_callcity_name = new ArrayList<>();
		ArrayList<String> arr_callstate_name = new ArrayList<>();
		ArrayList<String> arr_callzip_name = new ArrayList<>();
		ArrayList<String> arr_callextras_name = new ArrayList<>();

		List<DatabaseHelper> list;
		// Each favorite comes back as one DatabaseHelper record. The loop splits each record's
		// fields across the parallel lists in the same order, so list position matches database
		// order.
		list = db.getAllFavorites();
		for (DatabaseHelper cn : list) {
			arr_callid_name.add(cn.getUcid());
			arr_calllat_name.add(cn.getUclat());
			arr_calllong_name.add(cn.getUclong());
			arr_callname_name.add(cn.getName());
			arr_callcomment_name.add(cn.getComment());
			arr_calltype_name.add(cn.getType());
			arr_callicon_name.add(cn.getIcon());
			arr_callurl_name.add(cn.getUrl());
			arr_callfilter_name.add(cn.getFilter());
			arr_callstreet_name.add(cn.getStreet());
			arr_callcity_name.add(cn.getCity());
			arr_callstate_name.add(cn.getState());
			arr_callzip_name.add(cn.getZip());
			arr_callextras_name.add(cn.getExtras());
		}
		ListView listView = findViewById(R.id.mainList);
		// The lists are passed by reference. Removals the adapter makes later therefore act on
		// these same ArrayList objects.
		myadapter = new VehicleAdapter(this, arr_callid_name, arr_calllat_name, arr_calllong_name, arr_callname_name, arr_callcomment_name,
				arr_calltype_name, arr_callicon_name, arr_callurl_name, arr_callfilter_name, arr_callstreet_name, arr_callcity_name, arr_callstate_name, arr_callzip_name, arr_callextras_name);
		listView.setAdapter(myadapter);
		addListenerOnButton();
	}
	private void addListenerOnButton() {
		Button favRefresh = findViewById(R.id.favRefresh);
		// Refresh does not reload this screen. It starts MainActivity with NEW_TASK, CLEAR_TOP and
		// CLEAR_TASK, which replaces the whole task with a fresh MainActivity.
		favRefresh.setOnClickListener(v -> {
			Intent refreshint = new Intent(getApplicationContext(), MainActivity.class);
			refreshint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(refreshint);
		});
	}
	/**
	 * Adapter over the fourteen parallel lists. Row count, binding and deletion all index them
	 * with the same position.
	 */
	private class VehicleAdapter extends BaseAdapter {
		final Activity context;
		final ArrayList<String> arr_callid_name;
		final ArrayList<String> arr_calllat_name;
		final ArrayList<String> arr_calllong_name;
		final ArrayList<String> arr_callname_name;
		final ArrayList<String> arr_callcomment_name;
		final ArrayList<String> arr_calltype_name;
		final ArrayList<String> arr_callicon_name;
		final ArrayList<String> arr_callurl_name;
		final ArrayList<String> arr_callfilter_name;
		final ArrayList<String> arr_callstreet_name;
		final ArrayList<String> arr_callcity_name;
		final ArrayList<String> arr_callstate_name;
		final ArrayList<String> arr_callzip_name;
		final ArrayList<String> arr_callextras_name;
		final LayoutInflater inflater;
		/**
		 * Stores the caller's list references without copying them. Changes made here and in
		 * onCreate's lists are the same changes.
		 */
		VehicleAdapter(Activity con,
		               ArrayList<String> arr_callid, ArrayList<String> arr_calllat, ArrayList<String> arr_calllong, ArrayList<String> arr_callname,
		               ArrayList<String> arr_callcomment, ArrayList<String> arr_calltype, ArrayList<String> arr_callicon, ArrayList<String> arr_callurl,
		               ArrayList<String> arr_callfilter, ArrayList<String> arr_callstreet, ArrayList<String> arr_callcity, ArrayList<String> arr_callstate,  ArrayList<String> arr_callzip,   ArrayList<String> arr_callextras) {
			super();
			context = con;
			arr_callid_name = arr_callid;
			arr_calllat_name = arr_calllat;
			arr_calllong_name = arr_calllong;
			arr_callname_name = arr_callname;
			arr_callcomment_name = arr_callcomment;
			arr_calltype_name = arr_calltype;
			arr_callicon_name = arr_callicon;
			arr_callurl_name = arr_callurl;
			arr_callfilter_name = arr_callfilter;
			arr_callstreet_name = arr_callstreet;
			arr_callcity_name = arr_callcity;
			arr_callstate_name = arr_callstate;
			arr_callzip_name = arr_callzip;
			arr_callextras_name = arr_callextras;
			// Inflater taken from the activity context, so inflated rows use the activity's theme.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// The name list alone sets the row count. This is correct only while all fourteen
			// lists keep equal length.
			return arr_callname_name.size();
		}
		@Override
		public Object getItem(int position) {
			// Neither getItem nor getItemId carries data. Rows read the lists directly, and click
			// handlers read the row's own text views.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Caches the row's view lookups so a recycled row skips findViewById. One instance is
		 * stored in each row's tag.
		 */
		class ViewHolder {
			ImageView image;
			TextView txtId, txtLat, txtLong, txtName,txtType,txtIcon,txtUrl,txtFilter,
					txtComment, txtStreet, txtCity, txtState, txtZip, txtExtras;
			ImageButton direction, url, call, locate, weather, isearch, rating, delete;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View rowView = convertView;
			int rsrcId;
			// A null convertView means the list has no recycled row to offer. A new row is
			// inflated and its views are looked up once; otherwise the cached holder is taken from
			// the tag.
			if (rowView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.list_item, parent, false);
				holder.image = rowView.findViewById(R.id.imageView);
				holder.txtId = rowView.findViewById(R.id.textId);
				holder.txtLat = rowView.findViewById(R.id.textLat);
				holder.txtLong = rowView.findViewById(R.id.textLong);
				holder.txtName = rowView.findViewById(R.id.textName);
				holder.txtComment = rowView.findViewById(R.id.textComment);
				holder.txtType = rowView.findViewById(R.id.textType);
				// The type field first holds the icon name, then the readable type
				holder.txtIcon = holder.txtType;
				holder.txtUrl = rowView.findViewById(R.id.textUrl);
				holder.txtFilter = rowView.findViewById(R.id.textFilter);
				holder.txtStreet = rowView.findViewById(R.id.textStreet);
				holder.txtCity = rowView.findViewById(R.id.textCity);
				holder.txtState = rowView.findViewById(R.id.textState);
				holder.txtZip = rowView.findViewById(R.id.textZip);
				holder.txtExtras = rowView.findViewById(R.id.textExtras);
				holder.locate = rowView.findViewById(R.id.buttonLocate);
				holder.url = rowView.findViewById(R.id.buttonUrl);
				holder.call = rowView.findViewById(R.id.buttonCall);
				holder.delete = rowView.findViewById(R.id.buttonDelete);
				holder.direction = rowView.findViewById(R.id.buttonDirection);
				holder.weather = rowView.findViewById(R.id.buttonWeather);
				holder.isearch = rowView.findViewById(R.id.buttonIsearch);
				holder.rating = rowView.findViewById(R.id.buttonRating);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			//  Fill in the view
			holder.txtIcon.setText(arr_callicon_name.get(position));
			// Resolves the icon name to a drawable resource ID by name at runtime. getIdentifier
			// returns 0 when no drawable has that name.
			rsrcId = getResources().getIdentifier(holder.txtIcon.getText().toString(), "drawable", getPackageName());
			holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), rsrcId));
			holder.txtId.setText(arr_callid_name.get(position));
			holder.txtLat.setText(arr_calllat_name.get(position));
			holder.txtLong.setText(arr_calllong_name.get(position));
			holder.txtName.setText(arr_callname_name.get(position));
			holder.txtComment.setText(arr_callcomment_name.get(position));
			// Short type code stored with the favorite. It is mapped to a display string resource
			// for each package.
			String typestr = arr_calltype_name.get(position);
			// The first package recognises only the eight military and agency codes. Any other
			// code leaves the type view unchanged.
			if (PACKAGE_NAME.equals("com.dalvitra.mil")) {
				switch (typestr) {
					case "cg":
						holder.txtType.setText(R.string.strFavCG);
						break;
					case "ar":
						holder.txtType.setText(R.string.strFavUSArmy);
						break;
					case "af":
						holder.txtType.setText(R.string.strFavUSAirForce);
						break;
					case "mc":
						holder.txtType.setText(R.string.strFavMarines);
						break;
					case "na":
						holder.txtType.setText(R.string.strFavUSNavy);
						break;
					case "ng":
						holder.txtType.setText(R.string.strFavNG);
						break;
					case "ns":
						holder.txtType.setText(R.string.strFavNASA);
						break;
					case "misc":
						holder.txtType.setText(R.string.strFavMisc);
						break;
				}
			}
			// The second package has a wider table covering federal, state, local, park and
			// private codes. At most one of these two blocks runs, because PACKAGE_NAME can equal
			// only one literal.
			if (PACKAGE_NAME.equals("com.dalvitra.dalvitra")) {
				switch (typestr) {
					case "ar":
						holder.txtType.setText(R.string.strFavUSArmy);
						break;
					case "af":
						holder.txtType.setText(R.string.strFavUSAirForce);
						break;
					case "mc":
						holder.txtType.setText(R.string.strFavMarines);
						break;
					case "na":
						holder.txtType.setText(R.string.strFavUSNavy);
						break;
					case "cg":
						holder.txtType.setText(R.string.strFavCG);
						break;
					case "ns":
						holder.txtType.setText(R.string.strFavNASA);
						break;
					case "ng":
						holder.txtType.setText(R.string.strFavNG);
						break;
					case "usfs":
						holder.txtType.setText(R.string.strFavUSFS);
						break;
					case "blm":
						holder.txtType.setText(R.string.strFavBLM);
						break;
					case "fws":
						holder.txtType.setText(R.string.strFavUSFWS);
						break;
					case "coe":
						holder.txtType.setText(R.string.strFavACE);
						break;
					case "tva":
						holder.txtType.setText(R.string.strFavTVA);
						break;
					case "ind":
						holder.txtType.setText(R.string.strFavNA);
						break;
					case "mil":
						holder.txtType.setText(R.string.strFavDOD);
						break;
					case "pct":
						holder.txtType.setText(R.string.strFavPCT);
						break;
					case "priv":
						holder.txtType.setText(R.string.strFavNonProfit);
						break;
					case "bcfs":
						holder.txtType.setText(R.string.strFavBCForServ);
						break;
					case "ut":
						holder.txtType.setText(R.string.strFavUtilCo);
						break;
					case "st":
						holder.txtType.setText(R.string.strFavState);
						break;
					case "cp":
						holder.txtType.setText(R.string.strFavCounty);
						break;
					case "mu":
						holder.txtType.setText(R.string.strFavMuni);
						break;
					case "pp":
						holder.txtType.setText(R.string.strFavProvPark);
						break;
					case "rp":
						holder.txtType.setText(R.string.strFavRegPark);
						break;
					case "tp":
						holder.txtType.setText(R.string.strFavTerrPark);
						break;
					case "ca":
						holder.txtType.setText(R.string.strFavConservationArea);
						break;
					case "np":
						holder.txtType.setText(R.string.strFavFP);
						break;
					case "at":
						holder.txtType.setText(R.string.strFavAT);
						break;
					case "br":
						holder.txtType.setText(R.string.strFavBR);
						break;
					case "misc":
						holder.txtType.setText(R.string.strFavMisc);
						break;
				}
			}
			holder.txtUrl.setText(arr_callurl_name.get(position));
			// The filter field is a comma-separated list of three-digit codes. Codes 028–033 feed
			// the amenities text and 035–048 feed the activities text, and unknown codes are
			// ignored. An empty field splits to a single empty string, which matches nothing.
			String[] filters = arr_callfilter_name.get(position).split(",");
			String astr = "";
			String bstr = "";
			for (String temp : filters){
				if (temp.equals("028")){
					astr = astr.concat("Equipment rentals, "); }
				if (temp.equals("029")){
					astr = astr.concat("Firepits, "); }
				if (temp.equals("030")){
					astr = astr.concat("Firewood for sale, "); }
				if (temp.equals("031")){
					astr = astr.concat("Camp store, "); }
				if (temp.equals("032")){
					astr = astr.concat("Barbeque grills, "); }
				if (temp.equals("033")){
					astr = astr.concat("Snackbar, "); }
				if (temp.equals("035")){
					bstr = bstr.concat("Surfing, "); }
				if (temp.equals("036")){
					bstr = bstr.concat("Skiing, "); }
				if (temp.equals("037")){
					bstr = bstr.concat("Hiking, "); }
				if (temp.equals("038")){
					bstr = bstr.concat("Mountain biking, "); }
				if (temp.equals("039")){
					bstr = bstr.concat("Fishing, "); }
				if (temp.equals("040")){
					bstr = bstr.concat("Swimming, "); }
				if (temp.equals("041")){
					bstr = bstr.concat("Power Boating, "); }
				if (temp.equals("042")){
					bstr = bstr.concat("Hunting, "); }
				if (temp.equals("043")){
					bstr = bstr.concat("Rock Climbing, "); }
				if (temp.equals("044")){
					bstr = bstr.concat("Motor sports, "); }
				if (temp.equals("045")){
					bstr = bstr.concat("Non-power boating, "); }
				if (temp.equals("046")){
					bstr = bstr.concat("White water rafting, "); }
				if (temp.equals("047")){
					bstr = bstr.concat("Golf, "); }
				if (temp.equals("048")){
					bstr = bstr.concat("Equestrian, "); }
			}
			// Each label is added with a trailing ", ", so the last two characters are cut off.
			// Example: "028,037" gives "Amenities: Equipment rentals, " → "Amenities: Equipment
			// rentals\n" and "Activities: Hiking, " → "Activities: Hiking".
			if (astr.trim().length() > 0){
				astr = "Amenities: ".concat(astr);
				astr = astr.substring(0, astr.length() - 2).concat("\n");  }
			if (bstr.trim().length() > 0){
				bstr = "Activities: ".concat(bstr);
				bstr = bstr.substring(0, bstr.length() - 2);
			}
			// Visibility is set in both branches because rows are recycled. A row that hid the
			// view for one favorite must show it again for the next.
			if (astr.equals("") && bstr.equals("")){
				holder.txtFilter.setVisibility(View.GONE);
			} else {
				holder.txtFilter.setVisibility(View.VISIBLE);
				holder.txtFilter.setText((astr.concat(bstr)));
			}
			holder.txtStreet.setText(arr_callstreet_name.get(position));
			holder.txtCity.setText(arr_callcity_name.get(position));
			holder.txtState.setText(arr_callstate_name.get(position));
			holder.txtZip.setText(arr_callzip_name.get(position));
			holder.txtExtras.setText(arr_callextras_name.get(position));

			// Each bind replaces the listeners on a recycled row, so the handlers below always
			// belong to the favorite most recently bound to this row.
			holder.direction.setOnClickListener(view -> {
				// The click reads whatever the row shows at that moment.
				String lat = holder.txtLat.getText().toString();
				String lon = holder.txtLong.getText().toString();
				Toast.makeText(getApplicationContext(), "Loading campground directions...", Toast.LENGTH_SHORT).show();
				// Builds a maps directions URL with the destination set to "lat,lon". A failed
				// start, such as having no app to open it, is reported to Crashlytics instead of
				// crashing.
				Uri data = Uri.parse("http://maps.google.com/?daddr=" + lat + "," + lon);
				Intent directint = new Intent(Intent.ACTION_VIEW, data);
				directint.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
				try {
					startActivity(directint);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			});

			holder.url.setOnClickListener(view -> {
				String url = holder.txtUrl.getText().toString();
				// Accepts the text as a link if it contains an http or https scheme anywhere.
				// Otherwise a toast says that no website exists.
				if (url.contains("http://") || url.contains("https://")) {
					Toast.makeText(getApplicationContext(), "Loading campground website...", Toast.LENGTH_SHORT).show();
					Uri data = Uri.parse(url);
					Intent synint = new Intent(Intent.ACTION_VIEW, data);
					try {
						startActivity(synint);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				} else {
					Toast.makeText(getApplicationContext(), "Website does not exist for this campground.", Toast.LENGTH_LONG).show();
				}
			});

			holder.call.setOnClickListener(view -> {
				String snippet = holder.txtComment.getText().toString();
				// The phone number is parsed out of the comment text. The "Tel: Info:" form is
				// checked first, because any text containing it also contains "Tel:".
				if (snippet.contains("Tel:")) {
					if (snippet.contains("Tel: Info:")) {
						// Takes the text after the marker up to the first comma, keeps at most 12
						// characters, then strips every non-digit. Example: "Tel: 800-555-0100,
						// Fee" → "800-555-0100" → "8005550100". The number is only put into the
						// dialer; nothing is called directly.
						String firstsplit = snippet.split("Tel: Info:", -1)[1].trim();
						String secondsplit = firstsplit.split(",")[0].trim();
						String number = secondsplit.substring(0, Math.min(secondsplit.length(), 12));
						number = number.replaceAll("\\D", "");
						Log.d("Call Number: ", number);
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + number));
						try {
							startActivity(intent);
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					} else {
						// Same extraction for a plain "Tel:" marker. The split limit of -1 keeps a
						// trailing empty piece, so a marker at the very end gives an empty number
						// instead of an index error.
						String firstsplit = snippet.split("Tel:", -1)[1].trim();
						String secondsplit = firstsplit.split(",")[0].trim();
						String number = secondsplit.substring(0, Math.min(secondsplit.length(), 12));
						number = number.replaceAll("\\D", "");
						Log.d("Call Number: ", number);
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + number));
						try {
							startActivity(intent);
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "Phone number does not exist for this campground.", Toast.LENGTH_LONG).show();
				}
			});

			// Stores the row's coordinates and sets "panmap" to true in the shared preferences
			// file. It then brings MainActivity forward with CLEAR_TOP, which removes this screen
			// from above it.
			holder.locate.setOnClickListener(view -> {
				String lat = holder.txtLat.getText().toString();
				String lon = holder.txtLong.getText().toString();
				Intent mainint = new Intent(Favorite.this, MainActivity.class);
				SharedPreferences pref = getApplicationContext().getSharedPreferences(mypref, MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("panmap", true);
				editor.putString("panmaplat", lat);
				editor.putString("panmaplong", lon);
				editor.apply();
				mainint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					startActivity(mainint);
				} catch (Exception ex) {
					FirebaseCrashlytics.getInstance().recordException(ex);
				}
			});

			holder.weather.setOnClickListener(view -> {
				String lat = holder.txtLat.getText().toString();
				String lon = holder.txtLong.getText().toString();
				String comment = holder.txtComment.getText().toString();
				Toast.makeText(getApplicationContext(), "Looking for campground weather forecast...", Toast.LENGTH_SHORT).show();
				// A comment mentioning "Province" sends the coordinates to one forecast site. All
				// other comments use the second site, which takes lat and lon as separate query
				// parameters.
				if (comment.contains("Province")) {
					Uri data = Uri.parse("http://www.worldweatheronline.com/v2/weather.aspx?q=" + lat + "," + lon);
					Intent weatherint = new Intent(Intent.ACTION_VIEW, data);
					weatherint.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(weatherint);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				} else {
					Uri data = Uri.parse("http://mobile.weather.gov/index.php?lat=" + lat + "&lon=" + lon);
					Intent weatherint = new Intent(Intent.ACTION_VIEW, data);
					weatherint.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(weatherint);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}
			});
			holder.isearch.setOnClickListener(view -> {
				String name = holder.txtName.getText().toString();
				String state = holder.txtState.getText().toString();
				String comment = holder.txtComment.getText().toString();
				Toast.makeText(getApplicationContext(), "Searching for campground images...", Toast.LENGTH_SHORT).show();
				// Adds the nearest town when the comment has one. Example: "Nearest town: Elkton,
				// State: OR" → split after the marker → "Elkton, State: OR" → cut at ", State:" →
				// "Elkton".
				if (comment.contains("Nearest town:")) {
					//  Image search link including the nearest town
					String ctysplit = comment.split("Nearest town:", -1)[1].trim().split(", State:")[0];
					// Only the campground name goes through Uri.encode. The town and state are put
					// into the query as they are, and "+" separates the search terms.
					Uri data = Uri.parse("https://www.google.com/search?q=" + Uri.encode(name) + ",+" + ctysplit + ",+" + state + ",+camping&safe=on&source=lnms&tbm=isch");
					Intent isearchint = new Intent(Intent.ACTION_VIEW, data);
					isearchint.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(isearchint);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				} else {
					Uri data = Uri.parse("https://www.google.com/search?q=" + Uri.encode(name) + ",+" + state + ",+camping&safe=on&source=lnms&tbm=isch");
					Intent isearchint = new Intent(Intent.ACTION_VIEW, data);
					isearchint.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(isearchint);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}
			});
			holder.rating.setOnClickListener(view -> {
				// Opens the Rating screen for this row, passing its id and name as the "cgid" and
				// "cgname" extras.
				String sid = holder.txtId.getText().toString();
				String sname = holder.txtName.getText().toString();
				Intent ratingint = new Intent(Favorite.this, Rating.class);
				ratingint.putExtra("cgid", sid);
				ratingint.putExtra("cgname", sname);
				try {
					startActivity(ratingint);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			});
			holder.delete.setOnClickListener(view -> {
				// Removes the same index from all fourteen lists to keep them aligned. The index
				// is the position captured when this row was last bound.
				arr_callid_name.remove(position);
				arr_calllat_name.remove(position);
				arr_calllong_name.remove(position);
				arr_callname_name.remove(position);
				arr_callcomment_name.remove(position);
				arr_calltype_name.remove(position);
				arr_callicon_name.remove(position);
				arr_callurl_name.remove(position);
				arr_callfilter_name.remove(position);
				arr_callstreet_name.remove(position);
				arr_callcity_name.remove(position);
				arr_callstate_name.remove(position);
				arr_callzip_name.remove(position);
				arr_callextras_name.remove(position);
				// The id is read from the row's text view, which still shows the removed
				// favorite's id. The database row is therefore deleted by id and not by list
				// position.
				String cgid = holder.txtId.getText().toString();
				try {
					db.deleteFav(cgid);
					db.close();
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				// Redraws the list from the shortened lists. The toast is shown whether or not the
				// database delete threw.
				myadapter.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), "Campground removed!", Toast.LENGTH_SHORT).show();
			});

			return rowView;
		}
	}
}
