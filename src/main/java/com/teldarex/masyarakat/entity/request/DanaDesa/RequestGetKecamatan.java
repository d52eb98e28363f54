package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.teldarex.masyarakat.entity.content.DanaDesa.ContentGetKecamatan;

public class RequestGetKecamatan extends DanaDesaRequest<ContentGetKecamatan> {
}
