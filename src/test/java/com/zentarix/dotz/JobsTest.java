/*
 * Drives the game the way a player would, from launch through the menu, a round, death and the
 * game-over panel, each test starting from the fresh game GameTest builds. Time moves only through
 * frame, tap, run and hover at 1/60 s a frame, so frame counts turn into seconds. Results are read
 * from the shared static state in Player, Renderer, Variaveis and AssetsLoader, and the spied
 * services record the order of sign-in, score and leaderboard calls. The knife lists are private
 * to the renderer, so knives() reaches them by reflection.
 */
package com.zentarix.dotz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.zentarix.dotz.entities.Player;
import com.zentarix.dotz.game.Renderer;
import com.zentarix.dotz.handlers.AssetsLoader;
import com.zentarix.dotz.utils.Variaveis;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

/** One test for each job the game offers, reached the way a player reaches it. */
class JobsTest extends GameTest {

    @Test
    void startLoadsAssetsWritesDefaultsAndShowsSplash() {
        // No frame has run yet, so create() alone must show the splash and pick the background
        // region bg0 to bg5 from the stored colour index.
        assertSame(game.splash, game.getScreen());
        assertTrue(Variaveis.bgColor >= 0 && Variaveis.bgColor <= 5);
        assertEquals(AssetsLoader.assetsAtlas.findRegion("bg" + Variaveis.bgColor).getRegionX(),
                AssetsLoader.bg.getRegionX());
        // A digit glyph shows the font loaded; setup cleared the preferences, so best 0 and both
        // toggles on are the defaults create() writes.
        assertNotNull(AssetsLoader.font.getData().getGlyph('9'));
        assertEquals(0, AssetsLoader.getHighScore());
        assertTrue(AssetsLoader.getStates("volume"));
        assertTrue(AssetsLoader.getStates("vibrate"));
    }

    @Test
    void splashFadesToMenu() {
        // The splash still shows at 4.3 s and the menu at 4.7 s, so the fade ends between the two.
        run(4.3f);
        assertSame(game.splash, game.getScreen());
        run(0.4f);
        assertSame(game.mainMenu, game.getScreen());
    }

    @Test
    void playButtonFadesMenuIntoTapPrompt() {
        // The first tap leaves the splash, so press can find the menu's play button.
        tap();
        press("play");
        run(0.3f);
        // At 0.3 s the button is still on screen but partly faded; by 0.6 s the game screen shows,
        // with activeScreen 3 for the tap prompt.
        assertTrue(actor("play").getColor().a < 1);
        run(0.3f);
        assertSame(game.mainGame, game.getScreen());
        assertEquals(3, Variaveis.activeScreen);
    }

    @Test
    void togglesFlipStoredPreferenceAndDimIcon() {
        tap();
        // Each press flips one stored flag; an off icon draws at alpha 0.5.
        press("volume");
        press("vibrate");
        assertFalse(AssetsLoader.getStates("volume"));
        assertEquals(0.5f, actor("volume").getColor().a);
        // A fresh HeadlessPreferences on the test directory rereads the file, so this passes only
        // if the change was flushed.
        assertFalse(new HeadlessPreferences("Dotz", PREFS_DIR).getBoolean("vibrate", true));

        press("volume");
        assertTrue(AssetsLoader.getStates("volume"));
        assertEquals(1f, actor("volume").getColor().a);

        // A restart keeps the stored state and shows it.
        game = new Dotz(services);
        game.create();
        tap();
        assertEquals(1f, actor("volume").getColor().a);
        assertEquals(0.5f, actor("vibrate").getColor().a);
    }

    @Test
    void tapPromptBlinksAndItsTapJumps() {
        startRound();
        run(0.5f);
        // After half a second the blinking prompt must be fairly visible, above alpha 0.3.
        assertTrue(actor("tap").getColor().a > 0.3f);
        float y = Renderer.player.getY();
        // The tap leaves the prompt (activeScreen 4), plays the jump sound and lifts the dot; y
        // shrinks because the camera is y-down.
        tap();
        assertEquals(4, Variaveis.activeScreen);
        verify(AssetsLoader.Jump).play();
        frame();
        assertTrue(Renderer.player.getY() < y);
    }

    @Test
    void knifePairsComeAtTheDotsRowAndScoreWhenTheyLeave() throws Exception {
        // The lists are the renderer's live ones, taken once, so the loop below sees each spawn
        // and removal.
        startRound();
        Array<Rectangle> left = knives("projectilesLeft");
        Array<Rectangle> right = knives("projectilesRight");
        tap();
        int frames = 1;
        // Hovering keeps the dot alive until the first left knife appears; the count starts at the
        // tap, so 2.7 s is about 162 frames.
        while (left.size == 0) {
            assertTrue(Player.isAlive);
            hoverFrame();
            frames++;
        }
        assertEquals(2.7f, frames * DELTA, 0.1f);
        assertEquals(1, right.size);
        // Both knives of a pair start at the dot's current row.
        assertEquals(Renderer.player.getY(), left.first().y);
        assertEquals(Renderer.player.getY(), right.first().y);
        // One from each side, the same distance off the field.
        assertEquals(Variaveis.gameWidth - 16 - left.first().x, right.first().x, 0.01f);

        // A tap right after each pair lifts the dot out of that pair's row.
        while (Variaveis.preScore < 2) {
            assertTrue(Player.isAlive);
            // Only frames where the timer reads 0 get a tap; every other frame lets the dot fall.
            if (Renderer.timer == 0) {
                tap();
            } else {
                frame();
            }
        }
        // The lists stay the same size; two points raise pSpeed from the 100 set in setup to 102.
        assertEquals(left.size, right.size);
        assertEquals(102, Renderer.pSpeed);
    }

