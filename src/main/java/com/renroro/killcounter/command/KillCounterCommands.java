/*
 * Registers two client-side command trees, /killcounter and /kc, with the same kills, reset and
 * help subcommands. Each subcommand reads or clears the count through KillCounterManager and
 * replies to the sender through sendFeedback. Running either root without a subcommand shows the
 * help text. The trees are added inside the registration callback, so they exist only once the
 * client builds its command dispatcher.
 */
package com.renroro.killcounter.command;

import com.mojang.brigadier.Command;
import com.renroro.killcounter.util.KillCounterManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

public class KillCounterCommands {

    public static void register() {
        // register only queues this lambda; both trees are added each time the callback fires with
        // a dispatcher.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Register main command variations
            dispatcher.register(ClientCommandManager.literal("killcounter")
                .executes(context -> {
                    showHelp(context.getSource());
                    return Command.SINGLE_SUCCESS;
                })
                .then(ClientCommandManager.literal("kills")
                    .executes(context -> {
                        int kills = KillCounterManager.getDisplayedKills();
                        // Picks the singular only for exactly one: 1 gives "You have 1 kill.",
                        // while 0 or 2 give "You have 0 kills." and "You have 2 kills.".
                        String text = "You have " + kills + (kills == 1 ? " kill." : " kills.");
                        context.getSource().sendFeedback(class_2561.method_43470(text));
                        return Command.SINGLE_SUCCESS;
                    })
                )
                .then(ClientCommandManager.literal("reset")
                    .executes(context -> {
                        // The counter is cleared before the confirmation is sent, so the message
                        // appears only after resetKills returns without throwing.
                        KillCounterManager.resetKills();
                        context.getSource().sendFeedback(class_2561.method_43470("Kill counter reset."));
                        return Command.SINGLE_SUCCESS;
                    })
                )
                .then(ClientCommandManager.literal("help")
                    .executes(context -> {
                        showHelp(context.getSource());
                        return Command.SINGLE_SUCCESS;
                    })
                )
            );

            // Register /kc alias
            dispatcher.register(ClientCommandManager.literal("kc")
                .executes(context -> {
                    // The /kc tree repeats the /killcounter tree node for node instead of
                    // redirecting to it, so any change to a subcommand has to be made in both
                    // places.
                    showHelp(context.getSource());
                    return Command.SINGLE_SUCCESS;
                })
                .then(ClientCommandManager.literal("kills")
                    .executes(context -> {
                        int kills = KillCounterManager.getDisplayedKills();
                        String text = "You have " + kills + (kills == 1 ? " kill." : " kills.");
                        context.getSource().sendFeedback(class_2561.method_43470(text));
                        return Command.SINGLE_SUCCESS;
                    })
                )
                .then(ClientCommandManager.literal("reset")
                    .executes(context -> {
                        KillCounterManager.resetKills();
                        context.getSource().sendFeedback(class_2561.method_43470("Kill counter reset."));
                        return Command.SINGLE_SUCCESS;
                    })
                )
                .then(ClientCommandManager.literal("help")
                    .executes(context -> {
                        showHelp(context.getSource());
                        return Command.SINGLE_SUCCESS;
                    })
                )
            );
        });
    }

    private static void showHelp(FabricClientCommandSource source) {
        // The text lists only the /killcounter forms and names /kc once as an alias; the embedded
        // newlines give a title, a blank line, three command lines, a blank line and the alias.
        String helpMsg = "=== KillCounter Help ===\n\n" +
                         "/killcounter kills - Show current kills\n" +
                         "/killcounter reset - Reset kill counter\n" +
                         "/killcounter help - Show this help menu\n\n" +
                         "Alias:\n" +
                         "/kc";
        source.sendFeedback(class_2561.method_43470(helpMsg));
    }
}
