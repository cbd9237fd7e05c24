/*
 * Hosts the game as an Android activity: onCreate sets up SDK, ad and billing helpers, fills a
 * 54-slot texture page table, builds the SceneRenderer, sound and music, creates all scenes and
 * scene groups, then attaches a continuously rendering GLSurfaceView and starts the engine.
 * Touches are scaled into engine coordinates and passed to the current scene. Pause, resume and
 * focus callbacks stop and restart the GL view, the effects and the background track. The engine,
 * audioManager, soundSystem and stageTrack fields are shared by most methods, and stageTrack
 * decides which of two tracks plays. Static helpers decrypt assets into memory and map pay codes
 * to coin purchases.
 */
package com.game.sprites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.scene.AchievementScene;
import com.dalrinix.rjvgsh.scene.AdConfirmScene;
import com.dalrinix.rjvgsh.scene.AdScene;
import com.dalrinix.rjvgsh.scene.FarmMenuScene;
import com.dalrinix.rjvgsh.scene.LevelProgressScene;
import com.dalrinix.rjvgsh.scene.MenuScene;
import com.dalrinix.rjvgsh.scene.PanelScene;
import com.dalrinix.rjvgsh.scene.ResultScene;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.scene.StageSelectScene;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.dalrinix.rjvgsh.engine.AbstractGameActivity;
import com.dalrinix.rjvgsh.engine.GameRenderer;
import com.game.sprites.engine.Bootstrap;
import com.dalrinix.rjvgsh.engine.EglConfigChooser;
import com.dalrinix.rjvgsh.engine.LayoutWrapper;
import com.dalrinix.rjvgsh.engine.ScreenInfo;
import com.dalrinix.rjvgsh.engine.scene.GroupScene;
import com.dalrinix.rjvgsh.engine.sound.SoundSystem;
import com.game.sprites.graphics.texture.ImageSource;
import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.TextureImage;
import com.game.sprites.graphics.texture.TextureRegion;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.SlotResolver;
import com.dalrinix.rjvgsh.render.TextureGroup;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.world.GameObject;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.game.Achievements;
import com.dalrinix.rjvgsh.game.Anchor;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.SaveData;
import com.ycyvah.hgsbrr.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves at once as the game activity, the Handler.Callback for the engine's handler, the touch
 * listener of the GL view and a SlotResolver. Most fields are filled in onCreate and
 * initGameObjects, so any method that touches engine, audioManager, soundSystem or a scene field
 * depends on onCreate having run first.
 */
public class TozFamilyFarm extends AbstractGameActivity implements Handler.Callback, View.OnTouchListener, SlotResolver {
    /**
     * Preference key shared by resolve, which reads it with a default of true, and
     * setTutorialDone, which writes the negation of its argument.
     */
    private static final String PREF_FIRST_RUN = "FIRST_PLAY";

    private GLSurfaceView glView;
    /**
     * Target of postHandlerMessage; separate from the Handler made in onCreate for the engine,
     * whose callback is this activity.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * Created during construction with the no-argument constructor, so it is tied to the looper of
     * the thread that builds the activity, the main thread.
     */
    Handler mainHandler = new Handler();
    /**
     * Set by setTutorialDone, which also stores its negation in preferences under PREF_FIRST_RUN.
     */
    private boolean tutorialDone = false;

    private PanelScene panelScene;
    private FarmMenuScene farmMenu;
    private RewardScene rewardScene;
    /**
     * Each groupN field holds the GroupScene created with id N in initGameObjects; for example
     * group20 is built as new GroupScene(20, engine).
     */
    private GroupScene group20;
    private SelectionScene touchScene;
    private GroupScene group5;
    private GroupScene group4;
    private StageScreen stageScreen;
    private GroupScene group13;
    private GroupScene group25;
    private GroupScene group26;
    private LevelProgressScene levelProgress;
    private AchievementScene achievementScene;
    private StageSelectScene stageSelect;
    private AdConfirmScene adConfirm;
    private GroupScene group24;
    private GroupScene group23;
    private GroupScene group22;
    private GroupScene group21;
    private GroupScene group19;
    private GroupScene group18;
    private GroupScene group17;
    private GroupScene group16;
    private GroupScene group15;
    private SoundSystem soundSystem;
    /**
     * Plays, pauses and resumes the background track; created in onCreate just before the first
     * setVolumes call, which sets its volume.
     */
    private AudioManager audioManager;

    /**
     * Assigned in onCreate from the same SceneRenderer that the local context names there; every
     * scene built in initGameObjects receives it.
     */
    private SceneRenderer engine;
    /**
     * Created only at the end of initGameObjects and then handed to the GL view, so it stays null
     * until that method has run.
     */
    private GameRenderer renderer;
    /**
     * After setVolumes both lie in 0..1; onCreate briefly stores 10 or 0 here before the clamp is
     * applied.
     */
    private float soundVolume, musicVolume;
    /**
     * Chooses the track in playBackgroundMusic: true picks dg.mp3, false, the default, picks
     * mes_2.mp3. It also decides whether onWindowFocusChanged waits for a running stage before
     * resuming music.
     */
    private boolean stageTrack;

    /**
     * Returns the decrypted asset as an in-memory stream, or null when decryption fails:
     * readEncryptedAsset then yields null, the ByteArrayInputStream constructor throws on a null
     * array, the catch swallows that and stream stays null. Callers must check for null rather
     * than rely on an IOException.
     */
    public static InputStream openEncryptedAsset(AssetManager manager, String fileName) throws IOException {
        ByteArrayInputStream stream = null;
        try {
            stream = new ByteArrayInputStream(readEncryptedAsset(manager, fileName));
        } catch (Exception e) {
        }
        return stream;
    }

