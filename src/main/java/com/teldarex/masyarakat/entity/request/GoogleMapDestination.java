package com.teldarex.masyarakat.entity.request;

/**
 * Directions to an office. PerpanjanganListActivity only declares a field of this type and calls
 * nothing on it.
 */
public class GoogleMapDestination {
}
