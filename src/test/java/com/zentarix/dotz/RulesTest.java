/*
 * Pins down the numbers and conditions behind the jobs: splash skip, jump height and fall time,
 * what kills the dot, when the best is saved, star and achievement thresholds, score submission
 * and the muted toggles. Several tests set posScore and call setScreen(game.gameOver) directly, so
 * that each show judges stars, achievements and submission again for one chosen score.
 */
package com.zentarix.dotz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.zentarix.dotz.entities.Player;
import com.zentarix.dotz.game.Controller;
import com.zentarix.dotz.game.Renderer;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.utils.Variaveis;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, related cases together. */
class RulesTest extends GameTest {

    @Test
    void tapSkipsSplash() {
        run(1);
        // A tap after one second goes straight to the menu, well before the fade at about 4.5 s.
        tap();
        assertSame(game.mainMenu, game.getScreen());
    }

    @Test
    void dotJumpsAboutTwentyFallsToTheStripInASecondAndResets() {
        // The dot is built at the screen's middle; onClick sets speed to -100, so the peak is 100²
        // / (2 · 240) ≈ 20.8 units, and the tolerance of 3 absorbs the per-frame steps.
        Player dot = new Controller((int) Variaveis.midPointX, (int) Variaveis.midPointY).getPlayer();
        float start = dot.getY();
        Player.onClick();
        float top = start;
        for (int i = 0; i < 60; i++) {
            dot.update(DELTA);
            top = Math.min(top, dot.getY());
        }
        assertEquals(20, start - top, 3);
        assertEquals(dot.getY(), Player.playerBounds.y);
        // Bounds width 8 means the dot is 16 wide: half the width, and x shifted left by a
        // quarter, 4.
        assertEquals(dot.getX() - 4, Player.playerBounds.x);
        assertEquals(8, Player.playerBounds.width);

        Player.reset((int) start);
        int frames = 0;
        // Counts frames from rest at the start row until y passes the bottom strip at gameHeight -
        // 16; about 60 frames, give or take 9.
        while (dot.getY() <= Variaveis.gameHeight - 16) {
            dot.update(DELTA);
            frames++;
        }
        assertEquals(1, frames * DELTA, 0.15f);

        // Dead: a tap neither jumps nor sounds, and the skull keeps falling.
        Player.isAlive = false;
        float y = dot.getY();
        Player.onClick();
        dot.update(DELTA);
        assertTrue(dot.getY() > y);
        // Only the earlier live tap played the jump sound.
        verify(AssetsLoader.Jump, times(1)).play();

        Player.reset(50);
        assertTrue(Player.isAlive);
        dot.update(DELTA);
        // Reset revives the dot and zeroes its speed: one frame gives speed 4 and moves y by 4/60
        // ≈ 0.07, inside 0.1.
        assertEquals(50, dot.getY(), 0.1f);
    }

    @Test
    void topStripOrKnifeEndsTheRoundOnceAndKeepsTheScore() {
        startRound();
        while (Player.isAlive) {
            // A tap every frame drives the dot up through the top strip, below y 8, where it dies.
            tap();
        }
        assertTrue(Renderer.player.getY() < 8);
        while (game.getScreen() != game.gameOver) {
            tap();
        }
        verify(AssetsLoader.Dead).play();

        game.setScreen(game.mainGame);
        tap();
        // Held at one row, the dot meets a knife pair from both sides in the same frame.
        Variaveis.preScore = 5;
        // Resetting to one row each frame pins the dot with zero speed, so only a knife pair can
        // end it.
        int row = (int) Renderer.player.getY();
        while (Player.isAlive) {
            Player.reset(row);
            frame();
        }
        // Two deaths give two sounds and two vibrations, so a pair hitting from both sides in one
        // frame counts once.
        verify(AssetsLoader.Dead, times(2)).play();
        verify(input, times(2)).vibrate(150);
        assertEquals(5, Variaveis.posScore);
        // Death resets preTimer and pSpeed to their start values but keeps the score of 5.
        assertEquals(0, Renderer.preTimer);
        assertEquals(100, Renderer.pSpeed);
    }

    @Test
    void bestScoreIsSavedOnlyWhenBeaten() {
        AssetsLoader.setHighScore(10);
        // 5 under the best of 10 leaves 10; in the next round 12 is saved at death, before the
        // panel shows.
        loseRoundWithScore(5);
        assertEquals(10, AssetsLoader.getHighScore());

        game.setScreen(game.mainGame);
        tap();
        Variaveis.preScore = 12;
        while (Player.isAlive) {
            frame();
        }
        assertEquals(12, AssetsLoader.getHighScore());
    }

    @Test
    void starsFollowTheScoreThresholds() {
        // Score and star pairs, each threshold at 15, 30, 45, 80 and 125 checked on both sides.
        int[][] starsForScore = {{14, 0}, {15, 1}, {30, 2}, {45, 3}, {79, 3}, {80, 4}, {124, 4}, {125, 5}};
        for (int[] expected : starsForScore) {
            Variaveis.posScore = expected[0];
            game.setScreen(game.gameOver);
            assertEquals(expected[1], count("star"), "stars for " + expected[0]);
        }
    }

    @Test
    void achievementsUnlockOnlyWhenSignedInAndAtTheirThresholds() {
        Variaveis.posScore = 500;
        game.setScreen(game.gameOver);
        // Signed out, even 500 unlocks nothing.
        verify(services, never()).unlockAchievement(any());

        services.loginGoogleServices();
        Variaveis.posScore = 199;
        game.setScreen(game.gameOver);
        verify(services).unlockAchievement("ACHIEVEMENT_ID_1");
        verify(services).unlockAchievement("ACHIEVEMENT_ID_2");
        verify(services).unlockAchievement("ACHIEVEMENT_ID_3");
        // Signed in, 199 unlocks the first three but not the fourth; 500 then adds the fifth.
        verify(services, never()).unlockAchievement("ACHIEVEMENT_ID_4");

        Variaveis.posScore = 500;
        game.setScreen(game.gameOver);
        verify(services).unlockAchievement("ACHIEVEMENT_ID_5");
    }

    @Test
    void scoreIsSubmittedOnlyWhenItReachesABestAboveZero() {
        // A score of 0 is no best, even over the cleared best of 0, and 79 under 80 isn't either;
        // neither show signs in.
        Variaveis.posScore = 0;
        game.setScreen(game.gameOver);
        AssetsLoader.setHighScore(80);
        Variaveis.posScore = 79;
        game.setScreen(game.gameOver);
        verify(services, never()).loginGoogleServices();
        verify(services, never()).submitScore(anyInt());

        services.loginGoogleServices();
        Variaveis.posScore = 80;
        game.setScreen(game.gameOver);
        verify(services).submitScore(80);
        // Once signed in by hand, 80 equals the best and is submitted, and the show makes no
        // second sign-in.
        verify(services, times(1)).loginGoogleServices();
    }

    @Test
    void soundAndVibrationOffStayQuiet() {
        tap();
        // Both toggles go off before play, so a whole round to death stays silent and never
        // vibrates.
        press("volume");
        press("vibrate");
        press("play");
        run(0.6f);
        tap();
        while (Player.isAlive) {
            frame();
        }
        verify(AssetsLoader.Jump, never()).play();
        verify(AssetsLoader.Dead, never()).play();
        verify(input, never()).vibrate(anyInt());
    }
}
