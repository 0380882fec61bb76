/*
 * Entry point of the mod. Forge builds Upgradable once, and its constructor registers the block,
 * item, block entity, menu, particle, recipe and creative tab registers, the COMMON config and the
 * altar button message on the mod event bus. ModPackets is registered later, in commonSetup. Two
 * pieces of static state live here for the rest of the code: the client-only line store
 * world_lines, which is null on a dedicated server, and the outline preview flag read through
 * get_is_outline_on.
 */
package com.norlavan.vnk_upgradable;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.norlavan.upgradeable.init.custom.draw.CustomRenderedLine;
import com.norlavan.vnk_upgradable.client.gui.screen.UpgradingAltarButtons.ButtonClickPacket;
import com.norlavan.vnk_upgradable.events.client.ModPackets;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.CreativeTabInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.MenuInit;
import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.recipe.ModRecipes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("vnk_upgradable")
public class Upgradable
{
    /**
     * One string is both the version this channel sends and the value both accept checks compare
     * with equals, so a peer reporting anything but "1" is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Carries the altar's Craft button from the client to the server. "lines" and "main" are
     * taken by the two ModPackets channels.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("vnk_upgradable", "packet_handler"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * The other version's line store. It holds client render types, so a dedicated server has none.
     */
    public static final CustomRenderedLine world_lines = FMLEnvironment.dist.isClient()
            ? new CustomRenderedLine(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_, VertexBuffer.Usage.STATIC, null)
            : null;

    /**
     * Client-side state of the block outline preview of the hypercharged tools.
     */
    private static boolean is_outline_on = false;

    public Upgradable()
    {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Blocks before items before block entity types: each later supplier reads the earlier.
        BlockInit.BLOCKS.register(bus);
        ItemInit.ITEMS.register(bus);
        BlockEntityInit.register(bus);
        MenuInit.register(bus);
        ParticleInit.register(bus);
        ModRecipes.register(bus);
        CreativeTabInit.TABS.register(bus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Index 0 identifies ButtonClickPacket on this channel. Both sides run this constructor,
        // so the index matches, and any further message needs a new index.
        PACKET_HANDLER.registerMessage(0, ButtonClickPacket.class,
                ButtonClickPacket::encode,
                ButtonClickPacket::decode,
                ButtonClickPacket::handle);

        // commonSetup fires after construction, once the deferred registers above have been
        // filled.
        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event)
    {
        ModPackets.register();
    }

    public static boolean get_is_outline_on()
    {
        return is_outline_on;
    }

    public static void toggle_is_outline_on()
    {
        // The field is private and this is its only writer, so two calls return it to where it
        // started, which is false at load.
        is_outline_on = !is_outline_on;
    }
}
