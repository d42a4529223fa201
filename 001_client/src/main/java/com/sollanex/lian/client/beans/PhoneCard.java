/*
 * Phone card entry holding type, denomiation and amount strings.
 */
package com.sollanex.lian.client.beans;

public class PhoneCard {
    public String type;
    public String denomiation;
    public String amount;
}
