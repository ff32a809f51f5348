// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String path) {

    public static ResourceLocation parse(String id) {
        // Colonless ids throw here; Minecraft defaults the namespace.
        String[] parts = id.split(":", 2);
        return new ResourceLocation(parts[0], parts[1]);
    }
}
