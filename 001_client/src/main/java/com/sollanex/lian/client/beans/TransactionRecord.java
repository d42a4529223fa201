/*
 * Serializable payment record with amount, status, time, an int icon, bank, serial number,
 * merchant and goods names, plus a list of LabelAndText entries.
 */
package com.sollanex.lian.client.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionRecord implements Serializable {

    private static final long serialVersionUID = -5927094513684362657L;

    public String amount;
    public String pay_state;// 支付状态:1-成功,2-失败
    public String time;
    public int icon;
    public String bank_name;
    public String serial_number;
    public String extension;
    public String busitype;
    public String mer_name;
    public String goods_name;
    public ArrayList<LabelAndText> list;
}
