/*
 * Decrypted STS response holding credentials, status code and server time in seconds.
 */
package com.app.analysis;

public class TokenResponse {
    public StsCredentials token = new StsCredentials();
    public int code;
    public long serverTime;
}
