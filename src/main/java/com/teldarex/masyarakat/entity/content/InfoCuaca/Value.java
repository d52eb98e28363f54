package com.teldarex.masyarakat.entity.content.InfoCuaca;

/**
 * A forecast value: the get_cuaca Value (unit, cuaca, cuacatext) with the feed's content text,
 * which TimerangeDeserilizer fills.
 */
public class Value extends com.teldarex.masyarakat.entity.request.Cuaca.Value {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
