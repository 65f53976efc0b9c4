/*
 * Common base for enemies: health, damage and score values, Spine rendering fields and the death
 * and removal flow. A hit from the hero or a bullet subtracts damage from health, and at zero or
 * below die() marks the enemy dead, turns off collision and fires a DIE message once. Later
 * skipped updates of a dead enemy fire REMOVE.
 */
package com.daldanor.goadventure.endless.enemies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Mainactor;
import com.daldanor.goadventure.endless.MessageEvent;
import com.daldanor.goadventure.endless.games.Entity;
import com.daldanor.goadventure.endless.object.Bullet;

public abstract class Enemy extends Entity {

    public static final int DIE = 1;
    public static final int REMOVE = 2;

    public Level level;
    /**
     * Default size of 50 by 50 that subclasses pass to setSize.
     */
    public float WIDTH = 50;
    public float HEIGHT =50;

    public Skeleton skeleton;
    public AnimationState animState;
    public AnimationStateData animData;
    public TextureAtlas atlas;
    public SkeletonData skeletonData;
    
    protected int score = 100;

    protected float health = 1;
    protected float damage = 1;

    protected boolean hasDied;

    SpriteBatch batch;
    SkeletonRenderer skeletonRenderer;

    public Enemy() {
        skeletonRenderer = new SkeletonRenderer();
        restitution = 0.0f;
        edgeUpdateLimRatio = 0.2f;
    }
    
    public void attackedByHero(Mainactor hero, float damageMultiplier) {
        // Health starts at 1, so any hit where damage times multiplier is at least 1 is lethal.
        health -= hero.getDamage() * damageMultiplier;

        if (health <= 0) {
            die();
        }
    }

    public void attackHero(Mainactor hero) {

    }

    public boolean isHasDied() {
        return hasDied;
    }

    public int getScore() {
        return score;
    }

    protected void die() {
        // This guard makes repeated die() calls, such as from both a subclass and this base class,
        // fire DIE only once.
        if (hasDied) return;
        hasDied = true;
        noCollision = true;
        fire(new MessageEvent(DIE));
    }

    public void flip() {

    }

    public void attackedBy(Bullet bullet) {
        health -= bullet.getDamage();

        if (health <= 0) {
            die();  
        }

        // Knocks the enemy away from the bullet: a shot from the left gives +300 and pushes it
        // right.
        if (bullet.getX() < getX()) {
            setVX(300);
        } else {
            setVX(-300);
        }
    }

    public float getDamage() {
        return damage;
    }

    public boolean isInvincible() {
        return false;
    }

    @Override
    public void outViewPort() {
        // Removal is left to the level's decision.
        if(level.isRemove(this)) {
            level.removeEnt(this);
        }
    }
    
    @Override
    public void onSkipUpdate() {
        if (atlas != null) {
            atlas.dispose();
        }
        
        if(hasDied) {
            // Fires on each skipped update once the enemy is dead.
            fire(new MessageEvent(REMOVE));
        }
    }

}
