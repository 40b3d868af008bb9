/*
 * Shows the end-of-round panel. Each time the screen is shown it builds a scene2d stage from the
 * shared texture atlas. It lays out the score, the best score, a star rating and three buttons
 * below their final places, then after half a second slides them up and fades in the title. The
 * restart and back buttons fade the actors out and switch screens on the shared Dotz instance
 * after 0.5 seconds. The leaderboard button and show both push achievements and the score through
 * GoogleServices, reading the score from the static Variaveis.posScore and
 * AssetsLoader.getHighScore().
 */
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.zentarix.dotz.Dotz;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.utils.GoogleServices;
import com.zentarix.dotz.utils.Variaveis;

public class GameOverScreen implements Screen {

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
    /**
     * Holds atlas regions looked up by name; it is recreated on each show and disposed together
     * with the stage.
     */
    private Skin skin;

    //actors
    private Image bg;
    private Image star;
    private Image star1;
    private Image star2;
    private Image star3;
    private Image star4;
    private Image sign;
    private Label score;
    private Label topScore;
    private Image gameover;
    private ImageButton bRestart;
    private ImageButton bLeaders;
    private ImageButton bBack;

    //var
    String sHighScore;
    /**
     * Zero-padded score text such as 007, set in show before the labels are built; sHighScore
     * above uses the same format.
     */
    String sPosScore;

    //Google Services
    GoogleServices googleServices;

    public GameOverScreen(Dotz game, GoogleServices googleServices) {

        this.game = game;
        this.googleServices = googleServices;

        //Camera
        camera = new OrthographicCamera();
        camera.setToOrtho(true, Variaveis.gameWidth, Variaveis.gameHeight);

    }

    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // AssetsLoader.font is a shared static font, so its scale is set again before every draw;
        // the labels then render at 0.15, with the negative y factor flipping the glyph height.
        AssetsLoader.font.getData().setScale( 0.15f, -0.15f);

