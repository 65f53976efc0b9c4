/*
 * Tests the hero against the objects of a run: jumping and throwing kunai, pick-ups, bricks,
 * springs, rising land and crabs. Each test gets a fresh run whose random chunks are all map 8,
 * and it starts once the hero stands on ground. touch and crab place an object by the hero and run
 * one frame so the contact happens.
 */
package com.daldanor.goadventure.endless;

import static com.daldanor.goadventure.endless.Harness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.daldanor.goadventure.endless.enemies.Crab;
import com.daldanor.goadventure.endless.enemies.Enemy;
import com.daldanor.goadventure.endless.games.Entity;
import com.daldanor.goadventure.endless.object.*;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeroTest {
	final Level l = RunTest.play(8);
	final Platformer pf = RunTest.pf;
	final Mainactor h = l.mainactor;
	final List<Entity> lands = field(l, "lands");

	{
		runUntil(pf, () -> !h.isInAir(), 60);
	}

	long count(Class<?> type) {
		return l.getEntityList().stream().filter(type::isInstance).count();
	}

	int plays(String sound) {
		return tones.get("sounds/" + sound + ".mp3").plays;
	}

	<T extends Entity> T touch(T e, float dx, float dy) {
		e.setPosition(h.getX() + dx, h.getY() + dy);
		l.addEntity(e);
		frames(pf, 1);
		return e;
	}

	int deaths;

	Crab crab(float dx, float dy) {
		// The crab gets a 400 by 50 rectangle centred on its spawn x at y 70, and each DIE message
		// it sends is counted.
		Crab c = new Crab(l, new Rectangle(h.getX() + dx - 200, 70, 400, 50), 60);
		c.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message, Actor source) {
				if (message == Enemy.DIE) deaths++;
			}
		});
		return touch(c, dx, dy);
	}

	void jumpUntilFalling() {
		l.keyDown(Keys.L);
		// Holds the jump key until vertical speed turns downward, so the hero is past the top of
		// the jump.
		runUntil(pf, () -> h.v.y < 0, 60);
		l.keyUp(Keys.L);
	}

	@Test
	public void jumpsFromLandOnlyAndThrowsOneKunaiAPressWhileAnyLast() {
		jumpUntilFalling();
		assertTrue(h.isInAir());
		assertEquals(1, plays("jump"));
		for (int i = 0; i < 12; i++) {
			l.keyDown(Keys.J);
			frames(pf, 2);
			l.keyUp(Keys.J);
			frames(pf, 1);
			// The hero starts with 10 kunai: after press i the count is 9 - i, and from the
			// eleventh press on it stays 0 with no throw.
			assertEquals(Math.max(0, 9 - i), l.getBulletCounts());
		}
		assertEquals(10, plays("bullet"));
		runUntil(pf, () -> count(Bullet.class) == 0, 120);
		assertEquals(0, plays("hit"));
	}

	@Test
	public void pickUpsAddScoreKunaiLivesAndCoinsWithToasts() {
		int score = l.score, coins = l.numCoins;
		Coin coin = touch(new Coin(l), 0, 0);
		assertEquals(score + 10, l.score);
		assertEquals(coins + 1, l.numCoins);
		assertFalse(l.getEntityList().contains(coin));
		touch(new BulletStock(7), 0, 0);
		// 17 after a stock of 7 means the hero had 10 kunai.
		assertEquals(17, l.getBulletCounts());
		touch(new Life(), 0, 0);
		assertEquals(4, h.getHealthRatio());
		Treasure t = touch(new Treasure(l), 0, 0);
		frames(pf, 5);
		// The treasure pays out over frames, adding 500 score and 50 coins on top of the coin's 10
		// and 1.
		assertEquals(score + 510, l.score);
		assertEquals(coins + 51, l.numCoins);
		Stage stage = field(l, "stage");
		assertEquals(3, Arrays.stream(stage.getActors().items).filter(a -> a instanceof ToastLabel).count());
		runUntil(pf, () -> !l.getEntityList().contains(t), 600);
	}

	@Test
	public void aBrickHitFromBelowBreaksIntoDebrisThatFallsThroughBackToItsPool() {
		Brick b = new Brick(l, l.worldType);
		b.setPosition(h.getX() + 10, h.getTop() + 50);
		l.addLand(b, false);
		l.keyDown(Keys.L);
		runUntil(pf, () -> !lands.contains(b), 30);
		// The hero's head stops at most 35 below where the brick sat, and he is no longer rising.
		assertTrue(h.v.y <= 0 && h.getTop() <= b.getY() - 35 + 0.01f);
		assertEquals(9, count(Debris.class));
		assertEquals(1, plays("block"));
		runUntil(pf, () -> count(Debris.class) == 0, 200);
		// All 9 debris pieces are back in the pool once they have fallen away.
		assertEquals(9, ((Pool<?>) field(l, "poolDebris")).getFree());
	}

	@Test
	public void aSpringThrowsTheHeroFallingOnItThenGoesBackToIdle() {
		runUntil(pf, () -> l.distance > 0, 120);
		Spring s = (Spring) l.getEntityList().stream().filter(e -> e instanceof Spring).findFirst().get();
		Rectangle r = ((RectangleMapObject) pf.tmxFile[8].getLayers().get(1).getObjects().get(1)).getRectangle();
		Rectangle before = new Rectangle(r);
		jumpUntilFalling();
		s.setPosition(h.getX(), h.getY() - 70);
		frames(pf, 1);
		assertEquals(s.force, h.v.y, 0);
		assertEquals(1, plays("spring"));
		assertEquals(2, (int) field(s, "state"));
		runUntil(pf, () -> (int) field(s, "state") == 1, 30);
		// The rectangle of object 1 in layer 1 of map 8 stays as it was.
		assertEquals(before, r);
	}

	@Test
	public void popUpLandRisesIntoThePitAheadSoTheHeroRunsOver() {
		runUntil(pf, () -> l.distance > 0, 120);
		Entity p = lands.stream().filter(e -> e instanceof PopLand).findFirst().get();
		// The pop-up land waits at y -105 and must be at 35 by the time the hero is 100 past its
		// x, with no life lost.
		assertEquals(-105, p.getY(), 0);
		runUntil(pf, () -> h.getX() > p.getX() + 100, 600);
		assertEquals(35, p.getY(), 0);
		assertEquals(3, h.getHealthRatio());
		assertFalse(h.outViewPort);
	}

	@Test
	public void crabContactHurtsThenImmunityLastsAWhileAndAStompKills() {
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		crab(0, -15);
		// Spawning a crab adds no managed shader program.
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
		assertEquals(2, h.getHealthRatio());
		assertTrue(h.isImmune());
		assertEquals(1, plays("hurt"));
		frames(pf, 10);
		assertEquals(2, h.getHealthRatio());
		runUntil(pf, () -> !h.isImmune(), 100);
		jumpUntilFalling();
		// Landing on a crab from 60 above while falling kills it, bounces the hero up and costs no
		// life.
		Crab c = crab(0, -60);
		assertTrue(c.isHasDied());
		assertEquals(1, deaths);
		assertTrue(h.v.y > 0);
		assertEquals(2, h.getHealthRatio());
	}

	@Test
	public void aKunaiKillsACrabForItsScoreAndCrabsMeetingTurnRound() {
		Crab c = crab(200, -15);
		int score = l.score;
		l.keyDown(Keys.J);
		runUntil(pf, () -> c.isHasDied(), 30);
		assertEquals(score + c.getScore(), l.score);
		assertEquals(1, deaths);
		assertEquals(1, plays("hit"));
		runUntil(pf, () -> count(BulletExp.class) == 0, 30);
		Crab a = crab(400, -15), b = crab(470, -15);
		// Two crabs start 70 apart with a flipped; once they meet, a heads left and b right, still
		// in the same order.
		a.flip();
		runUntil(pf, () -> a.v.x < 0 && b.v.x > 0, 60);
		assertTrue(a.getX() < b.getX());
	}
}
