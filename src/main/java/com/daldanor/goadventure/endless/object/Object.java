/*
 * A base for Spine-drawn level objects. It holds the skeleton, animation state data and renderer,
 * which subclasses create and drive in their own update and draw. When the entity leaves the
 * viewport, it is removed from the level's entities if the level's isRemove allows.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.games.Entity;

public class Object extends Entity {

    public TextureAtlas atlas;
    public SkeletonJson json;
    public SkeletonData skeletonData;
    public Skeleton skeleton;
    public AnimationStateData animData;
    public AnimationState animState;
    public float WIDTH, HEIGHT;
    /**
     * Each instance creates its own renderer.
     */
    SkeletonRenderer skeletonRenderer = new SkeletonRenderer();

    /**
     * Subclasses must assign this before the entity can leave the viewport, because outViewPort
     * dereferences it.
     */
    public Level level;

    @Override
    public void outViewPort() {
        if (level.isRemove(this)) {
            level.removeEnt(this);
        }
    }


}
