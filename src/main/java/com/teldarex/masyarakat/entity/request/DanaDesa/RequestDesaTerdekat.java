package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.teldarex.masyarakat.entity.content.DanaDesa.ContentDesaTerdekat;

public class RequestDesaTerdekat extends DanaDesaRequest<ContentDesaTerdekat> {
}
