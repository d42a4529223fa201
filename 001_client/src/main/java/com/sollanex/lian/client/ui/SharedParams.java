/*
 * Holds one static string-to-string map that any code in the process can read and write through
 * SharedParams.params.
 */
package com.sollanex.lian.client.ui;

import java.util.HashMap;
import java.util.Map;

public class SharedParams {
	public static Map<String, String> params = new HashMap<String, String>();
}
