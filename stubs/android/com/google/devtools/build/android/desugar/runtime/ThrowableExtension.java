// Stand-in for the desugar runtime's ThrowableExtension, which the Android build inserts for printStackTrace calls
// on old API levels; not on the class path here. It hands on to Throwable.printStackTrace().
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
