package com.prisavan;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric hosts the app against the stub API server. Optional user steps, one per line, in the
 * file named by -Dsteps: "tap TEXT-OR-ID", "type ID TEXT", "back", "show", "restart" (close the app and open it again),
 * "network off", "network on". Prints what each screen shows and saves PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String stepsFile = System.getProperty("steps", "");
        List<String> steps = stepsFile.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
        AppDriver app = new AppDriver();
        int shot = 0;
        try {
            app.launch();
            show(app, shot++);
            for (String line : steps) {
                String[] w = line.trim().split(" ", 3);
                if (w[0].isEmpty()) continue;
                System.out.println("> " + line.trim());
                switch (w[0]) {
                    case "tap": app.tap(line.trim().substring(4)); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": app.back(); break;
                    case "show": show(app, shot++); break;
                    case "restart": app.restart(); break;
                    case "network": app.network("on".equals(w[1])); break;
                    default: System.out.println("unknown step: " + line);
                }
            }
            show(app, shot);
        } finally {
            app.stop();
        }
    }

    private static void show(AppDriver app, int n) throws Exception {
        System.out.println("== " + app.current().getClass().getSimpleName() + ": " + app.texts());
        System.out.println("   saved " + app.screenshot(new File("target/screen-" + n + ".png")));
    }
}
