/*
 * Runs the game: create() queues fonts, atlases, sounds and music on an AssetManager and loads the
 * loading-screen, logo and background textures directly, then each render() advances the manager
 * and draws a progress bar until loading ends. When it ends, the atlases go into static fields,
 * Media is built from the manager and the level map is shown. Screens are then chained through
 * callbacks: the map opens Loading, Loading starts GameScreen, and the game returns to the map or
 * to Loading. The ad, share and exit methods are static and forward to Resolver.myActionResolver.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.daldanor.goadventure.endless.data.Data;
import com.daldanor.goadventure.endless.enemies.Enemy;
import com.daldanor.goadventure.endless.games.StageGame;
import com.daldanor.goadventure.endless.games.StageGame.Callback;
import com.daldanor.goadventure.endless.games.TransitionScreen;
import com.daldanor.goadventure.endless.games.TransitionScreen.TransitionEffect;
import com.daldanor.goadventure.endless.screens.GameScreen;
import com.daldanor.goadventure.endless.screens.Levels;
import com.daldanor.goadventure.endless.screens.Loading;

import java.util.ArrayList;

public class Platformer extends Game {

	public static final int LEVEL_FAILED = 101;                 
	public static final int LEVEL_COMPLETED = 102;              
	public static final int LEVEL_PAUSED = 103;                 
	public static final int LEVEL_RESUMED = 104;                
	/**
	 * Null until render() sees loading complete, so anything that reads them, such as ScoreDialog,
	 * must be built after that.
	 */
	public static TextureAtlas atlas, tiles;
	public int currentLevel;
	public static Data data;	
	
	public TiledMap lifeTmx, bulletTmx, respawn;
	public Texture logoT, menuBackground;
	public TextureRegion logoR, loadingScreenR, loadingProgressR;
	public Texture loadingScreenT;
	/**
	 * Only indices 1 to 4 are filled in create() and disposed in dispose(); index 0 stays null.
	 */
	public Texture[] levelBackground = new Texture[5];
	public TextureRegion[]parallax = new TextureRegion[5];
	public int levelMax = 45;
	/**
	 * Sized levelMax + 1, so indices 0 to 45 exist and a level number up to levelMax can index the
	 * array directly.
	 */
	public TiledMap[] tmxFile = new TiledMap[levelMax + 1];
	public static BitmapFont mapFont, panelFont, toastFont, victoryFont;
	/**
	 * True from the end of create() until render() finds the manager done; it gates progress
	 * drawing and screen transitions.
	 */
	private boolean isLoadingAssets;
	private Levels map;
	public static Enemy enemy;
	final static int totalLevel = 32;
	public static Media media;
	private AssetManager manager;
	SpriteBatch batch;
	
	@Override
	public void create() {
		batch = new SpriteBatch();
		// All drawing in this batch uses an 800x480 coordinate space, matching
		// StageGame.setAppSize below, whatever the real screen size is.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
		Gdx.input.setCatchBackKey(true);
		data = new Data();
		StageGame.setAppSize(800, 480);
		
		//manager
		manager = new AssetManager();
		
		// Shared by the four font textures: mipmaps with MipMapLinearNearest let the fonts shrink
		// smoothly.
		TextureParameter param = new TextureParameter();
		param.minFilter = TextureFilter.MipMapLinearNearest;
		param.magFilter = TextureFilter.Linear;
		param.genMipMaps = true;
		// These calls only queue assets; nothing can be fetched from the manager until render()
		// sees update() return true.
		manager.load("fonts/level.png", Texture.class, param);
		manager.load("fonts/level.fnt", BitmapFont.class);
		manager.load("fonts/victory.png", Texture.class, param);
		manager.load("fonts/victory.fnt", BitmapFont.class);
		manager.load("fonts/panel.png", Texture.class, param);
		manager.load("fonts/panel.fnt", BitmapFont.class);
		manager.load("fonts/toast.png", Texture.class, param);
		manager.load("fonts/toast.fnt", BitmapFont.class);

		//loading screen
		loadingScreenT = new Texture(Gdx.files.internal("images/loadingscreen.png"));
		// Loaded synchronously rather than through the manager because draw() needs it on the
		// first frame, while the manager is still working.
		loadingScreenT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The sheet holds the full 800x480 screen at the top and the 380x30 progress bar below it,
		// starting at y 482.
		loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 800, 480);
		loadingProgressR = new TextureRegion (loadingScreenT, 0, 482, 380, 30);
		
		//level bg
		for(int i=1; i<5; i++){
		// The loop starts at 1, so bg1 to bg4 fill indices 1 to 4.
		levelBackground[i] = new Texture(Gdx.files.internal("images/bg"+i+".png"));
		levelBackground[i].setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		parallax[i] = new TextureRegion(levelBackground[i]);}
		
		//logo
		logoT = new Texture(Gdx.files.internal("images/logo.png"));
		logoT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		logoR = new TextureRegion(logoT);
		
		//images	
		manager.load("images/pack.atlas", TextureAtlas.class);
		manager.load("images/tiles.atlas", TextureAtlas.class);
		manager.load("images/hero/skeleton.atlas", TextureAtlas.class);
		manager.load("images/crab/skeleton.atlas", TextureAtlas.class);
		manager.load("images/log/skeleton.atlas", TextureAtlas.class);
		manager.load("images/beast/skeleton.atlas", TextureAtlas.class);
		manager.load("images/bird/skeleton.atlas", TextureAtlas.class);
		manager.load("images/coin/skeleton.atlas", TextureAtlas.class);
		manager.load("images/candle/skeleton.atlas", TextureAtlas.class);
		manager.load("images/treasure/skeleton.atlas", TextureAtlas.class);
		
		//sounds
		manager.load("sounds/click.mp3", Sound.class);
		manager.load("sounds/coin.mp3", Sound.class);
		manager.load("sounds/hit.mp3", Sound.class);
		manager.load("sounds/hurt.mp3", Sound.class);
		manager.load("sounds/jump.mp3", Sound.class);
		manager.load("sounds/spring.mp3", Sound.class);
		manager.load("sounds/bullet_pack.mp3", Sound.class);
		manager.load("sounds/bullet.mp3", Sound.class);
		manager.load("sounds/failed.mp3", Sound.class);
		manager.load("sounds/footstep.mp3", Music.class);
		manager.load("sounds/block.mp3", Sound.class);
		manager.load("sounds/broken.mp3", Sound.class);
		manager.load("sounds/treasure.mp3", Sound.class);
		manager.load("sounds/life.mp3", Sound.class);
		manager.load("sounds/treelog.mp3", Sound.class);
		manager.load("sounds/beast.mp3", Sound.class);
		
		//music
		manager.load("sounds/music/intro.mp3", Music.class);
		manager.load("sounds/music/land.mp3", Music.class);	
		
		//set loading flag
		isLoadingAssets = true;
	}

	public BitmapFont getFont(String file){
		return manager.get(file, BitmapFont.class);
	}
	
	public void loadLevelBg(boolean isTrue){	
	}
	
	public void draw(){
		batch.begin();
		batch.draw(loadingScreenR, 0, 0);
		batch.enableBlending();
		// Bar width scales with progress from 0 to 1, so at 0.5 it is 190 px; x 210 centers the
		// full 380 px bar on the 800 px width.
		batch.draw(loadingProgressR, 210, 118, 380*manager.getProgress(), 30);
		batch.end();
	}

	private void onAssetsCompleted() {
		// media must already exist; render() creates it just before calling this.
		media.createTexture(this);
		showCbAds(0);
		showLevelMap();
	}

	public static void showAdmob(){
		Resolver.myActionResolver.showAdmob();
	}
	
	public static void loadRevmob(){
		Resolver.myActionResolver.loadRevmob();
	}
	
	public static void showCbAds(int showCbAdsWhen){
		Resolver.myActionResolver.showCbAds(showCbAdsWhen);
	}
	
	public static void share(String msg){
		Resolver.myActionResolver.share(msg);
	}
	
	public static void showExit(){
		Resolver.myActionResolver.showDialog(1);
	}
	
	
	ArrayList <TransitionEffect> transitionEffects;
	/**
	 * Wraps the current and next screens in a TransitionScreen with one effect and shows that; the
	 * current screen must be a StageGame or the cast fails.
	 */
	void applyTransition(StageGame next) {
		StageGame current = (StageGame) getScreen();
		transitionEffects = new ArrayList<TransitionEffect>();
		transitionEffects.add(new TransitionEffect(1.0f));
		TransitionScreen transitionScreen = new TransitionScreen(this, current, next, transitionEffects);
		setScreen(transitionScreen);
	}

	private void showLevelMap() {
		map = new Levels(this);	
		
		// No transition is applied while assets are loading; in the shown flow this method runs
		// only after render() clears the flag.
		if(!isLoadingAssets)
		applyTransition(map);
		
		map.setCallback(new Callback(){
			@Override
			public void call(int code) {
				// START opens the loading screen, ON_EXIT shows the exit dialog.
				if(code == Levels.START)
					showLoad();
				
				else if(code == Levels.ON_EXIT)
					showExit();	
			}});	
	}

	private void startLevel() {
		// Each start builds a new GameScreen, which replaces the current screen through
		// applyTransition.
		Level level = new GameScreen(this);
		
		if (level != null) {
			if(!isLoadingAssets)
			applyTransition(level);
		} else {
			throw new Error("Level class not defined yet");
		}
				
		level.setCallback(new Callback(){
			@Override
			public void call(int code) {
				// Codes 1 and 2 both return to the map, RETRY reloads through Loading, MOREGAME loads Revmob.
				if(code == 1)
					showLevelMap();					
				else if(code == Level.RETRY)
					showLoad();
				else if(code == 2)
					showLevelMap();
				else if(code == Level.MOREGAME)
					Platformer.loadRevmob();		
			}});
	}

	private void showLoad() {
	
		// Unlike the map and the level, Loading is set directly, with no transition effect.
		Loading load = new Loading();
		setScreen(load);
		
		load.setCallback(new Callback(){
			@Override
			public void call(int code) {
				// Only START_GAME is handled; other codes are ignored.
				if(code == Loading.START_GAME){
					startLevel();
				}	
			}});
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void render() {
		// Called every frame so the manager keeps loading in small steps.
		manager.update();
		if (isLoadingAssets) draw();
		
		// once all assets are loaded
		if (isLoadingAssets && manager.update()) {
			isLoadingAssets = false;
			atlas = manager.get("images/pack.atlas", TextureAtlas.class);
			tiles = manager.get("images/tiles.atlas", TextureAtlas.class);
			
			// Atlas pages get Linear filtering after loading, since the manager loaded them
			// without a texture parameter.
			for(Texture t: atlas.getTextures()){
	            t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	        }
			
			for(Texture t: tiles.getTextures()){
	            t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	        }
			
			media = new Media(manager);

			onAssetsCompleted();
			// The loading texture is freed only after the map is set up, and draw() is not reached
			// again because the flag is now false.
			disposeLoading();
		}
		// Draws the current screen, including a running transition; no screen is set while
		// loading, so only the progress bar shows.
		super.render();
	}

	@Override
	public void dispose() {
		// clear() unloads everything the manager loaded; textures created directly in create() are
		// disposed by hand, and loadingScreenT is freed in disposeLoading instead.
		manager.clear();
		batch.dispose();
		logoT.dispose();
		for(int i=1; i<5; i++) levelBackground[i].dispose();
		
	}
	
	void disposeLoading(){
		loadingScreenT.dispose();
	}
}
