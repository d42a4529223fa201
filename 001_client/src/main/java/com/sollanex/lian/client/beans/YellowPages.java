package com.sollanex.lian.client.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowPages {
    public String name;
    public String code;
    public String info;
    public String address;
    public String mobile;
    public String area;
    public String industrytype;
    public String remark;

    public YellowPages(JSONObject json) {
        try {
            code = json.getString("code");
            name = json.getString("name").trim();
            info = json.getString("remark").trim();
            address = json.getString("addr").trim();
            mobile = json.getString("tel").trim();
            area = json.getString("area").trim();
            industrytype = json.getString("industrytype").trim();
            remark = json.getString("remark").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
