package com.sollanex.standin;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Part of the stand-in server for the client's start: the partner apps that Home offers for
 * download (fixtures "start".apps), served at 8080 /LIAN_DOWN/&lt;file&gt;.
 */
class StartHandlers {

	static void register(StandInServer s) throws JSONException {
		JSONArray apps = s.fixtures.getJSONObject("start").getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			s.pages.put("/LIAN_DOWN/" + apps.getString(i),
					x -> StandInServer.send(x, 200, "application/vnd.android.package-archive", StandInServer.APK));
		}
	}
}
