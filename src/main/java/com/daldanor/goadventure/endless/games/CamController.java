package com.daldanor.goadventure.endless.games;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Moves a World's camera: it follows an actor at an offset, or stays where moveBy puts it while it
 * follows nothing, and keeps the view inside the boundary on the sides setBound names.
 */
public class CamController {
	public OrthographicCamera camera;
	private final Rectangle boundary = new Rectangle();
	private boolean left, right, top, bottom;
	private Actor target;
	private float offX, offY;

	public CamController(OrthographicCamera camera) {
		this.camera = camera;
	}

	public void setBoundary(Rectangle boundary) {
		this.boundary.set(boundary);
	}

	public void setBound(boolean left, boolean right, boolean top, boolean bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		keepInside();
	}

	/**
	 * Centres the view on (x, y) within a level of w by h.
	 */
	public void setPos(float x, float y, float w, float h) {
		boundary.set(0, 0, w, h);
		camera.position.set(x, y, 0);
		keepInside();
	}

	public void followObject(Actor target) {
		followObject(target, offX, offY);
	}

	public void followObject(Actor target, float offX, float offY) {
		this.target = target;
		this.offX = offX;
		this.offY = offY;
	}

	public void moveBy(float dx, float dy) {
		camera.position.add(dx, dy, 0);
		keepInside();
	}

	void update() {
		if (target != null) camera.position.set(target.getX() + offX, target.getY() + offY, 0);
		keepInside();
	}

	private void keepInside() {
		float halfW = camera.viewportWidth * camera.zoom / 2, halfH = camera.viewportHeight * camera.zoom / 2;
		if (right) camera.position.x = Math.min(camera.position.x, boundary.x + boundary.width - halfW);
		if (left) camera.position.x = Math.max(camera.position.x, boundary.x + halfW);
		if (top) camera.position.y = Math.min(camera.position.y, boundary.y + boundary.height - halfH);
		if (bottom) camera.position.y = Math.max(camera.position.y, boundary.y + halfH);
	}
}
