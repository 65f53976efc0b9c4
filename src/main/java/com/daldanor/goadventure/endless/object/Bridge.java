/*
 * A bridge tile entity. Its image is the tiles region named by the map property "bridge", and it
 * removes itself from the level's ground set once it leaves the viewport and the level's isRemove
 * check agrees.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Bridge extends Entity {
    Level level;

    public Bridge(Level level, MapProperties prop) {
        this.level = level;
        // The property value is read with toString, so a map object without a "bridge" property
        // fails here on null.
        String type = prop.get("bridge").toString();
        Image img = new Image(Platformer.tiles.findRegion(type));
        setSize(img.getWidth(), img.getHeight());
        setImage(img);
    }

    @Override
    public void outViewPort() {
        if (level.isRemove(this)) {
            level.removeGround(this);
        }
    }
}
