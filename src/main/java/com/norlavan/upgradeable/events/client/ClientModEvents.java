/*
 * Client-side render hook that draws every line held in Upgradable.world_lines each time a level
 * render stage event fires. Each entry pairs a start and end BlockPos with a colour array read as
 * red, green, blue and alpha.
 */
package com.norlavan.upgradeable.events.client;

import com.mojang.datafixers.util.Pair;
import com.norlavan.vnk_upgradable.Upgradable;

import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "vnk_upgradable", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientModEvents {

    //this function renders all the lines stored in world_lines
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Any exception, such as a colour array shorter than four values, is swallowed and ends
        // drawing for the rest of that event.
        try {
            // The stage is not checked here; every RenderLevelStageEvent is passed on to render.
            for (Pair<Pair<BlockPos, BlockPos>, float[]> line : Upgradable.world_lines.get_list()) {
                // Get the blockpos
                BlockPos startPos = line.getFirst().getFirst();
                BlockPos endPos = line.getFirst().getSecond();
                // Get the color
                float[] color = line.getSecond();
                float red = color[0];
                float green = color[1];
                float blue = color[2];
                float alpha = color[3];
                // Render the line
                Upgradable.world_lines.render(event, startPos, endPos, red, green, blue, alpha);
            }
        } catch (Exception e) {

        }
    }
}
