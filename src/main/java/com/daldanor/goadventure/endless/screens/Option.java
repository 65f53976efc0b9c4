/*
 * Settings screen built as its own stage: a centred dialog image with a title, music and sound
 * toggles stacked below it, and an abort button. Each toggle writes its mute flag into
 * Platformer.data and then calls media.updateState. The abort button and the Escape/Back keys both
 * report ON_BACK through call and play a click.
 */
package com.daldanor.goadventure.endless.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.daldanor.goadventure.endless.MessageListener;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.ToggleButton;
import com.daldanor.goadventure.endless.games.StageGame;

public class Option extends StageGame{
    Image bg;
    Image window;
    Image title;
    public static final int ON_BACK=1;
    private ToggleButton musicBtn;
    private ToggleButton soundBtn;
    ImageButton exitBtn;
    public Option(Platformer pf){
	
	
	window=new Image(Platformer.atlas.findRegion("dialog"));
	// Centres the window on the stage; the controls below are laid out relative to its top edge.
	window.setPosition(getWidth()/2-window.getWidth()/2,getHeight()/2-window.getHeight()/2);
	addChild(window);
	
	title=new Image(Platformer.atlas.findRegion("setting_label"));
	// The title is centred horizontally and hangs 24 units below the window's top edge.
	title.setPosition(getWidth()/2-title.getWidth()/2,window.getTop()-24);
	addChild(title);
	
	musicBtn=new ToggleButton(new Image(Platformer.atlas.findRegion("music_on")), new Image(Platformer.atlas.findRegion("music_off")));
	addChild(musicBtn);
	// The music toggle sits a third of the window height below the window's top.
	musicBtn.setY(window.getTop()-window.getHeight()/3f);
	musicBtn.setX(getWidth()/2-musicBtn.getWidth()/2);
	// The initial toggle state mirrors the stored flag, so on means not muted.
	musicBtn.setOn(!Platformer.data.isMusicMuted());
	// Any message other than 1 or 2 from the toggle changes nothing.
	musicBtn.addListener(new MessageListener(){
	    @Override
	    protected void receivedMessage(int message, Actor actor) {
		// 1: switched on, 2: switched off
		if(message==1){
		    Platformer.data.setMusicMute(false);
		    // In both branches the flag is stored before updateState runs.
		    Platformer.media.updateState();
		   
		}else if(message==2){
		    Platformer.data.setMusicMute(true);
		    Platformer.media.updateState();
		}
	    }
	});
	
	soundBtn=new ToggleButton(new Image(Platformer.atlas.findRegion("sound_on")), new Image(Platformer.atlas.findRegion("sound_off")));
	addChild(soundBtn);
	// The sound toggle is placed directly under the music toggle, touching it.
	soundBtn.setY(musicBtn.getY()-soundBtn.getHeight());
	soundBtn.setX(getWidth()/2-soundBtn.getWidth()/2);
	// Starts on when sound is not muted, in the same way as the music toggle.
	soundBtn.setOn(!Platformer.data.isSoundMuted());
	soundBtn.addListener(new MessageListener(){
	    @Override
	    protected void receivedMessage(int message, Actor actor) {
		if(message==1){
		    Platformer.data.setSoundMute(false);
		    Platformer.media.updateState();
		    
		}else if(message==2){
		    Platformer.data.setSoundMute(true);
		    Platformer.media.updateState();
		}
	    }
	});
	
	exitBtn=new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion("abort_btn")), new TextureRegionDrawable(Platformer.atlas.findRegion("abort_btn_down")));
	addChild(exitBtn);
	centerActorX(exitBtn);
	// The abort button is centred horizontally and kept 10 units below the sound toggle.
	exitBtn.setY(soundBtn.getY()-exitBtn.getHeight()-10);
	exitBtn.addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		call(ON_BACK);
		Platformer.media.playSound("click");
	    }
	});
    }

    @Override
    public boolean keyDown(int keycode) {
	// Escape and Back are the keys treated as "back"
	if(keycode==Keys.ESCAPE||keycode==Keys.BACK){
	    Platformer.media.playSound("click");
	    call(ON_BACK);
	}
	// Back keys still fall through to StageGame's keyDown after ON_BACK is raised, and its result
	// is returned for every key.
	return super.keyDown(keycode);
    }

   
}
