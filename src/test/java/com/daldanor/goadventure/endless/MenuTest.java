package com.daldanor.goadventure.endless;

import static com.daldanor.goadventure.endless.Harness.*;
import static org.junit.Assert.*;

import com.daldanor.goadventure.endless.screens.Levels;
import org.junit.Test;

public class MenuTest {

	@Test
	public void loadsThenShowsTheMenuWithItsMusic() {
		Platformer pf = start();
		assertNotNull(Platformer.media.heroData);
		assertNotNull(pf.tmxFile[pf.levelMax]);
		runUntil(pf, () -> pf.getScreen() instanceof Levels, 120);
		assertTrue(tones.get("sounds/music/intro.mp3").playing);
	}
}
