// Stand-in for library code that can't be fetched here; only what this project calls.
package registry;

import components.ComponentContainer;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
