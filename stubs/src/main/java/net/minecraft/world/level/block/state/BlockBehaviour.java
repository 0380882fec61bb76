// Stand-in for Minecraft 1.20.1 (not the real game): block properties and the overridable block hooks with plain defaults.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties f_60439_;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
    }

    public BlockBehaviour.Properties properties() {
        return f_60439_;
    }

    /** Base destroy time; negative means unbreakable. */
    public float m_155943_() {
        return f_60439_.destroyTime;
    }

    // ---- hooks (public here so overrides may be public or protected-compatible) ----------------

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.isAir ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** Scheduled tick. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Random tick; by default the same as a scheduled tick. */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        m_213897_(state, level, pos, random);
    }

    public boolean m_6724_(BlockState state) {
        return f_60439_.randomTicks;
    }

    /** Block event (Level.blockEvent); false by default. */
    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) {
        return false;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Called when the state at pos is replaced; drops the block entity when the block changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (this instanceof EntityBlock && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
    }

    public boolean m_7278_(BlockState state) {
        return false;
    }

    /** Block properties, built fluently. */
    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean randomTicks;
        boolean canOcclude = true;
        boolean hasCollision = true;
        boolean isAir;
        SoundType soundType = SoundType.f_56742_;
        Block dropsLike;
        net.minecraft.resources.ResourceLocation dropItemId;

        public static Properties m_284310_() {
            return new Properties();
        }

        /** Copies every property of the block. */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties src = block.f_60439_;
            Properties p = new Properties();
            p.destroyTime = src.destroyTime;
            p.explosionResistance = src.explosionResistance;
            p.requiresCorrectToolForDrops = src.requiresCorrectToolForDrops;
            p.randomTicks = src.randomTicks;
            p.canOcclude = src.canOcclude;
            p.hasCollision = src.hasCollision;
            p.isAir = src.isAir;
            p.soundType = src.soundType;
            // what a block drops is its own (a loot table in the game), so drops are not copied
            return p;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0F, explosionResistance);
            return this;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60966_() {
            return m_60913_(0F, 0F);
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60977_() {
            this.randomTicks = true;
            return this;
        }

        public Properties m_280606_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties m_60996_() {
            this.isAir = true;
            return this;
        }

        /** Drops what the given block drops (stand-in also used for vanilla blocks like grass → dirt). */
        public Properties m_60916_(Block block) {
            this.dropsLike = block;
            return this;
        }

        /** Stand-in for a vanilla loot table: the block drops one of this item (looked up when it drops). */
        public Properties dropsItemStandIn(net.minecraft.resources.ResourceLocation itemId) {
            this.dropItemId = itemId;
            return this;
        }

        public net.minecraft.resources.ResourceLocation dropItemId() {
            return dropItemId;
        }

        public Block dropsLikeBlock() {
            return dropsLike;
        }

        public boolean isAirBlock() {
            return isAir;
        }

        public boolean requiresCorrectToolForDrops() {
            return requiresCorrectToolForDrops;
        }

        public boolean randomTicks() {
            return randomTicks;
        }

        public boolean canOcclude() {
            return canOcclude;
        }

        public float destroyTime() {
            return destroyTime;
        }
    }
}
