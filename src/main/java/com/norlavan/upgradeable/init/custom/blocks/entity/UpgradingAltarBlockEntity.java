/*
 * Runs an altar block entity with six item slots that matches an UpgradingAltarRecipe against its
 * slots plus essence summed from eight pylon positions, and crafts on a timer once its button flag
 * is set. Each tick writes that essence into slot 5 and the matching result into slot 4, and calls
 * craftItem while is_button_pressed holds. craftItem starts a worker thread that draws and later
 * removes lines and raises crafted for half a second; a call made in that window takes ingredients
 * and essence and puts the result in slot 0. Slots, render offsets and button flags travel in NBT
 * and the update tag.
 */
package com.norlavan.upgradeable.init.custom.blocks.entity;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.datafixers.util.Pair;
import com.norlavan.vnk_upgradable.Upgradable;
import com.norlavan.vnk_upgradable.client.gui.menu.UpgradingAltarBlockMenu;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.upgradeable.recipe.UpgradingAltarRecipe;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Slot roles used throughout: 0 is the recipe input and, after a craft, the result; 1 to 3 hold
 * ingredients; 4 holds the result of the current match; 5 holds the essence summed from the
 * pylons. tick rewrites slot 5 on every tick and either rewrites or empties slot 4, so anything
 * placed in those two slots by other means is replaced. The pylon positions lie at the altar's
 * height on a ring of eight: three blocks out on each axis and two out on each diagonal.
 */
