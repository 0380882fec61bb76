// Stand-in for Minecraft 1.20.1 (not the real game): a menu of slots and data slots with click handling and change broadcasting.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    /** Slot id used for clicks outside the menu (drops the carried stack). */
    public static final int f_150389_ = -999;

    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();
    @Nullable
    private ContainerSynchronizer synchronizer;
    private ItemStack carried = ItemStack.f_41583_;
    @Nullable
    private final MenuType<?> menuType;
    public final int f_38840_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    protected static void m_38869_(Container container, int size) {
        if (container.m_6643_() < size) {
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + size);
        }
    }

    protected static void m_38869_(ContainerData data, int count) {
        m_38886_(data, count);
    }

    protected static void m_38886_(ContainerData data, int count) {
        if (data.m_6499_() < count) {
            throw new IllegalArgumentException("Container data count " + data.m_6499_() + " is smaller than expected " + count);
        }
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) {
            m_38895_(DataSlot.m_39406_(data, i));
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    /** Copies of every slot's stack, in slot order. */
    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> out = NonNullList.m_122779_();
        for (Slot s : f_38839_) out.add(s.m_7993_().m_41777_());
        return out;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public boolean m_5882_(ItemStack stack, Slot slot) {
        return true;
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack == null ? ItemStack.f_41583_ : stack;
    }

    // ---- data slots -------------------------------------------------------------------------

    /** Sets a data slot's value (what the client does when the server sends a data change). */
    public void m_7511_(int index, int value) {
        dataSlots.get(index).m_6422_(value);
    }

    /** Stand-in: current values of the data slots, in order. */
    public int[] getDataValues() {
        int[] out = new int[dataSlots.size()];
        for (int i = 0; i < out.length; i++) out[i] = dataSlots.get(i).m_6501_();
        return out;
    }

    public void m_150416_(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        m_150429_();
    }

    /** Sends the full current state to the synchronizer. */
    public void m_150429_() {
        int[] data = getDataValues();
        // Data flags and last-seen slots are reset here, so listeners miss changes made before
        // this call; Minecraft resets only the synchronizer's own copies, so its listeners still
        // get those changes in broadcastChanges.
        for (int i = 0; i < dataSlots.size(); i++) dataSlots.get(i).m_39409_();
        for (int i = 0; i < f_38839_.size(); i++) lastSlots.set(i, f_38839_.get(i).m_7993_().m_41777_());
        if (synchronizer != null) synchronizer.m_142589_(this, m_38927_(), carried.m_41777_(), data);
    }

    /**
     * Stand-in (one process plays both sides): from now on this server menu's data-slot values are
     * copied into {@code clientMenu} by broadcastChanges, starting with the current values. Slots are
     * not copied: both menus look at the same block entity.
     */
    public void pairClientMenu(AbstractContainerMenu clientMenu) {
        m_150416_(new ContainerSynchronizer() {
            @Override
            public void m_142589_(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack c, int[] data) {
                for (int i = 0; i < data.length && i < clientMenu.dataSlots.size(); i++) clientMenu.m_7511_(i, data[i]);
            }

            @Override
            public void m_142074_(AbstractContainerMenu menu, int slotIndex, ItemStack stack) {
            }

            @Override
            public void m_142529_(AbstractContainerMenu menu, ItemStack c) {
            }

            @Override
            public void m_142145_(AbstractContainerMenu menu, int dataIndex, int value) {
                if (dataIndex < clientMenu.dataSlots.size()) clientMenu.m_7511_(dataIndex, value);
            }
        });
    }

    /** Finds changed slots and data slots and passes them to the listeners and the synchronizer. */
    public void m_38946_() {
        // Unlike Minecraft, the carried stack is never sent to the synchronizer here, and
        // listeners and synchronizer share one record of last-seen stacks.
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            ItemStack before = lastSlots.get(i);
            if (!ItemStack.m_41728_(before, now)) {
                ItemStack copy = now.m_41777_();
                lastSlots.set(i, copy);
                for (ContainerListener l : listeners) l.m_7934_(this, i, copy);
                if (synchronizer != null) synchronizer.m_142074_(this, i, copy);
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot d = dataSlots.get(i);
            if (d.m_39409_()) {
                int v = d.m_6501_();
                for (ContainerListener l : listeners) l.m_142153_(this, i, v);
                if (synchronizer != null) synchronizer.m_142145_(this, i, v);
            }
        }
    }

    // ---- moving stacks ----------------------------------------------------------------------

    /**
     * Moves as much of {@code stack} as fits into slots [start, end) (backwards when reverse):
     * first onto matching stacks, then into empty slots that accept it. The stack is shrunk by
     * what moved. Returns whether anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack cur = slot.m_7993_();
                if (cur.m_41619_() || !ItemStack.m_150942_(stack, cur) || !slot.m_5857_(stack)) continue;
                int max = slot.m_5866_(stack);
                int move = Math.min(stack.m_41613_(), max - cur.m_41613_());
                if (move > 0) {
                    ItemStack merged = cur.m_41777_();
                    merged.m_41769_(move);
                    stack.m_41774_(move);
                    slot.m_5852_(merged);
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int max = slot.m_5866_(stack);
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** Handles a click as the game does for PICKUP, QUICK_MOVE, SWAP, THROW and PICKUP_ALL. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        switch (type) {
            case PICKUP -> clickPickup(slotId, button, player);
            // Any button is taken for QUICK_MOVE here, and slot -999 does nothing; Minecraft acts
            // only on buttons 0 and 1, and drops the carried stack for an outside QUICK_MOVE click
            // as it does for PICKUP.
            case QUICK_MOVE -> clickQuickMove(slotId, player);
            case SWAP -> clickSwap(slotId, button, player);
            case THROW -> clickThrow(slotId, button, player);
            case PICKUP_ALL -> clickPickupAll(slotId, button, player);
            // CLONE and QUICK_CRAFT clicks do nothing here; Minecraft handles them as creative
            // copying and drag-spreading of the carried stack.
            default -> {
            }
        }
    }

    private void clickPickup(int slotId, int button, Player player) {
        if (button != 0 && button != 1) return;
        if (slotId == f_150389_) {
            if (!carried.m_41619_()) {
                if (button == 0) {
                    player.m_36176_(carried, true);
                    m_142503_(ItemStack.f_41583_);
                } else {
                    player.m_36176_(carried.m_41620_(1), true);
                }
            }
            return;
        }
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        // Items get no chance to handle the click first here; Minecraft lets the slot's item and
        // the carried item take the click over, as bundles do.
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_()) {
                int n = button == 0 ? carried.m_41613_() : 1;
                m_142503_(slot.m_150656_(carried, n));
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                int n = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                m_142503_(slot.m_150647_(n, Integer.MAX_VALUE, player));
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    int n = button == 0 ? carried.m_41613_() : 1;
                    m_142503_(slot.m_150656_(carried, n));
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    ItemStack held = carried;
                    m_142503_(inSlot);
                    slot.m_5852_(held);
                }
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int room = carried.m_41741_() - carried.m_41613_();
                slot.m_150641_(inSlot.m_41613_(), room, player).ifPresent(taken -> {
                    carried.m_41769_(taken.m_41613_());
                    slot.m_142406_(player, taken);
                });
            }
        }
        slot.m_6654_();
    }

    private void clickQuickMove(int slotId, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.m_8010_(player)) return;
        ItemStack moved = m_7648_(player, slotId);
        // Repeat while the move keeps succeeding and the slot still holds the same item (bounded).
        for (int guard = 0; guard < 64 && !moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved); guard++) {
            // Minecraft repeats the quick move with no cap on the count.
            moved = m_7648_(player, slotId);
        }
    }

    private void clickSwap(int slotId, int button, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Inventory inv = player.m_150109_();
        // Any inventory index 0-40 is accepted here; Minecraft swaps only with hotbar buttons 0-8
        // and the offhand, 40.
        if (button < 0 || button >= inv.m_6643_()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack other = inv.m_8020_(button);
        ItemStack inSlot = slot.m_7993_();
        if (other.m_41619_() && inSlot.m_41619_()) return;
        if (other.m_41619_()) {
            if (slot.m_8010_(player)) {
                inv.m_6836_(button, inSlot);
                slot.m_5852_(ItemStack.f_41583_);
                slot.m_142406_(player, inSlot);
            }
        } else if (inSlot.m_41619_()) {
            if (slot.m_5857_(other)) {
                int max = slot.m_5866_(other);
                if (other.m_41613_() > max) {
                    slot.m_5852_(other.m_41620_(max));
                } else {
                    inv.m_6836_(button, ItemStack.f_41583_);
                    slot.m_5852_(other);
                }
            }
        } else if (slot.m_8010_(player) && slot.m_5857_(other)) {
            int max = slot.m_5866_(other);
            if (other.m_41613_() > max) {
                slot.m_5852_(other.m_41620_(max));
                slot.m_142406_(player, inSlot);
                if (!inv.m_36054_(inSlot)) player.m_36176_(inSlot, true);
            } else {
                inv.m_6836_(button, inSlot);
                slot.m_5852_(other);
                slot.m_142406_(player, inSlot);
            }
        }
    }

    private void clickThrow(int slotId, int button, Player player) {
        if (!carried.m_41619_() || slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.m_6657_() || !slot.m_8010_(player)) return;
        int n = button == 0 ? 1 : slot.m_7993_().m_41613_();
        ItemStack taken = slot.m_150647_(n, Integer.MAX_VALUE, player);
        if (!taken.m_41619_()) player.m_36176_(taken, true);
    }

    private void clickPickupAll(int slotId, int button, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size() || carried.m_41619_()) return;
        Slot clicked = f_38839_.get(slotId);
        if (clicked.m_6657_() && clicked.m_8010_(player)) return;
        int size = f_38839_.size();
        // One pass here, so full stacks are taken in slot order; Minecraft makes two passes,
        // skipping full stacks in the first so partial stacks are gathered before them.
        for (int n = 0; n < size && carried.m_41613_() < carried.m_41741_(); n++) {
            Slot slot = f_38839_.get(button == 0 ? n : size - 1 - n);
            ItemStack s = slot.m_7993_();
            if (s.m_41619_() || !ItemStack.m_150942_(s, carried) || !slot.m_8010_(player) || !m_5882_(carried, slot)) continue;
            ItemStack taken = slot.m_150647_(s.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
            carried.m_41769_(taken.m_41613_());
        }
    }

    /** Closing: the carried stack goes back to the player's inventory (or is dropped). */
    public void m_6877_(Player player) {
        // Runs for any player here; Minecraft does this only for a server player and drops the
        // stack instead when that player is dead or disconnected.
        if (!carried.m_41619_()) {
            player.m_150109_().m_150079_(carried);
            m_142503_(ItemStack.f_41583_);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + f_38840_;
    }

}
