// Stand-in for Minecraft 1.20.1 (not the real game): what caused some damage (a kind name plus optional entities).
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    public DamageSource(String msgId, @Nullable Entity causingEntity, @Nullable Entity directEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
    }

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    /** The entity credited with the damage. */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + (causingEntity != null ? " by " + causingEntity : "") + ")";
    }
}
