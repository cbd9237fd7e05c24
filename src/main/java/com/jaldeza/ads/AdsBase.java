/*
 * Drives an interstitial-ad and exit-dialog flow for one host Activity. init must run first: it
 * stores the activity, creates the shared PreferenceStore and posts ReadPhoneStateTask, which may
 * load the first interstitial. onBackPressed and onExitRequested switch between showing an ad and
 * skipping one through the persisted key_showpopup value: "key1" means the next chance may show
 * the ad, and "key2" means one was just shown. The listener classes reset the static adsEnabled
 * flag and reload ads, and helper methods open the developer page and the store listing.
 */
package com.jaldeza.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

public abstract class AdsBase {
    /**
     * Static and shared with the listener classes; it is null until init runs, so every method
     * that reads it needs init first.
     */
    static PreferenceStore prefs;
    /**
     * Static flag cleared by two InterstitialAdListener callbacks and set again by its other
     * callbacks and by the dialog buttons.
     */
    static boolean adsEnabled = true;
    Activity activity;
    /**
     * Set by onExitRequested so that InterstitialAdListener.c shows the exit dialog after the ad
     * instead of before it.
     */
    boolean exitPending;
    private String activeKey;
    private FrameLayout bannerLayout;
    private String countKey;
    private final String developerUrlPrefix;
    private int launchLimit;
    com.google.android.gms.ads.j interstitial;
    boolean popupAllowed;
    private String popupMode;

    public AdsBase() {
        this.developerUrlPrefix = "https://play.google.com/store/apps/developer?id=";
        this.popupMode = "1";
        this.launchLimit = 5;
        this.popupAllowed = true;
        this.exitPending = false;
        // init replaces both keys with versions prefixed by the lower-cased id.
        this.countKey = "_count";
        this.activeKey = "_active";
    }

    /**
     * Replaces any previous interstitial with a new one, requests an ad and attaches the listener;
     * callers check interstitial for null so they do not reload one that exists.
     */
    void loadInterstitial() {
        this.interstitial = new com.google.android.gms.ads.j(this.activity);
        this.interstitial.a("ca-app-pub-0000000000000000/0000000000");
        d_2 adRequest = new e_2().a();
        this.interstitial.a(adRequest);
        this.interstitial.a(new InterstitialAdListener(this));
    }

    void showExitDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Confirm");
        builder.setMessage("You sure you want to exit?");
        builder.setPositiveButton("Exit", new ExitConfirmListener(this));
        builder.setNeutralButton("Cancel", new ExitCancelListener(this));
        builder.setNegativeButton("More", new MoreAppsListener(this));
        // Not cancelable, so the back key or a tap outside does not close it, and the user must
        // pick one of the three buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Returns false instead of throwing when no app handles the intent, which lets rateApp fall
     * back from the market scheme to the web URL.
     */
    private boolean tryStartActivity(Intent intent) {
        try {
            this.activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Must run before any other method. With id "Game" the keys become game_count and game_active.
     */
    public final void init(Activity activity, String id, int launchLimit) {
        activity.getSystemService("window");
        AdConfig.id = id;
        this.launchLimit = launchLimit;
        this.countKey = new StringBuilder(String.valueOf(AdConfig.id.toLowerCase())).append("_count").toString();
        this.activeKey = new StringBuilder(String.valueOf(AdConfig.id.toLowerCase())).append("_active").toString();
        this.activity = activity;
        prefs = new PreferenceStore(activity);
        this.bannerLayout = new FrameLayout(this.activity);
        // Posted on the UI thread; the first interstitial is loaded there only if READ_PHONE_STATE
        // is granted.
        this.activity.runOnUiThread(new ReadPhoneStateTask(this));
    }

    /**
     * PackageManager returns 0, PERMISSION_GRANTED, for a granted permission.
     */
    protected final boolean hasPermission(String str) {
        return this.activity.getPackageManager().checkPermission(str, this.activity.getPackageName()) == 0;
    }

    public final void showMoreApps() {
        this.activity.runOnUiThread(new OpenDeveloperPageTask(this));
    }

    public final void openDeveloperPage() {
        // The URL comes from the more_key preference, with a fixed developer page used when that
        // key is absent.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(prefs.getString("more_key", "https://play.google.com/store/apps/developer?id=Sample Developer"))));
    }

    /**
     * Clears exitPending because a back press is not an exit. In key1 it tries to show the ad, and
     * in key2 it only resets to key1 so the next back press may show one. Any other stored mode
     * does nothing.
     */
    public final void onBackPressed() {
        this.exitPending = false;
        String mode = prefs.getString("key_showpopup", "key1");
        if (mode.equals("key1")) {
            this.activity.runOnUiThread(new ShowPopupAdTask(this));
        } else if (mode.equals("key2")) {
            this.popupAllowed = true;
            prefs.putString("key_showpopup", "key1");
            if (this.interstitial == null) {
                loadInterstitial();
            }
        }
    }

    /**
     * Trace: in key1, when an interstitial exists and its a() returns true, its b() is called, the
     * mode becomes key2 and the exit dialog waits for the listener because exitPending is true. A
     * second exit in key2 shows the dialog directly and returns to key1. Any other mode shows the
     * dialog and always loads a fresh ad.
     */
    public final void onExitRequested() {
        this.exitPending = true;
        String mode = prefs.getString("key_showpopup", "key1");
        if (mode.equals("key1")) {
            if (this.interstitial == null || !this.interstitial.a()) {
                showExitDialog(this.activity);
                if (this.interstitial == null) {
                    loadInterstitial();
                }
            } else {
                this.popupAllowed = false;
                this.interstitial.b();
                prefs.putString("key_showpopup", "key2");
            }
        } else if (mode.equals("key2")) {
            showExitDialog(this.activity);
            if (this.interstitial == null) {
                loadInterstitial();
            }
            this.popupAllowed = true;
            prefs.putString("key_showpopup", "key1");
        } else {
            showExitDialog(this.activity);
            loadInterstitial();
        }
    }

    public final void rateApp() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(new StringBuilder("market://details?id=").append(this.activity.getPackageName()).toString()));
        if (!tryStartActivity(intent)) {
            intent.setData(Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(this.activity.getPackageName()).toString()));
            tryStartActivity(intent);
        }
    }
}
