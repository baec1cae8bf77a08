package com.velvivio.core.map;

/**
 * A searched place's address; the app only declares a field of this type.
 */
public class GeoPointAddress {
}
