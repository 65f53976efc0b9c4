/*
 * Tests the endless-mode game engine by building a World, adding named square entities through a
 * helper and rendering a set number of frames. Each entity's callbacks write to log, and the
 * World's collision hook writes to pairs, so the assertions check both state and events. Sizes are
 * squares, and the expected numbers treat positions as centres.
 */
package com.daldanor.goadventure.endless.games;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;
import com.daldanor.goadventure.endless.Harness;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EngineTest {
	final Object gdx = Harness.tones;
	final List<String> log = new ArrayList<String>(), pairs = new ArrayList<String>();
	/**
	 * Each collision is recorded as the two names joined in the order the World passes them, so
	 * "ab" and "ba" are different results.
	 */
	final World w = new World() {
		@Override
		protected void onCollide(Entity a, Entity b, float delta) {
			pairs.add(a.getName() + b.getName());
		}
	};

	/**
	 * Lands are registered through addLand and all other entities through addEntity; the hit-wall,
	 * ceiling, out-of-viewport and skip callbacks each log the entity's name and the event.
	 */
	Entity add(String name, float x, float y, float size, boolean land) {
		Entity e = new Entity() {
			public void hitWall(Entity wall) {
				log.add(name + " wall " + wall.getName());
			}

			protected void hitCeiling(Entity land) {
				log.add(name + " ceiling");
			}

			public void outViewPort() {
				log.add(name + " out");
			}

			public void onSkipUpdate() {
				log.add(name + " skip");
			}
		};
		e.setName(name);
		e.setSize(size, size);
		e.setPosition(x, y);
		if (land) w.addLand(e, true);
		else w.addEntity(e);
		return e;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			w.render(Harness.FRAME);
	}

	@Test
	public void landsCarryBounceAndStopEntitiesUnlessTheyPassThrough() {
		w.gravity.y = -1500;
		// The ground spans y from -100 to 100, so a 20-unit entity resting on it sits at y = 110.
		add("g", 400, 0, 800, true).setSize(800, 200);
		add("W", 600, 150, 100, true);
		add("R", 200, 300, 20, true);
		Entity ball = add("ball", 100, 300, 20, false), runner = add("run", 450, 110, 20, false),
				ghost = add("ghost", 450, 110, 20, false), jumper = add("jump", 200, 110, 20, false),
				floater = add("float", 700, 400, 20, false);
		floater.noGravity = true;
		ball.restitution = 0.5f;
		runner.friction = 0;
		runner.setVX(300);
		ghost.setVX(300);
		ghost.noLandCollision = true;
		jumper.setVY(800);
		float top = 0;
		boolean bounced = false;
		for (int i = 0; i < 120; i++) {
			frames(1);
			// Any upward speed after the first fall counts as the ball bouncing.
			bounced |= ball.v.y > 0;
			top = Math.max(top, jumper.getTop());
		}
		assertTrue(bounced);
		assertEquals(110, ball.getY(), 0.01);
		assertFalse(ball.isInAir());
		assertEquals(0, ball.v.y, 0);
		// Wall W's left edge is 600 - 50 = 550, so the runner's centre stops at 540.
		assertEquals(540, runner.getX(), 0.01);
		assertEquals(0, runner.v.x, 0);
		assertTrue(log.contains("run wall W"));
		assertTrue(ghost.getX() > 650 && ghost.getY() < 0);
		assertEquals(400, floater.getY(), 0);
		// The ceiling R's bottom edge is 300 - 10 = 290, which caps the jumper's top.
		assertEquals(290, top, 0.01);
		assertTrue(log.contains("jump ceiling"));
		assertEquals(110, jumper.getY(), 0.01);
	}

	@Test
	public void onlyOverlappingPairsCollideAndFarEntitiesAreSkippedByTheirRatio() {
		add("a", 100, 100, 20, false);
		add("b", 110, 100, 20, false);
		add("c", 95, 100, 20, false).noCollision = true;
		add("d", 300, 100, 20, false);
		// The boxes of o and q overlap, but with radius 10 the pair o–p is 15 apart and collides
		// while o–q is not expected to.
		add("o", 500, 100, 20, false).setRadius(10);
		add("p", 485, 100, 20, false).setRadius(10);
		add("q", 518, 118, 20, false);
		Entity near = add("n", 1000, 100, 20, false), far = add("f", 1500, 100, 20, false),
				wide = add("F", 1500, 200, 20, false);
		wide.edgeUpdateLimRatio = 1;
		for (Entity e : w.getEntityList())
			e.setVX(60);
		frames(1);
		assertEquals(Arrays.asList("ab", "op"), pairs);
		// n is out of view but still moves, f is skipped and stays put, and F's ratio of 1 lets it
		// move.
		assertEquals(Arrays.asList("n out", "f skip", "f out", "F out"), log);
		assertTrue(near.getX() > 1000 && wide.getX() > 1500);
		assertEquals(1500, far.getX(), 0);
		w.pauseWorld();
		frames(3);
		assertEquals(2, pairs.size());
		float x = near.getX();
		w.resumeWorld();
		frames(1);
		assertTrue(near.getX() > x);
	}

	@Test
	public void theCameraFollowsAtAnOffsetOrScrollsAloneInsideItsLeftAndBottomBounds() {
		CamController cc = w.camController;
		w.camera.zoom = 0.5f;
		cc.setBoundary(new Rectangle(0, 0, 5000, 480));
		cc.setBound(true, false, false, true);
		Entity hero = add("h", 1000, 300, 10, false);
		hero.noGravity = true;
		cc.followObject(hero, 200, 50);
		frames(1);
		assertEquals(1200, w.camera.position.x, 0);
		assertEquals(350, w.camera.position.y, 0);
		hero.setPosition(0, 0);
		frames(1);
		// x follows the 200 offset, while y is raised from 50 to 120 by the bottom bound.
		assertEquals(200, w.camera.position.x, 0);
		assertEquals(120, w.camera.position.y, 0);
		cc.followObject(null);
		cc.moveBy(8000, 500);
		frames(1);
		// Only left and bottom are bounded, so the camera passes the 5000 × 480 boundary.
		assertEquals(8200, w.camera.position.x, 0);
		assertEquals(620, w.camera.position.y, 0);
	}
}
