package com.project.gottago.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.common.base.util.Logger;
import com.lib.thirdparty.mikepenz.a.b_2;
import com.lib.util.ViewSizeUtils;

/**
 * Caches icon drawables per size, then per color, then per icon ordinal; nothing is cached until
 * setContext supplies a context.
 */
public class IconManager {
	private Context context;
	private SparseArray cacheSize10 = new SparseArray( 5 );
	private SparseArray cacheSize12 = new SparseArray( 5 );
	private SparseArray cacheSize14 = new SparseArray( 5 );
	private SparseArray cacheSize16 = new SparseArray( 5 );
	private SparseArray cacheSize20 = new SparseArray( 5 );
	private SparseArray cacheSize24 = new SparseArray( 5 );

	IconManager() {
	}

	public static IconManager getInstance() {
		return IconManagerHolder.instance;
	}

	/**
	 * Returns null while no context is set, so callers must accept a null drawable.
	 */
	private Drawable createDrawable( b_2 iconType, int color, int size ) {
		Drawable icon = null;
		if ( null != context ) {
			icon = ViewSizeUtils.createIconDrawable ( context, iconType, color, size );
		}
		return icon;
	}

	private Drawable getIconWithCache( b_2 iconType, int color, int size ) {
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
				// Only sizes 10, 12, 14, 16, 20 and 24 have caches; other sizes get null here,
				// while getIconForSize builds them uncached instead.
				default: return null;
			}
			// per-color cache, keyed by icon ordinal
			SparseArray colorCache = (SparseArray) cache.get ( color );
			if( colorCache == null ) {
				colorCache = new SparseArray ( 60 );
				cache.put( color, colorCache );
			}
			// Keys use the enum ordinal, so reordering the b_2 constants mixes up icons cached
			// before the reorder until clearCaches runs.
			int key = iconType.ordinal ();
			icon = (Drawable) colorCache.get ( key );

			if ( null != icon ) {
				return icon;
			}

			icon = createDrawable( iconType, color, size );
			// A failed build is not cached, so it is retried on the next call.
			if(icon != null) {
				colorCache.put( key, icon );
			}
		} catch ( Exception e ) {
			Logger.logException ( e, "IconMgr getIconWithCache " + iconType.b () + " color: " + color + " size " + size );
		}
		return icon;
	}

	public Drawable getIcon( final  b_2 iconType, final  int color ) {
		return getIconWithCache ( iconType, color, 16 );
	}

	public Drawable getIconForSize( final  b_2 iconType, final  int color, int size ) {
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

	public Drawable getIconSize24(b_2 iconType, int color) {
		return getIconWithCache( iconType, color, 24 );
	}

	/**
	 * Drops every cached drawable, so later calls build fresh ones; the logged message names this
	 * as the low-memory path.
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

	public Drawable getIconSize14(b_2 iconType, int color) {
		return getIconWithCache( iconType, color, 14 );
	}

	public Drawable getIconSize20(b_2 iconType, int color) {
		return getIconWithCache( iconType, color, 20 );
	}

	private final static b_2[] ICONS = {
		b_2.gmd_arrow_back,
		b_2.gmd_delete_forever,
		b_2.gmd_flight_takeoff,
		b_2.gmd_flight_land,
		b_2.gmd_monetization_on,
		b_2.gmd_chat,
		b_2.gmd_favorite,
		b_2.gmd_favorite_border,
		b_2.gmd_place,
		b_2.gmd_edit,
		b_2.gmd_schedule,
		b_2.gmd_group,
		b_2.gmd_group_add,
		b_2.gmd_person,
		b_2.gmd_person_add,
		b_2.gmd_info,
		b_2.gmd_warning,
		b_2.gmd_insert_emoticon,
		b_2.gmd_keyboard_voice,
		b_2.gmd_search,
		b_2.gmd_save,
		b_2.gmd_notifications_active,
		b_2.gmd_volume_up,
		b_2.gmd_visibility,
		b_2.gmd_visibility_off,
		b_2.gmd_insert_link,
		b_2.gmd_insert_photo,
		b_2.gmd_send,
		b_2.gmd_settings,
		b_2.gmd_share,
		b_2.gmd_chevron_left,
		b_2.gmd_chevron_right,
		b_2.gmd_contact_mail,
	};
}
