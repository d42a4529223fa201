/*
 * Shows TransactionRecord rows with an icon chosen from the record's busitype code, goods name,
 * time, an amount scaled down by 100, and a status text chosen from pay_state. A null list is
 * replaced by an empty one, so ArrayAdapter always has a backing list. Rows are recycled through a
 * TransactionViewHolder stored in each view's tag.
 */
package com.sollanex.lian.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TransactionRecord;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordAdapter extends ArrayAdapter<TransactionRecord> {

	public TransactionRecordAdapter(Context context, List<TransactionRecord> records) {
		super(context, 0, records == null ? new ArrayList<TransactionRecord>() : records);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder holder = null;
		if (convertView == null) {
			holder = new TransactionViewHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tran_record_list, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.record_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name_txt);
			holder.time = (TextView) convertView.findViewById(R.id.time_txt);
			holder.amount = (TextView) convertView.findViewById(R.id.amount_txt);
			holder.status = (TextView) convertView.findViewById(R.id.status_txt);

			convertView.setTag(holder);
		} else {
			holder = (TransactionViewHolder) convertView.getTag();
		}
		
		TransactionRecord tr = getItem(position);
		
		// Each code is compared by calling equals on the literal, so a null busitype matches no
		// branch and falls through to the default icon.
		String busitype = tr.busitype;
		
		// Pick the record icon by business type
		if ("01".equals(busitype)
				|| "02".equals(busitype)
				|| "00".equals(busitype)) {
			// The chosen drawable is also written into the record's icon field, so the record
			// keeps it after this bind.
			tr.icon = R.drawable.icon_hfcz;
		} else if ("22".equals(busitype)
				|| "18".equals(busitype)) {
			tr.icon = R.drawable.icon_shjf;
		} else if ("25".equals(busitype)) {
			tr.icon = R.drawable.icon_jtfk;
		} else if ("06".equals(busitype)) {
			tr.icon = R.drawable.icon_yxdk;
		} else if ("11".equals(busitype)
				|| "19".equals(busitype)
				|| "HY".equals(busitype)) {
			tr.icon = R.drawable.icon_shfw;
		} else if ("24".equals(busitype)) {
			tr.icon = R.drawable.icon_sjgm;
		} else if ("17".equals(busitype)) {
			tr.icon = R.drawable.icon_ydxh;
		} else if ("KD".equals(busitype)) {
			tr.icon = R.drawable.icon_glkd;
		} else if ("08".equals(busitype)
				|| "09".equals(busitype)
				|| "07".equals(busitype)) {
			tr.icon = R.drawable.icon_hfczk;
		} else if ("21".equals(busitype)) {
			tr.icon = R.drawable.icon_jkqx;
		} else if ("26".equals(busitype)) {
			tr.icon = R.drawable.icon_sbjf;
		} else {
			// Unlisted or null codes share icon_hfcz with the codes 00, 01 and 02.
			tr.icon = R.drawable.icon_hfcz;
		}

		holder.icon.setImageResource(tr.icon);
		holder.name.setText(tr.goods_name);
		holder.time.setText(tr.time);
		// amount is divided by 100 and printed with two decimals, so 1234 shows as ￥12.34 and 5 as
		// ￥0.05.
		holder.amount.setText(String.format("￥%.2f", Float.valueOf(tr.amount) / 100));
		
		// A pay_state other than 0 or 101–105 shows no status.
		if ("0".equals(tr.pay_state)) {
			holder.status.setText(getContext().getText(R.string.pay_success));
		} else if ("101".equals(tr.pay_state)) {
			holder.status.setText(getContext().getText(R.string.pay_waiting));
		} else if ("102".equals(tr.pay_state)) {
			holder.status.setText(getContext().getText(R.string.pay_fail));
		} else if ("103".equals(tr.pay_state)) {
			holder.status.setText(getContext().getText(R.string.pay_handle));
		} else if ("104".equals(tr.pay_state)) {
			holder.status.setText(getContext().getText(R.string.pay_cancel));
		} else if ("105".equals(tr.pay_state)) {
			holder.status.setText(getContext().getText(R.string.pay_tuikuan));
		} else {
			// The text is cleared because a recycled row may still show the previous record's
			// status.
			holder.status.setText("");
		}
		return convertView;
	}


}
