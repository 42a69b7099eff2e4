// Stand-in for the maker's file log library (not served by any registry): log settings.
package sdk.wrapper_alog;

import android.content.Context;

import java.io.File;

/** Log directory (files/alog), its size cap and the debug flag. */
public final class AlogConfig {
    private final String logDir;
    final long maxSize;
    final boolean debugMode;

    private AlogConfig(Builder b) {
        logDir = new File(b.context.getFilesDir(), "alog").getPath();
        maxSize = b.maxSize;
        debugMode = b.debugMode;
    }

    public String getLogDir() {
        return logDir;
    }

    /** Builds an {@link AlogConfig}. */
    public static final class Builder {
        private final Context context;
        private long maxSize;
        private boolean debugMode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public AlogConfig build() {
            return new AlogConfig(this);
        }
    }
}
