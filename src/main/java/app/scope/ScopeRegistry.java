/*
 * Keeps a root scope qualifier, a list of scope qualifiers and a set of bean definitions, along
 * with two flags fixed at construction and a loaded flag. The getters return the live collections,
 * so callers add to them directly, and markLoaded only ever sets the flag to true.
 */
package app.scope;

import java.util.ArrayList;
import java.util.HashSet;

import definition.Definition;

import definition.BeanDefinition;

import scopefactory.ScopeFactory;

import qualifier.Qualifier;

public final class ScopeRegistry {
    private final Qualifier rootScope;
    private final boolean override;
    private final boolean createAtStart;
    private boolean isLoaded;
    private final ArrayList<Qualifier> scopes;
    private final HashSet<BeanDefinition> definitions;

    public ScopeRegistry(boolean createAtStart, boolean override) {
        this.createAtStart = createAtStart;
        this.override = override;
        rootScope = ScopeFactory.createRootScope();
        scopes = new ArrayList<>();
        definitions = new HashSet<BeanDefinition>();
    }

    public final HashSet getDefinitions() {
        return definitions;
    }

    public final Qualifier getRootScope() {
        return rootScope;
    }

    public final ArrayList getScopes() {
        return scopes;
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Eager creation is on when either the registry-wide createAtStart or the caller's
     * forceCreateAtStart is true. The override flag is passed through unchanged.
     */
    public final Definition createDefinition(boolean forceCreateAtStart) {
        return new Definition(createAtStart || forceCreateAtStart, override, 4);
    }

    public final void markLoaded() {
        isLoaded = true;
    }
}
