/*
 * Converts world coordinates to tile indices on one TiledMapTileLayer and checks tile properties
 * there. setMapLayer must be called before any method that uses the stored layer; one overload
 * takes the layer as an argument instead.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class TiledHelper {


		/**
		 * The cast truncates toward zero: with 32-wide tiles, x 70 gives 2 and x -10 gives 0, not
		 * -1.
		 */
		public int getTileX(float x) {
			return (int) (x / mapLayer.getTileWidth());
		}

		public int getTileY(float y) {
			return (int) (y / mapLayer.getTileHeight());
		}

		public boolean tileContainsProperty(float posX, float posY, String property) {
			TiledMapTileLayer.Cell c = mapLayer.getCell(getTileX(posX), getTileY(posY));

			// A null cell or tile, such as an empty spot or coordinates outside the layer, counts
			// as not having the property.
			if (c != null)
				if (c.getTile() != null)
					if (c.getTile().getProperties().containsKey(property))
						return true;

			return false;
		}

		public boolean tileContainsProperty(TiledMapTileLayer layer, int tileX, int tileY, String property) {
			TiledMapTileLayer.Cell c = layer.getCell(tileX, tileY);

			if (c != null)
				if (c.getTile() != null)
					if (c.getTile().getProperties().containsKey(property))
						return true;

			return false;
		}

		public String getTilePropertyValue(int tileX, int tileY, String property) {
			// No null checks here, so call this only after tileContainsProperty has confirmed the
			// property; an absent key gives null.
			return mapLayer.getCell(tileX, tileY).getTile().getProperties().get(property, String.class);
		}

		public boolean tileContainsProperty(int tileX, int tileY, String property) {
			TiledMapTileLayer.Cell c = mapLayer.getCell(tileX, tileY);

			if (c != null)
				if (c.getTile() != null)
					if (c.getTile().getProperties().containsKey(property))
						return true;

			return false;
		}



		public void setMapLayer(TiledMapTileLayer mapLayer) {
			this.mapLayer = mapLayer;
		}

		TiledMapTileLayer mapLayer;

	}
