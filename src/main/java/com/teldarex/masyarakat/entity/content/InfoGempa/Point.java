package com.teldarex.masyarakat.entity.content.InfoGempa;

/**
 * The feed's point element of a quake; the app reads none of it.
 */
public class Point {
}
