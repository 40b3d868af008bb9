/*
 * Starts the game: it picks the background colour, loads the shared assets, zeroes the running
 * score, builds the menu, game, game-over and splash screens once, and opens on the splash screen.
 * The platform services object given to the constructor is passed on to the menu, game and
 * game-over screens.
 */
package com.zentarix.dotz;

import com.badlogic.gdx.Game;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.screens.GameOverScreen;
import com.zentarix.dotz.screens.MainGameScreen;
import com.zentarix.dotz.screens.MainMenuScreen;
import com.zentarix.dotz.screens.SplashScreen;
import com.zentarix.dotz.utils.GoogleServices;
import com.zentarix.dotz.utils.Variaveis;

public class Dotz extends Game {
    public MainMenuScreen mainMenu;
    public MainGameScreen mainGame;
    public GameOverScreen gameOver;
    public SplashScreen splash;
    GoogleServices googleServices;

    public Dotz(GoogleServices gs){
        googleServices = gs;
    }

    @Override
    public void create() {
        // Must run before AssetsLoader.load, which chooses the background region by the colour set
        // here.
        Variaveis.setBgColor();
        AssetsLoader.load();
        Variaveis.preScore = 0;
        mainMenu = new MainMenuScreen(this,googleServices);
        mainGame = new MainGameScreen(this,googleServices);
        gameOver = new GameOverScreen(this,googleServices);
        splash = new SplashScreen(this);
        setScreen(splash);
    }

    @Override
    public void dispose(){
        super.dispose();
        // Game.dispose only hides the active screen.
        getScreen().dispose();
        // Releases the atlas, sounds and font after the active screen has been disposed.
        AssetsLoader.dispose();
    }
}
