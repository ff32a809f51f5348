// Stand-in for Minecraft's item registry.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {

    public static final BuiltInRegistries ITEM = new BuiltInRegistries();

    public ResourceLocation getKey(Item item) {
        // The item's own id, not a registry lookup.
        return item.id();
    }
}
