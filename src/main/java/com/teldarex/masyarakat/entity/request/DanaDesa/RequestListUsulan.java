package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListUsulan;

public class RequestListUsulan extends DanaDesaRequest<ContentListUsulan> {
}
