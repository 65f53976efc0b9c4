/*
 * Passes 1 to Level's constructor and stops the "intro" music that the title screen starts; init
 * does nothing.
 */
package com.daldanor.goadventure.endless.screens;

import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;

public class GameScreen extends Level{

    public GameScreen(Platformer pf) {
	super(pf,1);
	Platformer.media.stopMusic("intro");
    }

    @Override
    protected void init(int id) {
    }
}
