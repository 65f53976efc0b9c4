/*
 * A rolling log hazard with a circular body of radius 27, drawn with a Spine skeleton. Its first
 * update launches it upward with bounce and plays its sound once, then it drifts slowly left, and
 * bullets do not affect it.
 */
package com.daldanor.goadventure.endless.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.object.Bullet;

public class LogSpike extends Enemy {
    boolean playOnce;
    public LogSpike(Level level) {
        this.level = level;
        skeleton = new Skeleton(Platformer.media.logData);
        animData = new AnimationStateData(Platformer.media.logData);
        animState = new AnimationState(animData);

        setRadius(27);
        animState.setAnimation(0, "walk", true);
    }
    
    public void throwUp() {
        // Restitution 0.7 makes the log bounce, unlike the base value of 0 set in Enemy.
        restitution = 0.7f;
        gravityRatio = 0.8f;
        setVY(500);
    }
    
    /**
     * Empty, so bullets neither damage nor knock it back; hero attacks still go through
     * Enemy.attackedByHero.
     */
    @Override
    public void attackedBy(Bullet bullet) {

    }
    
    @Override
    public void update(float delta) {
        if (!hasDied) {                       
            if (!isAppear()) {
                Platformer.media.playSound("treelog");
            }
            
            // Set each frame while alive, so the log keeps a steady leftward drift while it
            // bounces.
            setVX(-20);
        }

        animState.update(delta);
        super.update(delta);
    }
    
    boolean isAppear() {
        if(!playOnce) {
            throwUp();
            playOnce = true;
            return false;
        }
        
        return true;
    }

    @Override
    public void draw(Batch batch) {
        skeleton.setPosition(getX(), getY());
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        skeletonRenderer.draw(batch, skeleton);
    }
}
