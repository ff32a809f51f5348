package net.raldatec.taczppfix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Reads the hand-carry arm offset from {@code config/taczppfix.properties}, in blocks.
 *
 * <p>The file is created with zeros the first time it is needed, so the offset stays adjustable
 * without rebuilding. It is checked at most once a second, which lets the arms be nudged while
 * looking at them in game instead of across a restart. A read error keeps the previous values;
 * a missing or unparsable entry falls back to zero.</p>
 */
public final class ArmTuning {

    private static final Path FILE = Paths.get("config", "taczppfix.properties");
    private static final long RELOAD_INTERVAL_MS = 1000L;

    private static long lastCheck = 0L;
    private static float offsetX = 0F;
    private static float offsetY = 0F;
    private static float offsetZ = 0F;

    private ArmTuning() {
    }

    /**
     * Only x() triggers the reload, so callers must read x() before y() and z() to get values from
     * the same file read; the mixin's translate call does this by argument order.
     */
    public static float x() {
        refresh();
        return offsetX;
    }

    public static float y() {
        return offsetY;
    }

    public static float z() {
        return offsetZ;
    }

    private static void refresh() {
        long now = System.currentTimeMillis();
        // Throttles file access to one check per RELOAD_INTERVAL_MS; with lastCheck starting at 0
        // the first call always reads.
        if (now - lastCheck < RELOAD_INTERVAL_MS) {
            return;
        }
        // Set before the I/O so a failing read is also retried no sooner than a second later.
        lastCheck = now;
        try {
            if (!Files.exists(FILE)) {
                // A fresh file holds only zeros, so skipping the read leaves the current offsets
                // as they are.
                writeDefaults();
                return;
            }
            Properties props = new Properties();
            try (InputStream in = Files.newInputStream(FILE)) {
                props.load(in);
            }
            // Each key is parsed on its own: a bad offsetY becomes 0 while valid offsetX and
            // offsetZ still apply.
            offsetX = parse(props.getProperty("offsetX"), 0F);
            offsetY = parse(props.getProperty("offsetY"), 0F);
            offsetZ = parse(props.getProperty("offsetZ"), 0F);
        } catch (IOException | RuntimeException ignored) {
            // Keep the last values on a read error.
        }
    }

    private static float parse(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Trimmed first, so " 0.125 " parses as 0.125; two pixels would be 0.125 at 0.0625 per
            // pixel.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void writeDefaults() throws IOException {
        Files.createDirectories(FILE.getParent());
        Properties props = new Properties();
        props.setProperty("offsetX", "0.0");
        props.setProperty("offsetY", "0.0");
        props.setProperty("offsetZ", "0.0");
        try (OutputStream out = Files.newOutputStream(FILE)) {
            props.store(out, "TACZ x Protection Pixel arm offset. Blocks; 0.0625 = one pixel. "
                    + "Applies to the first person arms only, never the gun. Re-read once a "
                    + "second, so edit while in game. If the arms move the wrong way, negate "
                    + "the value.");
        }
    }
}
