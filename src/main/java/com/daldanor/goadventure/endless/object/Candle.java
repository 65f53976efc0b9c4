/*
 * A decorative candle drawn with a Spine skeleton. It has no gravity and no land collision, and it
 * loops its "animation" track forever. Each update advances the animation state before the entity
 * update. Draw places the skeleton at the entity and renders it with the renderer inherited from
 * Object.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;

public class Candle extends Object {

    public Candle(Level level) {
        this.level = level;
        noGravity = true;
        noLandCollision = true;
        edgeUpdateLimRatio = 1;

        skeleton = new Skeleton(Platformer.media.candleData);
        animData = new AnimationStateData(Platformer.media.candleData);
        animState = new AnimationState(animData);

        setSize(210, 70);

        animState.setAnimation(0, "animation", true);

    }

    @Override
    public void update(float delta) {

        animState.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(Batch batch) {

        // The skeleton is drawn 35 below the entity's y, which is half of its 70 height.
        skeleton.setPosition(getX(), getY() - 35);
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        skeletonRenderer.draw(batch, skeleton);
    }
}
