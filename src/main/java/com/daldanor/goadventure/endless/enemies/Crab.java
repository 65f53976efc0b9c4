/*
 * A ground-walking enemy that patrols between the left and right edges of a rectangle at a given
 * speed, reversing at those edges and when it hits a wall. Movement is only steered while it is on
 * the ground and not in its 0.4-second stun after a bullet hit. When a hit from the hero or a
 * bullet leaves no health, it switches to the non-looping die animation.
 */
package com.daldanor.goadventure.endless.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Mainactor;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;
import com.daldanor.goadventure.endless.object.Bullet;

public class Crab extends Enemy {
    /**
     * ATTACKED and HIT_BY_BULLET are passed to chState but are not in its switch, so they leave
     * the state and animation unchanged.
     */
    private static final int ATTACKED = 2;
    private static final int DIE = 4;
    private static final int HIT_BY_BULLET = 3;
    protected static final int WALK = 1;

    protected int state = -1;
    protected boolean isMoveRight = false;
    protected boolean isInvincible = false;
    protected float speed;
    private float waitTime;
    private Rectangle rect;

    public Crab(Level level, Rectangle rect, float speed) {
        this.level = level;
        this.rect = rect;
        this.speed = speed;

        noGravity = false;
        noLandCollision = false;

        skeleton = new Skeleton(Platformer.media.crabData);
        animData = new AnimationStateData(Platformer.media.crabData);
        animState = new AnimationState(animData);

        setSize(WIDTH, HEIGHT);
        animState.setAnimation(0, "walk", true);
        // Plays the skeleton animations at twice normal speed.
        animState.setTimeScale(2);
    }

    @Override
    public void update(float delta) { 
        if (!hasDied) {  
            // Skipped in the air, so a bounce or fall keeps the velocity it already has.
            if (waitTime <= 0 && !isInAir()) {
                chState(WALK);

                // Each edge is checked only while heading toward it, so a crab just turned at the
                // left edge is not flipped back on the next frame.
                if (getLeft() <= rect.x && !isMoveRight) {
                    flip();
                } else if (getRight() >= rect.x + rect.width && isMoveRight) {
                    flip();
                }

                // The skeleton flip is the inverse of the direction: moving right draws it
                // unflipped.
                if (isMoveRight) {     
                    skeleton.setFlipX(!isMoveRight);        
                    setVX(speed);
                } else {      
                    skeleton.setFlipX(!isMoveRight);
                    setVX(-speed);
                }
            }

            if (waitTime > 0) {
                waitTime -= delta;
            }
        }

        animState.update(delta);
        super.update(delta);
    }

    @Override
    public void flip() {
        if (isMoveRight) {
            isMoveRight = false;
            skeleton.setFlipX(!isMoveRight);  
        } else {
            isMoveRight = true;
            skeleton.setFlipX(!isMoveRight);
        }
    }

    @Override
    public void hitWall(Entity ent) {
        flip();
    }

    @Override
    public void attackedByHero(Mainactor hero, float damageMultiplier) {
        super.attackedByHero(hero, damageMultiplier);
        
        if (health > 0) {
            chState(ATTACKED);
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);
        
        if (health > 0) {
            waitTime = 0.4f;
            chState(HIT_BY_BULLET);
            // The direction is set toward the bullet and then reversed by flip() below, so a
            // bullet from the left leaves the crab moving right, away from it.
            if (bullet.getX() < getX()) {
                isMoveRight = false;
            } else {
                isMoveRight = true;
            }
        } else {
            setVY(200);
            die();
        }

        // Runs on the lethal path too.
        flip();
    }
    
    @Override
    public void attackHero(Mainactor hero) {
        // Only turns the crab toward the hero; the next grounded update applies the speed in that
        // direction.
        if (hero.getX() > getX()) {
            isMoveRight = true;
        } else {
            isMoveRight = false;
        }
    }

    @Override
    protected void die() {
        chState(DIE);
        super.die();
    }
    
    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Only WALK and DIE change anything, and an equal state is ignored, so the looping walk
     * animation is not restarted each update.
     */
    protected void chState(int newstate, boolean forced)  {
        if (state != newstate) {
            int oldState = state;  
            state = newstate;
            switch (state) 
            {
            case WALK:      
                animState.setAnimation(0,"walk",true);   
                break;
            case DIE:
                animState.setAnimation(0,"die",false);
                break;
            default:
                state = oldState;
                break;

            }  
        }
    }
    
    @Override
    public void draw(Batch batch) {
        // The skeleton is drawn half the entity height below its position, unlike the other
        // enemies.
        skeleton.setPosition(getX(), getY() - getHeight() / 2);
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        skeletonRenderer.draw(batch, skeleton);
    }
}
