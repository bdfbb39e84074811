// Stand-in for library code that can't be fetched here; only what this project calls.
package registry;

public class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
