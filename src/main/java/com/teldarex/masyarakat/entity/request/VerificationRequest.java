package com.teldarex.masyarakat.entity.request;

/**
 * Reply of verifikasi, resend and resend_user: the plain response flag and message.
 */
public class VerificationRequest extends JSONBiasaRequest {
}
