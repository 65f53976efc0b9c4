package com.daldanor.goadventure.endless.screens;

import com.daldanor.goadventure.endless.games.StageGame;

/**
 * Each update fires START_GAME through call, so the screen hands control on as soon as it is first
 * updated.
 */
public class Loading extends StageGame{
    public final static int START_GAME=1;
    float time;
    float WIDTH=300,HEIGHT=300;
    public Loading() {
    }
    @Override
    public void update(float delta) {
	startLevel();
	    
    }
    private void startLevel() {
	call(START_GAME);
    }

}
