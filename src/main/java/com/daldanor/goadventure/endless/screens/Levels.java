/*
 * Title screen on an 800x480 stage: four parallax layers scroll left endlessly behind an animated
 * menu actor and the logo, with each layer drawn twice side by side. Quit, options, more-games and
 * play buttons sit in the corners. Quit and play report ON_EXIT and START through call, and the
 * options button and the back keys open and close an OptionDialog overlay. The state field tracks
 * whether that overlay is showing, switching between HOME and OPTION. The intro music starts when
 * the screen is built.
 */
package com.daldanor.goadventure.endless.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.daldanor.goadventure.endless.ActorMenu;
import com.daldanor.goadventure.endless.MessageListener;
import com.daldanor.goadventure.endless.OptionDialog;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.StageGame;

public class Levels extends StageGame{
    /**
     * These are the values for state and the codes passed to call; only HOME and OPTION are ever
     * stored in state here.
     */
    public static final int HOME=1,OPTION=2,START=3,ON_EXIT=4;
    private OptionDialog option;
    int totalLevel=10;
    Image[] bg1=new Image[5];
    Image[] bg2=new Image[5];
    protected int state;
    ActorMenu actor;
    int curLevelProgress;
    ImageButton exitBtn;
    ImageButton optBtn;
    ImageButton moreBtn;
    ImageButton playBtn;
    public Levels(final  Platformer pf){
	setAppSize(800,480);
	state=HOME;
	// Fills layers 4 down to 1, so layer 1 is added last and draws on top; update loops over the
	// same indices 1 to 4.
	for(int i=4 ;i>0;i--){
	    bg1[i]=new Image(pf.parallax[i]);
	    bg2[i]=new Image(pf.parallax[i]);
	    bg1[i].setSize(bg1[i].getWidth(),bg1[i].getHeight());
	    bg2[i].setSize(bg2[i].getWidth(),bg2[i].getHeight());
	    fillScreen(bg1[i], false, true);
	    fillScreen(bg2[i], false, true);
	    bg1[i].setX(0);
	    // The second copy starts exactly at the first copy's right edge, giving an unbroken strip
	    // twice the width of the layer.
	    bg2[i].setX(bg1[i].getX()+bg1[i].getWidth());
	    addChild(bg1[i]);
	    addChild(bg2[i]);    
	}
	
	actor=new ActorMenu();
	actor.setPosition(getWidth()/2, 170);
	addChild(actor);
	Image logo=new Image(pf.logoR);
	logo.setSize(getWidth(), getHeight());
	addChild(logo);
	curLevelProgress=Platformer.data.getLevelProgress()+1;
	
	exitBtn=new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion("quit_btn")), new TextureRegionDrawable(Platformer.atlas.findRegion("quit_btn_down")));
	addChild(exitBtn);
	exitBtn.setPosition(0, 0);
	exitBtn.addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		call(ON_EXIT);
		Platformer.media.playSound("click");
	    }
	});
	optBtn=new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion("settingBtn")), new TextureRegionDrawable(Platformer.atlas.findRegion("settingBtn_down")));
	addChild(optBtn);
	// Options goes at the top-right corner; quit sits at the bottom-left, more-games just right of
	// it, and play at the bottom-right.
	optBtn.setPosition(getWidth()-optBtn.getWidth(), getHeight()-optBtn.getHeight());
	optBtn.addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		showOption(true);
		Platformer.media.playSound("click");
	    }
	});
	moreBtn=new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion("moregame")), new TextureRegionDrawable(Platformer.atlas.findRegion("moregame_down")));
	addChild(moreBtn);
	moreBtn.setPosition(exitBtn.getWidth(), 0);
	moreBtn.addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		Platformer.loadRevmob();
		Platformer.media.playSound("click");
	    }
	});
	playBtn=new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion("play_btn")), new TextureRegionDrawable(Platformer.atlas.findRegion("play_btn_down")));
	addChild(playBtn);
	playBtn.setPosition(getWidth()-playBtn.getWidth(), 0);
	playBtn.addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		call(START);
		Platformer.media.playSound("click");
	    }
	});
	Platformer.media.playMusic("intro");
    }
   
    @Override
    public boolean keyDown(int keycode) {
	// Back keys are consumed here by returning true and never reach super; in any state other than
	// OPTION or HOME they only play the click.
	boolean ret =true;
	// Escape and Back are the keys treated as "back"
	if(keycode==Keys.ESCAPE||keycode==Keys.BACK){
	    if(state==OPTION)
		optionLevel(false);
	    else if(state==HOME)
		call(ON_EXIT);
	    Platformer.media.playSound("click");
	}else{
	    ret= super.keyDown(keycode);
	}
	
	return ret ;
    }
    
    void optionLevel(boolean view){
	if(view)
	    showOption(true);
	else
	    showOption(false);
	
    }
    private void showOption(boolean view) {
	// Only a hide request while the dialog is up removes it; any other call, including a hide
	// request in HOME, builds and adds a new OptionDialog.
	if(!view&&state==OPTION){
	    removeOverlayChild(option);
	    state=HOME;
	}
	else{
	    option=new OptionDialog(getWidth(), getHeight());
	    addOverlayChild( option);
	    state=OPTION;
	    // Message 4 from the dialog closes it, and the listener then detaches itself from that
	    // dialog.
	    option.addListener(new MessageListener(){
		@Override
		protected void receivedMessage(int message, Actor actor) {
		    if(message==4){
			optionLevel(false);
			option.removeListener(this);
		    }
		}
	    });  
	}
    }
    
    @Override
    public void update(float delta) {
	for(int i=1 ;i<5;i++){
	    // The offset (i-7)*0.5 gives -3 per frame for layer 1 and -1.5 for layer 4, so lower-index
	    // layers scroll faster.
	    bg1[i].moveBy((i-7)*0.5f, 0);
	    bg2[i].moveBy((i-7)*0.5f, 0);
	    // When a copy's right edge passes x=0, it jumps to just behind the other copy, overlapping
	    // it by 2 units, so the pair keeps tiling the screen.
	    if(bg1[i].getX()+bg1[i].getWidth()<0)
		 bg1[i].setX(bg2[i].getX()+bg2[i].getWidth()-2);
	    if(bg2[i].getX()+bg2[i].getWidth()<0)
		 bg2[i].setX(bg1[i].getX()+bg1[i].getWidth()-2);
		    
	}
	// Advances the menu actor's own animation every frame, alongside the scrolling.
	actor.updateActor(delta);
    }
    
}
