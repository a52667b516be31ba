/*
 * Tests the settings activity under Robolectric. They check that it opens on "cityLiveWallpaper"
 * with every preference and writes defaults, the two buttons of the rate dialog, the intents
 * started by the store, share and pro buttons, and the interstitial ad shown when a setting
 * changes. The ad stub's fill switch is static, so noAds turns it off after each test.
 * ShadowAlertDialog's latest dialog outlives the activity, so it is reset before checking that a
 * reopen shows no dialog.
 */
package com.jalsanex.countdown201;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreferenceTest {

	@After
	public void noAds() {
		// Without this, a fill turned on in one test would make later tests load an ad.
		InterstitialAd.setFill(false);
	}

	/**
	 * Runs the activity through its full start-up lifecycle and returns it.
	 */
	private static WallpaperPreference open() {
		return Robolectric.buildActivity(WallpaperPreference.class).setup().get();
	}

	/**
	 * Clicks a button on the latest alert dialog, then runs the handler work that the click posts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String nextStartedUri(WallpaperPreference activity) {
		// Takes the next started intent, which removes it from the queue, and returns its data
		// URI.
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void opensOnTheWallpaperFileWithEveryPreference() {
		WallpaperPreference activity = open();
		assertEquals("cityLiveWallpaper", activity.getPreferenceManager().getSharedPreferencesName());
		for (String key : new String[] { "backPref", "intensity", "paricle_color", "touch_color", "text_color", "scroll",
				"TouchOnOffPref", "StylePref", "treePref", "rating", "sharetheapp", "cs" }) {
			assertNotNull(key, activity.findPreference(key));
		}
		// The background list offers 34 entries.
		assertEquals(34, ((ListPreference) activity.findPreference("backPref")).getEntries().length);
		SharedPreferences stored = activity.getSharedPreferences("cityLiveWallpaper", 0);
		// Opening writes the defaults: background "10", intensity 50 and tree "4".
		assertEquals("10", stored.getString("backPref", null));
		assertEquals(50, stored.getInt("intensity", 0));
		assertEquals("4", stored.getString("treePref", null));
	}

	@Test
	public void rateDialogOkStopsItAndOpensTheStorePage() {
		WallpaperPreference activity = open();
		// The rate dialog shows on the first open.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		click(DialogInterface.BUTTON_POSITIVE);
		// OK stores "rate" as false and opens the store page for this app.
		assertFalse(activity.getSharedPreferences("cityLiveWallpaper", 0).getBoolean("rate", true));
		assertEquals("market://details?id=com.jalsanex.countdown201", nextStartedUri(activity));

		// Clears the shadow's record so the null check sees only what the reopen does.
		ShadowAlertDialog.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateDialogNotNowSetsTheReminder() {
		long before = System.currentTimeMillis();
		WallpaperPreference activity = open();
		click(DialogInterface.BUTTON_NEGATIVE);
		// Not now stores the current time in the default shared preferences, not in the wallpaper
		// file, and leaves "rate" true.
		long reminder = PreferenceManager.getDefaultSharedPreferences(activity).getLong("PREF_REMINDER_TIME", 0);
		assertTrue(reminder >= before && reminder <= System.currentTimeMillis());
		assertTrue(activity.getSharedPreferences("cityLiveWallpaper", 0).getBoolean("rate", true));

		// After scheduleReminder(60), a reopen shows no dialog.
		activity.scheduleReminder(60);
		ShadowAlertDialog.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void storeShareAndProButtonsStartTheirIntents() {
		WallpaperPreference activity = open();
		Preference rating = activity.findPreference("rating");
		// Listeners are called directly rather than through a click on the list.
		rating.getOnPreferenceClickListener().onPreferenceClick(rating);
		assertEquals("market://details?id=com.jalsanex.countdown201", nextStartedUri(activity));

		Preference share = activity.findPreference("sharetheapp");
		share.getOnPreferenceClickListener().onPreferenceClick(share);
		// Share starts a chooser that wraps an ACTION_SEND intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

		Preference cs = activity.findPreference("cs");
		cs.getOnPreferenceClickListener().onPreferenceClick(cs);
		assertEquals("market://details?id=com.livewallpaper.Christmas", nextStartedUri(activity));

		// The pro button is found by its R.string.pro text under the content view, and the first
		// match is clicked.
		View root = activity.findViewById(android.R.id.content);
		ArrayList<View> buttons = new ArrayList<>();
		root.findViewsWithText(buttons, activity.getString(R.string.pro), View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		assertEquals("market://details?id=com.christmaslivewallpaperHD", nextStartedUri(activity));
	}

	@Test
	public void aChangedSettingShowsALoadedInterstitialOnlyWhileVisible() {
		// With fill off, no ad is loaded and interstitialAd stays null.
		WallpaperPreference withoutAd = open();
		withoutAd.getPreferenceManager().getSharedPreferences().edit().putBoolean("scroll", false).commit();
		assertNull(withoutAd.interstitialAd);

		// With fill on, the ad is loaded at setup; a change made while the activity is paused and
		// stopped must not show it.
		InterstitialAd.setFill(true);
		ActivityController<WallpaperPreference> controller = Robolectric.buildActivity(WallpaperPreference.class).setup();
		WallpaperPreference activity = controller.get();
		InterstitialAd ad = activity.interstitialAd;
		SharedPreferences preferences = activity.getPreferenceManager().getSharedPreferences();
		controller.pause().stop();
		preferences.edit().putBoolean("scroll", true).commit();
		assertEquals(0, ad.getShownCount());

		// After start and resume, one change shows the ad exactly once.
		controller.start().resume();
		preferences.edit().putBoolean("scroll", false).commit();
		assertEquals(1, ad.getShownCount());
	}
}
