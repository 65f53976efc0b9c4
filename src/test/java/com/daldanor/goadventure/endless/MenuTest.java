/*
 * Tests the menu: loading into it with the intro music, the options dialog's music and sound
 * toggles and whether a new game keeps them, the option screen's callback codes, and the calls
 * that the quit and more buttons make to the ActionResolver.
 */
package com.daldanor.goadventure.endless;

import static com.daldanor.goadventure.endless.Harness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.daldanor.goadventure.endless.screens.Levels;
import com.daldanor.goadventure.endless.screens.Option;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MenuTest {

	@Test
	public void loadsThenShowsTheMenuWithItsMusic() {
		Platformer pf = start();
		assertNotNull(Platformer.media.heroData);
		assertNotNull(pf.tmxFile[pf.levelMax]);
		runUntil(pf, () -> pf.getScreen() instanceof Levels, 120);
		assertTrue(tones.get("sounds/music/intro.mp3").playing);
		int loadingDraws = pf.batch.totalRenderCalls;
		frames(pf, 2);
		// Two more menu frames add no render calls to the game's batch.
		assertEquals(loadingDraws, pf.batch.totalRenderCalls);
	}

	static Group options(Platformer pf) {
		click(field(pf.getScreen(), "optBtn"));
		// Opens the options dialog with the menu's button and returns the Group it shows.
		return field(pf.getScreen(), "option");
	}

	static float volume(String file) {
		return tones.get("sounds/" + file + ".mp3").volume;
	}

	@Test
	public void settingsMuteMusicAndSoundAndTheNextGameKeepsThem() {
		Platformer pf = start();
		Platformer.data.setSoundMute(false);
		Platformer.data.setMusicMute(false);
		Platformer.media.updateState();
		Group d = options(pf);
		// In this dialog child 3 toggles music, child 4 toggles sound and child 5 closes it.
		click(d.getChildren().get(3));
		assertEquals(0, volume("music/intro"), 0);
		Platformer.media.playMusic("footstep");
		assertEquals(1, volume("footstep"), 0);
		click(d.getChildren().get(4));
		assertEquals(0, volume("footstep"), 0);
		int clicks = tones.get("sounds/click.mp3").plays;
		click(d.getChildren().get(5));
		// With sound muted, closing the dialog plays no click.
		assertEquals(clicks, tones.get("sounds/click.mp3").plays);
		assertNull(d.getStage());

		// A second game reads the mute settings back from the saved preferences.
		pf = start();
		assertEquals(0, volume("music/intro"), 0);
		d = options(pf);
		Actor musicOn = ((Group) d.getChildren().get(3)).getChildren().get(0);
		// Child 0 of the music toggle is hidden while music is muted.
		assertFalse(musicOn.isVisible());
		click(d.getChildren().get(3));
		click(d.getChildren().get(4));
		assertTrue(musicOn.isVisible());
		assertEquals(1, volume("music/intro"), 0);
		((Levels) pf.getScreen()).keyDown(Keys.ESCAPE);
		assertNull(d.getStage());
		assertEquals(1, tones.get("sounds/click.mp3").plays);
	}

	@Test
	public void optionScreenSavesItsTogglesAndGoesBack() {
		Platformer pf = start();
		Platformer.data.setSoundMute(false);
		Option o = new Option(pf);
		List<Integer> codes = new ArrayList<Integer>();
		o.setCallback(codes::add);
		click(field(o, "soundBtn"));
		assertTrue(Platformer.data.isSoundMuted());
		click(field(o, "soundBtn"));
		assertFalse(Platformer.data.isSoundMuted());
		click(field(o, "exitBtn"));
		o.keyDown(Keys.BACK);
		// The exit button and the Back key each send code 1 to the callback.
		assertEquals(Arrays.asList(1, 1), codes);
	}

	@Test
	public void quitAndMoreGamesReachThePhone() {
		Platformer pf = start();
		Levels menu = (Levels) pf.getScreen();
		click(field(menu, "exitBtn"));
		menu.keyDown(Keys.BACK);
		click(field(menu, "moreBtn"));
		// start clears the recorded calls, so showCbAds 0 is made before any click.
		assertEquals(Arrays.asList("showCbAds 0", "showDialog 1", "showDialog 1", "loadRevmob"), resolverCalls);
	}
}
