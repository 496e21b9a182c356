// Stand-in for android.os.Build as the JVM's system class loader sees it under Robolectric (RxJava 1 and Conscrypt read Build.VERSION.SDK_INT through it); Robolectric's sandbox keeps the real class.
package android.os;

public class Build {
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
