/*
 * Runs a physics step each frame before the stage draws, with the delta capped at 1/30 s. Moving
 * entities, lands and scenery live in separate lists. A step copies each list before walking it,
 * updates what lies within a margin of the camera view, and reports what lies outside the view.
 * Updated entities that can collide are then paired for onCollide, and the camera controller moves
 * last.
 */
package com.daldanor.goadventure.endless.games;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * A StageGame with physics: entities fall by gravity onto solid lands, and overlapping entities are
 * handed to onCollide. Each step updates what is near the camera's view, skips what is far from
 * it, and tells what is outside it.
 */
public class World extends StageGame {
	public Vector2 gravity = new Vector2();
	public OrthographicCamera camera;
	public CamController camController;

	final ArrayList<Entity> entities = new ArrayList<Entity>();
	final ArrayList<Entity> lands = new ArrayList<Entity>();
	private final ArrayList<Entity> others = new ArrayList<Entity>();
	private final Array<Entity> stepList = new Array<Entity>();
	private final Array<Entity> active = new Array<Entity>();
	private final Rectangle view = new Rectangle(), near = new Rectangle();
	private boolean paused;

	public World() {
		// The stage's camera must be an OrthographicCamera, or this cast throws.
		camera = (OrthographicCamera) stage.getCamera();
		camController = new CamController(camera);
	}

	public void addEntity(Entity ent) {
		entities.add(ent);
		ent.world = this;
		stage.addActor(ent);
	}

	public void removeEntity(Entity ent) {
		// Scenery added by addOther is not in entities, so it is removed from others instead.
		if (!entities.remove(ent)) others.remove(ent);
		ent.world = null;
		ent.remove();
	}

	/**
	 * Adds a solid land; a static one is never updated.
	 */
	public void addLand(Entity land, boolean isStatic) {
		land.staticLand = isStatic;
		land.noGravity = true;
		land.noLandCollision = true;
		lands.add(land);
		land.world = this;
		stage.addActor(land);
	}

	public void removeLand(Entity land) {
		lands.remove(land);
		land.world = null;
		land.remove();
	}

	/**
	 * Adds scenery that neither moves nor collides.
	 */
	public void addOther(Entity other) {
		others.add(other);
		stage.addActor(other);
	}

	public ArrayList<Entity> getEntityList() {
		return entities;
	}

	public void pauseWorld() {
		paused = true;
	}

	public void resumeWorld() {
		paused = false;
	}

	protected void onCollide(Entity entA, Entity entB, float delta) {
	}

	@Override
	public void render(float delta) {
		// A long frame such as 0.2 s is stepped as 0.0333 s, so bodies never move more than one
		// 1/30 s step in a frame.
		if (!paused) step(Math.min(delta, 1 / 30f));
		super.render(delta);
	}

	@Override
	protected void act(float delta) {
		// While paused only the overlay acts, so what it holds still responds.
		if (paused) overlay.act(delta);
		else super.act(delta);
	}

	private void step(float delta) {
		float w = camera.viewportWidth * camera.zoom, h = camera.viewportHeight * camera.zoom;
		view.set(camera.position.x - w / 2, camera.position.y - h / 2, w, h);
		active.clear();
		stepList.clear();
		// Walking a copy lets update and outViewPort add or remove entities without disturbing the
		// loop; the world test skips any entity removed earlier in this step.
		for (Entity ent : entities) stepList.add(ent);
		for (Entity ent : stepList) {
			if (ent.world != this) continue;
			if (isNear(ent, w, h)) {
				ent.update(delta);
				if (!ent.noCollision) active.add(ent);
			} else {
				ent.onSkipUpdate();
			}
			if (ent.world == this && !view.overlaps(ent.bounds())) ent.outViewPort();
		}
		stepList.clear();
		for (Entity land : lands) stepList.add(land);
		for (Entity land : others) stepList.add(land);
		for (Entity land : stepList) {
			// addOther leaves world unset, so scenery gets only the viewport check unless its
			// world is set elsewhere.
			if (!land.staticLand && land.world == this && isNear(land, w, h)) land.update(delta);
			if (!view.overlaps(land.bounds())) land.outViewPort();
		}
		for (int i = 0; i < active.size; i++) {
			for (int j = i + 1; j < active.size; j++) {
				Entity entA = active.get(i), entB = active.get(j);
				// Each unordered pair is tried once; the checks repeat because an earlier
				// onCollide may remove an entity or turn off its collision.
				if (entA.world == this && entB.world == this && !entA.noCollision && !entB.noCollision
						&& entA.overlaps(entB)) onCollide(entA, entB, delta);
			}
		}
		camController.update();
	}

	private boolean isNear(Entity ent, float w, float h) {
		// The margin scales with the entity's ratio: an 800 by 480 view with ratio 0.5 gives a
		// near box of 1600 by 960, centred on the view.
		float mx = w * ent.edgeUpdateLimRatio, my = h * ent.edgeUpdateLimRatio;
		near.set(view.x - mx, view.y - my, view.width + 2 * mx, view.height + 2 * my);
		return near.overlaps(ent.bounds());
	}
}
