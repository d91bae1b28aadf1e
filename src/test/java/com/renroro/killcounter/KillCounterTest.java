/*
 * Drives the mod end to end: start initialises it once through KnotClient.init, then play feeds
 * lines to Main.run in this JVM and returns what they printed. launch instead runs KnotClient as a
 * separate process with its own game folder, for the server-side and restart cases. All in-process
 * tests share Main's client state and the data file at DATA, so each uses its own world or server
 * name and ends with a disconnect; hudIsDrawnOnlyWithAPlayerAndWhenShown relies on that to start
 * without a player. saved reads one world's entry from a data file, so tests check counts both in
 * the /kc kills reply and in the written JSON.
 */
package com.renroro.killcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renroro.killcounter.util.KillCounterManager;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod once through the stand-in loader (target/ is the game folder), then plays typed lines. */
class KillCounterTest {
    /**
     * Relative, so it resolves against the working directory, which is also where
     * FabricLoader.getConfigDir points; launch makes gameDir the child's working directory, so
     * gameDir.resolve(DATA) is that process's file.
     */
    private static final Path DATA = Path.of("config", "killcounter.json");
    private static String dataAtStart;

    @BeforeAll
    static void start() throws Exception {
        // Deleted first so that dataAtStart holds what the mod's initialisation writes from
        // nothing, which loadWritesAnEmptyDataFile checks.
        Files.deleteIfExists(DATA);
        KnotClient.init();
        // Read at once, because later tests in this JVM add worlds to the same file.
        dataAtStart = Files.readString(DATA);
    }

