package com.game.sprites;

import android.content.Context;

import com.dalrinix.rjvgsh.engine.sound.SoundEffect;
import com.dalrinix.rjvgsh.engine.sound.SoundPlayer;
import com.dalrinix.rjvgsh.engine.sound.SoundSystem;
import com.ycyvah.hgsbrr.R;

/**
 * Builds the sound system for effects. With sound on, one player is made and kept, with an effect
 * loaded for every raw clip, so that effect index = R.raw id - RAW_BASE (as playSound plays it).
 * With sound off, the silent base SoundSystem is handed out instead.
 */
public final class SoundFactory {
    /** The id of the first raw clip; TozFamilyFarm.playSound subtracts the same value. */
    public static final int RAW_BASE = 0x7f030000;

    /** Every raw clip, in id order. */
    private static final int[] CLIPS = {
        R.raw.att_land, R.raw.bat, R.raw.bear, R.raw.bomb, R.raw.button_1, R.raw.button_2,
        R.raw.cannon, R.raw.coin, R.raw.crystal, R.raw.fox, R.raw.hand_gun_1, R.raw.hand_gun_2,
        R.raw.ice, R.raw.landmine, R.raw.machine_gun_1, R.raw.mouse_1, R.raw.pig_1, R.raw.rifle,
        R.raw.shoujia, R.raw.shrewmouse, R.raw.tree, R.raw.unclear, R.raw.weapon_equip,
        R.raw.weapon_upgrade, R.raw.wolf, R.raw.xingxing
    };

    private static SoundPlayer player;

    public static SoundSystem create(Context context, boolean enabled) {
        if (!enabled) {
            // The silent SoundSystem is returned, while any player already made stays loaded for
            // when sound is turned on again.
            return SoundSystem.getInstance();
        }
        // The player is made once; later calls (every volume change) reuse its loaded clips.
        if (player == null) {
            SoundEffect[] effects = new SoundEffect[CLIPS.length];
            for (int id : CLIPS) {
                // Slot is id - RAW_BASE, so the first clip goes to slot 0 and the 26th to slot 25;
                // an id outside that range throws ArrayIndexOutOfBoundsException.
                effects[id - RAW_BASE] = new SoundEffect(id);
            }
            player = new SoundPlayer();
            player.loadEffects(context, effects);
        }
        return player;
    }

    public static void release() {
        if (player != null) {
            // After release, the next create with sound on loads every clip again.
            player.release();
            player = null;
        }
    }
}
