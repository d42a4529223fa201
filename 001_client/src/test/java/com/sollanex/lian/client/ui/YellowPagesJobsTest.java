/*
 * Drives the yellow pages screen as a user would, opened from the first row of the life service
 * screen. It checks a business row's text and pictures, loads a further page while the list is
 * narrowed by search text, and narrows by area and industry through popup lists. It then dials a
 * business, checks that the call reached the server fixture, and shows that business on the map.
 * Each test starts through open(), which waits for the first five results.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.YellowPages;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Issue 9: yellow pages page by page, by name, area and industry; a call reported and dialled; a business on the map. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YellowPagesJobsTest extends Jobs {

	/** Opens a filter popup from its box and picks an entry. */
	static void choose(YellowPagesActivity pages, int box, int entry) throws Exception {
		// The click opens the box's popup, fetched as the application's latest popup window; its
		// list item at position entry is then clicked, with entry passed as its id too.
		pages.findViewById(box).performClick();
		PopupWindow popup = shadowOf(pages.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.popup_list)).performItemClick(null, entry, entry);
		settle();
	}

	static YellowPagesActivity open() throws Exception {
		YellowPagesActivity pages = row(open(LifeServiceActivity.class, null), 0, YellowPagesActivity.class);
		// The first page holds five businesses, and tests start only once all of them have
		// arrived.
		until(() -> pages.results.size() == 5);
		settle();
		return pages;
	}

	@Test
	public void pagedNarrowedByNameAreaAndIndustry() throws Exception {
		YellowPagesActivity pages = open();
		ExpandableListView list = pages.listView;
		list.expandGroup(0);
		settle();
		// With group 0 expanded, child 0 of the list is the group row and child 1 is its detail
		// row.
		View row = list.getChildAt(1);
		assertEquals("手抓羊肉、羊杂碎", text(row, R.id.service_scope));
		assertEquals("每日 10:00-22:00 营业", text(row, R.id.info));
		GridView pictures = (GridView) row.findViewById(R.id.gridview);
		assertEquals(2, pictures.getCount());
		// Pictures load in the background, so the test waits for the second one's bitmap before
		// taking the screenshot.
		until(() -> ((ImageView) pictures.getChildAt(1).findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
		shot(pages, "shop-yellow-pages");
		list.collapseGroup(0);

		// the next page while narrowed by name starts after every business held, not after those shown
		type(pages, R.id.search_txt, "宾馆");
		// Of the five businesses held, the typed name leaves one shown.
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		scrollToEnd(list);
		until(() -> pages.results.size() == 7);
		Set<String> codes = new HashSet<String>();
		for (YellowPages p : pages.results) {
			codes.add(p.code);
		}
		// Seven distinct codes mean the second page added two businesses and repeated none of the
		// first five.
		assertEquals(7, codes.size());
		type(pages, R.id.search_txt, "");

		choose(pages, R.id.yellow_pages_area, 2);
		until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		choose(pages, R.id.yellow_pages_business, 5);
		until(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals("宁夏人民医院", pages.results.get(0).name);
	}

	@Test
	public void callReportedAndDialledThenShownOnTheMap() throws Exception {
		YellowPagesActivity pages = open();
		// With every group collapsed, child 2 is the third business, the hospital with code HY003.
		View hospital = pages.listView.getChildAt(2);
		hospital.findViewById(R.id.call).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:09515920000", dial.getDataString());
		JSONArray calls = server.fixture("shop").getJSONArray("calls");
		// The call is reported in the background, so the test waits for the fixture to record it
		// before reading it.
		until(() -> calls.length() == 1);
		assertEquals("HY003", calls.getJSONObject(0).getString("code"));
		assertEquals("13800000001", calls.getJSONObject(0).getString("username"));

		hospital.findViewById(R.id.map).performClick();
		YellowPagesMapActivity map = next(YellowPagesMapActivity.class);
		until(() -> map.mapView.getOverlays().size() == 1);
		settle();
		assertEquals("宁夏人民医院", text(map.mapView.getChildAt(0), R.id.name));
		shot(map, "shop-yellow-pages-map");
	}
}
