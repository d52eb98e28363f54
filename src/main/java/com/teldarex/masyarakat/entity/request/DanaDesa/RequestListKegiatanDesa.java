package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListKegiatanDesa;

public class RequestListKegiatanDesa extends DanaDesaRequest<ContentListKegiatanDesa> {
}
