// Stand-in for Minecraft 1.20.1 (not the real game): hands out one recording buffer per render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.RecordedVertex;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** The buffer for a render type. */
    VertexConsumer m_6299_(RenderType type);

    /** A buffer source that keeps one BufferBuilder per render type; vertices stay until endBatch. */
    class BufferSource implements MultiBufferSource {
        /** Current (not yet ended) buffers per render type. */
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        /** Every ended batch, in order. */
        public final List<Batch> flushed = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        /** Vertices currently waiting in the buffer of a render type (empty if none). */
        public List<RecordedVertex> vertices(RenderType type) {
            BufferBuilder b = buffers.get(type);
            return b == null ? List.of() : List.copyOf(b.vertices);
        }

        /** Ends every buffer: moves its vertices into {@link #flushed}. */
        public void endBatch() {
            for (Map.Entry<RenderType, BufferBuilder> e : buffers.entrySet()) {
                if (!e.getValue().vertices.isEmpty()) {
                    flushed.add(new Batch(e.getKey(), List.copyOf(e.getValue().vertices)));
                    e.getValue().m_85729_();
                }
            }
        }

        /** Drops everything recorded. */
        public void clear() {
            buffers.clear();
            flushed.clear();
        }
    }

    record Batch(RenderType type, List<RecordedVertex> vertices) {
    }
}
