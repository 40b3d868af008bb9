/*
 * A static holder for the game's shared assets and settings. load reads the texture atlas, builds
 * flipped regions, opens two sounds and the font, and sets default preferences; the other methods
 * read and write the high score and on/off options, and dispose frees the atlas, sounds and font.
 * load must run before any region or getter is used, and after Variaveis.bgColor is set.
 */
package com.zentarix.dotz.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentarix.dotz.utils.Variaveis;

public class AssetsLoader {

    public static TextureAtlas assetsAtlas;
    public static BitmapFont font;
    public static Preferences prefs;

    public static TextureRegion face, skull;
    public static TextureRegion knifeLeft, knifeRight;
    public static TextureRegion spikeU, spikeD;
    public static TextureRegion tap, bg;

    public static Sound Dead, Jump;

    public static void load() {

        assetsAtlas = new TextureAtlas(Gdx.files.internal("img/assets.atlas"));

        face = new TextureRegion(assetsAtlas.findRegion("face"));
        // Flipped vertically to suit the y-down camera.
        face.flip(false, true);

        skull = new TextureRegion(assetsAtlas.findRegion("skull"));
        skull.flip(true, true);

        knifeLeft =new TextureRegion(assetsAtlas.findRegion("knife"));
        knifeLeft.flip(false, true);

        // A copy of the already upside-down knifeLeft, flipped horizontally, so it points the
        // other way and stays upright.
        knifeRight = new TextureRegion(knifeLeft);
        knifeRight.flip(true, false);

        spikeU = new TextureRegion(assetsAtlas.findRegion("spikes"));
        spikeU.flip(false, true);

        // A copy of spikeU flipped back vertically, so it keeps the atlas's own orientation.
        spikeD =  new TextureRegion(spikeU);
        spikeD.flip(false, true);

        // The region name is "bg" followed by the chosen colour.
        bg = new TextureRegion(assetsAtlas.findRegion("bg"+Variaveis.bgColor));

        Dead = Gdx.audio.newSound(Gdx.files.internal("sfx/dead.wav"));
        Jump = Gdx.audio.newSound(Gdx.files.internal("sfx/jump.wav"));

        font = new BitmapFont(Gdx.files.internal("misc/text.fnt"), true);
        // Black at 30% alpha.
        font.setColor(0, 0, 0, 0.3f);

        prefs = Gdx.app.getPreferences("Dotz");
        // Defaults are written only when a key is missing and are not flushed here; they are saved
        // by the next setHighScore or setStates.
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
        }

        if (!prefs.contains("volume")) {
            prefs.putBoolean("volume",true);
        }

        if (!prefs.contains("vibrate")) {
            prefs.putBoolean("vibrate",true);
        }
    }

    public static void setHighScore(int val) {
        prefs.putInteger("highScore", val);
        // Flushing saves the value to storage at once.
        prefs.flush();
    }

    public static void setStates(String option, boolean bool){
        prefs.putBoolean(option, bool);
        prefs.flush();
    }

    public static boolean getStates(String option){
        // Returns false for a key that was never stored.
        return prefs.getBoolean(option);
    }

    public static int getHighScore() {
        return prefs.getInteger("highScore");
    }

    public static void dispose() {
        assetsAtlas.dispose();
        Dead.dispose();
        Jump.dispose();
        font.dispose();
    }
}
