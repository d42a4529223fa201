/*
 * Map overlay that shows one marker per PoiInfo and moves a single inflated popup, showing the
 * marker's title, to whichever marker is tapped. The items list is filled before populate() so the
 * base overlay can read it through size() and createItem(). The popup opens on the first item at
 * once.
 */
package com.sollanex.lian.client.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.sollanex.lian.client.R;

import java.util.ArrayList;
import java.util.List;

class PoiOverlay extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> items = new ArrayList<OverlayItem>();
	
	final TKBMapActivity activity;

	private View popupView;

	public PoiOverlay(TKBMapActivity activity, Drawable defaultMarker,
			PoiInfo... results) {
		super(boundCenter(defaultMarker));
		this.activity = activity;

		popupView = activity.getLayoutInflater().inflate(R.layout.map_pop, null);
		
		for (PoiInfo result : results) {
			OverlayItem item = new OverlayItem(result.location, result.name,
					result.address);

			items.add(item);
		}
		populate();
		// results must hold at least one entry, since this reads item 0.
		showPopup(0);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	protected boolean onTap(int i) {
		showPopup(i);
		return true;
	}

	@Override
	public int size() {
		return items.size();
	}

	private void showPopup(int i) {
		// Removing the one popup view first lets the same view be added again at the new point.
		activity.mapView.removeView(popupView);
		TextView nameView = (TextView) popupView.findViewById(R.id.name);

		OverlayItem item = createItem(i);

		nameView.setText(item.getTitle());

		MapView.LayoutParams params = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, items.get(i).getPoint(),
				MapView.LayoutParams.BOTTOM_CENTER);

		activity.mapView.addView(popupView, params);
	}
}
