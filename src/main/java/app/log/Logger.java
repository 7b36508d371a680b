/*
 * Writes log lines to standard error: log writes the message and its fields on one line separated
 * by spaces, logError writes the message with the error and its stack trace.
 */
package app.log;

public final class Logger {
    public static void log(String message, String... fields) {
        StringBuilder line = new StringBuilder(message);
        for (String field : fields) {
            line.append(' ').append(field);
        }
        System.err.println(line);
    }

    public static void logError(String message, Throwable error) {
        System.err.println(message + ": " + error);
        error.printStackTrace(System.err);
    }
}
