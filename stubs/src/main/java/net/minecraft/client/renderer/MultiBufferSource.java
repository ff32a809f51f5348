// Stand-in for Minecraft's MultiBufferSource: one line a draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;

public class MultiBufferSource extends ArrayList<String> {
}
