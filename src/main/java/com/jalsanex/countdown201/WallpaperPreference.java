/*
 * Builds the wallpaper's settings screen: preferences from the settings resource are bound to the
 * "cityLiveWallpaper" file, a banner ad loads into the layout, and an interstitial is fetched in
 * the background. Any change to a setting in that file reaches onSharedPreferenceChanged, which
 * shows the interstitial once, and only while the visible flag is true; the start, resume, stop
 * and destroy callbacks keep that flag. On each creation a rate dialog appears if the "rate" flag
 * in that file is still true and the current time has passed the reminder time, which lives in the
 * default preferences file instead. Preference clicks open store pages or a share chooser.
 */
package com.jalsanex.countdown201;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import colorpicker.ContextListener;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class WallpaperPreference extends PreferenceActivity implements OnSharedPreferenceChangeListener,
        OnPreferenceClickListener {

    /**
     * Opened on the same file name as the preference manager; it holds the "rate" flag that the
     * rate dialog reads and clears.
     */
    private SharedPreferences preferences;

    /**
     * Set by the load callback in onCreate and reset to null on failure or after one showing, so
     * null means no ad is ready.
     */
    InterstitialAd interstitialAd;

    public final String prefsName = "cityLiveWallpaper";
    private AdView adView;
    private RateDialogListener rateDialogListener;
    Drawable icon;
    /**
     * True after onStart or onResume and false after onStop or onDestroy; onPause does not change
     * it, so a paused but unstopped screen still counts as visible.
     */
    Boolean visible = true;
    private Drawable loadAppIcon()
    {

        return getApplicationInfo().loadIcon(getPackageManager());

    }
    public Drawable getIcon()
    {

        // While icon is null, the launcher icon is loaded from the package manager on every call.
        if(icon == null)
        {
            return loadAppIcon();
        }
        else
        {
            return icon;
        }
    }




    public long getReminderTime()
    {
        // Read from the default preferences file, not prefsName; an unset value gives 0, so any
        // current time is past it.
        return PreferenceManager.getDefaultSharedPreferences(this).getLong("PREF_REMINDER_TIME", 0);
    }
    public void scheduleReminder(long reminderTime)
    {
        Calendar now = Calendar.getInstance();
        // The argument is taken as minutes and narrowed to int; 30 stores the time 30 minutes from
        // now in epoch milliseconds, and 0 stores the current time.
        now.add(Calendar.MINUTE, (int) reminderTime);
        long remindMe = now.getTimeInMillis();
        setReminderTime(remindMe);

    }

    private void setReminderTime(long time)
    {
        // commit writes synchronously, so a getReminderTime call right after it sees the new
        // value, which the Not now branch depends on.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("PREF_REMINDER_TIME", time)
                .commit();
    }




    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(getIcon());
        builder.setTitle("Rate this app");
        builder.setMessage(Html.fromHtml("If you like our wallpaper please rate us!!",null,null));

        builder.setPositiveButton("OK", rateDialogListener );
        builder.setNegativeButton("Not now", rateDialogListener);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // A finishing activity's window is going away, so the dialog is not shown then.
        if(!isFinishing())
        {
            dialog.show();
        }
    }
    public void shareApp()
    {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Christmas Countdown");
        intent.putExtra(android.content.Intent.EXTRA_TEXT,

                "The  most customizable and realistic Christmas Countdown." + "Enjoy different views of  HD background and Christmas Tree i.e. . Customize the wallpaper according to setting given in wallpaper preferences." +
                        "Get app https://play.google.com/store/apps/details?id=com.jalsanex.countdown201");

        startActivity(Intent.createChooser(intent, "Share via"));



    }





    // Only this class is accepted as a fragment.
    @Override
    protected boolean isValidFragment(String fragmentName) {
        if (WallpaperPreference.class.getName().equals(fragmentName)) {
            return true;
        }

        return false;
    }


    // Show the preference screen.
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference);
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // the prefsName file; the listener registered next watches that same file.
        getPreferenceManager().setSharedPreferencesName(prefsName);
        addPreferencesFromResource(R.xml.settings);
        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        // This is the same file the preference screen uses.
        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);

        adView = findViewById(R.id.adView);
        adView.setAdListener(new ContextListener(WallpaperPreference.this));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //Request for Ad
        AdRequest adRequest2 = new AdRequest.Builder().build();

        // Loading is asynchronous; until onAdLoaded runs the field stays null and setting changes
        // only log.
        InterstitialAd.load(this, getResources().getString(R.string.Ads_inter_id), adRequest2, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                Log.i("DialogActivity", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("DialogActivity", loadAdError.toString());
                interstitialAd = null;
            }
        });


        rateDialogListener = new RateDialogListener();
        Calendar now = Calendar.getInstance();
        long reminderTime = now.getTimeInMillis();
        long timeToShow = getReminderTime();
        // Defaults to true, so a fresh install qualifies; with no stored reminder the stored time
        // is 0, any real clock value is greater, and the dialog shows on first launch.
        if (preferences.getBoolean("rate", true)) {
            if (reminderTime > timeToShow) {
                showRateDialog();
            }
        }

        // findPreference returns null for a key the settings resource does not define, so the keys
        // rating, sharetheapp and cs must exist there.
        Preference rating = this.findPreference("rating");
        rating.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                Uri uri = Uri.parse("market://details?id="
                        + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                return true;
            }

        });



        Preference share = this.findPreference("sharetheapp");
        share.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference arg0) {
                shareApp();

                return true;
            }
        });
        Preference com = this.findPreference("cs");
        com.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference arg0) {

                Uri uri = Uri.parse("market://details?id="
                        + "com.livewallpaper.Christmas");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                return true;
            }

        });
    }




    // Mark the screen as hidden, release the banner ad and stop listening for setting changes.
    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        visible = false;
        // Released before super.onDestroy; the unregister below pairs with the register in
        // onCreate.
        adView.destroy();
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();


    }

    // Mark the screen as hidden when stopped.
    @Override
    protected void onStop() {
        visible = false;
        super.onStop();

    }


    @Override
    protected void onResume() {
        visible = true;
        super.onResume();

    }

    // Mark the screen as visible when started.

    @Override
    protected void onStart() {

        visible = true;
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void pro(View v)
    {
        Uri uri = Uri.parse("market://details?id="+"com.christmaslivewallpaperHD");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // Opens the store listing for a fixed package id, unlike the rating entry, which uses this
        // app's own package.
        startActivity(intent);

    }
    private class RateDialogListener implements
            DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which carries the button constant; cancelling with back or an outside touch does not
            // call this listener.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // With the flag cleared, no later onCreate shows the dialog; the store page
                    // for this app then opens.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("rate", false);
                    editor.commit();

                    Uri uri = Uri.parse("market://details?id="
                            + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);

                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    // Storing 0, reading it back and scheduling 0 minutes leaves the current time
                    // saved, so the next onCreate at any later moment finds the reminder passed
                    // and shows the dialog again.
                    long remindertime = 0;
                    setReminderTime(remindertime);
                    remindertime = getReminderTime();

                    scheduleReminder(remindertime);
                // The Not now case also falls through to here and simply breaks.
                case DialogInterface.BUTTON_NEUTRAL:
                default:
                    break;
            }
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A non-null ad is shown only while visible; if the screen is hidden, the ad is kept for
        // the next change.
        if (interstitialAd != null) {
            if (visible) {
                // An interstitial shows only once, so the spent one is let go.
                interstitialAd.show(this);
                interstitialAd = null;
            }
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false reports the click as unhandled, leaving default handling in place.
        return false;
    }
}
