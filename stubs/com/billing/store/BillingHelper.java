// Stand-in for the store's in-app billing helper (com.billing.store, outside code that is not in this project).
// Every purchase answers unpaid: nothing is charged and no listener is told. Only a test's own call to
// completePurchase() completes one, and then the listener (FarmScene) credits the pending pack once.
package com.billing.store;

import android.app.Activity;
import android.content.Intent;

public final class BillingHelper {
    /** Called when a purchase has been paid; the pack bought is pendingPack. */
    public interface Listener {
        void a();
    }

    /** Pack 1..5 of the purchase under way, set by the caller right after purchase(). */
    public static int pendingPack;
    /** Product id of the last purchase asked for. */
    public static String lastProduct;

    private static Listener listener;

    public static void init(Activity a) {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /** Asks the store for the product; the stand-in store answers unpaid, so nothing is credited. */
    public static void purchase(String productId) {
        lastProduct = productId;
    }

    /** No store request is ever started, so no activity result belongs to billing. */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** For tests only: completes the pending purchase as paid, telling the listener once. */
    public static void completePurchase() {
        if (listener != null && pendingPack != 0) {
            listener.a();
        }
        pendingPack = 0;
    }

    public static void release() {
        listener = null;
    }
}
