// Stand-in for Minecraft's ItemStack, empty when it holds air.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public record ItemStack(Item getItem) {

    public boolean isEmpty() {
        return getItem.id().equals(ResourceLocation.parse("minecraft:air"));
    }
}
