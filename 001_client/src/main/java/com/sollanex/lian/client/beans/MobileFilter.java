/*
 * Lists of available brand, color, size, network-standard and system filter options.
 */
package com.sollanex.lian.client.beans;

import java.util.List;

public class MobileFilter {
    public List<String> brands;
    public List<String> colors;
    public List<String> sizes;
    public List<String> network_standards;
    public List<String> systems;
}
