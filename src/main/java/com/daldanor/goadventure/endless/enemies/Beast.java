/*
 * Defines a walking enemy drawn with a Spine skeleton from the shared media data. On its first
 * update it is tossed upward and plays its sound once, then walks left at a fixed speed until
 * killed, when it switches to the die animation and gets a small upward push.
 */
package com.daldanor.goadventure.endless.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.object.Bullet;

public class Beast extends Enemy {
    boolean playOnce;
    public Beast(Level level) {
        this.level = level;
        skeleton = new Skeleton(Platformer.media.beastData);
        animData = new AnimationStateData(Platformer.media.beastData);
        animState = new AnimationState(animData);

        setSize(60, 50);
        animState.setAnimation(0, "walk", true);
    }
    
    public void throwUp() {
        gravityRatio = 0.8f;
        setVY(500);
    }

    @Override
    public void die() {
        animState.setAnimation(0, "die", false);
        super.die();
    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        // Enemy.attackedBy has already called die() when health reached zero or below, and
        // Enemy.die returns early on the second call, so the DIE event is not fired twice.
        if (!(health > 0))  {
            setVY(200);
            die();
        }
    }
    
    @Override
    public void update(float delta) {
        if (!hasDied) {                       
            if (!isAppear()) {
                Platformer.media.playSound("beast");
            }
            
            // Set every frame while alive, so the 300 knockback from Enemy.attackedBy is replaced
            // on the next update.
            setVX(-50);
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
