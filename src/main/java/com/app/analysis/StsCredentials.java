/*
 * Plain mutable holder for a temporary access key, secret, security token and expiration.
 */
package com.app.analysis;

public class StsCredentials {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public long expiration;
}
