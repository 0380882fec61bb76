/*
 * Runs an upgrade altar whose six item slots hold a base item (slot 0), up to three ingredients
 * (slots 1 to 3), a result preview (slot 4) and an essence display (slot 5) that tick rebuilds
 * from pylon block entities at eight fixed positions around the altar. Each tick picks the essence
 * item, sums it across the ring, asks getCurrentRecipe for a matching UpgradingAltarRecipe and
 * shows its result in slot 4. While is_button_pressed stays set, tick calls craftItem on every
 * tick. The first call starts a worker thread whose timed `crafted` window lets a later call
 * consume ingredients, charge the essence cost to the pylons and put the result into slot 0.
 * Render offsets, button flags and lineColor are saved with the inventory and go out in the update
 * tag.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity;

import com.mojang.blaze3d.platform.NativeImage;
import com.norlavan.vnk_upgradable.client.gui.menu.UpgradingAltarBlockMenu;
import com.norlavan.vnk_upgradable.events.client.ModPackets;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.RequestItemTexturePacket;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.ServerTextureCache;
import com.norlavan.vnk_upgradable.recipe.UpgradingAltarRecipe;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Also serves as the MenuProvider: m_7208_ opens UpgradingAltarBlockMenu on this block entity and
 * its data, and m_5446_ supplies the title shown with it.
 */
