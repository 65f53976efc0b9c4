/*
 * A collectible coin worth a fixed 10 points, drawn with a Spine skeleton whose looping animation
 * runs at 0.4 speed. setFloat holds it still without gravity. throwUp restores gravity, gives it
 * upward speed and starts a 0.6 second countdown. When the countdown ends, update fires
 * REQUEST_REMOVE for a listener to handle.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.MessageEvent;
import com.daldanor.goadventure.endless.Platformer;

public class Coin extends Object {

    public static final int REQUEST_REMOVE = 1;
    private int score = 10;
    private float throwTime;

    public Coin(Level level) {
        this.level = level;
        noLandCollision = true;

        skeleton = new Skeleton(Platformer.media.coinData);
        animData = new AnimationStateData(Platformer.media.coinData);
        animState = new AnimationState(animData);

        setSize(70, 70);

        skeleton.setSkin("default");
        // The skeleton starts at the entity's centre, but draw overwrites its position with getX
        // and getY every frame.
        skeleton.setX(rect.x + rect.width / 2);
        skeleton.setY(rect.y + rect.height / 2);
        animState.setAnimation(0, "animation", true);
        animState.setTimeScale(0.4f);

        edgeUpdateLimRatio = 1;
    }

    public void setFloat() {
        noGravity = true;
        setV(0, 0);
    }

    public void throwUp() {
        noGravity = false;
        noLandCollision = true;
        // Gravity is switched back on, so the 300 upward speed becomes an arc.
        setVY(300);
        setVX(0);
        throwTime = 0.6f;
    }

    @Override
    public void update(float delta) {

        // throwTime stays 0 until throwUp, so a coin that was never thrown never fires. After a
        // throw, the event fires once, on the frame the timer crosses zero. With frames of 0.016
        // seconds, that happens on about the 38th frame.
        if (throwTime > 0) {
            throwTime -= delta;
            if (throwTime <= 0) fire(new MessageEvent(REQUEST_REMOVE));
        }


        animState.update(delta);
        super.update(delta);
    }

    public int getScore() {
        return score;
    }

    @Override
    public void draw(Batch batch) {

        skeleton.setPosition(getX(), getY());
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        skeletonRenderer.draw(batch, skeleton);
    }
}