    // Decrypts a DES-encrypted asset fully into memory; returns null on any failure
    private static byte[] readEncryptedAsset(AssetManager manager, String fileName) {
        // Returned only when something in the try block throws, because the normal path returns
        // from inside the loop; it is never reassigned, so that result is null.
        byte[] result = null;
        try {
            InputStream input = manager.open(fileName);
            SecretKeySpec key = new SecretKeySpec("CHANGEME".getBytes(), "DES");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // ECB mode with PKCS5 padding needs no IV, so the key alone initialises the cipher;
            // the padding is stripped when the cipher stream reaches its end.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            CipherInputStream cipherInput = new CipherInputStream(input, cipher);
            // Each read returns at most 1024 decrypted bytes; the loop keeps going until the
            // stream reports its end, however many chunks the asset needs.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = cipherInput.read(buffer);
                // -1 marks the end of the decrypted data; only then are the streams closed and the
                // collected bytes handed back.
                if (read == -1) {
                    cipherInput.close();
                    output.flush();
                    output.close();
                    return output.toByteArray();
                }
                // Writes only the count just read, not the whole buffer, so a short final read
                // such as 452 bytes copies no stale bytes left from an earlier, longer read.
                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public final int resolve(int nominal) {
        if (nominal == 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefs.getBoolean(PREF_FIRST_RUN, true);
        }
        return nominal;
    }

    /**
     * Both volumes are clamped into 0..1 before use. For example, onCreate passes 10, which
     * becomes 1.0, and -2 would become 0. The sound system is rebuilt on every call, so its
     * enabled state follows whether the sound volume is above zero.
     */
    public final void setVolumes(float soundVolume, float musicVolume) {
        soundVolume = Math.min(Math.max(soundVolume, 0.0f), 1.0f);
        musicVolume = Math.min(Math.max(musicVolume, 0.0f), 1.0f);

        // The fields keep the clamped values, so later reads see 0..1 even though onCreate passed
        // 10.
        this.soundVolume = soundVolume;
        this.musicVolume = musicVolume;

        soundSystem = SoundFactory.create(this, soundVolume > 0);
        soundSystem.setVolume(soundVolume);
        // Music volume goes to audioManager, which therefore has to exist before the first call.
        audioManager.setVolume(musicVolume);

        engine.getCurrentScene();
    }
    
    public final void playSound(int rawId) {
        // Effect ids are offsets from SoundFactory.RAW_BASE: a rawId equal to RAW_BASE + 3 plays
        // effect 3.
        soundSystem.playEffect(rawId - SoundFactory.RAW_BASE);
    }


    public final void onStoreResult(GameState state, EntityStatistics ss, GameObject[] obstacles, SpawnMode waveType) {
       // Only a Finish state is forwarded to levelProgress; every other state is ignored.
       // levelProgress exists only once initGameObjects has run in onCreate.
       if ( state == GameState.Finish ) {
           levelProgress.applyFormation(ss, obstacles, waveType);
       }
    }

    public final void setStageTrack(boolean enabled) {
        // Sets the flag and switches the music at once: audio is paused, playBackgroundMusic
        // starts the track for the new flag, then audio resumes. Passing false goes back to
        // mes_2.mp3.
        stageTrack = enabled;
        audioManager.pause();
        playBackgroundMusic();
        audioManager.resume();
    }

    public final void selectStageTrack() {
        // Only sets the flag; the music stays as it is until playBackgroundMusic next runs, for
        // example through resumeAudio.
        stageTrack = true;
    }

    /** Starts the track picked by selectStageTrack(). */
    public final void resumeAudio() {
        // Same pause, play, resume sequence as setStageTrack but leaves stageTrack untouched, so
        // with the default false it restarts mes_2.mp3.
        audioManager.pause();
        playBackgroundMusic();
        audioManager.resume();
    }

    /** The first tutorial was played through: FIRST_PLAY is kept false from now on. */
    public final void setTutorialDone(boolean done) {
        // The stored value is the negation of done, so passing false writes FIRST_PLAY back as
        // true; apply saves the change in the background without blocking this thread.
        tutorialDone = done;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_FIRST_RUN, !done).apply();
    }

    public final void pauseSounds() {
        // Pauses only the background track; the effects in soundSystem are left alone.
        audioManager.pause();
    }

    public final void postHandlerMessage(int msg) {
        // obtainMessage takes a pooled Message and sets its what field to msg, and sendMessage
        // queues it on handler.
        Message m = handler.obtainMessage(msg);
        handler.sendMessage(m);
    }

    public final void refreshState() {
        // Resets the selection scene only; touchScene is created in initGameObjects, so this works
        // only after onCreate.
        touchScene.reset();
    }



    @Override
    protected final String getWakeLockTag() {
        // The wake lock tag is the app name string resource.
        return getString(R.string.app_name);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

        // The SDK, ad and billing helpers get this activity before any texture, sound or scene is
        // built.
        com.sdk.support.SdkHelper.init(this);
        com.jaldeza.ads.AdsManager.setActivity(this);
        com.jaldeza.ads.AdsManager.showMessage("APP_ID_PLACEHOLDER");
        
        com.billing.store.BillingHelper.init(this);

        ScreenInfo screenInfo = new ScreenInfo();

        TextureManager tm = new TextureManager();

        // Every slot 0..53 is filled below: pages 0 to 12 and 34 are built inline and the rest
        // come from SpriteSets; each inline TextureGroup gets its own slot number as its second
        // argument.
        int pageSetCount = 54;
        TextureGroup[] pageSet = new TextureGroup[pageSetCount];
        TextureImage[] imgs2;
        Texture[] regions2;
        imgs2 = new TextureImage[1];
        // Page 0 wraps its single 512x512 image as one whole Texture rather than as a region.
        imgs2[0] = new TextureImage(ImageSource.fromAsset("esffer.png"), 512, 512);
        regions2 = new Texture[]{new Texture(imgs2[0])};
        pageSet[0] = new TextureGroup(this, 0, imgs2, regions2);
        imgs2 = new TextureImage[2];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("ent_2.png"), 512, 512);
        imgs2[1] = new TextureImage(ImageSource.fromAsset("ent_1.jpg"), 1024, 512);
        // Each region names one image from imgs2 followed by eight ints; the trailing numbers give
        // its position in regions2, so inserting or removing an entry shifts the index of every
        // later one. Every image size in this method is a power of two, and full-screen pictures
        // such as region 3 take 800x480 out of a 1024x512 image.
        regions2 = new Texture[] { new TextureRegion( imgs2[0], 0, 313, 345, 53, 1, 1, 344, 51), //0
                new TextureRegion( imgs2[0], 195, 1, 193, 312, 0, 0, 193, 312), //1
                new TextureRegion( imgs2[0], 1, 1, 193, 312, 0, 0, 193, 312), //2
                new TextureRegion( imgs2[1], 0, 0, 800, 480, 0, 0, 800, 480), //3
                new TextureRegion( imgs2[0], 389, 1, 22, 113, 0, 0, 22, 113), //4
                new TextureRegion( imgs2[0], 466, 314, 32, 27, 0, 0, 32, 27), //5
                new TextureRegion( imgs2[0], 16, 365, 15, 15, 1, 1, 14, 14), //6
                new TextureRegion( imgs2[0], 1, 366, 15, 15, 0, 0, 15, 15), //7
                new TextureRegion( imgs2[0], 346, 314, 120, 46, 0, 0, 119, 46), //8
                
        };
        pageSet[1] = new TextureGroup(this, 1, imgs2, regions2);

        // imgs2 and regions2 are reused for each page, but a fresh array is assigned each time, so
        // the arrays already given to earlier groups are not changed.
        imgs2 = new TextureImage[3];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("ys_3.png"), 64, 256);
        imgs2[1] = new TextureImage(ImageSource.fromAsset("ys_2.png"), 128, 256);
        imgs2[2] = new TextureImage(ImageSource.fromAsset("ys_1.png"), 512, 512);
        // Entries pick imgs2[0], imgs2[1] or imgs2[2] freely, so reordering the images in imgs2
        // changes which picture those entries read from.
        regions2 = new Texture[] { new TextureRegion( imgs2[2], 462, 442, 14, 18, 0, 2, 14, 16),//0
                new TextureRegion( imgs2[2], 434, 28, 100, 79, 24, 22, 46, 37),//1
                new TextureRegion( imgs2[2], 404, 234, 100, 79, 5, 7, 89, 67),//2
                new TextureRegion( imgs2[2], 412, 88, 100, 79, 0, 0, 100, 79),//3
                new TextureRegion( imgs2[2], 361, 262, 200, 158, 66, 59, 56, 44),//4
                new TextureRegion( imgs2[2], 361, 123, 200, 158, 48, 45, 92, 72),//5
                new TextureRegion( imgs2[2], 201, 284, 200, 158, 11, 15, 177, 131),//6
                new TextureRegion( imgs2[2], 1, 95, 200, 158, 0, 0, 200, 158),//7
                new TextureRegion( imgs2[2], 1, 254, 200, 158, 0, 0, 198, 158),//8
                new TextureRegion( imgs2[2], 213, 1, 200, 158, 0, 0, 196, 158),//9
                new TextureRegion( imgs2[2], 212, 158, 187, 140, 0, 2, 187, 138),//10
                new TextureRegion( imgs2[2], 414, 2, 34, 40, 0, 0, 34, 40), //11
                new TextureRegion( imgs2[2], 431, 441, 6, 18, 0, 0, 6, 18),//12
                new TextureRegion( imgs2[0], 1, 103, 60, 42, 0, 0, 60, 42), //13
                new TextureRegion( imgs2[0], 1, 146, 58, 44, 0, 0, 58, 44),//14
                new TextureRegion( imgs2[2], 428, 465, 60, 44, 0, 0, 60, 44), //15
                new TextureRegion( imgs2[2], 411, 43, 39, 44, 0, 0, 39, 43),//16
                new TextureRegion( imgs2[1], 90, 71, 34, 34, 1, 0, 32, 34),//17
                new TextureRegion( imgs2[1], 51, 200, 34, 34, 9, 0, 16, 34),//18
                new TextureRegion( imgs2[1], 82, 211, 34, 34, 9, 0, 16, 34),//19
                new TextureRegion( imgs2[1], 90, 36, 34, 34, 1, 0, 32, 34),//20
                new TextureRegion( imgs2[1], 91, 1, 34, 34, 0, 0, 34, 34),//21
                new TextureRegion( imgs2[1], 90, 106, 34, 34, 1, 0, 32, 34),//22
                new TextureRegion( imgs2[1], 32, 199, 34, 34, 9, 0, 16, 34),//23
                new TextureRegion( imgs2[1], 82, 176, 34, 34, 9, 0, 16, 34),//24
                new TextureRegion( imgs2[1], 90, 141, 34, 34, 1, 0, 32, 34),//25
                new TextureRegion( imgs2[1], 1, 196, 34, 34, 0, 0, 34, 34),//26
                new TextureRegion( imgs2[2], 307, 431, 74, 15, 2, 2, 71, 11),//27
                new TextureRegion( imgs2[2], 125, 414, 74, 15, 0, 0, 74, 15),//28
                new TextureRegion( imgs2[2], 417, -31, 130, 104, 35, 31, 59, 49),//29
                new TextureRegion( imgs2[1], -15, -20, 130, 104, 15, 20, 89, 71),//30
                new TextureRegion( imgs2[2], 110, 407, 130, 104, 18, 27, 86, 72),//31
                new TextureRegion( imgs2[2], 404, 338, 130, 104, 19, 40, 86, 62),//32
                new TextureRegion( imgs2[0], 1, 1, 62, 50, 0, 0, 62, 50),//33
                new TextureRegion( imgs2[0], 1, 52, 62, 50, 0, 0, 62, 50),//34
                new TextureRegion( imgs2[2], 1, 1, 210, 93, 0, 0, 210, 93),//35
                new TextureRegion( imgs2[2], 349, 445, 16, 16, 0, 0, 16, 16),//36
                new TextureRegion( imgs2[2], 443, 445, 13, 13, 0, 0, 13, 13),//37
                new TextureRegion( imgs2[2], 493, 487, 19, 11, 0, 0, 19, 11),//38
                new TextureRegion( imgs2[2], 489, 474, 23, 12, 0, 0, 23, 12),//39
                new TextureRegion( imgs2[2], 361, 441, 70, 70, 5, 2, 61, 66),//40
                new TextureRegion( imgs2[2], -9, 417, 137, 87, 13, 0, 116, 87),//41
                new TextureRegion( imgs2[2], 213, 441, 137, 73, 8, 4, 127, 67),//42
                new TextureRegion( imgs2[1], 1, 73, 68, 122, 0, 0, 68, 122)//43
        };
        pageSet[2] = new TextureGroup(this, 2, imgs2, regions2);

