/*
 * Serializable selection holding one string each for brand, color, size, network standard and
 * system.
 */
package com.sollanex.lian.client.beans;

import java.io.Serializable;

public class MobileFilterInfo implements Serializable {
	private static final long serialVersionUID = 2353256565790014493L;
    public String brand;// 品牌
    public String color;
    public String size;
    public String network_standard;
    public String system;
}
