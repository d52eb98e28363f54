package com.teldarex.masyarakat.entity.content.Help;

/**
 * A help alert's content. The home screens hold a field of this type but read no member of it.
 */
public class HelpContent {
}
