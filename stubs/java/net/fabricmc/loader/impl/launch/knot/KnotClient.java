package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader's client launcher: bootstraps Mixin, applies the mods' mixins to each
 * class as it loads, calls each "main" entrypoint, then runs the stand-in game on the client side.
 */
public class KnotClient {
    public static void main(String[] args) throws Exception {
        init();
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            Main.main(args);
        }
    }

    public static void init() throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                KnotClient.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        ClassLoader loader = KnotClient.class.getClassLoader();
        // Fabric's Knot applies mixins as its own class loader defines each class. This stub
        // instead installs a Java agent transformer on the application class loader, skipping
        // redefinitions and Mixin's own classes.
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (classLoader != loader || redefined != null || name.startsWith("org/spongepowered/")) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return MixinService.transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exceptions silently; a failed mixin stops the game.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });

        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
    }
}
