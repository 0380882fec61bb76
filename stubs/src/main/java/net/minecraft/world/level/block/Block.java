// Stand-in for Minecraft 1.20.1 (not the real game): a block type: its states, its item, drops and the Forge block hooks.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final Map<Map<String, Integer>, BlockState> states = new HashMap<>();
    private BlockState defaultState;
    private final Set<ResourceLocation> builtInTags = new HashSet<>();

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = stateWith(Map.of());
    }

    /** A box in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    /** Stand-in: the interned state of this block with these property values. */
    public synchronized BlockState stateWith(Map<String, Integer> values) {
        Map<String, Integer> key = new TreeMap<>(values);
        return states.computeIfAbsent(key, k -> new BlockState(this, k));
    }

    /** Stand-in: registers int properties with their default values (call from a subclass constructor). */
    protected void defineProperty(String name, int defaultValue) {
        Map<String, Integer> m = new TreeMap<>(defaultState.getValues());
        m.put(name, defaultValue);
        m_49959_(stateWith(m));
    }

    // ---- identity ------------------------------------------------------------------------------

    /** The block's item (its BlockItem), or air. */
    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    /** Stand-in: registry id text for toString. */
    public String registryNameForDisplay() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** Stand-in: gives the block a built-in (vanilla) tag, in addition to loaded tag files. */
    public Block addBuiltInTag(TagKey<Block> tag) {
        builtInTags.add(tag.f_203868_());
        return this;
    }

    public boolean hasBuiltInTag(TagKey<Block> tag) {
        return builtInTags.contains(tag.f_203868_());
    }

    // ---- hooks -----------------------------------------------------------------------------------

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Before a player breaks the block: records the break effect (level event 2001). */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        level.m_5898_(player, 2001, pos, 0);
    }

    /** After a player broke the block with the right tool: drops with that tool. */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity be, ItemStack tool) {
        m_49881_(state, level, pos, be, player, tool);
    }

    /** Forge: whether the player gets drops (no tool needed, or the held tool is right for it). */
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        return player.m_36298_(state);
    }

    /** Forge: whether a plant may grow on this block; only farmland says yes by default. */
    public boolean canSustainPlant(BlockState state, BlockGetter level, BlockPos pos, Direction facing, IPlantable plantable) {
        return false;
    }

    // ---- drops -----------------------------------------------------------------------------------

    /**
     * Stand-in for loot tables: one of the block's item, or of the item its properties name
     * (stone: cobblestone, diamond ore: diamond), or what the block it drops like drops (grass,
     * farmland: dirt). Air and blocks without a registered item drop nothing.
     */
    public List<ItemStack> getDrops(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be,
                                    @Nullable Entity breaker, ItemStack tool) {
        List<ItemStack> out = new ArrayList<>();
        if (state.m_60795_()) return out;
        Block source = f_60439_.dropsLikeBlock() != null ? f_60439_.dropsLikeBlock() : this;
        ResourceLocation dropId = source.f_60439_.dropItemId();
        Item item = dropId != null ? ForgeRegistries.ITEMS.getValue(dropId) : source.m_5456_();
        if (item != null && !new ItemStack(item).m_41619_()) out.add(new ItemStack(item));
        return out;
    }

    /** Spawns the block's drops at pos (server side only). */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be,
                                @Nullable Entity breaker, ItemStack tool) {
        if (level.m_5776_()) return;
        for (ItemStack s : state.m_60734_().getDrops(state, level, pos, be, breaker, tool)) {
            m_49840_(level, pos, s);
        }
    }

    /** Spawns one item entity with the stack at the block's centre. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.m_5776_() || stack.m_41619_()) return;
        ItemEntity e = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
        e.m_32060_();
        level.m_7967_(e);
    }

    @Override
    public String toString() {
        return "Block{" + registryNameForDisplay() + "}";
    }
}
