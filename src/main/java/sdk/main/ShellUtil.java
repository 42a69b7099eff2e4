package sdk.main;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * Runs a command string through a child "sh" process and returns its standard output as text.
 */
public class ShellUtil {
    private static String readStream(BufferedInputStream stream) {
        if (stream == null) {
            return "";
        }

        byte[] buffer = new byte[4096];
        StringBuilder builder = new StringBuilder();
        try {
            int read;
            do {
                read = stream.read(buffer);
                if (read > 0) {
                    // Bytes are decoded with the platform default charset per chunk, so a
                    // multibyte character split across two reads may decode wrongly.
                    builder.append(new String(buffer, 0, read));
                }
            }
            while (read >= 4096);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static String runCommand(String s) {
        String result;
        try {
            result = runInShell(s);
        } catch (Throwable e) {
            // Any throwable, including errors, is turned into this marker string, so callers never
            // see an exception.
            result = "0[<!>]EXCEPTION[<!>]";
        }
        // Empty output is reported as an error marker too, so a command that succeeds silently
        // looks the same as a failed one.
        if (result == null || result.length() == 0)
            result = "0[<!>]ERROR[<!>]";
        return result;
    }

    private static String runInShell(String s) {
        String result = "";
        Process process = null;
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            inputStream = new BufferedInputStream(process.getInputStream());
            outputStream.write(s.getBytes());
            // Byte 10 is a newline, which ends the command line for the shell.
            outputStream.write(10);
            outputStream.flush();
            // Closing stdin sends end of input, which lets the shell exit; without it waitFor
            // would block forever.
            outputStream.close();
            // Output is read only after the process exits, so a command writing more than the pipe
            // buffer can block before exiting.
            process.waitFor();
            result = readStream(inputStream);
        } catch (Exception e) {
            // failures leave the result empty
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }
}
