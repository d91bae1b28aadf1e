package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.fabricmc.api.EnvType;

/** Stand-in for Fabric Loader: the side comes from -Dfabric.side, the game folder is the working directory. */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return "server".equals(System.getProperty("fabric.side")) ? EnvType.SERVER : EnvType.CLIENT;
    }

    public Path getConfigDir() {
        return Path.of("config");
    }
}
