/*
 * Lists Goods in rows of the item_cake_list layout, showing picture, name, price and a person
 * count formatted through a string resource. Rows are recycled through a GoodsViewHolder stored as
 * the view's tag, so the four child lookups happen only when a row is first inflated. The list is
 * held by reference, so the caller changes it and then calls notifyDataSetChanged.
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
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.util.AppUtil;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	private List<Goods> goods;

	private Context context;

	public GoodsAdapter(List<Goods> goods, Context context) {
		this.goods = goods;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view requests no row from getView.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cake_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.name = (TextView) convertView.findViewById(R.id.name_txt);
			holder.price = (TextView) convertView.findViewById(R.id.price_range_txt);
			holder.personNum = (TextView) convertView.findViewById(R.id.person_num_txt);

			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		Goods g = goods.get(position);
		AppUtil.loadImage(g.picture, holder.image);
		holder.name.setText(g.goods_name);
		holder.price.setText(g.price);
		// person_num_txt is a format string, and personNum fills its placeholder.
		holder.personNum.setText(context.getString(R.string.person_num_txt, g.personNum));

		return convertView;
	}
}
