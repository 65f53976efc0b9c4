/*
 * Plays the hero's looping idle animation on a menu. The constructor starts it, updateActor
 * advances its clock, and draw poses the skeleton before rendering. Nothing here calls
 * updateActor, so the owner must call it each frame or the pose stays still.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * The hero's Spine figure idling on the menu, its feet at the actor's position.
 */
public class ActorMenu extends Actor {
	private final Skeleton skeleton = new Skeleton(Platformer.media.heroData);
	private final AnimationState animState = new AnimationState(new AnimationStateData(Platformer.media.heroData));
	private final SkeletonRenderer renderer = new SkeletonRenderer();

	public ActorMenu() {
		animState.setAnimation(0, "idle", true);
	}

	public void updateActor(float delta) {
		animState.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		skeleton.setPosition(getX(), getY());
		// Applied before updateWorldTransform so the bones take the current animation time.
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		renderer.draw(batch, skeleton);
	}
}
