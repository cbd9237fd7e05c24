package com.game.sprites;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrinix.rjvgsh.game.Anchor;
import com.ycyvah.hgsbrr.R;

/**
 * Receives the scenes' ad-banner messages on the main thread: msg_setCBAd places the banner at the
 * centre bottom, msg_setRBAd at the right bottom, msg_setNOAd hides it.
 */
public final class MessageHandler extends Handler {
    public MessageHandler(TozFamilyFarm activity) {
        // Bound to the main looper, so messages sent from other threads are handled on the UI
        // thread.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Ids other than the three ad messages are ignored.
        if (msg.what == R.id.msg_setCBAd) {
            TozFamilyFarm.alignView(Anchor.CB);
        } else if (msg.what == R.id.msg_setRBAd) {
            TozFamilyFarm.alignView(Anchor.RB);
        } else if (msg.what == R.id.msg_setNOAd) {
            TozFamilyFarm.alignView(Anchor.GONE);
        }
    }
}
