/*
 * Starts the plugin on a bare Start in a new temp folder and checks its lifecycle. The start
 * message waits until tick 21, though the command already exists before that. The data files are
 * created, and stop logs the disable message.
 */
package com.zenmetro.elementaltrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import standin.Start;

public class ElementalTreesTest {

    @Test
    public void startsAfter21TicksAndStops() throws Exception {
        File folder = Files.createTempDirectory("elementaltrees").toFile();
        Start start = new Start(folder);
        start.handle("wait 20");
        // After 20 ticks the start message has not been logged yet, though the command is already
        // registered.
        assertFalse(String.join("\n", start.server.log).contains("started"));
        assertTrue(start.server.getPluginCommand("elementaltrees") != null);
        start.handle("wait 1");
        assertTrue(start.server.log.contains("[console] [ElementalTrees] Plugin has been started successfully. Version: 1.0.0"));
        File data = new File(folder, "plugins/ElementalTrees");
        for (String copied : new String[] {"config.yml", "trees/trees.yml", "trees/messages.yml"}) {
            assertTrue(copied, new File(data, copied).length() > 0);
        }
        // The first three came from jar resources with content; these files are empty on first
        // start.
        for (String empty : new String[] {"trees/players-drops-chances.yml", "database/friends.yml", "database/livetrees.yml",
                "database/buildingtrees.yml", "database/animationtrees.yml"}) {
            assertEquals(empty, 0, new File(data, empty).length());
        }
        start.handle("stop");
        assertTrue(start.server.log.contains("[console] [ElementalTrees] Plugin has been disabled."));
    }
}