        imgs2 = new TextureImage[2];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("ang_2.png"), 128, 128);
        imgs2[1] = new TextureImage(ImageSource.fromAsset("ang_1.png"), 512, 128);
        regions2 = new Texture[] { new TextureRegion( imgs2[1], 219, 1, 100, 97, 0, 0, 100, 97),//0
                new TextureRegion( imgs2[1], 118, 1, 100, 98, 0, 0, 100, 98),//1
                new TextureRegion( imgs2[1], -2, 1, 120, 76, 3, 0, 116, 76),//2
                new TextureRegion( imgs2[1], 88, 83, 28, 44, 0, 1, 28, 42),//3
                new TextureRegion( imgs2[1], 18, 84, 28, 44, 8, 0, 12, 43),//4
                new TextureRegion( imgs2[1], 59, 83, 28, 44, 0, 1, 28, 42),//5
                new TextureRegion( imgs2[1], 34, 83, 28, 44, 5, 0, 18, 44),//6
                new TextureRegion( imgs2[1], -1, 84, 28, 44, 2, 0, 24, 43),//7
                new TextureRegion( imgs2[1], 361, 64, 44, 37, 2, 4, 39, 33),//8
                new TextureRegion( imgs2[1], 320, 96, 44, 37, 1, 4, 40, 27),//9
                new TextureRegion( imgs2[0], 0, 35, 44, 37, 1, 0, 40, 36),//10
                new TextureRegion( imgs2[0], -1, -1, 44, 37, 2, 2, 39, 33),//11
                new TextureRegion( imgs2[1], 219, 95, 44, 37, 0, 4, 44, 29),//12
                new TextureRegion( imgs2[1], 320, 65, 41, 35, 0, 3, 41, 30),//13
                new TextureRegion( imgs2[1], 262, 97, 41, 35, 2, 3, 38, 28),//14
                new TextureRegion( imgs2[1], 470, 2, 41, 35, 2, 0, 38, 35),//15
                new TextureRegion( imgs2[1], 116, 97, 41, 35, 2, 3, 39, 27),//16
                new TextureRegion( imgs2[1], 404, 66, 41, 35, 2, 3, 37, 32),//17
                new TextureRegion( imgs2[1], 461, 62, 50, 66, 4, 0, 46, 65),//18
                new TextureRegion( imgs2[1], 320, 1, 50, 66, 0, 0, 50, 66),//19
                new TextureRegion( imgs2[0], 38, 1, 50, 66, 4, 0, 46, 65),//20
                new TextureRegion( imgs2[1], 370, 1, 50, 66, 1, 0, 49, 66),//21
                new TextureRegion( imgs2[1], 420, 1, 50, 66, 1, 0, 49, 66)//22
        };
        pageSet[3] = new TextureGroup(this, 3, imgs2, regions2);

        imgs2 = new TextureImage[2];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("gau_2.png"), 256, 512);
        imgs2[1] = new TextureImage(ImageSource.fromAsset("gau_1.png"), 512, 512);
        regions2 = new Texture[] { new TextureRegion( imgs2[1], 103, 122, 111, 120, 12, 0, 89, 120),//0
                new TextureRegion( imgs2[1], 205, 173, 81, 98, 0, 23, 81, 72),//1
                new TextureRegion( imgs2[1], 278, 412, 81, 98, 13, 34, 55, 64),//2
                new TextureRegion( imgs2[1], 46, 380, 81, 98, 13, 34, 55, 64),//3
                new TextureRegion( imgs2[1], 419, 336, 81, 98, 13, 34, 55, 64),//4
                new TextureRegion( imgs2[1], -10, 377, 81, 98, 13, 34, 54, 64),//5
                new TextureRegion( imgs2[1], 419, 401, 81, 98, 13, 34, 55, 64),//6
                new TextureRegion( imgs2[1], 280, 263, 81, 98, 7, 23, 67, 72),//7
                new TextureRegion( imgs2[1], 205, 100, 81, 98, 0, 0, 81, 95),//8
                new TextureRegion( imgs2[1], 1, 81, 111, 120, 0, 3, 111, 117),//9
                new TextureRegion( imgs2[1], 103, 1, 111, 120, 12, 0, 89, 120),//10
                new TextureRegion( imgs2[1], -11, 304, 113, 106, 12, 0, 92, 106),//11
                new TextureRegion( imgs2[1], -8, 198, 113, 106, 9, 4, 100, 101),//12
                new TextureRegion( imgs2[1], 1, -18, 113, 106, 0, 19, 113, 82),//13
                new TextureRegion( imgs2[1], 284, 96, 81, 98, 3, 8, 76, 90),//14
                new TextureRegion( imgs2[1], 357, -15, 81, 98, 9, 16, 65, 82),//15
                new TextureRegion( imgs2[1], 421, 170, 81, 98, 11, 17, 62, 81),//16
                new TextureRegion( imgs2[1], 356, 172, 81, 98, 10, 16, 64, 82),//17
                new TextureRegion( imgs2[1], 278, 345, 81, 98, 9, 14, 65, 84),//18
                new TextureRegion( imgs2[1], 356, 256, 81, 98, 10, 15, 64, 83),//19
                new TextureRegion( imgs2[1], 422, 88, 81, 98, 10, 16, 63, 82),//20
                new TextureRegion( imgs2[1], 355, 339, 81, 98, 11, 16, 63, 82),//21
                new TextureRegion( imgs2[1], 282, 187, 81, 98, 5, 8, 73, 90),//22
                new TextureRegion( imgs2[1], 205, 1, 81, 98, 0, 0, 81, 98),//23
                new TextureRegion( imgs2[1], 115, 345, 82, 102, 0, 0, 82, 101),//24
                new TextureRegion( imgs2[1], 202, 372, 82, 102, 3, 0, 78, 102),//25
                new TextureRegion( imgs2[1], 115, 243, 82, 102, 0, 0, 82, 101),//26
                new TextureRegion( imgs2[1], 286, 1, 82, 102, 1, 0, 78, 102),//27
                new TextureRegion( imgs2[1], 423, 1, 79, 103, 9, 0, 63, 102),//28
                new TextureRegion( imgs2[1], 421, 269, 79, 103, 11, 0, 61, 100),//29
                new TextureRegion( imgs2[1], 358, 84, 79, 103, 8, 0, 65, 103),//30
                new TextureRegion( imgs2[1], 205, 268, 79, 103, 0, 1, 79, 102),//31
                new TextureRegion( imgs2[0], 84, 283, 77, 95, 0, 0, 76, 95),//32
                new TextureRegion( imgs2[0], 1, 353, 77, 95, 0, 0, 77, 95),//33
                new TextureRegion( imgs2[0], 84, 187, 77, 95, 0, 0, 76, 95),//34
                new TextureRegion( imgs2[0], 84, 91, 77, 95, 0, 0, 77, 95),//35
                new TextureRegion( imgs2[0], 1, 90, 82, 88, 0, 0, 82, 88),//36
                new TextureRegion( imgs2[0], 0, 177, 82, 88, 1, 2, 78, 86),//37
                new TextureRegion( imgs2[0], 1, 1, 82, 88, 0, 0, 82, 88),//38
                new TextureRegion( imgs2[0], -2, 264, 82, 88, 3, 2, 78, 86),//39
                new TextureRegion( imgs2[0], 79, 379, 77, 91, 5, 0, 69, 89),//40
                new TextureRegion( imgs2[0], 84, -1, 77, 91, 0, 2, 77, 89),//41
                new TextureRegion( imgs2[0], 156, 1, 77, 91, 6, 0, 67, 91),//42
                new TextureRegion( imgs2[0], 152, 91, 77, 91, 10, 2, 61, 86)//43
        };
        pageSet[4] = new TextureGroup(this, 4, imgs2, regions2);

        imgs2 = new TextureImage[1];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("nen_1.jpg"), 1024, 512);
        // Pages 5, 6 and 7 each hold one 800x480 region taken from its own 1024x512 image.
        regions2 = new Texture[]{new TextureRegion(imgs2[0], 0, 0, 800, 480, 0, 0, 800, 480)};
        pageSet[5] = new TextureGroup(this, 5, imgs2, regions2);

        imgs2 = new TextureImage[1];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("nen_2.jpg"), 1024, 512);
        regions2 = new Texture[]{new TextureRegion(imgs2[0], 0, 0, 800, 480, 0, 0, 800, 480)};
        pageSet[6] = new TextureGroup(this, 6, imgs2, regions2);

        imgs2 = new TextureImage[1];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("nen_3.jpg"), 1024, 512);
        regions2 = new Texture[]{new TextureRegion(imgs2[0], 0, 0, 800, 480, 0, 0, 800, 480)};
        pageSet[7] = new TextureGroup(this, 7, imgs2, regions2);

        imgs2 = new TextureImage[1];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("sfu.png"), 128, 512);
        regions2 = new Texture[] { new TextureRegion( imgs2[0], 0, 170, 129, 50, 0, 0, 129, 48),//0
                new TextureRegion( imgs2[0], 3, 312, 105, 60, 0, 4, 105, 37),//1
                new TextureRegion( imgs2[0], -20, 0, 105, 60, 23, 3, 55, 57),//2
                new TextureRegion( imgs2[0], -12, 60, 105, 60, 15, 3, 71, 51),//3
                new TextureRegion( imgs2[0], -4, 272, 105, 60, 7, 0, 85, 41),//4
                new TextureRegion( imgs2[0], 0, 117, 129, 50, 3, 0, 125, 50),//5
                new TextureRegion( imgs2[0], 0, 221, 129, 50, 0, 0, 129, 48),//6
                new TextureRegion( imgs2[0], 61, 3, 43, 53, 0, 0, 43, 53),//7
                new TextureRegion( imgs2[0], -3, 338, 43, 53, 6, 18, 31, 33)//8
        };
        pageSet[8] = new TextureGroup(this, 8, imgs2, regions2);

        imgs2 = new TextureImage[1];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("uoa.png"), 128, 512);
        regions2 = new Texture[] { new TextureRegion( imgs2[0], 3, 3, 28, 38, 0, 0, 28, 38),//0
                new TextureRegion( imgs2[0], 3, 93, 82, 104, 0, 0, 82, 104),//1
                new TextureRegion( imgs2[0], 3, 307, 82, 104, 0, 0, 82, 104),//2
                new TextureRegion( imgs2[0], 3, 200, 82, 104, 0, 0, 82, 104),//3
                new TextureRegion( imgs2[0], 34, -14, 82, 104, 0, 17, 80, 87),//4
        };
        pageSet[9] = new TextureGroup(this, 9, imgs2, regions2);
        
        imgs2 = new TextureImage[2];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("teen_2.png"), 128, 128);
        imgs2[1] = new TextureImage(ImageSource.fromAsset("teen_1.png"), 256, 128);
        regions2 = new Texture[] { new TextureRegion( imgs2[1], 1, 0, 138, 79, 0, 1, 137, 78),//0
                new TextureRegion( imgs2[1], 1, 81, 52, 44, 1, 0, 49, 44),//1
                new TextureRegion( imgs2[1], 204, 60, 52, 44, 0, 0, 51, 44),//2
                new TextureRegion( imgs2[0], 1, 1, 52, 44, 0, 0, 51, 44),//3
                new TextureRegion( imgs2[1], 52, 81, 52, 44, 2, 0, 47, 44),//4
                new TextureRegion( imgs2[0], 52, 1, 47, 46, 1, 0, 46, 46),//5
                new TextureRegion( imgs2[1], 102, 81, 47, 46, 0, 0, 47, 46),//6
                new TextureRegion( imgs2[1], 195, -2, 57, 60, 0, 3, 52, 56),//7
                new TextureRegion( imgs2[1], 139, 1, 57, 60, 0, 0, 55, 58),//8
                new TextureRegion( imgs2[1], 146, 61, 57, 60, 4, 0, 53, 60),//9
                new TextureRegion( imgs2[0], -5, 46, 57, 60, 6, 0, 51, 60)//10
        };
        pageSet[10] = new TextureGroup(this, 10, imgs2, regions2);

        imgs2 = new TextureImage[3];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("svel_3.png"), 256, 256);
        imgs2[1] = new TextureImage(ImageSource.fromAsset("svel_2.png"), 1024, 256);
        imgs2[2] = new TextureImage(ImageSource.fromAsset("svel_1.jpg"), 1024, 512);
        regions2 = new Texture[] { new TextureRegion( imgs2[1], 202, 0, 800, 68, 19, 0, 781, 68),//0
                new TextureRegion( imgs2[1], 200, 137, 800, 68, 19, 0, 781, 68),//1
                new TextureRegion( imgs2[1], 200, 72, 800, 64, 19, 0, 781, 61),//2
                new TextureRegion( imgs2[1], 1, 162, 74, 94, 0, 0, 74, 94),//3
                new TextureRegion( imgs2[0], 74, -2, 84, 104, 2, 3, 82, 101),//4
                new TextureRegion( imgs2[2], 0, 0, 800, 480, 0, 0, 800, 480),//5
                new TextureRegion( imgs2[1], 488, 207, 122, 49, 0, 0, 122, 49),//6
                new TextureRegion( imgs2[1], 228, 219, 200, 26, 1, 1, 197, 25, (byte) 0),//7
                new TextureRegion( imgs2[1], 0, 67, 74, 94, 0, 0, 74, 94),//8
                new TextureRegion( imgs2[1], 68, 140, 150, 116, 8, 0, 142, 116),//9
                new TextureRegion( imgs2[0], 1, 96, 74, 94, 0, 0, 74, 94),//10
                new TextureRegion( imgs2[1], 68, 23, 150, 116, 7, 0, 142, 116),//11
                new TextureRegion( imgs2[0], 1, 1, 74, 94, 0, 0, 74, 94),//12
                new TextureRegion( imgs2[0], 69, 103, 150, 116, 7, 0, 142, 116),//13
                new TextureRegion( imgs2[1], 0, 0, 35, 35, 0, 0, 35, 34),//14
                new TextureRegion( imgs2[1], 38, 2, 35, 35, 0, 0, 35, 34),//15
                new TextureRegion( imgs2[1], 452, 219, 28, 34, 1, 1, 26, 32),//16
        };
        pageSet[11] = new TextureGroup(this, 11, imgs2, regions2);

        imgs2 = new TextureImage[2];
        imgs2[0] = new TextureImage(ImageSource.fromAsset("hnen_2.png"), 256, 512);
        imgs2[1] = new TextureImage(ImageSource.fromAsset("hnen_1.jpg"), 1024, 512);
        regions2 = new Texture[] { new TextureRegion( imgs2[0], 187, 308, 69, 67, 0, 2, 69, 63),//0
                new TextureRegion( imgs2[0], 187, 373, 69, 67, 1, 6, 68, 61),//1
                new TextureRegion( imgs2[0], 0, 0, 234, 304, 0, 0, 233, 304),//2
                new TextureRegion( imgs2[1], 0, 0, 800, 480, 0, 0, 800, 480),//3
                new TextureRegion( imgs2[0], 180, 446, 76, 32, 0, 1, 76, 31),//4
                new TextureRegion( imgs2[0], 181, 482, 76, 32, 1, 1, 74, 29),//5
                new TextureRegion( imgs2[0], 127, 376, 52, 52, 0, 0, 52, 52),//6
                new TextureRegion( imgs2[0], 128, 315, 52, 52, 0, 0, 52, 52),//7
                new TextureRegion( imgs2[0], 77, 436, 100, 38, 9, 0, 83, 38),//8
                new TextureRegion( imgs2[0], -16, 433, 100, 38, 16, 1, 70, 36),//9
                new TextureRegion( imgs2[0], 62, 373, 52, 52, 1, 1, 51, 51),//10
                new TextureRegion( imgs2[0], 0, 372, 52, 52, 1, 1, 51, 51),//11
                new TextureRegion( imgs2[0], 62, 312, 52, 52, 1, 1, 51, 51),//12
                new TextureRegion( imgs2[0], -1, 311, 52, 52, 1, 1, 51, 51),//13
                new TextureRegion( imgs2[0], -4, 482, 92, 32, 4, 0, 86, 30),//14
                new TextureRegion( imgs2[0], 85, 483, 92, 32, 4, 0, 86, 29)//15
        };
        pageSet[12] = new TextureGroup(this, 12, imgs2, regions2);

        // Slots 13 to 33 come from SpriteSets factory methods, each named after the slot it fills.
        pageSet[13] = SpriteSets.createSpriteSet13(this);

        pageSet[14] = SpriteSets.createSpriteSet14(this);

        pageSet[15] = SpriteSets.createSpriteSet15(this);

        pageSet[16] = SpriteSets.createSpriteSet16(this);

        pageSet[17] = SpriteSets.createSpriteSet17(this);

        pageSet[18] = SpriteSets.createSpriteSet18(this);

        pageSet[19] = SpriteSets.createSpriteSet19(this);

        pageSet[20] = SpriteSets.createSpriteSet20(this);

        pageSet[21] = SpriteSets.createSpriteSet21(this);

        pageSet[22] = SpriteSets.createSpriteSet22(this);

        pageSet[23] = SpriteSets.createSpriteSet23(this);

        pageSet[24] = SpriteSets.createSpriteSet24(this);

        pageSet[25] = SpriteSets.createSpriteSet25(this);

        pageSet[26] = SpriteSets.createSpriteSet26(this);

        pageSet[27] = SpriteSets.createSpriteSet27(this);

        pageSet[28] = SpriteSets.createSpriteSet28(this);

        pageSet[29] = SpriteSets.createSpriteSet29(this);

        pageSet[30] = SpriteSets.createSpriteSet30(this);

        pageSet[31] = SpriteSets.createSpriteSet31(this);

        pageSet[32] = SpriteSets.createSpriteSet32(this);

        pageSet[33] = SpriteSets.createSpriteSet33(this);

        imgs2 = new TextureImage[1];
        // Page 34 is built inline, between the two runs of SpriteSets pages.
        imgs2[0] = new TextureImage(ImageSource.fromAsset("shopre.jpg"), 1024, 512);
        regions2 = new Texture[]{new TextureRegion(imgs2[0], 0, 0, 800, 480, 0, 0, 800, 480)};
        pageSet[34] = new TextureGroup(this, 34, imgs2, regions2);

        pageSet[35] = SpriteSets.createSpriteSet35(this);

        pageSet[36] = SpriteSets.createSpriteSet36(this);

        pageSet[37] = SpriteSets.createSpriteSet37(this);

        pageSet[38] = SpriteSets.createSpriteSet38(this);

        pageSet[39] = SpriteSets.createSpriteSet39(this);

        pageSet[40] = SpriteSets.createSpriteSet40(this);

        pageSet[41] = SpriteSets.createSpriteSet41(this);

        pageSet[42] = SpriteSets.createSpriteSet42(this);

        pageSet[43] = SpriteSets.createSpriteSet43(this);

        pageSet[44] = SpriteSets.createSpriteSet44(this);

        pageSet[45] = SpriteSets.createSpriteSet45(this);

        pageSet[46] = SpriteSets.createSpriteSet46(this);

        pageSet[47] = SpriteSets.createSpriteSet47(this);

        pageSet[48] = SpriteSets.createSpriteSet48(this);

        pageSet[49] = SpriteSets.createSpriteSet49(this);

        pageSet[50] = SpriteSets.createSpriteSet50(this);

        pageSet[51] = SpriteSets.createSpriteSet51(this);

        pageSet[52] = SpriteSets.createSpriteSet52(this);

        pageSet[53] = SpriteSets.createSpriteSet53(this);

        // The array is handed over only once every slot is filled, before the SceneRenderer that
        // takes tm is created.
        tm.setPages(pageSet);

        // engine and the local context name the same SceneRenderer. The activity goes in both as
        // the callback of a new Handler, whose handleMessage below returns false, and again as the
        // third argument.
        SceneRenderer context = engine = new SceneRenderer(this, new Handler(this), this, screenInfo, tm);

        // The saved sound switch sets both volumes to 10 or 0, and music always starts at the same
        // level as sound; setVolumes then clamps 10 to 1.0.
        soundVolume = SaveData.isSoundOn(context) ? 10 : 0;
        musicVolume = soundVolume;

        soundSystem = SoundFactory.create(this, soundVolume > 0);
        // audioManager has to exist before setVolumes sets its volume and before
        // playBackgroundMusic starts a track.
        audioManager = new AudioManager(this);
        setVolumes(soundVolume, musicVolume);
        // stageTrack is still false at this point, so start-up always plays mes_2.mp3.
        playBackgroundMusic();

        Achievements.initTable();

        // initGameObjects creates renderer and achievementScene, so it must run before setRenderer
        // and achievementScene.load below; otherwise both would still be null.
        initGameObjects(tm, screenInfo);

        glView = new GLSurfaceView(this);
        EglConfigChooser configChooser = new EglConfigChooser();
        // Three candidate configurations are offered to the chooser, the 5,6,5 one first; which
        // one is picked is decided inside EglConfigChooser.
        configChooser.addConfig(5, 6, 5, 1);
        configChooser.addConfig(4, 4, 4, 1);
        configChooser.addConfig(4, 4, 4, 0);
        // GLSurfaceView requires the config chooser to be set before setRenderer.
        glView.setEGLConfigChooser(configChooser);
        
        // renderer is the GameRenderer made at the end of initGameObjects; GLSurfaceView accepts
        // setRenderer only once per view.
        glView.setRenderer(renderer);
        glView.setOnTouchListener(this);

        // setRenderMode is only valid after setRenderer; continuous mode redraws frame after frame
        // without any requestRender calls.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // The GL view is wrapped by LayoutWrapper, and the wrapper's view becomes the content
        // view.
        LayoutWrapper builder = LayoutWrapper.create(this).addView(glView);

        setContentView(builder.getView());
        
        AppInit.init();

        alignView(Anchor.RB);

        // SYSTEM_UI_FLAG_LOW_PROFILE exists from API level 14 on, hence the version check; it dims
        // the system bars over the game.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            glView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        
        // achievementScene.load runs after the content view is set and before startEngine.
        achievementScene.load();
        
        // The engine starts last, once textures, scenes, renderer, audio and the view are in
        // place.
        startEngine();
        
	}
    private void startEngine() {
        EngineStarter.start(this);
    }

    /**
     * Creates every scene, registers each with engine through addScene and pairs scenes in
     * GroupScenes. Construction order matters: stageScreen needs rewardScene and achievementScene,
     * the scenes after it take stageScreen, and each group needs its children built first. The
     * method ends by creating renderer, which onCreate then gives to the GL view.
     */
    private void initGameObjects(TextureManager tm, ScreenInfo screenInfo) {

        rewardScene = new RewardScene(engine);
        engine.addScene(rewardScene);
        stageSelect = new StageSelectScene(engine);
        engine.addScene(stageSelect);
        adConfirm = new AdConfirmScene(engine);
        engine.addScene(adConfirm);
        farmMenu = new FarmMenuScene(engine, this);
        engine.addScene(farmMenu);
        // Most pairs appear twice with their children in opposite order under different ids: 23
        // and 24, 17 and 16, 18 and 19, 25 and 26, 21 and 22. Group 15 has only one order.
        group23 = new GroupScene(23, engine);
        group23.addChild(stageSelect, 1);
        group23.addChild(adConfirm, 1);
        engine.addScene(group23);
        group24 = new GroupScene(24, engine);
        group24.addChild(adConfirm, 1);
        group24.addChild(stageSelect, 1);
        engine.addScene(group24); 
        group17 = new GroupScene(17, engine);
        group17.addChild(farmMenu, 1);
        group17.addChild(rewardScene, 1);
        engine.addScene(group17);
        group16 = new GroupScene(16, engine);
        group16.addChild(rewardScene, 1);
        group16.addChild(farmMenu, 1);
        engine.addScene(group16);
        group15 = new GroupScene(15, engine);
        group15.addChild(stageSelect, 1);
        group15.addChild(farmMenu, 1);
        engine.addScene(group15);
        // menuScene, resultScene and adScene are held only in locals, so nothing else in this
        // class refers to them after setup.
        MenuScene menuScene;
        menuScene = new MenuScene(engine);
        engine.addScene(menuScene);
        achievementScene = new AchievementScene(engine, this);
        engine.addScene(achievementScene);
        // stageScreen takes rewardScene, this activity, tm and achievementScene, so all of them
        // must already exist here.
        stageScreen = new StageScreen(engine, rewardScene, this, tm, achievementScene);
        engine.addScene(stageScreen);
        panelScene = new PanelScene(stageScreen, engine);
        engine.addScene(panelScene);   
        group18 = new GroupScene(18, engine);
        group18.addChild(panelScene, 1);
        group18.addChild(farmMenu, 1);
        engine.addScene(group18);
        group19 = new GroupScene(19, engine);
        group19.addChild(farmMenu, 1);
        group19.addChild(panelScene, 1);
        engine.addScene(group19);
        ResultScene resultScene = new ResultScene(stageScreen, engine);
        engine.addScene(resultScene);
        levelProgress = new LevelProgressScene(stageScreen, engine);
        engine.addScene(levelProgress);        
        touchScene = new SelectionScene(stageScreen, engine, achievementScene);
        engine.addScene(touchScene);
        group20 = new GroupScene(20, engine);
        group20.addChild(touchScene, 1);
        group20.addChild(stageScreen, 1);
        engine.addScene(group20);
        group25 = new GroupScene(25, engine);
        group25.addChild(touchScene, 1);
        group25.addChild(adConfirm, 1);
        engine.addScene(group25);
        group26 = new GroupScene(26, engine);
        group26.addChild(adConfirm, 1);
        group26.addChild(touchScene, 1);
        engine.addScene(group26);
        AdScene adScene = new AdScene(stageScreen, engine);
        engine.addScene(adScene);
        group13 = new GroupScene(13, engine);
        group13.addChild(stageScreen, 1);
        // group13 and group4 combine stageScreen with overlays fetched from engine by number, 12
        // and 3.
        group13.addChild(engine.getOverlay(12), 1);
        engine.addScene(group13);
        group4 = new GroupScene(4, engine);
        // In group4 and group5 stageScreen is added with 2 rather than the 1 used everywhere else.
        group4.addChild(stageScreen, 2);
        group4.addChild(engine.getOverlay(3), 1);
        engine.addScene(group4);
        group5 = new GroupScene(5, engine);
        group5.addChild(stageScreen, 2);
        group5.addChild(levelProgress, 1);
        engine.addScene(group5);
        group21 = new GroupScene(21, engine);
        group21.addChild(rewardScene, 1);
        group21.addChild(touchScene, 1);
        engine.addScene(group21);
        group22 = new GroupScene(22, engine);
        group22.addChild(touchScene, 1);
        group22.addChild(rewardScene, 1);
        engine.addScene(group22);
        // releaseCaches runs once all scenes and groups are registered.
        engine.releaseCaches();

        Bootstrap boot = Bootstrap.instance;
        // prepare is called before finish on the shared Bootstrap.instance.
        boot.prepare();
        boot.finish();
        
        // resize runs after the bootstrap steps and before the typeface is registered.
        engine.resize();

        // The font is loaded from assets and stored in the engine pipeline under
        // Assets.FONT_NAME.
        engine.getPipeline().registerTypeface(Assets.FONT_NAME, Typeface.createFromAsset(getAssets(), "arial.ttf"));

        // achievementScene.resume comes before renderer is created, and renderer receives the same
        // achievementScene.
        achievementScene.resume();

        renderer = new GameRenderer(engine, screenInfo, achievementScene);
    }

    /**
     * Callers pause audioManager before this and resume it after; onCreate calls it directly at
     * start-up.
     */
    private void playBackgroundMusic() {
        if ( stageTrack ) {
            audioManager.play("dg.mp3");
        }
        else {
            audioManager.play("mes_2.mp3");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The billing helper gets the result first; only when it reports it unhandled do the
        // superclass and SdkHelper.afterActivityResult see it.
        if (!com.billing.store.BillingHelper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
            com.sdk.support.SdkHelper.afterActivityResult();
        }
    }
    /**
     * Maps pay codes mm1 to mm5 onto a store product and pendingPack 1 to 5; for example "mm3"
     * buys coins_60000 and sets pendingPack to 3. Any other code does nothing, and a null code
     * throws NullPointerException from equals. The codes are distinct, so at most one branch runs.
     */
    public static void purchaseCoins(String payCode) {
        if (payCode.equals("mm1")) {
            com.billing.store.BillingHelper.purchase("coins_8000");
            com.billing.store.BillingHelper.pendingPack = 1;
        }
        if (payCode.equals("mm2")) {
            com.billing.store.BillingHelper.purchase("coins_24000");
            com.billing.store.BillingHelper.pendingPack = 2;
        }
        if (payCode.equals("mm3")) {
            com.billing.store.BillingHelper.purchase("coins_60000");
            com.billing.store.BillingHelper.pendingPack = 3;
        }
        if (payCode.equals("mm4")) {
            com.billing.store.BillingHelper.purchase("coins_140000");
            com.billing.store.BillingHelper.pendingPack = 4;
        }
        if (payCode.equals("mm5")) {
            com.billing.store.BillingHelper.purchase("coins_240000");
            com.billing.store.BillingHelper.pendingPack = 5;
        }
    }
    /**
     * productIds and productPrices are parallel: index i of one matches index i of the other, so
     * "mm3" at index 2 pairs with 60000, the same number as its coins_60000 product. Both must
     * keep the same length and order.
     */
    public static String[] productIds = { "mm1", "mm2", "mm3", "mm4" ,"mm5"  };
    public static int[] productPrices = { 8000, 24000, 60000, 140000 ,240000 };
    
    @Override
    protected void onDestroy() {
    	// Ads are released before super.onDestroy; billing, sound effects and music after it.
    	com.jaldeza.ads.AdsManager.release();
        super.onDestroy();
        com.billing.store.BillingHelper.release();
        SoundFactory.release();
        audioManager.release();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // MENU and SEARCH are always consumed; BACK only while engine.isAttached() is true. For
        // example BACK with the engine not attached hides any popup ad and is passed on to super.
        boolean consumed = keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_SEARCH
                || (keyCode == KeyEvent.KEYCODE_BACK && engine.isAttached());
        if (!consumed) {
            com.jaldeza.ads.AdsManager.hidePopupAd();
            consumed = super.onKeyDown(keyCode, e);
        }
        return consumed;
    }

    /**
     * Builds wrap-content RelativeLayout params: LT, RT and CT align to the parent top with left,
     * right or centred horizontal placement and zero top margin; LB, RB and CB do the same at the
     * bottom with zero bottom margin. Any other anchor reaches default and gets no rules.
     */
    static void alignView(Anchor anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (anchor) {
            case LT:
                params.topMargin = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case RT:
                params.topMargin = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case LB:
                params.bottomMargin = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case RB:
                params.bottomMargin = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case CT:
                params.topMargin = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;

            case CB:
                params.bottomMargin = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // super.onPause runs first; then the GL thread is paused, the engine gets a refresh
        // request, the running stage is paused and both effects and music stop.
        super.onPause();
        glView.onPause();
        engine.requestRefresh();

        stageScreen.pauseGame();

        soundSystem.pause();
        audioManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only sound effects resume here; music comes back in onWindowFocusChanged once focus
        // returns.
        soundSystem.resume();
        engine.resetTimer();
        // glView.onResume restarts the GL thread after the engine timer is reset.
        glView.onResume();
    }

	@Override
	public boolean onTouch(View v, MotionEvent e) {
        // Touch coordinates arrive in view pixels; scaleX and scaleY turn them into engine
        // coordinates before the current scene sees them.
        float x = engine.scaleX(e.getX());
        float y = engine.scaleY(e.getY());

        engine.getCurrentScene().onTouch(x, y, e);

		// Returning true consumes the event, so after ACTION_DOWN the view keeps receiving the
		// rest of the gesture.
		return true;
	}


    /**
     * Focus can change while the activity stays resumed, for example when a system dialog covers
     * it, so this method, not onResume, is where the music restarts.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The engine's paused state is the inverse of the focus flag, so gaining focus sets it
        // to false.
        engine.setPaused(!hasFocus);

        if (hasFocus) {
            engine.getCurrentScene();
            engine.getCurrentScene();

            // With the stage track, audio resumes only while a stage is running. Otherwise it always
            // resumes. Losing focus always pauses it.
            if ( stageTrack ) {
                if ( stageScreen.isRunning() ) {
                    audioManager.resume();
                }
            }
            else {
                audioManager.resume();
            }
        }
        else {
            audioManager.pause();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
