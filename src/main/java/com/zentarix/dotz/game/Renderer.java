/*
 * Runs and draws a round of dodging. Each frame it advances play once the player is alive and 2
 * seconds have passed since the last reset, then checks for wall hits and draws the background,
 * score, face or skull, spike strips and knives. Knives spawn in pairs, one from each side, at the
 * player's height every 0.7 s. Each knife that leaves the field adds 1 to the score and 1 to the
 * knife speed. A hit by a knife or a wall kills the player, saves a new high score and resets the
 * round. Player state and scores live in statics shared with Player and Variaveis.
 */
package com.zentarix.dotz.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zentarix.dotz.entities.Player;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.screens.MainGameScreen;
import com.zentarix.dotz.utils.Variaveis;

import java.util.Iterator;

public class Renderer extends Game {
    private OrthographicCamera camera;
    private Controller worldController;

    public static Player player;
    /**
     * preTimer counts time since the last reset and holds play back for its first 2 s; timer
     * counts up to the next knife spawn.
     */
    public static float preTimer, timer; //Timers

    /**
     * Knife speed in units per second; it starts at 100 and grows by 1 for each knife that
     * escapes.
     */
    public static float pSpeed = 100;

    private TextureRegion face, skull, spikeD, spikeU, knifeLeft, knifeRight, bg;
    private Sound dead;

    private SpriteBatch batch;

    private Array<Rectangle> projectilesLeft;
    private Array<Rectangle> projectilesRight;

    public Renderer(Controller worldController) {
        this.worldController = worldController;

        camera = new OrthographicCamera();
        // A y-down camera, which is why AssetsLoader flips its regions and font vertically.
        camera.setToOrtho(true, Variaveis.gameWidth, Variaveis.gameHeight);

        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);

        projectilesLeft = new Array<Rectangle>();
        projectilesRight = new Array<Rectangle>();

