// Stand-in for the vivo ad SDK's report calls (util.v0): each call is recorded as "kind:posId:type".
package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.List;

public final class v0 {

    /** Every report in call order, e.g. "h:posId:7"; a reader may clear it. */
    public static final List<String> reports = new ArrayList<>();

    private v0() {
    }

    /** A load. */
    public static void h(String posId, int type) {
        reports.add("h:" + posId + ":" + type);
    }

    /** A click. */
    public static void e(String posId, int type) {
        reports.add("e:" + posId + ":" + type);
    }

    /** A show start. */
    public static void f(String posId, int type) {
        reports.add("f:" + posId + ":" + type);
    }

    /** A request. */
    public static void k(String posId, int type) {
        reports.add("k:" + posId + ":" + type);
    }
}
