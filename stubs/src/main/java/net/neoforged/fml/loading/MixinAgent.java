// Stand-in for NeoForge's loader: weaves the game with Mixin and constructs the mods.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class MixinAgent extends MixinServiceAbstract
        implements IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {

    public static final List<Object> MODS = new ArrayList<>();

    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

    private static IMixinTransformer transformer;

    private record Key(String name) implements IPropertyKey {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // Mixin skips client mixins silently on an unknown side.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.DEFAULT);
        transformer = ((MixinAgent) MixinService.getService())
                .getInternal(IMixinTransformerFactory.class).createTransformer();
        instrumentation.addTransformer(new MixinAgent());
        for (URL toml : Collections.list(
                ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            for (String line : Files.readAllLines(Path.of(toml.toURI()))) {
                if (line.startsWith("config=")) {
                    // Reads config= lines as plain text, dropping one quote at each end, where
                    // NeoForge parses the TOML; spaces around = or a missing quote break it.
                    Mixins.addConfiguration(line.substring(8, line.length() - 1));
                }
            }
            for (Path file : Files.walk(Path.of(toml.toURI().resolve(".."))).toList()) {
                if (file.toString().endsWith(".class")) {
                    // Read, not loaded: a mixin class must not be loaded.
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, 0);
                    if (node.visibleAnnotations != null && node.visibleAnnotations.stream()
                            .anyMatch(a -> a.desc.equals("Lnet/neoforged/fml/common/Mod;"))) {
                        // Only a public no-argument constructor is used; NeoForge can also pass a
                        // mod its event bus or container.
                        MODS.add(Class.forName(node.name.replace('/', '.'))
                                .getConstructor().newInstance());
                    }
                }
            }
        }
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                            ProtectionDomain domain, byte[] bytes) {
        // Only net/minecraft/ classes go through Mixin here; NeoForge's loader offers every class
        // to it.
        return name == null || !name.startsWith("net/minecraft/") ? null
                : transformer.transformClassBytes(name, name.replace('/', '.'), bytes);
    }

    public String getName() {
        return "taczppfix";
    }

    public boolean isValid() {
        return true;
    }

    public IClassProvider getClassProvider() {
        return null;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    public ClassNode getClassNode(String name) throws IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return getProperty(key, null);
    }

    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }
}
