// Stand-in for the Pangle (CSJ) ad SDK's native-express ad type: a marker handed on by the load listeners.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
