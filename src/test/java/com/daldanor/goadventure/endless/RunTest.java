/*
 * Tests a run through its chunks: the screens from menu to level, how far each chunk goes and the
 * hero's speed, when the bullet and life chunks come, the respawn after a fall, and a crack that
 * breaks under the hero. play starts each run from the menu with the random seed fixed at 0, so
 * chunk choices repeat between runs.
 */
package com.daldanor.goadventure.endless;

import static com.daldanor.goadventure.endless.Harness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldanor.goadventure.endless.games.Entity;
import com.daldanor.goadventure.endless.games.TransitionScreen;
import com.daldanor.goadventure.endless.enemies.Crab;
import com.daldanor.goadventure.endless.object.Crack;
import com.daldanor.goadventure.endless.screens.Levels;
import com.daldanor.goadventure.endless.screens.Loading;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RunTest {
	static Platformer pf;
	static final Set<Screen> seen = new LinkedHashSet<Screen>();

	/** A run started with the menu's play button; every random chunk is map `chunk` unless 0. */
	static Level play(int chunk) {
		pf = start();
		Platformer.data.setSoundMute(false);
		runUntil(pf, () -> pf.getScreen() instanceof Levels, 200);
		// Slots 2 to 45 of the map list all become the chosen map.
		if (chunk > 0) Arrays.fill(pf.tmxFile, 2, 46, pf.tmxFile[chunk]);
		MathUtils.random.setSeed(0);
		seen.clear();
		click(field(pf.getScreen(), "playBtn"));
		// Each screen shown before the Level arrives is kept in first-seen order.
		runUntil(pf, () -> {
			seen.add(pf.getScreen());
			return pf.getScreen() instanceof Level;
		}, 200);
		return (Level) pf.getScreen();
	}

	@Test
	public void playShowsOneTransitionToOneLevelWhereTheHeroRunsAndChunksJoin() {
		Level l = play(0);
		assertTrue(seen.iterator().next() instanceof Loading);
		assertEquals(1, seen.stream().filter(s -> s instanceof TransitionScreen).count());
		Mainactor h = l.mainactor;
		float x = h.getX();
		runUntil(pf, () -> l.distance > 0, 120);
		// The first chunk is 1400 long, and lands beyond 1400 show that the next chunk is already
		// joined on.
		assertEquals(1400, l.distance);
		List<Entity> lands = field(l, "lands");
		assertTrue(lands.stream().anyMatch(g -> g.getX() > 1400));
		assertTrue(h.getX() > x && h.v.x > 0);
		assertFalse(h.isInAir());
		assertEquals(110, h.getY(), 0.01);
		runUntil(pf, () -> l.distance > 1400, 600);
		// Once distance passes 1400 the hero's maximum speed is 220.
		assertEquals(220, h.getMaxSpeed(), 0);
	}

	@Test
	public void bulletAndLifeChunksComeAfterTheirCountsOfChunks() {
		Level l = play(8);
		// The counts are stored as floats and are read as ints to index and compare.
		int bullet = (int) (float) field(l, "timeForBullet"), life = (int) (float) field(l, "timeForLife");
		List<Object> built = new ArrayList<Object>();
		// Records the map of each new chunk until the life chunk appears, giving up after 40.
		while (!built.contains(pf.lifeTmx) && built.size() < 40) {
			int d = l.distance;
			runUntil(pf, () -> l.distance > d, 600);
			built.add(field(l, "map"));
		}
		assertSame(pf.bulletTmx, built.get(bullet));
		// Before the life chunk, map 8 is built as many times as timeForLife says.
		assertEquals(life, built.stream().filter(m -> m == pf.tmxFile[8]).count());
		assertEquals(3, l.mainactor.getHealthRatio());
	}

	@Test
	public void aFallBringsTheRespawnChunkWhereTheHeroComesBackWithALifeFewer() {
		Level l = play(19);
		Mainactor h = l.mainactor;
		runUntil(pf, () -> h.reincarnation, 1200);
		assertEquals(2, h.getHealthRatio());
		assertEquals("2", lives(l));
		float cam = l.camera.position.x;
		runUntil(pf, () -> !h.reincarnation, 300);
		assertTrue(l.camera.position.x > cam);
		assertSame(pf.respawn, field(l, "map"));
		// The hero comes back 175 past the current distance.
		assertEquals(l.distance + 175, h.getX(), 1);
		assertTrue(h.isImmune());
		runUntil(pf, () -> !h.outViewPort && !h.isInAir(), 300);
		assertEquals(2, h.getHealthRatio());
		h.attackedBy(new Crab(l, new Rectangle(), 0));
		// A crab blow then leads to game over, and the panel shows 0 lives.
		runUntil(pf, () -> GameOverTest.dialog(l) != null, 1500);
		assertEquals(0, h.getHealthRatio());
		assertEquals("0", lives(l));
	}

	/** The lives number that the panel shows. */
	static String lives(Level l) {
		return ((Label) field(field(l, "healthBar"), "label")).getText().toString();
	}

	@Test
	public void aCrackGivesWayUnderTheHeroStoppedOnItByAStepAndHeFallsThrough() {
		Level l = play(28);
		Mainactor h = l.mainactor;
		runUntil(pf, () -> l.distance > 0, 400);
		Crack c = (Crack) ((List<Entity>) field(l, "lands")).stream().filter(g -> g instanceof Crack).reduce((a, b) -> b).get();
		// Waits until the crack registers the hero's step on it.
		runUntil(pf, () -> field(c, "isStep"), 400);
		frames(pf, 20);
		assertEquals(1, tones.get("sounds/broken.mp3").plays);
		runUntil(pf, () -> c.getStage() == null, 10);
		assertEquals(2, tones.get("sounds/broken.mp3").plays);
		runUntil(pf, () -> h.reincarnation, 100);
		// The hero falls within 35 of the crack's x.
		assertEquals(c.getX(), h.getX(), 35);
		assertEquals(2, h.getHealthRatio());
	}
}
