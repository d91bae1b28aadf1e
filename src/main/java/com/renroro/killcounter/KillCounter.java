/*
 * Mod entry point that, on a client, reads the stored kill data and then registers the event, HUD
 * and command hooks. On a dedicated server it only logs a warning and registers nothing.
 */
package com.renroro.killcounter;

import com.renroro.killcounter.command.KillCounterCommands;
import com.renroro.killcounter.data.KillCounterData;
import com.renroro.killcounter.event.KillEventHandler;
import com.renroro.killcounter.hud.KillCounterHud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KillCounter implements ModInitializer {
    public static final String MOD_ID = "killcounter";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing KillCounter...");

        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            // Loading comes first so the stored config is read, or created empty, before any of
            // the registered hooks can run.
            KillCounterData.load();
            KillEventHandler.register();
            KillCounterHud.register();
            KillCounterCommands.register();
            LOGGER.info("KillCounter client-side features initialized!");
        } else {
            LOGGER.warn("KillCounter is a client-side mod and does not run on dedicated servers.");
        }
    }
}
