package com.teldarex.masyarakat.entity.content.News;

import com.teldarex.masyarakat.entity.content.Slider;

/**
 * One article of the news site's list. It has the keys of a home slide (id, judul, img, kategori,
 * tgl_cantik, url_all), so it is the Slider class under the name the news lists use.
 */
public class NewsBeritaHatiContent extends Slider {
}
