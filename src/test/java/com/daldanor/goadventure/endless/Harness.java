package com.daldanor.goadventure.endless;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.daldanor.goadventure.endless.games.StageGame;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the real game on libGDX's headless backend, one frame per call, with stand-ins made as
 * proxies: a GL20 that does nothing, a clock of 1/60 s a frame, a sound device that records what
 * plays, and an ActionResolver that records its calls. Preferences live in a temporary home.
 */
public class Harness {
	public static final float FRAME = 1 / 60f;
	/** Each sound and music file by path, as the game loaded it. */
	public static final Map<String, Tone> tones = new HashMap<String, Tone>();
	/** The ActionResolver calls, as "name arg". */
	public static final List<String> resolverCalls = new ArrayList<String>();

	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("home").toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> {
			if (m.getName().matches("glGet(Shader|Program)iv")) ((IntBuffer) a[2]).put(0, 1);
			return m.getReturnType() == int.class ? 1 : blank(m);
		});
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return FRAME;
			}
		};
		Gdx.audio = proxy(Audio.class, (p, m, a) -> {
			Tone tone = new Tone();
			tones.put(((FileHandle) a[0]).path(), tone);
			return proxy(m.getReturnType(), tone);
		});
	}

	/** A sound or music: whether it plays, how often it started, and its volume. */
	public static class Tone implements InvocationHandler {
		public boolean playing;
		public int plays;
		public float volume = 1;

		@Override
		public Object invoke(Object proxy, Method m, Object[] a) {
			switch (m.getName()) {
			case "play":
				playing = true;
				plays++;
				return m.getReturnType() == long.class ? 1L : null;
			case "stop":
			case "pause":
				playing = false;
				return null;
			case "isPlaying":
				return playing;
			case "setVolume":
				volume = (Float) a[a.length - 1];
				return null;
			case "getVolume":
				return volume;
			default:
				return blank(m);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(Harness.class.getClassLoader(), new Class<?>[] {type}, handler);
	}

	private static Object blank(Method m) {
		Class<?> t = m.getReturnType();
		if (t == boolean.class) return false;
		if (t == int.class) return 0;
		if (t == long.class) return 0L;
		if (t == float.class) return 0f;
		if (t == String.class) return "";
		return null;
	}

	/** A new game, its assets loaded and its menu showing. */
	public static Platformer start() {
		resolverCalls.clear();
		Platformer pf = new Resolver(proxy(ActionResolver.class, (p, m, a) -> {
			resolverCalls.add(m.getName() + (a == null ? "" : " " + a[0]));
			return null;
		}));
		pf.create();
		runUntil(pf, () -> pf.getScreen() instanceof StageGame, 100000);
		return pf;
	}

	public interface Condition {
		boolean holds();
	}

	/** Runs frames until the condition holds; fails past the given number. */
	public static void runUntil(Platformer pf, Condition condition, int frames) {
		for (int i = 0; !condition.holds(); i++) {
			if (i == frames) throw new AssertionError("condition not reached in " + frames + " frames");
			pf.render();
		}
	}

	public static void frames(Platformer pf, int frames) {
		for (int i = 0; i < frames; i++)
			pf.render();
	}

	public static void click(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(p.x);
			event.setStageY(p.y);
			actor.fire(event);
		}
	}

	/** A private field of the game's own classes, read the way a debugger would show it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
