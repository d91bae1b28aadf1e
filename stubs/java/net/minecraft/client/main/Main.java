package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_642;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/** Stand-in for Minecraft's client, driven by the typed lines in README; the player stays at the origin. */
public class Main {
    private static final class_310 client = class_310.method_1551();
    private static final Map<Integer, class_1309> entities = new HashMap<>();
    private static final FabricClientCommandSource commandSource = message -> System.out.println(message.getString());
    private static class_1937 world = new class_1937(true);
    private static CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    /**
     * Minecraft's Main reads launch options and starts the game. This stub instead reads lines
     * from standard input and plays each one through run until the input ends.
     */
    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            run(line.trim());
        }
    }

    public static void run(String line) {
        String[] words = line.split(" +", 2);
        String argument = words.length > 1 ? words[1] : "";
        class_634 connection = client.method_1562();
        try {
            switch (words[0]) {
                case "join" -> open(new class_1132(argument), null);
                case "connect" -> open(null, new class_642(argument));
                case "attack" -> {
                    if (client.field_1724 != null) {
                        AttackEntityCallback.EVENT.invoker().interact(client.field_1724, world, class_1268.field_5808,
                                entity(Integer.parseInt(argument)), null);
                    }
                }
                case "death" -> {
                    String[] values = argument.split(" ");
                    class_1309 entity = entity(Integer.parseInt(values[0]));
                    entity.x = values.length > 1 ? Double.parseDouble(values[1]) : 0;
                    entity.method_5711((byte) 3);
                }
                case "stats" -> {
                    if (connection == null) {
                        throw new IllegalStateException("Not connected.");
                    }
                    String[] values = argument.split(" ");
                    connection.mobKills = Integer.parseInt(values[0]);
                    connection.playerKills = Integer.parseInt(values[1]);
                }
                case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                case "hud" -> {
                    class_332 drawContext = new class_332();
                    HudRenderCallback.EVENT.invoker().onHudRender(drawContext, new class_9779());
                    drawContext.drawn.forEach(System.out::println);
                }
                case "disconnect" -> {
                    if (connection != null) {
                        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, client);
                        client.field_1724 = null;
                        client.server = null;
                        client.serverEntry = null;
                        client.networkHandler = null;
                    }
                }
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException("Unknown line: " + line);
                    }
                    dispatcher.execute(line.substring(1), commandSource);
                }
            }
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
        }
    }

    private static void open(class_1132 server, class_642 serverEntry) {
        world = new class_1937(true);
        entities.clear();
        client.field_1724 = new class_746(world, 0);
        client.server = server;
        client.serverEntry = serverEntry;
        client.networkHandler = new class_634();
        if (server != null) {
            server.method_3735();
        }
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, client.networkHandler, client);
    }

    private static class_1309 entity(int id) {
        return entities.computeIfAbsent(id, key -> new class_1309(new class_1299("Zombie"), world, key));
    }
}
