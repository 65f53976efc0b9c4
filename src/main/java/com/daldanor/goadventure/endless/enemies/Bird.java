/*
 * A flying patrol enemy that moves back and forth across the given rectangle, ignoring gravity and
 * land collision while alive. Each update picks the horizontal velocity from the direction flag,
 * stops for one second at each edge of the rectangle and pauses for 0.4 seconds after a bullet hit
 * it survives. On death it switches to the die animation, regains gravity and is pushed upward, so
 * it falls out of its patrol.
 */
package com.daldanor.goadventure.endless.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.daldanor.goadventure.endless.Mainactor;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;
import com.daldanor.goadventure.endless.object.Bullet;

public class Bird extends Enemy {
    // States.
    private static final int FLY = 1;
    private static final int DIE = 2;

    /**
     * Starts at -1 so the chState(FLY) call in the constructor differs from it and sets the flap
     * animation.
     */
    protected int state = -1;
    protected boolean isMoveRight = false;
    /**
     * Seconds left in the pause at a rectangle edge; movement resumes once it reaches zero.
     */
    protected float turnTime = 0;
    protected float speed = 100;
    private float waitTime;
    private Rectangle rect;
    int type;
    
    public Bird(Rectangle rect, int type) {
        this.rect = rect;
        this.type = type;
        edgeUpdateLimRatio = 0.5f;
        
        noLandCollision = true;
        noGravity = true;
        invincible = true;
        score = 300;
        
        skeleton = new Skeleton(Platformer.media.birdData);
        animData = new AnimationStateData(Platformer.media.birdData);
        animState = new AnimationState(animData);

        setSize(WIDTH, HEIGHT);
        skeleton.setSkin("default");	
        skeleton.setX(rect.x + rect.width / 2);
        skeleton.setY(rect.y + rect.height / 2);
        chState(FLY);
    }
    
    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Only FLY and DIE are accepted and any other value restores the previous state; asking for
     * the current state does nothing, so the looping flap animation is not restarted every frame.
     */
    protected void chState(int newstate, boolean forced)  {
        if (state != newstate) {
            int oldState = state;  
            state = newstate;
            switch (state)  {
            case FLY:
                animState.setAnimation(0, "flap", true);
                break;
            case DIE:
                animState.setAnimation(0, "die", false);
                break;
            default:
                state = oldState;
                break;
            }  
        }
    }
    
    @Override
    public void update(float delta) {
        if (!hasDied) {
            if (waitTime <= 0) {
                if (turnTime <= 0) {        
                    chState(FLY);

                    if (!isMoveRight) {
                        skeleton.setFlipX(true);  
                        setVX(-speed);

                        // The 2-unit margin turns the bird just inside the edge: with rect.x =
                        // 100, a left side at 101.5 already stops it.
                        if (getLeft() < rect.getX() + 2) {
                            setVX(0);
                            isMoveRight = true;
                            turnTime = 1;
                        }
                    } else {
                        skeleton.setFlipX(false);
                        setVX(speed);

                        if (getRight() > rect.getX() + rect.getWidth() -2) {
                            setVX(0);
                            isMoveRight = false;
                            turnTime = 1;
                        }
                    }
                } else {
                    turnTime -= delta;
                }
            }

            // turnTime only counts down once this bullet pause has run out.
            if (waitTime > 0) {
                waitTime -= delta;
            }
        }

        animState.update(delta);
        super.update(delta);
    }
    
    /**
     * Reverses direction and halts horizontally; the one-second turnTime then holds it still
     * before it flies the new way.
     */
    @Override
    public void flip() {
        turnTime = 1;
        if (isMoveRight) {
            isMoveRight = false;
            setVX(0);
        } else {
            isMoveRight = true;
            setVX(0);
        }
    }
    
    @Override
    public void hitWall(Entity ent) {
        flip();
    }

    /**
     * Empty, so touching the hero never lowers this bird's health, unlike the Enemy default.
     */
    public void attackedByHero(Mainactor hero, float damageMultiplier) {
        
    }
    
    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);
        
        if (health > 0) {
            waitTime = 0.4f;

            // A bullet from the left makes the bird face and then move left, toward the shot.
            if (bullet.getX() < getX()) {
                isMoveRight = false;
                skeleton.setFlipX(true); 
            } else {
                isMoveRight = true;
                skeleton.setFlipX(false);
            }
        } else {
            setVY(200);
            die();
        }
    }
    
    @Override
    protected void die() {
        chState(DIE);
        // Clearing noGravity lets the upward push from attackedBy turn into a fall.
        noGravity = false;
        super.die();
    }

    @Override
    public void draw(Batch batch) {
        skeleton.setPosition(getX(), getY());
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        skeletonRenderer.draw(batch, skeleton);
    }

}