        // act advances the queued delay, slide, fade and screen-switch actions before draw renders
        // the frame.
        stage.act(delta);
        stage.draw();
    }

    public void resize(int width, int height) {
    }

    public void show() {

        // Marks screen 5 as active in the shared Variaveis state.
        Variaveis.setActiveScreen(5);

        // Releases the stage and skin of the previous show before they are replaced.
        if (stage != null) {
            dispose();
        }

        //stage 2D settings
        skin = new Skin();
        skin.addRegions(AssetsLoader.assetsAtlas);
        stage = new Stage(new FitViewport(Variaveis.gameWidth, Variaveis.gameHeight));
        stage.clear();
        // Touches are routed to the stage so the button listeners below fire.
        Gdx.input.setInputProcessor(stage);

        //Seta maior valor obtido
        sHighScore = String.format("%03d", AssetsLoader.getHighScore());
        // Both values are padded to at least three digits, so 7 becomes 007 while 1234 stays 1234.
        sPosScore = String.format("%03d", Variaveis.posScore);

        //bg
        bg = new Image(skin.getDrawable("bg" + Variaveis.bgColor));
        bg.setBounds(Variaveis.midPointX - 100, Variaveis.midPointY - 150, 200, 300);

        sign = new Image(skin.getDrawable("sign"));
        // Widgets start 200 units below their resting places and moveInAction lifts them, so the
        // sign's y of midPointY - 250 ends at midPointY - 50.
        sign.setBounds(Variaveis.midPointX - 50, Variaveis.midPointY - 250, 100, 55);

        //estrelas
        this.star = new Image(skin.getDrawable("star"));
        this.star1 = new Image(skin.getDrawable("star"));
        this.star2 = new Image(skin.getDrawable("star"));
        this.star3 = new Image(skin.getDrawable("star"));
        this.star4 = new Image(skin.getDrawable("star"));

        //gameover title
        gameover = new Image(skin.getDrawable("gameover"));
        gameover.setBounds(Variaveis.midPointX - 45, Variaveis.midPointY + 20, 90, 60);
        // The title starts invisible and appears only through the fade-in in moveInAction.
        gameover.getColor().a = 0;

        //Button Style Restart
        ImageButton.ImageButtonStyle styleRestart = new ImageButton.ImageButtonStyle();
        styleRestart.up = skin.getDrawable("restart");
        styleRestart.down = skin.getDrawable("restart_d");

        bRestart = new ImageButton(styleRestart);
        bRestart.setBounds(Variaveis.midPointX - 45, Variaveis.midPointY - 283, 40,18);
        bRestart.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchScreen(game, game.mainGame);
                // Returning true claims the touch so this listener also gets the matching touchUp;
                // the screen changes only after the 0.5 second fade in switchScreen.
                return true;
            }
        });

        //Button Style Leaders
        ImageButton.ImageButtonStyle styleLeaders = new ImageButton.ImageButtonStyle();
        styleLeaders.up = skin.getDrawable("leaders");
        styleLeaders.down = skin.getDrawable("leaders_d");

        bLeaders = new ImageButton(styleLeaders);
        bLeaders.setBounds(Variaveis.midPointX + 5, Variaveis.midPointY - 283, 40,18);
        bLeaders.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Achievements and the score are pushed again before the leaderboard opens, using
                // whatever sign-in state holds at the moment of the tap.
                updateOnlineService();
                googleServices.getLeaderboard();
                return true;
            }
        });

        //Button Style Back
        ImageButton.ImageButtonStyle styleBack = new ImageButton.ImageButtonStyle();
        styleBack.up = skin.getDrawable("back");
        styleBack.down = skin.getDrawable("back_d");

        bBack = new ImageButton(styleBack);
        bBack.setBounds(0, Variaveis.gameHeight /1.15f, 18,15);
        // The back button starts transparent and fades in together with the title.
        bBack.getColor().a = 0;
        bBack.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchScreen(game, game.mainMenu);
                return true;
            }
        });

        //labels
        Label.LabelStyle styleLabel = new Label.LabelStyle(AssetsLoader.font, AssetsLoader.font.getColor());
        //PosScore (Pontuação atual)
        score = new Label(sPosScore, styleLabel);
        // Align.center makes the given point the label's centre, so the two scores sit 26 units
        // either side of midPointX.
        score.setPosition(Variaveis.midPointX - 26, Variaveis.midPointY - 213, Align.center);
        //HighScore (Maior Pontuação)
        topScore = new Label(sHighScore, styleLabel);
        topScore.setPosition(Variaveis.midPointX + 26, Variaveis.midPointY - 213, Align.center);

        //Adiciona os atores ao stage
        stage.addActor(bg);
        stage.addActor(sign);
        stage.addActor(score);
        stage.addActor(bBack);
        stage.addActor(gameover);
        stage.addActor(bRestart);
        stage.addActor(bLeaders);
        stage.addActor(topScore);
        // Stars are added after the other actors, so they draw above the sign and background.
        this.generateStars();
        //Esboma na tela
        startScreen();
        // Achievements and the score are pushed on every show, not only when the leaderboard
        // button is tapped.
        updateOnlineService();

    }

    /**
     * Queues a 0.5 second pause on the stage root and then starts the slide-in; these actions
     * advance only as render calls stage.act.
     */
    private void startScreen(){
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction( Actions.delay( 0.5f ) );
        sequenceAction.addAction( Actions.run( new Runnable() {
            @Override
            public void run() {
                moveInAction();
            }
        } ) );
        stage.getRoot().addAction(sequenceAction);
    }

    private void switchScreen(final Dotz game, final Screen newScreen) {
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction( Actions.delay( 0.5f ) );
        // The fades start at once and run alongside the 0.5 second delay, so the new screen is set
        // just as the actors reach zero alpha.
        fadeOutAction();
        sequenceAction.addAction( Actions.run( new Runnable() {
            @Override
            public void run() {
                // This runs inside stage.act, so setScreen calls this screen's hide and the new
                // screen's show during the same frame.
                game.setScreen( newScreen );
            }
        } ) );
        stage.getRoot().addAction(sequenceAction);
    }

    private void moveInAction(){

        // Every widget except the background and title rises 200 units over one second. Stars that
        // generateStars did not add also get the action, but it never runs because only actors on
        // the stage are acted.
        bBack.addAction(Actions.fadeIn(0.75f));
        gameover.addAction(Actions.fadeIn(0.75f));
        sign.addAction(Actions.moveBy(0, 200f, 1f));
        star.addAction(Actions.moveBy(0, 200f, 1f));
        star1.addAction(Actions.moveBy(0, 200f, 1f));
        star2.addAction(Actions.moveBy(0, 200f, 1f));
        star3.addAction(Actions.moveBy(0, 200f, 1f));
        star4.addAction(Actions.moveBy(0, 200f, 1f));
        score.addAction(Actions.moveBy(0, 200f, 1f));
        bRestart.addAction(Actions.moveBy(0, 200f, 1f));
        bLeaders.addAction(Actions.moveBy(0, 200f, 1f));
        topScore.addAction(Actions.moveBy(0, 200f, 1f));

    }

    public void fadeOutAction(){
        // Fades every actor except the background over 0.5 seconds, matching the delay in
        // switchScreen.
        sign.addAction(Actions.fadeOut(0.5f));
        star.addAction(Actions.fadeOut(0.5f));
        star1.addAction(Actions.fadeOut(0.5f));
        star2.addAction(Actions.fadeOut(0.5f));
        star3.addAction(Actions.fadeOut(0.5f));
        star4.addAction(Actions.fadeOut(0.5f));
        score.addAction(Actions.fadeOut(0.5f));
        bBack.addAction(Actions.fadeOut(0.5f));
        gameover.addAction(Actions.fadeOut(0.5f));
        topScore.addAction(Actions.fadeOut(0.5f));
        bLeaders.addAction(Actions.fadeOut(0.5f));
        bRestart.addAction(Actions.fadeOut(0.5f));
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


    //Estrelas conforme a pontuação
    private void  generateStars() {
        // The thresholds are cumulative: a score of 50 passes 15, 30 and 45 and shows three stars,
        // while 130 shows all five, each placed 16 units right of the last.
        if (Variaveis.posScore >= 15) {
            //rating 1
            star.setBounds(Variaveis.midPointX - 40, Variaveis.midPointY - 248, 16, 16);
            stage.addActor(star);
        }
        if (Variaveis.posScore >= 30) {
            //rating 2
            star1.setBounds(Variaveis.midPointX - 24, Variaveis.midPointY - 248, 16, 16);
            stage.addActor(star1);
        }
        if (Variaveis.posScore >= 45) {
            //rating 3
            star2.setBounds(Variaveis.midPointX - 8, Variaveis.midPointY - 248, 16, 16);
            stage.addActor(star2);
        }
        if (Variaveis.posScore >= 80) {
            //rating 4
            star3.setBounds(Variaveis.midPointX + 8, Variaveis.midPointY - 248, 16, 16);
            stage.addActor(star3);
        }
        if (Variaveis.posScore >= 125) {
            //rating 5
            star4.setBounds(Variaveis.midPointX + 24, Variaveis.midPointY - 248, 16, 16);
            stage.addActor(star4);
        }
    }

    //Desbloqueia conquistas e entrega a pontuação ao serviço de jogos do Google
    public void  updateOnlineService() {


        // Each threshold that is met is unlocked in turn, so a score of 120 unlocks the first
        // three achievements; nothing is unlocked while signed out.
        if (googleServices.isSignedIn()) {
            if(Variaveis.posScore >= 25){
                googleServices.unlockAchievement("ACHIEVEMENT_ID_1");
            }
            if(Variaveis.posScore >= 50){
                googleServices.unlockAchievement("ACHIEVEMENT_ID_2");
            }
            if(Variaveis.posScore >= 100){
                googleServices.unlockAchievement("ACHIEVEMENT_ID_3");
            }
            if(Variaveis.posScore >= 200){
                googleServices.unlockAchievement("ACHIEVEMENT_ID_4");
            }
            if(Variaveis.posScore >= 500){
                googleServices.unlockAchievement("ACHIEVEMENT_ID_5");
            }
        }

        // Submits only when the round matches or beats the stored best and that best is above
        // zero. With a best of 40, a score of 40 submits and 39 does not, and a stored best of 0
        // blocks any submit.
        if (Variaveis.posScore >= AssetsLoader.getHighScore() && AssetsLoader.getHighScore() > 0) {
            //seta a variavel para enviar para o Google Services
            if (!googleServices.isSignedIn()) {
                // A sign-in is started first when needed, and the submit follows straight after
                // it.
                googleServices.loginGoogleServices();
            }
            googleServices.submitScore(Variaveis.posScore);
        }
    }
}
