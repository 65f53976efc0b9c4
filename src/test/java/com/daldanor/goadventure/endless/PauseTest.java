/*
 * Tests pausing a level with the P key, and the pause dialog opened by F1 or Back: its resume,
 * retry and home buttons, and which music and footsteps play after each.
 */
package com.daldanor.goadventure.endless;

import static com.daldanor.goadventure.endless.Harness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.daldanor.goadventure.endless.screens.Levels;
import com.daldanor.goadventure.endless.screens.Loading;
import java.util.Arrays;
import org.junit.Test;

public class PauseTest {

	/** From the menu into a level whose later chunks are plain ground. */
	static Level play(Platformer pf) {
		Platformer.data.setSoundMute(false);
		Platformer.data.setMusicMute(false);
		// Map slots 2 to 45 all become the bullet chunk.
		Arrays.fill(pf.tmxFile, 2, 46, pf.bulletTmx);
		click(field(pf.getScreen(), "playBtn"));
		runUntil(pf, () -> pf.getScreen() instanceof Level, 200);
		return (Level) pf.getScreen();
	}

	static boolean runs(Platformer pf, Level level) {
		float x = level.mainactor.getX();
		// The hero counts as running if ten frames move him forward.
		frames(pf, 10);
		return level.mainactor.getX() > x;
	}

	static boolean plays(String file) {
		return tones.get("sounds/" + file + ".mp3").playing;
	}

	@Test
	public void pKeyPausesAndResumesTheWorld() {
		Platformer pf = start();
		Level level = play(pf);
		level.keyDown(Keys.P);
		assertFalse(runs(pf, level));
		level.keyDown(Keys.P);
		assertTrue(runs(pf, level));
	}

	@Test
	public void pauseDialogResumesRetriesAndGoesHome() {
		Platformer pf = start();
		Level level = play(pf);
		level.keyDown(Keys.F1);
		Group d = field(level, "pauseDialog");
		assertFalse(runs(pf, level));
		assertFalse(plays("music/land") || plays("footstep"));
		// In the pause dialog child 3 resumes, child 4 retries and child 2 goes home.
		click(d.getChildren().get(3));
		assertNull(d.getStage());
		assertTrue(plays("music/land") && plays("footstep"));
		assertTrue(runs(pf, level));

		level.keyDown(Keys.F1);
		click(((Group) field(level, "pauseDialog")).getChildren().get(4));
		// Retry goes through the Loading screen into a new Level.
		assertTrue(pf.getScreen() instanceof Loading);
		runUntil(pf, () -> pf.getScreen() instanceof Level && pf.getScreen() != level, 200);
		assertTrue(plays("music/land"));

		Level again = (Level) pf.getScreen();
		again.keyDown(Keys.BACK);
		click(((Group) field(again, "pauseDialog")).getChildren().get(2));
		runUntil(pf, () -> pf.getScreen() instanceof Levels, 200);
		assertTrue(plays("music/intro"));
		// Back at the menu only the intro music plays; the level's music and footsteps have
		// stopped.
		assertFalse(plays("music/land") || plays("footstep"));
	}
}
