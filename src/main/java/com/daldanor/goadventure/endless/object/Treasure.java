/*
 * A chest drawn with a Spine skeleton that loops "idle" until setOpen runs. setOpen plays the
 * treasure sound, starts the one-shot "open" animation and asks the level to add a coin for the
 * chest passed in. update advances the animation before the entity update, and draw poses the
 * skeleton half the height below the entity's y.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;

public class Treasure extends Object {

    protected boolean opening;

    public Treasure(Level level) {
        this.level = level;
        WIDTH = 50;
        HEIGHT = 50;
        skeleton = new Skeleton(Platformer.media.treasureData);
        animData = new AnimationStateData(Platformer.media.treasureData);
        animState = new AnimationState(animData);

        setSize(WIDTH, HEIGHT);

        skeleton.setSkin("default");
        skeleton.setX(rect.x + rect.width / 2);
        skeleton.setY(rect.y);
        animState.setAnimation(0, "idle", true);


    }

    /**
     * Each call plays the sound, restarts "open" and asks the level for another coin; isOpen
     * reports whether any call has happened.
     */
    public void setOpen(Treasure treasure) {
        Platformer.media.playSound("treasure");
        animState.setAnimation(0, "open", false);
        opening = true;

        setCoin(treasure);
    }

    /**
     * Becomes true at the first setOpen and is never reset.
     */
    public boolean isOpen() {
        return opening;
    }

    private void setCoin(Treasure treasure) {
        level.addCoin(treasure);
    }


    @Override
    public void update(float delta) {

        animState.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(Batch batch) {
        // With HEIGHT at 50, the skeleton is placed 25 below y.
        skeleton.setPosition(getX(), getY() - getHeight() / 2);
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        skeletonRenderer.draw(batch, skeleton);
    }
}