       initGameObjects();
       initAssets();
    }

    @Override
    public void create() {

    }

    /**
     * Timing uses Gdx.graphics.getDeltaTime, not the delta argument.
     */
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        preTimer += Gdx.graphics.getDeltaTime();

        if((Player.isAlive) && (preTimer > 2)){
            update();
        }

        // Runs even during the 2 s hold, so the walls can kill the player before any knife spawns.
        checkCollision();

        AssetsLoader.font.getData().setScale(0.15f, 0.15f);

        batch.begin();

        batch.draw(bg, Variaveis.midPointX - 100, Variaveis.midPointY - 150, 320,360);
        String sPreScore = Integer.toString(Variaveis.preScore);
        // The x offset shifts left 5 units per digit to roughly centre the score, e.g. "12" starts
        // at midPointX - 10.
        AssetsLoader.font.draw(batch, sPreScore, Variaveis.midPointX - sPreScore.length() * 5, (Variaveis.gameHeight / 6.0f));

        if (Player.isAlive){
            // The sprite is half the player's size and shifted left by a quarter width, e.g. a
            // 16-wide player is drawn 8 by 8 starting at x - 4.
            batch.draw(face, player.getX()-(player.getWidth()/4), player.getY(), player.getWidth()/2, player.getHeight()/2);
        }
        if (!Player.isAlive){
            batch.draw(skull, player.getX()-(player.getWidth()/4), player.getY(), player.getWidth()/2, player.getHeight()/2);
            dieAnimation();
        }

        // Spike strips are 8 tall and 160 wide from x -16; spikeD runs along the top at y 0 and
        // spikeU along the bottom at gameHeight - 8.
        batch.draw(spikeD, -16, 0, 160, 8);
        batch.draw(spikeU, -16, Variaveis.gameHeight - 8, 160, 8);

       for (Rectangle projectile : projectilesLeft) {
            batch.draw(knifeLeft, projectile.x, projectile.y, 16, 4);
       }
        for (Rectangle projectile : projectilesRight) {
            batch.draw(knifeRight, projectile.x, projectile.y, 16, 4);
        }

        batch.end();
    }

    private void initGameObjects() {
        player = worldController.getPlayer();
    }

    public void checkCollision() {
        // The isAlive check makes a death fire once; with gameHeight 200 the player dies when y
        // goes above 184 or below 8.
        if(((player.getY() > Variaveis.gameHeight - 16) || (player.getY() < 8)) && (Player.isAlive)) {
            ifColides();
        }
    }
    public void ifColides(){
        // Plays only when the "volume" preference is true, and vibrates only when "vibrate" is
        // true.
        if(AssetsLoader.getStates("volume")) {
            dead.play();
        }

        if(AssetsLoader.getStates("vibrate")){
            Gdx.input.vibrate(150);
        }

        Player.isAlive = false;
        // posScore keeps the final score; preScore itself is not cleared here.
        Variaveis.posScore = Variaveis.preScore;

        if (Variaveis.posScore > AssetsLoader.getHighScore()){
            AssetsLoader.setHighScore(Variaveis.posScore);
        }
        // Clears the knives, sets speed back to 100 and restarts the 2 s hold.
        resetGame();
    }

    private void dieAnimation() {
        // Once the falling skull's y passes gameHeight - 4, the game screen takes over the death
        // handling.
        if (player.getY() > Variaveis.gameHeight - 4) {
            MainGameScreen.ifCollides();
            }
        }

    public void ifOut(int amountScore, float amountSpeed){
        Variaveis.preScore += amountScore;
        Variaveis.posScore = Variaveis.preScore;
        pSpeed += amountSpeed;
    }

    public void resetGame(){
        projectilesRight.clear();
        projectilesLeft.clear();
        pSpeed = 100;
        preTimer = 0;
    }

    private void initAssets() {
        bg = AssetsLoader.bg;

        face = AssetsLoader.face;
        skull = AssetsLoader.skull;

        dead = AssetsLoader.Dead;

        spikeU = AssetsLoader.spikeU;
        spikeD = AssetsLoader.spikeD;

        knifeLeft = AssetsLoader.knifeLeft;
        knifeRight = AssetsLoader.knifeRight;
    }

    /**
     * The knife starts just off the left edge at x -16, at the player's current y, and is 16 by 4
     * like its drawn size.
     */
    public void spawnProjectileLeft() {
        Rectangle left = new Rectangle();
        left.x = -16;
        left.y = player.getY();
        left.width = 16;
        left.height = 4;
        projectilesLeft.add(left);
    }

    public void spawnProjectileRight() {
        Rectangle right = new Rectangle();
        // Starts just past the right edge, at the player's current y.
        right.x = Variaveis.gameWidth;
        right.y = player.getY();
        right.width = 16;
        right.height = 4;
        projectilesRight.add(right);
    }


    public void update() {
        // The back key exits the app and zeroes the running score.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.app.exit();
            Variaveis.preScore = 0;
        }
        timer += Gdx.graphics.getDeltaTime(); // Add time since last loop to our timer
        // timer is set to 0 rather than reduced by 0.7, so any time past 0.7 is dropped.
        if (timer >= 0.7f) {
            spawnProjectileRight();
            spawnProjectileLeft();
            timer = 0;
        }

        // The iterator allows removing knives while looping.
        Iterator<Rectangle> iterL = projectilesLeft.iterator();
        while (iterL.hasNext()) {
            Rectangle projectile = iterL.next();
            // At speed 100 and a 0.016 s frame, each knife moves 1.6 units.
            projectile.x += pSpeed * Gdx.graphics.getDeltaTime();
            // A left knife leaves once its right edge passes x 150, which scores a point and
            // raises the speed.
            if (projectile.x + 16 > 150) {
                iterL.remove();
                ifOut(1,1f);
            }
            // A hit only counts while the player is alive.
            if (projectile.overlaps(Player.playerBounds) && (Player.isAlive)) {
                iterL.remove();
                ifColides();
            }
        }

        Iterator<Rectangle> iterR = projectilesRight.iterator();
        while (iterR.hasNext()) {
            Rectangle projectile = iterR.next();
            projectile.x -= pSpeed * Gdx.graphics.getDeltaTime();
            // A right knife leaves once its right edge falls below x 5.
            if (projectile.x + 16 < 5) {
                iterR.remove();
                ifOut(1,1f);
            }
            if (projectile.overlaps(Player.playerBounds) && (Player.isAlive)){
                iterR.remove();
                ifColides();
            }
        }
    }

    @Override
    public void dispose() {
        // Only the batch is released here; the regions and sound belong to AssetsLoader.
        batch.dispose();
    }


}
