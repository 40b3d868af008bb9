/*
 * Shows a logo on a white background, fades it in over 1.5 s, holds it for 1 s, fades it out over
 * 1.5 s, waits 0.5 s, then switches to the game's main menu. A tap at any time switches at once.
 * show builds the skin from the shared asset atlas and the stage, and starts the fade chain.
 * render clears the screen, checks for a tap, then advances the stage so its queued actions play
 * out.
 */
package com.zentarix.dotz.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.zentarix.dotz.Dotz;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.utils.Variaveis;

public class SplashScreen implements Screen{

	private OrthographicCamera camera;
	private SequenceAction sequenceAction;
	private Skin skin;
	private Stage stage;
	private Image splash;
	
	Dotz game;
	
	public SplashScreen(final Dotz game){
		this.game = game;
		
		camera = new OrthographicCamera();
		camera.setToOrtho(true,Variaveis.gameWidth, Variaveis.gameHeight);
	}
	
	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
	
		update(deltaTime);
		
		stage.act(deltaTime);
		stage.draw();
		
	}
	
	public void update(float deltaTime)
	{
		
		// A tap skips the splash animation
		if(Gdx.input.justTouched())
		{
			// Jumps straight to the menu without waiting for the queued fade actions to finish.
			game.setScreen(game.mainMenu);
		}
		
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// Records screen 1 as active in the shared static state.
		Variaveis.setActiveScreen(1);
		
		skin = new Skin();
		skin.addRegions(AssetsLoader.assetsAtlas);
		// The viewport works in game units (136 wide, gameHeight tall), so actor bounds below use
		// game units rather than pixels.
		stage = new Stage(new FitViewport(Variaveis.gameWidth, Variaveis.gameHeight));
		stage.clear();
		Gdx.input.setInputProcessor(stage);
		
		
		
		splash = new Image(skin.getDrawable("logo"));
		
		// Centres the 108x124 logo, e.g. midPointX 68 gives x = 68 - 54 = 14.
		splash.setBounds(
				Variaveis.midPointX-(108/2),
				Variaveis.midPointY-(124/2), 
				108, 
				124);
		
		stage.addActor(splash);
		

		fadeIn();
		
		
		
		
	}
	
	public void fadeIn()
	{
		// Alpha starts at 0 so the fade-in begins from invisible.
		splash.getColor().a=0;
		
		sequenceAction = new SequenceAction();
		sequenceAction.addAction(Actions.fadeIn(1.5f));
		sequenceAction.addAction(Actions.delay(1));
		// When the hold ends, this step chains into fadeOut, which queues a second sequence on the
		// same image.
		sequenceAction.addAction(Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				fadeOut();
				
			}
		}));
		splash.addAction(sequenceAction);
	}
	
	public void fadeOut()
	{
		sequenceAction = new SequenceAction();
		sequenceAction.addAction(Actions.fadeOut(1.5f));
		sequenceAction.addAction(Actions.delay(.5f));
		sequenceAction.addAction(Actions.run(new Runnable() {
			
			@Override
			public void run() {
				switchScreen();
			}
		}));
		splash.addAction(sequenceAction);
	}
	
	public void switchScreen()
	{
		// Posts the switch as a root action, so it runs on the stage's next act rather than inside
		// the logo's own action.
		stage.getRoot().addAction(Actions.run(new Runnable() {
			
			@Override
			public void run() {
				game.setScreen(game.mainMenu);
			}
		}));
	}
	
	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		skin.dispose();
		stage.dispose();
	}

}
