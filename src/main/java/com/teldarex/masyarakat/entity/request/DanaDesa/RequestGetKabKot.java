package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.teldarex.masyarakat.entity.content.DanaDesa.ContentGetKabKot;

public class RequestGetKabKot extends DanaDesaRequest<ContentGetKabKot> {
}
