// Stand-in for Minecraft 1.20.1 (not the real game): a world of block states, block entities and entities kept in maps per position; ticks on request; sounds, particles and level events are only recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block states, block entities, entities and the recipe manager live in a {@link World} that a
 * client level shares with its server level (one process plays both sides). Players, scheduled
 * ticks and the records are per level. Everything is safe to touch from other threads (the
 * project's block entities do).
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    // ---- records (stand-in; tests read them) --------------------------------------------------
    /** addParticle (count 1, speed 0, sent false) and ServerLevel.sendParticles (sent true). */
    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz,
                           int count, double speed, boolean sent) {}
    /** playSound / playLocalSound; player may be null. */
    public record Sound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch, boolean local) {}
    public record LevelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}
    /** sendBlockUpdated. */
    public record BlockUpdate(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    /** destroyBlock: the state that was there, whether it dropped, and who broke it. */
    public record DestroyedBlock(BlockPos pos, BlockState state, boolean drop, @Nullable Entity breaker) {}
    /** A pending or run scheduled block tick. */
    public record ScheduledTick(BlockPos pos, Block block, long dueTime, long order) {}

    public final List<Particle> particles = Collections.synchronizedList(new ArrayList<>());
    public final List<Sound> sounds = Collections.synchronizedList(new ArrayList<>());
    public final List<LevelEvent> levelEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<BlockUpdate> blockUpdates = Collections.synchronizedList(new ArrayList<>());
    public final List<DestroyedBlock> destroyedBlocks = Collections.synchronizedList(new ArrayList<>());
    /** Scheduled ticks that have run, in order. */
    public final List<ScheduledTick> ranScheduledTicks = Collections.synchronizedList(new ArrayList<>());

    /** What a client level shares with its server level. */
    protected static final class World {
        final Map<BlockPos, BlockState> states = new ConcurrentHashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = Collections.synchronizedMap(new LinkedHashMap<>());
        final List<Entity> entities = new CopyOnWriteArrayList<>();
        RecipeManager recipes = new RecipeManager();
    }

    protected final World world;
    private final ResourceKey<Level> dimension;
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216335_(0L);
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private long scheduleOrder;
    private volatile long gameTime;
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, @Nullable Level shared) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.world = shared != null ? shared.world : new World();
    }

    // ---- basic facts ----------------------------------------------------------------------------

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RecipeManager m_7465_() {
        return world.recipes;
    }

    /** Stand-in: replaces the recipe manager (shared with a client level). */
    public void setRecipeManager(RecipeManager manager) {
        world.recipes = manager;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.f_243945_;
    }

    /** The server, or null (a client level has none). */
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    // ---- blocks ---------------------------------------------------------------------------------

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = world.states.get(pos.m_7949_());
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return world.blockEntities.get(pos.m_7949_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * Sets the state. When it differs: the old block's onRemove runs (its block entity still in
     * place), the old block entity is removed if the block changed, a new block entity comes from
     * the new block's EntityBlock.newBlockEntity (onLoad called), the new block's onPlace runs,
     * then flag 2 records sendBlockUpdated and flag 1 updates the neighbours.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old;
        synchronized (world) {
            old = m_8055_(pos);
            if (old == state) return false;
            if (state.m_60795_()) world.states.remove(pos);
            else world.states.put(pos, state);
        }
        Block oldBlock = old.m_60734_();
        Block newBlock = state.m_60734_();
        if (!old.m_60795_()) {
            oldBlock.m_6810_(old, this, pos, state, false);
        }
        BlockEntity be = m_7702_(pos);
        if (be != null && (oldBlock != newBlock || !(newBlock instanceof EntityBlock))) {
            m_46747_(pos);
            be = null;
        }
        if (newBlock instanceof EntityBlock eb) {
            if (be == null) {
                BlockEntity created = eb.m_142194_(pos, state);
                if (created != null) m_151523_(created);
            } else {
                be.m_155250_(state);
            }
        }
        newBlock.m_6807_(state, this, pos, old, false);
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        if ((flags & 1) != 0) m_6289_(pos, newBlock);
        return true;
    }

    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        return m_7740_(pos, drop, breaker, 512);
    }

    /**
     * Breaks the block: records a 2001 level event and the break, drops its items when asked (the
     * block's getDrops with no tool, whatever the tool needs), then sets air. False on air.
     */
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft) {
        pos = pos.m_7949_();
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_5898_(null, 2001, pos, 0);
        destroyedBlocks.add(new DestroyedBlock(pos, state, drop, breaker));
        if (drop) {
            Block.m_49881_(state, this, pos, m_7702_(pos), breaker, ItemStack.f_41583_);
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Puts a block entity at its position (replacing one there), sets its level and calls onLoad. */
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_().m_7949_();
        BlockEntity old = world.blockEntities.put(pos, be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
        be.m_6339_();
        be.onLoad();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = world.blockEntities.remove(pos.m_7949_());
        if (be != null) be.m_7651_();
    }

    /** Stand-in: the block entities present (shared with a client level), in placement order. */
    public Collection<BlockEntity> blockEntitiesStandIn() {
        synchronized (world.blockEntities) {
            return new ArrayList<>(world.blockEntities.values());
        }
    }

    /** Records the update (the game would send it to clients). */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdates.add(new BlockUpdate(pos, oldState, newState, flags));
    }

    public void m_6289_(BlockPos pos, Block block) {
        m_46672_(pos, block);
    }

    /** Tells the six neighbours' blocks that the block at pos changed (neighborChanged). */
    public void m_46672_(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            m_46586_(pos.m_121945_(d), block, pos);
        }
    }

    public void m_46586_(BlockPos pos, Block fromBlock, BlockPos fromPos) {
        BlockState state = m_8055_(pos);
        if (!state.m_60795_()) state.m_60734_().m_6861_(state, this, pos, fromBlock, fromPos, false);
    }

    // ---- ticking --------------------------------------------------------------------------------

    /** Schedules a block tick; a second request for the same position and block is ignored. */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        BlockPos p = pos.m_7949_();
        synchronized (scheduled) {
            for (ScheduledTick t : scheduled) if (t.pos().equals(p) && t.block() == block) return;
            scheduled.add(new ScheduledTick(p, block, gameTime + delay, scheduleOrder++));
        }
    }

    /**
     * Stand-in: one game tick. Game time advances; a server level (one that does not share another
     * level's world) runs the due scheduled block ticks (the block's tick, when the block is still
     * there) and ticks its entities and players; every level then runs the block-entity tickers
     * its blocks give it (EntityBlock.getTicker asked with this level, so a client level gets the
     * client tickers).
     */
    public void tick() {
        gameTime++;
        if (this instanceof ServerLevel server) {
            List<ScheduledTick> due = new ArrayList<>();
            synchronized (scheduled) {
                for (ScheduledTick t : scheduled) if (t.dueTime() <= gameTime) due.add(t);
                scheduled.removeAll(due);
            }
            due.sort(Comparator.comparingLong(ScheduledTick::dueTime).thenComparingLong(ScheduledTick::order));
            for (ScheduledTick t : due) {
                BlockState state = m_8055_(t.pos());
                if (state.m_60713_(t.block())) {
                    ranScheduledTicks.add(t);
                    t.block().m_213897_(state, server, t.pos(), f_46441_);
                }
            }
        }
        if (!f_46443_) {
            for (Entity e : world.entities) {
                if (e.m_9236_() == this && !e.m_213877_()) e.m_8119_();
            }
            for (Player p : players) {
                if (!p.m_213877_()) p.m_8119_();
            }
        }
        tickBlockEntities();
    }

    protected void tickBlockEntities() {
        for (BlockEntity be : blockEntitiesStandIn()) {
            if (be.m_58901_()) continue;
            BlockPos pos = be.m_58899_();
            BlockState state = m_8055_(pos);
            if (state.m_60734_() instanceof EntityBlock eb) {
                tickOne(eb, state, be, pos);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickOne(EntityBlock eb, BlockState state, BlockEntity be, BlockPos pos) {
        BlockEntityTicker ticker = eb.m_142354_(this, state, be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, pos, state, be);
    }

    /** Stand-in: a random tick at the position (only for blocks that take random ticks). */
    public void randomTick(BlockPos pos) {
        if (!(this instanceof ServerLevel server)) return;
        BlockState state = m_8055_(pos);
        if (state.m_60823_()) state.m_60734_().m_213898_(state, server, pos.m_7949_(), f_46441_);
    }

    // ---- entities -------------------------------------------------------------------------------

    /** Adds an entity (a player goes to the player list). */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (entity instanceof Player p) {
            if (!players.contains(p)) players.add(p);
        } else if (!world.entities.contains(entity)) {
            world.entities.add(entity);
        }
        return true;
    }

    /** Stand-in: takes the entity (or player) out of this level's lists. */
    public void removeEntity(Entity entity) {
        world.entities.remove(entity);
        players.remove(entity);
    }

    /** Stand-in: all non-player entities (shared with a client level). */
    public List<Entity> entitiesStandIn() {
        return new ArrayList<>(world.entities);
    }

    public List<? extends Player> m_6907_() {
        return players;
    }

    private List<Entity> allEntities() {
        List<Entity> all = new ArrayList<>(world.entities);
        all.addAll(players);
        return all;
    }

    /** Entities (players included) whose box meets the box, except the given one. */
    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    // ---- effects (recorded only) ----------------------------------------------------------------

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz, 1, 0.0, false));
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(player, x, y, z, sound, source, volume, pitch, false));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new Sound(null, x, y, z, sound, source, volume, pitch, true));
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(player, type, pos, data));
    }

    // ---- ray clip -------------------------------------------------------------------------------

    /**
     * Walks the ray block by block from the start; the first non-air block whose shape boxes the
     * ray meets gives the hit (position, face entered, point). Otherwise a miss at the end point.
     */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45693_(), to = ctx.m_45702_();
        Vec3 d = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int endX = (int) Math.floor(to.f_82479_), endY = (int) Math.floor(to.f_82480_), endZ = (int) Math.floor(to.f_82481_);
        int stepX = (int) Math.signum(d.f_82479_), stepY = (int) Math.signum(d.f_82480_), stepZ = (int) Math.signum(d.f_82481_);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.f_82479_);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.f_82480_);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.f_82481_);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? (x + 1 - from.f_82479_) : (from.f_82479_ - x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? (y + 1 - from.f_82480_) : (from.f_82480_ - y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? (z + 1 - from.f_82481_) : (from.f_82481_ - z));
        for (int guard = 0; guard < 10000; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            if (!state.m_60795_()) {
                BlockHitResult hit = clipShape(from, d, pos, state.m_60651_(this, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_()));
                if (hit != null) return hit;
            }
            if (x == endX && y == endY && z == endZ) break;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                if (tMaxX > 1.0) break;
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                if (tMaxY > 1.0) break;
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                if (tMaxZ > 1.0) break;
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        Direction missFace = Direction.m_122372_(-d.f_82479_, -d.f_82480_, -d.f_82481_);
        return BlockHitResult.m_82426_(to, missFace, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    @Nullable
    private static BlockHitResult clipShape(Vec3 from, Vec3 d, BlockPos pos, VoxelShape shape) {
        double best = Double.MAX_VALUE;
        Direction bestFace = null;
        for (AABB local : shape.m_83299_()) {
            AABB b = local.m_82338_(pos);
            double tEnter = 0.0, tExit = 1.0;
            Direction face = null;
            double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
            double[] v = {d.f_82479_, d.f_82480_, d.f_82481_};
            double[] mn = {b.f_82288_, b.f_82289_, b.f_82290_};
            double[] mx = {b.f_82291_, b.f_82292_, b.f_82293_};
            Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
            boolean ok = true;
            for (int a = 0; a < 3 && ok; a++) {
                if (Math.abs(v[a]) < 1.0E-12) {
                    if (o[a] < mn[a] || o[a] > mx[a]) ok = false;
                    continue;
                }
                double t1 = (mn[a] - o[a]) / v[a], t2 = (mx[a] - o[a]) / v[a];
                Direction f = v[a] > 0 ? faces[a][0] : faces[a][1];
                if (t1 > t2) {
                    double tmp = t1;
                    t1 = t2;
                    t2 = tmp;
                }
                if (t1 > tEnter) {
                    tEnter = t1;
                    face = f;
                }
                if (t2 < tExit) tExit = t2;
                if (tEnter > tExit) ok = false;
            }
            if (ok && tEnter < best) {
                best = tEnter;
                bestFace = face != null ? face : Direction.m_122372_(-d.f_82479_, -d.f_82480_, -d.f_82481_);
            }
        }
        if (bestFace == null) return null;
        Vec3 at = from.m_82549_(d.m_82490_(best));
        return new BlockHitResult(at, bestFace, pos, best == 0.0);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + (f_46443_ ? ", client" : "") + "]";
    }
}
