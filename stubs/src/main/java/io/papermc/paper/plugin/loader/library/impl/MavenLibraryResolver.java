/*
 * Stand-in of the server API: resolves Maven dependencies for a plug-in's class path, for real,
 * through maven-resolver's supplier, into the server folder's libraries/. Its default mirror is
 * this machine's local Maven repository, so nothing is fetched from the network.
 */
package io.papermc.paper.plugin.loader.library.impl;

import io.papermc.paper.plugin.loader.library.ClassPathLibrary;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.maven.repository.internal.MavenRepositorySystemUtils;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.repository.LocalRepository;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.RepositoryPolicy;
import org.eclipse.aether.resolution.ArtifactResult;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.supplier.RepositorySystemSupplier;

public class MavenLibraryResolver implements ClassPathLibrary {
    public static final String MAVEN_CENTRAL_DEFAULT_MIRROR =
            Path.of(System.getProperty("user.home"), ".m2", "repository").toUri().toString();

    private final List<Dependency> dependencies = new ArrayList<>();
    private final List<RemoteRepository> repositories = new ArrayList<>();

    public void addDependency(Dependency dependency) {
        dependencies.add(dependency);
    }

    public void addRepository(RemoteRepository repository) {
        repositories.add(repository);
    }

    @Override
    public void register(Consumer<Path> store) {
        RepositorySystem system = new RepositorySystemSupplier().get();
        DefaultRepositorySystemSession session = MavenRepositorySystemUtils.newSession();
        session.setSystemProperties(System.getProperties());
        // The local repository does not keep a checksum beside every file it holds.
        session.setChecksumPolicy(RepositoryPolicy.CHECKSUM_POLICY_IGNORE);
        session.setLocalRepositoryManager(system.newLocalRepositoryManager(session, new LocalRepository("libraries")));
        try {
            CollectRequest collect = new CollectRequest(dependencies, null, repositories);
            for (ArtifactResult result : system.resolveDependencies(session, new DependencyRequest(collect, null)).getArtifactResults()) {
                store.accept(result.getArtifact().getFile().toPath());
            }
        } catch (DependencyResolutionException e) {
            throw new IllegalStateException("Cannot resolve libraries: " + e.getMessage(), e);
        }
    }
}
