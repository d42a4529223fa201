/*
 * Final class that declares no members, so it adds no behavior.
 */
package com.sollanex.lian.client;

public final class ClientConstants {
}
