/*
 * Lets the user switch a long list of filter options on or off and keeps each choice as a boolean
 * in one SharedPreferences file, so the choices outlive the screen. When the screen is created,
 * every checkbox is loaded from its own key, and a key that was never written counts as checked.
 * Each checkbox then gets a click handler that writes its new state straight back under that same
 * key. Three buttons leave the screen: two only set the refresh and filterShowAllCgs flags before
 * opening MainActivity, while the reset button first overwrites every checkbox key with a fixed
 * pattern in one batch. The key strings are the contract that ties the load code, the click
 * handlers and the reset batch together.
 */
package com.dalvitra.mil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

/**
 * The activity keeps no filter state in fields; the preferences file is the single store, read in
 * onCreate and written by the click handlers and buttons.
 */
public class Filters extends AppCompatActivity {

    /**
     * Name of the preferences file used by every read and write in this class. Changing it makes
     * all saved choices look absent, so every box would load checked again.
     */
    private final String mypref = "MyUCPref";

    /**
     * Builds the screen in a fixed order: layout, then the action bar, then each box's loaded
     * state, then the listeners. Later steps rely on the views that setContentView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById in this class; without it the lookups return null and
        // the first setChecked throws.
        setContentView(R.layout.activity_filters);
        setTitle("Filters");

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // requireNonNull throws NullPointerException when the activity's theme supplies no support
        // action bar, so this screen needs a theme that has one. The bar colour comes from the
        // colorPrimary resource.
        Objects.requireNonNull(actionBar).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Using the application context means the same file and keys are
        // seen from any activity in the app.
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences(mypref, MODE_PRIVATE);

        // Each lookup pairs a layout id with the local name used below. Several names differ from
        // their ids, such as cbRV for cbRv, cbPicOnly for cbReviewPic and cbRate0 to cbRate6 for
        // cbFee0 to cbFee6, so match by id when editing.
        CheckBox cbTent = findViewById(R.id.cbTent);
        CheckBox cbRV = findViewById(R.id.cbRv);
        CheckBox cbCabin = findViewById(R.id.cbCabin);
        CheckBox cb1star = findViewById(R.id.cbOneStar);
        CheckBox cb2star = findViewById(R.id.cbTwoStar);
        CheckBox cb3star = findViewById(R.id.cbThreeStar);
        CheckBox cb4star = findViewById(R.id.cbFourStar);
        CheckBox cb5star = findViewById(R.id.cbFiveStar);
        CheckBox cbDisperse = findViewById(R.id.cbDispersed);
        CheckBox cbNonDisperse = findViewById(R.id.cbNonDispersed);
        CheckBox cbResAcc = findViewById(R.id.cbResAcc);
        CheckBox cbResNot = findViewById(R.id.cbResNotAcc);
        CheckBox cbResReq = findViewById(R.id.cbResReq);
        CheckBox cbResUnk = findViewById(R.id.cbResUnk);
        CheckBox cbEleHook = findViewById(R.id.cbElecHook);
        CheckBox cbRvDump = findViewById(R.id.cbRvDump);
        CheckBox cbShowers = findViewById(R.id.cbShowers);
        CheckBox cbWater = findViewById(R.id.cbWater);
        CheckBox cbFlusToi = findViewById(R.id.cbFlushToilets);
        CheckBox cbPitVault = findViewById(R.id.cbPitVault);
        CheckBox cbEquiRent = findViewById(R.id.cbEquipRent);
        CheckBox cbFireRing = findViewById(R.id.cbFireRing);
        CheckBox cbFirewood = findViewById(R.id.cbFirewood);
        CheckBox cbCampStore = findViewById(R.id.cbCampStore);
        CheckBox cbBarb = findViewById(R.id.cbBarbeque);
        CheckBox cbSnackBar = findViewById(R.id.cbSnackbar);
        CheckBox cbLaundry = findViewById(R.id.cbLaundry);
        CheckBox cbHiking = findViewById(R.id.cbHiking);
        CheckBox cbMountBi = findViewById(R.id.cbMtBiking);
        CheckBox cbFishing = findViewById(R.id.cbFishing);
        CheckBox cbSwimming = findViewById(R.id.cbSwimming);
        CheckBox cbPowerBoat = findViewById(R.id.cbPowerBoat);
        CheckBox cbHunting = findViewById(R.id.cbHunting);
        CheckBox cbRockClim = findViewById(R.id.cbRockClimb);
        CheckBox cbMotorSport =findViewById(R.id.cbMotorSports);
        CheckBox cbNonPowerBoat = findViewById(R.id.cbNonPowerBoat);
        CheckBox cbGolf = findViewById(R.id.cbGolf);
        CheckBox cbEquestrian = findViewById(R.id.cbEquestrian);
        CheckBox cbFullHooks = findViewById(R.id.cbFullHookups);
        CheckBox cbPicOnly = findViewById(R.id.cbReviewPic);
        // The fee boxes load from keys fee0 to fee6, not from their variable names.
        CheckBox    cbRate0 = findViewById(R.id.cbFee0);
        CheckBox    cbRate1 = findViewById(R.id.cbFee1);
        CheckBox    cbRate2 = findViewById(R.id.cbFee2);
        CheckBox    cbRate3 = findViewById(R.id.cbFee3);
        CheckBox    cbRate4 = findViewById(R.id.cbFee4);
        CheckBox    cbRate5 = findViewById(R.id.cbFee5);
        CheckBox    cbRate6 = findViewById(R.id.cbFee6);
        // For these twelve boxes the id name and the preference key are the same text; for
        // example, R.id.cb5000 loads key "cb5000".
        CheckBox cb1000 = findViewById(R.id.cb1000);
        CheckBox cb2000 = findViewById(R.id.cb2000);
        CheckBox cb3000 = findViewById(R.id.cb3000);
        CheckBox cb4000 = findViewById(R.id.cb4000);
        CheckBox cb5000 = findViewById(R.id.cb5000);
        CheckBox cb6000 = findViewById(R.id.cb6000);
        CheckBox cb7000 = findViewById(R.id.cb7000);
        CheckBox cb8000 = findViewById(R.id.cb8000);
        CheckBox cb9000 = findViewById(R.id.cb9000);
        CheckBox cb10000 = findViewById(R.id.cb10000);
        CheckBox cb11000 = findViewById(R.id.cb11000);
        CheckBox cb12000 = findViewById(R.id.cb12000);


        // getBoolean's second argument is returned only when the key was never stored, so on a
        // first run every box starts checked. Once a handler or the reset button has stored a
        // value, that value wins. Example: a fresh install shows Tent checked; one tap stores
        // false under "tent", and the next onCreate shows it unchecked.
        cbTent.setChecked(prefs.getBoolean("tent",true));
        cbRV.setChecked(prefs.getBoolean("rv",true));
        cbCabin.setChecked(prefs.getBoolean("cabin",true));
        // After a reset these five star keys hold false, so the boxes show unchecked on the next
        // visit, although a missing key would have shown them checked.
        cb1star.setChecked(prefs.getBoolean("onestar",true));
        cb2star.setChecked(prefs.getBoolean("twostar",true));
        cb3star.setChecked(prefs.getBoolean("threestar",true));
        cb4star.setChecked(prefs.getBoolean("fourstar",true));
        cb5star.setChecked(prefs.getBoolean("fivestar",true));
        // The dispersal, reservation and type keys are stored true by reset, so after a reset they
        // load the same way as on a first run.
        cbDisperse.setChecked(prefs.getBoolean("dispersed",true));
        cbNonDisperse.setChecked(prefs.getBoolean("nondispersed",true));
        cbResAcc.setChecked(prefs.getBoolean("resacc",true));
        cbResNot.setChecked(prefs.getBoolean("resnotacc",true));
        cbResReq.setChecked(prefs.getBoolean("resreq",true));
        cbResUnk.setChecked(prefs.getBoolean("resunk",true));
        // From elechook through reviewpic the reset button stores false, unlike the all-true
        // default used when a key is missing.
        cbEleHook.setChecked(prefs.getBoolean("elechook",true));
        cbRvDump.setChecked(prefs.getBoolean("rvdump",true));
        cbShowers.setChecked(prefs.getBoolean("showers", true));
        cbWater.setChecked(prefs.getBoolean("water",true));
        cbFlusToi.setChecked(prefs.getBoolean("flushtoilets",true));
        cbPitVault.setChecked(prefs.getBoolean("pitvault",true));
        cbEquiRent.setChecked(prefs.getBoolean("equiprent",true));
        cbFireRing.setChecked(prefs.getBoolean("firering",true));
        cbFirewood.setChecked(prefs.getBoolean("firewood",true));
        cbCampStore.setChecked(prefs.getBoolean("campstore",true));
        cbBarb.setChecked(prefs.getBoolean("barbeque",true));
        cbSnackBar.setChecked(prefs.getBoolean("snackbar",true));
        cbLaundry.setChecked(prefs.getBoolean("laundry",true));
        cbHiking.setChecked(prefs.getBoolean("hiking",true));
        cbMountBi.setChecked(prefs.getBoolean("mtbiking",true));
        cbFishing.setChecked(prefs.getBoolean("fishing",true));
        cbSwimming.setChecked(prefs.getBoolean("swimming",true));
        cbPowerBoat.setChecked(prefs.getBoolean("powerboat",true));
        cbHunting.setChecked(prefs.getBoolean("hunting",true));
        cbRockClim.setChecked(prefs.getBoolean("rockclimb",true));
        cbMotorSport.setChecked(prefs.getBoolean("motorsports",true));
        cbNonPowerBoat.setChecked(prefs.getBoolean("nonpowerboat",true));
        cbGolf.setChecked(prefs.getBoolean("golf",true));
        cbEquestrian.setChecked(prefs.getBoolean("equestrian",true));
        cbFullHooks.setChecked(prefs.getBoolean("fullhookups",true));
        cbPicOnly.setChecked(prefs.getBoolean("reviewpic",true));
        // The fee and cb keys are stored true by reset and also default to true, so for these
        // boxes a reset and a first run look the same.
        cbRate0.setChecked(prefs.getBoolean("fee0",true));
        cbRate1.setChecked(prefs.getBoolean("fee1",true));
        cbRate2.setChecked(prefs.getBoolean("fee2",true));
        cbRate3.setChecked(prefs.getBoolean("fee3",true));
        cbRate4.setChecked(prefs.getBoolean("fee4",true));
        cbRate5.setChecked(prefs.getBoolean("fee5",true));
        cbRate6.setChecked(prefs.getBoolean("fee6",true));
        cb1000.setChecked(prefs.getBoolean("cb1000",true));
        cb2000.setChecked(prefs.getBoolean("cb2000",true));
        cb3000.setChecked(prefs.getBoolean("cb3000",true));
        cb4000.setChecked(prefs.getBoolean("cb4000",true));
        cb5000.setChecked(prefs.getBoolean("cb5000",true));
        cb6000.setChecked(prefs.getBoolean("cb6000",true));
        cb7000.setChecked(prefs.getBoolean("cb7000",true));
        cb8000.setChecked(prefs.getBoolean("cb8000",true));
        cb9000.setChecked(prefs.getBoolean("cb9000",true));
        cb10000.setChecked(prefs.getBoolean("cb10000",true));
        cb11000.setChecked(prefs.getBoolean("cb11000",true));
        cb12000.setChecked(prefs.getBoolean("cb12000",true));

        // Listeners are attached only after every box has its loaded state. setChecked does not
        // fire an OnClickListener in any case, so loading never writes values back to the file.
        addListenerOnChkType();
        // Wires the button that applies the current filter choices.
        addListenerOnButton();
        // Wires the button that sets filterShowAllCgs to true and leaves the checkbox keys
        // untouched.
        addListenerOnButtonShowAll();
        // Wires the button that rewrites every checkbox key to the reset pattern.
        addListenerOnButtonReset();
    }

    /**
     * Looks the same checkbox views up again, because onCreate's locals are gone, and gives each
     * one a click handler bound to one preference key. All handlers share a single Editor created
     * here. Each handler puts one key and calls apply, which updates the in-memory preferences at
     * once and writes the file in the background. A later read of the same file therefore sees the
     * change even before the disk write ends.
     */
    private void addListenerOnChkType(){
        // These ids resolve to the views setContentView already created, so the handlers attach to
        // the very boxes whose state onCreate just set.
        CheckBox cbTent = findViewById(R.id.cbTent);
        CheckBox cbRV = findViewById(R.id.cbRv);
        CheckBox cbCabin = findViewById(R.id.cbCabin);
        CheckBox cb1star = findViewById(R.id.cbOneStar);
        CheckBox cb2star = findViewById(R.id.cbTwoStar);
        CheckBox cb3star = findViewById(R.id.cbThreeStar);
        CheckBox cb4star = findViewById(R.id.cbFourStar);
        CheckBox cb5star = findViewById(R.id.cbFiveStar);
        CheckBox cbDisperse = findViewById(R.id.cbDispersed);
        CheckBox cbNonDisperse = findViewById(R.id.cbNonDispersed);
        CheckBox cbResAcc = findViewById(R.id.cbResAcc);
        CheckBox cbResNot = findViewById(R.id.cbResNotAcc);
        CheckBox cbResReq = findViewById(R.id.cbResReq);
        CheckBox cbResUnk = findViewById(R.id.cbResUnk);
        CheckBox cbEleHook = findViewById(R.id.cbElecHook);
        CheckBox cbRvDump = findViewById(R.id.cbRvDump);
        CheckBox cbShowers = findViewById(R.id.cbShowers);
        CheckBox cbWater = findViewById(R.id.cbWater);
        CheckBox cbFlusToi = findViewById(R.id.cbFlushToilets);
        CheckBox cbPitVault = findViewById(R.id.cbPitVault);
        CheckBox cbEquiRent = findViewById(R.id.cbEquipRent);
        CheckBox cbFireRing = findViewById(R.id.cbFireRing);
        CheckBox cbFirewood = findViewById(R.id.cbFirewood);
        CheckBox cbCampStore = findViewById(R.id.cbCampStore);
        CheckBox cbBarb = findViewById(R.id.cbBarbeque);
        CheckBox cbSnackBar = findViewById(R.id.cbSnackbar);
        CheckBox cbLaundry = findViewById(R.id.cbLaundry);
        CheckBox cbHiking = findViewById(R.id.cbHiking);
        CheckBox cbMountBi = findViewById(R.id.cbMtBiking);
        CheckBox cbFishing = findViewById(R.id.cbFishing);
        CheckBox cbSwimming = findViewById(R.id.cbSwimming);
        CheckBox cbPowerBoat = findViewById(R.id.cbPowerBoat);
        CheckBox cbHunting = findViewById(R.id.cbHunting);
        CheckBox cbRockClimb = findViewById(R.id.cbRockClimb);
        CheckBox cbMotorSports =findViewById(R.id.cbMotorSports);
        CheckBox cbNonPowerBoat = findViewById(R.id.cbNonPowerBoat);
        CheckBox cbGolf = findViewById(R.id.cbGolf);
        CheckBox cbEquestrian = findViewById(R.id.cbEquestrian);
        CheckBox cbFullHooks = findViewById(R.id.cbFullHookups);
        CheckBox cbPicOnly = findViewById(R.id.cbReviewPic);
        CheckBox    cbRate0 = findViewById(R.id.cbFee0);
        CheckBox    cbRate1 = findViewById(R.id.cbFee1);
        CheckBox    cbRate2 = findViewById(R.id.cbFee2);
        CheckBox    cbRate3 = findViewById(R.id.cbFee3);
        CheckBox    cbRate4 = findViewById(R.id.cbFee4);
        CheckBox    cbRate5 = findViewById(R.id.cbFee5);
        CheckBox    cbRate6 = findViewById(R.id.cbFee6);
        CheckBox cb1000 = findViewById(R.id.cb1000);
        CheckBox cb2000 = findViewById(R.id.cb2000);
        CheckBox cb3000 = findViewById(R.id.cb3000);
        CheckBox cb4000 = findViewById(R.id.cb4000);
        CheckBox cb5000 = findViewById(R.id.cb5000);
        CheckBox cb6000 = findViewById(R.id.cb6000);
        CheckBox cb7000 = findViewById(R.id.cb7000);
        CheckBox cb8000 = findViewById(R.id.cb8000);
        CheckBox cb9000 = findViewById(R.id.cb9000);
        CheckBox cb10000 = findViewById(R.id.cb10000);
        CheckBox cb11000 = findViewById(R.id.cb11000);
        CheckBox cb12000 = findViewById(R.id.cb12000);

        // Uses the same file name and application context as onCreate, so the handlers write
        // exactly the keys onCreate reads.
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences(mypref, MODE_PRIVATE);
        // One Editor is captured by every lambda below and reused on each click. Because every
        // handler calls apply right after its single put, no change is left waiting in it between
        // clicks.
        SharedPreferences.Editor editor = prefs.edit();

        // A CheckBox toggles itself before its OnClickListener runs, so isChecked already reports
        // the new state and both branches store that state. Example: tapping a checked One Star
        // box unchecks it, the else branch runs, and "onestar" becomes false.
        cb1star.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("onestar", true).apply();
            } else {
                editor.putBoolean("onestar", false).apply();
            }
        });

        cb2star.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("twostar", true).apply();
            } else {
                editor.putBoolean("twostar", false).apply();
            }
        });

        cb3star.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("threestar", true).apply();
            } else {
                editor.putBoolean("threestar", false).apply();
            }
        });

        cb4star.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fourstar", true).apply();
            } else {
                editor.putBoolean("fourstar", false).apply();
            }
        });

        cb5star.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fivestar", true).apply();
            } else {
                editor.putBoolean("fivestar", false).apply();
            }
        });

        // Dispersed and non-dispersed are stored as separate keys, and each click changes only its
        // own key, so any mix of the two, including both off, can be saved.
        cbDisperse.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("dispersed", true).apply();
            } else {
                editor.putBoolean("dispersed", false).apply();
            }
        });

        cbNonDisperse.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("nondispersed", true).apply();
            } else {
                editor.putBoolean("nondispersed", false).apply();
            }
        });

        // The four reservation keys follow the same rule: each click writes only resacc,
        // resnotacc, resreq or resunk for its own box.
        cbResAcc.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("resacc", true).apply();
            } else {
                editor.putBoolean("resacc", false).apply();
            }
        });

        cbResNot.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("resnotacc", true).apply();
            } else {
                editor.putBoolean("resnotacc", false).apply();
            }
        });

        cbResReq.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("resreq", true).apply();
            } else {
                editor.putBoolean("resreq", false).apply();
            }
        });

        cbResUnk.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("resunk", true).apply();
            } else {
                editor.putBoolean("resunk", false).apply();
            }
        });

        // The tent, rv and cabin handlers are registered after the star and reservation ones.
        // Registration order does not matter, because each handler touches only its own key.
        cbTent.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("tent", true).apply();
            } else {
                editor.putBoolean("tent", false).apply();
            }
        });

        cbRV.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("rv", true).apply();
            } else {
                editor.putBoolean("rv", false).apply();
            }
        });

        cbCabin.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cabin", true).apply();
            } else {
                editor.putBoolean("cabin", false).apply();
            }
        });

        // From here through reviewpic the reset button stores false. Within this class, each of
        // these keys then stays false until its box is tapped here.
        cbEleHook.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("elechook", true).apply();
            } else {
                editor.putBoolean("elechook", false).apply();
            }
        });

        cbRvDump.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("rvdump", true).apply();
            } else {
                editor.putBoolean("rvdump", false).apply();
            }
        });

        cbShowers.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("showers", true).apply();
            } else {
                editor.putBoolean("showers", false).apply();
            }
        });

        cbWater.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("water", true).apply();
            } else {
                editor.putBoolean("water", false).apply();
            }
        });

        // The id is cbFlushToilets and the key is "flushtoilets"; the variable name cbFlusToi
        // matches neither, so search by key when tracing this value.
        cbFlusToi.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("flushtoilets", true).apply();
            } else {
                editor.putBoolean("flushtoilets", false).apply();
            }
        });

        cbPitVault.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("pitvault", true).apply();
            } else {
                editor.putBoolean("pitvault", false).apply();
            }
        });

        // The key here is "equiprent", while the id is cbEquipRent; the spellings differ, and the
        // load line in onCreate uses the same "equiprent".
        cbEquiRent.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("equiprent", true).apply();
            } else {
                editor.putBoolean("equiprent", false).apply();
            }
        });

        cbFireRing.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("firering", true).apply();
            } else {
                editor.putBoolean("firering", false).apply();
            }
        });

        cbFirewood.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("firewood", true).apply();
            } else {
                editor.putBoolean("firewood", false).apply();
            }
        });

        cbCampStore.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("campstore", true).apply();
            } else {
                editor.putBoolean("campstore", false).apply();
            }
        });

        // The key is spelled "barbeque" in the load line, here and in the reset batch; all three
        // must keep that exact spelling or the saved value is lost.
        cbBarb.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("barbeque", true).apply();
            } else {
                editor.putBoolean("barbeque", false).apply();
            }
        });

        cbSnackBar.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("snackbar", true).apply();
            } else {
                editor.putBoolean("snackbar", false).apply();
            }
        });

        cbLaundry.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("laundry", true).apply();
            } else {
                editor.putBoolean("laundry", false).apply();
            }
        });

        cbHiking.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("hiking", true).apply();
            } else {
                editor.putBoolean("hiking", false).apply();
            }
        });

        cbMountBi.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("mtbiking", true).apply();
            } else {
                editor.putBoolean("mtbiking", false).apply();
            }
        });

        cbFishing.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fishing", true).apply();
            } else {
                editor.putBoolean("fishing", false).apply();
            }
        });

        cbSwimming.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("swimming", true).apply();
            } else {
                editor.putBoolean("swimming", false).apply();
            }
        });

        cbPowerBoat.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("powerboat", true).apply();
            } else {
                editor.putBoolean("powerboat", false).apply();
            }
        });

        cbHunting.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("hunting", true).apply();
            } else {
                editor.putBoolean("hunting", false).apply();
            }
        });

        cbRockClimb.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("rockclimb", true).apply();
            } else {
                editor.putBoolean("rockclimb", false).apply();
            }
        });

        cbMotorSports.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("motorsports", true).apply();
            } else {
                editor.putBoolean("motorsports", false).apply();
            }
        });

        cbNonPowerBoat.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("nonpowerboat", true).apply();
            } else {
                editor.putBoolean("nonpowerboat", false).apply();
            }
        });

        cbGolf.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("golf", true).apply();
            } else {
                editor.putBoolean("golf", false).apply();
            }
        });

        cbEquestrian.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("equestrian", true).apply();
            } else {
                editor.putBoolean("equestrian", false).apply();
            }
        });

        cbFullHooks.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fullhookups", true).apply();
            } else {
                editor.putBoolean("fullhookups", false).apply();
            }
        });

        // reviewpic is the last key that the reset batch sets to false.
        cbPicOnly.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("reviewpic", true).apply();
            } else {
                editor.putBoolean("reviewpic", false).apply();
            }
        });

        // The seven fee handlers write keys fee0 to fee6 for ids cbFee0 to cbFee6, using the
        // cbRate variable names.
        cbRate0.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fee0", true).apply();
            } else {
                editor.putBoolean("fee0", false).apply();
            }
        });
        cbRate1.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fee1", true).apply();
            } else {
                editor.putBoolean("fee1", false).apply();
            }
        });

        cbRate2.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fee2", true).apply();
            } else {
                editor.putBoolean("fee2", false).apply();
            }
        });
        cbRate3.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fee3", true).apply();
            } else {
                editor.putBoolean("fee3", false).apply();
            }
        });

        cbRate4.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fee4", true).apply();
            } else {
                editor.putBoolean("fee4", false).apply();
            }
        });

        cbRate5.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fee5", true).apply();
            } else {
                editor.putBoolean("fee5", false).apply();
            }
        });

        cbRate6.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("fee6", true).apply();
            } else {
                editor.putBoolean("fee6", false).apply();
            }
        });

        // The twelve handlers from here on use a key text equal to the id name, from cb1000 to
        // cb12000.
        cb1000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb1000", true).apply();
            } else {
                editor.putBoolean("cb1000", false).apply();
            }
        });

        cb2000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb2000", true).apply();
            } else {
                editor.putBoolean("cb2000", false).apply();
            }
        });

        cb3000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb3000", true).apply();
            } else {
                editor.putBoolean("cb3000", false).apply();
            }
        });

        cb4000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb4000", true).apply();
            } else {
                editor.putBoolean("cb4000", false).apply();
            }
        });

        cb5000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb5000", true).apply();
            } else {
                editor.putBoolean("cb5000", false).apply();
            }
        });

        cb6000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb6000", true).apply();
            } else {
                editor.putBoolean("cb6000", false).apply();
            }
        });

        cb7000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb7000", true).apply();
            } else {
                editor.putBoolean("cb7000", false).apply();
            }
        });

        cb8000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb8000", true).apply();
            } else {
                editor.putBoolean("cb8000", false).apply();
            }
        });

        cb9000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb9000", true).apply();
            } else {
                editor.putBoolean("cb9000", false).apply();
            }
        });

        cb10000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb10000", true).apply();
            } else {
                editor.putBoolean("cb10000", false).apply();
            }
        });

        cb11000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb11000", true).apply();
            } else {
                editor.putBoolean("cb11000", false).apply();
            }
        });

        // Last handler. A checkbox added to the layout needs its own lookup and load line in
        // onCreate, its own handler here and an entry in the reset batch; otherwise it will not
        // restore, save or reset.
        cb12000.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                editor.putBoolean("cb12000", true).apply();
            } else {
                editor.putBoolean("cb12000", false).apply();
            }
        });
    }

    /**
     * Button that applies the saved filter choices: it turns filterShowAllCgs off, raises refresh
     * and opens MainActivity. The two flags are applied one at a time rather than as one batch.
     */
    private void addListenerOnButton(){
        final Button button = findViewById(R.id.filterType);
        button.setOnClickListener(v -> {
          
            // Reads the same file that the checkbox handlers write, so the flags and the filter
            // keys sit side by side.
            SharedPreferences pref = getApplicationContext().getSharedPreferences(mypref, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Clears the same flag that the Show All button sets to true.
            editor.putBoolean("filterShowAllCgs", false).apply();
            // refresh is set both in the file and as an Intent extra below, so a receiver can
            // detect it either way.
            editor.putBoolean("refresh",true).apply();

            Intent i = new Intent(Filters.this,MainActivity.class);
            // The extra is the String "true", not a boolean. A reader must use getStringExtra,
            // because getBooleanExtra would find no boolean under this key and return its default.
            i.putExtra("refresh", "true");
            startActivity(i);
        });
    }

    /**
     * Works like the filter button except that filterShowAllCgs becomes true. No checkbox key is
     * changed, so the saved choices are still there when the filter button is used later.
     */
    private void addListenerOnButtonShowAll(){
        final Button buttonShowAll = findViewById(R.id.filterShowAll);
        buttonShowAll.setOnClickListener(v -> {
          
            SharedPreferences pref = getApplicationContext().getSharedPreferences(mypref, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Here refresh is applied before filterShowAllCgs, the reverse of the filter button.
            // Each apply stands alone, so both values end up stored either way.
            editor.putBoolean("refresh",true).apply();
            editor.putBoolean("filterShowAllCgs", true).apply();

            Intent i = new Intent(Filters.this,MainActivity.class);
            i.putExtra("refresh", "true");
            startActivity(i);
        });
    }

    /**
     * Writes a fixed pattern to every checkbox key and both flags through one Editor and one
     * apply, then opens MainActivity. False goes to onestar to fivestar and to elechook through
     * reviewpic. True goes to dispersed, nondispersed, the four res keys, tent, rv, cabin, fee0 to
     * fee6 and cb1000 to cb12000, and to refresh. filterShowAllCgs becomes false.
     */
    private void addListenerOnButtonReset(){
        final Button buttonReset = findViewById(R.id.filterReset);
        // The boxes on this screen are not updated here; they keep their old states until onCreate
        // runs again and reloads them from the file.
        buttonReset.setOnClickListener(v -> {
            
            {
                // The inner braces only limit the scope of pref and editor to the write step.
                SharedPreferences pref = getApplicationContext().getSharedPreferences(mypref, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Nothing reaches the stored preferences until the single apply below; each put
                // only queues a change in this editor.
                editor.putBoolean("refresh",true);
                editor.putBoolean("filterShowAllCgs", false);
                // Stars are reset to false, while onCreate's default for a missing key is true, so
                // a reset and a fresh install load the star boxes differently.
                editor.putBoolean("onestar", false);
                editor.putBoolean("twostar", false);
                editor.putBoolean("threestar", false);
                editor.putBoolean("fourstar", false);
                editor.putBoolean("fivestar", false);
                // dispersed through cabin are reset to true, the same as their missing-key
                // default.
                editor.putBoolean("dispersed", true);
                editor.putBoolean("nondispersed", true);
                editor.putBoolean("resacc", true);
                editor.putBoolean("resnotacc",true);
                editor.putBoolean("resreq", true);
                editor.putBoolean("resunk", true);
                editor.putBoolean("tent", true);
                editor.putBoolean("rv",true);
                editor.putBoolean("cabin", true);
                // elechook through reviewpic are reset to false.
                editor.putBoolean("elechook", false);
                editor.putBoolean("rvdump", false);
                editor.putBoolean("showers", false);
                editor.putBoolean("water", false);
                editor.putBoolean("flushtoilets", false);
                editor.putBoolean("pitvault", false);
                editor.putBoolean("equiprent", false);
                editor.putBoolean("firering",false);
                editor.putBoolean("firewood",false);
                editor.putBoolean("campstore",false);
                editor.putBoolean("barbeque",false);
                editor.putBoolean("snackbar",false);
                editor.putBoolean("laundry", false);
                editor.putBoolean("hiking",false);
                editor.putBoolean("mtbiking",false);
                editor.putBoolean("fishing",false);
                editor.putBoolean("swimming",false);
                editor.putBoolean("powerboat",false);
                editor.putBoolean("hunting", false);
                editor.putBoolean("rockclimb",false);
                editor.putBoolean("motorsports",false);
                editor.putBoolean("nonpowerboat", false);
                editor.putBoolean("golf",false);
                editor.putBoolean("equestrian",false);
                editor.putBoolean("fullhookups", false);
                editor.putBoolean("reviewpic",false);
                // fee0 to fee6 and cb1000 to cb12000 go back to true.
                editor.putBoolean("fee0",true);
                editor.putBoolean("fee1",true);
                editor.putBoolean("fee2",true);
                editor.putBoolean("fee3",true);
                editor.putBoolean("fee4",true);
                editor.putBoolean("fee5",true);
                editor.putBoolean("fee6",true);
                editor.putBoolean("cb1000",true);
                editor.putBoolean("cb2000",true);
                editor.putBoolean("cb3000",true);
                editor.putBoolean("cb4000",true);
                editor.putBoolean("cb5000",true);
                editor.putBoolean("cb6000",true);
                editor.putBoolean("cb7000",true);
                editor.putBoolean("cb8000",true);
                editor.putBoolean("cb9000",true);
                editor.putBoolean("cb10000",true);
                editor.putBoolean("cb11000",true);
                editor.putBoolean("cb12000",true);

                // One apply publishes the whole batch to the in-memory preferences together and
                // queues one disk write. A key left out of the puts above would keep its last
                // stored value.
                editor.apply();
            }


            Intent i = new Intent(Filters.this,MainActivity.class);
            // Uses the same String extra as the other two buttons.
            i.putExtra("refresh","true");
            // Only this button guards startActivity. If starting MainActivity throws, the
            // exception is sent to Crashlytics as a non-fatal report and the user stays on this
            // screen, with the reset values already saved.
            try {
                startActivity(i);
            } catch (Exception e) {
                // recordException logs the error without rethrowing, so the click ends normally.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Only forwards to the superclass. Nothing needs saving or reloading on start, because every
     * change has already been written by its click handler.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Like onStart, this adds nothing beyond the superclass call.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
