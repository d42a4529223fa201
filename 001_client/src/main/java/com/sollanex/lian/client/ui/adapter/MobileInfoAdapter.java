/*
 * Lists MobileInfo entries in the same item_cake_list row layout used for goods, filling picture,
 * product name, price3 and a formatted person count. Rows are recycled by storing a
 * MobileInfoViewHolder in each view's tag, so child views are looked up only on first inflation.
 * The list is kept by reference, and a null list counts as empty.
 */
package com.sollanex.lian.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.MobileInfo;
import com.sollanex.lian.client.util.AppUtil;

import java.util.List;

public class MobileInfoAdapter extends BaseAdapter {

	private List<MobileInfo> items;
	
	private Context context;
	
	public MobileInfoAdapter(List<MobileInfo> items, Context context) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MobileInfoViewHolder holder = null;
		if (convertView == null) {
			holder = new MobileInfoViewHolder(this);
			// This shares the ids goods_image, name_txt, price_range_txt and person_num_txt with
			// GoodsAdapter's row, so a change to this layout affects both adapters.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cake_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.name = (TextView) convertView.findViewById(R.id.name_txt);
			holder.price = (TextView) convertView.findViewById(R.id.price_range_txt);
			holder.personNum = (TextView) convertView.findViewById(R.id.person_num_txt);

			convertView.setTag(holder);
		} else {
			holder = (MobileInfoViewHolder) convertView.getTag();
		}

		MobileInfo info = items.get(position);
		AppUtil.loadImage(info.picture, holder.image);
		holder.name.setText(info.product_name);
		holder.price.setText(info.price3);
		// The count is inserted into the person_num_txt format string.
		holder.personNum.setText(context.getString(R.string.person_num_txt, info.personNum));

		return convertView;
	}

}