    /**
     * Main.run and the command feedback both print through System.out, so output is captured by
     * swapping it. The finally restores the console even if a line throws. Output from several
     * inputs comes back one reply per line, with outer whitespace trimmed.
     */
    private static String play(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) {
                Main.run(line);
            }
        } finally {
            System.setOut(console);
        }
        return printed.toString().trim();
    }

    /**
     * Returns the object under worlds.key; a missing key gives null, so the caller's following get
     * throws NullPointerException and fails the test.
     */
    private static JsonObject saved(Path data, String key) throws IOException {
        return JsonParser.parseString(Files.readString(data)).getAsJsonObject().getAsJsonObject("worlds").getAsJsonObject(key);
    }

    /** Runs the start in a JVM of its own, with gameDir as the game folder. */
    private static String launch(Path gameDir, String side, String input) throws Exception {
        // Uses this JVM's java binary and class path with KnotClient as the main class.
        // -Dfabric.side picks the side FabricLoader reports, and stderr is merged so a failed
        // exit-code assertion shows the child's whole output.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfabric.side=" + side, "-cp", System.getProperty("java.class.path"), KnotClient.class.getName())
                .directory(gameDir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write(input.getBytes());
        // Closing stdin ends Main.main's read loop, so the child exits after the last input line.
        game.getOutputStream().close();
        // Reading all output before waitFor keeps the child from blocking on a full output pipe.
        String output = new String(game.getInputStream().readAllBytes());
        assertEquals(0, game.waitFor(), output);
        return output;
    }

    @Test
    void loadWritesAnEmptyDataFile() {
        assertEquals(0, JsonParser.parseString(dataAtStart).getAsJsonObject().getAsJsonObject("worlds").size());
    }

    @Test
    void dedicatedServerOnlyWarns(@TempDir Path gameDir) throws Exception {
        // On the server side KnotClient.main skips Main.main, so the join line is never read; the
        // warning must come from initialisation alone, and no data file may be created.
        String output = launch(gameDir, "server", "join Alpha\n");
        assertTrue(output.contains("KillCounter is a client-side mod"), output);
        assertFalse(Files.exists(gameDir.resolve(DATA)));
    }

    @Test
    void eachWorldAndServerKeepsItsOwnCount() throws Exception {
        // Trace: the hit and death of entity 1 count one kill for World1. Connecting to
        // host1:25565 then opens a separate entry, so that entry reports 0.
        play("join World1", "attack 1", "death 1", "disconnect", "connect host1:25565");
        assertEquals("You have 0 kills.", play("/kc kills"));
        play("disconnect", "join World1");
        assertEquals("You have 1 kill.", play("/kc kills", "disconnect"));
        // Entries are keyed by the world name after join and by the address after connect.
        assertEquals(1, saved(DATA, "World1").get("killCount").getAsInt());
        assertEquals(0, saved(DATA, "host1:25565").get("killCount").getAsInt());
    }

    @Test
    void countsSurviveARestartAndOddDataFilesLoadAsEmpty(@TempDir Path gameDir) throws Exception {
        Path data = gameDir.resolve(DATA);
        Files.createDirectories(data.getParent());
        // Written before the child starts, so the join of Saved loads a count of 3.
        Files.writeString(data, "{\"worlds\": {\"Saved\": {\"killCount\": 3, \"resetOffset\": 0}}}");
        assertTrue(launch(gameDir, "client", "join Saved\n/kc kills\n").contains("You have 3 kills."));
        // Empty text, an object without worlds, a null worlds and non-JSON must each load as no
        // worlds. The file is rewritten each round, so Fresh holds exactly 1 kill every time.
        for (String odd : new String[] {"", "{}", "{\"worlds\": null}", "not json"}) {
            Files.writeString(data, odd);
            assertTrue(launch(gameDir, "client", "join Fresh\nattack 1\ndeath 1\n/kc kills\n").contains("You have 1 kill."));
            assertEquals(1, saved(data, "Fresh").get("killCount").getAsInt());
        }
    }

    @Test
    void meleeKillCountsAtOnceThenAsksForStatistics() throws Exception {
        // death 1 3 puts the entity 3 blocks from the player at the origin, and the kill after a
        // hit counts at once.
        play("join Melee", "attack 1", "death 1 3");
        assertEquals("Kills: 1 at 10,10 #FFFFFF", play("hud"));
        assertEquals(1, saved(DATA, "Melee").get("killCount").getAsInt());
        // The second kill makes 2 locally, while the statistics it asks for report 4 + 0; the
        // expected 4 shows the higher total wins.
        assertEquals("You have 4 kills.", play("stats 4 0", "attack 2", "death 2", "/kc kills", "disconnect"));
    }

    @Test
    void attributionNeedsAHitAndANearbyFirstDeath() {
        // Trace: entity 1 dies without a hit; entity 2 dies 65 blocks away; entity 3 dies at 64
        // and then dies again; entity 4 is hit before the disconnect and dies after the rejoin.
        // Only the first death of entity 3 is expected to count.
        play("join Attribution", "death 1", "attack 2", "death 2 65", "attack 3", "death 3 64", "death 3", "attack 4");
        // The first reply also shows that the count of 1 survives the disconnect and rejoin.
        assertEquals("You have 1 kill.\nYou have 1 kill.", play("/kc kills", "disconnect", "join Attribution", "death 4", "/kc kills"));
        play("disconnect");
    }

    @Test
    void serverStatisticsRaiseButNeverLowerTheCount() {
        // The totals are mob plus player kills, 5 + 2 = 7, which outweighs the single local kill.
        assertEquals("You have 7 kills.", play("join Sync", "stats 5 2", "attack 1", "death 1", "/kc kills"));
        // Server totals of 1 are below the local 7 + 1 = 8, so the count stays at 8.
        assertEquals("You have 8 kills.", play("stats 1 0", "attack 2", "death 2", "/kc kills", "disconnect"));
    }

    @Test
    void deathWithoutHitAsksForStatisticsAtMostOnceASecond() throws Exception {
        // This death without a hit comes within a second of the join, and the expected 0 shows the
        // totals of 3 were not taken in.
        assertEquals("You have 0 kills.", play("join Throttle", "stats 3 0", "death 1", "/kc kills"));
        Thread.sleep(1100);
        // After the 1.1 s sleep, a further death without a hit brings in the totals, giving 3.
        assertEquals("You have 3 kills.", play("death 2", "/kc kills", "disconnect"));
    }

    @Test
    void hudIsDrawnOnlyWithAPlayerAndWhenShown() {
        // No player exists here, because every test that joins ends with a disconnect, which
        // clears the player.
        assertEquals("", play("hud"));
        assertEquals("Kills: 0 at 10,10 #FFFFFF", play("join Hud", "hud"));
        // f1 is pressed twice so the HUD is left shown for later tests.
        assertEquals("", play("f1", "hud", "f1", "disconnect"));
    }

    @Test
    void killsCommandAnswersUnderBothNames() {
        assertEquals("You have 0 kills.", play("join Kills", "/killcounter kills"));
        play("attack 1", "death 1");
        assertEquals("You have 1 kill.\nYou have 1 kill.", play("/kc kills", "/killcounter kills"));
        // The unknown word makes the dispatcher throw, and Main.run prints the exception's
        // message.
        assertTrue(play("/kc nope").startsWith("Unknown or incomplete command"));
        assertEquals("You have 1 kill.", play("/kc kills", "disconnect"));
    }

    @Test
    void resetStartsFromTheServerTotal() throws Exception {
        // Server totals of 4 + 0 outweigh the one local kill.
        assertEquals("You have 4 kills.", play("connect reset.host", "stats 4 0", "attack 1", "death 1", "/kc kills"));
        assertEquals("Kill counter reset.\nYou have 0 kills.", play("/kc reset", "/killcounter kills"));
        // After the reset the offset is 4, so totals of 6 read as 6 − 4 = 2, and the saved offset
        // stays 4.
        assertEquals("You have 2 kills.", play("stats 6 0", "attack 2", "death 2", "/kc kills"));
        assertEquals(4, saved(DATA, "reset.host").get("resetOffset").getAsInt());
        KillCounterManager.loadWorld("reset.host"); // as on a join whose statistics have not arrived yet
        // Here the reset happens before any totals are known. The expected offset of 9 shows it is
        // taken from the totals that arrive afterwards.
        assertEquals("Kill counter reset.\nYou have 1 kill.", play("/kc reset", "stats 9 0", "attack 3", "death 3", "/kc kills", "disconnect"));
        assertEquals(9, saved(DATA, "reset.host").get("resetOffset").getAsInt());
    }

    @Test
    void bareCommandAndHelpShowTheHelpText() {
        play("join Help");
        // Each form, with or without help, must print the same heading.
        for (String command : new String[] {"/kc", "/kc help", "/killcounter", "/killcounter help"}) {
            assertTrue(play(command).startsWith("=== KillCounter Help ==="), command);
        }
        play("disconnect");
    }
}
