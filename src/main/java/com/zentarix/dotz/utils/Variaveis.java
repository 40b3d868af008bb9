/*
 * Shared static game state: screen size, a virtual game size that keeps the screen's aspect, its
 * midpoint, scores, the active screen index and a background colour index. Screen values are read
 * from Gdx.graphics when the class first loads.
 */
package com.zentarix.dotz.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

public class Variaveis {

	public static float screenWidth = Gdx.graphics.getWidth();
	public static float screenHeight = Gdx.graphics.getHeight();
	public static float gameWidth = 136;
	// Height scaled so the game area keeps the screen's aspect ratio
	public static float gameHeight = screenHeight
			/ (screenWidth / gameWidth);
	/**
	 * For example, a 1080x1920 screen gives gameHeight = 1920 / (1080 / 136) ≈ 241.8, so the
	 * midpoint is (68, about 120.9).
	 */
	public static float midPointX = gameWidth / 2;
	public static float midPointY = gameHeight / 2;
	public static int preScore = 1000;
	public static int posScore = 0;
	public static int activeScreen = 1;
	public static int bgColor = 0;

	public static void setActiveScreen(int activeScreen) {
		Variaveis.activeScreen = activeScreen;
	}
	
	public static void setBgColor(){
		// MathUtils.random(5) is inclusive, giving one of six values from 0 to 5.
		Variaveis.bgColor = MathUtils.random(5);
	}

	public static int getPreScore() {
		return preScore;
	}
	
	public static int getPosScore() {
		return posScore;
	}
}