public class UpgradingAltarBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * This single handler is the whole inventory: getItemHandler, both capabilities, drops, the
     * NBT methods, getRenderStack and getCurrentRecipe all read or write this instance, so a
     * change made through any of them is seen by the others at once.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(6) {
        @Override
        protected void onContentsChanged(int slot) {
            // Runs after every setStackInSlot and every non-simulated insert or extract on the
            // handler, including tick's two writes to slot 5, so each tick passes through here at
            // least twice. m_6596_ runs on both sides; the m_7260_ call with the altar's position,
            // its state twice and 3 is limited to levels whose m_5776_() is false. Unlike
            // syncClient this dereferences f_58857_ without a null check, so the handler must only
            // be changed once the entity has a level.
            m_6596_();
            if(!f_58857_.m_5776_()) {
                f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
            }
        }

        @Override
        public int getStackLimit(int slot, @NotNull ItemStack stack) {
            // Both arguments are ignored, so insertItem, including inserts that arrive through the
            // capabilities, lets every slot fill to 129 of any item, even an item whose own stack
            // size is 16. setStackInSlot, which tick and craftItem use for slots 0, 4 and 5, does
            // not consult this limit at all.
            return 128 + 1;
        }
    };

    /**
     * Slot 0 is what getRenderStack returns and where craftItem writes the result, so the same
     * accessor shows the input before a craft and the result after it. The side wrapper built in
     * onLoad starts at this slot.
     */
    private static final int INPUT_SLOT = 0;
    /**
     * Slot 5 is overwritten from the pylon scan on every tick, whatever it held before; the side
     * wrapper from onLoad ends before it, while the null-side handler and getItemHandler reach it.
     */
    private static final int ESSENCE_SLOT = 5;
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IItemHandler> lazyInputHandler = LazyOptional.empty();
    /**
     * Handed to every UpgradingAltarBlockMenu that m_7208_ creates. The anonymous implementation
     * in the constructor returns 0 from both of its getters and discards every value passed to its
     * setter, so whatever the menu reads from it is 0.
     */
    protected final ContainerData data;
    /**
     * The three render offsets are plain doubles with no range check; they are saved as RenderX,
     * RenderY and RenderZ and read back on load and from the update tag. craftItem sets them to 0,
     * 0.4 and 0 when a craft starts, and the worker's cleanup returns only the Y offset to 0.
     */
    private double renderX = 0;
    private double renderY = 0;
    private double renderZ = 0;


    public double getRenderX() {
        return renderX;
    }

    /**
     * Each setter stores the value before calling syncClient, so the state handled by that call
     * already holds it. A caller setting all three offsets, as craftItem does, makes three
     * separate m_6596_ and m_7260_ pairs wherever syncClient acts.
     */
    public void setRenderX(double renderX) {
        this.renderX = renderX;
        syncClient();
    }

    public double getRenderY() {
        return renderY;
    }

    public void setRenderY(double renderY) {
        this.renderY = renderY;
        syncClient();
    }

    public double getRenderZ() {
        return renderZ;
    }

    public void setRenderZ(double renderZ) {
        this.renderZ = renderZ;
        syncClient();
    }

    /**
     * Does nothing while f_58857_ is null or its f_46443_ flag is true; otherwise calls m_6596_
     * and then m_7260_ with the altar's position, its current state twice and 3, the same pair of
     * calls the handler makes on each slot change. tick, hasRecipe and every offset setter end up
     * here.
     */
    public void syncClient(){
        if(f_58857_ != null){
            if (!f_58857_.f_46443_) {
                m_6596_();
                f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
            }

        }
    }
    /**
     * The ContainerData built here is created once per entity and shared by every menu opened on
     * it; m_6413_ answers 0 for any index, m_8050_ keeps nothing and m_6499_ answers 0. Nothing
     * else is prepared here: both capabilities stay empty until onLoad, and all six slots start
     * empty.
     */
    public UpgradingAltarBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityInit.UPGRADING_ALTAR.get(), pPos, pBlockState);
        this.data = new ContainerData() {
            public int m_6413_(int pIndex) {
                return 0;
            }

            public void m_8050_(int pIndex, int pValue) {

            }

            public int m_6499_() {
                return 0;
            }
        };
    }

    /**
     * Returns the stack currently in slot 0, so what it gives depends on timing: before a craft it
     * is the input, after the deduction step it is the crafted result.
     */
    public ItemStack getRenderStack() {
        return itemHandler.getStackInSlot(INPUT_SLOT);
    }

    /**
     * Builds the packet from this entity through ClientboundBlockEntityDataPacket.m_195640_ on
     * each call; no packet is kept in a field.
     */
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Returns the inner handler itself with all six slots, not the side wrapper from
     * getCapability, so code using it can also read and write slots 4 and 5, which tick later
     * overwrites.
     */
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * The menu (null side) gets all six slots. Every real side gets only slots 0 to 3, so pipes
     * and hoppers cannot take the result preview or the essence display that tick refills.
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return (side == null ? lazyItemHandler : lazyInputHandler).cast();
        }

        // Capabilities other than ITEM_HANDLER fall through to the parent unchanged.
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The capabilities are created here, not in the constructor. getCapability therefore
        // returns an empty LazyOptional until the entity has loaded, and invalidateCaps
        // invalidates these same instances.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        // RangedWrapper takes an exclusive upper bound, so INPUT_SLOT and 4 give slots 0, 1, 2 and
        // 3. Both lambdas refer to the same itemHandler, so the full view and the side view share
        // one inventory.
        lazyInputHandler = LazyOptional.of(() -> new RangedWrapper(itemHandler, INPUT_SLOT, 4));
        // m_6596_ runs on both sides right away, before the delayed task below is even submitted.
        m_6596_();
        // On a worker thread, after 2000 ms, the task hands the m_186460_ call for the altar's own
        // position and block with the argument 1 to the server thread. A client level has no
        // server and its scheduled ticks do nothing, so there it is skipped. An interrupt during
        // the wait ends the task before that call.
        Runnable task = () -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // The task goes through submit, so this RuntimeException is captured in the
                // returned Future; that Future is not kept, so nothing prints or rethrows it and
                // the altar simply gets no delayed call.
                throw new RuntimeException(e);
            }

            // The assert is evaluated only when assertions are enabled; otherwise a null f_58857_
            // reaches the next line and throws NullPointerException inside the task, which the
            // discarded Future also keeps to itself.
            assert f_58857_ != null;
            MinecraftServer server = f_58857_.m_7654_();
            if (server != null) {
                server.execute(() -> f_58857_.m_186460_(m_58899_(), m_58900_().m_60734_(), 1));
            }
        };

        // A fresh single-thread executor is created on every load. shutdown does not cancel the
        // submitted task; it lets that task run to its end and then lets the thread exit, so
        // nothing has to stop the executor later. craftItem uses the same pattern.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown();
    }

    @Override
    public void invalidateCaps()  {
        // The parent's invalidation runs first, then both handlers are invalidated; getCapability
        // keeps returning these invalidated instances until a later onLoad replaces them.
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyInputHandler.invalidate();
    }

    /**
     * Copies slots 0 to 3 into a fresh six-slot SimpleContainer and leaves its slots 4 and 5
     * empty, so the result shown in slot 4 and the essence shown in slot 5 are not dropped, and
     * the pylons' own stacks are not touched. Containers.m_19002_ then receives f_58857_, f_58858_
     * and that container.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        // getSlots() is 6, so the bound is 4 and i takes 0, 1, 2 and 3; a seventh handler slot
        // would raise the bound to 5 and bring slot 4 into the drops.
        for (int i = 0; i < itemHandler.getSlots()-2; i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }

        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }
    /**
     * Set by craftItem to the block one above the altar when setup runs, and read by the worker's
     * cleanup when it removes the rays. It is neither saved nor loaded, so after a reload it is
     * null until the next craft sets it.
     */
    BlockPos item_pose;
    /**
     * Set by set_is_button_pressed and cleared at the end of a craft, both by the deduction step
     * and by the worker's last step. It is saved as isButtonPressed, so a saved press that is
     * loaded back makes the next tick with a matching recipe start a fresh craft, since
     * craft_running starts false again.
     */
    public boolean is_button_pressed;

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", itemHandler.serializeNBT());
        tag.m_128347_("RenderX", renderX);
        tag.m_128347_("RenderY", renderY);
        tag.m_128347_("RenderZ", renderZ);
        tag.m_128379_("hasRecipe", is_button_active);
        tag.m_128379_("isButtonPressed", is_button_pressed);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Reads back every field m_183515_ writes. craft_running, crafted and item_pose are not
        // stored, so after a load they hold false, false and null whatever state they had before.
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Items"));
        renderX=tag.m_128459_("RenderX");
        renderY=tag.m_128459_("RenderY");
        renderZ=tag.m_128459_("RenderZ");
        is_button_active = tag.m_128471_("hasRecipe");
        is_button_pressed = tag.m_128471_("isButtonPressed");
    }

    /**
     * Builds the update tag with m_183515_, so it carries everything a save holds, item stacks and
     * button flags included; handleUpdateTag feeds such a tag straight into m_142466_.
     */
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    /**
     * Delegates to m_142466_, so a received update replaces every slot, offset and flag with the
     * values it carries.
     */
    public void handleUpdateTag(CompoundTag tag) {
        this.m_142466_(tag);
    }


    /**
     * Runs three stages in order: choose and sum the essence, write it to slot 5, then either
     * refresh slot 4 and maybe advance a craft or clear slot 4. The recipe check does its own
     * pylon scan and does not read slot 5. With a match, getCurrentRecipe runs three times per
     * tick, once inside hasRecipe and twice below, each building a new container. Lookups use
     * f_58857_ and m_58899_(); pLevel and pPos are only handed on to m_155232_ and craftItem.
     */
    public void tick(Level pLevel, BlockPos pPos, BlockState pState) {

        int x = m_58899_().m_123341_();
        int y = m_58899_().m_123342_();
        int z = m_58899_().m_123343_();

        // The last non-empty pylon in this order decides which essence is used
        Item main_essence_item = ItemInit.WORLD_ESSENCE.get();
        // Each probe repeats m_7702_ for the type test, the empty check and the read instead of
        // keeping the result. A position whose block entity is not an UpgradingPylonBlockEntity,
        // or whose stored stack is empty by m_41619_(), leaves the current choice unchanged, so
        // with no usable pylon the default WORLD_ESSENCE stays.
        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity){
            if(!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41619_()){
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41720_();
        }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x -3, y, z))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z +3))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z -3))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z -2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z -2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z -2))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41720_();
            }
        }

        // Only pylons whose stored item equals the chosen one are counted. With 10 of essence A at
        // (x + 3, z) and 5 of essence B at (x - 2, z + 2), B is chosen because its position is
        // probed last, the sum is 5 and the 10 of A are not counted. The draw in craftItem does
        // not make this item check, so it can still reduce the pylon holding A.
        int essence_count=0;
        assert f_58857_ != null;
        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }
        // The second call replaces the first at once, so slot 5 ends holding the chosen essence at
        // the summed count, which nothing here caps, 200 being as possible as 2. Each call passes
        // through onContentsChanged, so this happens on every tick whether or not the value
        // changed.
        itemHandler.setStackInSlot(ESSENCE_SLOT, new ItemStack(main_essence_item, 1));
        itemHandler.setStackInSlot(ESSENCE_SLOT, new ItemStack(main_essence_item, essence_count));

        // hasRecipe is more than a test: on a match it calls m_155232_ and syncClient and sets
        // is_button_active to true, and without one it sets is_button_active to false.
        if(hasRecipe()){
            // getCurrentRecipe returns a raw list with the Optional recipe at index 0 and the
            // SimpleContainer at index 1; these casts depend on that order and would throw
            // ClassCastException if it changed.
            Optional<UpgradingAltarRecipe> recipe = (Optional<UpgradingAltarRecipe>) getCurrentRecipe().get(0);
            assert f_58857_ != null;
            // The result comes from the container of yet another getCurrentRecipe call, not the
            // one the recipe was matched against; with no change between the calls, both
            // containers hold the same stacks.
            ItemStack result = recipe.get().m_5874_((SimpleContainer) getCurrentRecipe().get(1),f_58857_.m_9598_());
            // Slot 4 is rewritten on every matching tick, so taking the stack out of slot 4 has no
            // lasting effect while the recipe still matches.
            itemHandler.setStackInSlot(4, result);
            // This m_155232_ and syncClient pair runs on every matching tick, in addition to the
            // same pair inside hasRecipe, before the press flag is looked at.
            m_155232_(pLevel, pPos, pState);
            syncClient();
            // While the press flag is set, craftItem runs on every matching tick: the first call
            // does the setup, later calls skip it because craft_running is true, and a call made
            // while crafted is true takes the ingredients. is_button_active is then forced to
            // false after each call and hasRecipe sets it true again on the next matching tick, so
            // during a craft it alternates.
            if(is_button_pressed){
                craftItem(pLevel,pPos);
                is_button_active = false;
            }

            // After a possible craft step these two run once more, so changes craftItem made to
            // slot 0 and to the flags are followed by another m_6596_ and m_7260_ pair in the same
            // tick.
            m_6596_();
            syncClient();
        }else{
            // Without a match slot 4 is emptied by extracting its whole count. The check means an
            // already empty slot 4 causes no extract and so no onContentsChanged call.
            if(!itemHandler.getStackInSlot(4).m_41619_()){
                itemHandler.extractItem(4, this.itemHandler.getStackInSlot(4).m_41613_(), false);
            }
        }
    }

    /**
     * Only the flag changes here. tick acts on it only while hasRecipe returns true, so a press
     * made with no matching recipe stays pending and starts a craft on the first tick a recipe
     * matches.
     */
    public void set_is_button_pressed(Level level){
        is_button_pressed=true;
    }
    /**
     * Written by the worker thread and read by craftItem on the server thread; volatile makes each
     * write visible to the next read on the other thread. It stays true for about half a second of
     * wall time, so how many ticks see it depends on tick timing: if no tick calls craftItem in
     * that window, no ingredients or essence are taken, and the worker's last step still clears
     * the press.
     */
    volatile boolean crafted = false;
    /**
     * Set when craftItem starts a craft's setup and worker task, and cleared on the server thread
     * by the task's last step, so tick's call on every tick starts one task per press. Not saved.
     */
    private boolean craft_running = false;

    /**
     * Counts the packed colour of every pixel whose top byte is not zero and returns the colour
     * seen in most pixels, not a mean of them: a texture of 30 opaque red and 20 opaque blue
     * pixels returns the red value. It calls Minecraft.m_91087_(), so it can only run where the
     * client classes are present. The same -1 comes back for a missing resource, for a texture
     * with no counted pixel and for an IOException.
     */
    public static int getAverageColorFromTexture(String texturePath) {
        ResourceLocation textureLocation = new ResourceLocation(texturePath);

        try {
            // orElse(null) turns a missing resource into the early -1 return, before any stream is
            // opened.
            Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(textureLocation).orElse(null);
            if (resource == null) {
                return -1; // Return -1 if the texture is not found
            }

            // Load the texture using NativeImage
            NativeImage nativeImage;
            // The stream is closed as soon as m_85058_ returns, before any pixel is read; an
            // IOException from opening or reading it goes to the catch below.
            try (InputStream stream = resource.m_215507_()) {
                nativeImage = NativeImage.m_85058_(stream);
            }
            int width = nativeImage.m_84982_();
            int height = nativeImage.m_85084_();

            Map<Integer, Integer> colorFrequency = new HashMap<>();

            // Colours are keyed by the whole packed int, top byte included, so two pixels of the
            // same hue with different top bytes are counted separately. A 16 by 16 texture means
            // 256 reads and at most 256 map entries.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    int color = nativeImage.m_84985_(x, y);
                    int a = (color >> 24) & 0xFF; // Get alpha value
                    if (a != 0) { // Ignore fully transparent pixels
                        colorFrequency.put(color, colorFrequency.getOrDefault(color, 0) + 1);
                    }
                }
            }

            // The image is closed before ranking, which works on the map alone.
            nativeImage.close();

            // max by value picks the most frequent colour; on a tie the entry the HashMap yields
            // first wins, so ties have no fixed order.
            return colorFrequency.entrySet().stream()
                    .max(Map.Entry.comparingByValue())
                    .map(Map.Entry::getKey)
                    .orElse(-1); // Return -1 if no non-transparent color is found

        } catch (IOException e) {
            e.printStackTrace();
            return -1; // Return -1 in case of an error
        }
    }

    /**
     * Reads the texture at itemID with ImageIO and returns {red, green, blue, alpha}. The result
     * stays {0, 0, 0, 0} on a dedicated server, which has no client Minecraft to read textures
     * from, and when the resource is absent or reading fails.
     */
    public int[] getColors(String itemID){
        int[] res = new int[] {0,0,0,0};

        // Attempt to get the texture resource for the item
        if(FMLEnvironment.dist.isClient() && Minecraft.m_91087_().m_91098_().m_213713_(new ResourceLocation(itemID)).isPresent()){
            BufferedImage image;
            // The resource is looked up a second time after the presence check above, and the try
            // closes the stream once ImageIO.read returns. ImageIO.read returns null when no
            // installed reader accepts the data, and getRaster below would then throw
            // NullPointerException, which the catch for IOException does not cover.
            try (InputStream is = Minecraft.m_91087_().m_91098_().m_213713_(new ResourceLocation(itemID)).get().m_215507_()) {
                image = ImageIO.read(is);
            } catch (IOException e) {
                e.printStackTrace();
                return res;
            }

            // coords holds x values in its first row and y values in its second, so the pixels
            // read are (8, 8), (10, 9) and (12, 7). The texture must therefore be at least 13
            // pixels wide and 10 high, or getPixel throws ArrayIndexOutOfBoundsException.
            int[][] coords = {
                    {8,10,12},
                    {8,9,7}
            };
            // Each pass overwrites all four entries of res, so the returned colour is that of the
            // last pixel, (12, 7); the earlier two reads still have to fall inside the image.
            for(int j=0;j<3;j++) {
                // getPixel fills the new four-element array with one sample per band, red, green,
                // blue and alpha for an RGBA texture; a three-band image leaves texture[3] at 0.
                int[] texture = image.getRaster().getPixel(coords[0][j], coords[1][j], new int[4]);

                // A java.awt.Color made from three ints has alpha 255, so res[3] is 255 after any
                // successful read and the texture's own alpha does not reach it; red, green and
                // blue pass through unchanged. A sample outside 0 to 255, as a 16-bit texture
                // could give, makes the Color constructor throw IllegalArgumentException.
                res[0]=(new Color(texture[0],texture[1], texture[2]).getRed());
                res[1]=(new Color(texture[0],texture[1], texture[2]).getGreen());
                res[2]=(new Color(texture[0],texture[1], texture[2]).getBlue());
                res[3]=(new Color(texture[0],texture[1], texture[2]).getAlpha());
            }
        }
        // Either the initial zeros or the last pixel's values; each call returns a fresh array.
        return res;
    }

    /**
     * Starts a craft. tick calls it on every tick while the button is pressed, and only a call
     * made while craft_running is false does the setup: it raises the rendered item, recolours the
     * pylon ring, draws rays from the pylons to the item, and starts a worker thread that times
     * the craft and hands sounds and visual cleanup back to the server thread. The ingredient and
     * essence deductions further down run only while crafted is true.
     */
    public void craftItem(Level world, BlockPos pos){
        // Recipe and result are worked out on every call, including the calls that only wait for
        // crafted, though result is used only by the deduction step. recipe.get() relies on tick
        // calling this only after hasRecipe returned true in the same tick.
        Optional<UpgradingAltarRecipe> recipe = (Optional<UpgradingAltarRecipe>) getCurrentRecipe().get(0);
        assert f_58857_ != null;
        ItemStack result = recipe.get().m_5874_((SimpleContainer) getCurrentRecipe().get(1),f_58857_.m_9598_());
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        if(!craft_running) {
            craft_running = true;
            // item_pose, one block above the altar, is the shared end of every ray below and the
            // position the cleanup removes lines from; being a field, its value is read again by
            // the worker at cleanup time.
            item_pose = new BlockPos(x,y +1,z);
            // The three setters each call syncClient. The Y offset of 0.4 is the only one the
            // cleanup changes back, to 0.
            setRenderX(0);
            setRenderY(0.4);
            setRenderZ(0);

            m_6596_();

            // Picks the first item of the recipe ingredient at index 1, falling back to index 2
            // and then index 3 while the pick equals the item of ItemStack.f_41583_. These lookups
            // run even when the block below replaces the pick, so each ingredient reached needs a
            // non-empty item array, and index 3 needs a recipe with at least four ingredients.
            Item ingredient_item = recipe.get().m_7527_().get(1).m_43908_()[0].m_41720_();

            if(ingredient_item.equals(ItemStack.f_41583_.m_41720_())){
                ingredient_item = recipe.get().m_7527_().get(2).m_43908_()[0].m_41720_();
            }
            if(ingredient_item.equals(ItemStack.f_41583_.m_41720_())){
                ingredient_item = recipe.get().m_7527_().get(3).m_43908_()[0].m_41720_();
            }
            // When pos holds an altar, as this altar's own position does when tick passes it, the
            // pick above is replaced by the item in slot 1, 2 or 3, taking the first whose item
            // differs from that of ItemStack.f_41583_. The recipe-based pick stands only when pos
            // holds no altar. This check goes through f_58857_, not world.
            if(f_58857_.m_7702_(pos) instanceof UpgradingAltarBlockEntity){
                ingredient_item = ((UpgradingAltarBlockEntity) f_58857_.m_7702_(pos)).itemHandler.getStackInSlot(1).m_41720_();
                if(ingredient_item.equals(ItemStack.f_41583_.m_41720_())){
                    ingredient_item = ((UpgradingAltarBlockEntity) f_58857_.m_7702_(pos)).itemHandler.getStackInSlot(2).m_41720_();
                }
                if(ingredient_item.equals(ItemStack.f_41583_.m_41720_())){
                    ingredient_item = ((UpgradingAltarBlockEntity) f_58857_.m_7702_(pos)).itemHandler.getStackInSlot(3).m_41720_();
                }
            }

            // Builds a texture path from m_5524_(): all dots are removed, then every occurrence of
            // item, then the creator mod id. If m_5524_() gives item.mymod.ruby and the mod id is
            // mymod, the steps give itemmymodruby, mymodruby and ruby. requireNonNull throws
            // NullPointerException when getCreatorModId returns null.
            String name  = ingredient_item.m_5524_().replace(".","").replace("item","").replace(Objects.requireNonNull(ingredient_item.getCreatorModId(ingredient_item.m_7968_())), "");
            String path = "item";
            // A name left starting with block loses those five letters and switches the folder:
            // block.mymod.ruby_ore becomes blockruby_ore and then ruby_ore under block. Because
            // item is removed everywhere, item.mymod.item_box ends as _box.
            if(name.startsWith("block")){
                name = name.substring(5);
                path="block";
            }
            // With the first example the ID is mymod:textures/item/ruby.png, the form getColors
            // reads.
            String itemID = ingredient_item.getCreatorModId(ingredient_item.m_7968_()) + ":textures/"+ path + "/" + name +".png";

            // On success red, green and blue lie between 0 and 255 and alpha is 255, and they go
            // to world_lines as floats without scaling, while the cleanup later uses 1.0F for
            // every channel. On a dedicated server all four are 0.
            int[] ingredient_item_color = getColors(itemID);
            float red = ingredient_item_color[0];
            float green = ingredient_item_color[1];
            float blue = ingredient_item_color[2];
            float alpha = ingredient_item_color[3];

            // The seven positions name a chain that walks round the altar in ring order and starts
            // and ends on the two neighbours of one missing axis position. They are declared
            // without values, so every branch below must assign all seven.
            BlockPos pylon1,pylon2,pylon3,pylon4,pylon5,pylon6,pylon7;

            // Each template checks the block at seven positions and lacks one axis position. This
            // first one leaves out (x - 3, z), so it also wins when all eight pylons stand, and
            // the chain runs from (x - 2, z - 2) through (x, z - 3), (x + 2, z - 2), (x + 3, z),
            // (x + 2, z + 2) and (x, z + 3) to (x - 2, z + 2).
            if(world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                pylon1=new BlockPos(x - 2, y, z - 2);
                pylon2=new BlockPos(x, y, z - 3);
                pylon3=new BlockPos(x + 2, y, z - 2);
                pylon4=new BlockPos(x + 3, y, z);
                pylon5=new BlockPos(x + 2, y, z + 2);
                pylon6=new BlockPos(x, y, z + 3);
                pylon7=new BlockPos(x - 2, y, z + 2);
            }else if(world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                // Template for a missing (x + 3, z): the chain starts at (x + 2, z + 2) and ends
                // at (x + 2, z - 2), the two neighbours of the gap.
                pylon1=new BlockPos(x + 2, y, z + 2);
                pylon2=new BlockPos(x, y, z + 3);
                pylon3=new BlockPos(x - 2, y, z + 2);
                pylon4= new BlockPos(x - 3, y, z);
                pylon5= new BlockPos(x - 2, y, z - 2);
                pylon6= new BlockPos(x, y, z - 3);
                pylon7= new BlockPos(x + 2, y, z - 2);
            }else if(world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                // Template for a missing (x, z - 3): the chain runs from (x + 2, z - 2) round to
                // (x - 2, z - 2).
                pylon1=new BlockPos(x + 2, y, z - 2);
                pylon2=new BlockPos(x + 3, y, z);
                pylon3=new BlockPos(x + 2, y, z + 2);
                pylon4=new BlockPos(x, y, z + 3);
                pylon5=new BlockPos(x - 2, y, z + 2);
                pylon6=new BlockPos(x - 3, y, z);
                pylon7=new BlockPos(x - 2, y, z - 2);
            }else if(world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                // Template for a missing (x, z + 3): the chain runs from (x - 2, z + 2) round to
                // (x + 2, z + 2).
                pylon1=new BlockPos(x - 2, y, z + 2);
                pylon2=new BlockPos(x - 3, y, z);
                pylon3=new BlockPos(x - 2, y, z - 2);
                pylon4=new BlockPos(x, y, z - 3);
                pylon5=new BlockPos(x + 2, y, z - 2);
                pylon6=new BlockPos(x + 3, y, z);
                pylon7=new BlockPos(x + 2, y, z + 2);
            }else{
                // Every template requires all four diagonals and three axis positions, so an empty
                // diagonal, or two or more empty axis positions, leaves all seven null.
                pylon1=null;
                pylon2=null;
                pylon3=null;
                pylon4=null;
                pylon5=null;
                pylon6=null;
                pylon7=null;
            }


            // Takes the getFirst() start and end pair of every entry in
            // Upgradable.world_lines.get_list() as a snapshot. The worker's cleanup checks this
            // snapshot, not the list as it stands then.
            List<Pair<BlockPos,BlockPos>> start_to_end_array = new ArrayList<>();
            for(int i=0;i<Upgradable.world_lines.get_list().size();i++){
                start_to_end_array.add(Upgradable.world_lines.get_list().get(i).getFirst());
            }

            // The ring is recoloured only when the chain's first link, pylon1 to pylon2, is among
            // the stored pairs. Removing at pylon1, 3, 5 and 7 covers every link of the chain,
            // since each consecutive pair holds one of those four positions. add_new_line then
            // runs seven times, once per consecutive pair and a second time for pylon1 to pylon2.
            if (start_to_end_array.contains(new Pair<>(pylon1, pylon2))) {
                Upgradable.world_lines.set_dimension(world);
                Upgradable.world_lines.remove_lines_from_one_position(pylon1);
                Upgradable.world_lines.remove_lines_from_one_position(pylon3);
                Upgradable.world_lines.remove_lines_from_one_position(pylon5);
                Upgradable.world_lines.remove_lines_from_one_position(pylon7);
                float[] color_ = {red, green, blue, alpha};
                Upgradable.world_lines.add_new_line(pylon1, pylon2, color_, true);
                Upgradable.world_lines.add_new_line(pylon1, pylon2, color_, true);
                Upgradable.world_lines.add_new_line(pylon2, pylon3, color_, true);
                Upgradable.world_lines.add_new_line(pylon3, pylon4, color_, true);
                Upgradable.world_lines.add_new_line(pylon4, pylon5, color_, true);
                Upgradable.world_lines.add_new_line(pylon5, pylon6, color_, true);
                Upgradable.world_lines.add_new_line(pylon6, pylon7, color_, true);
            }

            // The m_8767_ call runs only on a ServerLevel and is centred at x + 0.5, y + 1, z +
            // 0.5, the middle of the altar's top face.
            if (world instanceof ServerLevel) {
                ((ServerLevel) world).m_8767_(ParticleTypes.f_123815_, x + 0.5, y + 1, z + 0.5, 1, 0, 0, 0, 1);
            }

            // The same four templates choose which seven pylons get a ray to item_pose, in the
            // same order of precedence, so with all eight present (x - 3, z) gets none. These rays
            // are added whether or not the ring above was recoloured, and none is added when no
            // template fits.
            if(world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                float[] color_ = {red, green, blue, alpha};
                Upgradable.world_lines.add_new_line(new BlockPos(x + 3,y,z), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x,y,z + 3), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x,y,z - 3), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z - 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z - 2), item_pose, color_, true);
            }else if(world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                float[] color_ = {red, green, blue, alpha};
                Upgradable.world_lines.add_new_line(new BlockPos(x - 3,y,z), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x,y,z + 3), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x,y,z - 3), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z - 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z - 2), item_pose, color_, true);
            }else if(world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                float[] color_ = {red, green, blue, alpha};
                Upgradable.world_lines.add_new_line(new BlockPos(x + 3,y,z), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 3,y,z), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x,y,z + 3), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z - 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z - 2), item_pose, color_, true);
            }else if(world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) &&
                    world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
            ){
                float[] color_ = {red, green, blue, alpha};
                Upgradable.world_lines.add_new_line(new BlockPos(x + 3,y,z), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 3,y,z), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x,y,z - 3), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x + 2,y,z - 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z + 2), item_pose, color_, true);
                Upgradable.world_lines.add_new_line(new BlockPos(x - 2,y,z - 2), item_pose, color_, true);
            }

            // Timeline after submission: sounds play at 0 s, crafted is true from 5.0 s to 5.5 s,
            // and the lines are cleaned up and the render height restored at 7.5 s. The sleeps and
            // crafted stay on the worker thread; the sounds, the cleanup and the last step are
            // handed to the server thread with execute. Sounds go through m_5594_ where m_5776_()
            // is false and through m_7785_ otherwise.
            MinecraftServer server = world.m_7654_();
            // The lambda captures world, x, y, z, server, the seven pylon positions and
            // start_to_end_array from this call, while item_pose and the slots are read through
            // the entity when each step runs. server must not be null: with a level whose m_7654_
            // returns null, the first execute throws NullPointerException, the discarded Future
            // keeps it, and no later step runs, so craft_running is never cleared for this entity.
            Runnable task = () -> {
                try {
                    server.execute(() -> {
                        // ResourceLocation strings without a colon take the minecraft namespace,
                        // so these are the vanilla beacon sounds; requireNonNull throws if the
                        // registry returns null for one of them.
                        if (!world.m_5776_()) {
                            world.m_5594_(null, BlockPos.m_274561_(x, y, z), Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.activate"))), SoundSource.AMBIENT, 1.0F, 1.0F);

                        }else{
                            world.m_7785_(x, y, z, Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.activate"))), SoundSource.AMBIENT, 1.0F, 1.0F, false);
                        }
                        if(!world.m_5776_()) {
                            world.m_5594_(null, BlockPos.m_274561_(x, y, z), Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.ambient"))), SoundSource.AMBIENT, 1.0F, 1.0F);

                        }else{
                            world.m_7785_(x, y, z, Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.ambient"))), SoundSource.AMBIENT, 1.0F, 1.0F, false);
                        }
                    });
                    // The sleeps block only the worker, so the server keeps ticking and tick keeps
                    // calling this method while they run; those calls are waiting for the crafted
                    // window.
                    Thread.sleep(5000);
                    crafted = true;
                    Thread.sleep(500);
                    crafted = false;

                    Thread.sleep(2000);
                    // The cleanup is handed back to the server thread, the thread that runs tick,
                    // so it cannot interleave with a tick's use of world_lines or the render
                    // offsets.
                    server.execute(() -> {
                        Upgradable.world_lines.set_dimension(world);
                        Upgradable.world_lines.remove_lines_from_one_position(item_pose);
                        // The ring check uses the snapshot taken at setup, so the ring goes back
                        // to white exactly when it was recoloured then. As at setup, add_new_line
                        // runs seven times, pylon1 to pylon2 being added twice.
                        if (start_to_end_array.contains(new Pair<>(pylon1, pylon2))) {
                            Upgradable.world_lines.remove_lines_from_one_position(pylon1);
                            Upgradable.world_lines.remove_lines_from_one_position(pylon3);
                            Upgradable.world_lines.remove_lines_from_one_position(pylon5);
                            Upgradable.world_lines.remove_lines_from_one_position(pylon7);
                            float[] color_ = {1.0F, 1.0F, 1.0F, 1.0F};
                            Upgradable.world_lines.add_new_line(pylon1, pylon2, color_, true);
                            Upgradable.world_lines.add_new_line(pylon2, pylon3, color_, true);
                            Upgradable.world_lines.add_new_line(pylon3, pylon4, color_, true);
                            Upgradable.world_lines.add_new_line(pylon4, pylon5, color_, true);
                            Upgradable.world_lines.add_new_line(pylon5, pylon6, color_, true);
                            Upgradable.world_lines.add_new_line(pylon6, pylon7, color_, true);
                            Upgradable.world_lines.add_new_line(pylon1, pylon2, color_, true);
                        }

                        // Only Y is reset; X and Z were set to 0 at setup, and setRenderY calls
                        // syncClient.
                        setRenderY(0.0);
                    });
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again here before the final step is queued.
                    Thread.currentThread().interrupt();
                }

                // These lines sit after the catch, so they run even when a sleep is interrupted.
                // They empty the slot 4 preview, set is_button_active back to true and end the
                // craft.
                server.execute(() -> {
                    // Slot 4 is emptied here, but tick writes the result back on the next tick if
                    // a recipe still matches. Clearing craft_running last lets the next press run
                    // a new setup.
                    itemHandler.extractItem(4, this.itemHandler.getStackInSlot(4).m_41613_(), false);
                    is_button_active = true;
                    is_button_pressed = false;
                    craft_running = false;
                });
            };

            // A new executor per craft, shut down right after the submit so its thread ends once
            // this task is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(task);
            executor.shutdown();
        }

        // Deduction runs only while crafted is true. It normally runs once per craft, since the
        // last lines of this block clear is_button_pressed and tick then stops calling craftItem;
        // another press during the half-second window would let it run again.
        if(crafted) {
            NonNullList<Ingredient> ingredients = recipe.get().m_7527_();

            // The deactivate sound plays on each call that reaches this block, with the same
            // choice between m_5594_ and m_7785_ as the worker's sounds.
            if(!world.m_5776_()) {
                world.m_5594_(null, BlockPos.m_274561_(x, y, z), Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.deactivate"))), SoundSource.AMBIENT, 1.0F, 1.0F);

            }else{
                world.m_7785_(x, y, z, Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.deactivate"))), SoundSource.AMBIENT, 1.0F, 1.0F, false);
            }

            // Ingredients come out of slots 1 to 3 according to which are filled. The layouts are
            // tested in turn, and since counts only fall, a slot emptied by one block cannot make
            // a later block match, so at most one block takes items per call. With one filled
            // slot, the count of the first item of ingredient 1 is extracted from it: 5 held and 3
            // required leaves 2, and extractItem takes at most what is there.
            if (!itemHandler.getStackInSlot(1).m_41619_() &&
                    itemHandler.getStackInSlot(2).m_41619_() &&
                    itemHandler.getStackInSlot(3).m_41619_()
            ) {

                // The amount is ingredient index 1's in all three single-slot cases, because
                // getCurrentRecipe moved a lone ingredient to container slot 1 whichever handler
                // slot held it.
                itemHandler.extractItem(1, recipe.get().m_7527_().get(1).m_43908_()[0].m_41613_(), false);

            } else if (itemHandler.getStackInSlot(1).m_41619_() &&
                    !itemHandler.getStackInSlot(2).m_41619_() &&
                    itemHandler.getStackInSlot(3).m_41619_()
            ) {
                itemHandler.extractItem(2, recipe.get().m_7527_().get(1).m_43908_()[0].m_41613_(), false);

            } else if (itemHandler.getStackInSlot(1).m_41619_() &&
                    itemHandler.getStackInSlot(2).m_41619_() &&
                    !itemHandler.getStackInSlot(3).m_41619_()
            ) {
                itemHandler.extractItem(3, recipe.get().m_7527_().get(1).m_43908_()[0].m_41613_(), false);
            }

            // Slots 1 and 2 filled, slot 3 empty. With the same item, getCurrentRecipe merged them
            // into one ingredient, so its count is taken from slot 1 first and the rest from slot
            // 2: 2 and 5 held with 4 required gives count_1 = -2, slot 1 empties and slot 2 drops
            // to 3. With different items, ingredient 1's count comes from slot 1 and ingredient
            // 2's from slot 2.
            if (!itemHandler.getStackInSlot(1).m_41619_() &&
                    !itemHandler.getStackInSlot(2).m_41619_() &&
                    itemHandler.getStackInSlot(3).m_41619_()
            ) {

                if (itemHandler.getStackInSlot(1).m_41720_().equals(itemHandler.getStackInSlot(2).m_41720_())) {

                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(1).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                        if (count_1 < 0) {
                            itemHandler.extractItem(2, (count_1 * -1), false);

                        }
                    } else {
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    }
                } else {
                    itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    itemHandler.extractItem(2, ingredients.get(2).m_43908_()[0].m_41613_(), false);
                }
            }

            // Same rule for slots 1 and 3 with slot 2 empty; ingredient index 2 is charged to slot
            // 3, whose stack getCurrentRecipe placed in container slot 2.
            if (!itemHandler.getStackInSlot(1).m_41619_() &&
                    itemHandler.getStackInSlot(2).m_41619_() &&
                    !itemHandler.getStackInSlot(3).m_41619_()
            ) {

                if (itemHandler.getStackInSlot(1).m_41720_().equals(itemHandler.getStackInSlot(3).m_41720_())) {

                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(1).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                        if (count_1 < 0) {
                            itemHandler.extractItem(3, (count_1 * -1), false);

                        }
                    } else {
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    }
                } else {
                    itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    itemHandler.extractItem(3, ingredients.get(2).m_43908_()[0].m_41613_(), false);
                }
            }

            if (itemHandler.getStackInSlot(1).m_41619_() &&
                    !itemHandler.getStackInSlot(2).m_41619_() &&
                    !itemHandler.getStackInSlot(3).m_41619_()
            ) {

                if (itemHandler.getStackInSlot(2).m_41720_().equals(itemHandler.getStackInSlot(3).m_41720_())) {

                    // Slot 1 is empty in this block, so this test compares 0 with the required
                    // count and, for any count of at least 1, takes the first path: slot 2 gives
                    // what it has and slot 3 the rest, so 3 and 4 held with 5 required gives
                    // count_1 = -2 and leaves 0 and 2.
                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(2).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(2, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                        if (count_1 < 0) {
                            itemHandler.extractItem(3, (count_1 * -1), false);

                        }
                    } else {
                        itemHandler.extractItem(2, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    }
                } else {
                    itemHandler.extractItem(2, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    itemHandler.extractItem(3, ingredients.get(2).m_43908_()[0].m_41613_(), false);
                }
            }

            // All three filled. With one item in all of them the merged count is taken from slot
            // 1, then slot 2, then slot 3: 2, 1 and 6 held with 6 required gives count_1 = -4,
            // count_2 = 1 - 4 = -3, and the slots end at 0, 0 and 3. If any item differs,
            // ingredients 1, 2 and 3 are charged to slots 1, 2 and 3.
            if (
                    !itemHandler.getStackInSlot(1).m_41619_() &&
                            !itemHandler.getStackInSlot(2).m_41619_() &&
                            !itemHandler.getStackInSlot(3).m_41619_()) {

                if (itemHandler.getStackInSlot(1).m_41720_().equals(itemHandler.getStackInSlot(2).m_41720_()) &&
                        itemHandler.getStackInSlot(1).m_41720_().equals(itemHandler.getStackInSlot(3).m_41720_())) {

                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(1).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                        if (count_1 < 0) {
                            if (itemHandler.getStackInSlot(2).m_41613_() < (count_1 * -1)) {
                                int count_2 = itemHandler.getStackInSlot(2).m_41613_() - (count_1 * -1);
                                itemHandler.extractItem(2, (count_1 * -1), false);
                                if (count_2 < 0) {
                                    itemHandler.extractItem(3, (count_2 * -1), false);
                                }
                            } else {
                                itemHandler.extractItem(2, (count_1 * -1), false);
                            }
                        }
                    } else {
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    }
                } else {
                    itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);

                    itemHandler.extractItem(2, ingredients.get(2).m_43908_()[0].m_41613_(), false);

                    itemHandler.extractItem(3, ingredients.get(3).m_43908_()[0].m_41613_(), false);
                }
            }

            int essence_slot_id = 2;  // Initialize with default value

            // The essence index follows the recipe's ingredient count: input, then ingredients,
            // then essence. Input plus two different ingredients plus essence makes four entries,
            // so the essence is index 3, the same place as last_slot 3 in getCurrentRecipe. Any
            // other size keeps index 2.
            if (ingredients.size() == 3) {
                essence_slot_id = 2;
            } else if (ingredients.size() == 4) {
                essence_slot_id = 3;
            } else if (ingredients.size() == 5) {
                essence_slot_id = 4;
            }

            // Take the essence from the pylons one after another until the recipe amount is covered
            if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity &&
                    (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity &&
                            f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity &&
                            f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity &&
                            f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity &&
                            f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity &&
                            f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity &&
                            f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity)) {

                    // This branch is taken only when all eight pylon positions hold a pylon
                    // entity. The draw starts at (x - 3, z). If that pylon holds at least the
                    // recipe's essence count, only it is reduced: 10 held and 4 needed leaves 6.
                    // Otherwise count_1 is the shortfall as a negative number (3 held and 4 needed
                    // gives -1). The walk then goes on through (x - 2, z - 2), (x, z - 3), (x + 2,
                    // z - 2), (x + 3, z), (x + 2, z + 2), (x, z + 3) and (x - 2, z + 2). It stops
                    // at the first position without a pylon entity. A pylon holding less than
                    // what is still owed is emptied (its count set to 0 or below), so a cost of 20
                    // against 5, 10 and 16 leaves 0, 0 and 11. If none of the starting branches
                    // matches, no pylon is drawn from.
                    if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() < ingredients.get(essence_slot_id).m_43908_()[0].m_41613_()) {
                        // The required amount is the count of the first item in the essence
                        // ingredient. The walk does not compare each pylon's stored item with that
                        // ingredient or with the essence chosen in tick; it reduces whatever stack
                        // a pylon holds.
                        int count_1 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_();
                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());

                        if (count_1 < 0) {
                            if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() < (count_1 * -1)) {
                                    int count_2 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_1 * -1);
                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_1 * -1));
                                    if (count_2 < 0) {
                                        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
                                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() < (count_2 * -1)) {
                                                int count_3 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_2 * -1);
                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_2 * -1));
                                                if (count_3 < 0) {
                                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() < (count_3 * -1)) {
                                                            int count_4 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1);
                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                                            if (count_4 < 0) {
                                                                if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
                                                                    if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() < (count_4 * -1)) {
                                                                        int count_5 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1);
                                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1));
                                                                        if (count_5 < 0) {
                                                                            if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                                                                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() < (count_5 * -1)) {
                                                                                    int count_6 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1);
                                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                                    if (count_6 < 0) {
                                                                                        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
                                                                                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() < (count_6 * -1)) {
                                                                                                int count_7 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_6 * -1);
                                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                                                if (count_7 < 0) {
                                                                                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                                                                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() < (count_7 * -1)) {
                                                                                                            // At the eighth position the if and else paths pass
                                                                                                            // the same value to m_41764_, so this last pylon
                                                                                                            // takes the whole remainder: 2 held with 5 still
                                                                                                            // owed passes 2 - 5 = -3.
                                                                                                            int count_8 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1);
                                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                                        } else {
                                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            } else {
                                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1));
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                                        }
                                                    }
                                                }
                                            } else {
                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_2 * -1));
                                            }
                                        }
                                    }
                                } else {
                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_1 * -1));
                                }
                            }
                        }
                    } else {
                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());
                    }
            } else if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity &&
                    !(f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity)) {

                // Entered when (x - 2, z - 2) has a pylon entity and (x - 3, z) has none. The draw
                // starts there and follows the ring through (x, z - 3), (x + 2, z - 2), (x + 3,
                // z), (x + 2, z + 2), (x, z + 3) and (x - 2, z + 2), stopping at the first
                // position without a pylon entity. Example: 4 required against 3 here passes -1 to
                // m_41764_ and owes 1 to (x, z - 3), which drops from 6 to 5.
                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() < ingredients.get(essence_slot_id).m_43908_()[0].m_41613_()) {
                    int count_2 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_();
                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());

                    if (count_2 < 0) {
                        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() < (count_2 * -1)) {
                                int count_3 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_2 * -1);
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_2 * -1));
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() < (count_3 * -1)) {
                                            int count_4 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1);
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
                                                    if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() < (count_4 * -1)) {
                                                        int count_5 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1);
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1));
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                                                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() < (count_5 * -1)) {
                                                                    int count_6 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1);
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
                                                                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() < (count_6 * -1)) {
                                                                                int count_7 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_6 * -1);
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                                                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() < (count_7 * -1)) {
                                                                                            int count_8 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1);
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        } else {
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1));
                                                    }
                                                }
                                            }
                                        } else {
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                        }
                                    }
                                }
                            } else {
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_2 * -1));
                            }
                        }
                    }
                } else { ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());
                }
            } else if(f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity &&
                    !(f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity)) {

                // Entered when (x + 2, z - 2) has a pylon entity and (x, z - 3) has none; the draw
                // starts there and continues through (x + 3, z), (x + 2, z + 2), (x, z + 3), (x -
                // 2, z + 2), (x - 3, z) and (x - 2, z - 2). It is tested only after the two
                // branches above fail, so a ring that also lacks (x - 3, z) while (x - 2, z - 2)
                // stands is handled above instead.
                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() < ingredients.get(essence_slot_id).m_43908_()[0].m_41613_()) {
                    int count_2 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_();
                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());

                    if (count_2 < 0) {
                        if(f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity){
                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() < (count_2 * -1)) {
                                // Example for this walk: 12 required against 5 at (x + 2, z - 2),
                                // 4 at (x + 3, z) and 9 at (x + 2, z + 2) gives count_2 = -7,
                                // count_3 = 4 - 7 = -3, and (x + 2, z + 2) goes from 9 to 6.
                                int count_3 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_2 * -1);
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_2 * -1));
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() < (count_3 * -1)) {
                                            int count_4 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_3 * -1);
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
                                                    if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() < (count_4 * -1)) {
                                                        int count_5 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_4 * -1);
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_4 * -1));
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                                                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() < (count_5 * -1)) {
                                                                    int count_6 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1);
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
                                                                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() < (count_6 * -1)) {
                                                                                int count_7 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_6 * -1);
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                                                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() < (count_7 * -1)) {
                                                                                            int count_8 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_7 * -1);
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        } else {
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_4 * -1));
                                                    }
                                                }
                                            }
                                        } else {
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                        }
                                    }
                                }
                            } else {
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_2 * -1));
                            }
                        }
                    }
                } else {
                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());
                }
            } else if(f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity &&
                    !(f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity)) {

                // Entered when (x + 2, z + 2) has a pylon entity and (x + 3, z) has none; the draw
                // continues through (x, z + 3), (x - 2, z + 2), (x - 3, z), (x - 2, z - 2), (x, z
                // - 3) and (x + 2, z - 2). With a second gap in the ring the walk stops there, so
                // pylons beyond it are not drawn from.
                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() < ingredients.get(essence_slot_id).m_43908_()[0].m_41613_()) {
                    int count_2 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_();
                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());

                    if (count_2 < 0) {
                        if(f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity){
                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() < (count_2 * -1)) {
                                int count_3 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_2 * -1);
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_2 * -1));
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() < (count_3 * -1)) {
                                            int count_4 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_3 * -1);
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
                                                    if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() < (count_4 * -1)) {
                                                        int count_5 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1);
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1));
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                                                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() < (count_5 * -1)) {
                                                                    int count_6 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_5 * -1);
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
                                                                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() < (count_6 * -1)) {
                                                                                int count_7 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_6 * -1);
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                                                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() < (count_7 * -1)) {
                                                                                            int count_8 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_7 * -1);
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        } else {
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_4 * -1));
                                                    }
                                                }
                                            }
                                        } else {
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                        }
                                    }
                                }
                            } else {
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_() - (count_2 * -1));
                            }
                        }
                    }
                } else {
                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());
                }
            } else if(f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity &&
                    !(f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity)) {

                // Entered when (x - 2, z + 2) has a pylon entity and (x, z + 3) has none; the draw
                // continues through (x - 3, z), (x - 2, z - 2), (x, z - 3), (x + 2, z - 2), (x +
                // 3, z) and (x + 2, z + 2). A ring missing only a diagonal, or missing an axis
                // position together with the diagonal after it, matches none of the five branches.
                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() < ingredients.get(essence_slot_id).m_43908_()[0].m_41613_()) {
                    int count_2 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_();
                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());

                    if (count_2 < 0) {
                        if(f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity){
                            // Example for this walk: 8 required against 3 at (x - 2, z + 2), 2 at
                            // (x - 3, z) and 10 at (x - 2, z - 2) gives count_2 = -5, count_3 = 2
                            // - 5 = -3, and (x - 2, z - 2) falls from 10 to 7.
                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() < (count_2 * -1)) {
                                int count_3 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_2 * -1);
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_2 * -1));
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() < (count_3 * -1)) {
                                            int count_4 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1);
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
                                                    if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() < (count_4 * -1)) {
                                                        int count_5 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_4 * -1);
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_4 * -1));
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                                                                if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() < (count_5 * -1)) {
                                                                    int count_6 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_5 * -1);
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
                                                                            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() < (count_6 * -1)) {
                                                                                int count_7 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_6 * -1);
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                                                                                        if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() < (count_7 * -1)) {
                                                                                            int count_8 = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1);
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        } else {
                                                                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_() - (count_7 * -1));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_() - (count_6 * -1));
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_() - (count_5 * -1));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_() - (count_4 * -1));
                                                    }
                                                }
                                            }
                                        } else {
                                            ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_() - (count_3 * -1));
                                        }
                                    }
                                }
                            } else {
                                ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_() - (count_2 * -1));
                            }
                        }
                    }
                } else {
                    ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41764_(((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_() - ingredients.get(essence_slot_id).m_43908_()[0].m_41613_());
                }
            }


            // After the draw, each of the eight positions still holding a pylon entity gets an
            // m_186460_ call with its position, the block of that pylon's state and 1, the same
            // form onLoad uses for the altar. These are the only calls made on the pylons after
            // their counts change.
            if(f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
                 f_58857_.m_186460_(new BlockPos(x - 3, y, z), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).m_58900_().m_60734_(), 1);
            }
            if(f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                f_58857_.m_186460_(new BlockPos(x - 2, y, z - 2), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).m_58900_().m_60734_(), 1);
            }
            if(f_58857_.m_7702_(new BlockPos(x , y, z - 3)) instanceof UpgradingPylonBlockEntity) {
                f_58857_.m_186460_(new BlockPos(x , y, z - 3), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x , y, z - 3))).m_58900_().m_60734_(), 1);
            }
            if(f_58857_.m_7702_(new BlockPos(x + 2 , y, z - 2)) instanceof UpgradingPylonBlockEntity) {
                f_58857_.m_186460_(new BlockPos(x + 2 , y, z - 2), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2 , y, z - 2))).m_58900_().m_60734_(), 1);
            }
            if(f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
                 f_58857_.m_186460_(new BlockPos(x + 3, y, z), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).m_58900_().m_60734_(), 1);
            }
            if(f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                f_58857_.m_186460_(new BlockPos(x + 2, y, z + 2), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).m_58900_().m_60734_(), 1);
               }
            if(f_58857_.m_7702_(new BlockPos(x , y, z + 3)) instanceof UpgradingPylonBlockEntity) {
                f_58857_.m_186460_(new BlockPos(x , y, z + 3), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x , y, z + 3))).m_58900_().m_60734_(), 1);
               }
            if(f_58857_.m_7702_(new BlockPos(x - 2 , y, z + 2)) instanceof UpgradingPylonBlockEntity) {
                f_58857_.m_186460_(new BlockPos(x - 2 , y, z + 2), ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2 , y, z + 2))).m_58900_().m_60734_(), 1);
               }
            // The result replaces slot 0 outright, so the input stack goes by replacement rather
            // than extraction. result was built at the top of this call from the container
            // getCurrentRecipe made then, before any slot changed.
            itemHandler.setStackInSlot(INPUT_SLOT, result);
            // is_button_active returns to true and the press is cleared, which stops tick from
            // calling craftItem until the next press; the worker's last step sets the same two
            // values again later.
            is_button_active = true;
            is_button_pressed = false;
            // This m_6596_ closes the deduction; each slot write above has already gone through
            // onContentsChanged on its own.
            m_6596_();
        }



    }
    /**
     * Each menu gets this entity and the shared data object, whose values are all 0.
     */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new UpgradingAltarBlockMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    /**
     * Set true by hasRecipe on a match and by the end of a craft, set false by hasRecipe without a
     * match and by tick after each craftItem call; saved under the key hasRecipe.
     */
    public boolean is_button_active = false;

    /**
     * Runs a full recipe lookup through getCurrentRecipe. On a match it calls m_155232_ with
     * f_58857_, f_58858_ and the state found there, then syncClient, and sets is_button_active;
     * without a match it only clears is_button_active. It dereferences f_58857_ without a check,
     * so it needs a level.
     */
    public boolean hasRecipe() {
        Optional<UpgradingAltarRecipe> recipe = (Optional<UpgradingAltarRecipe>) getCurrentRecipe().get(0);
        if(!recipe.isEmpty()) {
            m_155232_(this.f_58857_, this.f_58858_, this.f_58857_.m_8055_(this.f_58858_));
            syncClient();
            is_button_active = true;
            return true;
        }else{
            is_button_active = false;
            return false;
        }
    }

    /**
     * Builds a six-slot container in the layout the recipe lookup sees: the input in slot 0, the
     * ingredients from slots 1 to 3 packed from slot 1 upward and merged when they share an item,
     * and the pylon essence after them at last_slot. It returns a raw list of the Optional from
     * the lookup and that container. Example: slot 1 with 3 of X, slot 2 empty and slot 3 with 2
     * of X give 5 of X in slot 1 and the essence in slot 2.
     */
    private List getCurrentRecipe(){
        // Create an inventory wrapper around your item handler slots
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots()){
            @Override
            public int m_6893_() {
                // This override returns 512 for the container handed to the recipe lookup.
                return 512;
            }
        };
        // Add each slot's stack to the inventory wrapper
        int last_slot=2;
        // Slot 0 is handed the stack object from the handler, as is slot 1 in the lone slot 1
        // case; every other case hands over a new ItemStack built from m_220173_() and a count.
        inventory.m_6836_(INPUT_SLOT, itemHandler.getStackInSlot(INPUT_SLOT));
        if(
                !itemHandler.getStackInSlot(1).m_41619_() &&
                        itemHandler.getStackInSlot(2).m_41619_() &&
                        itemHandler.getStackInSlot(3).m_41619_()
        ){
            inventory.m_6836_(1, itemHandler.getStackInSlot(1));
        }else if(itemHandler.getStackInSlot(1).m_41619_() &&
                !itemHandler.getStackInSlot(2).m_41619_() &&
                itemHandler.getStackInSlot(3).m_41619_()
        ){
            // A lone ingredient in slot 2 or 3 moves down to container slot 1, so the lookup sees
            // the same layout whichever handler slot holds it.
            inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(),itemHandler.getStackInSlot(2).m_41613_()));
        }else if(itemHandler.getStackInSlot(1).m_41619_() &&
                itemHandler.getStackInSlot(2).m_41619_() &&
                !itemHandler.getStackInSlot(3).m_41619_()
        ){
            inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(),itemHandler.getStackInSlot(3).m_41613_()));
        }
        if(
                !itemHandler.getStackInSlot(1).m_41619_() &&
                        !itemHandler.getStackInSlot(2).m_41619_() &&
                        itemHandler.getStackInSlot(3).m_41619_()
        ){

            // Two stacks of one item become one entry with the summed count: 3 and 4 give 7 in
            // slot 1 and the essence in slot 2. Different items fill slots 1 and 2 and push the
            // essence to slot 3.
            if(itemHandler.getStackInSlot(1).m_41720_().equals(itemHandler.getStackInSlot(2).m_41720_())){
                int ingredient_count = itemHandler.getStackInSlot(1).m_41613_() + itemHandler.getStackInSlot(2).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(),ingredient_count));
            }else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(),itemHandler.getStackInSlot(1).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(),itemHandler.getStackInSlot(2).m_41613_()));
                last_slot=3;
            }
        }else if(!itemHandler.getStackInSlot(1).m_41619_() &&
                itemHandler.getStackInSlot(2).m_41619_() &&
                !itemHandler.getStackInSlot(3).m_41619_()
        ){

            if(itemHandler.getStackInSlot(1).m_41720_().equals(itemHandler.getStackInSlot(3).m_41720_())){
                int ingredient_count = itemHandler.getStackInSlot(1).m_41613_() + itemHandler.getStackInSlot(3).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(),ingredient_count));
            }else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(),itemHandler.getStackInSlot(1).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(),itemHandler.getStackInSlot(3).m_41613_()));
                last_slot=3;
            }
        }else if(itemHandler.getStackInSlot(1).m_41619_() &&
                !itemHandler.getStackInSlot(2).m_41619_() &&
                !itemHandler.getStackInSlot(3).m_41619_()
        ){

            if(itemHandler.getStackInSlot(2).m_41720_().equals(itemHandler.getStackInSlot(3).m_41720_())){
                int ingredient_count = itemHandler.getStackInSlot(2).m_41613_() + itemHandler.getStackInSlot(3).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(),ingredient_count));
            }else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(),itemHandler.getStackInSlot(2).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(),itemHandler.getStackInSlot(3).m_41613_()));
                last_slot=3;
            }
        }

        if(
                !itemHandler.getStackInSlot(1).m_41619_() &&
                        !itemHandler.getStackInSlot(2).m_41619_() &&
                        !itemHandler.getStackInSlot(3).m_41619_()
        ){
            // All three equal merge into slot 1 with the essence at slot 2; if any differs, each
            // keeps its own container slot and the essence goes to slot 4, even when two of them
            // share an item.
            if(itemHandler.getStackInSlot(1).m_41720_().equals(itemHandler.getStackInSlot(2).m_41720_()) &&
                    itemHandler.getStackInSlot(2).m_41720_().equals(itemHandler.getStackInSlot(3).m_41720_())){
                int ingredient_count = itemHandler.getStackInSlot(1).m_41613_() + itemHandler.getStackInSlot(2).m_41613_() + itemHandler.getStackInSlot(3).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(),ingredient_count));
                last_slot=2;
            }else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(),itemHandler.getStackInSlot(1).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(),itemHandler.getStackInSlot(2).m_41613_()));
                inventory.m_6836_(3, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(),itemHandler.getStackInSlot(3).m_41613_()));
                last_slot=4;
            }
        }

        int x = m_58899_().m_123341_();
        int y = m_58899_().m_123342_();
        int z = m_58899_().m_123343_();

        // This scan repeats tick's with the same probe order for the choice, so the essence placed
        // here matches what tick writes to slot 5 from the same pylons; slot 5 itself is not read.
        Item main_essence_item = ItemInit.WORLD_ESSENCE.get();

        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity){
            if(!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41619_()){
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41720_();

            }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z -2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x +2, y, z - 2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41720_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41619_()) {
                main_essence_item = ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41720_();
            }
        }

        int essence_count=0;
        assert f_58857_ != null;
        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }

        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41720_().equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }

        // The essence is placed even when essence_count is 0, as an ItemStack created with count
        // 0. last_slot is always the slot after the packed ingredients.
        inventory.m_6836_(last_slot, new ItemStack(main_essence_item, essence_count));  // Add the ItemStack to the inventory at the given slot.

        // Now you can search for a recipe using the inventory wrapper
        try {
            assert f_58857_ != null;
            // This lookup's result is discarded and any exception from it, including the
            // NoSuchElementException that get() throws on an empty Optional, is caught and
            // dropped, so a failed match does nothing here. The Optional the callers receive comes
            // from the second m_44015_ call below on the same container.
            f_58857_.m_7465_().m_44015_(UpgradingAltarRecipe.Type.INSTANCE, inventory, f_58857_).get().m_5874_(inventory,f_58857_.m_9598_());
        }catch (Exception ignored){}
        // Each getCurrentRecipe therefore makes two recipe lookups, so a matching tick makes at
        // least six.
        List<Object> list = new ArrayList<>();
        list.add(f_58857_.m_7465_().m_44015_(UpgradingAltarRecipe.Type.INSTANCE, inventory, f_58857_));
        list.add(inventory);
        return list;
    }

    /**
     * True when slot 5 is empty or its stack passes m_150930_ for item; counts are not looked at.
     */
    private boolean canInsertItemIntoEssenceSlot(Item item) {
        return this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_41619_() || this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_150930_(item);
    }

    /**
     * Compares the current count plus count with the m_41741_() value of the stack in slot 5: with
     * 60 held and a value of 64, a count of 4 fits and 5 does not. An empty slot 5 is judged by
     * its own stack's m_41741_(), not by the incoming item's.
     */
    private boolean canInsertAmountIntoEssenceSlot(int count) {
        return this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_41613_() + count <= this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_41741_();
    }


    /**
     * The name is built by Component.m_237115_ from the fixed key
     * block.vnk_upgradable.upgrading_altar_block on every call.
     */
    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.vnk_upgradable.upgrading_altar_block");
    }
}
