// Stand-in for the Pangle (CSJ) ad SDK's feed ad type: a marker handed on by the load listeners.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
