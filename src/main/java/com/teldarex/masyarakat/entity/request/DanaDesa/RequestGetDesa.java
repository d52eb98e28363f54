package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.teldarex.masyarakat.entity.content.DanaDesa.ContentGetDesa;

public class RequestGetDesa extends DanaDesaRequest<ContentGetDesa> {
}
