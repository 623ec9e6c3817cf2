/*
 * Paper plugin loader that runs before the plugin classes load. It resolves the Kotlin standard
 * library, reflection, script runtime, JSR-223 scripting, JVM scripting host and embeddable
 * compiler artifacts, then adds them to the plugin's classpath. This supplies the Kotlin scripting
 * runtime at startup rather than bundling it into the plugin jar.
 */
package com.github.zaltenex.blueprint;

import io.papermc.paper.plugin.loader.PluginClasspathBuilder;
import io.papermc.paper.plugin.loader.PluginLoader;
import io.papermc.paper.plugin.loader.library.impl.MavenLibraryResolver;

import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.repository.RemoteRepository;

public class BlueprintLoader implements PluginLoader {

    @Override
    public void classloader(PluginClasspathBuilder classpathBuilder) {
        MavenLibraryResolver resolver = new MavenLibraryResolver();

        // Every artifact uses the same version so the stdlib, reflection and compiler jars stay
        // compatible; changing one means changing all of them.
        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-stdlib:2.3.10"), null));
        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-script-runtime:2.3.10"), null));
        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-reflect:2.3.10"), null));
        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-scripting-jsr223:2.3.10"), null));

        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-scripting-jvm:2.3.10"), null));
        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-scripting-jvm-host:2.3.10"), null));

        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-scripting-compiler-embeddable:2.3.10"), null));
        resolver.addDependency(new Dependency(new DefaultArtifact("org.jetbrains.kotlin:kotlin-compiler-embeddable:2.3.10"), null));

        // Only Paper's default Maven Central mirror is registered, so every artifact above must be
        // resolvable from there.
        resolver.addRepository(new RemoteRepository.Builder("central", "default", MavenLibraryResolver.MAVEN_CENTRAL_DEFAULT_MIRROR).build());

        classpathBuilder.addLibrary(resolver);
    }
}
