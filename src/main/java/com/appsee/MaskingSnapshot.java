package com.appsee;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// ViewMasker's masking ids and views for a scan: copies taken before it, and the list of masked views itself
public class MaskingSnapshot
{
	private final ViewMasker owner;

	// ids never masked (unblockId)
	public Set<Integer> allowedIds = new HashSet<Integer>();

	// ids whose views are masked from now on (blockId)
	public Set<Integer> blockedIds = new HashSet<Integer>();

	// views never masked (untrackView)
	public List<WeakReference<View>> exemptViews = new ArrayList<WeakReference<View>>();

	// views masked (trackView)
	public List<WeakReference<View>> maskedViews = new ArrayList<WeakReference<View>>();



	public MaskingSnapshot( ViewMasker owner )
	{
		this.owner = owner;
	}



	public void refresh()
	{
		Set<Integer> allowed = ViewMasker.getAllowedIds( owner );
		synchronized ( allowed )
		{
			allowedIds = new HashSet<Integer>( allowed );
		}

		Set<Integer> blocked = ViewMasker.getBlockedIds( owner );
		synchronized ( blocked )
		{
			blockedIds = new HashSet<Integer>( blocked );
		}

		List<WeakReference<View>> exempt = ViewMasker.getExemptRefs( owner );
		synchronized ( exempt )
		{
			exemptViews = new ArrayList<WeakReference<View>>( exempt );
		}

		// not a copy: a view that shouldMask masks by its blocked id is masked in the same scan
		maskedViews = ViewMasker.getMaskedRefs( owner );
	}
}
