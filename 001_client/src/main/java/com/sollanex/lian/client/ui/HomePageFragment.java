/*
 * One page of home tiles. It builds icon and label entities for its slice, shows them in a grid
 * and forwards clicks to HomeActivity.openTile with the global index.
 */
package com.sollanex.lian.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Entity;
import com.sollanex.lian.client.ui.adapter.EntityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的一页磁贴: 第 page 页显示 HomeActivity 中从 page * PAGE_SIZE 起的磁贴.
 */
public class HomePageFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * The page number goes into the arguments so the framework can rebuild the fragment with it.
	 */
	static HomePageFragment newInstance(int page) {
		HomePageFragment fragment = new HomePageFragment();
		Bundle args = new Bundle();
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	private int firstTile() {
		return getArguments().getInt("page") * HomeActivity.PAGE_SIZE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.fragment_home_page, container, false);
		String[] labels = getResources().getStringArray(R.array.home_tiles);
		List<Entity> tiles = new ArrayList<Entity>();
		// Stops at the end of the labels, so the last page may be short: page 1 of 16 labels shows
		// tiles 9 to 15. Icons use the same index, so tileIcons needs at least as many entries as
		// labels.
		for (int i = firstTile(); i < labels.length && i < firstTile() + HomeActivity.PAGE_SIZE; i++) {
			Entity entity = new Entity();
			entity.icon = getResources().getDrawable(HomeActivity.tileIcons[i]);
			entity.text = labels[i];
			tiles.add(entity);
		}
		grid.setAdapter(new EntityAdapter(getActivity(), R.layout.item_home_tile,
				tiles.toArray(new Entity[0])));
		grid.setOnItemClickListener(this);
		return grid;
	}

	/**
	 * Adds the page offset to the position: position 2 on page 1 opens tile 11.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((HomeActivity) getActivity()).openTile(firstTile() + position);
	}
}
