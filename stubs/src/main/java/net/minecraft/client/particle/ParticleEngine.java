// Stand-in for Minecraft 1.20.1 (not the real game): keeps particle providers by type, makes and ticks client particles, draws none.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    /** Providers by particle type. */
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();
    /** Sprite sets by particle type id (made when a sprite-based provider is registered). */
    public final Map<ResourceLocation, StandInSpriteSet> spriteSets = new LinkedHashMap<>();
    /** Live particles. */
    public final List<Particle> particles = new ArrayList<>();
    /** Every particle made through a provider, in order (kept after they die). */
    public final List<Particle> created = new ArrayList<>();
    /** Every createParticle request, with or without a provider. */
    public final List<Request> requests = new ArrayList<>();

    /** Registers a provider made from the sprite set of the type (read from assets/<ns>/particles/<path>.json). */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        StandInSpriteSet sprites = loadSpriteSet(id);
        if (id != null) spriteSets.put(id, sprites);
        providers.put(type, registration.create(sprites));
    }

    /** Makes a particle through the provider of the option's type and adds it; null if none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        requests.add(new Request(options, x, y, z, xd, yd, zd));
        ParticleProvider provider = providers.get(typeOf(options));
        if (provider == null) return null;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            m_107344_(particle);
        }
        return particle;
    }

    /** Adds a particle. */
    public void m_107344_(Particle particle) {
        particles.add(particle);
        created.add(particle);
    }

    /** Ticks every live particle and drops the removed ones. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) {
            p.m_5989_();
        }
        particles.removeIf(p -> !p.m_107276_());
    }

    /** Forgets the particles (providers stay). */
    public void clearParticles() {
        particles.clear();
        created.clear();
        requests.clear();
    }

    private static ParticleType<?> typeOf(ParticleOptions options) {
        // Simple particle types are their own options (the only kind used here).
        return options instanceof ParticleType<?> t ? t : null;
    }

    private static StandInSpriteSet loadSpriteSet(ResourceLocation id) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        if (id != null) {
            ResourceManager resources = Minecraft.m_91087_().m_91098_();
            ResourceLocation def = new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json");
            Optional<Resource> res = resources.m_213713_(def);
            if (res.isPresent()) {
                try (InputStream in = res.get().m_215507_()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("textures")) {
                        for (JsonElement e : json.getAsJsonArray("textures")) {
                            ResourceLocation name = new ResourceLocation(e.getAsString());
                            ResourceLocation png = new ResourceLocation(name.m_135827_(), "textures/particle/" + name.m_135815_() + ".png");
                            sprites.add(new TextureAtlasSprite(name, resources.m_213713_(png).isEmpty()));
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("Bad particle definition " + def + ": " + e.getMessage(), e);
                }
            }
        }
        return new StandInSpriteSet(sprites);
    }

    /** How a sprite-based provider is made. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** A createParticle request. */
    public record Request(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    /** The sprites named by a particle definition; with none, a blank placeholder sprite. */
    public static final class StandInSpriteSet implements SpriteSet {
        public static final TextureAtlasSprite MISSING = new TextureAtlasSprite(new ResourceLocation("minecraft", "missingno"), true);
        public final List<TextureAtlasSprite> sprites;

        public StandInSpriteSet(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            if (sprites.isEmpty()) return MISSING;
            int i = lifetime <= 0 ? 0 : age * (sprites.size() - 1) / lifetime;
            return sprites.get(Math.max(0, Math.min(sprites.size() - 1, i)));
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            if (sprites.isEmpty()) return MISSING;
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }
}
