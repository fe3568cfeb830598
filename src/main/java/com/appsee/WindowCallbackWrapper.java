/*
 * Window.Callback for an activity that forwards each call to whatever
 * ActivityListener.peekCallback returns for the host. When there is no such callback, it returns
 * false or null, or does nothing. Key and touch dispatch also queue tracking tasks through
 * TaskDispatcher: a back-key task before each key event, a touch task before each touch, and an
 * unhandled-touch task after the touch with the dispatch result. Opening and closing a menu panel
 * also records the current menu on the host. onPointerCaptureChanged and
 * onProvideKeyboardShortcuts check the SDK level at runtime before forwarding.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public class WindowCallbackWrapper implements Window.Callback 
{
	public final ActivityListener host;

	public WindowCallbackWrapper(ActivityListener host)
	{
		this.host = host;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) 
	{	
		// The wrapped callback is looked up on every call and is not stored in this wrapper.
		Window.Callback callback = ActivityListener.peekCallback(host);
		if (null == callback)
		{
			// With nothing to forward to, the event is reported as not handled.
			return false;
		}
		return callback.dispatchGenericMotionEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Queued for every key event before dispatch, whether or not the event is consumed later;
		// BackKeyTask itself filters for the back key.
		TaskDispatcher.runTask(new BackKeyTask(this, event));

		Window.Callback callback = ActivityListener.peekCallback(host);
		if (null == callback)
		{
			// With no wrapped callback, the key goes straight to the window's view hierarchy. A
			// missing window counts as not handled.
			return host.getWindow() == null ? false : host.getWindow().superDispatchKeyEvent(event);
		}

		return callback.dispatchKeyEvent(event);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return false;
		}
		return callback.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return false;
		}
		return callback.dispatchPopulateAccessibilityEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		// Queued before dispatch, so the touch is tracked whatever the dispatch result.
		TaskDispatcher.runTask(new TouchDispatchTask(this, event));

		boolean result;
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			if (host.getWindow() == null)
			{
				// Returns before the unhandled-touch task is queued, so no result is reported for
				// a host without a window.
				return false;	
			}
			result = host.getWindow().superDispatchTouchEvent(event);
		}
		else
		{
			result = callback.dispatchTouchEvent(event);
		}

		// Queued after dispatch with its boolean result, so the task learns whether the touch was
		// handled.
		TaskDispatcher.runTask(new UnhandledTouchUpTask(this, result, event));
		return result;
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return false;
		}
		return callback.dispatchTrackballEvent(event);
	}

	public ActivityListener getHost() 
	{
		return host;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActionModeFinished(ActionMode mode) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			// Action mode events are dropped when there is no callback to receive them.
			return;
		}
		callback.onActionModeFinished(mode);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActionModeStarted(ActionMode mode) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return;
		}
		callback.onActionModeStarted(mode);
	}

	@Override
	public void onAttachedToWindow() 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return;
		}
		callback.onAttachedToWindow();
	}

	@Override
	public void onContentChanged() 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return;
		}
		callback.onContentChanged();
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			// false means no menu is shown for this panel.
			return false;
		}
		return callback.onCreatePanelMenu(featureId, menu);
	}

	@Override
	public View onCreatePanelView(int featureId) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			// null means no custom view is supplied for the panel.
			return null;
		}
		return callback.onCreatePanelView(featureId);
	}

	@Override
	public void onDetachedFromWindow() 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return;
		}
		callback.onDetachedFromWindow();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return false;
		}
		return callback.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return false;
		}
		// The wrapped callback runs first; only then is the opened menu recorded on the host.
		boolean result = callback.onMenuOpened(featureId, menu);
		ActivityListener.assignMenu(host, menu);
		return result;
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu)
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return;
		}
		callback.onPanelClosed(featureId, menu);
		// Clears the recorded menu after the panel closes. This is not reached when there is no
		// wrapped callback, so the old menu stays recorded.
		ActivityListener.assignMenu(host, (Menu) null);
	}

	@TargetApi(Build.VERSION_CODES.O)
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) 
	{
		// Runtime check besides the annotation: the call is forwarded only on API 26 and above,
		// where this callback exists.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			Window.Callback callback = ActivityListener.peekCallback(host);
			if ( null == callback )
			{
				return;
			}
			callback.onPointerCaptureChanged(hasCapture);
		}
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			// false keeps the panel from being displayed.
			return false;
		}
		return callback.onPreparePanel(featureId, view, menu);
	}

	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public void onProvideKeyboardShortcuts(
			List<KeyboardShortcutGroup> data, Menu menu, int deviceId) 
	{
		// Forwarded only on API 24 and above, where keyboard shortcut groups exist.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			Window.Callback callback = ActivityListener.peekCallback(host);
			if ( null == callback )
			{
				return;
			}
			callback.onProvideKeyboardShortcuts(data, menu, deviceId);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public boolean onSearchRequested(SearchEvent searchEvent) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return false;
		}
		return callback.onSearchRequested(searchEvent);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return;
		}
		callback.onWindowAttributesChanged(attrs);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return;
		}
		callback.onWindowFocusChanged(hasFocus);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) 
	{
		Window.Callback wrapped = ActivityListener.peekCallback(host);
		if ( null == wrapped )
		{
			// Returns null and forwards nothing when there is no wrapped callback.
			return null;
		}
		return wrapped.onWindowStartingActionMode(callback);
	}

	@Override
	public boolean onSearchRequested() 
	{
		Window.Callback callback = ActivityListener.peekCallback(host);
		if ( null == callback )
		{
			return false;
		}
		// Same rule as the SearchEvent overload above, for the form that takes no search event.
		return callback.onSearchRequested();
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public ActionMode onWindowStartingActionMode(
			ActionMode.Callback callback, int type) 
	{
		Window.Callback wrapped = ActivityListener.peekCallback(host);
		if ( null == wrapped )
		{
			return null;
		}
		// The action mode type is passed through unchanged to the wrapped callback.
		return wrapped.onWindowStartingActionMode(callback, type);
	}
}
