/*
 * A JUnit rule that runs the lender server as a separate java process and collects every line it
 * prints. before() launches it with the classpath, data and keystore paths from system properties,
 * then blocks until the server prints READY. A daemon thread keeps appending output to the shared
 * log, which tests search with count and lastCode while the app talks to the server. after()
 * destroys the process; calling before() again starts a new one whose lines are added to the same
 * log.
 */
package com.belriria.hjqz;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the stand-in lender server (stubs/server) in its own JVM and reads its log. */
public class LenderServerRule extends ExternalResource {
    /**
     * Copy-on-write because the reader thread appends while test threads iterate; each iteration
     * sees a snapshot and never throws ConcurrentModificationException.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private Process process;

    @Override
    protected void before() throws Exception {
        // Uses the same java binary as the tests; stderr is merged into stdout so error output
        // lands in the log too.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-cp", System.getProperty("stub.classes"), "com.belriria.stub.LenderServer",
                System.getProperty("stub.data"), System.getProperty("stub.keystore"), "changeit")
                .redirectErrorStream(true).start();
        CountDownLatch ready = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                // Reads until the process closes its output, so the thread ends when the server
                // exits.
                for (String line; (line = in.readLine()) != null; ) {
                    log.add(line);
                    if (line.equals("READY")) ready.countDown();
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a server that never closes its output cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        // 30 s limit; on timeout the message carries every line logged so far.
        if (!ready.await(30, TimeUnit.SECONDS)) throw new IllegalStateException("server not ready: " + log);
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            // Waits up to 10 s for the process to end; an interrupt ends the wait early and is
            // dropped.
            process.waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    /** How many log lines hold this text. */
    public long count(String text) {
        // Substring match, so any line containing the text counts, whatever else it holds.
        return log.stream().filter(l -> l.contains(text)).count();
    }

    /** The last value logged as "<kind> <key>=<id> code=<code>", or null. */
    public String lastCode(String kind, String key, String id) {
        // Only id is quoted; kind and key go into the pattern as regex, and find() lets the match
        // start anywhere in a line.
        Pattern p = Pattern.compile(kind + " " + key + "=" + Pattern.quote(id) + " code=(\\d+)");
        String code = null;
        // Scans the whole log and keeps the last match, so a newer code for the same id wins:
        // lines ending code=1234 and then code=5678 give 5678.
        for (String line : log) {
            Matcher m = p.matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }
}
