/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK, can't run here):
 * only named by the listener; this stand-in never makes one.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
