package com.zentarix.dotz;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zentarix.dotz.desktop.DesktopGoogleServices;
import com.zentarix.dotz.entities.Player;
import com.zentarix.dotz.game.Renderer;
import com.zentarix.dotz.utils.GoogleServices;
import com.zentarix.dotz.utils.Variaveis;
import java.nio.IntBuffer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Timeout;

/** Runs the real game in the headless backend, one frame per render() call with a fixed delta. */
// A broken job can leave a frame loop waiting forever; the timeout fails it instead.
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
abstract class GameTest {

    // Apart from the player's own preferences, which live in ~/.prefs/.
    static final String PREFS_DIR = ".prefs-dotz-test/";
    static final float DELTA = 1 / 60f;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = PREFS_DIR;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
    }

    Dotz game;
    GoogleServices services;
    Input input;
    GL20 gl;
    InputProcessor processor;
    boolean touched;

    @BeforeEach
    void startGame() {
        // Stub-only: a mock that records every GL call of every frame runs out of memory.
        gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        doAnswer(call -> answerCompiled(call.getArgument(1), call.getArgument(2)))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(call -> answerCompiled(call.getArgument(1), call.getArgument(2)))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;

        // A phone-like screen, read once by Variaveis when it loads.
        Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
        when(graphics.getWidth()).thenReturn(360);
        when(graphics.getHeight()).thenReturn(640);
        when(graphics.getDeltaTime()).thenReturn(DELTA);
        Gdx.graphics = graphics;

        input = mock(Input.class);
        when(input.justTouched()).thenAnswer(call -> touched);
        doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
        Gdx.input = input;

        Audio audio = mock(Audio.class);
        when(audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        Gdx.audio = audio;

        Gdx.app.getPreferences("Dotz").clear();
        Gdx.app.getPreferences("Dotz").flush();
        Player.isAlive = true;
        Renderer.timer = Renderer.preTimer = 0;
        Renderer.pSpeed = 100;

        services = spy(new DesktopGoogleServices());
        game = new Dotz(services);
        game.create();
    }

    private static Object answerCompiled(int pname, IntBuffer result) {
        result.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
        return null;
    }

    void frame() {
        game.render();
    }

    void tap() {
        touched = true;
        game.render();
        touched = false;
    }

    void run(float seconds) {
        for (int i = 0; i < seconds / DELTA; i++) {
            frame();
        }
    }

    /** Taps whenever the dot sinks below its start row, keeping it between the strips. */
    void hover(float seconds) {
        for (int i = 0; i < seconds / DELTA; i++) {
            hoverFrame();
        }
    }

    void hoverFrame() {
        if (Renderer.player.getY() > 110) {
            tap();
        } else {
            frame();
        }
    }

    /** The menu, then its Play button, then the tap prompt. */
    void startRound() {
        tap();
        press("play");
        run(0.6f);
    }

    /** A round from the menu that scores the given points and falls to the game-over screen. */
    void loseRoundWithScore(int score) {
        startRound();
        tap();
        Variaveis.preScore = score;
        while (game.getScreen() != game.gameOver) {
            frame();
        }
    }

    Stage stage() {
        return (Stage) processor;
    }

    /** The actor of the current screen drawn with the given atlas region. */
    Actor actor(String region) {
        for (Actor actor : stage().getActors()) {
            if (region.equals(regionOf(actor))) {
                return actor;
            }
        }
        throw new AssertionError("no actor drawn with " + region);
    }

    int count(String region) {
        int count = 0;
        for (Actor actor : stage().getActors()) {
            if (region.equals(regionOf(actor))) {
                count++;
            }
        }
        return count;
    }

    private static String regionOf(Actor actor) {
        Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
                : actor instanceof Button ? ((Button) actor).getStyle().up : null;
        return drawable == null ? null
                : ((AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
    }

    /** Touches the middle of an actor on the screen, as a finger would. */
    void press(String region) {
        Actor actor = actor(region);
        Vector2 point = stage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        processor.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        processor.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }
}
