/*
 * Owns the Player and forwards each frame's update to it. The static MID_Y keeps the height given
 * to the constructor, so the static reset can place the player 16 units above it without an
 * instance.
 */
package com.zentarix.dotz.game;

import com.zentarix.dotz.entities.Player;

public class Controller {
    public Player player;
    /**
     * Shared by all instances, and the last constructor call wins.
     */
    public static int MID_Y;

    public Controller(int width, int height) {
        // For a height of 200 the player gets 184 as its vertical argument.
        player = new Player(width, height-16, 16, 16);
        setMid_Y(height);
    }

    public void update(float delta) {
        player.update(delta);
    }

    public void updatePlaying(float delta) {
        player.update(delta);
    }

    public void updateGameOver(float delta) {

    }

    public Player getPlayer() {
        return player;
    }

    public static void reset(){
        Player.reset(getMid_Y()-16);
    }

    public static int getMid_Y() {
        return MID_Y;
    }

    public static void setMid_Y(int MID_Y) {
        Controller.MID_Y = MID_Y;
    }
}
