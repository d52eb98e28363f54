package com.teldarex.masyarakat.entity.content.DanaDesa;

/**
 * Item of the activity detail's "content_komentar" list. No screen reads the comments, so it
 * maps no keys.
 */
public class ContentKomentar {
}
