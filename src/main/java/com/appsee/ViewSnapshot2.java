package com.appsee;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// EncoderNames' masking ids and views for a scan: copies taken before it, and the list of masked views itself
public class ViewSnapshot2
{
	private final EncoderNames owner;

	// ids never masked (unblockId)
	public Set<Integer> maskedIds = new HashSet<Integer>();

	// ids whose views are masked from now on (blockId)
	public Set<Integer> ignoredIds = new HashSet<Integer>();

	// views never masked (untrackView)
	public List<WeakReference<View>> popupViews = new ArrayList<WeakReference<View>>();

	// views masked (trackView)
	public List<WeakReference<View>> windowViews = new ArrayList<WeakReference<View>>();



	public ViewSnapshot2( EncoderNames owner )
	{
		this.owner = owner;
	}



	public void refresh()
	{
		Set<Integer> allowed = EncoderNames.getAllowedIds( owner );
		synchronized ( allowed )
		{
			maskedIds = new HashSet<Integer>( allowed );
		}

		Set<Integer> blocked = EncoderNames.getBlockedIds( owner );
		synchronized ( blocked )
		{
			ignoredIds = new HashSet<Integer>( blocked );
		}

		List<WeakReference<View>> hidden = EncoderNames.getHiddenRefs( owner );
		synchronized ( hidden )
		{
			popupViews = new ArrayList<WeakReference<View>>( hidden );
		}

		// not a copy: a view that isTrackable tracks by its blocked id is masked in the same scan
		windowViews = EncoderNames.getVisibleRefs( owner );
	}
}
