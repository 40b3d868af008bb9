package com.zentarix.dotz.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.zentarix.dotz.Dotz;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.utils.GoogleServices;
import com.zentarix.dotz.utils.Variaveis;

public class MainMenuScreen implements Screen {


    /* Screen Class
    Contains:
    - Camera
    - Resources
     */

    //Main Game Class
    Dotz game;

    //Resources
    private OrthographicCamera camera;

    //stage 2D
    private Stage stage;
    private Skin skin;

    //actors
    private Image bg;
    private Image mainLogo;
    private Image copyright;
    private ImageButton bPlay;
    private Image volume;
    private Image vibrate;

    //Google Services
    GoogleServices googleServices;

    public MainMenuScreen(Dotz game, GoogleServices googleServices) {
        this.game = game;
        this.googleServices = googleServices;

        //Camera
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Variaveis.gameWidth, Variaveis.gameHeight);

    }

    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

    }

    public void resize(int width, int height) {
    }

    public void show() {
        // Marks screen 2 as active in the shared Variaveis state.
        Variaveis.setActiveScreen(2);

        // Releases the stage and skin of the previous show before they are replaced.
        if (stage != null) {
            dispose();
        }

        //stage 2D settings
        skin = new Skin();
        skin.addRegions(AssetsLoader.assetsAtlas);
        stage = new Stage(new FitViewport(Variaveis.gameWidth, Variaveis.gameHeight));
        stage.clear();
        // Touches go to the stage so the button and toggle listeners fire.
        Gdx.input.setInputProcessor(stage);

        //bg
        bg = new Image(skin.getDrawable("bg" + Variaveis.bgColor));
        bg.setBounds(Variaveis.midPointX - 100, Variaveis.midPointY - 150, 200, 300);
        //Logo
        mainLogo = new Image(skin.getDrawable("mainlogo"));
        mainLogo.setBounds(Variaveis.midPointX - 60, Variaveis.midPointY + 20, 120, 60);
        //Direitos autorais
        copyright = new Image(skin.getDrawable("copyright"));
        copyright.setBounds(Variaveis.midPointX - 30, Variaveis.midPointY - 100, 60, 5);

        //Configuração dos botões
        //Botão de play
        ImageButton.ImageButtonStyle stylePlay = new ImageButton.ImageButtonStyle();
        stylePlay.up = skin.getDrawable("play");
        stylePlay.down = skin.getDrawable("play_d");

        bPlay = new ImageButton(stylePlay);
        bPlay.setBounds(Variaveis.midPointX - 48, Variaveis.midPointY - 78, 96,40);
        bPlay.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The screen change waits for the fade in switchScreen; returning true claims the
                // touch.
                switchScreen(game, game.mainGame);
                return true;
            }
        });

        //volume
        this.volume = new Image(skin.getDrawable("volume"));
        this.volume.setBounds(Variaveis.midPointX - 32, Variaveis.midPointY - 16, 16, 16);
        if (!AssetsLoader.getStates("volume")) {
            // A stored off state starts the icon at half alpha.
            this.volume.getColor().a = 0.5f;
        }
        this.volume.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The alpha is chosen from the state before ButtonLogic flips it, so an on setting
                // dims to 0.5 as it turns off and an off one returns to 1.
                if (AssetsLoader.getStates("volume")) {
                    volume.getColor().a = 0.5f;
                } else {
                    volume.getColor().a = 1;
                }
                ButtonLogic("volume");
                return true;
            }
        });
        //botão vibrate
        this.vibrate = new Image(skin.getDrawable("vibrate"));
        this.vibrate.setBounds(Variaveis.midPointX + 16, Variaveis.midPointY - 16, 16, 16);
        if (!AssetsLoader.getStates("vibrate")) {
            this.vibrate.getColor().a = 0.5f;
        }
        this.vibrate.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (AssetsLoader.getStates("vibrate")) {
                    vibrate.getColor().a = 0.5f;
                } else {
                    vibrate.getColor().a = 1;
                }
                // Same order as the volume toggle: the picture is set from the old state, then the
                // flag is flipped.
                ButtonLogic("vibrate");
                return true;
            }
        });


        stage.addActor(bg);
        stage.addActor(bPlay);
        stage.addActor(volume);
        stage.addActor(vibrate);
        stage.addActor(mainLogo);
        stage.addActor(copyright);

    }

    public void switchScreen(final Dotz game, final Screen newScreen) {
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction( Actions.delay( 0.5f ) );

        // The fades begin at once alongside the 0.5 second delay; the background gets no fade, so
        // it stays visible through the switch.
        bPlay.addAction(Actions.fadeOut(0.5f));
        volume.addAction(Actions.fadeOut(0.5f));
        vibrate.addAction(Actions.fadeOut(0.5f));
        mainLogo.addAction(Actions.fadeOut(0.5f));
        copyright.addAction(Actions.fadeOut(0.5f));

        sequenceAction.addAction( Actions.run( new Runnable() {
            @Override
            public void run() {
                // Runs from stage.act after the delay, so the new screen's show takes over input.
                game.setScreen( newScreen );
            }
        } ) );
        stage.getRoot().addAction(sequenceAction);
    }

    //função de serviço
    public void  ButtonLogic(String option) {
        // Reads the stored flag and writes back its opposite; the toggle listeners rely on this
        // running after they set the icon's alpha.
        AssetsLoader.setStates(option, !AssetsLoader.getStates(option));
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
        // Relies on show having built the skin and stage first.
        stage.dispose();
    }
}
