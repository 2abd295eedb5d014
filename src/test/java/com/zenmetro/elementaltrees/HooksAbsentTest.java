/*
 * Writes a WorldGuard region over x 0 to 100 and starts a server with neither WorldGuard nor
 * Essentials. It then checks that a tree at x 10 still grows for Bob and pays nothing.
 */
package com.zenmetro.elementaltrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Planting and the payment on growing without WorldGuard and Essentials installed. */
public class HooksAbsentTest {

    @Test
    public void treesPlantInRegionsAndPayNothing() throws Exception {
        File folder = Files.createTempDirectory("elementaltrees").toFile();
        HooksTest.writeRegion(folder);
        TestServer server = new TestServer(folder, "no-worldguard", "no-essentials");
        String out = server.run("join Bob op") + server.grow("Bob", 10);
        assertTrue(out.contains("[Bob] [ElementalTrees] Bob, your Elemental Oak has grown!"));
        assertFalse(out.contains("You earned"));
        // The balance stays at zero, so no payment reached the economy.
        assertEquals("money Bob: 0.0", server.run("money Bob"));
    }
}