public class UpgradingAltarBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Six slots, numbered as described above. Every change passes through onContentsChanged below,
     * including the writes tick makes to slot 4 and slot 5 on each tick and the extractions
     * craftItem makes.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(6) {
        protected void onContentsChanged(int slot) {
            // m_6596_ runs on every slot change. The m_7260_ call with this position, the current
            // state twice and flag 3 runs only where f_58857_.m_5776_() is false, the same call
            // syncClient makes behind its own check.
            m_6596_();
            if (!f_58857_.m_5776_()) {
                f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
            }
        }

        // Forge's insertItem caps a slot at this limit instead of the stack's own maximum, so
        // inserting can fill any slot up to 129 of any item. setStackInSlot applies no limit at
        // all, which is how tick can place larger essence totals in slot 5.
        public int getStackLimit(int slot, @NotNull ItemStack stack) {
            return 129;

        }
    };

    private static final int INPUT_SLOT = 0;
    /**
     * Slots 4 and 5 are written by tick rather than by players: slot 4 gets the recipe result
     * preview, slot 5 the chosen essence item with its ring total. drops leaves both out, and the
     * side view from getCapability cannot reach them.
     */
    private static final int ESSENCE_SLOT = 5;

    /**
     * Both holders stay empty until onLoad fills them, so capability queries made before loading
     * get nothing. invalidateCaps invalidates them, and only a later onLoad replaces them with new
     * ones.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    /**
     * Holder for the side view that exposes only slots 0 to 3 to pipes, hoppers and any other
     * side-based access.
     */
    private LazyOptional<IItemHandler> lazyInputHandler = LazyOptional.empty();
    /**
     * Passed to the menu as its synced values; the instance built in the constructor reports a
     * count of 0, so nothing is synced through it.
     */
    protected final ContainerData data;
    /**
     * tick never reads the render offsets. craftItem sets them to (0, 0.4, 0) when a craft starts
     * and its worker sets Y back to 0 at 7.5 s. They are saved under RenderX, RenderY and RenderZ
     * and sent in the update tag.
     */
    private double renderX = 0;

    public double getRenderX() {
        return renderX;
    }

    public void setRenderX(double renderX) {
        this.renderX = renderX;
        // Each setter ends with syncClient, so craftItem's three setter calls at the start of a
        // craft run syncClient three times in a row.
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

    private double renderY = 0;
    private double renderZ = 0;
    /**
     * Saved under the key hasRecipe. hasRecipe sets it from each lookup, tick clears it after each
     * craftItem call, and craftItem's crafted branch and the worker's last step set it back to
     * true.
     */
    public boolean is_button_active;
    /**
     * Set by set_is_button_pressed and cleared only by the crafted branch of craftItem or by the
     * worker's last step. While it is true and a recipe matches, tick calls craftItem on every
     * tick.
     */
    public boolean is_button_pressed;
    /**
     * True from the first craftItem call of a craft until the crafted branch runs. The worker's
     * last step leaves it untouched, so a craft whose window no tick reached keeps it true.
     */
    public boolean IsCrafting;
    /**
     * Starts as three zeros. craftItem replaces it with the four-element array from getColors
     * (red, green, blue, alpha), and it is saved as the int array line_color.
     */
    public int[] lineColor = new int[3];
    /**
     * Acts only when the block entity has a level and that level's f_46443_ is false. It then runs
     * m_6596_ and m_7260_ with this position, the current state passed twice and flag 3. Before
     * placement, or where f_46443_ is true, it does nothing.
     */
    public void syncClient() {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.m_6596_();
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
        }
    }

    public UpgradingAltarBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityInit.UPGRADING_ALTAR.get(), pPos, pBlockState);
        // The container data holds nothing: its count is 0, every read returns 0 and writes are
        // ignored, so the menu receives no numbers through it.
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
     * Slot 0, the base item, is what gets rendered. It becomes the result only in the crafted
     * branch of craftItem.
     */
    public ItemStack getRenderStack() {
        return itemHandler.getStackInSlot(0);
    }

    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Returns the handler itself with all six slots, so callers of this method bypass the
     * four-slot view that getCapability gives real sides.
     */
    public ItemStackHandler getItemHandler() {
        return this.itemHandler;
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

        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        // The holders are made here rather than in the constructor, so the item capability is
        // offered only once the block entity has loaded.
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        // RangedWrapper's end index is exclusive, so 0 and 4 expose slots 0, 1, 2 and 3 and leave
        // out the preview and the essence display.
        lazyInputHandler = LazyOptional.of(() -> new RangedWrapper(itemHandler, INPUT_SLOT, 4));
        m_6596_();
        // Runs on its own thread. After 2000 ms it hands the server thread a call of m_186460_ for
        // this position with its block and 1; a client level has no server and schedules nothing.
        // An interrupt ends the task through the RuntimeException, which submit holds in a Future
        // nobody reads.
        Runnable task = () -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            assert f_58857_ != null;
            MinecraftServer server = f_58857_.m_7654_();
            if (server != null) {
                server.execute(() -> f_58857_.m_186460_(this.m_58899_(), m_58900_().m_60734_(), 1));
            }
        };
        // Each load gets its own single-thread executor for this one delayed task. Calling
        // shutdown right after submit stops new work but lets the submitted task run through its
        // wait.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown(); // Shutdown the executor to free up resources

    }

    @Override
    public void invalidateCaps() {
        // Both holders are invalidated after super's caps, so anything still holding either
        // optional sees it as no longer present until a later onLoad makes new ones.
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyInputHandler.invalidate();
    }

    /**
     * Drops slots 0 to 3 at this block's position. The loop stops at getSlots() - 2, which is 4
     * for six slots, so the result preview and the essence display never drop. The container is
     * sized six, and its slots 4 and 5 stay empty.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots() - 2; i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);

    }


    @Override
    protected void m_183515_(CompoundTag tag) {
        // Writes every field the client needs, so m_5995_ reuses this method for the update tag.
        // The key names must match those read in m_142466_; note that is_button_active is stored
        // under the key hasRecipe.
        super.m_183515_(tag);
        tag.m_128365_("Items", itemHandler.serializeNBT());
        tag.m_128347_("RenderX", renderX);
        tag.m_128347_("RenderY", renderY);
        tag.m_128347_("RenderZ", renderZ);
        tag.m_128379_("hasRecipe", is_button_active);
        tag.m_128379_("isButtonPressed", is_button_pressed);
        tag.m_128379_("IsCrafting", IsCrafting);
        tag.m_128385_("line_color", lineColor);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Reads the same keys m_183515_ writes and replaces every field, including the whole
        // inventory and lineColor, whose length is taken from the tag.
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Items"));
        renderX = tag.m_128459_("RenderX");
        renderY = tag.m_128459_("RenderY");
        renderZ = tag.m_128459_("RenderZ");
        is_button_active = tag.m_128471_("hasRecipe");
        is_button_pressed = tag.m_128471_("isButtonPressed");
        IsCrafting = tag.m_128471_("IsCrafting");
        lineColor = tag.m_128465_("line_color");
    }
    @Override
    public CompoundTag m_5995_() {
        // The update tag carries exactly what a save writes, inventory included, since it is built
        // by the same m_183515_ call.
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }
    @Override
    public void handleUpdateTag(CompoundTag tag)
    {
        // Loading through m_142466_ means the receiving side takes over the full inventory, the
        // render offsets, all three flags and lineColor from each update.
        this.m_142466_(tag);
    }

    /**
     * Called on each tick with this altar's level, position and state. The order matters: the
     * essence item and total are settled and written to slot 5 before the recipe lookup and before
     * craftItem, because essenceIn matches pylons against slot 5's item.
     */
    public void tick(Level pLevel, BlockPos pPos, BlockState pState) {

        // Pylons are looked up on the same y at fixed x and z offsets from these coordinates: (+3,
        // 0), (-3, 0), (0, +3), (0, -3) and the four diagonals (±2, ±2).
        int x = m_58899_().m_123341_();
        int y = m_58899_().m_123342_();
        int z = m_58899_().m_123343_();

        // WORLD_ESSENCE is the default. Each position below that holds a pylon with a non-empty
        // stored stack replaces it, so the last such pylon in the order (x+3, z), (x-3, z), (x,
        // z+3), (x, z-3), (x+2, z+2), (x+2, z-2), (x-2, z-2), (x-2, z+2) decides. With item A at
        // (x+3, z) and item B at (x-2, z+2), the choice is B.
        Item main_essence_item = ItemInit.WORLD_ESSENCE.get();
        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41619_()) {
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
        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41619_()) {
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

        // Adds the stored counts of every ring pylon whose item equals the chosen one; pylons
        // holding another item add nothing. Matching pylons holding 10, 20 and 5 beside a fourth
        // pylon holding another item give a total of 35.
        int essence_count = 0;
        assert f_58857_ != null;
        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }

        itemHandler.setStackInSlot(ESSENCE_SLOT, new ItemStack(main_essence_item, 1));
        // Slot 5 ends each tick as a new stack of the chosen item with the ring total; a total of
        // 0 leaves it empty. setStackInSlot applies no slot limit, so totals above 129 are kept as
        // they are.
        itemHandler.setStackInSlot(ESSENCE_SLOT, new ItemStack(main_essence_item, essence_count));

        // hasRecipe and the two lines below each call getCurrentRecipe, so the lookup runs three
        // times per tick while a recipe matches.
        if (hasRecipe()) {
            // hasRecipe has just seen a match and nothing in between changes the slots or the
            // ring, so index 0 of this fresh lookup is a present Optional and index 1 is the
            // container it was matched against.
            Optional<UpgradingAltarRecipe> recipe = (Optional) getCurrentRecipe().get(0);
            assert f_58857_ != null;
            ItemStack result = recipe.get().m_5874_((SimpleContainer) getCurrentRecipe().get(1), this.f_58857_.m_9598_());

            // The preview is refreshed on each matching tick so it follows the current slots; when
            // nothing matches, the else branch below empties it.
            this.itemHandler.setStackInSlot(4, result);
            // Runs m_155232_ with tick's own arguments on each matching tick, in addition to the
            // call hasRecipe makes with this block's position and state.
            m_155232_(pLevel, pPos, pState);
            syncClient();
            // is_button_pressed is cleared only by the craftItem worker task after about 7.5 s, or
            // at the end of the crafted branch. Until then every tick calls craftItem again, and
            // only the first call sets up the craft and starts its worker thread.
            if (is_button_pressed) {
                craftItem(pLevel, pPos);
                // hasRecipe set this true earlier in the same tick, so after a pressed tick the
                // value saved and synced is false, even when craftItem's crafted branch has just
                // set it true. The next matching tick's hasRecipe sets it true again.
                is_button_active = false;
            }
            // m_6596_ and syncClient run again after craftItem so the flags and slots it changed
            // are part of the state handed on this tick.
            m_6596_();
            syncClient();
        } else {
            // No match: a preview left from an earlier tick is taken out of slot 4 with
            // extractItem for its full count.
            if (!itemHandler.getStackInSlot(4).m_41619_()) {
                itemHandler.extractItem(4, itemHandler.getStackInSlot(4).m_41613_(), false);
            }
        }
    }
    /**
     * Only sets the flag; the level argument is not read. The craft starts on the next tick in
     * which a recipe matches, and if none ever does, the flag stays set.
     */
    public void set_is_button_pressed(Level level) {
        is_button_pressed = true;
    }

    /**
     * Written only by the craftItem worker thread and read in craftItem on the calling thread.
     */
    volatile boolean crafted = false;
    /**
     * Set while a craft's worker task runs, so tick starts one task per button press. Not saved.
     */
    boolean craft_running = false;
    /**
     * Looks up the resource at texturePath and returns the pixel value that occurs most often
     * among pixels whose top byte is not 0. It returns -1 when the resource is absent, when
     * reading throws IOException, or when every pixel has a top byte of 0; a texture whose most
     * frequent value has all bits set also yields -1, so that case cannot be told apart.
     */
    public static int getAverageColorFromTexture(String texturePath) {
        // The path of the texture
        ResourceLocation textureLocation = new ResourceLocation(texturePath);
        // A texturePath that ResourceLocation rejects throws before this try, and that exception
        // reaches the caller rather than becoming -1.
        try {
            // Load the texture from the Resource Manager
            Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(textureLocation).orElse(null);

            if (resource == null) {
                // Texture not found or could not be loaded
                return -1;
            }

            // The stream and the image are closed however the reading ends.
            try (InputStream stream = resource.m_215507_(); NativeImage nativeImage = NativeImage.m_85058_(stream)) {
                int width = nativeImage.m_84982_();
                int height = nativeImage.m_85084_();

                // Counts each distinct pixel value. When two values tie, the max below keeps
                // whichever entry the HashMap iteration reaches first, not any pixel position.
                Map<Integer, Integer> colorFrequency = new HashMap<>();

                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        int color = nativeImage.m_84985_(x, y);
                        // Skip transparent pixels
                        int alpha = (color >> 24) & 0xFF;
                        // Only a top byte of exactly 0 is skipped, so half-transparent pixels
                        // count: 0x00FFFFFF is skipped, while 0x80FFFFFF is counted like any
                        // opaque value.
                        if (alpha != 0) {
                            colorFrequency.put(color, colorFrequency.getOrDefault(color, 0) + 1);
                        }
                    }
                }

                nativeImage.close(); // Close the image to free up resources

                // Find the most frequent color
                return colorFrequency.entrySet().stream()
                        .max(Map.Entry.comparingByValue())
                        .map(Map.Entry::getKey)
                        .orElse(-1);
            }
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Builds a four-element {red, green, blue, alpha} array from the cached texture of item. It
     * sends a RequestItemTexturePacket for item to every player through ModPackets, then reads
     * ServerTextureCache in the same call without waiting for any reply. Without a cached texture,
     * or when reading fails, the result is {0, 0, 0, 0}.
     */
    public int[] getColors(String itemID, Item item, Level world)
    {
        int[] res={0,0,0,0};
        ModPackets.INSTANCE.send(PacketDistributor.ALL.noArg(), new RequestItemTexturePacket(item));
        if (ServerTextureCache.hasTexture(item)) {
            BufferedImage image;
            try {
                InputStream is = ServerTextureCache.getTexture(item);
                // ImageIO.read returns null when no installed reader decodes the stream; the
                // getRGB call below then throws into the catch at the end, leaving res at zeros.
                image = ImageIO.read(is);
            } catch (IOException e) {
                e.printStackTrace();
                return res;
            }
            try
            {
                // Sample the pixel at (5, 5) first
                int x = 5;
                int y = 5;
                // getRGB gives a packed 0xAARRGGBB value, so 0xFF336699 splits into red 51, green
                // 102, blue 153 and alpha 255. An image whose width or height is 5 or less throws
                // here, and res stays at zeros.
                int rgb = image.getRGB(x, y);

                // Color information is stored in the format 0xAARRGGBB
                int red = (rgb >> 16) & 0xFF;
                int green = (rgb >> 8) & 0xFF;
                int blue = rgb & 0xFF;

                int alpha = (rgb >> 24) & 0xFF;

                res =new int[]{red, green, blue, alpha};
                // Scan further pixels until one with a non-zero channel is found
                for (int i = 5; i < 16; i++) {
                    for (int j = 5; j < 16; j++) {
                        if (Arrays.stream(res).max().getAsInt()<=0)
                        {
                            x = i;
                            y = j;
                            rgb = image.getRGB(x, y);

                            // Color information is stored in the format 0xAARRGGBB
                            red = (rgb >> 16) & 0xFF;
                            green = (rgb >> 8) & 0xFF;
                            blue = rgb & 0xFF;
                            alpha = (rgb >> 24) & 0xFF;
                            if (alpha<=0)
                            {
                                alpha=255;
                            }
                            res =new int[]{red, green, blue, alpha};
                        }

                    }
                }

            }
            catch (Exception e)
            {e.printStackTrace();}
        }
        return res;
    }

    /**
     * Called by tick on every tick while is_button_pressed holds and a recipe matches. Each call
     * looks the recipe up again; the first call with craft_running false sets up the craft and
     * starts the timed worker, and a call that finds `crafted` true finishes the craft. Calls in
     * between do nothing beyond the lookup.
     */
    public void craftItem(Level world, BlockPos pos) {
        // get throws when no recipe matches, which tick rules out by calling hasRecipe first in
        // the same tick.
        Optional<UpgradingAltarRecipe> recipe = (Optional) getCurrentRecipe().get(0);
        assert f_58857_ != null;
        // The result is assembled from the current slots before any of them is touched, and is
        // placed into slot 0 only by the crafted branch below.
        ItemStack result = recipe.get().m_5874_((SimpleContainer) getCurrentRecipe().get(1), this.f_58857_.m_9598_());
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // craft_running keeps a second setup and a second worker from starting while one runs; the
        // worker's last step clears it on the server thread.
        if (!craft_running) {
            craft_running = true;
            item_pose = new BlockPos(x, y + 1, z);
            // The offsets (0, 0.4, 0) stay until the worker sets Y back to 0 at 7.5 s; X and Z are
            // not changed again by this method.
            setRenderX(0);
            setRenderY(0.4);
            setRenderZ(0);
            m_6596_();
            // Starts from the recipe's ingredient 1, then, when the block entity at pos is an
            // altar, becomes the item of the first of slots 1, 2 and 3 whose item is not
            // Items.f_41852_. When all three hold Items.f_41852_, slot 3's item is kept.
            Item ingredient_item = recipe.get().m_7527_().get(1).m_43908_()[0].m_41720_();
            // tick passes its own position, so in that path this is the altar itself and its own
            // slots are read.
            if (f_58857_.m_7702_(pos) instanceof UpgradingAltarBlockEntity blockEntity) {
                ingredient_item = blockEntity.itemHandler.getStackInSlot(1).m_41720_();
                if (ingredient_item.equals(Items.f_41852_))
                {
                    ingredient_item = blockEntity.itemHandler.getStackInSlot(2).m_41720_();
                }
                if (ingredient_item.equals(Items.f_41852_))
                {
                    ingredient_item = blockEntity.itemHandler.getStackInSlot(3).m_41720_();
                }
            }
            // Strips every '.', every 'item' and every copy of the creator mod id from m_5524_'s
            // string. With item.examplemod.ruby_gem and mod id examplemod, the steps yield
            // itemexamplemodruby_gem, then examplemodruby_gem, then ruby_gem. requireNonNull
            // throws when the creator mod id is null.
            String name = ingredient_item.m_5524_().replace(".", "").replace("item", "").replace(Objects.requireNonNull(ingredient_item.getCreatorModId(ingredient_item.m_7968_())), "");

            // For the same example this gives examplemod:textures/item/ruby_gem.png.
            String itemID = ingredient_item.getCreatorModId(ingredient_item.m_7968_()) + ":textures/item/" + name + ".png";
            int[] ingredient_item_color = getColors(itemID, ingredient_item, world);
            IsCrafting = true;
            // lineColor takes the four-element array as returned, or four zeros when no texture
            // was cached at the time of the call.
            lineColor = ingredient_item_color;
            // Writes IsCrafting and line_color into the tag from serializeNBT of the block entity
            // at pos and loads that tag back into the same block entity with deserializeNBT.
            // requireNonNull throws if pos holds no block entity.
            CompoundTag tag = Objects.requireNonNull(world.m_7702_(pos)).serializeNBT();
            tag.m_128379_("IsCrafting", IsCrafting);
            tag.m_128385_("line_color", lineColor);
            Objects.requireNonNull(world.m_7702_(pos)).deserializeNBT(tag);
            Objects.requireNonNull(world.m_7702_(pos)).m_6596_();


            // Timeline of this task, counted from submit: both beacon sounds play at 0 s, `crafted`
            // is true from 5.0 s to 5.5 s, render Y returns to 0 at 7.5 s, then slot 4 is emptied
            // and the button flags are reset. The task only waits on its own thread; the sounds,
            // the render setter, itemHandler and the flags are handed to the server thread.
            MinecraftServer server = world.m_7654_();
            Runnable task = () -> {
                try {
                    // The two start sounds are queued on the server thread, and the worker goes on
                    // to its sleeps without waiting for them to play.
                    server.execute(() -> {
                        // Play the first sound
                        if (!world.m_5776_()) {
                            // Both branches play the same sound at x, y, z in the AMBIENT source
                            // with volume 1 and pitch 1; which call is used depends on
                            // world.m_5776_(). requireNonNull throws if the registry holds no such
                            // sound.
                            world.m_5594_(null, BlockPos.m_274561_(x, y, z), Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.activate"))), SoundSource.AMBIENT, 1f, 1f);
                        } else {
                            world.m_7785_(x, y, z, Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.activate"))), SoundSource.AMBIENT, 1f, 1f, false);
                        }

                        // Play the second sound

                        if (!world.m_5776_()) {
                            world.m_5594_(null, BlockPos.m_274561_(x, y, z), Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.ambient"))), SoundSource.AMBIENT, 1f, 1f);
                        } else {
                            world.m_7785_(x, y, z, Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.ambient"))), SoundSource.AMBIENT, 1f, 1f, false);
                        }
                    });
                    // Sleep for 5 seconds
                    Thread.sleep(5000);

                    // `crafted` is volatile so the tick thread sees the change. At the game's
                    // usual 20 ticks per second the 500 ms window spans about ten ticks, and the
                    // crafted branch runs in the first of them in which tick calls craftItem.
                    crafted = true;
                    Thread.sleep(500);
                    crafted = false;
                    // Sleep for 2 seconds
                    Thread.sleep(2000);
                    // Setting Y back to 0 is queued on the server thread because the setter runs
                    // syncClient.
                    server.execute(() -> setRenderY(0));
                } catch (InterruptedException e) {
                    // Handle if the thread is interrupted
                    Thread.currentThread().interrupt();
                }
                // Runs after the try even when a sleep was interrupted. It empties slot 4,
                // re-enables the button, clears is_button_pressed and frees craft_running for the
                // next craft.
                server.execute(() -> {
                    itemHandler.extractItem(4, itemHandler.getStackInSlot(4).m_41613_(), false);
                    is_button_active = true;
                    is_button_pressed = false;
                    craft_running = false;
                });
            };

            // Each craft creates a new executor and thread for its task.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(task);
            executor.shutdown(); // Shutdown the executor to free up resources
        }
        // Runs only if `crafted` is already true when this line is reached. Only the worker thread
        // of this craft sets it, and only for the 500 ms window that starts 5 s into its task.
        // tick calls craftItem on every tick while is_button_pressed stays true, so this branch
        // runs in the call that lands inside that window. The branch then clears
        // is_button_pressed at the end, so later ticks stop calling craftItem.
        if (crafted) {
            // Ends the crafting state set by the call that started this craft.
            IsCrafting = false;
            Objects.requireNonNull(world.m_7702_(pos)).serializeNBT().m_128379_("IsCrafting", IsCrafting);
            // The recipe's ingredient list is read by position: index 0 is the base, the following
            // indexes are the slot ingredients and the last is the essence. Each count comes from
            // the first entry of m_43908_ on that Ingredient.
            NonNullList<Ingredient> ingredients = recipe.get().m_7527_();

            // The end sound plays on the calling thread, unlike the start sounds the worker
            // queues.
            if (!world.m_5776_()) {
                world.m_5594_(null, BlockPos.m_274561_(x, y, z), Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.deactivate"))), SoundSource.AMBIENT, 1f, 1f);
            } else {
                world.m_7785_(x, y, z, Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.deactivate"))), SoundSource.AMBIENT, 1f, 1f, false);
            }


            // The blocks from here to the essence cost take ingredients from slots 1 to 3. They
            // are checked in turn against the updated slots, but extracting only empties slots, so
            // at most one of them takes anything. This one covers a single filled slot, which pays
            // ingredient 1's count.
            if (!itemHandler.getStackInSlot(1).m_41619_() && itemHandler.getStackInSlot(2).m_41619_() && itemHandler.getStackInSlot(3).m_41619_()) {
                itemHandler.extractItem(1, recipe.get().m_7527_().get(1).m_43908_()[0].m_41613_(), false);
            } else if (itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && itemHandler.getStackInSlot(3).m_41619_()) {
                itemHandler.extractItem(2, recipe.get().m_7527_().get(1).m_43908_()[0].m_41613_(), false);
            } else if (itemHandler.getStackInSlot(1).m_41619_() && itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {
                itemHandler.extractItem(3, recipe.get().m_7527_().get(1).m_43908_()[0].m_41613_(), false);
            }


            // Slots 1 and 2 filled, slot 3 empty. With the same item the cost of ingredient 1 is
            // split, slot 1 first: holding 3 and 10 against a cost of 8, count_1 is -5, slot 1
            // gives its 3 and slot 2 gives 5, leaving 0 and 5. With different items slot 1 pays
            // ingredient 1 and slot 2 pays ingredient 2, matching how getCurrentRecipe lays them
            // out.
            if (!itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && itemHandler.getStackInSlot(3).m_41619_()) {
                if ((itemHandler.getStackInSlot(1).m_41720_()).equals(itemHandler.getStackInSlot(2).m_41720_())) {
                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(1).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                        if (count_1 < 0) {
                            itemHandler.extractItem(2, count_1 * -1, false);
                        }
                    } else {
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                    }
                } else {
                    itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                    itemHandler.extractItem(2, ingredients.get(2).m_43908_()[0].m_41613_(), false);
                }
            }
            // The same split for slots 1 and 3, with slot 3 in the role slot 2 had above; with
            // different items slot 3 pays ingredient 2.
            if (!itemHandler.getStackInSlot(1).m_41619_() && itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {
                if ((itemHandler.getStackInSlot(1).m_41720_()).equals(itemHandler.getStackInSlot(3).m_41720_())) {
                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(1).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                        if (count_1 < 0) {

                            itemHandler.extractItem(3, count_1 * -1, false);
                        }
                    } else {
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                    }
                } else {
                    itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                    itemHandler.extractItem(3, ingredients.get(2).m_43908_()[0].m_41613_(), false);
                }
            }
            // Slots 2 and 3 filled, slot 1 empty. With different items slot 2 pays ingredient 1
            // and slot 3 pays ingredient 2.
            if (itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {
                if ((itemHandler.getStackInSlot(2).m_41720_()).equals(itemHandler.getStackInSlot(3).m_41720_())) {
                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(2).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(2, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                        if (count_1 < 0) {

                            itemHandler.extractItem(3, count_1 * -1, false);
                        }
                    } else {
                        itemHandler.extractItem(2, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                    }
                } else {
                    itemHandler.extractItem(2, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                    itemHandler.extractItem(3, ingredients.get(2).m_43908_()[0].m_41613_(), false);
                }
            }

            // All three filled. When all hold the same item the cost of ingredient 1 runs through
            // slots 1, 2 and 3: with 5, 8 and 30 against 20, count_1 is -15, slot 1 gives 5,
            // count_2 is -7, slot 2 gives 8 and slot 3 gives 7, leaving 23.
            if (!itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {
                if ((itemHandler.getStackInSlot(1).m_41720_()).equals(itemHandler.getStackInSlot(2).m_41720_()) && (itemHandler.getStackInSlot(1).m_41720_()).equals(itemHandler.getStackInSlot(3).m_41720_())) {
                    if (itemHandler.getStackInSlot(1).m_41613_() < ingredients.get(1).m_43908_()[0].m_41613_()) {
                        int count_1 = itemHandler.getStackInSlot(1).m_41613_() - ingredients.get(1).m_43908_()[0].m_41613_();
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                        if (count_1 < 0) {
                            if (itemHandler.getStackInSlot(2).m_41613_() < count_1 * -1) {
                                int count_2 = itemHandler.getStackInSlot(2).m_41613_() - count_1 * -1;
                                itemHandler.extractItem(2, count_1 * -1, false);
                                if (count_2 < 0) {
                                    itemHandler.extractItem(3, count_2 * -1, false);
                                }
                            } else {
                                itemHandler.extractItem(2, count_1 * -1, false);
                            }
                        }
                    } else {
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                    }
                } else {
                    // Mixed items: each slot pays the ingredient at its own index. An exception
                    // from any of these calls, such as a list too short for index 3, is swallowed,
                    // and slots that have already paid stay paid.
                    try {
                        itemHandler.extractItem(1, ingredients.get(1).m_43908_()[0].m_41613_(), false);
                        itemHandler.extractItem(2, ingredients.get(2).m_43908_()[0].m_41613_(), false);
                        itemHandler.extractItem(3, ingredients.get(3).m_43908_()[0].m_41613_(), false);
                    } catch (Exception ignored) {
                    }
                }
            }

            // Picks the essence ingredient as the last index for lists of 3, 4 or 5 entries (2, 3
            // or 4); any other size falls back to 2. Base, two ingredients and essence make 4
            // entries and id 3.
            int id = 2;
            if (ingredients.size() == 3) {
                id = 2;
            } else if (ingredients.size() == 4) {
                id = 3;
            } else if (ingredients.size() == 5) {
                id = 4;
            }


            // Taken only when all eight pylons are present. The cost starts at (x-3, z) and any
            // shortfall moves on through (x-2, z-2), (x, z-3), (x+2, z-2), (x+3, z), (x+2, z+2),
            // (x, z+3), (x-2, z+2). The chain stops at the first position that holds no pylon.
            // A pylon holding less than what is still owed is emptied (its count set below 0), so
            // a cost of 20 against 5, 10 and 16 leaves 0, 0 and 11.
            if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity1 && (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity && f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity && f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity && f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity && f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity && f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity && f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity)) {
                // essenceIn gives a detached empty stack for a pylon holding another item, so that
                // pylon shows a count of 0, setting its count changes nothing, and the whole
                // amount owed passes on to the next position.
                if (essenceIn(blockEntity1).m_41613_() < ingredients.get(id).m_43908_()[0].m_41613_()) {
                    int count_1 = essenceIn(blockEntity1).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_();
                    essenceIn(blockEntity1).m_41764_(essenceIn(blockEntity1).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                    if (count_1 < 0) {
                        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity2) {
                            if (essenceIn(blockEntity2).m_41613_() < count_1 * -1) {
                                int count_2 = essenceIn(blockEntity2).m_41613_() - count_1 * -1;
                                essenceIn(blockEntity2).m_41764_(essenceIn(blockEntity2).m_41613_() - count_1 * -1);
                                if (count_2 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity blockEntity3) {
                                        if (essenceIn(blockEntity3).m_41613_() < count_2 * -1) {
                                            int count_3 = essenceIn(blockEntity3).m_41613_() - count_2 * -1;
                                            essenceIn(blockEntity3).m_41764_(essenceIn(blockEntity3).m_41613_() - count_2 * -1);
                                            if (count_3 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity4) {
                                                    if (essenceIn(blockEntity4).m_41613_() < count_3 * -1) {
                                                        int count_4 = essenceIn(blockEntity4).m_41613_() - count_3 * -1;
                                                        essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - count_3 * -1);
                                                        if (count_4 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity5) {
                                                                if (essenceIn(blockEntity5).m_41613_() < count_4 * -1) {
                                                                    int count_5 = essenceIn(blockEntity5).m_41613_() - count_4 * -1;
                                                                    essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_4 * -1);
                                                                    if (count_5 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity6) {
                                                                            if (essenceIn(blockEntity6).m_41613_() < count_5 * -1) {
                                                                                int count_6 = essenceIn(blockEntity6).m_41613_() - count_5 * -1;
                                                                                essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_5 * -1);
                                                                                if (count_6 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity blockEntity7) {
                                                                                        if (essenceIn(blockEntity7).m_41613_() < count_6 * -1) {
                                                                                            int count_7 = essenceIn(blockEntity7).m_41613_() - count_6 * -1;
                                                                                            essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_6 * -1);
                                                                                            if (count_7 < 0) {
                                                                                                if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity8) {
                                                                                                    if (essenceIn(blockEntity8).m_41613_() < count_7 * -1) {
                                                                                                        essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_7 * -1);
                                                                                                    } else {
                                                                                                        essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_7 * -1);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_6 * -1);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_5 * -1);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_4 * -1);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - count_3 * -1);
                                                    }
                                                }
                                            }
                                        } else {
                                            essenceIn(blockEntity3).m_41764_(essenceIn(blockEntity3).m_41613_() - count_2 * -1);
                                        }
                                    }
                                }
                            } else {
                                essenceIn(blockEntity2).m_41764_(essenceIn(blockEntity2).m_41613_() - count_1 * -1);
                            }
                        }
                    }
                } else {
                    essenceIn(blockEntity1).m_41764_(essenceIn(blockEntity1).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                }
            } else if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity2 && !(f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity)) {
                if (essenceIn(blockEntity2).m_41613_() < ingredients.get(id).m_43908_()[0].m_41613_()) {
                    int count_2 = essenceIn(blockEntity2).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_();
                    essenceIn(blockEntity2).m_41764_(essenceIn(blockEntity2).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                    if (count_2 < 0) {
                        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity blockEntity3) {
                            if (essenceIn(blockEntity3).m_41613_() < count_2 * -1) {
                                int count_3 = essenceIn(blockEntity3).m_41613_() - count_2 * -1;
                                essenceIn(blockEntity3).m_41764_(essenceIn(blockEntity3).m_41613_() - count_2 * -1);
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity4) {
                                        if (essenceIn(blockEntity4).m_41613_() < count_3 * -1) {
                                            int count_4 = essenceIn(blockEntity4).m_41613_() - count_3 * -1;
                                            essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - count_3 * -1);
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity5) {
                                                    if (essenceIn(blockEntity5).m_41613_() < count_4 * -1) {
                                                        int count_5 = essenceIn(blockEntity5).m_41613_() - count_4 * -1;
                                                        essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_4 * -1);
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity6) {
                                                                if (essenceIn(blockEntity6).m_41613_() < count_5 * -1) {
                                                                    int count_6 = essenceIn(blockEntity6).m_41613_() - count_5 * -1;
                                                                    essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_5 * -1);
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity blockEntity7) {
                                                                            if (essenceIn(blockEntity7).m_41613_() < count_6 * -1) {
                                                                                int count_7 = essenceIn(blockEntity7).m_41613_() - count_6 * -1;
                                                                                essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_6 * -1);
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity8) {
                                                                                        if (essenceIn(blockEntity8).m_41613_() < count_7 * -1) {
                                                                                            essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_7 * -1);
                                                                                        } else {
                                                                                            essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_7 * -1);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_6 * -1);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_5 * -1);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_4 * -1);
                                                    }
                                                }
                                            }
                                        } else {
                                            essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - count_3 * -1);
                                        }
                                    }
                                }
                            } else {
                                essenceIn(blockEntity3).m_41764_(essenceIn(blockEntity3).m_41613_() - count_2 * -1);
                            }
                        }
                    }
                } else {
                    essenceIn(blockEntity2).m_41764_(essenceIn(blockEntity2).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                }
            } else if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity3 && !(f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity)) {
                if (essenceIn(blockEntity3).m_41613_() < ingredients.get(id).m_43908_()[0].m_41613_()) {
                    int count_2 = essenceIn(blockEntity3).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_();
                    essenceIn(blockEntity3).m_41764_(essenceIn(blockEntity3).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                    if (count_2 < 0) {
                        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity4) {
                            if (essenceIn(blockEntity4).m_41613_() < count_2 * -1) {
                                int count_3 = essenceIn(blockEntity4).m_41613_() - count_2 * -1;
                                essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - count_2 * -1);
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity5) {
                                        if (essenceIn(blockEntity5).m_41613_() < count_3 * -1) {
                                            int count_4 = essenceIn(blockEntity5).m_41613_() - count_3 * -1;
                                            essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_3 * -1);
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity blockEntity6) {
                                                    if (essenceIn(blockEntity6).m_41613_() < count_4 * -1) {
                                                        int count_5 = essenceIn(blockEntity6).m_41613_() - count_4 * -1;
                                                        essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_4 * -1);
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity7) {
                                                                if (essenceIn(blockEntity7).m_41613_() < count_5 * -1) {
                                                                    int count_6 = essenceIn(blockEntity7).m_41613_() - count_5 * -1;
                                                                    essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_5 * -1);
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity8) {
                                                                            if (essenceIn(blockEntity8).m_41613_() < count_6 * -1) {
                                                                                int count_7 = essenceIn(blockEntity8).m_41613_() - count_6 * -1;
                                                                                essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_6 * -1);
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity9) {
                                                                                        if (essenceIn(blockEntity9).m_41613_() < count_7 * -1) {
                                                                                            essenceIn(blockEntity9).m_41764_(essenceIn(blockEntity9).m_41613_() - count_7 * -1);
                                                                                        } else {
                                                                                            essenceIn(blockEntity9).m_41764_(essenceIn(blockEntity9).m_41613_() - count_7 * -1);
                                                                                        }
                                                                                    }
                                                                                }

                                                                            } else {
                                                                                essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_6 * -1);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_5 * -1);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_4 * -1);
                                                    }
                                                }
                                            }
                                        } else {
                                            essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_3 * -1);
                                        }
                                    }
                                }
                            } else {
                                essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - count_2 * -1);
                            }
                        }
                    }
                } else {
                    essenceIn(blockEntity3).m_41764_(essenceIn(blockEntity3).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                }
            } else if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity4 && !(f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity)) {
                // Reached when (x+3, z) has no pylon and the branches above did not match. The
                // visiting order here is (x+2, z+2), (x, z+3), (x-2, z+2), (x-3, z), (x-2, z-2),
                // (x, z-3), (x+2, z-2).
                if (essenceIn(blockEntity4).m_41613_() < ingredients.get(id).m_43908_()[0].m_41613_()) {
                    int count_2 = essenceIn(blockEntity4).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_();
                    essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                    if (count_2 < 0) {
                        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity blockEntity5) {
                            if (essenceIn(blockEntity5).m_41613_() < count_2 * -1) {
                                int count_3 = essenceIn(blockEntity5).m_41613_() - count_2 * -1;
                                essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_2 * -1);
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity6) {
                                        if (essenceIn(blockEntity6).m_41613_() < count_3 * -1) {
                                            int count_4 = essenceIn(blockEntity6).m_41613_() - count_3 * -1;
                                            essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_3 * -1);
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity7) {
                                                    if (essenceIn(blockEntity7).m_41613_() < count_4 * -1) {
                                                        int count_5 = essenceIn(blockEntity7).m_41613_() - count_4 * -1;
                                                        essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_4 * -1);
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity8) {
                                                                if (essenceIn(blockEntity8).m_41613_() < count_5 * -1) {
                                                                    int count_6 = essenceIn(blockEntity8).m_41613_() - count_5 * -1;
                                                                    essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_5 * -1);
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity blockEntity9) {
                                                                            if (essenceIn(blockEntity9).m_41613_() < count_6 * -1) {
                                                                                int count_7 = essenceIn(blockEntity9).m_41613_() - count_6 * -1;
                                                                                essenceIn(blockEntity9).m_41764_(essenceIn(blockEntity9).m_41613_() - count_6 * -1);
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity10) {
                                                                                        if (essenceIn(blockEntity10).m_41613_() < count_7 * -1) {
                                                                                            essenceIn(blockEntity10).m_41764_(essenceIn(blockEntity10).m_41613_() - count_7 * -1);
                                                                                        } else {
                                                                                            essenceIn(blockEntity10).m_41764_(essenceIn(blockEntity10).m_41613_() - count_7 * -1);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                essenceIn(blockEntity9).m_41764_(essenceIn(blockEntity9).m_41613_() - count_6 * -1);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_5 * -1);
                                                                }
                                                            }

                                                        }
                                                    } else {
                                                        essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_4 * -1);
                                                    }
                                                }
                                            }
                                        } else {
                                            essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_3 * -1);
                                        }
                                    }
                                }

                            } else {
                                essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - count_2 * -1);
                            }
                        }
                    }
                } else {
                    essenceIn(blockEntity4).m_41764_(essenceIn(blockEntity4).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                }
            } else if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity5 && !(f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity)) {
                // Reached when (x, z+3) has no pylon and the branches above did not match. If none
                // of the five conditions holds, the else at the bottom pays the cost.
                if (essenceIn(blockEntity5).m_41613_() < ingredients.get(id).m_43908_()[0].m_41613_()) {
                    // In this branch the order is (x-2, z+2), (x-3, z), (x-2, z-2), (x, z-3),
                    // (x+2, z-2), (x+3, z), (x+2, z+2), stopping at the first position without a
                    // pylon.
                    int count_2 = essenceIn(blockEntity5).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_();
                    essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                    if (count_2 < 0) {
                        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity6) {
                            if (essenceIn(blockEntity6).m_41613_() < count_2 * -1) {
                                int count_3 = essenceIn(blockEntity6).m_41613_() - count_2 * -1;
                                essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_2 * -1);
                                if (count_3 < 0) {
                                    if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity7) {
                                        if (essenceIn(blockEntity7).m_41613_() < count_3 * -1) {
                                            int count_4 = essenceIn(blockEntity7).m_41613_() - count_3 * -1;
                                            essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_3 * -1);
                                            if (count_4 < 0) {
                                                if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity blockEntity8) {
                                                    if (essenceIn(blockEntity8).m_41613_() < count_4 * -1) {
                                                        int count_5 = essenceIn(blockEntity8).m_41613_() - count_4 * -1;
                                                        essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_4 * -1);
                                                        if (count_5 < 0) {
                                                            if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity9) {
                                                                if (essenceIn(blockEntity9).m_41613_() < count_5 * -1) {
                                                                    int count_6 = essenceIn(blockEntity9).m_41613_() - count_5 * -1;
                                                                    essenceIn(blockEntity9).m_41764_(essenceIn(blockEntity9).m_41613_() - count_5 * -1);
                                                                    if (count_6 < 0) {
                                                                        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity10) {
                                                                            if (essenceIn(blockEntity10).m_41613_() < count_6 * -1) {
                                                                                int count_7 = essenceIn(blockEntity10).m_41613_() - count_6 * -1;
                                                                                essenceIn(blockEntity10).m_41764_(essenceIn(blockEntity10).m_41613_() - count_6 * -1);
                                                                                if (count_7 < 0) {
                                                                                    if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity11) {
                                                                                        if (essenceIn(blockEntity11).m_41613_() < count_7 * -1) {
                                                                                            essenceIn(blockEntity11).m_41764_(essenceIn(blockEntity11).m_41613_() - count_7 * -1);
                                                                                        } else {
                                                                                            essenceIn(blockEntity11).m_41764_(essenceIn(blockEntity11).m_41613_() - count_7 * -1);
                                                                                        }
                                                                                    }
                                                                                }

                                                                            } else {
                                                                                essenceIn(blockEntity10).m_41764_(essenceIn(blockEntity10).m_41613_() - count_6 * -1);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    essenceIn(blockEntity9).m_41764_(essenceIn(blockEntity9).m_41613_() - count_5 * -1);
                                                                }
                                                            }

                                                        }
                                                    } else {
                                                        essenceIn(blockEntity8).m_41764_(essenceIn(blockEntity8).m_41613_() - count_4 * -1);
                                                    }
                                                }

                                            }
                                        } else {
                                            essenceIn(blockEntity7).m_41764_(essenceIn(blockEntity7).m_41613_() - count_3 * -1);
                                        }
                                    }
                                }

                            } else {
                                essenceIn(blockEntity6).m_41764_(essenceIn(blockEntity6).m_41613_() - count_2 * -1);
                            }
                        }
                    }
                } else {
                    essenceIn(blockEntity5).m_41764_(essenceIn(blockEntity5).m_41613_() - ingredients.get(id).m_43908_()[0].m_41613_());
                }
            } else {
                // Any other ring, such as one with a diagonal pylon missing: the pylons pay in the
                // same ring order, each giving what it holds, until the cost is paid.
                int owed = ingredients.get(id).m_43908_()[0].m_41613_();
                // The order matches the all-eight branch, but positions without a pylon are
                // skipped instead of ending the walk.
                for (BlockPos spot : List.of(new BlockPos(x - 3, y, z), new BlockPos(x - 2, y, z - 2), new BlockPos(x, y, z - 3), new BlockPos(x + 2, y, z - 2), new BlockPos(x + 3, y, z), new BlockPos(x + 2, y, z + 2), new BlockPos(x, y, z + 3), new BlockPos(x - 2, y, z + 2))) {
                    if (f_58857_.m_7702_(spot) instanceof UpgradingPylonBlockEntity pylon) {
                        // taken never exceeds what the pylon holds, so no count goes below 0 here.
                        // A cost of 12 against 5, a pylon of another item and 20 takes 5, 0 and 7;
                        // once owed reaches 0 the rest give 0.
                        int taken = Math.min(owed, essenceIn(pylon).m_41613_());
                        essenceIn(pylon).m_41774_(taken);
                        owed -= taken;
                    }
                }
            }


            // After paying, each ring position that still holds a pylon gets m_186460_ with its
            // own block and 1, the same call onLoad queues for the altar.
            if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity1) {
                f_58857_.m_186460_(new BlockPos(x - 3, y, z), blockEntity1.m_58900_().m_60734_(), 1);
            }
            if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity2) {
                f_58857_.m_186460_(new BlockPos(x - 2, y, z - 2), blockEntity2.m_58900_().m_60734_(), 1);

            }
            if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity blockEntity3) {
                f_58857_.m_186460_(new BlockPos(x, y, z - 3), blockEntity3.m_58900_().m_60734_(), 1);

            }
            if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity blockEntity4) {
                f_58857_.m_186460_(new BlockPos(x + 2, y, z - 2), blockEntity4.m_58900_().m_60734_(), 1);

            }
            if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity blockEntity5) {
                f_58857_.m_186460_(new BlockPos(x + 3, y, z), blockEntity5.m_58900_().m_60734_(), 1);

            }
            if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity6) {
                f_58857_.m_186460_(new BlockPos(x + 2, y, z + 2), blockEntity6.m_58900_().m_60734_(), 1);

            }
            if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity blockEntity7) {
                f_58857_.m_186460_(new BlockPos(x, y, z + 3), blockEntity7.m_58900_().m_60734_(), 1);

            }
            if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity blockEntity8) {
                f_58857_.m_186460_(new BlockPos(x - 2, y, z + 2), blockEntity8.m_58900_().m_60734_(), 1);

            }

            // Slot 0 pays the base's count and the result takes its place there rather than
            // going into slot 5. Base items beyond that count drop above the
            // altar instead of being overwritten.
            this.itemHandler.getStackInSlot(INPUT_SLOT).m_41774_(ingredients.get(0).m_43908_()[0].m_41613_());
            Containers.m_18992_(world, x, y + 1, z, this.itemHandler.getStackInSlot(INPUT_SLOT));
            this.itemHandler.setStackInSlot(INPUT_SLOT, result);
            // Re-enables the button and clears is_button_pressed so tick stops calling craftItem;
            // the worker's last step repeats these writes later and empties slot 4.
            is_button_active = true;
            is_button_pressed = false;
            this.m_6596_();

        }


    }

    /**
     * Set by craftItem to the block above the altar when a craft starts; it is not saved.
     */
    BlockPos item_pose;

    /**
     * The pylon's stack while it holds the chosen essence, the item tick shows in slot 5. For any
     * other item it is a detached empty stack, so the essence cost passes that pylon by untouched.
     */
    private ItemStack essenceIn(UpgradingPylonBlockEntity pylon) {
        return pylon.getStoredItem().m_150930_(itemHandler.getStackInSlot(ESSENCE_SLOT).m_41720_()) ? pylon.getStoredItem() : new ItemStack(Items.f_41852_);
    }
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        // Each opening gets a new menu on this block entity and the shared data, which carries no
        // values.
        return new UpgradingAltarBlockMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    /**
     * Does a full recipe lookup and records the answer in is_button_active. On a match it also
     * runs m_155232_ with this block's level, position and current state and then syncClient, so
     * each matching tick makes both calls here as well as in tick.
     */
    public boolean hasRecipe() {
        Optional<UpgradingAltarRecipe> recipe = (Optional) getCurrentRecipe().get(0);
        if (recipe.isEmpty()) {
            is_button_active = false;
            return false;
        }
        m_155232_(this.f_58857_, f_58858_, f_58857_.m_8055_(f_58858_));
        syncClient();
        is_button_active = true;
        return true;
    }

    /**
     * Returns a two-entry raw list: index 0 is what f_58857_.m_7465_().m_44015_ returns for
     * UpgradingAltarRecipe.Type.INSTANCE, which callers cast to an Optional of
     * UpgradingAltarRecipe, and index 1 is the SimpleContainer matched against. The container puts
     * the base in slot 0, the ingredients from slot 1 on and the ring's essence total right after
     * them.
     */
    private List getCurrentRecipe() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots()) {
            public int m_6893_() {
                return 512;
            }
        };

        // last_slot is where the essence goes: 2 when the ingredients fill one container slot, 3
        // for two different items, 4 for three. With slots 1 to 3 all empty, container slot 1
        // stays empty and the essence still goes to 2.
        int last_slot = 2;
        inventory.m_6836_(0, itemHandler.getStackInSlot(0));
        // Exactly one ingredient slot filled: its contents land in container slot 1 whichever
        // altar slot holds them, so a recipe sees the ingredient at the same index.
        if (!itemHandler.getStackInSlot(1).m_41619_() && itemHandler.getStackInSlot(2).m_41619_() && itemHandler.getStackInSlot(3).m_41619_()) {
            inventory.m_6836_(1, itemHandler.getStackInSlot(1));

        } else if (itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && itemHandler.getStackInSlot(3).m_41619_()) {
            inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(), itemHandler.getStackInSlot(2).m_41613_()));

        } else if (itemHandler.getStackInSlot(1).m_41619_() && itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {


            inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(), itemHandler.getStackInSlot(3).m_41613_()));
        }

        // Two filled slots: equal items are summed into container slot 1, so 10 and 12 of one item
        // match as 22. Different items go to slots 1 and 2 in altar slot order and the essence
        // moves to 3.
        if (!itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && itemHandler.getStackInSlot(3).m_41619_()) {
            if ((itemHandler.getStackInSlot(1).m_41720_()).equals(itemHandler.getStackInSlot(2).m_41720_())) {
                int ingredient_count = itemHandler.getStackInSlot(1).m_41613_() + itemHandler.getStackInSlot(2).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(), ingredient_count));

            } else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(), itemHandler.getStackInSlot(1).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(), itemHandler.getStackInSlot(2).m_41613_()));
                last_slot = 3;
            }

        } else if (!itemHandler.getStackInSlot(1).m_41619_() && itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {
            if ((itemHandler.getStackInSlot(1).m_41720_()).equals(itemHandler.getStackInSlot(3).m_41720_())) {
                int ingredient_count = itemHandler.getStackInSlot(1).m_41613_() + itemHandler.getStackInSlot(3).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(), ingredient_count));

            } else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(), itemHandler.getStackInSlot(1).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(), itemHandler.getStackInSlot(3).m_41613_()));
                last_slot = 3;
            }

        } else if (itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {
            if ((itemHandler.getStackInSlot(2).m_41720_()).equals(itemHandler.getStackInSlot(3).m_41720_())) {
                int ingredient_count = itemHandler.getStackInSlot(2).m_41613_() + itemHandler.getStackInSlot(3).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(), ingredient_count));

            } else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(), itemHandler.getStackInSlot(2).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(), itemHandler.getStackInSlot(3).m_41613_()));
                last_slot = 3;
            }

        }

        // Three filled slots: only when all three items match are they summed into container slot
        // 1. With any difference, even two alike, each gets its own container slot and the essence
        // goes to 4.
        if (!itemHandler.getStackInSlot(1).m_41619_() && !itemHandler.getStackInSlot(2).m_41619_() && !itemHandler.getStackInSlot(3).m_41619_()) {
            if ((itemHandler.getStackInSlot(1).m_41720_()).equals(itemHandler.getStackInSlot(2).m_41720_()) && (itemHandler.getStackInSlot(2).m_41720_()).equals(itemHandler.getStackInSlot(3).m_41720_())) {
                int ingredient_count = itemHandler.getStackInSlot(1).m_41613_() + itemHandler.getStackInSlot(2).m_41613_() + itemHandler.getStackInSlot(3).m_41613_();
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(), ingredient_count));
                last_slot = 2;
            } else {
                inventory.m_6836_(1, new ItemStack(itemHandler.getStackInSlot(1).m_220173_(), itemHandler.getStackInSlot(1).m_41613_()));
                inventory.m_6836_(2, new ItemStack(itemHandler.getStackInSlot(2).m_220173_(), itemHandler.getStackInSlot(2).m_41613_()));
                inventory.m_6836_(3, new ItemStack(itemHandler.getStackInSlot(3).m_220173_(), itemHandler.getStackInSlot(3).m_41613_()));
                last_slot = 4;
            }

        }

        int x = m_58899_().m_123341_();
        int y = m_58899_().m_123342_();
        int z = m_58899_().m_123343_();

        // Repeats tick's essence choice and sum with the same default, positions and last-wins
        // order, so the lookup sees the same essence without reading slot 5.
        Item main_essence_item = ItemInit.WORLD_ESSENCE.get();
        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41619_()) {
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
        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if (!((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41619_()) {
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

        int essence_count = 0;
        assert f_58857_ != null;
        if (f_58857_.m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 3, y, z))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 3, y, z))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z + 3))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x, y, z - 3))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x + 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z + 2))).getStoredItem().m_41613_();
            }
        }
        if (f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity) {
            if ((((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41720_()).equals(main_essence_item)) {
                essence_count += ((UpgradingPylonBlockEntity) f_58857_.m_7702_(new BlockPos(x - 2, y, z - 2))).getStoredItem().m_41613_();
            }
        }

        // The essence stack goes right after the ingredients, and a ring total of 0 puts an empty
        // stack there. A base, 20 of one ingredient and 35 essence fill container slots 0, 1 and
        // 2.
        inventory.m_6836_(last_slot, new ItemStack(main_essence_item, essence_count));


        try {
            assert f_58857_ != null;
            // The assembled result is not kept. When nothing matches, get throws, the catch
            // swallows it, and control reaches the return below, which still returns the lookup's
            // empty answer.
            f_58857_.m_7465_().m_44015_(UpgradingAltarRecipe.Type.INSTANCE, inventory, f_58857_).get().m_5874_(inventory, this.f_58857_.m_9598_());

            NonNullList<Ingredient> ingredients = f_58857_.m_7465_().m_44015_(UpgradingAltarRecipe.Type.INSTANCE, inventory, f_58857_).get().m_7527_();
            List<Object> list = new ArrayList<>();
            list.add(f_58857_.m_7465_().m_44015_(UpgradingAltarRecipe.Type.INSTANCE, inventory, f_58857_));
            list.add(inventory);

            if (list.get(0) instanceof SimpleContainer simpleContainer && simpleContainer.m_8020_(simpleContainer.m_6643_() - 1).equals(ingredients.get(ingredients.size() - 1).m_43908_()[0])) {
                return new ArrayList<>();
            }
        } catch (Exception e) {
        }

        List<Object> list_1 = new ArrayList<>();
        // The lookup runs again for the returned list, so a matching call runs m_44015_ four times
        // and a non-matching one twice.
        list_1.add(f_58857_.m_7465_().m_44015_(UpgradingAltarRecipe.Type.INSTANCE, inventory, f_58857_));
        list_1.add(inventory);
        return list_1;


    }

    private boolean canInsertItemIntoEssenceSlot(Item item) {
        // True when slot 5 is empty or already holds item.
        return this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_41619_() || this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_150930_(item);
    }

    private boolean canInsertAmountIntoEssenceSlot(int count) {
        // Compares the total with m_41741_ of slot 5's stack: with 60 there and a value of 64, 4
        // more fits and 5 does not.
        return this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_41613_() + count <= this.itemHandler.getStackInSlot(ESSENCE_SLOT).m_41741_();
    }

    @Override
    public Component m_5446_() {
        // The title is built by Component.m_237115_ from the key
        // block.vnk_upgradable.upgrading_altar_block.
        return Component.m_237115_("block.vnk_upgradable.upgrading_altar_block");
    }
}
