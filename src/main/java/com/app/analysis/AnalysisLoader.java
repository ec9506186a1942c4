/*
 * Finds Analysis implementations registered with Java's ServiceLoader and initializes each with
 * the given Context, in the order the loader returns them.
 */
package com.app.analysis;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public final class AnalysisLoader {

    public static void initAll(Context context) {
        for (Analysis analysis : loadAnalyses(context)) {
            analysis.init(context);
        }
    }

    private static List<Analysis> loadAnalyses(Context context) {
        List<Analysis> result = new ArrayList<>();
        // Searches with the app's class loader, not the caller's.
        ServiceLoader<Analysis> loader = ServiceLoader.load(Analysis.class, context.getClassLoader());
        for (Analysis a : loader) result.add(a);
        return result;
    }
}
