package com.daldanor.goadventure.endless;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.daldanor.goadventure.endless.enemies.Enemy;
import com.daldanor.goadventure.endless.games.Entity;
import com.daldanor.goadventure.endless.object.Brick;
import com.daldanor.goadventure.endless.object.Crack;
import com.daldanor.goadventure.endless.object.Particles;
import com.daldanor.goadventure.endless.object.Spring;

/**
 * The hero: runs right by itself up to its max speed, jumps from land, throws kunai, and has
 * lives. Falling out of the view or being left behind the camera costs a life and waits for the
 * respawn chunk; with no life left it dies and fires 1.
 */
public class Mainactor extends Entity {
	public static final int DIE = 1;
	private static final float ACCELERATION = 150;
	private static final float IMMUNE_TIME = 1.5f;

	/**
	 * outViewPort: lost from the view until the camera finds it again; reincarnation: waiting for
	 * the respawn chunk.
	 */
	public boolean outViewPort, reincarnation, hasDied;
	private final Level level;
	private final Skeleton skeleton;
	private final AnimationState animState;
	private final SkeletonRenderer renderer = new SkeletonRenderer();
	private final Particles particles;
	private float maxSpeed = Settings.WALK_SPEED;
	private float health = 3;
	private float immuneTime;
	private boolean firePressed;

	public Mainactor(Level level) {
		this.level = level;
		skeleton = new Skeleton(Platformer.media.heroData);
		animState = new AnimationState(new AnimationStateData(Platformer.media.heroData));
		particles = new Particles(this);
		setSize(50, 80);
		friction = 0;
		airFriction = 0;
		// Always updated, however far it falls out of the view.
		edgeUpdateLimRatio = 1000;
		animate("run", true);
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void addMaxSpeedBy(float speed) {
		maxSpeed += speed;
	}

	public float getDamage() {
		return 1;
	}

	/**
	 * The lives left, as the panel shows them.
	 */
	public int getHealthRatio() {
		return (int) health;
	}

	public void extraLife() {
		health++;
	}

	public boolean isDied() {
		return hasDied;
	}

	public boolean isImmune() {
		return immuneTime > 0;
	}

	public void onKey(boolean jump, boolean fire) {
		if (!hasDied && !reincarnation) {
			if (jump && !isInAir()) {
				setVY(Settings.JUMP_SPEED);
				Platformer.media.playSound("jump");
			}
			if (fire && !firePressed && level.getBulletCounts() > 0) {
				level.heroFireBullet(false);
				Platformer.media.playSound("bullet");
				animState.setAnimation(0, "throw", false);
			}
		}
		firePressed = fire;
	}

	@Override
	public void update(float delta) {
		immuneTime -= delta;
		animState.update(delta);
		particles.effect.setPosition(getX(), getY() - getHeight() / 2);
		particles.effect.update(delta);
		if (reincarnation) return;
		a.x = hasDied || v.x >= maxSpeed ? 0 : ACCELERATION;
		if (hasDied) v.x = 0;
		super.update(delta);
		v.x = Math.min(v.x, maxSpeed);
		if (!hasDied) animate(isInAir() ? "jump" : "run", true);
	}

	private void animate(String name, boolean loop) {
		TrackEntry entry = animState.getCurrent(0);
		String current = entry == null ? "" : entry.getAnimation().getName();
		if (current.equals(name) || current.equals("throw") && !entry.isComplete()) return;
		animState.setAnimation(0, name, loop);
	}

	@Override
	protected void landedOn(Entity land, float delta) {
		if (land instanceof Crack) ((Crack) land).heroOnCrack((Crack) land, delta);
	}

	@Override
	protected void hitCeiling(Entity land) {
		if (land instanceof Brick) level.heroHitBrick((Brick) land);
	}

	/**
	 * Falling onto a spring puts the hero on top of it and throws it up with the spring's force.
	 */
	public void heroHitSpring(Rectangle rect, Spring spring) {
		if (v.y > 0 || getY() - getHeight() / 2 < rect.y + rect.height / 2) return;
		setY(rect.y + rect.height + getHeight() / 2);
		setVY(spring.force);
		level.heroHitSpring(spring);
		Platformer.media.playSound("spring");
	}

	/**
	 * Landing on the enemy from above attacks it and bounces; any other touch hurts the hero.
	 */
	public void attackedBy(Enemy enemy) {
		if (v.y < 0 && getY() - getHeight() / 2 > enemy.getY()) {
			enemy.attackedByHero(this, 1);
			setVY(Settings.JUMP_SPEED);
			return;
		}
		health -= enemy.getDamage();
		level.soundhurt();
		immuneTime = IMMUNE_TIME;
		if (health < 1) die();
	}

	/**
	 * Out of the view: below it or behind its left edge costs a life.
	 */
	@Override
	public void outViewPort() {
		if (outViewPort || hasDied) return;
		OrthographicCamera cam = level.camera;
		boolean below = getTop() < cam.position.y - cam.viewportHeight * cam.zoom / 2;
		boolean behind = getRight() < cam.position.x - cam.viewportWidth * cam.zoom / 2;
		if (!below && !behind) return;
		outViewPort = true;
		health--;
		level.updatePanel();
		if (health < 1) {
			die();
		} else {
			reincarnation = true;
			setV(0, 0);
		}
	}

	/**
	 * Brings the hero back where the respawn chunk placed it.
	 */
	public void reincarnation() {
		reincarnation = false;
		setV(0, 0);
		immuneTime = IMMUNE_TIME;
	}

	private void die() {
		hasDied = true;
		animState.setAnimation(0, "die", false);
		fire(new MessageEvent(DIE));
	}

	/**
	 * Starts (true) or stops (false) the footstep loop.
	 */
	public void playSound(boolean turn) {
		if (turn) Platformer.media.playMusic("footstep");
		else Platformer.media.stopMusic("footstep");
	}

	@Override
	public void draw(Batch batch) {
		particles.effect.draw(batch);
		skeleton.setPosition(getX(), getY() - getHeight() / 2);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		renderer.draw(batch, skeleton);
	}
}
