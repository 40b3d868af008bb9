/*
 * Runs a round in two phases kept in Variaveis.activeScreen. Phase 3 draws a stage with a pulsing
 * tap prompt until the first touch. Phase 4 updates the Controller world and draws it through
 * Renderer. Each show zeroes the scores and rebuilds the stage. The static ifCollides ends the
 * round by resetting the player and switching to the game-over screen held by the shared Dotz
 * instance.
 */
package com.zentarix.dotz.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.zentarix.dotz.Dotz;
import com.zentarix.dotz.entities.Player;
import com.zentarix.dotz.game.Controller;
import com.zentarix.dotz.game.Renderer;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.utils.GoogleServices;
import com.zentarix.dotz.utils.Variaveis;

public class MainGameScreen implements Screen {

    /* Screen Class
    Contains:
    - Camera
    - Resources
    */

    //Main Game Class
    static Dotz game;

    //Game World - Renderer
    private Controller world;
    private Renderer renderer;

    //Resources
    private OrthographicCamera camera;

    //stage 2D
    private Stage stage;
    private Skin skin;

    //actors
    private Image bg;
    private Image tap;

    //alpha
    private float tapAlpha;
    private float timerAlpha;
    private boolean isAlpha = true;

    //Google Services
    GoogleServices googleServices;

    public static long id = 0;

    public MainGameScreen(Dotz game, GoogleServices googleServices) {

        // Stored in a static field so the static ifCollides can switch screens; ifCollides
        // therefore needs an instance to have been constructed first.
        MainGameScreen.game = game;
        this.googleServices = googleServices;
        //Game Renderer
        world = new Controller((int)(Variaveis.midPointX), (int)(Variaveis.midPointY));
        renderer = new Renderer(world);

        //Camera
        camera = new OrthographicCamera();
        camera.setToOrtho(true, Variaveis.gameWidth, Variaveis.gameHeight);

    }

    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (Variaveis.activeScreen == 3) {
            stage.act(delta);
            stage.draw();
            fadeAction(delta);
        }

        if (Variaveis.activeScreen == 4) {
            // Atualizar o mundo, passando o tempo delta para determinar quantidades de movimento
            world.update(delta);
            // Desenhar o jogo
            renderer.render(delta);
        }

        // Touch is polled directly rather than through the stage. This check runs before the one
        // below, so the tap that starts play also passes the phase-4 check in the same frame and
        // triggers the player's first jump.
        if (Gdx.input.justTouched() && Variaveis.activeScreen == 3) {
            Variaveis.activeScreen = 4;
        }

        if (Gdx.input.justTouched() && Variaveis.activeScreen == 4) {
            // player jump
            Player.onClick();
        }
    }

    public static void ifCollides() {

        // reset the player position
        Player.reset((int)(Variaveis.midPointY)-24);
        // switch to GameOverState
        game.setScreen( game.gameOver);
    }

    public void resize(int width, int height) {
    }

    public void show() {

        // Scores are zeroed on every show, so each visit starts a fresh round.
        Variaveis.preScore = 0;
        Variaveis.posScore = 0;

        // Phase 3 waits for a tap before play begins.
        Variaveis.setActiveScreen(3);

        // Releases the stage and skin of the previous show before they are replaced.
        if (stage != null) {
            dispose();
        }

        //stage 2D settings
        skin = new Skin();
        skin.addRegions(AssetsLoader.assetsAtlas);
        stage = new Stage(new FitViewport(Variaveis.gameWidth, Variaveis.gameHeight));
        stage.clear();
        Gdx.input.setInputProcessor(stage);

        //tap
        tap = new Image(skin.getDrawable("tap"));
        tap.setBounds(Variaveis.midPointX - 48, Variaveis.midPointY - 72, 96, 15);
        tap.getColor().a = 0;

        //bg
        bg = new Image(skin.getDrawable("bg" + Variaveis.bgColor));
        bg.setBounds(Variaveis.midPointX - 100, Variaveis.midPointY - 150, 320, 360);

        //Adicionando atores na tela
        stage.addActor(bg);
        stage.addActor(tap);
    }

    private void fadeAction(float delta) {
        // Time accumulates until a 0.05 second step is due; the direction flag then picks which
        // way the prompt's alpha moves.
        timerAlpha += delta;

        if (isAlpha == true) {
            fadeIn();
        }

        if (isAlpha == false) {
            fadeOut();
        }
    }

    private void fadeIn() {
        if (timerAlpha >= 0.05f) {
            // Each step adds 0.05, so starting from 0 the prompt reaches full alpha after about 20
            // steps, roughly one second.
            tapAlpha = tapAlpha + 0.05f;
            tap.setColor(tap.getColor().r, tap.getColor().g, tap.getColor().b, tapAlpha);
            timerAlpha = 0;
            if (tap.getColor().a >= 1) {
                isAlpha = false;
            }
        }
    }

    private void fadeOut() {
        if (timerAlpha >= 0.05f) {
            tapAlpha = tapAlpha - 0.05f;
            tap.setColor(tap.getColor().r, tap.getColor().g, tap.getColor().b, tapAlpha);
            timerAlpha = 0;
            // The prompt dims only to 0.2, about 16 steps down from 1, so it never fully vanishes
            // while pulsing.
            if (tap.getColor().a <= 0.2f) {
                isAlpha = true;
            }
        }
    }

    public void  hide() {
    }

    public void  pause() {
    }

    public void  resume() {
    }

    public void  dispose() {
        // Liberar recursos
        skin.dispose();
        stage.dispose();
    }
}
