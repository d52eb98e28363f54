package com.teldarex.masyarakat.entity.content.InfoGempa;

/**
 * The quake's "point" element. Nothing reads its contents, so it maps no keys.
 */
public class Point {
}