    @Test
    void hittingAStripKillsOnceSavesTheBestAndTheSkullFallsToGameOver() {
        startRound();
        tap();
        // The forced score must carry through death; the dot is left to fall into the bottom
        // strip.
        Variaveis.preScore = 7;
        while (Player.isAlive) {
            frame();
        }
        // Death happens on the game screen: posScore takes 7, which beats the cleared best of 0
        // and is saved at once; the skull then needs under half a second to reach game over.
        assertSame(game.mainGame, game.getScreen());
        assertEquals(7, Variaveis.posScore);
        assertEquals(7, AssetsLoader.getHighScore());
        run(0.5f);
        assertSame(game.gameOver, game.getScreen());
        verify(AssetsLoader.Dead).play();
        verify(input).vibrate(150);
    }

    @Test
    void gameOverPanelShowsScoresStarsAndSubmitsABeatenBest() {
        AssetsLoader.setHighScore(40);
        // 50 beats the stored 40, so the score and best labels both read 050, padded to three
        // digits, and 50 earns three stars.
        loseRoundWithScore(50);
        int labels = 0;
        for (Actor actor : stage().getActors()) {
            if (actor instanceof Label) {
                assertEquals("050", ((Label) actor).getText().toString());
                labels++;
            }
        }
        assertEquals(2, labels);
        assertEquals(3, count("star"));
        // Not signed in at the start, so no achievement unlocks, but a beaten best signs in first
        // and then submits.
        verify(services, never()).unlockAchievement(any());
        InOrder order = inOrder(services);
        order.verify(services).loginGoogleServices();
        order.verify(services).submitScore(50);

        run(2);
        // After two seconds the sign has settled 50 above the middle.
        assertEquals(Variaveis.midPointY - 50, actor("sign").getY(), 0.01f);
    }

    @Test
    void gameOverButtonsResendLeadersRestartAndGoBack() {
        // A finished round is set up directly, without playing one.
        Variaveis.preScore = Variaveis.posScore = 30;
        AssetsLoader.setHighScore(30);
        game.setScreen(game.gameOver);
        run(2);
        // Leaders must unlock the first achievement, resend 30 and open the leaderboard, in that
        // order.
        press("leaders");
        InOrder order = inOrder(services);
        order.verify(services).unlockAchievement("ACHIEVEMENT_ID_1");
        order.verify(services).submitScore(30);
        order.verify(services).getLeaderboard();

        // The panel's stage is kept to check below that it is released on the next show.
        Stage panel = stage();
        press("restart");
        run(0.6f);
        assertSame(game.mainGame, game.getScreen());
        assertEquals(3, Variaveis.activeScreen);
        // Restart brings back the tap prompt with the score reset to 0.
        assertEquals(0, Variaveis.preScore);
        Stage prompt = stage();

        game.setScreen(game.gameOver);
        // Each show releases the stage of the show before it.
        assertEquals(0, panel.getActors().size);
        run(2);
        press("back");
        run(0.6f);
        assertSame(game.mainMenu, game.getScreen());
        // Switching back to the game screen releases the prompt's stage, emptying it.
        game.setScreen(game.mainGame);
        assertEquals(0, prompt.getActors().size);
    }

    @Test
    void backKeyDuringPlayQuits() {
        Application app = Gdx.app;
        // The spy catches exit(); finally puts the real one back, since Gdx.app is static and
        // would leak into later tests.
        Gdx.app = spy(app);
        try {
            startRound();
            tap();
            // Two seconds of hovering stays before the first pair at about 2.7 s, so the dot is
            // alive when back is held.
            hover(2.1f);
            when(input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
            frame();
            verify(Gdx.app).exit();
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    void closingDisposesScreenAtlasAndDeadSound() {
        tap();
        Stage menu = stage();
        Texture page = AssetsLoader.assetsAtlas.getTextures().first();
        game.dispose();
        assertEquals(0, menu.getActors().size);
        // After dispose the atlas page's GL handle reads 0, the menu stage is empty and the death
        // sound is disposed.
        assertEquals(0, page.getTextureObjectHandle());
        verify(AssetsLoader.Dead).dispose();
    }

    @SuppressWarnings("unchecked")
    private Array<Rectangle> knives(String side) throws Exception {
        // Reads mainGame's private renderer, then that renderer's private list, and returns the
        // live Array, not a copy.
        Field renderer = game.mainGame.getClass().getDeclaredField("renderer");
        renderer.setAccessible(true);
        Field knives = Renderer.class.getDeclaredField(side);
        knives.setAccessible(true);
        return (Array<Rectangle>) knives.get(renderer.get(game.mainGame));
    }
}
