// Stand-in for Minecraft 1.20.1 (not the real game): data attached to a block position, with Forge's capability and NBT hooks.
package net.minecraft.world.level.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;
    /** Stand-in: how many times setChanged was called. */
    public volatile int changedCount;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    // ---- saving -----------------------------------------------------------------------------------

    protected void m_183515_(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    /** The saveAdditional keys only. */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** The saveAdditional keys plus id, x, y, z. */
    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187482_();
        ResourceLocation id = BlockEntityType.m_58954_(type);
        if (id != null) tag.m_128359_("id", id.toString());
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** Forge: the full save (saveAdditional keys at top level, plus id and position). */
    @Override
    public CompoundTag serializeNBT() {
        return m_187480_();
    }

    /** Forge: loads through load (m_142466_). */
    @Override
    public void deserializeNBT(CompoundTag tag) {
        m_142466_(tag);
    }

    /** Forge: what the client does with an update tag; loads it by default. */
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    // ---- changes and events ---------------------------------------------------------------------

    public void m_6596_() {
        changedCount++;
        if (f_58857_ != null) m_155232_(f_58857_, f_58858_, blockState);
    }

    /** Marks the position changed (the game saves the chunk and updates comparators); nothing to do here. */
    protected static void m_155232_(Level level, BlockPos pos, BlockState state) {
    }

    public boolean m_7531_(int id, int param) {
        return false;
    }

    public boolean m_58901_() {
        return f_58859_;
    }

    /** Removed from the level; Forge invalidates the capabilities. */
    public void m_7651_() {
        f_58859_ = true;
        invalidateCaps();
    }

    public void m_6339_() {
        f_58859_ = false;
    }

    // ---- Forge ------------------------------------------------------------------------------------

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    public void onLoad() {
    }

    public void invalidateCaps() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + f_58858_;
    }
}
