/*
 * Shows the details of a social insurance payment from a string map serialized under "data". When
 * the map's "busitype" is "record", the screen is read-only. It hides the insured-ID, community,
 * institution and insurance-name rows, shows a state text chosen by "pay_state", and hides the pay
 * button. Otherwise the map is merged with SharedParams.params, those four rows are filled, and
 * the pay button goes to SocialRepairPayClickListener. In both modes the name and ID number are
 * masked, and amounts stored in cents are shown with two decimals.
 */
package com.sollanex.lian.client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.util.ObjectSerializer;

import java.util.HashMap;
import java.util.Map;

public class SocialRepairPayActivity extends BaseActivity {
    private Button payButton;
    private Map<String, String> payData = new HashMap<String, String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_pay_page;
    }

    @Override
    protected void initViews() {
        setTitle("交易详情");
        Bundle bundle = getIntent().getExtras();
        // The byte array is read back with ObjectSerializer, the same helper RecordListActivity
        // uses to write it.
        payData = (Map<String, String>) ObjectSerializer.deserialize(bundle.getByteArray("data"));
        int[] viewIds = new int[] {R.id.door_name_txt, R.id.social_card_txt, R.id.insured_id_txt, R.id.xingzheng_community_txt, R.id.handle_institution_txt,
                R.id.insurance_name_txt, R.id.pay_standard_txt, R.id.transaction_seq_no, R.id.transaction_datetime, R.id.transaction_amount};
        for (int i = 0; i < viewIds.length; i++) {
            TextView txt = (TextView)findViewById(viewIds[i]);
            if (!"record".equals(payData.get("busitype"))) {
                payData.putAll(SharedParams.params);
            }
            if (viewIds[i] == R.id.door_name_txt) {
                // Masks the first character of the name. For example, "ABC" is shown as "*BC".
                txt.setText("*" + payData.get("客户姓名").substring(1));
            }
            if (viewIds[i] == R.id.social_card_txt) {
                String idCardNo = payData.get("身份证号");
                // Keeps the first six characters and everything from index 14 on. For an
                // 18-character ID, that shows the first 6 and last 4 characters around 8
                // asterisks.
                txt.setText(idCardNo.substring(0, 6) + "********" + idCardNo.substring(14));
            }
            if ("record".equals(payData.get("busitype"))) {
                if (viewIds[i] == R.id.insured_id_txt) {
                    txt.setVisibility(View.GONE);
                    findViewById(R.id.insured_id).setVisibility(View.GONE);
                }
                if (viewIds[i] == R.id.xingzheng_community_txt) {
                    txt.setVisibility(View.GONE);
                    findViewById(R.id.xingzheng_community).setVisibility(View.GONE);
                }
                if (viewIds[i] == R.id.handle_institution_txt) {
                    txt.setVisibility(View.GONE);
                    findViewById(R.id.handle_institution).setVisibility(View.GONE);
                }
                if (viewIds[i] == R.id.insurance_name_txt) {
                    txt.setVisibility(View.GONE);
                    findViewById(R.id.insurance_name).setVisibility(View.GONE);
                }
                findViewById(R.id.papapa1).setVisibility(View.GONE);
                String time = payData.get("time");
                String pay_state = payData.get("pay_state");
                String order_num = payData.get("order_num");
                TextView pay_state_txt = (TextView)findViewById(R.id.transaction_state);
                // State codes "0", "101", "102", "103" and "104" each set a text. Any other code
                // leaves the state view as laid out. With "101", the pay-again view is shown only
                // when an order number exists.
                if ("0".equals(pay_state)) {
                    pay_state_txt.setText(getText(R.string.pay_success));
                } else if ("101".equals(pay_state)) {
                    pay_state_txt.setText(getText(R.string.pay_waiting));
                    if (!TextUtils.isEmpty(order_num)) {
                        findViewById(R.id.again_pay).setVisibility(View.VISIBLE);
                    }
                } else if ("102".equals(pay_state)) {
                    pay_state_txt.setText(getText(R.string.transaction_fail));
                } else if ("103".equals(pay_state)) {
                    pay_state_txt.setText(getText(R.string.pay_handle));
                } else if ("104".equals(pay_state)) {
                    pay_state_txt.setText(getText(R.string.pay_cancel));
                }
                TextView datetime_txt = (TextView)findViewById(R.id.transaction_datetime);
                datetime_txt.setText(time);
            } else {
                if (viewIds[i] == R.id.insured_id_txt) {
                    txt.setText(payData.get("参保人员ID"));
                }
                if (viewIds[i] == R.id.xingzheng_community_txt) {
                    txt.setText(SharedParams.params.get("行政村社区"));
                }

                if (viewIds[i] == R.id.handle_institution_txt) {
                    txt.setText(payData.get("经办机构"));
                }
                if (viewIds[i] == R.id.insurance_name_txt) {
                    txt.setText(SharedParams.params.get("险种名称"));
                }
            }
            if (viewIds[i] == R.id.pay_standard_txt) {
                // The amount is stored in cents. For example 10000 is shown as "100.00元/年".
                // Non-numeric text throws.
                int num = Integer.valueOf(payData.get("缴费金额"));
                txt.setText(String.format("%.2f元/年", num / 100.0));
            }
            if (viewIds[i] == R.id.transaction_seq_no) {
                txt.setText(payData.get("流水号"));
            }
            if (viewIds[i] == R.id.transaction_datetime) {
                // Every '#' in the stored date is shown as ':'. For example, "12#30#00" becomes
                // "12:30:00".
                txt.setText(payData.get("交易日期").replace("#", ":"));
            }
            if (viewIds[i] == R.id.transaction_amount) {
                // Same cents conversion as the pay standard. For example, 2550 is shown as
                // "￥25.50".
                int num = Integer.valueOf(payData.get("缴费金额"));
                txt.setText(String.format("￥%.2f", num / 100.0));
            }
        }

        payButton = (Button)findViewById(R.id.jixu_pay);

        // Only the non-record flow can pay again. In record mode the button is removed from the
        // layout.
        if (!"record".equals(payData.get("busitype"))) {

            payButton.setOnClickListener(new SocialRepairPayClickListener(this));

        } else {
            payButton.setVisibility(View.GONE);
        }
    }
}
