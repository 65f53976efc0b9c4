/*
 * Checks what follows the loss of the hero's last life: the score dialog shows about two seconds
 * later with the run's figures, the best score is stored, ads are asked for, and its buttons or
 * Back lead to a new run or to the menu.
 */
package com.daldanor.goadventure.endless;

import static com.daldanor.goadventure.endless.Harness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldanor.goadventure.endless.enemies.Crab;
import com.daldanor.goadventure.endless.screens.Levels;
import org.junit.Test;

public class GameOverTest {

	/** Three blows from a crab take the hero's three lives. */
	static void kill(Level level) {
		Crab crab = new Crab(level, new Rectangle(), 0);
		crab.setPosition(level.mainactor.getX(), level.mainactor.getY() + 100);
		for (int i = 0; i < 3; i++)
			level.mainactor.attackedBy(crab);
	}

	static ScoreDialog dialog(Level level) {
		// Returns null while the overlay holds no ScoreDialog.
		for (Object a : ((Stage) field(level, "overlay")).getActors())
			if (a instanceof ScoreDialog) return (ScoreDialog) a;
		return null;
	}

	static String text(ScoreDialog d, String label) {
		// Spaces are dropped so spacing in the label does not affect the comparison.
		return ((Label) field(d, label)).getText().toString().replace(" ", "");
	}

	@Test
	public void noLifeLeftShowsTheScoresTwoSecondsLaterAndRetries() {
		Platformer pf = start();
		Level level = PauseTest.play(pf);
		runUntil(pf, () -> level.distance > 0, 400);
		// A score 1234 above the stored best must become the new best.
		level.score = Platformer.data.getScore(0) + 1234;
		level.numCoins = 56;
		kill(level);
		// At 60 frames a second, 110 frames without the dialog and at most 15 more until it shows
		// place its arrival near two seconds.
		frames(pf, 110);
		assertNull(dialog(level));
		runUntil(pf, () -> dialog(level) != null, 15);
		ScoreDialog d = dialog(level);
		assertTrue((Boolean) field(level, "paused"));
		assertEquals("" + level.score, text(d, "scores_int"));
		assertEquals("56", text(d, "coins_int"));
		assertEquals("" + level.distance, text(d, "furthest_int"));
		assertEquals("" + (int) level.mainactor.getMaxSpeed(), text(d, "speed_int"));
		assertEquals(1, tones.get("sounds/failed.mp3").plays);
		assertTrue(resolverCalls.contains("showAdmob") && resolverCalls.contains("showCbAds 1"));
		assertEquals(level.score, Platformer.data.getScore(0));
		// Offering the lower score 1 leaves the stored best in place and returns it.
		assertEquals(level.score, Platformer.data.updateScore(0, 1));
		assertEquals(level.score, Platformer.data.getScore(0));

		click(field(d, "retryBtn"));
		runUntil(pf, () -> pf.getScreen() instanceof Level && pf.getScreen() != level, 200);
	}

	@Test
	public void gameOverGoesHomeByItsButtonOrBack() {
		Platformer pf = start();
		// The first round leaves by the exit button, the second by the Back key.
		for (int i = 0; i < 2; i++) {
			Level level = PauseTest.play(pf);
			kill(level);
			runUntil(pf, () -> dialog(level) != null, 200);
			if (i == 0) click(field(dialog(level), "exitBtn"));
			else level.keyDown(Keys.BACK);
			runUntil(pf, () -> pf.getScreen() instanceof Levels, 200);
			assertTrue(PauseTest.plays("music/intro"));
		}
	}
}
