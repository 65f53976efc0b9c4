/*
 * Runs an endless side-scrolling platformer level built from tile-map chunks that are added one
 * after another along the x axis. The constructor sets up parallax backgrounds, loads the first
 * chunk, and creates the HUD and the touch buttons. Each update passes the key and button flags to
 * the hero, steers the camera, and adds a new chunk, shifted right by the accumulated distance,
 * when the camera nears the end of the current one. onCollide routes pickups, enemy contact and
 * bullet hits to handlers that change score, coins and ammo. Pools recycle debris, bullets,
 * explosions and labels, which are released by message listeners. The state field gates input;
 * hero death leads through a delayed call to the score dialog.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.daldanor.goadventure.endless.control.CButton;
import com.daldanor.goadventure.endless.enemies.Beast;
import com.daldanor.goadventure.endless.enemies.Bird;
import com.daldanor.goadventure.endless.enemies.Crab;
import com.daldanor.goadventure.endless.enemies.Enemy;
import com.daldanor.goadventure.endless.enemies.LogSpike;
import com.daldanor.goadventure.endless.games.Entity;
import com.daldanor.goadventure.endless.games.World;
import com.daldanor.goadventure.endless.object.Brick;
import com.daldanor.goadventure.endless.object.Bridge;
import com.daldanor.goadventure.endless.object.Bullet;
import com.daldanor.goadventure.endless.object.BulletExp;
import com.daldanor.goadventure.endless.object.BulletStock;
import com.daldanor.goadventure.endless.object.Candle;
import com.daldanor.goadventure.endless.object.Cdebris;
import com.daldanor.goadventure.endless.object.Coin;
import com.daldanor.goadventure.endless.object.Crack;
import com.daldanor.goadventure.endless.object.Debris;
import com.daldanor.goadventure.endless.object.Enemybullet;
import com.daldanor.goadventure.endless.object.Ground;
import com.daldanor.goadventure.endless.object.Life;
import com.daldanor.goadventure.endless.object.Other;
import com.daldanor.goadventure.endless.object.PopLand;
import com.daldanor.goadventure.endless.object.Spring;
import com.daldanor.goadventure.endless.object.Treasure;
import com.daldanor.goadventure.endless.object.Water;
import com.daldanor.goadventure.endless.panel.BulletCounter;
import com.daldanor.goadventure.endless.panel.HealthBar;

/**
 * Chinh game chay
 * 
 */
public class Level extends World{
	/**
	 * Values held by state; update, keyDown and pauseLevel branch on them.
	 */
	protected final static int	GAME_PLAY	= 1;
	protected final static int	GAME_OVER	= 2;
	protected final static int	GAME_PAUSED	= 3;
	/**
	 * Codes sent through call() or named by the dialogs; several share numbers with the state
	 * values, so the two sets must not be compared with each other.
	 */
	public final static int		NEXT_LEVEL	= 6;
	public final static int		RETRY		= 4;
	public final static int		MOREGAME	= 5;
	public final static int		SHARE = 3;
	public final static int FAILED = 1;
	public final static int COMPLETED = 2;
	
	/**
	 * Two copies per parallax layer that leapfrog each other; only indices 2 to 4 are filled by
	 * the constructor, and moveBackground touches only those.
	 */
	Image[] bg1 = new Image[5];
	Image[] bg2 = new Image[5];

	/**
	 * Horizontal offset handed to camController.followObject; update grows it while the hero is
	 * nearly stopped, eases it back by 1 per frame toward 200, and resets it to 200 when the hero
	 * re-enters the view.
	 */
	float camOffsetX = 200;
	TiledMap map;
	/**
	 * Read from the current chunk's map properties in buildLevel; levelWidth is mapWidth times
	 * tilePixelWidth, e.g. 30 tiles of 70 px give 2100.
	 */
	private int tilePixelWidth, tilePixelHeight;
	private int mapWidth, mapHeight;
	public String worldType;
	public int id;	

	public Mainactor mainactor;
	public Crack crack;
	public int numCoins;	
	public static Coin coin;	
	Platformer pf;
	public int numStars;
	/**
	 * Ammo shown by bulletCounter: heroFireBullet lowers it by one per shot and a BulletStock
	 * pickup adds its amount.
	 */
	private int numBullets = 10;
	/**
	 * Countdowns counted in chunks, not seconds: each randomly chosen chunk lowers them by 1, and
	 * once one is at or below 0 tilemapRandoming builds the bullet or life chunk and redraws it.
	 */
	private float timeForLife = MathUtils.random(15, 25);
	private float timeForBullet = MathUtils.random(5, 10);	
	private float timeForInvinsible;
	public int score;
	/**
	 * X offset of the chunk being built; every spawned tile and object adds it to its x, and
	 * updateDistance adds each finished chunk's width.
	 */
	public int distance;
	protected int state;	
	/**
	 * Set by keyDown and cleared by keyUp for L, K and J; update ORs jump and fire with the
	 * on-screen buttons.
	 */
	private boolean keyJump;
	private boolean keyDown;
	private boolean keyFire;
	private PauseDialog pauseDialog;

