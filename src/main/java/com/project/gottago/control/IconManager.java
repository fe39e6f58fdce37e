/*
 * Hands out icon drawables from one process-wide instance, builds them through ViewSizeUtils, and
 * reuses them for six fixed sizes. Callers choose a size through the fixed-size getters or
 * getIconForSize, and any other size skips the cache so a new drawable is built on every call.
 * clearCaches drops all cached drawables, and they are rebuilt on the next request.
 */
package com.project.gottago.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.common.base.util.Logger;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;
import com.lib.util.ViewSizeUtils;

/**
 * Caches icon drawables per size, then per color, then per icon character; nothing is cached until
 * setContext supplies a context.
 */
public class IconManager {
	/**
	 * This stays null until setContext is called; until then createDrawable returns null and
	 * nothing is stored.
	 */
	private Context context;
	/**
	 * Each size cache maps a color to an inner SparseArray that is keyed by icon character. The
	 * capacities 5 and 60 are only starting sizes, and the arrays grow past them.
	 */
	private SparseArray cacheSize10 = new SparseArray( 5 );
	private SparseArray cacheSize12 = new SparseArray( 5 );
	private SparseArray cacheSize14 = new SparseArray( 5 );
	private SparseArray cacheSize16 = new SparseArray( 5 );
	private SparseArray cacheSize20 = new SparseArray( 5 );
	private SparseArray cacheSize24 = new SparseArray( 5 );

	/**
	 * The constructor is package-private, so other code gets the instance through getInstance. The
	 * holder builds it when that class is first initialized, and the JVM serializes class
	 * initialization.
	 */
	IconManager() {
	}

	public static IconManager getInstance() {
		return IconManagerHolder.instance;
	}

	private Drawable createDrawable( IIcon iconType, int color, int size ) {
		Drawable icon = null;
		if ( null != context ) {
			icon = ViewSizeUtils.createIconDrawable ( context, iconType, color, size );
		}
		return icon;
	}

	/**
	 * Example: the first call with size 16 and some color finds no inner array in cacheSize16,
	 * creates one, misses on the icon's character, builds the drawable and stores it. Later calls
	 * with the same size, color and icon return that same Drawable object, so every caller shares
	 * it.
	 */
	private Drawable getIconWithCache( IIcon iconType, int color, int size ) {
		Drawable icon = null;
		try {
			SparseArray cache;
			switch ( size ) {
				case 10: cache = this.cacheSize10; break;
				case 12: cache = this.cacheSize12; break;
				case 14: cache = this.cacheSize14; break;
				case 16: cache = this.cacheSize16; break;
				case 20: cache = this.cacheSize20; break;
				case 24: cache = this.cacheSize24; break;
				// Sizes without a cache return null here and build nothing; getIconForSize sends
				// those sizes to createDrawable instead.
				default: return null;
			}
			// per-color cache, keyed by icon character
			SparseArray colorCache = (SparseArray) cache.get ( color );
			if( colorCache == null ) {
				colorCache = new SparseArray ( 60 );
				cache.put( color, colorCache );
			}
			// Keys use the icon's character in its font.
			int key = iconType.getCharacter ();
			icon = (Drawable) colorCache.get ( key );

			if ( null != icon ) {
				return icon;
			}

			icon = createDrawable( iconType, color, size );
			if(icon != null) {
				colorCache.put( key, icon );
			}
		} catch ( Exception e ) {
			Logger.logException ( e, "IconMgr getIconWithCache " + iconType.getName () + " color: " + color + " size " + size );
		}
		return icon;
	}

	public Drawable getIcon( final  IIcon iconType, final  int color ) {
		return getIconWithCache ( iconType, color, 16 );
	}

	/**
	 * Example: size 18 has no cache, so each call goes to createDrawable and returns a new
	 * drawable.
	 */
	public Drawable getIconForSize( final  IIcon iconType, final  int color, int size ) {
		Drawable icon;
		switch ( size ) {
			case 10:
			case 12:
			case 14:
			case 16:
			case 20:
			case 24:
				icon = getIconWithCache( iconType, color, size );
				break;
			default:
				icon = createDrawable( iconType, color, size );
				break;
		}
		return icon;
	}

	public void setContext( Context context ) {
		this.context = context;
	}

	public Drawable getIconSize24(IIcon iconType, int color) {
		return getIconWithCache( iconType, color, 24 );
	}

	/**
	 * Only the outer arrays are cleared, so the inner per-color arrays become unreachable.
	 * Drawables that callers already hold are not affected.
	 */
	public void clearCaches(  ) {
		try {
			cacheSize10.clear();
			cacheSize12.clear();
			cacheSize14.clear();
			cacheSize16.clear();
			cacheSize20.clear();
			cacheSize24.clear();
		} catch ( Exception e ) {
			Logger.logException ( e, "IconMgr onOOM " );
		}
	}

	public Drawable getIconSize14(IIcon iconType, int color) {
		return getIconWithCache( iconType, color, 14 );
	}

	public Drawable getIconSize20(IIcon iconType, int color) {
		return getIconWithCache( iconType, color, 20 );
	}

	private final static GoogleMaterial.Icon[] ICONS = {
		GoogleMaterial.Icon.gmd_arrow_back,
		GoogleMaterial.Icon.gmd_delete_forever,
		GoogleMaterial.Icon.gmd_flight_takeoff,
		GoogleMaterial.Icon.gmd_flight_land,
		GoogleMaterial.Icon.gmd_monetization_on,
		GoogleMaterial.Icon.gmd_chat,
		GoogleMaterial.Icon.gmd_favorite,
		GoogleMaterial.Icon.gmd_favorite_border,
		GoogleMaterial.Icon.gmd_place,
		GoogleMaterial.Icon.gmd_edit,
		GoogleMaterial.Icon.gmd_schedule,
		GoogleMaterial.Icon.gmd_group,
		GoogleMaterial.Icon.gmd_group_add,
		GoogleMaterial.Icon.gmd_person,
		GoogleMaterial.Icon.gmd_person_add,
		GoogleMaterial.Icon.gmd_info,
		GoogleMaterial.Icon.gmd_warning,
		GoogleMaterial.Icon.gmd_insert_emoticon,
		GoogleMaterial.Icon.gmd_keyboard_voice,
		GoogleMaterial.Icon.gmd_search,
		GoogleMaterial.Icon.gmd_save,
		GoogleMaterial.Icon.gmd_notifications_active,
		GoogleMaterial.Icon.gmd_volume_up,
		GoogleMaterial.Icon.gmd_visibility,
		GoogleMaterial.Icon.gmd_visibility_off,
		GoogleMaterial.Icon.gmd_insert_link,
		GoogleMaterial.Icon.gmd_insert_photo,
		GoogleMaterial.Icon.gmd_send,
		GoogleMaterial.Icon.gmd_settings,
		GoogleMaterial.Icon.gmd_share,
		GoogleMaterial.Icon.gmd_chevron_left,
		GoogleMaterial.Icon.gmd_chevron_right,
		GoogleMaterial.Icon.gmd_contact_mail,
	};
}
