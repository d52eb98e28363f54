package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListSubKategori;

public class RequestListSubKategori extends DanaDesaRequest<ContentListSubKategori> {
}
