package com.zentarix.dotz.entities;

import com.badlogic.gdx.math.Rectangle;
import com.zentarix.dotz.handlers.AssetsLoader;

/**
 * The dot. Position and speed are static, as reset() and onClick() are; the camera is y-down, so
 * gravity makes y grow.
 */
public class Player {

    // Left alone, the dot falls from the middle to the bottom strip in about a second.
    private static final float GRAVITY = 240;
    // A tap lifts the dot about JUMP_SPEED^2 / (2 * GRAVITY) ≈ 20 units.
    private static final float JUMP_SPEED = -100;

    public static boolean isAlive = true;
    public static Rectangle playerBounds = new Rectangle();

    private static float x, y, speedY;
    private float width, height;

    public Player(int x, int y, int width, int height) {
        Player.x = x;
        Player.y = y;
        this.width = width;
        this.height = height;
        speedY = 0;
        updateBounds();
    }

    public void update(float delta) {
        // Keeps going while dead, so the skull falls until the game-over screen opens.
        speedY += GRAVITY * delta;
        y += speedY * delta;
        updateBounds();
    }

    // Follows the face as Renderer draws it: half size, shifted left a quarter width.
    private void updateBounds() {
        playerBounds.set(x - width / 4, y, width / 2, height / 2);
    }

    public static void onClick() {
        if (!isAlive) {
            return;
        }
        speedY = JUMP_SPEED;
        if (AssetsLoader.getStates("volume")) {
            AssetsLoader.Jump.play();
        }
    }

    public static void reset(int y) {
        Player.y = y;
        speedY = 0;
        isAlive = true;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
