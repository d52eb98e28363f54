package com.teldarex.masyarakat.entity.request.Help;

import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;

/**
 * Reply of Help_unlock: the response flag.
 */
public class HelpRequest extends JSONBiasaRequest {
}
