/*
 * Keeps lists of ids and views to mask or leave visible. On each scan it walks every shown
 * window's view tree and records, per window root, the screen rectangle of each view to mask. The
 * rect cache is cleared at the start of each scan and filled through putRect. shouldMask decides
 * for each view and reads the snapshot refreshed once per scan, not the live lists. The lists, the
 * sets and the cache are each locked on themselves.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

// Finds the views to mask in the recording (by id, by view, and password, auto-complete or listed view classes)
// and their screen rects per window, and tells whether the current screen is left out of the recording
public class ViewMasker
{
	private static final String EMPTY_TEXT = "";

	private static ViewMasker instance;

	/**
	 * Held as weak references so that views the app drops can be collected; removeRefs prunes
	 * cleared entries.
	 */
	private List<WeakReference<View>> maskedRefs = new ArrayList<WeakReference<View>>();

	private List<WeakReference<View>> exemptRefs = new ArrayList<WeakReference<View>>();

	/**
	 * blockId and unblockId move an id between this set and allowedIds, so those two methods never
	 * leave an id in both.
	 */
	private final HashSet<Integer> blockedIds = new HashSet<Integer>();

	private final HashSet<Integer> allowedIds = new HashSet<Integer>();

	/**
	 * Maps a window root to a map from masked view to screen rect; a null view key, from
	 * isLayoutBlocked, stands for the whole window. WeakReference does not override equals, so
	 * each putRect adds a new entry.
	 */
	private final HashMap<View, HashMap<WeakReference<View>, Rect>> rectCache = new HashMap<View, HashMap<WeakReference<View>, Rect>>();

	private MaskingSnapshot snapshot = new MaskingSnapshot( this );



	private ViewMasker()
	{
	}



	/**
	 * Moves the view from the exempt list to the masked list; untrackView does the reverse.
	 */
	public void trackView( View view )
	{
		removeRef( exemptRefs, view );
		addRef( maskedRefs, view );
	}



	public void blockId( int id )
	{
		synchronized ( allowedIds )
		{
			allowedIds.remove( id );
		}

		synchronized ( blockedIds )
		{
			blockedIds.add( id );
		}
	}



	/**
	 * These static accessors return the live collections, not copies, so any caller iterating one
	 * needs that collection's own lock.
	 */
	public static HashSet getAllowedIds( ViewMasker masker )
	{
		return masker.allowedIds;
	}



	public static List getMaskedRefs( ViewMasker masker )
	{
		return masker.maskedRefs;
	}



	/**
	 * Also drops masked views with this id, so a view that was tracked because of its blocked id
	 * leaves the masked list.
	 */
	public void unblockId( int id )
	{
		synchronized ( blockedIds )
		{
			blockedIds.remove( id );
			removeRefById( maskedRefs, id );
		}

		synchronized ( allowedIds )
		{
			allowedIds.add( id );
		}
	}



	/**
	 * Clearing first means an inactive session, a null list or no windows leaves no stale rects.
	 * Each shown window that is not blocked as secure is walked with itself as root, so its rects
	 * are keyed by that window.
	 */
	public void scan( List<View> decorViews ) throws Exception
	{
		synchronized ( rectCache )
		{
			rectCache.clear();
		}

		if ( !SessionManager.getInstance().isActive() || decorViews == null || decorViews.isEmpty() )
			return;

		snapshot.refresh();

		for ( int i = 0; i < decorViews.size(); i++ )
		{
			View view = decorViews.get( i );
			if ( !isLayoutBlocked( view ) && view.isShown() )
				collectRects( view, decorViews, view );
		}
	}



	/**
	 * Skips a view already present by equals; cleared references stay until removeRefs prunes
	 * them.
	 */
	private void addRef( List<WeakReference<View>> list, View view )
	{
		synchronized ( list )
		{
			for ( WeakReference<View> ref : list )
				if ( ref.get() != null && ref.get().equals( view ) )
					return;

			list.add( new WeakReference<View>( view ) );
		}
	}



	/**
	 * Unless dialog tracking is enabled, a FLAG_SECURE window is masked as one rect of its bounds
	 * under a null view key, and returning true makes scan skip its views. A window with no
	 * listener, window or attributes is not blocked.
	 */
	private boolean isLayoutBlocked( View view )
	{
		ActivityListener root = ViewRootMonitor.getInstance().findRoot( view );
		if ( root == null )
			return false;

		Window wnd = root.getWindow();
		if ( wnd == null )
			return false;

		WindowManager.LayoutParams params = wnd.getAttributes();
		if ( params == null )
			return false;

		int flags = params.flags;
		if ( ( flags & WindowManager.LayoutParams.FLAG_SECURE ) != 0 && !Settings.getInstance().isDialogTrackingEnabled() )
		{
			if ( Logger2.shouldLog( 0 ) )
				Logger2.logFormatted( 0, AppIconLoader.decodeString( EMPTY_TEXT ), ViewUtils.describeView( view ) );
			putRect( view, null, ViewUtils.getScreenBounds( view ) );
			return true;
		}

		return false;
	}



	/**
	 * Returns the live map; reading it while a scan runs needs synchronized(rectCache), the lock
	 * that scan and putRect take.
	 */
	public HashMap<View, HashMap<WeakReference<View>, Rect>> getRectCache()
	{
		return rectCache;
	}



	private void removeRef( List<WeakReference<View>> list, View view )
	{
		removeRefs( list, view, null );
	}



	public static synchronized ViewMasker getInstance()
	{
		if ( instance == null )
			instance = new ViewMasker();

		return instance;
	}



	private void removeRefById( List<WeakReference<View>> list, int id )
	{
		removeRefs( list, null, id );
	}



	public static HashSet getBlockedIds( ViewMasker masker )
	{
		return masker.blockedIds;
	}



	public static List getExemptRefs( ViewMasker masker )
	{
		return masker.exemptRefs;
	}



	public void clearRectCache()
	{
		synchronized ( rectCache )
		{
			rectCache.clear();
		}
	}



	public void untrackView( View view )
	{
		removeRef( maskedRefs, view );
		addRef( exemptRefs, view );
	}



	/**
	 * Walks from the end so that removing index i leaves the lower, unvisited indices in place. It
	 * matches by equals when id is null and by view id otherwise, and drops cleared references
	 * either way.
	 */
	private void removeRefs( List<WeakReference<View>> list, View view, Integer id )
	{
		synchronized ( list )
		{
			for ( int i = list.size() - 1; i >= 0; i-- )
			{
				WeakReference<View> wref = list.get( i );
				View v = wref.get();
				if ( v == null )
				{
					list.remove( i );
					continue;
				}

				if ( id == null && v.equals( view ) )
					list.remove( i );
				else if ( id != null && v.getId() == id.intValue() )
					list.remove( i );
			}
		}
	}



	/**
	 * Visits children before their parent, so each masked view gets its own rect, nested ones
	 * included. A view must be shown and have alpha above 0, and getAlpha needs API level 11.
	 * Whole-screen mode skips the corner and cover tests.
	 */
	@TargetApi(11)
	private void collectRects( View view, List<View> decorViews, View root )
	{
		if ( view instanceof ViewGroup )
		{
			ViewGroup vg = ( ViewGroup )view;
			for ( int i = 0; i < vg.getChildCount(); i++ )
			{
				View v = vg.getChildAt( i );
				collectRects( v, decorViews, root );
			}
		}

		if ( shouldMask( view ) && view.isShown() && view.getAlpha() > 0 )
		{
			boolean addRect = Settings.getInstance().isWholeScreenEnabled() || ( ViewUtils.isVisibleAtCorners( view ) && !isCoveredBy( view, decorViews ) );
			if ( addRect )
				putRect( root, view, ViewUtils.getScreenBounds( view ) );
		}
	}



	/**
	 * Checks run in a fixed order and the first match decides: an allowed id or an exempt view
	 * beats every masking rule, then come password inputs, edit fields, listed classes and the
	 * masked list. A view with a blocked id is added to the live masked list through trackView.
	 */
	private boolean shouldMask( View view )
	{
		if ( snapshot.allowedIds.contains( view.getId() ) )
		{
			if ( Logger2.shouldLog( 0 ) )
				Logger2.logFormatted( 0, Uploader.decode( EMPTY_TEXT ), ViewUtils.describeView( view ) );
			return false;
		}

		for ( int i = 0; i < snapshot.exemptViews.size(); i++ )
		{
			WeakReference<View> vr = snapshot.exemptViews.get( i );
			if ( vr.get() != null && vr.get().equals( view ) )
			{
				if ( Logger2.shouldLog( 0 ) )
					Logger2.logFormatted( 0, AppIconLoader.decodeString( EMPTY_TEXT ), ViewUtils.describeView( view ) );
				return false;
			}
		}

		if ( Settings.getInstance().isTextInputEnabled() )
			if ( EditText.class.isInstance( view ) )
			{
				EditText edit = ( EditText )view;
				// Every bit of each mask must be set: TYPE_CLASS_TEXT |
				// TYPE_TEXT_VARIATION_PASSWORD is 0x81, so an input type of 0x81 matches and plain
				// text, 0x01, does not.
				if ( hasFlag( edit.getInputType(), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD ) ||
						hasFlag( edit.getInputType(), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ) ||
						hasFlag( edit.getInputType(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD ) ||
						hasFlag( edit.getInputType(), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ) )
				{
					if ( Logger2.shouldLog( 0 ) )
						Logger2.logFormatted( 0, Uploader.decode( EMPTY_TEXT ), ViewUtils.describeView( view ) );
					return true;
				}
			}

		if ( Settings.getInstance().isAutoCompleteEnabled() )
			if ( EditText.class.isInstance( view ) || AutoCompleteTextView.class.isInstance( view ) )
			{
				if ( Logger2.shouldLog( 0 ) )
					Logger2.logFormatted( 0, AppIconLoader.decodeString( EMPTY_TEXT ), ViewUtils.describeView( view ) );
				return true;
			}

		// Only Class entries count; nulls and other objects are skipped.
		List<Object> excludedItems = Settings.getInstance().getViewClasses( EMPTY_TEXT );
		if ( excludedItems != null && !excludedItems.isEmpty() )
			for ( int i = 0; i < excludedItems.size(); i++ )
			{
				Object item = excludedItems.get( i );
				if ( item == null )
					continue;

				if ( item instanceof Class )
				{
					Class clazz = ( Class )item;
					if ( clazz.isInstance( view ) )
					{
						if ( Logger2.shouldLog( 0 ) )
							Logger2.logFormatted( 0, Uploader.decode( EMPTY_TEXT ), clazz.getName(), ViewUtils.describeView( view ) );
						return true;
					}
				}
			}

		int id = view.getId();
		if ( snapshot.blockedIds.contains( id ) )
			trackView( view );

		for ( int i = 0; i < snapshot.maskedViews.size(); i++ )
		{
			WeakReference<View> vr = snapshot.maskedViews.get( i );
			if ( vr.get() != null && vr.get().equals( view ) )
			{
				if ( Logger2.shouldLog( 0 ) )
					Logger2.logFormatted( 0, AppIconLoader.decodeString( EMPTY_TEXT ), ViewUtils.describeView( view ) );
				return true;
			}
		}

		return false;
	}



	private void putRect( View root, View masked, Rect rect )
	{
		synchronized ( rectCache )
		{
			if ( !rectCache.containsKey( root ) )
				rectCache.put( root, new HashMap<WeakReference<View>, Rect>() );

			WeakReference<View> key = null;
			if ( masked != null )
				key = new WeakReference<View>( masked );

			rectCache.get( root ).put( key, rect );
		}
	}



	/**
	 * Items are checked in list order and the first one that matches returns. An item that passes
	 * the first name test keeps the screen recorded even if a later item would exclude it; with no
	 * current screen, only the second test can exclude.
	 */
	public boolean isScreenExcluded()
	{
		List<Object> excludedItems = Settings.getInstance().getViewClasses( EMPTY_TEXT );
		if ( excludedItems == null || excludedItems.isEmpty() )
			return false;

		TimedEvent screen = ScreenTracker.getInstance().getCurrentScreen();
		for ( Object item : excludedItems )
		{
			String excludedName = item.toString();

			if ( screen != null && excludedName.startsWith( EMPTY_TEXT ) && excludedName.endsWith( screen.getName() ) && excludedName.length() == ( screen.getName().length() + 1 ) )
			{
				Logger2.logFormatted( 0, AppIconLoader.decodeString( EMPTY_TEXT ), screen.getName() );
				return false;
			}

			if ( excludedName.compareTo( EMPTY_TEXT ) == 0 )
			{
				Logger2.logMessage( 0, Uploader.decode( EMPTY_TEXT ) );
				return true;
			}

			if ( screen != null && screen.getName().equalsIgnoreCase( excludedName ) )
					return true;
		}

		return false;
	}



	/**
	 * Walks the windows from the end of the list back to the view's own root; any window passed on
	 * the way whose bounds contain the view's bounds covers it. If the root is not in the list,
	 * every window is checked.
	 */
	private boolean isCoveredBy( View view, List<View> wndViews )
	{
		Settings settings = Settings.getInstance();
		if ( settings.isKeepOverlapping() )
			return false;

		for ( int i = wndViews.size() - 1; i >= 0; i-- )
		{
			View mainView = wndViews.get( i );
			if ( view.getRootView() == mainView )
				break;

			if ( ViewUtils.getScreenBounds( mainView ).contains( ViewUtils.getScreenBounds( view ) ) )
				return true;
		}

		return false;
	}



	// Decodes a string whose characters were XORed alternately with 3 and 0x55, starting from the end.
	public static String unscramble( String text )
	{
		// For length 3, index 2 is XORed with 3, index 1 with 0x55 and index 0 with 3; an empty
		// string returns empty.
		int length = text.length();
		char[] result = new char[ length ];
		int i = length - 1;
		while ( i >= 0 )
		{
			char c = text.charAt( i );
			int next = i - 1;
			result[ i ] = ( char )( c ^ 3 );
			if ( next < 0 )
				break;

			i = next - 1;
			result[ next ] = ( char )( text.charAt( next ) ^ 0x55 );
		}

		return new String( result );
	}



	/**
	 * Returns true only when every bit of inputTypes is set in flags, not just one of them.
	 */
	private boolean hasFlag( int flags, int inputTypes )
	{
		return ( flags & inputTypes ) == inputTypes;
	}
}
