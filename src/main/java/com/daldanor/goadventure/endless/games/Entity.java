package com.daldanor.goadventure.endless.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A body in a World. Its position is its centre. update() runs one physics step: gravity, velocity,
 * friction and collision with the world's lands; draw() shows its image or clip centred on it.
 */
public class Entity extends Actor {
	public Vector2 v = new Vector2(), a = new Vector2();
	/**
	 * Free for subclasses; Entity never writes into it. getRectangle() gives the current bounds.
	 */
	protected Rectangle rect = new Rectangle();
	public boolean noGravity, noLandCollision, noCollision, invincible;
	public float restitution;
	/**
	 * How far, in view sizes, the entity may be outside the view and still be updated.
	 */
	public float edgeUpdateLimRatio = 0.5f;
	public float gravityRatio = 1;
	/**
	 * Share of the horizontal speed lost per second in the air and on land.
	 */
	public float airFriction = 0.1f, friction = 0.5f;
	public float aFriction;

	World world;
	boolean staticLand;
	private boolean inAir = true;
	private float radius;
	private Actor image;
	private Clip clip;
	private final Rectangle bounds = new Rectangle();

	public void setV(float x, float y) {
		v.set(x, y);
	}

	public void setVX(float x) {
		v.x = x;
	}

	public void setVY(float y) {
		v.y = y;
	}

	public void setImage(Actor image) {
		this.image = image;
		clip = null;
	}

	public void setClip(Clip clip) {
		this.clip = clip;
		image = null;
	}

	/**
	 * Makes the body round, with that radius.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
		setSize(radius * 2, radius * 2);
	}

	public boolean isInAir() {
		return inAir;
	}

	public float getLeft() {
		return getX() - getWidth() / 2;
	}

	public float getRight() {
		return getX() + getWidth() / 2;
	}

	public float getTop() {
		return getY() + getHeight() / 2;
	}

	public Rectangle getRectangle() {
		return new Rectangle(bounds());
	}

	/**
	 * The current bounds in a rectangle the entity reuses.
	 */
	Rectangle bounds() {
		return bounds.set(getLeft(), getY() - getHeight() / 2, getWidth(), getHeight());
	}

	boolean overlaps(Entity other) {
		if (radius > 0 && other.radius > 0)
			return Vector2.dst(getX(), getY(), other.getX(), other.getY()) < radius + other.radius;
		if (radius > 0) return Intersector.overlaps(new Circle(getX(), getY(), radius), other.bounds());
		if (other.radius > 0) return other.overlaps(this);
		return bounds().overlaps(other.bounds());
	}

	public void update(float delta) {
		World w = world;
		if (w == null) return;
		if (!noGravity) v.mulAdd(w.gravity, gravityRatio * delta);
		v.mulAdd(a, delta);
		v.x -= v.x * Math.min(1, (inAir ? airFriction : friction) * delta);
		boolean solid = !noLandCollision && !noCollision;

		moveBy(v.x * delta, 0);
		for (int i = 0; solid && i < w.lands.size(); i++) {
			Entity land = w.lands.get(i);
			if (!overlapsLand(land)) continue;
			if (v.x > 0) setX(land.getLeft() - getWidth() / 2);
			else if (v.x < 0) setX(land.getRight() + getWidth() / 2);
			else continue;
			v.x = 0;
			hitWall(land);
			if (world != w) return;
		}

		inAir = true;
		moveBy(0, v.y * delta);
		for (int i = 0; solid && i < w.lands.size(); i++) {
			Entity land = w.lands.get(i);
			if (!overlapsLand(land)) continue;
			if (v.y <= 0) {
				setY(land.getTop() + getHeight() / 2);
				v.y = -v.y * restitution;
				if (v.y < 50) v.y = 0;
				inAir = false;
			} else {
				setY(land.getY() - land.getHeight() / 2 - getHeight() / 2);
				v.y = 0;
				hitCeiling(land);
			}
		}
		// Every land under the feet carries it, not only the one it came down on.
		float feet = getY() - getHeight() / 2;
		for (int i = 0; !inAir && i < w.lands.size(); i++) {
			Entity land = w.lands.get(i);
			if (getRight() > land.getLeft() && getLeft() < land.getRight() && Math.abs(land.getTop() - feet) < 0.5f) {
				landedOn(land, delta);
				if (world != w) return;
			}
		}
	}

	private boolean overlapsLand(Entity land) {
		float e = 0.01f;
		return getRight() - e > land.getLeft() && getLeft() + e < land.getRight()
				&& getTop() - e > land.getY() - land.getHeight() / 2
				&& getY() - getHeight() / 2 + e < land.getTop();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (clip != null) clip.act(delta);
		if (image != null) image.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Actor shown = clip != null ? clip : image;
		if (shown != null) {
			shown.setPosition(getX() - shown.getWidth() / 2, getY() - shown.getHeight() / 2);
			shown.getColor().a = parentAlpha;
		}
		draw(batch);
	}

	public void draw(Batch batch) {
		Actor shown = clip != null ? clip : image;
		if (shown != null) shown.draw(batch, 1);
	}

	/**
	 * Stopped by a land at the side.
	 */
	public void hitWall(Entity wall) {
	}

	/**
	 * Came to rest on top of a land this step.
	 */
	protected void landedOn(Entity land, float delta) {
	}

	/**
	 * Stopped by a land from below.
	 */
	protected void hitCeiling(Entity land) {
	}

	/**
	 * Called each step while the entity is outside the camera's view.
	 */
	public void outViewPort() {
	}

	/**
	 * Called instead of update while the entity is farther outside the view than
	 * edgeUpdateLimRatio allows.
	 */
	public void onSkipUpdate() {
	}
}
