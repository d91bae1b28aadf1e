/*
 * Keeps per-world kill data in one JSON file in the loader's config directory, held in memory as a
 * static Config that maps a world key to a kill count and a reset offset. load has to run before
 * the data is used, since it replaces the whole in-memory config. getOrCreateWorldData hands out
 * live entries of that map, and updateWorldData changes one entry and rewrites the file.
 */
package com.renroro.killcounter.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.renroro.killcounter.KillCounter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class KillCounterData {
    private static final File FILE = FabricLoader.getInstance().getConfigDir().resolve("killcounter.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Config config = new Config();

    public static class Config {
        public Map<String, WorldData> worlds = new HashMap<>();
    }

    public static class WorldData {
        public int killCount = 0;
        public int resetOffset = 0;

        public WorldData() {}

        public WorldData(int killCount, int resetOffset) {
            this.killCount = killCount;
            this.resetOffset = resetOffset;
        }
    }

    public static void load() {
        // On first run an empty config is written straight away, so the file exists with an empty
        // worlds map.
        if (!FILE.exists()) {
            config = new Config();
            save();
            return;
        }

        try (FileReader reader = new FileReader(FILE)) {
            config = GSON.fromJson(reader, Config.class);
            // Gson returns null for an empty file, which would otherwise leave config null.
            if (config == null) {
                config = new Config();
            }
        } catch (IOException | JsonParseException e) {
            KillCounter.LOGGER.error("Failed to load KillCounter data", e);
            // Any read or parse failure falls back to empty data, and the next save overwrites the
            // unreadable file.
            config = new Config();
        }
    }

    public static void save() {
        try {
            File parent = FILE.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // FileWriter truncates the file, so each save replaces all stored worlds with the
            // current in-memory map.
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            KillCounter.LOGGER.error("Failed to save KillCounter data", e);
        }
    }

    public static WorldData getOrCreateWorldData(String key) {
        if (config == null) {
            config = new Config();
        }
        // A JSON file with "worlds": null deserialises this map as null.
        if (config.worlds == null) {
            config.worlds = new HashMap<>();
        }
        // The returned object is the entry stored in the map, so setting its fields changes what
        // the next save writes; a new key starts at 0 kills and offset 0.
        return config.worlds.computeIfAbsent(key, k -> new WorldData(0, 0));
    }

    public static void updateWorldData(String key, int killCount, int resetOffset) {
        WorldData data = getOrCreateWorldData(key);
        data.killCount = killCount;
        data.resetOffset = resetOffset;
        save();
    }
}
