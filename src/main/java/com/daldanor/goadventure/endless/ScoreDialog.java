/*
 * Builds an end-of-run overlay covering the level: the "transparent" region stretched as a
 * backdrop, score and coins in a left column, furthest distance and fastest speed in a right
 * column, a new-score badge, and home and retry buttons. Numbers are printed with spaces as
 * thousand separators. The buttons report by firing MessageEvent with ON_CLOSE or ON_RETRY, and
 * the dialog itself takes no further action.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ScoreDialog extends Group {
	public static final int ON_CLOSE = 1;
	public static final int ON_SHARE = 2;
	public static final int ON_MOREGAME = 3;
	public static final int ON_RETRY = 4;
	
	Label scores, scores_int, coins, coins_int, furthest, furthest_int, speed, speed_int;	
	DecimalFormat format;
	Image transparent, newScore;
	ImageButton exitBtn, retryBtn;
	
	/**
	 * Needs Platformer.atlas and Platformer.victoryFont to be set already, since the regions and
	 * the font are read here.
	 */
	public ScoreDialog(Level level, int score, int coin, int furthst, float speedy) {
		setSize(level.getWidth(), level.getHeight());
		
		//Setting format
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator(' ');
		// With "#,###" and a space separator, 1234567 prints as "1 234 567"; the float speed is
		// rounded to a whole number, so 12.6 shows as "13".
		format = new DecimalFormat("#,###", symbols);
		
		//Setting transparent background
		transparent = new Image(Platformer.atlas.findRegion("transparent"));
		transparent.setSize(getWidth(), getHeight());			
		addActor(transparent);
		
		//Scores
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Platformer.victoryFont;
		// The scale is set on the shared static font, so every later user of victoryFont also
		// draws at half size.
		style.font.getData().setScale(0.5f);
		style.fontColor = new Color(0xffffffff);
		
		scores = new Label("Scores", style);
		addActor(scores);
		// The left column is centered at a quarter of the width and the right one at width/1.5;
		// each value sits just under its title, and the next title starts 30 units lower.
		scores.setPosition(getWidth()/4 - scores.getWidth()/2,  getTop() - scores.getHeight() - 30);
		
		//Scores Int
		scores_int = new Label(format.format(score), style);
		addActor(scores_int);
		scores_int.setPosition(getWidth()/4 - scores_int.getWidth()/2,  scores.getY() - scores_int.getHeight());
		
		//Coins
		coins = new Label("Coins", style);
		addActor(coins);
		coins.setPosition(getWidth()/4 - coins.getWidth()/2, scores_int.getY() - coins.getHeight() - 30);
		
		//Coins Int
		coins_int = new Label(format.format(coin), style);
		addActor(coins_int);
		coins_int.setPosition(getWidth()/4 - coins_int.getWidth()/2, coins.getY() - coins_int.getHeight());
		
		//furthest
		furthest = new Label("Furthest", style);
		addActor(furthest);
		// The right column starts again from the top, level with Scores.
		furthest.setPosition(getWidth()/1.5f - furthest.getWidth()/2, getTop() - furthest.getHeight() - 30);
		
		//furthest_int
		furthest_int = new Label(format.format(furthst), style);
		addActor(furthest_int);
		furthest_int.setPosition(getWidth()/1.5f - furthest_int.getWidth()/2, furthest.getY() - furthest_int.getHeight());
		
		//Speed
		speed = new Label("Fastest", style);
		addActor(speed);
		speed.setPosition(getWidth()/1.5f - speed.getWidth()/2, furthest_int.getY() - speed.getHeight() - 30);
		
		//Speed_int
		speed_int = new Label(format.format(speedy), style);
		addActor(speed_int);
		speed_int.setPosition(getWidth()/1.5f - speed_int.getWidth()/2, speed.getY() - speed.getHeight());

		// Compares the level's own score field, not the score argument, with the stored score at
		// index 0; the badge appears only when it is strictly greater.
		if(level.score > Platformer.data.getScore(0)){
		newScore = new Image(Platformer.atlas.findRegion("new_score"));
		newScore.setPosition(getWidth()/2 - newScore.getWidth()/2, coins.getY() - newScore.getHeight() - 50);
		addActor(newScore);}
		
		exitBtn = new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion("home_btn")), new TextureRegionDrawable(Platformer.atlas.findRegion("home_btn_down")));
		addActor(exitBtn);
		exitBtn.setPosition(0, 0);
		exitBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// fire() sends the event up through the parent actors, so a listener on the owning
				// level receives it.
				fire(new MessageEvent(ON_CLOSE));
			};
		});
		
		retryBtn = new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion("retry_btn")), new TextureRegionDrawable(Platformer.atlas.findRegion("retry_btn_down")));
		addActor(retryBtn);
		// The home button sits at the bottom left and the retry button at the bottom right.
		retryBtn.setPosition(getWidth() - retryBtn.getWidth(), 0);
		retryBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageEvent(ON_RETRY));
			};
		});
}
}
