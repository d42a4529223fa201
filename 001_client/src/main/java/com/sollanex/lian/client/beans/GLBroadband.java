/*
 * Parses a broadband response array into a list of customer areas and a list of selectable items.
 * The constructor expects element 0 to carry cust_area_list and element 1 to carry code_name_list.
 * Any JSON mismatch becomes a ClientException carrying the service error message.
 */
package com.sollanex.lian.client.beans;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GLBroadband {
    public ArrayList<String> areas;
    public List<GLBroadbandItem> items;

    public GLBroadband(JSONArray array) throws ClientException {
        try {
            areas = new ArrayList<String>();
            // A shorter array or a missing key throws JSONException here, which aborts the whole
            // constructor.
            JSONArray areaArray = array.getJSONObject(0).getJSONArray("cust_area_list");
            for (int i = 0; i < areaArray.length(); i++)
                areas.add(areaArray.getJSONObject(i).getString("cust_area"));

            items = new ArrayList<GLBroadbandItem>();
            JSONArray itemArray = array.getJSONObject(1).getJSONArray("code_name_list");
            for (int i = 0; i < itemArray.length(); i++)
                items.add(new GLBroadbandItem(itemArray.getJSONObject(i)));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ClientException(R.string.service_error);
        }
    }

    /**
     * Returns the names in item order, so position i matches items.get(i).
     */
    public List<String> getItemNames() {
        List<String> names = new ArrayList<String>();
        for (GLBroadbandItem item : items) {
            names.add(item.name);
        }
        return names;
    }
}
