/*
 * Wraps an InputStream together with the call it came from, so closing the stream also cancels
 * that call. Every read, skip, available, mark, reset and markSupported call goes to the delegate
 * when one is set, and otherwise falls back to InputStream's defaults. With no delegate the stream
 * acts as empty.
 */
package app.welderix;

import com.bytedance.retrofit2.client.SsCall;

import java.io.IOException;
import java.io.InputStream;

public class CancellableStream extends InputStream {
    /**
     * Source of all bytes; may be null, in which case every read reports end of stream.
     */
    private InputStream delegate;
    /**
     * May be null; when set, it is cancelled by close after the delegate is closed.
     */
    private SsCall call;

    public CancellableStream(InputStream delegate, SsCall call) {
        this.delegate = delegate;
        this.call = call;
    }

    /**
     * Leaves both fields null, so read returns -1, available returns 0, markSupported is false and
     * close does nothing.
     */
    public CancellableStream() {
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (null != delegate) {
            return delegate.read(buffer);
        }
        return super.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        if (null != delegate) {
            return delegate.read(buffer, byteOffset, byteCount);
        }
        return super.read(buffer, byteOffset, byteCount);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (null != delegate) {
            return delegate.skip(byteCount);
        }
        return super.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        if (null != delegate) {
            return delegate.available();
        }
        return super.available();
    }

    @Override
    public synchronized void mark(int readLimit) {
        if (null != delegate) {
            delegate.mark(readLimit);
        } else {
            super.mark(readLimit);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        if (null != delegate) {
            delegate.reset();
        } else {
            // Without a delegate, InputStream.reset throws IOException because marking is not
            // supported.
            super.reset();
        }
    }

    @Override
    public boolean markSupported() {
        if (null != delegate) {
            return delegate.markSupported();
        }
        return super.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (null != delegate) {
            return delegate.read();
        }
        // InputStream.read() is abstract, so end of stream is returned directly instead of calling
        // super.
        return -1;
    }

    @Override
    public void close() throws IOException {
        // The delegate is closed before the call is cancelled, inside one try, so if
        // delegate.close throws, cancel is skipped; the Throwable is printed and not rethrown.
        try {
            if (null != delegate) {
                delegate.close();
            }
            if (null != call) {
                call.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.close();
    }
}
