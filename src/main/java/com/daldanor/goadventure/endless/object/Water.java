/*
 * Map entity drawn from the tile-atlas region named by the map object's "water" property and sized
 * to match that image; once it leaves the viewport it removes itself from its Level, but only if
 * the Level's isRemove check agrees.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Water extends Entity{
    Level level;
    public Water(Level level,MapProperties prop) {
	this.level=level;
	String type=prop.get("water").toString();
	Image img=new Image(Platformer.tiles.findRegion(type));
	setSize(img.getWidth(),img.getHeight());
	setImage(img);
    }

    @Override
    public void outViewPort() {
	if(level.isRemove(this)){
	    level.removeEnt(this);
	}
    }
    
}
