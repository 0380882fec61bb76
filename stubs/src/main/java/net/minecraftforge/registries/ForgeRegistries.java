// Stand-in for Forge 47 (not the real loader): the registries the code reads, found by field or by registry key.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Must not touch Items or Blocks: they register themselves here from their own static initialisers. */
public class ForgeRegistries {
    /** Every registry by the location of its key, in the order the host posts RegisterEvents. */
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = make(Keys.ITEMS);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(Keys.BLOCK_ENTITY_TYPES);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(Keys.MENU_TYPES);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = make(Keys.RECIPE_TYPES);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make(Keys.RECIPE_SERIALIZERS);
    /** Stand-in: Forge has no field for it; reachable by Registries.f_279569_ too. */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make(Registries.f_279569_);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(Keys.SOUND_EVENTS);

    static {
        for (String id : new String[]{"block.beacon.activate", "block.beacon.ambient", "block.beacon.deactivate"}) {
            ResourceLocation rl = new ResourceLocation("minecraft", id);
            SOUND_EVENTS.register(rl, SoundEvent.m_262824_(rl));
        }
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = key("menu");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPES = key("recipe_type");
        public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZERS = key("recipe_serializer");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.m_135788_(new ResourceLocation("minecraft", name));
        }
    }

    private static <T> IForgeRegistry<T> make(ResourceKey<Registry<T>> key) {
        ForgeRegistry<T> reg = new ForgeRegistry<>(key);
        BY_KEY.put(key.m_135782_(), reg);
        return reg;
    }

    /** The registry for that key (matched by its location); one is made for a key not seen before. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        ForgeRegistry<?> reg = BY_KEY.get(key.m_135782_());
        if (reg == null) {
            reg = new ForgeRegistry<>((ResourceKey<Registry<T>>) key);
            BY_KEY.put(key.m_135782_(), reg);
        }
        return (IForgeRegistry<T>) reg;
    }

    /** Stand-in: every registry, in the order the host posts RegisterEvents. */
    public static synchronized List<IForgeRegistry<?>> all() {
        return new ArrayList<>(BY_KEY.values());
    }
}
