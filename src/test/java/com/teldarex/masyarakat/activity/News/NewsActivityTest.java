package com.teldarex.masyarakat.activity.News;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.PilihKotaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import com.teldarex.masyarakat.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest extends InfoScreenTestBase {

    /** Early warnings nearest first; Refresh reloads them; a tap opens one. */
    @Test
    public void earlyWarningsNearMe() throws Exception {
        registered();
        NewsActivity news = start(NewsActivity.class, new Intent().putExtra("mode", "Informasi Dini"));
        ListView list = news.findViewById(R.id.listNews);
        List<String> titles = rows(list, R.id.txtNewsTitle);
        assertEquals("Curah hujan tinggi, waspadai genangan di underpass", titles.get(2));

        shadowOf(news).clickMenuItem(R.id.menu_refresh);
        idle();
        List<String> reloaded = rows(list, R.id.txtNewsTitle);
        assertEquals(titles.subList(0, reloaded.size()), reloaded);

        click(list, 2);
        Intent detail = next(news);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
    }

    /** "Pilih Kota" and a city list that city's early warnings. */
    @Test
    public void earlyWarningsOfAPickedCity() {
        NewsActivity news = start(NewsActivity.class, new Intent().putExtra("mode", "Informasi Dini"));
        shadowOf(news).clickMenuItem(1);
        PilihKotaActivity pilih = start(PilihKotaActivity.class, next(news));
        click((ListView) pilih.findViewById(R.id.listViewKota), 1);

        NewsActivity city = start(NewsActivity.class, next(pilih));
        assertEquals("Info Dini Kota Bandung", ((TextView) city.findViewById(R.id.txtToolbarTitle)).getText().toString());
        assertEquals(Arrays.asList("Patroli malam ditingkatkan di kawasan Dago"),
                rows((ListView) city.findViewById(R.id.listNews), R.id.txtNewsTitle));
    }

    /** The news site's articles; a tap opens the article page with its link to share. */
    @Test
    public void portalNews() {
        NewsActivity news = start(NewsActivity.class, new Intent().putExtra("mode", "Berita"));
        ListView list = news.findViewById(R.id.listNews);
        assertEquals("Polisi amankan pelaku curanmor di Kebayoran", rows(list, R.id.txtNewsShortDescription).get(0));
        assertEquals("Kriminal", rows(list, R.id.txtNewsTitle).get(0));

        click(list, 0);
        Intent article = next(news);
        assertEquals(NewsDetailWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://newsportal.example/index.php?p=artikel&id=1201&device=android", article.getStringExtra("url_berita"));
    }
}
