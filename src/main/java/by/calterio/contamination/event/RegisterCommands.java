/*
 * Registers an operator command, /contamination emitter <entity> range|level <value>, that changes
 * one emitter entity's setting. Both branches resolve the entity argument and check that it is a
 * ContaminationEmitter. They then report the new value and call the matching setter. Each returns
 * 1 on success, or sends an error message and returns 0 otherwise.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.entity.ContaminationEmitter;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "contamination")
public class RegisterCommands {
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The requires check sits on the root literal, so sources below permission level 2 can
        // neither see nor run any branch.
        dispatcher.register(
            Commands.literal("contamination").requires((source) -> source.hasPermission(2))
            .then(Commands.literal("emitter")
                .then(Commands.argument("emitter", EntityArgument.entity())
                    .then(Commands.literal("range")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(1f))
                        .executes((ctx) -> {
                            // floatArg(1f) makes the parser reject ranges below 1 before this body
                            // runs.
                            float value = FloatArgumentType.getFloat(ctx, "value");
                            // entity() accepts a single target, and getEntity fails with a command
                            // error if the selector finds none.
                            Entity target = EntityArgument.getEntity(ctx,"emitter");
                            if (target instanceof ContaminationEmitter emitter) {
                                // The true flag lets the success message also be broadcast to
                                // other operators.
                                ctx.getSource().sendSuccess(() -> Component.literal("Set this emitter's range to " + value), true);
                                emitter.setRange(value);
                            } else {
                                ctx.getSource().sendFailure(Component.literal("This entity is not a Contamination Emitter!"));
                                return 0;
                            }
                            return 1;
                        })))
                    .then(Commands.literal("level")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0.0001f,Float.MAX_VALUE))
                            .executes((ctx) -> {
                                // The lower bound of 0.0001 rules out zero and negative levels,
                                // and the upper bound is Float.MAX_VALUE.
                                float value = FloatArgumentType.getFloat(ctx, "value");
                                Entity target = EntityArgument.getEntity(ctx,"emitter");
                                if (target instanceof ContaminationEmitter emitter) {
                                    ctx.getSource().sendSuccess(() -> Component.literal("Set this emitter's level to " + value), true);
                                    emitter.setContamination(value);
                                } else {
                                    ctx.getSource().sendFailure(Component.literal("This entity is not a Contamination Emitter!"));
                                    return 0;
                                }
                                return 1;
                            }))
                    )
                )
            )
        );
    }
}
