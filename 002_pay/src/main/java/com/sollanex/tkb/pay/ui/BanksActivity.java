/*
 * Shows the payment methods as a grid of icons, lets the user pick one, and starts the matching
 * activity or intent with the sequence number attached. The list holds two fixed entries plus
 * optional BOC and SZT entries that depend on flags stored in ServiceApplication by
 * LoadingActivity. Whatever result the chosen method returns is passed back to this activity's
 * caller, and pressing Back returns a cancel result instead.
 */
package com.sollanex.tkb.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.tkb.pay.R;

import java.util.ArrayList;
import java.util.List;

public class BanksActivity extends BaseActivity {
	public final static String EXTRA_BANKS = "EXTRA_BANKS";
	private GridView mGridView;
	private BankListAdapter mAdapter;
	private String mSeqNo;
	private List<Plugin> mBanks;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_banks;
	}

	@Override
	protected void findViews() {
		// getExtras() must not be null; LoadingActivity always starts this screen with a Bundle
		// that holds the sequence number.
		mSeqNo = getIntent().getExtras().getString(BaseActivity.EXTRA_SEQNO);
		mBanks = new ArrayList<Plugin>();
		// The first two entries differ only in their icon, and both open
		// PayPluginUnionpayActivity.
		mBanks.add(new Plugin(R.drawable.ic_payplug_nuion,PayPluginUnionpayActivity.class));
		mBanks.add(new Plugin(R.drawable.ic_payplug_hh,PayPluginUnionpayActivity.class));
		if (((ServiceApplication) getApplication()).isBocFlag()) {
			mBanks.add(new Plugin(R.drawable.ic_payplug_boc, PayPluginBOCActivity.class));
		}
		if (((ServiceApplication) getApplication()).isSztFlag()) {
			// The SZT entry is an implicit intent resolved by its action string, and it carries
			// the purchase details held by ServiceApplication.
			Intent intent = new Intent();
			intent.setAction("com.sollanex.tkb.client.action.PAY.SZT");
			ServiceApplication application = ((ServiceApplication) getApplication());
			intent.putExtra("EXTRA_MONEY", application.getMoney());
			intent.putExtra("EXTRA_GOODS", application.getGoods());
			intent.putExtra("EXTRA_GOODS_CODE", application.getGoodsCode());
			intent.putExtra("EXTRA_SERVICE_CODE", application.getServiceCode());
			mBanks.add(new Plugin(
					R.drawable.xxt_pay, intent));
		}
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setAdapter(mAdapter = new BankListAdapter(this, mBanks));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setSelectPosition(position);
			}
		});
	}

	/**
	 * The adapter starts with position 0 selected, and the list always has at least two entries,
	 * so getSelectItem returns an item unless a bad position was set.
	 */
	public void onClick(View v) {
		Intent intent = mAdapter.getSelectItem().intent;
		// The extra is written into the Intent stored in the Plugin, so repeat clicks reuse and
		// update the same Intent object.
		intent.putExtra(EXTRA_SEQNO, mSeqNo);
		startActivityForResult(intent, 0);
		Intent it = new Intent("com.sollanex.tkb.client.ACTION.NFC_STATUS");
		this.sendBroadcast(it);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the chosen method's result code and data to this activity's caller unchanged.
		setResult(resultCode, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and not passed on: it reports RESULT_CANCEL with the sequence
		// number and an empty order id.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_SEQNO, mSeqNo);
			intent.putExtra("EXTRA_ORDERID", "");
			setResult(RESULT_CANCEL, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Draws each Plugin as an icon with a check mark, and tracks the single selected position.
	 */
	class BankListAdapter extends ArrayAdapter<Plugin> {
		private int selectPosition = 0;
		private LayoutInflater inflater;
		private PackageManager pm = getPackageManager();// 包管理

		public BankListAdapter(Context context, List<Plugin> objects) {
			super(context, 0, objects);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Rows are inflated once and then reused through the ViewHolder stored in the tag,
				// which saves the findViewById lookups on recycled views.
				convertView = inflater.inflate(R.layout.item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.check = (CheckedTextView) convertView.findViewById(R.id.check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Plugin info = getItem(position);
			holder.icon.setImageResource(info.icon);
			// Only the icon and the check mark are shown, and the text view stays hidden.
			holder.text.setVisibility(View.GONE);
			holder.check.setChecked(position == selectPosition);
			return convertView;
		}

		public void setSelectPosition(int position) {
			selectPosition = position;
			// Redraws the grid so that only the new position shows as checked.
			notifyDataSetChanged();
		}

		public Plugin getSelectItem() {
			// Returns null for a position outside the list, so callers must not assume an item.
			if (selectPosition >= 0 && selectPosition < getCount()) {
				return getItem(selectPosition);
			}
			return null;
		}

		class ViewHolder {
			ImageView icon;
			TextView text;
			CheckedTextView check;
		}
	}

	/**
	 * Pairs an icon resource with the Intent that starts the payment method.
	 */
	class Plugin {
		Intent intent;
		int icon;

		Plugin(int icon, Intent intent) {
			this.icon = icon;
			this.intent = intent;
		}

		/**
		 * Builds an explicit Intent against the enclosing activity as its context.
		 */
		Plugin(int icon, Class<?> cls) {
			this.icon = icon;
			this.intent = new Intent(BanksActivity.this, cls);
		}
	}
}
