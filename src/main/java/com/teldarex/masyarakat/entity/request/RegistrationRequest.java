package com.teldarex.masyarakat.entity.request;

/**
 * Reply of Register: the plain response flag and message.
 */
public class RegistrationRequest extends JSONBiasaRequest {
}