		Ground ground;
		Other other;
		Rumble rumble;
		private HealthBar healthBar;
		private BulletCounter bulletCounter;
		private CButton jumpBtn;
		private CButton bulletBtn;
		private int levelWidth, levelHeight;
		
	/**
	 * newObject reads worldType when the pool is empty, so a recycled piece keeps the world type
	 * it was first made with.
	 */
	private Pool<Debris> poolDebris = new Pool<Debris>() {
		@Override
		protected Debris newObject() {
			return new Debris(worldType);
		}
	};
	private Pool<Cdebris> poolCDebris = new Pool<Cdebris>() {
		@Override
		protected Cdebris newObject() {
			return new Cdebris(worldType);
		}
	};
	private Pool<Bullet> poolBullets = new Pool<Bullet>() {
		@Override
		protected Bullet newObject() {
			return new Bullet();
		}
	};
	private Pool<Enemybullet> poolBulletsenemy = new Pool<Enemybullet>() {
		@Override
		protected Enemybullet newObject() {
			return new Enemybullet();
		}
	};
	/**
	 * Each explosion gets one listener when it is created, so reuse never stacks listeners; on
	 * REMOVE it leaves the world and returns itself to this pool.
	 */
	private Pool<BulletExp> poolBulletExps = new Pool<BulletExp>() {
		@Override
		protected BulletExp newObject() {
			final BulletExp exp = new BulletExp();
			exp.addListener(new MessageListener() {
				@Override
				protected void receivedMessage(int message, Actor source) {
					if (message == BulletExp.REMOVE) {
						removeEntity(exp);
						poolBulletExps.free((BulletExp) source);
					}
				}
			});
			return exp;
		}
	};
	private Pool<ToastLabel> poolScoreLabels = new Pool<ToastLabel>() {
		@Override
		protected ToastLabel newObject() {
			return new ToastLabel();
		}
	};
	private MessageListener heroListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor source) {
			if (message == Mainactor.DIE) {
				heroDie();
			}
		}
	};
	private MessageListener enemyListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor source) {
			if (message == Enemy.REMOVE) {
				removeEnemy((Enemy) source);
			}
		}
	};
	/**
	 * Detaches itself on REMOVE so a label that is shown again does not carry old listeners.
	 */
	private MessageListener labelListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor source) {
			if (message == ToastLabel.REMOVE) {
				removeChild(source);
				source.removeListener(this);
			}
		}
	};
	/**
	 * REMOVE plays the hit sound and spawns an explosion, while REMOVE_NO_EXP removes the bullet
	 * silently; either way it goes back to poolBullets.
	 */
	private MessageListener bulletListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor source) {
			if (message == Bullet.REMOVE) {
				removeBullet((Bullet) source);
			}else if(message == Bullet.REMOVE_NO_EXP){
				removeBullet((Bullet) source, false);
			}
		}
	};
	private MessageListener enemybulletListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor source) {
			if (message == Enemybullet.REMOVE) {
				removeEnemybullet((Enemybullet) source);
			}else if(message == Enemybullet.REMOVE_NO_EXP){
				removeEnemybullet((Enemybullet) source, false);
			}
		}
	};

	
	
	/**
	 * Order matters: backgrounds are added first so they sit behind later children, buildLevel
	 * must create mainactor before the camera, HUD and updatePanel use it, and the boundary needs
	 * levelWidth from the loaded map.
	 */
	public Level(Platformer pf,int id){	
		this.pf=pf;
		gravity.y=Settings.GRAVITY;
		
		for(int i=4;i>1;i--){			
			bg1[i]=new Image(pf.parallax[i]);
			bg2[i]=new Image(pf.parallax[i]);
			bg1[i].setSize(bg1[i].getWidth(),bg1[i].getHeight());
			bg2[i].setSize(bg2[i].getWidth(),bg2[i].getHeight());			
			fillScreen(bg1[i],false,true);
			fillScreen(bg2[i],false,true);			
			bg1[i].setX(0);
			// bg2 starts right where bg1 ends, so each pair covers twice the image width.
			bg2[i].setX(bg1[i].getWidth());			
			addChild(bg1[i]);
			addChild(bg2[i]);
		}
				
		this.id=id;
		// A zoom below 1 shows a smaller world area, so sprites appear larger.
		camera.zoom=0.8f;

		
		// Empty here; a subclass can override it to act before the first chunk is built.
		init(id);
			
		// A non-zero column picks pf.tmxFile[1]; this chunk must contain an "actor" object or the
		// check below throws.
		buildLevel(1);			
		
		
		if (mainactor == null)
			throw new Error("hero not defined yet in tmx file !!!");

		rumble = new Rumble();

		camController.setBoundary(
				new Rectangle(0, 0, levelWidth, levelHeight));
		camController.setBound(true, false, false, true);
		
		healthBar = new HealthBar();
		addOverlayChild(healthBar);
		healthBar.setX(getWidth() - healthBar.getWidth() - 10);
		healthBar.setY(getHeight() - healthBar.getHeight() - 10);
		bulletCounter = new BulletCounter();
		addOverlayChild(bulletCounter);
		bulletCounter.setX(10);
		bulletCounter.setY(getHeight() - bulletCounter.getHeight());

		float minHeight = mmToPx(10);
		jumpBtn =
				new CButton(new Image(Platformer.atlas.findRegion("jump")),
						new Image(Platformer.atlas.findRegion("jump_down")), minHeight);
		bulletBtn =
				new CButton(new Image(Platformer.atlas.findRegion("bullet_btn")), new Image(
						Platformer.atlas.findRegion("bullet_btn_down")), minHeight);

		jumpBtn.setPosition(getWidth() - jumpBtn.getWidth() - 30, 30);
		addOverlayChild(jumpBtn);
		bulletBtn.setPosition(30, 30);
		addOverlayChild(bulletBtn);
		updatePanel();
		
		state = GAME_PLAY;
		requestMusic(true);
		
	}
	public void soundhurt()
	{
		Platformer.media.playSound("hurt");
	}

	/**
	 * Hook called once from the constructor before any map is loaded.
	 */
	protected void init(int id){
		
		
	}

	/**
	 * Maps a special chunk name to its map and then calls buildLevel(0), which keeps that map; any
	 * other name leaves map unchanged, so the previous chunk is built again.
	 */
	private void buildLevel(String name){
				
		switch (name) {
		case "bullet":
			map=pf.bulletTmx;			
			break;
		case "life":
			map=pf.lifeTmx;
			break;
			case "respawn":
				map=pf.respawn;
				break;

		}
		buildLevel(0);
	}
	/**
	 * A column of 0 means build whatever map is already set. Layers named "objects" or "enemies"
	 * are read as object layers; every other layer is cast to a tile layer, so a layer of another
	 * kind would throw ClassCastException.
	 */
	private void buildLevel(int collumn){
		TmxMapLoader.Parameters p=new TmxMapLoader.Parameters();
		p.generateMipMaps=true;
		p.textureMinFilter=Texture.TextureFilter.MipMapLinearNearest;
		p.textureMagFilter=Texture.TextureFilter.Linear;
		
		if(collumn!=0){
			map=pf.tmxFile[collumn];	
		
		}
		MapProperties prop = map.getProperties();
		mapWidth=prop.get("width",Integer.class);
		mapHeight=prop.get("height",Integer.class);
		tilePixelWidth=prop.get("tilewidth",Integer.class);
		tilePixelHeight=prop.get("tileheight",Integer.class);

		levelWidth=mapWidth * tilePixelWidth;
		levelHeight = mapHeight * tilePixelHeight;

		// The map's "type" property picks the music, the brick and crack look, and the debris made
		// by the pools.
		worldType = prop.get("type", String.class);
		for (MapLayer layer : map.getLayers()) {

			String name = layer.getName();
			if (name.equals("objects") || name.equals("enemies")){
				createEntities(layer.getObjects());
				
			}
			else{
				TiledMapTileLayer object=(TiledMapTileLayer) map.getLayers().get(name);
		
			
				createObject(object);
			}
		}
		// Re-adding an actor that already has a parent moves it to the top of the stage, so crabs
		// from every chunk and then the hero are redrawn above earlier actors each time a chunk is
		// built.
		for(Entity ent:getEntityList()){
			if(ent instanceof Crab){
				stage.addActor(ent);
			}
		}
	
		stage.addActor(mainactor);
		
	}


	/**
	 * The loops include the width and height themselves; getCell returns null for those
	 * out-of-range cells, so they are skipped like empty ones.
	 */
	private void createObject(TiledMapTileLayer object) {
		for(int x=0;x<=object.getWidth();x++){
			for(int y=0;y<=object.getHeight();y++){
				TiledMapTileLayer.Cell cell =object.getCell(x, y);
				if(cell==null){
					continue;
				}
					
				MapProperties prop = cell.getTile().getProperties();
					
					
				// Only the first key returned by the tile's property iterator decides the case; a
				// tile whose first key is not one of the listed names is skipped.
				boolean hasKey=object.getCell(x, y).getTile().getProperties().getKeys().hasNext();
				if(hasKey){
						String keyName=object.getCell(x, y).getTile().getProperties().getKeys().next();
					
						switch(keyName){
						case "ground":
							// ground and other keep only the most recently created instance.
							ground=new Ground(this,prop);	
							// Cells are taken as 70 px and objects are centred in them: cell (3,2)
							// with distance 2100 lands at (2345, 175).
							ground.setPosition(x*70+35+distance, y*70+35);
							addLand(ground,true);	
							break;
						case "brick":
							Brick brick=new Brick(this,worldType);
							brick.setPosition(x*70+35+distance, y*70+35);
							addLand(brick,false);
							break;
						case "crack":
							Crack crack=new Crack(this,worldType);
							crack.setPosition(x*70+35+distance, y*70+35);
							addLand(crack,false);
							break;
						case "bridge":
							Bridge bridge=new Bridge(this,prop);
							bridge.setPosition(x*70+35+distance, y*70+35);
							addLand(bridge,true);
							break;
						case "candle":
							Candle candle=new Candle(this);
							candle.setPosition(x*70+35+distance, y*70+35);
							addEntity(candle);
							break;
						case "others":
							other=new Other(this,prop);
							other.setPosition(x*70+35+distance, y*70+35);
							addOther(other);						
							break;
						case "water":
							Water water=new Water(this,prop);							
							water.setPosition(x*70+35+distance, y*70+35);
							addOther(water);
							break;
						}
					}
				}
			}
	}

			/**
			 * Every object is cast to RectangleMapObject, and unnamed objects are skipped;
			 * positions are centres, so each adds half the rectangle or sprite size plus distance.
			 */
			private void createEntities(MapObjects objects) {
				for (MapObject obj : objects) {
					Rectangle rect = ((RectangleMapObject) obj).getRectangle();
					String name = obj.getName();
					if (name == null)
						continue;			
					switch (name) {
					case "actor":
						// Only an "actor" object creates the hero; it also snaps the camera to the
						// hero and makes it follow with the current offset.
						mainactor = new Mainactor(this);
						mainactor.setPosition(rect.x + rect.width / 2 + distance,
								rect.y + mainactor.getHeight() / 2);
						addEntity(mainactor);
						mainactor.addListener(heroListener);
						camController.setPos(mainactor.getX(), mainactor.getY(), levelWidth,levelHeight);
						camController.followObject(mainactor,camOffsetX,0);
						break;
					// Used by the respawn chunk: it moves the existing hero instead of creating
					// one, so it needs an earlier "actor".
					case "actorback":
						mainactor.setPosition(rect.x + rect.width / 2 + distance,
								rect.y + mainactor.getHeight() / 2);
						mainactor.reincarnation();
						break;
					case "bullets":
						// The amount is parsed from the property's string form, so a missing or
						// non-numeric value throws.
						int amount = Integer.valueOf(obj.getProperties().get("amount").toString());
						BulletStock stock = new BulletStock(amount);
						stock.setPosition(rect.x + rect.width / 2 + distance, rect.y + rect.height / 2);
						stock.throwUp();
						addEntity(stock);
						break;
					case "life":
						Life life = new Life();
						life.setPosition(rect.x + rect.width / 2 + distance, rect.y + rect.height / 2);
						life.throwUp();
						addEntity(life);
						break;
					case "treasure":
						Treasure treasure = new Treasure(this);
						treasure.setPosition(rect.x + rect.width / 2 + distance, rect.y + rect.height / 2);
						addEntity(treasure);
						break;
					case "coins":
						// One coin per whole 70 px cell of the rectangle, using float division: a
						// 210 by 70 area gives coins at rect.x+35, +105 and +175 at rect.y+35,
						// while a width of 200 gives only two.
						for (int x = 1; x <= rect.width / 70; x++) {
							for (int y = 1; y <= rect.height / 70; y++) {
								Coin coin = new Coin(this);
								coin.setPosition(rect.x + x * 70 - 35 + distance, rect.y + y * 70 - 35);
								addEntity(coin);
								coin.setFloat();
							}
						}
						break;
					case "bird":
						int birdtype;
						// Birds without a "type" property default to type 1.
						if(obj.getProperties().containsKey("type")){
							birdtype = Integer.valueOf(obj.getProperties().get("type").toString());
						}else{
							birdtype = 1;
						}
						
						Bird bird = new Bird(rect, birdtype);	
						bird.level = this;
						bird.setX(rect.x + rect.width / 2 + distance);
						bird.setY(rect.y + rect.getHeight() / 2);	
						addEntity(bird);
						bird.addListener(enemyListener);
						break;
					case "crab":
						float speedc = Float.valueOf(obj.getProperties().get("speed").toString());
						Crab crab = new Crab(this, rect, speedc);
						// Centred horizontally in the rectangle, with its centre half its height
						// above the rectangle bottom so it stands on it.
						crab.setX(rect.x + (rect.width - crab.getWidth()) / 2+distance);
						crab.setY(rect.y + crab.getHeight() / 2);
						addEntity(crab);
						crab.addListener(enemyListener);
							break;
					case "beast":
						Beast beast = new Beast(this);
						beast.setX(rect.x + (rect.width - beast.getWidth()) / 2+distance);
						beast.setY(rect.y + beast.getHeight() / 2);
						addEntity(beast);
						beast.addListener(enemyListener);
							break;
					case "spring":
						float force = Float.valueOf(obj.getProperties().get("force").toString());
						Spring spring = new Spring(rect, force);
						spring.setPosition(rect.x + rect.width / 2 + distance,
								rect.y + rect.height / 2);
						addEntity(spring);	
						break;
					case "popup_land":
						// The row index y is passed to PopLand; for y = 1 the piece is placed at
						// rect.y - 105, below the rectangle.
						for(int x=1;x<=rect.width/70;x++){
							for(int y=1;y<=rect.height/70;y++){
								PopLand pland=new PopLand(this,rect,y);
								pland.setPosition(rect.x+x*70-35+distance, rect.y+y*70 -175);
								addLand(pland,false);
							}
						}		
						break;
					case "log":
						LogSpike logspike = new LogSpike(this);
						logspike.setX(rect.x + (rect.width - logspike.getWidth()) / 2 + distance);
						logspike.setY(rect.y + logspike.getHeight() / 2);
						addEntity(logspike);
						logspike.addListener(enemyListener);
						break;
					default:
						break;
					}
			
				}
	}
	protected void createOtherEntity(MapObject obj) {}
		
		protected void updatePanel() {
			healthBar.setValue(mainactor.getHealthRatio());
			bulletCounter.setCount(numBullets);
		}
		
		
		public int getBulletCounts() {
			return numBullets;
		}
		
		
		
		@Override
		protected void onCollide(Entity entA, Entity entB, float delta) {
			if (entA == mainactor) {
				heroHitObject(entB);
			} else if (entB == mainactor) {
				heroHitObject(entA);
			} else if (entA instanceof Bullet && entB instanceof Enemy) {
				bulletHitEnemy((Bullet) entA, (Enemy) entB);
			}else if (entB instanceof Bullet && entA instanceof Enemy) {
				bulletHitEnemy((Bullet) entB, (Enemy) entA);
			}else if (entA instanceof Enemy && entB instanceof Enemy){
				enemyHitEnemy((Enemy)entA,(Enemy)entB);
			}
			}
		/**
		 * Overload with a one-second display time.
		 */
		protected void toastLabel(String text, float x, float y) {
			toastLabel(text, x, y, 1.0f);
		}
		
		/**
		 * Labels appear 20 px above the given point and remove themselves through labelListener.
		 */
		protected void toastLabel(String text, float x, float y, float time) {
			ToastLabel label = poolScoreLabels.obtain();
			label.init(text, time);
			label.setPosition(x, 20 + y);
			addChild(label);
			label.addListener(labelListener);
		}
		/**
		 * Flips only enemies moving toward the other: with A at x=100 and B at x=150, A at +2 and
		 * B at -1 both flip, A at +2 and B at +1 flips only A, and A at -1 and B at -1 flips only
		 * B.
		 */
		private void enemyHitEnemy(Enemy enemyA,Enemy enemyB){		
			if(enemyA.getX()<enemyB.getX()){//A nam ben trai B
				if(enemyA.v.x>0){
					if(enemyB.v.x<0){
						enemyA.flip();
						enemyB.flip();
					}else{
						enemyA.flip();
					}
				}else if(enemyB.v.x<0){
					enemyB.flip();
				}
			}else{
				if(enemyB.v.x>0){
					if(enemyA.v.x<0){
						enemyA.flip();
						enemyB.flip();
					}else{
						enemyB.flip();
					}
				}else if(enemyA.v.x<0){
					enemyA.flip();
				}
			}
		}
		/**
		 * The bullet is removed with its explosion before the damage, and score is added only if
		 * this hit left the enemy dead.
		 */
		private void bulletHitEnemy(Bullet bullet, Enemy enemy) {
			removeBullet(bullet);
			enemy.attackedBy(bullet);
			heroBeatEnemy(enemy);
		}
		/**
		 * Ignored once the hero has died. Coins are handled alone; otherwise Spring and Treasure
		 * are checked on their own, then stock, life and enemy contact are tried in that order.
		 */
		private void heroHitObject(Entity obj) {			
			if (mainactor.isDied())
				return;
			if (obj instanceof Coin) {
				Coin coin = (Coin) obj;
				removeEntity(coin);
				numCoins++;
				score += coin.getScore();
				Platformer.media.playSound("coin");
				updatePanel();
			}
			else {
				if (obj instanceof Spring) {
					Rectangle rect = obj.getRectangle();
					mainactor.heroHitSpring(rect,(Spring) obj);
					
				}
				if (obj instanceof Treasure) {
					openTreasure((Treasure) obj);
				}
				if (obj instanceof BulletStock) {
					BulletStock stock = (BulletStock) obj;
					removeEntity(stock);
					numBullets += stock.getAmount();
					updatePanel();
					toastLabel(stock.getAmount() + " Kunai", stock.getX(),
							stock.getY() + 30, 1.5f);
					Platformer.media.playSound("bullet_pack");
				}
				else if (obj instanceof Life) {
					Life life = (Life) obj;
					removeEntity(life);
					mainactor.extraLife();
					updatePanel();
					toastLabel("1 Life", life.getX(), life.getY() + 30, 1.5f);
					Platformer.media.playSound("life");
				}
				else if (obj instanceof Enemy && !((Enemy) obj).isHasDied() && !mainactor.isImmune()){
					mainactor.attackedBy((Enemy) obj);
					((Enemy) obj).attackHero(mainactor);
					updatePanel();
				}
			}
		}
		
		private void heroBeatEnemy(Enemy enemy) {
			if(enemy.isHasDied()){
				score += enemy.getScore();
				updatePanel();
				toastLabel(String.valueOf(enemy.getScore()), enemy.getX(),
						enemy.getY() + 30);
			}
		}
		
		@Override	
		public boolean keyDown(int keycode) {
			if (keycode == Keys.L){
				keyJump = true;
			}
			if (keycode == Keys.K){
				keyDown = true;
			}
			if (keycode == Keys.J){
				keyFire = true;
			}		
			if (keycode == Keys.P) {
				if(state == GAME_PAUSED) {
					resumeLevel();
				} else {
					pauseLevel(false);
				}
			}
			boolean handled=false;		
			if (keycode == Keys.F1 || keycode == Keys.BACK) {
				if(state == GAME_OVER){
					call(1);
					Platformer.media.playMusic("intro");
				}else if(state == GAME_PAUSED){
					resumeLevel();
				}else {
					pauseLevel();
				}
				handled = true;
			}
			// Only keys not taken by F1 or Back are passed to the base class.
			if (!handled) handled = super.keyDown(keycode);
			
			return handled;
			
		}
		
		@Override	
		public boolean keyUp(int keycode) {					
			if (keycode == Keys.L){
				keyJump = false;
			}
			if (keycode == Keys.K){
				keyDown = false;
			}	
			if (keycode == Keys.J){
				keyFire = false;
			}		
			return super.keyUp(keycode);
		}
		/**
		 * Works after either pause path; the dialog is removed only if one was created.
		 */
		private void resumeLevel() {
			state = GAME_PLAY;
			resumeWorld();
			if (pauseDialog != null) removeOverlayChild(pauseDialog);
			mainactor.playSound(true);
			Platformer.media.unMuteAllMusic();
			call(Platformer.LEVEL_RESUMED);
		}
		
		private void pauseLevel() {
			pauseLevel(true);
		}
		
		/**
		 * Does nothing unless the state is GAME_PLAY, so repeated calls or calls after game over
		 * are ignored. Without the dialog only the world is paused: sounds and music keep playing
		 * and LEVEL_PAUSED is not sent.
		 */
		public void pauseLevel(boolean withdialog) {
			if (state == GAME_PLAY) {
				state = GAME_PAUSED;
				pauseWorld();
				
				if (withdialog) {
					pauseDialog = new PauseDialog(this);
					addOverlayChild(pauseDialog);
			
					pauseDialog.addListener(new MessageListener() {
						@Override
						protected void receivedMessage(int message, Actor source) {
							// Dialog messages: 1 resumes, 2 retries, and 3 calls code 2 and
							// restarts the intro music.
							if (source == pauseDialog) {
								if (message == 1) {
									resumeLevel();
								} else if (message == 3) {
									call(2);
									Platformer.media.playMusic("intro");
								}
								else if (message == 2) {
									call(RETRY);
								}
							}
						}
					});
					mainactor.playSound(false);
					Platformer.media.muteAllMusic();
					call(Platformer.LEVEL_PAUSED);
				}
			}
		}

		protected void destroyBrick(final Brick brick) {
			removeLand(brick);
			// The post-decrement test runs the body 9 times, scattering each piece up to 30 px
			// from the brick centre on both axes.
			for (int num = 9; num-- > 0;) {
				final Debris debris = poolDebris.obtain();
				debris.setPosition(
						(float) (brick.getX() + Math.random() * 60 - 30),
						(float) (brick.getY() + Math.random() * 60 - 30));
				debris.start();
				addEntity(debris);
				// A new listener per piece removes itself on finish, so pooled debris never
				// collects old listeners.
				debris.addListener(new MessageListener() {
					@Override
					protected void receivedMessage(int message, Actor source) {
						if (message == Debris.ON_FINISHED) {
							debris.removeListener(this);
							removeEntity(debris);
							poolDebris.free(debris);
						}
					}
				});
			}
		}
		
		public void destroyCrack(final Crack crack) {
			removeLand(crack);
			Platformer.media.playSound("broken");
			// Eight pieces; each listens for Debris.ON_FINISHED even though it is a Cdebris.
			for (int num = 8; num-- > 0;) {
				final Cdebris cdebris = poolCDebris.obtain();
				cdebris.setPosition(
						(float) (crack.getX() + Math.random() * 60 - 30),
						(float) (crack.getY() + Math.random() * 60 - 30));
				cdebris.start();
				addEntity(cdebris);
				cdebris.addListener(new MessageListener() {
					@Override
					protected void receivedMessage(int message, Actor source) {
						if (message == Debris.ON_FINISHED) {
							cdebris.removeListener(this);
							removeEntity(cdebris);
							poolCDebris.free(cdebris);
						}
					}
				});
			}
		}
		/**
		 * The bullet starts 30 px to the firing side of the hero, takes the hero's horizontal
		 * speed through launch, and also takes its vertical speed only while the hero is rising.
		 */
		public void heroFireBullet(boolean toLeft) {
			final Bullet bullet = poolBullets.obtain();
			bullet.setPosition(mainactor.getX(), mainactor.getY());
			if(toLeft){
				bullet.moveBy(-30, 0);	
			}else{
				bullet.moveBy(30, 0);	
			}
			
			bullet.addListener(bulletListener);
			bullet.launch(toLeft,mainactor.v.x);	
			if(mainactor.v.y>0){
				bullet.setVY(mainactor.v.y);
			}
			addEntity(bullet);
			numBullets--;
			updatePanel();
		}
		
		private void removeBullet(Bullet bullet) {
			removeBullet(bullet, true);
		}

		/**
		 * With an explosion it plays "hit" and puts a pooled explosion at the bullet's last
		 * position; without one the bullet just leaves the world and returns to the pool.
		 */
		private void removeBullet(Bullet bullet, boolean withExplosion) {
			if (withExplosion)
				Platformer.media.playSound("hit");
			removeEntity(bullet);
			bullet.removeListener(bulletListener);
			poolBullets.free(bullet);

			if (withExplosion) {
				BulletExp exp = poolBulletExps.obtain();
				addEntity(exp);
				exp.setPosition(bullet.getX(), bullet.getY());
				exp.start();
			}
		}
		
		private void removeEnemy(final Enemy enemy) {
			removeEntity(enemy);
			enemy.removeListener(enemyListener);
		}
		
		/**
		 * The world keeps running until the delayed "hero_die" call arrives; meanwhile the camera
		 * stops following, the level music stops, and LEVEL_FAILED is sent.
		 */
		private void heroDie() {	
			delayCall("hero_die", 2);
			camController.followObject(null);	
			requestMusic(false);
			call(Platformer.LEVEL_FAILED);
		}
		
		/**
		 * Setting GAME_OVER makes update send no input to the hero and lets F1 or Back go to the
		 * intro; the score is stored with updateScore(0, score) before the dialog is answered.
		 */
		private void levelFailed() {
			state = GAME_OVER;
			ScoreDialog dialog = new ScoreDialog(this, score, numCoins,
					distance,mainactor.getMaxSpeed());
			addOverlayChild(dialog);
			centerActorXY(dialog);
			Platformer.showAdmob();
			Platformer.showCbAds(1);
			Platformer.data.updateScore(0, score);						
			dialog.addListener(new MessageListener() {
				@Override
				protected void receivedMessage(int message, Actor source) {
					// Close returns to the intro, retry retries and more games calls MOREGAME.
					if (message == ScoreDialog.ON_CLOSE) {											
						call(1);
						Platformer.media.playMusic("intro");
					}else if(message == ScoreDialog.ON_RETRY){
						call(RETRY);
					}else if(message == ScoreDialog.ON_MOREGAME){
						call(MOREGAME);
					}
				}				
			});
			Platformer.media.playSound("failed");
		}
		
		
		@Override
		protected void onDelayCall(String code) {
			if (code.equals("hero_die")) {
				pauseWorld();
				levelFailed();
			}
		}
		
		/**
		 * Hien hieu ung rung voi power va time
		 * @param power
		 * @param time
		 */
		public void doRumble(float power, float time) {
			rumble.rumble(power, time);
		}
		
		
		@Override
		protected void update(float delta) {
			
			if(rumble.time > 0) rumble.rumble(delta, this, mainactor);			
			
			//All controls
			if (state == GAME_PLAY ) {
				boolean lKeyJump = keyJump || jumpBtn.isPressed();
				boolean lKeyFire = keyFire || bulletBtn.isPressed();
				mainactor.onKey(lKeyJump,lKeyFire);
			
			}
			else if (state == GAME_OVER) {
					mainactor.onKey(false,false);
			}
					
			
			// camera.position.x is the centre, so a chunk is added well before the edge is seen:
			// with levelWidth 2100, distance 0 and viewport 800, it happens once the centre passes
			// 1200.
			if ((camera.position.x)+camera.viewportWidth >levelWidth+distance-100){
				tilemapRandoming();
				
			}
			moveBackground();
			
			// Once the hero falls more than 100 px behind the camera centre, and is not
			// reincarnating, following resumes with offset 200; otherwise the camera drifts right
			// by a twentieth of the hero's max speed each frame.
			if(mainactor.outViewPort){				
				if(mainactor.getX()<camera.position.x-100&&!mainactor.reincarnation){
					
					mainactor.outViewPort=false;
					camOffsetX=200;
					camController.followObject(mainactor,camOffsetX,0);
					
				}else{				
					camController.followObject(null,camOffsetX,0);	
					camController.moveBy(mainactor.getMaxSpeed()*0.05f,0);									
				}
			}
			else{				
				if (mainactor.v.x<1) {					
						camOffsetX=camOffsetX+mainactor.a.x*0.02f;
						camController.followObject(mainactor,camOffsetX,0);
				} else if (camOffsetX>200) {					
					camOffsetX-=1;
					camController.followObject(mainactor,camOffsetX,0);
				}
			}
			
			
			
		}
		
		
		/**
		 * Order of choice: respawn while reincarnating, then the bullet chunk, then the life chunk
		 * (only when the health ratio is under 4), else a random chunk from 2 to pf.levelMax
		 * inclusive. Only random chunks lower the countdowns, and every chunk raises the hero's
		 * max speed by 10.
		 */
		private void tilemapRandoming(){
			
			updateDistance();			
			int newLevel=MathUtils.random(2,pf.levelMax);
			
			if(mainactor.reincarnation){
				buildLevel("respawn");
			}	
			else if(timeForBullet<=0){
				buildLevel("bullet");
				timeForBullet = MathUtils.random(5, 10);
				
			}else if (mainactor.getHealthRatio()<4 && timeForLife<=0){
				buildLevel("life");
				timeForLife = MathUtils.random(15, 25);
				
			}else{
				buildLevel(newLevel);
				timeForBullet -= 1;
				timeForLife -= 1;
				timeForInvinsible -=1;
			}
			mainactor.addMaxSpeedBy(10);
			
		}
		private void updateDistance(){
			// Must run before buildLevel overwrites levelWidth, so distance grows by the width of
			// the chunk just passed.
			distance = levelWidth+distance;
		}
		
		/**
		 * Layer i shifts by (i+1) times v.x*0.002 per frame, so at v.x=500 layers 2, 3 and 4 move
		 * 3, 4 and 5 px. A copy whose right edge passes the camera's left edge jumps behind its
		 * partner, and y stays on the camera bottom. Nothing moves after the hero dies.
		 */
		public void moveBackground(){
			if (!mainactor.hasDied) {
				float camLeft=camera.position.x-camera.viewportWidth/2;
				float camBottom=camera.position.y-camera.viewportHeight/2;
				float d = mainactor.v.x*0.002f;
				for(int i=2;i<5;i++){					
					bg1[i].moveBy((i+1)*d, 0);	
					bg1[i].setY(camBottom);
					bg2[i].moveBy((i+1)*d, 0);	
					bg2[i].setY(camBottom);
					if (bg1[i].getX() + bg1[i].getWidth() < camLeft) {
						bg1[i].setX(bg2[i].getX() + bg2[i].getWidth()) ;
					}if (bg2[i].getX() + bg2[i].getWidth() < camLeft) {
						bg2[i].setX(bg1[i].getX() + bg1[i].getWidth()) ;
					}							
				}
				
			}
		}
	//Fix ve cho khong bi gay hinh
		@Override
		public void render(float delta) {
			// Rounding happens after drawing, so it takes effect from the next frame; the int cast
			// truncates toward zero.
			super.render(delta);
			camController.camera.position.x = (int)camController.camera.position.x;
			camController.camera.position.y = (int)camController.camera.position.y;
		}
		public void heroHitBrick(Brick brick){
			destroyBrick(brick);
			Platformer.media.playSound("block");
		}

	private void removeEnemybullet(Enemybullet enemybullet) {
		removeEnemybullet(enemybullet, true);
	}

	/**
	 * Same as removeBullet but plays "explode"; enemy bullets return to their own pool and share
	 * the explosion pool.
	 */
	private void removeEnemybullet(Enemybullet enemybullet, boolean withExplosion) {
		if (withExplosion)
			Platformer.media.playSound("explode");
		removeEntity(enemybullet);
		enemybullet.removeListener(enemybulletListener);
		poolBulletsenemy.free(enemybullet);

		if (withExplosion) {
			BulletExp exp = poolBulletExps.obtain();
			addEntity(exp);
			exp.setPosition(enemybullet.getX(), enemybullet.getY());
			exp.start();
		}
	}
		public void heroHitSpring(Spring spring) {			
				spring.tosHero();	
		}
		
		@Override
		public void pause() {
			super.pause();
		}
		@Override
		public void resume() {
			super.resume();
		}

		@Override
		public void hide() {	
			Platformer.media.stopAllMusic();
			super.hide();
		}

		/**
		 * A treasure opens only once; later contacts do nothing.
		 */
		private void openTreasure(Treasure treasure) {
			if(!treasure.isOpen()){
				treasure.setOpen(treasure);
			}
		}
		/**
		 * Each call adds 500 points and 50 coins, with the label at the treasure's x and the
		 * hero's top.
		 */
		public void addCoin(Treasure treasure) {
			score += 500;
			numCoins +=50;
			updatePanel();
			toastLabel("50 Coins", treasure.getX(),
					mainactor.getTop());
			
		}

		/**
		 * Level music is keyed by worldType, so it must be set by buildLevel before this runs; the
		 * hero's sound is switched the same way.
		 */
		private void requestMusic(boolean turn) {
			if(turn) {
				Platformer.media.playMusic(worldType);
			} else {
				Platformer.media.stopMusic(worldType);
			}
			mainactor.playSound(turn);
			
		}
		public Camera getCamera() {
			return camera;
		}
		/**
		 * True once an entity is more than a full viewport width left of the camera centre: with
		 * centre 1000 and width 800, any x below 200.
		 */
		public boolean isRemove(Entity ent) {
			return ent.getX() < camera.position.x - camera.viewportWidth;
		}
		public void removeGround(Entity land) {
			removeLand(land);
		}
		public void removeEnt(Entity ent) {
			removeEntity(ent);
		}

		
}
