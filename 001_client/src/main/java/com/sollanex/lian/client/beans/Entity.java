/*
 * Pairs a text label with a drawable icon, with no behavior.
 */
package com.sollanex.lian.client.beans;

import android.graphics.drawable.Drawable;

public class Entity {
    public String text;
    public Drawable icon;
}
