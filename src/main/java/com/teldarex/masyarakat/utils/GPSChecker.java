package com.teldarex.masyarakat.utils;

/**
 * Only declared as a field by PilihPolresActivity and PerpanjanganListActivity; nothing creates
 * or calls it.
 */
public class GPSChecker {
}
