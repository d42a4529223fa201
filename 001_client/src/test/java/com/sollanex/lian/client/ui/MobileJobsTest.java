/*
 * Walks two shop jobs against the test server: buying a handset from a list that can be searched,
 * sorted and filtered, and picking a phone number with its combo, form, ID photos and payment.
 * Each step reaches the next screen either directly or through a screen started for a result,
 * whose result is fed back by hand. codes reads the product codes of the handset list in adapter
 * order, so each search, sort or filter is checked as one string. The number job also checks
 * validation, namely a rejected ID number, a missing photo and a failed upload, before the pay
 * hand-off and the screen that follows a paid result.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.MobileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 8 jobs 3 and 4: buying a handset, picking a number with its combo, form and photos. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileJobsTest extends Jobs {

	/**
	 * Reads each adapter item as a MobileInfo and collects its product code, keeping the adapter's
	 * order.
	 */
	static List<String> codes(ListView list) {
		List<String> codes = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			codes.add(((MobileInfo) a.getItem(i)).product_bm);
		}
		return codes;
	}

	@Test
	public void handsetSearchedSortedFilteredAndOrdered() throws Exception {
		tile(6);
		MobileBuyActivity buy = next(MobileBuyActivity.class);
		ListView list = (ListView) buy.findViewById(R.id.listView);
		until(() -> list.getAdapter() != null);
		assertEquals("[P001, P002, P003]", codes(list).toString());
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.goods_image);
		// Images load in the background, so the test waits for the first row's picture before the
		// screenshot.
		until(() -> picture.getDrawable() instanceof BitmapDrawable);
		settle();
		shot(buy, "shop-mobile-list");

		AutoCompleteTextView search = (AutoCompleteTextView) buy.findViewById(R.id.search_txt);
		shadowOf(buy).setCurrentFocus(search);
		search.setText("中兴");
		// Typing a brand waits for its single keyword suggestion, and choosing it filters the list
		// down to P002.
		until(() -> buy.keywordAdapter.getCount() == 1);
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("[P002]", codes(list).toString());
		// Clearing the text and pressing search brings back all three handsets.
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Each click on price reverses the order: the first gives P003, P001, P002 and the second
		// gives the reverse.
		buy.findViewById(R.id.price_layout).performClick();
		assertEquals("[P003, P001, P002]", codes(list).toString());
		buy.findViewById(R.id.price_layout).performClick();
		assertEquals("[P002, P001, P003]", codes(list).toString());
		// Sorting by buyers gives P002, P001, P003 on the first click, and the second click
		// reverses it.
		buy.findViewById(R.id.buy_people_layout).performClick();
		assertEquals("[P002, P001, P003]", codes(list).toString());
		buy.findViewById(R.id.buy_people_layout).performClick();
		assertEquals("[P003, P001, P002]", codes(list).toString());

		buy.findViewById(R.id.filter_btn).performClick();
		Intent toFilter = nextForResult().intent;
		FilterMobileActivity filter = open(FilterMobileActivity.class, toFilter);
		Spinner brand = (Spinner) filter.findViewById(R.id.brand_spinner);
		Spinner network = (Spinner) filter.findViewById(R.id.network_standard_spinner);
		Spinner color = (Spinner) filter.findViewById(R.id.color_spinner);
		// The spinners fill after a load, so the test waits until the color spinner has five
		// entries.
		until(() -> color.getCount() == 5);
		assertEquals("诺基亚", brand.getItemAtPosition(3));
		assertEquals("Windows Phone", ((Spinner) filter.findViewById(R.id.os_spinner)).getItemAtPosition(2));
		assertEquals("4.0英寸", ((Spinner) filter.findViewById(R.id.screen_size_spinner)).getItemAtPosition(2));
		brand.setSelection(2);
		// Clear resets the brand chosen just before back to position 0.
		filter.findViewById(R.id.empty_btn).performClick();
		assertEquals(0, brand.getSelectedItemPosition());
		network.setSelection(1);
		color.setSelection(2);
		settle();
		shot(filter, "shop-mobile-filter");
		filter.findViewById(R.id.done_btn).performClick();
		shadowOf(buy).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// Network at position 1 and color at position 2 leave only P001.
		until(() -> codes(list).size() == 1);
		assertEquals("[P001]", codes(list).toString());

		list.performItemClick(null, 0, 0);
		MobileDetailActivity detail = next(MobileDetailActivity.class);
		until(() -> detail.optionAdapter != null);
		GridView options = (GridView) detail.findViewById(R.id.option_gridView);
		assertEquals("白色", options.getItemAtPosition(1));
		// Option 1, white, is chosen and the count raised to 2, so 4977.00 is twice 2488.50.
		options.performItemClick(null, 1, 1);
		detail.findViewById(R.id.amount_plus_btn).performClick();
		assertEquals("4977.00元", text(detail, R.id.totel_money_txt));
		((RadioButton) detail.findViewById(R.id.contents_rb)).setChecked(true);
		assertEquals("<p>主机、充电器、耳机</p>",
				shadowOf((WebView) detail.findViewById(R.id.info_webview)).getLastLoadData().data);
		settle();
		shot(detail, "shop-mobile-detail");
		detail.findViewById(R.id.goods_image).performClick();
		// The picture opens a view intent for the large image.
		assertTrue(nextStarted().getDataString().endsWith("loadFile=p6_big.png&type=phone"));
		detail.findViewById(R.id.buy_btn).performClick();
		MobileSubmitOrderActivity order = next(MobileSubmitOrderActivity.class);
		// The submit screen receives the count and the total from the detail screen.
		assertEquals(2, order.getIntent().getIntExtra("amount", 0));
		assertEquals(4977f, order.getIntent().getFloatExtra("totel_money", 0), 0.001);
	}

	/** A camera or gallery result, as the picker's crop step writes it. */
	static void photo(File file) throws Exception {
		// Writes an 86 by 54 PNG to the given file, which is the file the input screen reads as a
		// cropped photo.
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(86, 54, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void numberPickedThenComboFormPhotosAndPay() throws Exception {
		tile(7);
		MobilePickActivity pick = next(MobilePickActivity.class);
		// Numbers come in pages of 20; scrolling to the end loads a second page, which continues
		// the sequence at index 20.
		until(() -> pick.phones.size() == 20);
		assertEquals("13909510000", pick.phones.get(0));
		scrollToEnd(pick.gridView);
		until(() -> pick.phones.size() == 40);
		assertEquals("13909510020", pick.phones.get(20));
		// Switching the action-bar tab reloads the list with another number prefix.
		pick.actionBar.setSelectedNavigationItem(1);
		until(() -> pick.phones.size() == 20 && pick.phones.get(0).startsWith("1390952"));
		settle();
		shot(pick, "shop-pick-numbers");

		pick.findViewById(R.id.filter_btn).performClick();
		Intent toFilter = nextForResult().intent;
		MobilePickFilterActivity filter = open(MobilePickFilterActivity.class, toFilter);
		// The left and right choosers take items 6 and 3, and the right one then reads AAAB.
		filter.findViewById(R.id.left_item).performClick();
		chooseItem(6);
		filter.findViewById(R.id.right_item).performClick();
		chooseItem(3);
		assertEquals("AAAB", text(filter, R.id.right));
		filter.findViewById(R.id.next).performClick();
		shadowOf(pick).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// The filtered list starts at 13909520001, so grid position 1 is 13909520002.
		until(() -> pick.phones.size() == 20 && pick.phones.get(0).equals("13909520001"));
		settle();
		pick.gridView.performItemClick(null, 1, 1);
		Intent toCombo = nextStarted();
		assertEquals("13909520002", toCombo.getStringExtra("EXTRA_NUMBER"));
		MobilePickComboActivity combo = open(MobilePickComboActivity.class, toCombo);
		ExpandableListView combos = (ExpandableListView) combo.findViewById(R.id.listview);
		until(() -> combos.getExpandableListAdapter() != null);
		// The first combo is picked, and its price of 50 shows on the form.
		combos.performItemClick(null, 0, 0);
		combo.findViewById(R.id.next).performClick();
		MobilePickInputActivity input = next(MobilePickInputActivity.class);
		// Once loaded, the form lists three optional services, and the third is ticked.
		until(() -> input.servicesTable.getChildCount() == 3);
		settle();
		assertEquals("¥50", input.amountView.getText().toString());
		((CheckBox) ((ViewGroup) input.servicesTable.getChildAt(2)).getChildAt(0)).setChecked(true);
		type(input, R.id.name, "王宁");
		type(input, R.id.ed_ophone, "13800000001");
		type(input, R.id.address1, "兴庆区新华东街 1 号");
		TextView id = (TextView) input.findViewById(R.id.identity1);
		// An ID number that differs only in its last character is rejected with a field error; the
		// corrected one passes, and the next check asks for the front photo.
		id.setText("640102198001011234");
		input.findViewById(R.id.next).performClick();
		assertEquals("身份证号输入错误", id.getError().toString());
		id.setText("640102198001011232");
		input.findViewById(R.id.next).performClick();
		idle(0);
		assertEquals("请拍身份证正面照", ShadowToast.getTextOfLatestToast());

		// from the gallery: under Robolectric the camera intent's file:// output fails in MediaStore.scanFile;
		// with a card mounted the photos stay in the app's own folder
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Both sides come from the gallery: chooser item 1, then a gallery result with a content
		// URI, then a crop started for a result, whose output must sit in the app's external files
		// folder.
		for (int side = 0; side < 2; side++) {
			input.findViewById(side == 0 ? R.id.idcard_front : R.id.idcard_obverse).performClick();
			chooseItem(1);
			Intent gallery = nextForResult().intent;
			shadowOf(input).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/" + side)));
			Intent crop = nextForResult().intent;
			assertTrue(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().startsWith(input.getExternalFilesDir(null).getPath()));
			// Only the front photo is written, so the back stays empty and the upload below fails.
			if (side == 0) {
				photo(input.getOutputFile(side));
			}
			shadowOf(input).receiveResult(crop, Activity.RESULT_OK, null);
		}
		input.findViewById(R.id.next).performClick();
		assertEquals("身份证上传失败，订购失败，请重新上传！", runTask());
		// No serial is kept after the failed upload.
		assertNull(input.seqNo);
		// Writing the back photo lets the retry go through.
		photo(input.getOutputFile(1));
		shot(input, "shop-pick-input");

		input.findViewById(R.id.next).performClick();
		IntentForResult pay = handOff();
		JSONObject order = order(pay);
		// The ¥50 combo is sent as 5000, and the goods name joins the product label with the
		// number.
		assertEquals("5000", order.getString("money"));
		assertEquals("移动选号-13909520002", order.getString("goods_name"));
		// A paid result that carries the order serial makes the form start the next screen with
		// that serial.
		shadowOf(input).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_SEQNO", order.getString("serial_number")));
		assertEquals(order.getString("serial_number"), nextStarted().getStringExtra("EXTRA_SEQNO"));
	}
}
